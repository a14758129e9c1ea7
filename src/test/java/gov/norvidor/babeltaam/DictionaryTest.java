/*
 * Robolectric tests of the dictionary tab's screens: DictionaryWord, ReverseWord, DictionaryVerb
 * and their search settings. The helpers open a screen from tab 1, type a query into its
 * SearchView and read the word line of every card the list lays out. Each assertion therefore
 * compares exactly the cards left after filtering. Settings are turned off through the
 * PreferenceFragment's list, and the switches must reach the default shared preferences before the
 * screen resumes and filters again.
 */
package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Returns the controller rather than the activity so that a test can drive the lifecycle, as
     * the filter test does after changing settings.
     */
    private static ActivityController<DictionaryWord> openDictionary() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTest.openTab(main, 1).findViewById(R.id.openWords).performClick();
        return AppTest.start(main, DictionaryWord.class);
    }

    /**
     * setQuery with submit false only changes the text, so the test relies on the list filtering
     * as the text changes. cards then idles the looper and lays out a tall list so that every
     * match is a child.
     */
    private static List<String> search(Activity screen, String query) {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, false);
        return AppTest.cards((RecyclerView) screen.findViewById(R.id.my_recycler_view), R.id.wordtext);
    }

    /** The search box has room on the screen, above the list. */
    private static void assertSearchBoxAboveList(Activity screen) {
        View box = screen.findViewById(R.id.searchView);
        Rect boxRect = new Rect();
        Rect listRect = new Rect();
        // getGlobalVisibleRect returns false for a view with no visible area, so this check and
        // the height check fail when the box is hidden or collapsed.
        assertTrue(box.getGlobalVisibleRect(boxRect));
        assertTrue(box.getHeight() > 0);
        screen.findViewById(R.id.my_recycler_view).getGlobalVisibleRect(listRect);
        // Y grows downward, so a box bottom at or above the list's top edge means the two do not
        // overlap.
        assertTrue(boxRect.bottom <= listRect.top);
    }

    /** Taps each switch of the settings screen and checks that it stored false under its key. */
    private static void switchAllOff(Activity settings, String tag, String... keys) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag(tag);
        ListView switches = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < keys.length; i++) {
            // The switches are expected to start on, and one click each must turn them off. Keys
            // must be passed in the order the switches appear in the list.
            switches.performItemClick(null, i, i);
            assertFalse(((SwitchPreference) switches.getItemAtPosition(i)).isChecked());
            // The default is true, so a key that was never written reads as on and fails; the
            // false must really have been stored.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(keys[i], true));
        }
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, so callers pass only
     * positions on screen.
     */
    private static int expandable(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.expandableLayout).getVisibility();
    }

    /**
     * Expands the first two cards, drags the list to its end and back, and checks that every card
     * shows its own row's state and that one tap collapses the first card again.
     */
    private static void assertCardsKeepTheirOwnStateWhileScrolling(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            list.getLayoutManager().findViewByPosition(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a 10000-pixel scroll the recycled views hold later rows. A VISIBLE part on any of
        // them would mean the expanded state moved with the view instead of staying with its row.
        // The check goes by adapter position because child 0 is no longer row 0.
        list.scrollBy(0, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            assertEquals(position < 2 ? View.VISIBLE : View.GONE, expandable(list, position));
        }
        list.scrollBy(0, -10000);
        assertEquals(View.VISIBLE, expandable(list, 0));
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(View.GONE, expandable(list, 0));
    }

    @Test
    public void dictionaryListsEveryRowAndSearchesEachColumn() {
        DictionaryWord dictionary = openDictionary().get();
        assertSearchBoxAboveList(dictionary);
        List<String> all = search(dictionary, "");
        assertEquals(11, all.size());
        assertEquals("1. שלום", all.get(0));
        RecyclerView list = dictionary.findViewById(R.id.my_recycler_view);
        // The second line carries the Arabic meaning and the topic after "נושא:", so the card
        // shows both other columns.
        assertEquals("סַלַאם\nנושא: ברכות", AppTest.cards(list, R.id.titleText).get(0));

        assertEquals(Arrays.asList("1. שלום"), search(dictionary, "סלאם"));
        assertEquals(Arrays.asList("5. דלת"), search(dictionary, "דלת"));
        // A query is matched against Id, Hebrew, Arabic and topic. "סלאם" finds row 1 by its
        // Arabic in plain letters, although the card shows it with vowel marks. "משפחה" finds rows
        // 9 to 11 by topic, and "1" matches Ids 1, 10 and 11 as a substring.
        assertEquals(Arrays.asList("9. אבא", "10. אמא", "11. ילד"), search(dictionary, "משפחה"));
        assertEquals(Arrays.asList("1. שלום", "10. אמא", "11. ילד"), search(dictionary, "1"));

        View card = list.getChildAt(0);
        View expandable = card.findViewById(R.id.expandableLayout);
        assertEquals(View.GONE, expandable.getVisibility());
        card.performClick();
        assertEquals(View.VISIBLE, expandable.getVisibility());
        card.performClick();
        assertEquals(View.GONE, expandable.getVisibility());

        // The scroll check needs the full list, and the "1" query above has narrowed it to three
        // rows, so it runs on a newly opened screen.
        assertCardsKeepTheirOwnStateWhileScrolling(openDictionary().get());
    }

    @Test
    public void switchedOffFilterStopsMatchingFromTheNextQuery() {
        ActivityController<DictionaryWord> controller = openDictionary();
        SearchSettingsActivity settings = AppTest.tap(controller.get(), R.id.settings, SearchSettingsActivity.class);
        switchAllOff(settings, "search_settings", "boolId", "boolTitle", "boolHebrew", "boolArabic");
        // The full cycle stands for coming back from the settings screen. By then the switches
        // must have been read again, so neither the Hebrew word nor its Arabic form matches any
        // row.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, search(controller.get(), "שלום").size());
        assertEquals(0, search(controller.get(), "סלאם").size());
    }

    @Test
    public void swapButtonOpensTheReverseDictionaryAndBack() {
        DictionaryWord dictionary = openDictionary().get();
        ReverseWord reverse = AppTest.tap(dictionary, R.id.button, ReverseWord.class);
        // Swapping finishes the current screen instead of stacking it; the same is checked in the
        // other direction below.
        assertTrue(dictionary.isFinishing());
        assertSearchBoxAboveList(reverse);
        List<String> all = search(reverse, "");
        assertEquals(11, all.size());
        assertEquals("4. בֵּית", all.get(3));
        // On this screen the word line shows the Arabic. "בית" matches row 4's Arabic, and rows 5
        // and 6 match on a column the line does not show.
        assertEquals(Arrays.asList("4. בֵּית", "5. בַּאבּ", "6. שֻבַּאכּ"), search(reverse, "בית"));
        assertEquals(Arrays.asList("1. סַלַאם", "10. אֻםּ", "11. וַלַד"), search(reverse, "1"));
        // "תודה" finds row 2 by its Hebrew while the line shows its Arabic form.
        assertEquals(Arrays.asList("2. שֻכְּרַן"), search(reverse, "תודה"));

        AppTest.tap(reverse, R.id.button, DictionaryWord.class);
        assertTrue(reverse.isFinishing());
    }

    @Test
    public void verbsListPastAndFutureAndSearchByForms() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTest.openTab(main, 1).findViewById(R.id.openVerbs).performClick();
        ActivityController<DictionaryVerb> controller = AppTest.start(main, DictionaryVerb.class);
        DictionaryVerb verbs = controller.get();
        assertSearchBoxAboveList(verbs);
        assertCardsKeepTheirOwnStateWhileScrolling(verbs);
        assertEquals(5, search(verbs, "").size());
        RecyclerView list = verbs.findViewById(R.id.my_recycler_view);
        assertEquals("עבר: כַּתַבּ\nעתיד: יִכְּתֻבּ", AppTest.cards(list, R.id.titleText).get(0));
        assertEquals(Arrays.asList("3. הלך"), search(verbs, "ירוח"));
        assertEquals(Arrays.asList("4. למד"), search(verbs, "דרס"));
        assertEquals(Arrays.asList("4. למד"), search(verbs, "4"));
        // "דרס4" mixes a verb form with an Id, and no single column holds it, so a match must come
        // from one column rather than from the joined row.
        assertEquals(0, search(verbs, "דרס4").size());

        SearchSettingsVerbs settings = AppTest.tap(verbs, R.id.settings, SearchSettingsVerbs.class);
        switchAllOff(settings, "search_settings_verbs", "boolIdVerb", "boolHebrewVerb", "boolArabicPast", "boolArabicFuture");
        // For the verbs screen, pause and resume are enough for it to pick up the changed
        // switches.
        controller.pause().resume();
        assertEquals(0, search(verbs, "ירוח").size());
        assertEquals(0, search(verbs, "הלך").size());
    }
}
