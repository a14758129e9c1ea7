/*
 * Drives the words quiz under Robolectric from the main screen and checks its scores, button
 * labels, results screen, stored record, replay path, coverage of the word list and 30-second
 * timer. The helpers share ARABIC: askedWord strips the question text down to the Hebrew word, and
 * answer looks that word up and checks the matching or a non-matching option. Each test starts
 * from a fresh MainActivity.
 */
package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WordsQuizTest {
    /**
     * Maps each Hebrew word to the Arabic option text that counts as right; the coverage test
     * expects the quiz to ask exactly these 11 keys.
     */
    private static final Map<String, String> ARABIC = new HashMap<>();

    static {
        String[] pairs = {"שלום", "סַלַאם", "תודה", "שֻכְּרַן", "ברוך הבא", "מַרְחַבַּא", "בית", "בֵּית", "דלת", "בַּאבּ",
                "חלון", "שֻבַּאכּ", "מים", "מַיַּה", "תפוח", "תֻפַּאח", "אבא", "אַבּ", "אמא", "אֻםּ", "ילד", "וַלַד"};
        // Reads the array two at a time, a key at an even index followed by its value; an
        // odd-length array would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) ARABIC.put(pairs[i], pairs[i + 1]);
    }

    private static WordsQuiz openQuiz() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppTest.openTab(main, 1).findViewById(R.id.openWordsQuiz).performClick();
        return AppTest.follow(main, WordsQuiz.class);
    }

    /** Checks the right option of the question shown, or a wrong one, and presses confirm. */
    private static void answer(WordsQuiz quiz, boolean right) {
        String arabic = ARABIC.get(askedWord(quiz));
        RadioGroup options = quiz.findViewById(R.id.radio_group);
        // Assumes at least four options: getChildAt returns null past the last child, and the
        // getText call below would then throw.
        for (int i = 0; i < 4; i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            // With right true only the option equal to the Arabic word is checked, and none if the
            // word has no entry; with right false each other option is checked in turn, and the
            // radio group keeps the last one.
            if (option.getText().toString().equals(arabic) == right) option.setChecked(true);
        }
        quiz.findViewById(R.id.button_confirm_next).performClick();
    }

    /** The Hebrew word that the question shown asks for. */
    private static String askedWord(WordsQuiz quiz) {
        // Lookups in ARABIC return null if the question's fixed prefix or suffix changes, since
        // only those exact strings are removed.
        return text(quiz, R.id.text_view_question).replace("תרגם את המילה: ", "").replace(" לערבית", "");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswersScoreAndTheFirstWrongOneEndsInANewRecord() {
        WordsQuiz quiz = openQuiz();
        // Pressing confirm with no option checked shows a toast and leaves the question in place.
        quiz.findViewById(R.id.button_confirm_next).performClick();
        assertEquals("בחר תשובה", ShadowToast.getTextOfLatestToast());
        // Each right answer adds one to the score, turning the button to its next-question label;
        // pressing it brings back the check label for the next question.
        for (int q = 1; q <= 2; q++) {
            answer(quiz, true);
            assertEquals("ניקוד: " + q, text(quiz, R.id.text_view_score));
            assertEquals("שאלה הבאה", text(quiz, R.id.button_confirm_next));
            quiz.findViewById(R.id.button_confirm_next).performClick();
            assertEquals("בדוק", text(quiz, R.id.button_confirm_next));
        }
        // A wrong answer leaves the score at 2 and turns the button into the finish label, whose
        // click finishes the quiz activity.
        answer(quiz, false);
        assertEquals("ניקוד: 2", text(quiz, R.id.text_view_score));
        assertEquals("סיים מבחן", text(quiz, R.id.button_confirm_next));
        quiz.findViewById(R.id.button_confirm_next).performClick();
        assertTrue(quiz.isFinishing());

        PopupResults results = AppTest.follow(quiz, PopupResults.class);
        assertEquals("ניקוד נוכחי: 2", text(results, R.id.currentScore));
        assertEquals("שיא נוכחי: 2", text(results, R.id.highestScore));
        assertEquals(R.drawable.almightytrophysovereign,
                shadowOf(((ImageView) results.findViewById(R.id.imageScores)).getDrawable()).getCreatedFromResId());
        assertNull(results.findViewById(R.id.mainLayout).getBackground());
        assertNotNull(PopupResults.scorePrefKey);
        // The record is kept under scorePrefKey in the "sharedPrefsTest" file, opened in mode 0
        // (MODE_PRIVATE).
        assertEquals(2, results.getSharedPreferences("sharedPrefsTest", 0).getInt(PopupResults.scorePrefKey, 0));

        // The second round starts with the record of 2 still stored, so a score of 0 keeps the
        // record at 2 and sets the loser background colour.
        WordsQuiz again = AppTest.tap(results, R.id.playAgain, WordsQuiz.class);
        assertTrue(results.isFinishing());
        answer(again, false);
        again.findViewById(R.id.button_confirm_next).performClick();
        PopupResults lost = AppTest.follow(again, PopupResults.class);
        assertEquals("ניקוד נוכחי: 0", text(lost, R.id.currentScore));
        assertEquals("שיא נוכחי: 2", text(lost, R.id.highestScore));
        assertEquals(lost.getResources().getColor(R.color.loser, null),
                ((ColorDrawable) lost.findViewById(R.id.mainLayout).getBackground()).getColor());
        lost.findViewById(R.id.endGame).performClick();
        assertTrue(lost.isFinishing());
    }

    @Test
    public void rightAnswersGoOnUntilEveryDictionaryWordIsAsked() {
        WordsQuiz quiz = openQuiz();
        Set<String> asked = new HashSet<>();
        // Questions can repeat, so the loop stops once every key has been seen, or after 400
        // questions at most.
        for (int q = 0; q < 400 && asked.size() < ARABIC.size(); q++) {
            asked.add(askedWord(quiz));
            answer(quiz, true);
            quiz.findViewById(R.id.button_confirm_next).performClick();
        }
        assertEquals(ARABIC.keySet(), asked);
    }

    @Test
    public void unansweredQuestionEndsTheQuizAfterThirtySeconds() {
        WordsQuiz quiz = openQuiz();
        assertEquals("00:30", text(quiz, R.id.text_view_countdown));
        // Idling the main looper 31 seconds runs the countdown past zero, leaving 00:00 and a
        // finish button with no answer given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("00:00", text(quiz, R.id.text_view_countdown));
        assertEquals("סיים מבחן", ((Button) quiz.findViewById(R.id.button_confirm_next)).getText().toString());
        quiz.findViewById(R.id.button_confirm_next).performClick();
        assertEquals("ניקוד נוכחי: 0", text(AppTest.follow(quiz, PopupResults.class), R.id.currentScore));
    }
}
