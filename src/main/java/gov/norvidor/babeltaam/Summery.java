/*
 * Shows one line of text built from the position number passed in by the launching intent.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Summery extends AppCompatActivity {
    private TextView summaryView;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_summery);

        Intent positionIntent = getIntent();

        // A missing extra falls back to 0, so the text reads "Summery #0". A position of 5 gives
        // "Summery #5".
        position = positionIntent.getIntExtra("nPosition",0);

        String summeryNumber = "Summery #" + position;

        summaryView = findViewById(R.id.summeryText);

        summaryView.setText(summeryNumber);
    }
}
