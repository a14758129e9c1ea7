/*
 * Opens the practice screen by showing its layout and has no further behavior of its own.
 */
package gov.norvidor.babeltaam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TestPractices extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_practices);

    }
}
