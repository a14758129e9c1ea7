/*
 * Shows a searchable dictionary list: loadDictionary reads the DICTIONARY table into four parallel
 * lists of id, title, Hebrew and Arabic text, then fills the static dictionaryWords list and hands
 * it to a WordListAdapter on the RecyclerView. Each change to the search text builds a new
 * filtered list from the same parallel lists and swaps in a new adapter. Four flags choose which
 * fields the search matches; they are read from default SharedPreferences under the keys
 * SearchSettingsActivity writes, in onCreate and again in onResume. Buttons open the settings
 * screen or replace this screen with DictionaryWord.
 */
package gov.norvidor.babeltaam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

public class ReverseWord extends AppCompatActivity
{

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageButton dictionaryButton;
    private ImageButton settingsButton;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    public static ArrayList<DictionaryEntry> dictionaryWords;

    ArrayList<String> ids;
    ArrayList<String> titles;
    ArrayList<String> hebrewWords;
    ArrayList<String> arabicWords;

    DictionaryDbHelper dbHelper;

    LinkedHashMap<String, String> hebrewById;
    LinkedHashMap<String, String> titleById;
    LinkedHashMap<String, String> arabicById;

    SearchView searchView;

    Boolean showId;
    Boolean showTitle;
    Boolean showHebrew;
    Boolean showArabic;

    /**
     * Only the ASCII characters 0 to 9 count; other digit characters return false.
     */
    Boolean containsDigit(String word)
    {
        char stringCharacters[] = word.toCharArray();
        for (int i = 0; i != stringCharacters.length; i++)
        {
            char x = stringCharacters[i];

            if (x >= '0' && x <= '9')
                return true;
        }
        return false;
    }

    /**
     * Appends to finalWord each character of word whose code lies from 1488 to 1514 and drops the
     * rest; e.g. "ab1" with an empty finalWord returns an empty string.
     */
    String appendHebrewLetters(String word, String finalWord)
    {
        char stringCharacters[] = word.toCharArray();

        for (int i = 0; i != stringCharacters.length; i++)
        {
            char x = stringCharacters[i];

            if (x >= 1488 && x <= 1514)
            {
                finalWord += Character.toString(x);
            }
        }
        return finalWord;
    }

    public void loadDictionary()
    {
        dbHelper = new DictionaryDbHelper(this);
        // Failures to create or open the database are only printed, and the query below still
        // runs.
        try
        {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Keyed by Id in insertion order, so the three maps share one key order and their
        // iterators stay aligned; a repeated Id overwrites the value but keeps its first position.
        hebrewById = new LinkedHashMap<String, String>();
        titleById = new LinkedHashMap<String, String>();
        arabicById = new LinkedHashMap<String, String>();
        Cursor cursor = dbHelper.query("DICTIONARY", null, null, null, null, null, null);
        int columnIndex = cursor.getColumnIndex("Id");

        ids = new ArrayList<String>();
        titles = new ArrayList<String>();
        hebrewWords = new ArrayList<String>();
        arabicWords = new ArrayList<String>();

        while (cursor.moveToNext())
        {
            hebrewById.put(cursor.getString(columnIndex), cursor.getString(cursor.getColumnIndex("Hebrew")));
            titleById.put(cursor.getString(columnIndex), cursor.getString(cursor.getColumnIndex("Title")));
            arabicById.put(cursor.getString(columnIndex), cursor.getString(cursor.getColumnIndex("Arabic")));
        }

        Iterator<Map.Entry<String, String>> hebrewIterator = hebrewById.entrySet().iterator();
        Iterator<Map.Entry<String, String>> titleIterator = titleById.entrySet().iterator();
        Iterator<Map.Entry<String, String>> arabicIterator = arabicById.entrySet().iterator();
        while (hebrewIterator.hasNext())
        {
            Map.Entry<String, String> hebrewHashMapEntry = hebrewIterator.next();
            Map.Entry<String, String> titleHashMapEntry = titleIterator.next();
            Map.Entry<String, String> arabicHashMapEntry = arabicIterator.next();
            // String.valueOf turns a null column value into the text "null", which is then listed
            // and searchable like any word.
            ids.add(String.valueOf(hebrewHashMapEntry.getKey()));
            hebrewWords.add(String.valueOf(hebrewHashMapEntry.getValue()));
            titles.add(String.valueOf(titleHashMapEntry.getValue()));
            arabicWords.add(String.valueOf(arabicHashMapEntry.getValue()));
        }

        cursor.close();
        dbHelper.close();

        // Appends to the static list, so onCreate must reset dictionaryWords before calling this.
        for (int i = 0; i < ids.size(); i++)
        {
            dictionaryWords.add(new DictionaryEntry(ids.get(i),arabicWords.get(i),titles.get(i),hebrewWords.get(i)));
        }

        adapter = new WordListAdapter(dictionaryWords);
        // recyclerView must already be found, which onCreate does before calling loadDictionary.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        showId = prefs.getBoolean("boolId",true);
        showTitle = prefs.getBoolean("boolTitle",true);
        showHebrew = prefs.getBoolean("boolHebrew",true);
        showArabic = prefs.getBoolean("boolArabic",true);

        // The flags above are read before the layout is set, so the search listener sees them from
        // the first keystroke.
        setContentView(R.layout.activity_dictionary_word);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        // Replaced by a new helper inside loadDictionary.
        dbHelper = new DictionaryDbHelper(this);

        searchView = findViewById(R.id.searchView);
        searchView.setQueryHint("חיפוש");
        searchView.setQueryRefinementEnabled(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        dictionaryWords = new ArrayList<DictionaryEntry>();
        loadDictionary();

        leftTextView = findViewById(R.id.leftText);
        leftTextView.setText("עברית");

        rightTextView = findViewById(R.id.rightText);
        rightTextView.setText("ערבית");

        dictionaryButton = findViewById(R.id.button);
        dictionaryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getApplicationContext(), DictionaryWord.class);
                Bundle bundle = android.support.v4.app.ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                // This screen is finished before DictionaryWord starts, with fade animations
                // between the two.
                finish();
                startActivity(intent, bundle);
            }
        });

        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), SearchSettingsActivity.class);
                startActivity(intent);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens on text change.
                return false;
            }

            // Filters the list on every change of the query text
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // id, Hebrew and title are matched by substring against the lowercased query.
                // Arabic is matched after both sides are reduced to characters in the 1488 to 1514
                // range, and is skipped whenever the query has a digit or no character in that
                // range.
                newText = newText.toLowerCase();
                String text = appendHebrewLetters(newText, "");
                ArrayList<DictionaryEntry> searchDictionaryWords = new ArrayList<DictionaryEntry>();

                for (int i = 0; i < ids.size(); i++)
                {
                    String id = ids.get(i);
                    String hebrew = hebrewWords.get(i);
                    String title = titles.get(i);
                    // Examples: a query of "12" has a digit, and "abc" has no character in the
                    // range, so both skip the Arabic test.
                    Boolean skipArabic = containsDigit(newText) || (text.isEmpty() && !newText.isEmpty());
                    String arabic = appendHebrewLetters(arabicWords.get(i), "");

                    // An empty query matches every row through the Arabic test while showArabic is
                    // on; with all four flags off nothing matches.
                    if (showId && id.contains(newText)
                            || showHebrew && hebrew.contains(newText)
                            || showTitle && title.contains(newText)
                            || (showArabic && arabic.contains(text) && !skipArabic))
                    {
                        searchDictionaryWords.add(new DictionaryEntry(ids.get(i), arabicWords.get(i), titles.get(i), hebrewWords.get(i)));
                    }
                }
                // A new adapter is built for every change, replacing the full list shown after
                // loading.
                adapter = new WordListAdapter(searchDictionaryWords);
                recyclerView.setAdapter(adapter);
                return true;
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // These values come from the bundle with true as default, but onResume runs afterwards and
        // overwrites all four from SharedPreferences.
        showId = savedInstanceState.getBoolean("boolId",true);
        showTitle = savedInstanceState.getBoolean("boolTitle",true);
        showHebrew = savedInstanceState.getBoolean("boolHebrew",true);
        showArabic = savedInstanceState.getBoolean("boolArabic",true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-reading here picks up switches changed in the settings screen when the user returns
        // to this one.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        showId = prefs.getBoolean("boolId",true);
        showTitle = prefs.getBoolean("boolTitle",true);
        showHebrew = prefs.getBoolean("boolHebrew",true);
        showArabic = prefs.getBoolean("boolArabic",true);
    }
}
