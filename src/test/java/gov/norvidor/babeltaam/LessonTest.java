/*
 * Robolectric tests of a lesson and what it opens. A lesson is reached by tapping a card's
 * thumbnail on tab 2. The tests check its toolbar, art, video and stored high score, and run the
 * practice Quiz as a separate activity whose result the lesson keeps. They also cover back from
 * fullscreen video and the summary page. High scores sit in "sharedPrefs" under the zero-based
 * lesson position as a string key.
 */
package gov.norvidor.babeltaam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    /** Opens the lesson at the zero-based card position from the lessons tab. */
    private static Classes openLesson(int card) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView lessons = AppTest.openTab(main, 2).findViewById(R.id.lessons_recycler_view);
        // The call lays the grid out so that the view holder for the chosen position exists before
        // its thumbnail is clicked.
        AppTest.cards(lessons, R.id.title);
        ((AlbumAdapter.AlbumViewHolder) lessons.findViewHolderForAdapterPosition(card)).thumbnail.performClick();
        return AppTest.follow(main, Classes.class);
    }

    @Test
    public void lessonShowsTitleArtVideoAndStoredScore() {
        // Seeds a high score of 7 under key "4", the position of the fifth lesson opened next;
        // commit writes it before the lesson reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt("4", 7).commit();
        Classes lesson = openLesson(4);
        assertEquals("שיעור מספר: 5", ((Toolbar) lesson.findViewById(R.id.class_toolbarid)).getTitle().toString());
        assertEquals(R.drawable.album5,
                shadowOf(lesson.findViewById(R.id.class_collapsing_toolbar).getBackground()).getCreatedFromResId());
        // player is read through the class, so each test sees the player of the lesson created
        // most recently.
        assertEquals("gmcB-sZ9Z6o", Classes.player.getCuedVideoId());
        assertTrue(Classes.player.isPlaying());
        assertEquals("ניקוד גבוהה ביותר: 7", ((TextView) lesson.findViewById(R.id.highscore)).getText().toString());
    }

    @Test
    public void practiceQuizScoresByShuffledPositionAndLessonKeepsHigherScore() {
        Map<String, String> answers = new HashMap<>();
        answers.put("איך אומרים \"שלום\" בערבית?", "סַלַאם");
        answers.put("מה פירוש המילה שֻכְּרַן?", "תודה");
        answers.put("מה פירוש המילה מַרְחַבַּא?", "ברוך הבא");
        Classes lesson = openLesson(0);
        lesson.findViewById(R.id.ivPractice).performClick();
        // The practice button starts the quiz for a result with request code 1, and its number is
        // the lesson position plus one: card 0 sends 1.
        ShadowActivity.IntentForResult request = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(1, request.intent.getIntExtra("nPosition", 0));

        // The quiz is built from the captured intent because Robolectric only records an activity
        // started for a result; it does not run it.
        Quiz quiz = Robolectric.buildActivity(Quiz.class, request.intent).setup().get();
        Button confirm = quiz.findViewById(R.id.button_confirm_next);
        // Confirming with nothing checked shows the toast and does not advance, so the loop still
        // starts at question 1.
        confirm.performClick();
        assertEquals("בחר תשובה", ShadowToast.getTextOfLatestToast());
        RadioGroup options = quiz.findViewById(R.id.radio_group);
        for (int q = 1; q <= 3; q++) {
            assertEquals("שאלה: 3/" + q, ((TextView) quiz.findViewById(R.id.text_view_question_count)).getText().toString());
            // Questions and options come in shuffled order, so the right answer is looked up by
            // the question's text and the option by its label. Removing the answer makes a
            // repeated question find nothing to check.
            String right = answers.remove(((TextView) quiz.findViewById(R.id.text_view_question)).getText().toString());
            for (int i = 0; i < 4; i++) {
                RadioButton option = (RadioButton) options.getChildAt(i);
                if (option.getText().toString().equals(right)) option.setChecked(true);
            }
            // The first click checks the answer and shows the score. The second moves on, and
            // after question 3 it finishes the quiz with its result.
            confirm.performClick();
            assertEquals("ניקוד: " + q, ((TextView) quiz.findViewById(R.id.text_view_score)).getText().toString());
            confirm.performClick();
        }
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        Intent result = shadowOf(quiz).getResultIntent();
        assertEquals(3, result.getIntExtra("RScore", -1));

        // Two results arrive: 3 from the quiz, then a lower 2. The lesson still shows 3 and keeps
        // 3 stored under "0", so it keeps the higher score.
        shadowOf(lesson).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(lesson).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("RScore", 2));
        assertEquals("ניקוד גבוהה ביותר: 3", ((TextView) lesson.findViewById(R.id.highscore)).getText().toString());
        assertEquals(3, lesson.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("0", 0));
    }

    /** Back in fullscreen reopens the lesson at the video's time; back there leaves it. */
    @Test
    public void backFromFullscreenReopensTheLessonOnceAndThenLeaves() {
        Classes lesson = openLesson(2);
        // The 42000 ms position is set before going fullscreen, so the reopened lesson can be
        // checked to resume at the same time.
        Classes.player.seekToMillis(42000);
        Classes.player.play();
        Classes.player.setFullscreen(true);
        // In fullscreen, back finishes this lesson and starts a new Classes for the same lesson.
        // The second back, out of fullscreen, finishes it with nothing started.
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        Classes again = AppTest.follow(lesson, Classes.class);
        assertEquals("שיעור מספר: 3", ((Toolbar) again.findViewById(R.id.class_toolbarid)).getTitle().toString());
        assertEquals(42000, Classes.player.getCurrentTimeMillis());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** An update that ships newer questions replaces the copy that an older version left. */
    @Test
    public void practiceQuizReadsTheNewerQuestionsOverAnOlderCopy() {
        // Leaves an older questions database holding a single row and marks QuestionsDb.db as
        // version 9. The quiz must still count 3 questions, so it must not read that one row.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase("data/data/gov.norvidor.babeltaam/assetsQuestionsDb.db", null);
        old.execSQL("DROP TABLE IF EXISTS quiz");
        old.execSQL("CREATE TABLE quiz (question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer_nr INTEGER, class_nr INTEGER)");
        old.execSQL("INSERT INTO quiz VALUES ('?', 'a', 'b', 'c', 'd', 1, 1)");
        old.close();
        SQLiteDatabase installed = RuntimeEnvironment.getApplication().openOrCreateDatabase("QuestionsDb.db", Context.MODE_PRIVATE, null);
        installed.setVersion(9);
        installed.close();

        Quiz quiz = Robolectric.buildActivity(Quiz.class, new Intent().putExtra("nPosition", 1)).setup().get();
        assertEquals("שאלה: 3/1", ((TextView) quiz.findViewById(R.id.text_view_question_count)).getText().toString());
    }

    @Test
    public void practiceQuizTimesOutAfterThirtySecondsAsWrong() {
        Quiz quiz = Robolectric.buildActivity(Quiz.class, new Intent().putExtra("nPosition", 2)).setup().get();
        TextView countdown = quiz.findViewById(R.id.text_view_countdown);
        assertEquals("00:30", countdown.getText().toString());
        // Idling 31 simulated seconds runs the 30-second countdown past zero without real waiting.
        // The timeout counts as a wrong answer, so the score stays 0 and the button offers the
        // next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("00:00", countdown.getText().toString());
        assertEquals("ניקוד: 0", ((TextView) quiz.findViewById(R.id.text_view_score)).getText().toString());
        assertEquals("שאלה הבאה", ((Button) quiz.findViewById(R.id.button_confirm_next)).getText().toString());
    }

    @Test
    public void summaryButtonLoadsTheLessonPageThatShipsInAssets() throws Exception {
        Classes lesson = openLesson(4);
        PDFReader reader = AppTest.tap(lesson, R.id.ivSum, PDFReader.class);
        String url = shadowOf((WebView) reader.findViewById(R.id.pdfViewer)).getLastLoadedUrl();
        assertEquals("file:///android_asset/class/class5/class5.html", url);
        // Opening the asset at the path after the prefix shows that the page the reader loads
        // ships in assets; open throws if it is missing.
        reader.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void summeryShowsItsNumber() {
        Summery summery = Robolectric.buildActivity(Summery.class, new Intent().putExtra("nPosition", 7)).setup().get();
        // The extra is shown as given: nPosition 7 yields "Summery #7".
        assertEquals("Summery #7", ((TextView) summery.findViewById(R.id.summeryText)).getText().toString());
    }
}
