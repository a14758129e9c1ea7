/*
 * Robolectric tests of MainActivity: the four tabs and their order, the start on the last tab and
 * the press-back-twice exit. They also cover the lessons grid, whose thumbnails Glide loads and
 * which open Classes with the card's position.
 */
package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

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
        // The pager opens on index 3, the last tab "ראשי", which holds Tab1Fragment.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(((TabPagerAdapter) pager.getAdapter()).getItem(3) instanceof Tab1Fragment);

        activity.onBackPressed();
        assertEquals("לחץ שוב לצאת מלע'תו\"ק", ShadowToast.getTextOfLatestToast());
        // Two simulated seconds let the first press expire, so the second press only arms the exit
        // again and the third, right after it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lessonThumbnailOpensClassesWithItsPosition() throws Exception {
        // Glide lives for the whole test JVM: a load that an earlier test left unfinished would hold up this one.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        // tearDown is not public, so it is reached by reflection and invoked as a static method
        // with a null target.
        tearDown.invoke(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView lessons = AppTest.openTab(activity, 2).findViewById(R.id.lessons_recycler_view);
        assertEquals(12, lessons.getAdapter().getItemCount());
        AlbumAdapter.AlbumViewHolder holder = (AlbumAdapter.AlbumViewHolder) lessons.findViewHolderForAdapterPosition(4);
        assertEquals("שיעור 5", holder.titleText.getText().toString());
        // Glide decodes off the main thread, so the loop sleeps in real time and drains the main
        // looper by turns. It gives up after 100 rounds of about 50 ms each.
        for (int i = 0; i < 100 && holder.thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // album5 is teal, 0x00897B; Glide decodes it in RGB 565, which rounds the channels.
        int pixel = ((GlideBitmapDrawable) holder.thumbnail.getDrawable()).getBitmap().getPixel(0, 0);
        // A tolerance of 8 per channel absorbs RGB 565 rounding: red and blue keep five bits, so
        // they move in steps of 8, and green keeps six bits, so it moves in steps of 4.
        assertEquals(0x00, Color.red(pixel), 8);
        assertEquals(0x89, Color.green(pixel), 8);
        assertEquals(0x7B, Color.blue(pixel), 8);
        holder.thumbnail.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Classes.class.getName(), started.getComponent().getClassName());
        // The extra is the zero-based position, 4 for the card titled "שיעור 5".
        assertEquals(4, started.getIntExtra("nPosition", -1));
    }
}
