/*
 * Lists the courses of one category: the "category" extra sets the title and selects which of
 * three button groups is visible. Every button uses this activity as its click listener, and
 * onClick turns the clicked button into a test number from 1 to 14, sent to TestDict as "TestNum".
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Courses extends AppCompatActivity implements View.OnClickListener {

    private Button kkz1Button;
    private Button kkz2Button;
    private Button kkz3Button;
    private Button kkz4Button;
    private Button kkz5Button;
    private Button kkz6Button;
    private Button kkz7Button;
    private Button kkz8Button;

    private Button kms1Button;
    private Button kms2Button;
    private Button kms3Button;
    private Button kms4Button;

    private Button other1Button;
    private Button other2Button;

    private RelativeLayout kkzLayout;
    private RelativeLayout kmsLayout;
    private RelativeLayout otherLayout;

    @Override
    public void onClick(View v) {
        // Numbering runs across the groups: Kkz buttons give 1 to 8, Kms buttons 9 to 12, and
        // Other buttons 13 and 14. A Kms2 click therefore sends 10.
        int n = 0;
        switch ( (v.getId()))
        {
            case R.id.Kkz1: n = 1; break;
            case R.id.Kkz2: n = 2; break;
            case R.id.Kkz3: n = 3; break;
            case R.id.Kkz4: n = 4; break;
            case R.id.Kkz5: n = 5; break;
            case R.id.Kkz6: n = 6; break;
            case R.id.Kkz7: n = 7; break;
            case R.id.Kkz8: n = 8; break;

            case R.id.Kms1: n = 9; break;
            case R.id.Kms2: n = 10; break;
            case R.id.Kms3: n = 11; break;
            case R.id.Kms4: n = 12; break;

            case R.id.Other1: n = 13; break;
            case R.id.Other2: n = 14; break;
            // Any view id other than the listed buttons falls back to test 1.
            default: n=1;
        }
        Intent intent = new Intent(this, TestDict.class);
        intent.putExtra("TestNum", n);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_courses);

        // This is null when the extra is absent. title.setText accepts null, but the switch below
        // throws NullPointerException on a null string.
        String category = getIntent().getStringExtra("category");

        TextView title = findViewById(R.id.titleCourses);

        kkzLayout = findViewById(R.id.kkzLayout);
        kmsLayout = findViewById(R.id.kmsLayout);
        otherLayout = findViewById(R.id.otherLayout);

        title.setText(category);

        // All groups start hidden, so a category that matches no case shows no buttons.
        kkzLayout.setVisibility(View.GONE);
        kmsLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.GONE);

        //initialize buttons
        kkz1Button = findViewById(R.id.Kkz1);
        kkz2Button = findViewById(R.id.Kkz2);
        kkz3Button = findViewById(R.id.Kkz3);
        kkz4Button = findViewById(R.id.Kkz4);
        kkz5Button = findViewById(R.id.Kkz5);
        kkz6Button = findViewById(R.id.Kkz6);
        kkz7Button = findViewById(R.id.Kkz7);
        kkz8Button = findViewById(R.id.Kkz8);

        kms1Button = findViewById(R.id.Kms1);
        kms2Button = findViewById(R.id.Kms2);
        kms3Button = findViewById(R.id.Kms3);
        kms4Button = findViewById(R.id.Kms4);

        other1Button = findViewById(R.id.Other1);
        other2Button = findViewById(R.id.Other2);

        // Buttons in hidden groups still get the listener; only their visibility keeps them from
        // being clicked.
        kkz1Button.setOnClickListener(this);
        kkz2Button.setOnClickListener(this);
        kkz3Button.setOnClickListener(this);
        kkz4Button.setOnClickListener(this);
        kkz5Button.setOnClickListener(this);
        kkz6Button.setOnClickListener(this);
        kkz7Button.setOnClickListener(this);
        kkz8Button.setOnClickListener(this);

        kms1Button.setOnClickListener(this);
        kms2Button.setOnClickListener(this);
        kms3Button.setOnClickListener(this);
        kms4Button.setOnClickListener(this);

        other1Button.setOnClickListener(this);
        other2Button.setOnClickListener(this);


        // Matching uses String.equals against three fixed strings, so the extra must match
        // character for character, including the escaped quote in the second case.
        switch (category){
            case "השלמה לקצונה":
                kkzLayout.setVisibility(View.VISIBLE);
                break;

            case "קורס מש\"קים":
                kmsLayout.setVisibility(View.VISIBLE);
                break;

            case "קורסים נוספים":
                otherLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
