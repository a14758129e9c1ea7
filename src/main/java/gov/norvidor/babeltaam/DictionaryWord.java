package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity that lists every dictionary row and filters it live as the search text changes. The
 * list is static, so every instance of this activity shares it.
 */
public class DictionaryWord extends AppCompatActivity {
    public static ArrayList<DictionaryEntry> words;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;
    private TextView leftLabel;
    private TextView rightLabel;
    private ImageButton reverseButton;
    private ImageButton settingsButton;
    SearchView searchView;
    LinkedHashMap<String, String> hebrewById;
    LinkedHashMap<String, String> titleById;
    LinkedHashMap<String, String> arabicById;
    ArrayList<String> ids, titles, hebrewWords, arabicWords;
    Boolean showId, showTitle, showHebrew, showArabic;

    //this method checks if there is a digit in a String.
    Boolean containsDigit (String input)
    {
        // Only the ASCII digits 0-9 count; digits from other scripts and an empty string give
        // false.
        char[] stringChars = input.toCharArray();
        for ( int i = 0; i != stringChars.length; i++ )
        {
            if (stringChars[i] >= '0' && stringChars[i] <= '9')
            {
                return true;
            }
        }
        return false;
    }

    //Appends to output every character of input except those between U+0591 and U+06ED that are not Hebrew letters (U+05D0-U+05EA), which drops the niqqud marks.
    String stripNiqqud(String input, String output) {

        // The result is output plus the kept characters, so pass an empty string to get only the
        // stripped text. Hebrew letters with vowel points come back as bare letters.
        char[] stringChars = input.toCharArray();
        for ( int i = 0; i != stringChars.length; i++ )
        {
            if ((stringChars[i] < '\u0591' || stringChars[i] > '\u06ed') || (stringChars[i] >= '\u05d0' && stringChars[i] <= '\u05ea'))
            {
                output += stringChars[i];
            }
        }
        return output;
    }

    //Loads the words from the database and shows them in the recycler view.
    public void loadWords()
    {
        //New DataBaseHelper is made here. First, create, then open.
        DictionaryDbHelper dbHelper = new DictionaryDbHelper(this);
        // createDatabase must run before openDatabase. A SQLException from either is rethrown, so
        // onCreate fails rather than showing an empty list.
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        }
        catch (SQLException e) {
            throw e;
        }

        //Then a new Linked Hash Map is made and then the following,
        // The table is queried and the index of the id column is determined.
        // Then the lists are declared.
        hebrewById = new LinkedHashMap<String, String>();
        titleById = new LinkedHashMap<String, String>();
        arabicById = new LinkedHashMap<String, String>();
        Cursor cursor = dbHelper.query("DICTIONARY",
                null, null, null, null, null, null);
        int idIndex = cursor.getColumnIndex("Id");
        ids = new ArrayList<String>();
        titles = new ArrayList<String>();
        hebrewWords = new ArrayList<String>();
        arabicWords = new ArrayList<String>();
        //Now I go through the rows using the cursor.
        while (cursor.moveToNext())
        {
            // Every row goes into all three maps, so they always hold the same keys in the same
            // order.
            hebrewById.put(cursor.getString(idIndex),
                    cursor.getString(cursor.getColumnIndex("Hebrew")));
            titleById.put(cursor.getString(idIndex),
                    cursor.getString(cursor.getColumnIndex("Title")));
            arabicById.put(cursor.getString(idIndex),
                    cursor.getString(cursor.getColumnIndex("Arabic")));
        }


        // The three iterators advance in step. This relies on the identical key order built above,
        // so it2 and it3 never run out before it1.
        Iterator<Map.Entry<String, String>> it1 = hebrewById.entrySet().iterator();
        Iterator<Map.Entry<String, String>> it2 = titleById.entrySet().iterator();
        Iterator<Map.Entry<String, String>> it3 = arabicById.entrySet().iterator();
        while (it1.hasNext()) {
            Map.Entry<String, String> hebrewById = it1.next();
            Map.Entry<String, String> titleById = it2.next();
            Map.Entry<String, String> arabicById = it3.next();

            // String.valueOf turns a null cell into the text "null", so the search below never
            // calls contains on null.
            ids.add(String.valueOf(hebrewById.getKey()));
            hebrewWords.add(String.valueOf(hebrewById.getValue()));
            titles.add(String.valueOf(titleById.getValue()));
            arabicWords.add(String.valueOf(arabicById.getValue()));

        }
        //This is the end of Cursor Based Database SQL method. Below is Syntax for setting up the recycler view.
        cursor.close();
        dbHelper.close();
        // Entries are appended to words, not replacing it, so words must be a fresh list before
        // each call, as onCreate makes it.
        for (int x = 0; x < (ids.size()); x++) {
            words.add(new DictionaryEntry(ids.get(x), hebrewWords.get(x), titles.get(x), arabicWords.get(x)));
        }

        adapter = new WordListAdapter(words);
        recyclerView.setAdapter(adapter);
    }
    //The end of loadWords()
        //The onCreate for the dictionary portion below
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_word);

        //Check sharedPreferences for search filters, whether to search by Hebrew, ID, Title, or Arabic. Values are either True or False (Boolean)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each filter defaults to true when it has never been saved.
        showId = prefs.getBoolean("boolId", true);
        showTitle = prefs.getBoolean("boolTitle", true);
        showHebrew = prefs.getBoolean("boolHebrew", true);
        showArabic = prefs.getBoolean("boolArabic", true);

        // Set up the recycler view and the search view
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        searchView= findViewById(R.id.searchView);
        searchView.setQueryHint("חיפוש");
        searchView.setQueryRefinementEnabled(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // words and recyclerView must both be set before loadWords, which fills the first and sets
        // the adapter on the second.
        words = new ArrayList<DictionaryEntry>();

        //load database/navigation header related UI variables
        loadWords();
        leftLabel = findViewById(R.id.leftText);
        leftLabel.setText("ערבית");
        rightLabel = findViewById(R.id.rightText);
        rightLabel.setText("עברית");
        reverseButton = findViewById(R.id.button);
        settingsButton = findViewById(R.id.settings);


        settingsButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                Intent popup = new Intent (getApplicationContext(), SearchSettingsActivity.class);
                startActivity(popup);
            }
        });
        // Assign listener to button.
        reverseButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                Intent startReverse = new Intent (getApplicationContext(), ReverseWord.class);
                Bundle trans = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),
                        android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                // This activity finishes before ReverseWord starts, so pressing back there does
                // not return here.
                finish();
                startActivity(startReverse, trans);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                //Whenever text is inserted into the search textview, the recycler view updates in real time.

                String lowerNew = newText.toLowerCase();
                // The query is stripped once here, and each Arabic entry is stripped the same way
                // inside the loop, so both sides are compared without vowel marks.
                String stripped = stripNiqqud(lowerNew, "");

                ArrayList<DictionaryEntry> temp = new ArrayList<DictionaryEntry>();
                for (int x = 0; x < ids.size(); x++) {

                    String id = ids.get(x);
                    String heb = hebrewWords.get(x);
                    String tit = titles.get(x);
                    // A query containing any digit, or left empty once stripped (Arabic script, for
                    // example), never matches on Arabic, only on Id, Hebrew or Title.
                    Boolean skipArabic = containsDigit(lowerNew) || (stripped.isEmpty() && !lowerNew.isEmpty());
                    String arab = stripNiqqud(arabicWords.get(x), "");

                    // Search filters based on preferences.
                    if (((showId && id.contains(lowerNew)) || (showHebrew && heb.contains(lowerNew))) || (showTitle && tit.contains(lowerNew)) || (showArabic && arab.contains(stripped) && !skipArabic)) {
                        temp.add(new DictionaryEntry(ids.get(x), hebrewWords.get(x), titles.get(x), arabicWords.get(x)));
                    }

                }


                // A new adapter is built on every change; the full list in words stays as loaded.
                adapter = new WordListAdapter(temp);
                recyclerView.setAdapter(adapter);

                return true;
            }
        });
        searchView.bringToFront();

    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        //Read the search filters from the saved state, whether to search by Hebrew, ID, Title, or Arabic. Values are either True or False (Boolean)
        showId = savedInstanceState.getBoolean("boolId", true);
        showTitle = savedInstanceState.getBoolean("boolTitle", true);
        showHebrew = savedInstanceState.getBoolean("boolHebrew", true);
        showArabic = savedInstanceState.getBoolean("boolArabic", true);
    }
//The final portion of this activity is the onResume, which reloads the search settings
    @Override
    protected void onResume() {
        super.onResume();

        //Check sharedPreferences for search filters, whether to search by Hebrew, ID, Title, or Arabic. Values are either True or False (Boolean)
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Rereading here picks up changes made in SearchSettingsActivity, but the list is only
        // refiltered on the next text change.
        showId = prefs.getBoolean("boolId", true);
        showTitle = prefs.getBoolean("boolTitle", true);
        showHebrew = prefs.getBoolean("boolHebrew", true);
        showArabic = prefs.getBoolean("boolArabic", true);
    }
}
//End of Dictionary Word Activity
