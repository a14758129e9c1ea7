/*
 * Runs a timed multiple-choice quiz. It loads every dictionary row into wordEntries, then each
 * question shows one entry's Hebrew word and four Arabic options. The correct option sits in a
 * random slot and the other three come from other distinct entries. Each question gets a
 * countdown, and the single confirm button alternates between checking the answer and moving on,
 * controlled by the answered flag. The first wrong or timed-out answer sets quizFailed, and the
 * next press ends the quiz. finishQuiz returns the score to the caller and opens a results popup.
 */
package gov.norvidor.babeltaam;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class WordsQuiz extends AppCompatActivity {
    private TextView scoreView;
    private TextView questionCountView;
    private TextView questionView;
    private TextView countdownView;

    private RadioGroup answerGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private Button confirmButton;

    private Cursor cursor = null;

    private ColorStateList defaultTextColor;
    private ColorStateList countdownTextColor;

    /**
     * The question on screen. Its word, hebrew, arabic and note fields hold the four answer texts
     * in button order, and its word id holds the correct button number, 1 to 4.
     */
    private ReviewEntry currentQuestion;

    private int score;

    /**
     * False while waiting for an answer and true once the answer has been checked. The confirm
     * button uses this to decide between checking and advancing.
     */
    private boolean answered;
    /**
     * Set by the first wrong or timed-out answer. The next showQuestion call then ends the quiz
     * instead of asking another question.
     */
    private Boolean quizFailed = false;

    private CountDownTimer countDownTimer;

    DictionaryDbHelper dbHelper;

    /**
     * Remaining time of the current question in milliseconds, updated on every timer tick.
     */
    private long timeLeftMillis;

    ArrayList<String> ids;
    ArrayList<String> hebrewWords;
    ArrayList<String> arabicWords;
    ArrayList<String> titles;

    LinkedHashMap<String, String> hebrewMap;
    LinkedHashMap<String, String> arabicMap;
    LinkedHashMap<String, String> titleMap;

    /**
     * Static list filled by loadWords. onCreate replaces it with an empty list first so repeated
     * launches do not pile up words.
     */
    public static ArrayList<DictionaryEntry> wordEntries;
    private void showQuestion(ArrayList<DictionaryEntry> wordList) {

        // Clears the red and green feedback colours and the selection left by the previous answer
        // before a new question is shown.
        radioButton1.setTextColor(defaultTextColor);
        radioButton2.setTextColor(defaultTextColor);
        radioButton3.setTextColor(defaultTextColor);
        radioButton4.setTextColor(defaultTextColor);

        answerGroup.clearCheck();

        if(quizFailed == false) {

            // nextInt(size) yields 0 to size - 1, so every word can be asked. buildQuestion then
            // needs three more distinct indices, so the list must hold at least four entries or
            // pickUniqueIndex never returns.
            currentQuestion = buildQuestion(wordList, new Random().nextInt(wordList.size()));

            questionView.setText(currentQuestion.getNumber());
            radioButton1.setText(currentQuestion.getWord());
            radioButton2.setText(currentQuestion.getHebrew());
            radioButton3.setText(currentQuestion.getArabic());
            radioButton4.setText(currentQuestion.getNote());

            answered = false;

            // Puts the button back to its check label, matching answered being false.
            confirmButton.setText("בדוק");

            // 31000 ms is 31 seconds, which updateCountdownText shows as 00:31.
            timeLeftMillis = 31000;

            startCountdown();

        } else finishQuiz();

    }

    private void startCountdown() {

        // Ticks every 1000 ms. Each tick stores the remaining time, so the displayed value and the
        // field always agree.
        countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                timeLeftMillis = millisUntilFinished;

                updateCountdownText();

            }

            @Override
            public void onFinish() {

                timeLeftMillis = 0;

                updateCountdownText();

                // When time runs out, whatever is selected is checked. With nothing selected, the
                // answer counts as wrong.
                checkAnswer();

            }

        }.start();

    }

    private void updateCountdownText() {

        // For example, 65000 ms is 65 seconds, which is 1 minute 5 seconds and shows as "01:05".
        // Integer division drops the sub-second part, so 9999 ms shows as 00:09.
        int minutes = (int) (timeLeftMillis / 1000) / 60;

        int seconds = (int) (timeLeftMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        countdownView.setText(timeFormatted);

        // Under 10 whole seconds, for example 9999 ms, the text turns red. Otherwise it goes back
        // to the colour captured at startup.
        if (timeLeftMillis / 1000 < 10) {

            countdownView.setTextColor(Color.RED);

        } else {

            countdownView.setTextColor(countdownTextColor);

        }

    }

    private void checkAnswer() {

        answered = true;

        // Cancelling matters when the user confirms early. Without it, onFinish would later call
        // checkAnswer a second time.
        countDownTimer.cancel();

        // With nothing checked the group reports -1, findViewById returns null, and indexOfChild
        // returns -1. answerNumber is then 0, which matches no slot, so a timeout with no choice
        // counts as wrong.
        RadioButton rbSelected = findViewById(answerGroup.getCheckedRadioButtonId());

        // The answer number is the checked button's position among the group's children, plus one.
        // The layout must keep the four buttons as the group's first four children, in order.
        int answerNumber = answerGroup.indexOfChild(rbSelected) + 1;

        if (answerNumber == currentQuestion.getWordId()) {

            score++;

            scoreView.setText("ניקוד: " + score);

        } else {

            quizFailed = true;

        }

        showAnswerFeedback();

    }

    private void showAnswerFeedback() {

        radioButton1.setTextColor(Color.RED);
        radioButton2.setTextColor(Color.RED);
        radioButton3.setTextColor(Color.RED);
        radioButton4.setTextColor(Color.RED);

        // Every option is red except the correct slot, which turns green, and the question text is
        // replaced by the number of the correct answer.
        switch (currentQuestion.getWordId()) {

            case 1:

                radioButton1.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 1 היא הנכונה");

                break;

            case 2:

                radioButton2.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 2 היא הנכונה");

                break;

            case 3:

                radioButton3.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 3 היא הנכונה");

                break;

            case 4:

                radioButton4.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 4 היא הנכונה");

                break;

        }

        // The label tells the user what the next press will do. After a failure, that press goes
        // through showQuestion, which calls finishQuiz.
        if (!quizFailed) {

            confirmButton.setText("שאלה הבאה");

        } else {

            quizFailed = true;

            confirmButton.setText("סיים מבחן");

        }

    }
    /**
     * Draws random indices until one is neither indexToPick nor already in selectedIndices, then
     * appends it, so the caller's list grows by one per call. With N entries and k already chosen,
     * N-1-k candidates remain; for example, N=4 allows exactly three calls.
     */
    public int pickUniqueIndex(ArrayList<DictionaryEntry> wordEntries, ArrayList<Integer> selectedIndices, int indexToPick) {

        Boolean uniqueIndex = true;
        Random random = new Random();
        int nextIndex;

        do {

            uniqueIndex = true;

            // Get a random number that is different from indexToPick
            nextIndex = random.nextInt(wordEntries.size());

            // The scan stops as soon as a match is found, and the outer loop then draws again.
            for (int i = 0; i < selectedIndices.size() && uniqueIndex; i++) {

                // The Integer element is unboxed for ==, so values are compared, not object
                // identity.
                if (selectedIndices.get(i) == nextIndex) {
                    uniqueIndex = false;
                }

            }

        } while (nextIndex == indexToPick || !uniqueIndex);

        selectedIndices.add(nextIndex);

        // Return the picked index
        return nextIndex;

    }
    /**
     * Picks a random slot from 1 to 4 for the correct translation and fills the other three slots
     * with Arabic words from other entries. All calls to pickUniqueIndex share one selectedIndices
     * list, so no distractor repeats and none is the picked entry. The prompt always shows the
     * picked entry's Hebrew.
     */
    public ReviewEntry buildQuestion(ArrayList<DictionaryEntry> wordEntries, int indexToPick) {

        ArrayList<Integer> selectedIndices = new ArrayList<>();

        ReviewEntry quiz = new ReviewEntry();

        Random random = new Random();

        // For example, 3 puts the correct word in the third slot, which shows on button 3, and
        // stores 3 as the word id.
        int questionType = random.nextInt(4) + 1;

        quiz.setNumber("תרגם את המילה: " + wordEntries.get(indexToPick).getHebrew() + " לערבית");

        switch (questionType) {

            case 1:

                quiz.setWord(wordEntries.get(indexToPick).getArabic());

                int indexNext = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setHebrew(wordEntries.get(indexNext).arabic);

                int indexNextNext = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setArabic(wordEntries.get(indexNextNext).arabic);

                int indexNextNextNext = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setNote(wordEntries.get(indexNextNextNext).arabic);

                break;
            case 2:

                int indexNextA = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setWord(wordEntries.get(indexNextA).arabic);

                quiz.setHebrew(wordEntries.get(indexToPick).getArabic());

                int indexNextNextA = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setArabic(wordEntries.get(indexNextNextA).arabic);

                int indexNextNextNextA = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setNote(wordEntries.get(indexNextNextNextA).arabic);

                break;
            case 3:

                int indexNextO = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setWord(wordEntries.get(indexNextO).arabic);

                int indexNextOB = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setHebrew(wordEntries.get(indexNextOB).arabic);

                quiz.setArabic(wordEntries.get(indexToPick).getArabic());

                int indexNextNextO = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setNote(wordEntries.get(indexNextNextO).arabic);

                break;
            case 4:

                int indexNextP = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setWord(wordEntries.get(indexNextP).arabic);

                int indexNextPB = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setHebrew(wordEntries.get(indexNextPB).arabic);

                int indexNextNextP = pickUniqueIndex(wordEntries, selectedIndices, indexToPick);

                quiz.setArabic(wordEntries.get(indexNextNextP).arabic);

                quiz.setNote(wordEntries.get(indexToPick).getArabic());

                break;
        }

        // checkAnswer and showAnswerFeedback compare against this slot number.
        quiz.setWordId(questionType);

        return quiz;

    }

    /**
     * Reads every DICTIONARY row into ordered maps keyed by Id, walks them in step to build
     * parallel lists, and appends one entry per Id to the static wordEntries. It returns that same
     * list.
     */
    public ArrayList<DictionaryEntry> loadWords(){

        dbHelper = new DictionaryDbHelper(this);

        try
        {
            // Failures while creating or opening the database are only printed, and the query
            // still runs.
            dbHelper.createDatabase();
            dbHelper.openDatabase();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        hebrewMap = new LinkedHashMap<String, String>();
        titleMap = new LinkedHashMap<String, String>();
        arabicMap = new LinkedHashMap<String, String>();

        Cursor c = dbHelper.query("DICTIONARY", null, null, null, null, null, null);

        int idIndex = c.getColumnIndex("Id");

        ids = new ArrayList<String>();

        titles = new ArrayList<String>();
        arabicWords = new ArrayList<String>();
        hebrewWords = new ArrayList<String>();

        while (c.moveToNext()) {

            // A repeated Id overwrites the earlier values but keeps its first position, so
            // duplicates collapse into one entry.
            hebrewMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Hebrew")));
            titleMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Title")));
            arabicMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Arabic")));

        }

        // All three maps got the same keys in the same order, so advancing their insertion-ordered
        // iterators together keeps each step on one row.
        Iterator<Map.Entry<String, String>> entries = hebrewMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> titleEntries = titleMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> arabicEntries = arabicMap.entrySet().iterator();

        while (entries.hasNext()) {

            Map.Entry<String, String> entry = entries.next();

            Map.Entry<String, String> titleEntry = titleEntries.next();

            Map.Entry<String, String> arabicEntry = arabicEntries.next();

            ids.add(String.valueOf(entry.getKey()));

            hebrewWords.add(String.valueOf(entry.getValue()));

            titles.add(String.valueOf(titleEntry.getValue()));

            arabicWords.add(String.valueOf(arabicEntry.getValue()));

        }

        c.close();
        dbHelper.close();

        // Appends to the static list rather than a new one, so it relies on onCreate having reset
        // that list first.
        for(int i=0; i<ids.size(); i++) {

            wordEntries.add(new DictionaryEntry(ids.get(i), titles.get(i), hebrewWords.get(i), arabicWords.get(i)));

        }

        return wordEntries;

    }

    public void finishQuiz() {

        Intent resultIntent = new Intent();

        // Returns the score to whichever screen started this one for a result.
        resultIntent.putExtra("RScore", score);

        setResult(Activity.RESULT_OK, resultIntent);

        // finish only schedules the close. The method carries on and starts the results popup.
        finish();

        Intent intent = new Intent(getApplicationContext(), PopupResults.class);

        intent.putExtra("score",score);

        // Sets the static key on the popup class before starting it.
        PopupResults.scorePrefKey = "wordsQuizRecord";

        ActivityOptionsCompat options =

                ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),

                        android.R.anim.fade_in, android.R.anim.fade_out);

        startActivity(intent, options.toBundle());

    }

    /**
     * Armed by the first back press and cleared again after 2000 ms.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms of the first leaves the quiz. Otherwise a toast warns the
        // user and a delayed task disarms the flag.
        if (backPressedOnce) {

            super.onBackPressed();

            return;

        }

        this.backPressedOnce = true;

        Toast.makeText(this, "יציאה מהמבחן מוחקת את הניקוד הנוכחי", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                backPressedOnce = false;

            }

        }, 2000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_words_quiz);

        questionView = findViewById(R.id.text_view_question);

        scoreView = findViewById(R.id.text_view_score);

        questionCountView = findViewById(R.id.text_view_question_count);

        countdownView = findViewById(R.id.text_view_countdown);

        answerGroup = findViewById(R.id.radio_group);

        radioButton1 = findViewById(R.id.radio_button1);
        radioButton2 = findViewById(R.id.radio_button2);
        radioButton3 = findViewById(R.id.radio_button3);
        radioButton4 = findViewById(R.id.radio_button4);

        confirmButton = findViewById(R.id.button_confirm_next);

        defaultTextColor = radioButton1.getTextColors();

        countdownTextColor = countdownView.getTextColors();

        // Must come before loadWords, which appends to this list.
        wordEntries = new ArrayList<>();

        // Final so the click listener can reuse the same list for every later question.
        final ArrayList<DictionaryEntry> wordList = loadWords();

        showQuestion(wordList);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before an answer, the press checks it if any option is chosen and otherwise
                // shows a toast. After an answer, it shows the next question, or ends the quiz
                // after a failure.
                if (!answered) {
                    if (radioButton1.isChecked() || radioButton2.isChecked() || radioButton3.isChecked() || radioButton4.isChecked()) {
                        checkAnswer();
                    } else {
                        Toast.makeText(WordsQuiz.this, "בחר תשובה", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showQuestion(wordList);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Stops a running countdown so its onFinish cannot call checkAnswer after the screen is
        // gone. The null check covers destruction before any timer was created.
        if (countDownTimer != null) {

            countDownTimer.cancel();

        }

    }

}
