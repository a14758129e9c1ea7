/*
 * Hosts a PreferenceFragment built from the search_settings preference resource, plus a back
 * button. The fragment attaches a change listener to four switches that stores each new value in a
 * public static flag and also writes it to default SharedPreferences as boolId, boolTitle,
 * boolHebrew or boolArabic, the keys ReverseWord reads when it is created or resumed.
 * onSaveInstanceState copies the switches' own stored values into the saved bundle under the same
 * four keys.
 */
package gov.norvidor.babeltaam;

import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class SearchSettingsActivity extends AppCompatActivity
{
    /**
     * Start as true and are overwritten by the switch listeners below.
     */
    public static Boolean showId = true;
    public static Boolean showTitle = true;
    public static Boolean showHebrew = true;
    public static Boolean showArabic = true;

    public ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_settings);

        //Display the fragment as the main content.
        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null)
        {
            //Add search_settings.xml layout preferences to the transaction.
            transaction.add(R.id.relative_layout, settingsFragment, "search_settings");
            transaction.commit();
        }

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button acts like the system back key, returning to the screen that opened
                // settings.
                onBackPressed();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each switch is stored under its own key by the preference framework; true is used when a
        // switch has never been changed.
        Boolean saveId = prefs.getBoolean("integer_preference",true);
        Boolean saveTitle = prefs.getBoolean("title_preference",true);
        Boolean saveHebrew = prefs.getBoolean("hebrew_preference",true);
        Boolean saveArabic = prefs.getBoolean("arabic_preference",true);

        bundle.putBoolean("boolId",saveId);
        bundle.putBoolean("boolTitle",saveTitle);
        bundle.putBoolean("boolHebrew",saveHebrew);
        bundle.putBoolean("boolArabic",saveArabic);
    }

    public static class SettingsFragment extends PreferenceFragment
    {
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            //Load the preferences from an XML resource.
            addPreferencesFromResource(R.xml.search_settings);

            // The cast and listener assume the resource defines a SwitchPreference with this key;
            // a missing key gives null here.
            SwitchPreference integerPref = (SwitchPreference) findPreference("integer_preference");
            integerPref.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener()
                    {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue)
                        {
                            // parseBoolean yields true only for the text "true", so the switch's
                            // Boolean value passes through unchanged.
                            showId = Boolean.parseBoolean(newValue.toString());

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            // apply writes in the background; ReverseWord reads the key again in
                            // onResume, so the change shows once the user returns there.
                            preferences.edit().putBoolean("boolId", showId).apply();

                            // Returning true accepts the change, so the switch also stores the new
                            // value under its own key.
                            return true;
                        }
                    });

            SwitchPreference titlePref = (SwitchPreference) findPreference("title_preference");
            titlePref.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener()
                    {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue)
                        {
                            showTitle = Boolean.parseBoolean(newValue.toString());

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            preferences.edit().putBoolean("boolTitle", showTitle).apply();

                            return true;
                        }
                    });

            SwitchPreference hebrewPref = (SwitchPreference) findPreference("hebrew_preference");
            hebrewPref.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener()
                    {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            showHebrew = Boolean.parseBoolean(newValue.toString());

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            preferences.edit().putBoolean("boolHebrew", showHebrew).apply();

                            return true;
                        }
                    });
            SwitchPreference arabicPref = (SwitchPreference) findPreference("arabic_preference");
            arabicPref.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener()
                    {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue)
                        {
                            showArabic = Boolean.parseBoolean(newValue.toString());

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            preferences.edit().putBoolean("boolArabic", showArabic).apply();

                            return true;
                        }
                    });
        }
    }
}
