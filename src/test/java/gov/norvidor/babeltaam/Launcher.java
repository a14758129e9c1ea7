package gov.norvidor.babeltaam;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, in Robolectric, and prints what its first screen shows.
 * Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            screen.append(tab.isSelected() ? "  [" + tab.getText() + "]" : "  " + tab.getText());
        }
        screen.append("\nOpen tab ").append(tabs.getSelectedTabPosition()).append(": ")
                .append(((TextView) AppTest.openTab(activity, tabs.getSelectedTabPosition())).getText());
        System.out.println(screen);
    }
}
