/*
 * Shows the quiz score that came in with the intent next to the best score stored in private
 * preferences. A higher score is saved as the new best and gets a trophy image; any other score
 * tints the background instead. loadHighScore has to run before the comparison so that
 * highestScore holds the stored value. Two buttons either start WordsQuiz again or simply close
 * this screen.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopupResults extends AppCompatActivity {
    /**
     * This key is static, so all instances share it; its value at the time onCreate runs decides
     * which stored entry is read and overwritten.
     */
    public static String scorePrefKey;
    private RelativeLayout mainLayout;
    private ImageView trophyImage;
    private ImageButton playAgainButton;
    private ImageButton endGameButton;
    private TextView currentScoreView;
    private TextView highestScoreView;
    private int currentScore;
    private int highestScore;


    /**
     * Updates the field and the label first, then writes the value; apply() saves it in the
     * background.
     */
    private void saveHighScore(int highscore){
        highestScore = highscore;
        highestScoreView.setText("שיא נוכחי: " +highestScore);
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefsTest", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(scorePrefKey, highestScore);
        editor.apply();
    }
    private void loadHighScore(){
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefsTest", MODE_PRIVATE);
        // With no stored entry the best score is 0, so any positive first score becomes a new
        // record.
        highestScore = sharedPreferences.getInt(scorePrefKey,0);
        highestScoreView.setText("שיא נוכחי: " +highestScore);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_results);

        Intent intent = getIntent();

        mainLayout = findViewById(R.id.mainLayout);
        trophyImage = findViewById(R.id.imageScores);
        playAgainButton = findViewById(R.id.playAgain);
        playAgainButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent goPlayAgainIntent = new Intent(getApplicationContext(), WordsQuiz.class);
                startActivity(goPlayAgainIntent);
                // Finishing after starting the new quiz means pressing back from that quiz does
                // not come back to this result.
                finish();
            }
        });
        endGameButton = findViewById(R.id.endGame);
        endGameButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        currentScoreView = findViewById(R.id.currentScore);
        highestScoreView = findViewById(R.id.highestScore);
        loadHighScore();


        //Receive the score passed in with the intent
        currentScore = intent.getIntExtra("score", 0);
        // The comparison is strict: with a stored best of 7, a score of 7 goes to the else branch
        // and nothing is saved.
        if(currentScore > highestScore){
            saveHighScore(currentScore);
            trophyImage.setImageResource(R.drawable.almightytrophysovereign);
            trophyImage.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            mainLayout.setBackgroundResource(R.color.loser);
        }
        currentScoreView.setText("ניקוד נוכחי: " +currentScore);

    }
}
