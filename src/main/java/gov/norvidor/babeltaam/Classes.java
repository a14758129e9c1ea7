/*
 * Shows one lesson: it picks a video and header image by lesson number, plays the video in an
 * embedded YouTube player, and opens a quiz or a PDF summary for that lesson. The lesson index
 * arrives as the "nPosition" extra and becomes a 1-based position. That position selects the
 * video, the title and the preference key that holds the best quiz score. Static fields keep the
 * player, the playback time and the fullscreen flag across a restart: pressing Back in fullscreen
 * finishes the activity and starts it again with "nTime", and playback resumes from that time.
 * Quiz results come back through onActivityResult and replace the stored score only when they are
 * higher.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

/**
 * Implements OnInitializedListener so the activity can pass itself to YouTubePlayerView.initialize
 * and receive the player.
 */
public class Classes extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    public static YouTubePlayer player;
    /**
     * Playback position in milliseconds; 0 means start from the beginning, because both seeks are
     * skipped when it is 0.
     */
    public static int savedTime;
    /**
     * Preference keys indexed by 0-based lesson. initKeys appends "0" to "11" on every onCreate,
     * and because the list is static the earlier entries stay in front, so index i still holds the
     * string of i.
     */
    public static  ArrayList <String> keys= new ArrayList<>();
    public static boolean isFullscreen = false;
    public String videoId;
    /**
     * 1-based lesson number once onCreate has incremented the 0-based extra. It is static, so the
     * click listeners and score methods read the value set by the most recent onCreate.
     */
    public static int position;

    private int highscore;
    private ImageView practiceButton;
    private ImageView summaryButton;
    private TextView highscoreView;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Updates the field, the label and the stored value together. The key is keys.get(position-1),
     * so lesson 4 stores under "3". apply writes to disk asynchronously, so the call returns
     * before the write finishes.
     */
    private void setHighscore (int newHighscore){
        highscore= newHighscore;
        highscoreView.setText("ניקוד גבוהה ביותר: "+highscore);
        SharedPreferences preferences = getSharedPreferences("sharedPrefs",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(keys.get(position-1),highscore);
        editor.apply();

    }

    private void initKeys(){
        for(int i=0; i<12; i++){
            keys.add(i+"");
        }
    }

    /**
     * Reads the best score for the current lesson, or 0 when none was saved. It needs
     * highscoreView and position already set, which is why onCreate calls it last.
     */
    private void loadHighscore(){
        SharedPreferences preferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        highscore = preferences.getInt(keys.get(position-1),0);
        highscoreView.setText("ניקוד גבוהה ביותר: "+highscore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_classes);
        Toolbar toolbar = findViewById(R.id.class_toolbarid);
        collapsingToolbar  = findViewById(R.id.class_collapsing_toolbar);
        //check number of class
        Intent intent = getIntent();
        position = intent.getIntExtra("nPosition", 0);
        // onBackPressed puts nTime when it restarts the activity; without it the value is 0 and
        // the video starts at the beginning.
        savedTime = intent.getExtras().getInt("nTime",0);
        // Every start, the restart from fullscreen too, shows the video out of fullscreen.
        isFullscreen = false;

        // Must run before loadHighscore, which indexes into keys.
        initKeys();
        // class numbers shown to the user start at 1
        position++;

        //intialize title and video
        switch (position){
            case 1:
                videoId = "KBnNCfQQL6I";
                collapsingToolbar.setBackgroundResource(R.drawable.album1);
                break;
            case 2:
                videoId = "70lo3YiKsLw";
                collapsingToolbar.setBackgroundResource(R.drawable.album2);
                break;
            case 3:
                videoId = "VdaIC7H6Ixo";
                collapsingToolbar.setBackgroundResource(R.drawable.album3);
                break;
            case 4:
                videoId = "U-RKgRZ4CSQ";
                collapsingToolbar.setBackgroundResource(R.drawable.album4);
                break;
            case 5:
                videoId = "gmcB-sZ9Z6o";
                collapsingToolbar.setBackgroundResource(R.drawable.album5);
                break;
            case 6:
                videoId = "s0ItTxtNPxw";
                collapsingToolbar.setBackgroundResource(R.drawable.album6);
                break;
            case 7:
                videoId = "l_vdUAWHduQ";
                collapsingToolbar.setBackgroundResource(R.drawable.album7);
                break;
            case 8:
                videoId = "8Fk_rH3dEK4";
                collapsingToolbar.setBackgroundResource(R.drawable.album8);
                break;
            case 9:
                videoId = "WCzFN7mcxK8";
                collapsingToolbar.setBackgroundResource(R.drawable.album9);
                break;
            case 10:
                videoId = "Ndcv79hea3Q";
                collapsingToolbar.setBackgroundResource(R.drawable.album10);
                break;
            case 11:
                videoId = "oxlbAI_ks7c";
                collapsingToolbar.setBackgroundResource(R.drawable.album11);
                break;
            case 12:
                videoId = "zRGfctMygFk";
                collapsingToolbar.setBackgroundResource(R.drawable.album12);
                break;
            // Positions outside 1 to 12 land here, leaving an empty video id and no album drawable
            // set on the toolbar.
            default:
                videoId = "";
                break;
        }
        toolbar.setTitle("שיעור מספר: " + position);

        // initialize reports back through onInitializationSuccess or onInitializationFailure on
        // this activity.
        YouTubePlayerView youTubeView = findViewById(R.id.youtube_player);
        //set youtube video
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY",this);

        //set onclick to practice button
        practiceButton = findViewById(R.id.ivPractice);
        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Quiz.class);
                // Passes the 1-based position, unlike the 0-based value this activity receives.
                // Request code 1 is the code onActivityResult checks for.
                intent.putExtra("nPosition",position);
                startActivityForResult(intent,1);
            }
        });

        //send position to summery activity
        summaryButton = findViewById(R.id.ivSum);
        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),PDFReader.class);
                // Also sends the 1-based lesson number.
                intent.putExtra("nPosition",position);
                startActivity(intent);
            }
        });

        //initialize highscore
        highscoreView = findViewById(R.id.highscore);
        loadHighscore();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(Classes.this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer initializedPlayer, boolean wasRestored) {
        // A restored player continues its earlier state, so the video is cued and the listeners
        // attached only for a new player.
        if(!wasRestored) {
            player = initializedPlayer;
            player.cueVideo(videoId);
            player.setFullscreen(false);
            player.setShowFullscreenButton(true);
            player.play();
            // A savedTime of 0 means there is no resume point.
            if(savedTime != 0)
                player.seekToMillis(savedTime);
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {

                @Override
                public void onFullscreen(boolean fullscreen) {
                    isFullscreen = fullscreen;
                    // Seeks again on each fullscreen change, to the savedTime that onPlaying last
                    // updated.
                    if(savedTime != 0) {
                        player.seekToMillis(savedTime);
                    }
                }

            });
            player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                @Override public void onPlaying() {
                    // Keeps the latest value of player.getCurrentTimeMillis() in savedTime, which
                    // onBackPressed hands to the restarted activity.
                    savedTime = player.getCurrentTimeMillis();
                }

                @Override public void onSeekTo(int arg0) {}

                @Override
                public void onBuffering(boolean arg0) {}

                @Override public void onPaused() {}

                // A stopped player counts as out of fullscreen, so Back then takes the normal
                // path.
                @Override public void onStopped() {
                    isFullscreen = false;
                }

            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Code 1 is the quiz started by the practice button.
        if(requestCode==1){
            if (resultCode==RESULT_OK){
                // A missing score counts as 0, which never beats a stored score because stored
                // scores default to 0. Example: with 70 stored, 85 is saved and 60 is ignored.
                int grade=data.getIntExtra("RScore",0);
                if (grade>highscore) setHighscore(grade);
            }

        }
    }


    @Override
    public void onBackPressed(){
        // In fullscreen, Back restarts this activity from its own intent with nTime added.
        // nPosition in that intent is still the original 0-based value, so the restart shows the
        // same lesson and resumes at savedTime.
        if(isFullscreen) {
            Intent intent = getIntent();

            intent.putExtra("nTime",savedTime);

            finish();
            // Disables the transition animation, so the finish and the restart happen with no
            // visible animation.
            overridePendingTransition(0, 0);
            startActivity(intent);
        } else
            super.onBackPressed();
    }

}
