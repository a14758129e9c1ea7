/*
 * Hosts four fragments as swipeable tabs in a ViewPager linked to a TabLayout and opens on the
 * fourth. The back button has to be pressed twice within two seconds to leave: the first press
 * only sets a flag and shows a toast, and a delayed task clears the flag again.
 */
package gov.norvidor.babeltaam;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private TabPagerAdapter sectionsAdapter;
    private ViewPager viewPager;
    private EmptyDbHelper fragmentHolder = null;

    /**
     * Tab positions follow the order of the addFragment calls, so position 3 is the Tab1Fragment
     * added last.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CoursesFragment(), "קורסים");
        adapter.addFragment(new DictionaryFragment(), "מילון");
        adapter.addFragment(new LessonsFragment(), "שיעורים");
        adapter.addFragment(new Tab1Fragment(), "ראשי");
        viewPager.setAdapter(adapter);
    }

    //    Set on the first back press; a second press within two seconds exits.
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if(backPressedOnce){
            super.onBackPressed();
        }else{
            backPressedOnce = true;
            Toast.makeText(this, "לחץ שוב לצאת מלע'תו\"ק", Toast.LENGTH_SHORT).show();

            // The Handler posts to the main thread, so the reset runs there; a second press more
            // than 2000 ms after the first shows the toast again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.d(TAG, "onCreate: Starting.");
        sectionsAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager= findViewById(R.id.container);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs are built from the adapter that setupViewPager attached above, so this call has
        // to come after it.
        tabLayout.setupWithViewPager(viewPager);

        // Index 3 selects the last tab added, so the screen opens there and not on the first tab.
        viewPager.setCurrentItem(3);
    }

}
