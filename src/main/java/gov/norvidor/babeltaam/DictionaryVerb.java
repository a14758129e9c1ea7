/*
 * Shows a searchable list of verbs read from the VERBS table, each with a Hebrew word and past and
 * future forms. loadVerbs copies the table into three maps keyed by Id, then into four parallel
 * lists and the static verbs list that the adapter shows. Each change of the search text filters
 * the parallel lists into a new adapter. Four flags from the default shared preferences choose
 * which fields may match. onResume rereads the flags, so changes made in SearchSettingsVerbs apply
 * on return.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DictionaryVerb extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView leftText;
    private TextView rightText;
    private ImageButton button;
    private ImageButton settings;
    /**
     * Static, so it outlives the activity; onCreate replaces it with a new empty list before each
     * load.
     */
    public static ArrayList<VerbEntry> verbs;
    DictionaryDbHelper dbHelper;
    /**
     * Parallel lists: index i of ids, hebrewWords, pastForms and futureForms describes one verb,
     * and the search loop relies on that.
     */
    ArrayList<String> ids;
    ArrayList<String> hebrewWords;
    ArrayList<String> pastForms;
    ArrayList<String> futureForms;
    LinkedHashMap<String, String> hebrewMap;
    LinkedHashMap<String, String> pastMap;
    LinkedHashMap<String, String> futureMap;
    SearchView searchView;
    Boolean searchById, searchByHebrew, searchByPast, searchByFuture;

    /**
     * Checks ASCII digits only; digits of other scripts return false.
     */
    Boolean containsDigit(String str) {

        char[] chars = str.toCharArray();
        for (int i = 0; i != chars.length; i++)
            if (chars[i] >= '0' && chars[i] <= '9')
                return true;
        return false;
    }

    /**
     * Appends to ans each character from alef to tav, final forms included. Spaces, Latin letters,
     * digits and vowel points are dropped, so "כתב 2" gives "כתב". Callers pass "" to get just the
     * letters.
     */
    String extractHebrew(String str, String ans) {

        char[] chars = str.toCharArray();
        for (int i = 0; i != chars.length; i++)
            if (chars[i] >= 'א' && chars[i] <= 'ת')
                ans += chars[i];
        return ans;
    }

    /**
     * Needs recyclerView and verbs to be set first; onCreate assigns both before calling it.
     */
    public void loadVerbs() {
        dbHelper = new DictionaryDbHelper(this);
        // A failure to create or open the database is only printed, and the query below still
        // runs.
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkedHashMap keeps first-insert order, so a repeated Id keeps its first position but
        // takes the values of its last row.
        hebrewMap = new LinkedHashMap<String, String>();
        pastMap = new LinkedHashMap<String, String>();
        futureMap = new LinkedHashMap<String, String>();
        Cursor cursor = dbHelper.query("VERBS", null, null, null, null, null, null);
        int id = cursor.getColumnIndex("Id");
        ids = new ArrayList<String>();
        hebrewWords = new ArrayList<String>();
        pastForms = new ArrayList<String>();
        futureForms = new ArrayList<String>();
        // All three maps receive the same keys in the same order, so their iterators below stay in
        // step.
        while (cursor.moveToNext()) {
            hebrewMap.put(cursor.getString(id), cursor.getString(cursor.getColumnIndex("Hebrew")));
            pastMap.put(cursor.getString(id), cursor.getString(cursor.getColumnIndex("Past")));
            futureMap.put(cursor.getString(id), cursor.getString(cursor.getColumnIndex("Future")));
        }
        cursor.close();
        dbHelper.close();
        Iterator<Map.Entry<String, String>> it = hebrewMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> it2 = pastMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> it3 = futureMap.entrySet().iterator();
        // it2 and it3 need no hasNext check because each map holds as many entries as hebrewMap.
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            Map.Entry<String, String> entry2 = it2.next();
            Map.Entry<String, String> entry3 = it3.next();
            // String.valueOf turns a null column value into the text "null".
            ids.add(String.valueOf(entry.getKey()));
            hebrewWords.add(String.valueOf(entry.getValue()));
            pastForms.add(String.valueOf(entry2.getValue()));
            futureForms.add(String.valueOf(entry3.getValue()));
        }
        for (int i = 0; i < ids.size(); i++) {
            verbs.add(new VerbEntry(ids.get(i), hebrewWords.get(i), pastForms.get(i), futureForms.get(i)));
        }
        adapter = new HebrewListAdapter(verbs);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_word);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchById = preferences.getBoolean("boolIdVerb", true);
        searchByHebrew = preferences.getBoolean("boolHebrewVerb", true);
        searchByPast = preferences.getBoolean("boolArabicPast", true);
        searchByFuture = preferences.getBoolean("boolArabicFuture", true);
        recyclerView = findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);
        dbHelper = new DictionaryDbHelper(this);
        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("חיפוש");
        searchView.setQueryRefinementEnabled(true);
        searchView.bringToFront();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        verbs = new ArrayList<VerbEntry>();
        loadVerbs();

        leftText = findViewById(R.id.leftText);
        // GONE removes leftText from the layout; INVISIBLE keeps the space taken by rightText and
        // button.
        leftText.setVisibility(View.GONE);
        rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.INVISIBLE);
        button = findViewById(R.id.button);
        button.setVisibility(View.INVISIBLE);
        settings = findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchSettingsVerbs.class);
                startActivity(intent);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering has
                // already run on each text change.
                return false;
            }

            @Override public boolean onQueryTextChange(String query) {
                // Only the query is lowercased; the stored fields are compared as read.
                query = query.toLowerCase();
                // Letters-only form of the query, used by the form checks. With all four flags
                // off, nothing matches.
                final String qtHebrew = extractHebrew(query, "");
                ArrayList<VerbEntry> new_verbs = new ArrayList<VerbEntry>();
                for (int i = 0; i < ids.size(); i++) {

                    String id = ids.get(i);
                    String hebrew = hebrewWords.get(i);

                    // A query holding any digit, or no Hebrew letter, can match only by Id or
                    // Hebrew text, never by a past or future form. For example, "כתב 2" and "abc"
                    // skip the form checks; an empty query still matches them all.
                    Boolean skipForms = containsDigit(query) || (qtHebrew.isEmpty() && !query.isEmpty());
                    // The form checks compare letters only on both sides, so spacing and vowel
                    // points in a stored form do not block a match.
                    String qtPast = extractHebrew(pastForms.get(i), "");
                    String qtFuture = extractHebrew(futureForms.get(i), "");

                    // Id and Hebrew use the full query, while past and future use qtHebrew.
                    // Example: the query "כת" with only searchByPast on matches any verb whose
                    // past form contains those letters.
                    boolean addToVerbs = (searchById && id.contains(query)) || (searchByHebrew && hebrew.contains(query)) || (searchByPast && qtPast.contains(qtHebrew) && !skipForms) || (searchByFuture && qtFuture.contains(qtHebrew) && !skipForms);
                    if (addToVerbs) {
                        new_verbs.add(new VerbEntry(ids.get(i), hebrewWords.get(i), pastForms.get(i), futureForms.get(i)));
                    }
                }

                // Builds a new adapter on each text change over fresh VerbEntry copies; the static
                // verbs list itself is not filtered.
                adapter = new HebrewListAdapter(new_verbs);
                recyclerView.setAdapter(adapter);
                return true;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onResume runs after this and rereads the same keys from preferences, so its values
        // replace these.
        searchById = savedInstanceState.getBoolean("boolIdVerb", true);
        searchByHebrew = savedInstanceState.getBoolean("boolHebrewVerb", true);
        searchByPast = savedInstanceState.getBoolean("boolArabicPast", true);
        searchByFuture = savedInstanceState.getBoolean("boolArabicFuture", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the flags after SearchSettingsVerbs returns; the list on screen is not filtered
        // again until the search text changes.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        searchById = preferences.getBoolean("boolIdVerb", true);
        searchByHebrew = preferences.getBoolean("boolHebrewVerb", true);
        searchByPast = preferences.getBoolean("boolArabicPast", true);
        searchByFuture = preferences.getBoolean("boolArabicFuture", true);
    }
}
