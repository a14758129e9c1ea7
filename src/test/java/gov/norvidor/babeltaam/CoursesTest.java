/*
 * Robolectric tests of the courses tab. Each test opens MainActivity, taps a category button on
 * tab 0 and follows the Courses screen that the tap started. The first test checks which group of
 * tests each category shows. The second drills into one test's word cards, their rating buttons
 * and the screens reached from there.
 */
package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Clicks the button on the fragment's view and then starts the intent that the click queued;
     * follow fails if the click started anything but Courses.
     */
    private static Courses openCategory(int buttonId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTest.openTab(main, 0).findViewById(buttonId).performClick();
        return AppTest.follow(main, Courses.class);
    }

    @Test
    public void eachCategoryShowsOnlyItsOwnGroupOfTests() {
        int[] categories = {R.id.kkzCategory, R.id.kmsCategory, R.id.otherCategory};
        int[] groups = {R.id.kkzLayout, R.id.kmsLayout, R.id.otherLayout};
        String[] titles = {"השלמה לקצונה", "קורס מש\"קים", "קורסים נוספים"};
        // Index c ties the three arrays together: category c must show title c and leave only
        // group c visible, with every other group GONE rather than INVISIBLE.
        for (int c = 0; c < categories.length; c++) {
            Courses courses = openCategory(categories[c]);
            assertEquals(titles[c], ((TextView) courses.findViewById(R.id.titleCourses)).getText().toString());
            for (int g = 0; g < groups.length; g++) {
                assertEquals(g == c ? View.VISIBLE : View.GONE, courses.findViewById(groups[g]).getVisibility());
            }
        }
    }

    @Test
    public void testCardsShowTheirTestAndKeepTheRating() {
        Courses courses = openCategory(R.id.kmsCategory);
        TestDict cards = AppTest.tap(courses, R.id.Kms1, TestDict.class);
        assertEquals(9, cards.getIntent().getIntExtra("TestNum", 0));
        RecyclerView list = cards.findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("מים\n\n", "הלך\n\n"), AppTest.cards(list, R.id.wordtextTest));
        assertEquals(Arrays.asList("מַיַּה", "עבר: רַאח\nעתיד: יְרוּח"), AppTest.cards(list, R.id.arabicTextTest));

        // Rating the second card as partial writes "2" to sharedPrefsTestDict. A new TestDict
        // built from the same intent must then show the chosen partial icon on card 1 and the
        // unchosen don't-know icon on card 0.
        list.getChildAt(1).findViewById(R.id.btnPartiallyTest).performClick();
        assertEquals("2", cards.getSharedPreferences("sharedPrefsTestDict", Context.MODE_PRIVATE).getString("testNumKnow91", null));

        TestDict again = Robolectric.buildActivity(TestDict.class, cards.getIntent()).setup().get();
        RecyclerView newList = again.findViewById(R.id.my_recycler_view);
        // Called only to lay the new list out so that its children exist; the returned texts are
        // not used.
        AppTest.cards(newList, R.id.wordtextTest);
        assertEquals(R.drawable.vx18dp, shadowOf(((ImageButton) newList.getChildAt(1)
                .findViewById(R.id.btnPartiallyTest)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.x18dp, shadowOf(((ImageButton) newList.getChildAt(0)
                .findViewById(R.id.btnDontKnowTest)).getDrawable()).getCreatedFromResId());

        // This tap only checks which activity the settings button starts; the practice button is
        // then tapped on the same TestDict.
        AppTest.tap(again, R.id.settings, SearchSettingsActivity.class);
        TestPractices practices = AppTest.tap(again, R.id.btnPractice, TestPractices.class);
        View page = ((ViewGroup) practices.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("תרגול", ((TextView) page).getText().toString());
    }
}
