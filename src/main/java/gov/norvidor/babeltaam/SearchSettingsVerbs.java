/*
 * Shows four on/off switches for verb search settings in a preference fragment and copies every
 * change into static flags and into extra "bool..." keys in the default shared preferences. The
 * activity hosts the fragment in its layout and offers a back button, while the fragment attaches
 * one change listener per switch. Other screens read the copied keys; the test list, for example,
 * reads "boolArabicFuture". When the activity saves instance state, it puts the four switch values
 * into the bundle under those same copied names, using true for a switch that was never stored.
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

public class SearchSettingsVerbs extends AppCompatActivity {


    /**
     * Process-wide flags, one per switch. They start as true and are overwritten by the fragment's
     * listeners each time a switch changes.
     */
    static public Boolean integerVerbsEnabled = true;
    static public Boolean hebrewVerbsEnabled = true;

    static public Boolean arabicPastEnabled = true;
    static public Boolean arabicFutureEnabled = true;

    public ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_settings);

        VerbsSettingsFragment settingsFragment = new SearchSettingsVerbs.VerbsSettingsFragment();

        final FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // On recreation the fragment manager restores the fragment it already holds. Adding it
        // only on a fresh start keeps a single copy under this tag instead of stacking a duplicate
        // in the same container.
        if (savedInstanceState == null) {

            transaction.add(R.id.relative_layout, settingsFragment, "search_settings_verbs");

            transaction.commit();

        }

        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Reads the switch keys themselves, which the preference framework stores, with true as
        // the default. A switch the user never touched is therefore saved as true.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Boolean boolIdVar = preferences.getBoolean("integer_preference_verbs", true);

        Boolean boolHebrewVar = preferences.getBoolean("hebrew_preference_verbs", true);

        Boolean boolArabicPastVar = preferences.getBoolean("arabic_past_preference", true);
        Boolean boolArabicFutureVar = preferences.getBoolean("arabic_future_preference", true);

        outState.putBoolean("boolIdVerb", boolIdVar);

        outState.putBoolean("boolHebrewVerb", boolHebrewVar);

        outState.putBoolean("boolArabicPast", boolArabicPastVar);
        outState.putBoolean("boolArabicFuture", boolArabicFutureVar);

    }

    public static class VerbsSettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // The resource must define each of the four keys as a switch. For a missing key,
            // findPreference returns null and the listener call fails; a different preference type
            // fails the cast. Either way onCreate stops.
            addPreferencesFromResource(R.xml.search_settings_verbs);

            SwitchPreference integerPreference = (SwitchPreference)findPreference("integer_preference_verbs");

            integerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // The new value arrives as an Object and its text form is parsed. "true" in
                    // any case gives true; any other text gives false.
                    integerVerbsEnabled = Boolean.parseBoolean(newValue.toString());

                    // getActivity is non-null only while the fragment is attached, which is the
                    // case while the user is flipping a switch on screen.
                    SharedPreferences boolIdVerbPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                    // Copies the value under a second key; apply writes it in the background.
                    // Returning true below lets the switch accept the change and store it under
                    // its own key as well.
                    boolIdVerbPref.edit().putBoolean("boolIdVerb", integerVerbsEnabled).apply();

                    return true;
                }
            });

            SwitchPreference hebrewPreference = (SwitchPreference)findPreference("hebrew_preference_verbs");

            hebrewPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // Same pattern as the integer switch, with the value copied to
                    // "boolHebrewVerb".
                    hebrewVerbsEnabled = Boolean.parseBoolean(newValue.toString());

                    SharedPreferences boolHebrewVerbPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                    boolHebrewVerbPref.edit().putBoolean("boolHebrewVerb", hebrewVerbsEnabled).apply();

                    return true;
                }
            });

            SwitchPreference arabicPastPreference = (SwitchPreference)findPreference("arabic_past_preference");

            arabicPastPreference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // Same pattern, with the value copied to "boolArabicPast".
                    arabicPastEnabled = Boolean.parseBoolean(newValue.toString());

                    SharedPreferences boolArabicPastVerbPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                    boolArabicPastVerbPref.edit().putBoolean("boolArabicPast", arabicPastEnabled).apply();

                    return true;
                }
            }));

            SwitchPreference arabicFuturePreference = (SwitchPreference)findPreference("arabic_future_preference");

            arabicFuturePreference.setOnPreferenceChangeListener((new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // Same pattern, with the value copied to "boolArabicFuture". The test list
                    // reads this key on create and on resume.
                    arabicFutureEnabled = Boolean.parseBoolean(newValue.toString());

                    SharedPreferences boolArabicFutureVerbPref = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

                    boolArabicFutureVerbPref.edit().putBoolean("boolArabicFuture", arabicFutureEnabled).apply();

                    return true;
                }
            }));
        }

    }
}
