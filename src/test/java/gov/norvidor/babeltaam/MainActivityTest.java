package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnMainTabAndExitsOnSecondBack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"קורסים", "מילון", "שיעורים", "ראשי"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((TabPagerAdapter) pager.getAdapter()).getItem(3) instanceof Tab1Fragment);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("לחץ שוב לצאת מלע'תו\"ק", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lessonThumbnailOpensClassesWithItsPosition() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView lessons = AppTest.openTab(activity, 2).findViewById(R.id.lessons_recycler_view);
        assertEquals(12, lessons.getAdapter().getItemCount());
        AlbumAdapter.AlbumViewHolder holder = (AlbumAdapter.AlbumViewHolder) lessons.findViewHolderForAdapterPosition(4);
        assertEquals("שיעור 5", holder.titleText.getText().toString());
        holder.thumbnail.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Classes.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("nPosition", -1));
    }
}
