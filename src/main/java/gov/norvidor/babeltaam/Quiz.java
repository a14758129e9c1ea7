/*
 * Runs a timed four-option quiz for the class number passed in the launching intent and returns
 * the score to its caller. loadQuestions reads the quiz table, shuffles each row's options while
 * keeping the stored answer number on the same text, and keeps only rows of that class; onCreate
 * then shuffles the question order and shows the first one. The confirm button alternates between
 * checkAnswer and showNextQuestion, with the answered flag telling which, and each question's
 * 31-second CountDownTimer calls checkAnswer itself on expiry. After the last question
 * finishWithScore sets the result and closes the activity.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Quiz extends AppCompatActivity
{
    private TextView questionView;
    private TextView scoreView;
    private TextView questionCountView;
    private TextView countdownView;

    private RadioGroup optionGroup;
    private RadioButton option1Button;
    private RadioButton option2Button;
    private RadioButton option3Button;
    private RadioButton option4Button;
    private Button confirmButton;

    /**
     * Number of questions kept for the class, fixed after loading; zero makes the first
     * showNextQuestion call finish at once with score 0.
     */
    private int questionCount;
    /**
     * Count of questions already shown, advanced in showNextQuestion before the check, so in
     * showAnswerFeedback a value below questionCount means another question remains.
     */
    private int questionIndex;

    /**
     * Captured in onCreate before any recoloring, so showNextQuestion can undo the red and green
     * of the last feedback and updateTimerText can undo a red countdown.
     */
    private ColorStateList defaultTextColors;
    private ColorStateList timerTextColors;

    /**
     * Each entry reuses VocabularyEntry fields: number holds the question text, word, hebrew,
     * arabic and note hold options 1 to 4, wordId holds class_nr and sortOrder the 1-based correct
     * option.
     */
    private List<VocabularyEntry> questions;
    private VocabularyEntry currentQuestion;

    private int score;
    /**
     * False while the shown question waits for a check, true after checkAnswer; the confirm button
     * uses it to choose between grading and moving on.
     */
    private boolean answered;

    private CountDownTimer timer;
    private long timeLeftMillis;

    /**
     * Taken from the nPosition extra, 0 if absent; loadQuestions keeps only rows whose class_nr
     * equals it.
     */
    private int classNumber;

    private Cursor cursor = null;

    /**
     * Set by the first back press and cleared two seconds later; a second press while it is set
     * leaves the quiz.
     */
    boolean exitPending = false;

    private void showNextQuestion()
    {
        option1Button.setTextColor(defaultTextColors);
        option2Button.setTextColor(defaultTextColors);
        option3Button.setTextColor(defaultTextColors);
        option4Button.setTextColor(defaultTextColors);
        // Clearing the selection makes getCheckedRadioButtonId return -1 until the user picks
        // again, so an earlier choice can't be graded for this question.
        optionGroup.clearCheck();

        if (questionIndex < questionCount)
        {
            currentQuestion = questions.get(questionIndex);
            questionView.setText(currentQuestion.getNumber());
            option1Button.setText(currentQuestion.getWord());
            option2Button.setText(currentQuestion.getHebrew());
            option3Button.setText(currentQuestion.getArabic());
            option4Button.setText(currentQuestion.getNote());
            questionIndex++;
            // questionIndex was just advanced, so the first of 12 questions shows 12/1.
            questionCountView.setText("שאלה: " + questionCount + "/" + questionIndex);
            answered = false;
            confirmButton.setText("בדוק");

            // Each question gets its own 31000 ms budget; time left from the previous question is
            // not carried over.
            timeLeftMillis = 31000; //31 seconds
            startTimer();
        } else
            {
            finishWithScore();
            }
    }

    private void startTimer()
    {
        timer = new CountDownTimer(timeLeftMillis, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                timeLeftMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish()
            {
                timeLeftMillis = 0;
                updateTimerText();
                // Grades whatever option is checked at expiry; with none checked the index works
                // out to 0, which never equals an answer of 1 to 4, so no point is given.
                checkAnswer(); //User's fault for not answering on time
            }
        }.start();
    }

    private void updateTimerText()
    {
        // Example: 9500 ms gives 9 whole seconds, so minutes 0 and seconds 9 format as 00:09, and
        // since 9 is below 10 the countdown turns red.
        int minutes = (int) (timeLeftMillis / 1000) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
        countdownView.setText(timeFormatted);

        if (timeLeftMillis / 1000 < 10)
        {
            countdownView.setTextColor(Color.RED);
        } else
            {
            countdownView.setTextColor(timerTextColors);
            }
    }

    private void checkAnswer()
    {
        answered = true;

        // Cancelling first keeps the timer's onFinish from calling checkAnswer a second time after
        // a manual confirm.
        timer.cancel();

        // With nothing checked the id is -1, the lookup yields null and indexOfChild returns -1,
        // giving checkedIndex 0.
        RadioButton chosenOption = findViewById(optionGroup.getCheckedRadioButtonId());
        int checkedIndex = optionGroup.indexOfChild(chosenOption) + 1; // +1 because our index starts from 1 - original data

        if (checkedIndex == currentQuestion.getSortOrder())
        {
            score++;
            scoreView.setText("ניקוד: " + score);
        }

        showAnswerFeedback();

    }

    private void showAnswerFeedback()
    {
        option1Button.setTextColor(Color.RED);
        option2Button.setTextColor(Color.RED);
        option3Button.setTextColor(Color.RED);
        option4Button.setTextColor(Color.RED);

        // A sortOrder outside 1 to 4 matches no case, leaving all four options red and the
        // question text unchanged.
        switch (currentQuestion.getSortOrder())
        {
            case 1:
                option1Button.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 1 היא הנכונה");
                break;
            case 2:
                option2Button.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 2 היא הנכונה");
                break;
            case 3:
                option3Button.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 3 היא הנכונה");
                break;
            case 4:
                option4Button.setTextColor(Color.GREEN);
                questionView.setText("תשובה מספר 4 היא הנכונה");
                break;
        }

        // The label tells the user whether the next press shows another question or ends the quiz
        // through finishWithScore.
        if (questionIndex < questionCount)
        {
            confirmButton.setText("שאלה הבאה");
        } else
            {
            confirmButton.setText("סיים מבחן");
            }
    }

    public List<VocabularyEntry> loadQuestions()
    {
        QuestionsDbHelper myDbHelper = new QuestionsDbHelper(this);
        myDbHelper.createDatabase();

        try
        {
            myDbHelper.openDatabase();
        }
        catch (SQLException sqle)
        {
            // An open failure is rethrown unchanged, so onCreate fails instead of continuing with
            // no data.
            throw sqle;
        }

        List<VocabularyEntry> list = new ArrayList();
        // All rows and columns are read; the class filter is applied in Java further down.
        cursor = myDbHelper.query("quiz", null, null, null, null, null, null);

        VocabularyEntry question;

        if (cursor.moveToFirst())
        {
            do
            {
                String option1, option2, option3, option4, switchHelper;
                option1 = cursor.getString(cursor.getColumnIndex("option1"));
                option2 = cursor.getString(cursor.getColumnIndex("option2"));
                option3 = cursor.getString(cursor.getColumnIndex("option3"));
                option4 = cursor.getString(cursor.getColumnIndex("option4"));

                int answerNr = cursor.getInt(cursor.getColumnIndex("answer_nr"));

                question = new VocabularyEntry();

                Random random = new Random();

                // First roll of 1 to 4 swaps option1 with the rolled position, a roll of 1 leaving
                // the order as is; e.g. answerNr 3 with a roll of 3 swaps options 1 and 3, and
                // answerNr becomes 1.
                switch (random.nextInt(4) + 1)
                {
                    case 2:
                        if (answerNr == 2)
                        {
                            answerNr = 1;
                        } else if (answerNr == 1)
                        {
                            answerNr = 2;
                        }

                        //Swap option1 and option2
                        switchHelper = option1;
                        option1 = option2;
                        option2 = switchHelper;
                        break;
                    case 3:
                        if (answerNr == 3)
                        {
                            answerNr = 1;
                        } else if (answerNr == 1)
                        {
                            answerNr = 3;
                        }

                        //Swap option1 and option3
                        switchHelper = option1;
                        option1 = option3;
                        option3 = switchHelper;
                        break;
                    case 4:
                        if (answerNr == 4)
                        {
                            answerNr = 1;
                        } else if (answerNr == 1)
                        {
                            answerNr = 4;
                        }

                        //Swap option1 and option4
                        switchHelper = option1;
                        option1 = option4;
                        option4 = switchHelper;
                        break;
                }
                // Second roll: 1 swaps options 1 and 2, 3 swaps 2 and 3, 4 swaps 2 and 4, and 2
                // changes nothing; continuing the example, a roll of 1 moves answerNr from 1 to 2.
                switch (random.nextInt(4) + 1)
                {
                    case 1:
                        if (answerNr == 2)
                        {
                            answerNr = 1;
                        } else if (answerNr == 1)
                        {
                            answerNr = 2;
                        }
                        //Swap option1 and option2
                        switchHelper = option1;
                        option1 = option2;
                        option2 = switchHelper;
                        break;
                    case 3:
                        if (answerNr == 3)
                        {
                            answerNr = 2;
                        } else if (answerNr == 2)
                        {
                            answerNr = 3;
                        }

                        //Swap option2 and option3
                        switchHelper = option2;
                        option2 = option3;
                        option3 = switchHelper;
                        break;
                    case 4:
                        if (answerNr == 4)
                        {
                            answerNr = 2;
                        } else if (answerNr == 2)
                        {
                            answerNr = 4;
                        }
                        //Swap option2 and option4
                        switchHelper = option2;
                        option2 = option4;
                        option4 = switchHelper;
                        break;
                }

                question.setNumber(cursor.getString(cursor.getColumnIndex("question")));
                question.setWord(option1);
                question.setHebrew(option2);
                question.setArabic(option3);
                question.setNote(option4);
                question.setWordId(cursor.getInt(cursor.getColumnIndex("class_nr")));
                // answerNr is the position after both swaps, which checkAnswer compares with the
                // chosen index and showAnswerFeedback uses to pick the green option.
                question.setSortOrder(answerNr);

                // Rows of other classes are built and then dropped; a class with no rows gives an
                // empty list.
                if(classNumber==question.getWordId())
                    list.add(question);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        myDbHelper.close();

        return list;
    }


    public void finishWithScore()
    {
        Intent intent = new Intent();
        intent.putExtra("RScore", score);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Leaving needs two back presses within 2000 ms; the first only warns, and leaving this way
     * sets no result, so the caller receives the default cancelled result.
     */
    @Override
    public void onBackPressed()
    {
        if (exitPending)
        {
            super.onBackPressed();
        }
        else
        {
            exitPending = true;
            Toast.makeText(Quiz.this, "יציאה מהמבחן מוחקת את הניקוד הנוכחי", Toast.LENGTH_SHORT).show();

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };

            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Must be set before loadQuestions, which filters on it.
        classNumber = getIntent().getIntExtra("nPosition",0);

        questionView = findViewById(R.id.text_view_question);
        scoreView = findViewById(R.id.text_view_score);
        questionCountView = findViewById(R.id.text_view_question_count);
        countdownView = findViewById(R.id.text_view_countdown);

        optionGroup = findViewById(R.id.radio_group);
        option1Button = findViewById(R.id.radio_button1);
        option2Button = findViewById(R.id.radio_button2);
        option3Button = findViewById(R.id.radio_button3);
        option4Button = findViewById(R.id.radio_button4);
        confirmButton = findViewById(R.id.button_confirm_next);

        defaultTextColors = option1Button.getTextColors();
        timerTextColors = countdownView.getTextColors();

        questions = loadQuestions();
        // The size is taken once; shuffling afterwards only reorders, so it stays valid.
        questionCount = questions.size();
        Collections.shuffle(questions);

        showNextQuestion();

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!answered)
                {
                    // Confirming with no option checked only shows a toast and keeps the timer
                    // running.
                    if (option1Button.isChecked() || option2Button.isChecked() || option3Button.isChecked() || option4Button.isChecked())
                    {
                        checkAnswer();
                    } else
                        {
                        Toast.makeText(Quiz.this, "בחר תשובה", Toast.LENGTH_SHORT).show();
                        }
                } else
                    {
                    showNextQuestion();
                    }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancelling keeps a pending onFinish from grading and updating views after the activity
        // is gone.
        if (timer != null)
        {
            timer.cancel();
        }
    }
}
