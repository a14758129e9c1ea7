/*
 * Lists, as cards, the test entries that belong to one test number. It opens a bundled database
 * through its helper, reads every row of the TestDic table, and keeps only the rows whose TestNum
 * equals the number passed in the intent. The kept rows go into the static testEntries list, which
 * feeds a card adapter. Search options are read from default shared preferences on create and
 * again on every resume, so changes made on the settings screen apply when the user comes back.
 * Two buttons open the settings screen and the practice screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class TestDict extends AppCompatActivity {
    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView.Adapter testAdapter;

    private RecyclerView recyclerView;

    TestDicDbHelper dbHelper;

    ArrayList<String> hebrewWords;
    ArrayList<String> arabicWords;
    ArrayList<String> arabicFutureWords;
    ArrayList<String> testNumbers;
    ArrayList<String> testNumberCopies;

    ArrayList<Boolean> verbBools;

    LinkedHashMap<String, String> hebrewMap;
    LinkedHashMap<String, String> arabicMap;
    LinkedHashMap<String, String> arabicFutureMap;
    LinkedHashMap<String, String> testNumMap;
    LinkedHashMap<String, String> verbBoolMap;
    LinkedHashMap<String, String> knowMap;

    ArrayList<String> ids;
    /**
     * Static, so other classes can reach the current list. onCreate replaces it with a fresh list
     * before each load, and loadTestEntries appends to it.
     */
    public static ArrayList<TestEntry> testEntries;

    Boolean hebrewTestEnabled;
    Boolean arabicTestEnabled;
    Boolean arabicFutureEnabled;

    String testNumKnow;

    private int testNum;

    private ImageButton settingsButton;
    private Button practiceButton;

    public void loadTestEntries(){

        dbHelper = new TestDicDbHelper(this);

        // Failures while creating or opening the database are only printed. The query below still
        // runs on the helper.
        try
        {
            dbHelper.createDatabase();
            dbHelper.openDatabase();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        hebrewMap = new LinkedHashMap<String, String>();
        arabicFutureMap = new LinkedHashMap<String, String>();
        arabicMap = new LinkedHashMap<String, String>();
        testNumMap = new LinkedHashMap<String, String>();
        verbBoolMap = new LinkedHashMap<String, String>();
        knowMap = new LinkedHashMap<String, String>();

        // Fetches all columns and all rows with no filter or ordering. The TestNum filter is
        // applied in memory afterwards.
        Cursor c = dbHelper.query("TestDic", null, null, null, null, null, null);

        int idIndex = c.getColumnIndex("Id");

        ids = new ArrayList<String>();

        arabicWords = new ArrayList<String>();
        hebrewWords = new ArrayList<String>();
        arabicFutureWords = new ArrayList<String>();
        verbBools = new ArrayList<Boolean>();
        testNumbers = new ArrayList<String>();
        testNumberCopies = new ArrayList<String>();

        while (c.moveToNext()) {

            // Every map is keyed by Id, so a repeated Id overwrites the earlier row's values but
            // keeps its first position; duplicate rows collapse into one entry. Column indexes are
            // looked up again for each row.
            hebrewMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Hebrew")));
            arabicFutureMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("ArabicFuture")));
            arabicMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Arabic")));
            testNumMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("TestNum")));
            verbBoolMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("VerbBool")));
            knowMap.put(c.getString(idIndex), c.getString(c.getColumnIndex("Know")));

        }

        // LinkedHashMap iterates in insertion order, and all six maps received the same keys in
        // the same order. Advancing the iterators together therefore keeps each step on one row,
        // which is why only the Hebrew iterator is checked with hasNext.
        Iterator<Map.Entry<String, String>> entries = hebrewMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> arFutEntries = arabicFutureMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> arEntries = arabicMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> testNumEntries = testNumMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> testVerbBoolEntries = verbBoolMap.entrySet().iterator();
        Iterator<Map.Entry<String, String>> testKnowEntries = knowMap.entrySet().iterator();

        while (entries.hasNext()) {

            Map.Entry<String, String> entry = entries.next();

            Map.Entry<String, String> arFutEntry = arFutEntries.next();

            Map.Entry<String, String> arEntry = arEntries.next();

            Map.Entry<String, String> testNumEntry = testNumEntries.next();

            Map.Entry<String, String> testVerbBoolEntry = testVerbBoolEntries.next();

            Map.Entry<String, String> testKnowEntry = testKnowEntries.next();

            ids.add(String.valueOf(entry.getKey()));

            hebrewWords.add(String.valueOf(entry.getValue()));

            arabicFutureWords.add(String.valueOf(arFutEntry.getValue()));

            arabicWords.add(String.valueOf(arEntry.getValue()));

            testNumbers.add(String.valueOf(testNumEntry.getValue()));

            // Only text equal to "true", ignoring case, gives true. "1" or "0" both give false,
            // and a null column becomes "null", which also gives false.
            verbBools.add(Boolean.valueOf(String.valueOf(testVerbBoolEntry.getValue())));

            testNumberCopies.add(String.valueOf(testNumEntry.getValue()));

        }

        // The cursor and helper are closed only after every value has been copied out into the
        // lists.
        c.close();
        dbHelper.close();

        for(int i=0; i<ids.size(); i++) {

            // Every TestNum must parse as an integer; a null column becomes the text "null" and
            // parseInt throws. For example, with testNum 2, rows with TestNum "2" are kept and
            // rows with "1" or "3" are skipped.
            if(Integer.parseInt(testNumbers.get(i)) == testNum){

                testEntries.add(new TestEntry(ids.get(i), arabicWords.get(i), arabicFutureWords.get(i), hebrewWords.get(i), verbBools.get(i),
                        testNumbers.get(i), testNumberCopies.get(i)));

            }

        }

        // Needs recyclerView to be set already, so onCreate must find it before calling this
        // method.
        testAdapter = new TestCardAdapter(testEntries);

        recyclerView.setAdapter(testAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_dict);

        Intent testIntent = getIntent();

        // Falls back to test 1 when the launching intent carries no number.
        testNum = testIntent.getIntExtra("TestNum", 1);

        SharedPreferences sharedTestPreferenceValue = PreferenceManager.getDefaultSharedPreferences(this);

        arabicFutureEnabled = sharedTestPreferenceValue.getBoolean("boolArabicFuture", true);

        hebrewTestEnabled = sharedTestPreferenceValue.getBoolean("boolHebrewTest", true);

        arabicTestEnabled = sharedTestPreferenceValue.getBoolean("boolArabicTest", true);

        // Stored as text, with "3" as the default.
        testNumKnow = sharedTestPreferenceValue.getString("testNumKnow", "3");

        recyclerView = findViewById(R.id.my_recycler_view);

        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();

        // A pool limit of 0 for view type 0 means views of that type are never kept in the shared
        // pool for reuse.
        recycledViewPool.setMaxRecycledViews(0, 0);

        // Tells the list that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        dbHelper = new TestDicDbHelper(this);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must be assigned before loadTestEntries runs, because that method appends to this list.
        testEntries = new ArrayList<TestEntry>();

        loadTestEntries();

        settingsButton = findViewById(R.id.settings);

        settingsButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), SearchSettingsActivity.class);

                startActivity(intent);

            }

        });

        practiceButton = findViewById(R.id.btnPractice);

        practiceButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent practiceIntent = new Intent(getApplicationContext(), TestPractices.class);

                startActivity(practiceIntent);

            }

        });

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){

        super.onRestoreInstanceState(savedInstanceState);

        // Uses the same keys and defaults as the preference reads. onResume runs after this and
        // overwrites these values from shared preferences.
        hebrewTestEnabled = savedInstanceState.getBoolean("boolHebrewTest",true);

        arabicTestEnabled = savedInstanceState.getBoolean("boolArabicTest", true);

        arabicFutureEnabled = savedInstanceState.getBoolean("boolArabicFuture",true);

        testNumKnow = savedInstanceState.getString("testNumKnow", "3");

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs after onCreate and after every return from another screen, so toggles changed in
        // settings apply without recreating the activity. Only these values are refreshed here;
        // the card list is not reloaded.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        hebrewTestEnabled = preferences.getBoolean("boolHebrewTest", true);

        arabicTestEnabled = preferences.getBoolean("boolArabicTest", true);

        arabicFutureEnabled = preferences.getBoolean("boolArabicFuture", true);

        testNumKnow = preferences.getString("testNumKnow", "3");

    }

}
