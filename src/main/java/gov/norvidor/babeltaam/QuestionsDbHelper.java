/*
 * Keeps a prebuilt quiz database from the app's assets as a file at a fixed path and reads it from
 * there. createDatabase probes that path read-only; when nothing opens, it lets the helper create
 * its own database and then copies the asset bytes to the path. openDatabase must run before
 * query, since query uses the db field, which stays null until then. close releases that handle
 * and then the helper's own.
 */
package gov.norvidor.babeltaam;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuestionsDbHelper extends SQLiteOpenHelper{
    /**
     * Names both the asset that is copied and the helper's own database passed to super.
     */
    private static String dbName = "QuestionsDb.db";
    /**
     * An instance field here, but still joined directly, giving
     * "data/data/gov.norvidor.babeltaam/assetsQuestionsDb.db".
     */
    private String dbPath = "data/data/gov.norvidor.babeltaam/assets";
    private SQLiteDatabase db;
    private final Context context;

    public QuestionsDbHelper(Context c){
        // Version 10: when the helper's database holds a lower stored version, opening it runs
        // onUpgrade, which recopies the asset.
        super(c,dbName,null,10);
        this.context = c;
        Log.e("Path 1", dbPath);
    }

    /**
     * Returns true only when a read-only open of dbPath + dbName succeeds; the probe handle is
     * closed at once, and an SQLiteException counts as "absent" instead of propagating.
     */
    private boolean checkDatabase(){
        boolean checkIfDbExists = true;
        SQLiteDatabase db = null;

        try{
            db = SQLiteDatabase.openDatabase(dbPath + dbName,null,SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e){
        }

        if (db != null){
            db.close();
        }

        if (db == null){
            checkIfDbExists = false;
        }
        return checkIfDbExists;
    }

    /**
     * Streams the asset to the target file in 10-byte chunks, replacing any file already there;
     * the loop ends when read returns -1 at the end of the asset.
     */
    private void copyDatabase() throws IOException{
        InputStream input = context.getAssets().open(dbName);
        String outputFileName = dbPath + dbName;
        OutputStream output = new FileOutputStream(outputFileName);
        byte [] buffer = new byte[10];
        int length;
        while((length = input.read(buffer)) > 0){
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        input.close();
    }

    public Cursor query(String tableName,String[] columns,String selection,String[]selectionArgs,
                        String groupBy,String sort,String orderBy){
        // Every parameter is ignored and all rows of table quiz are returned; calling this before
        // openDatabase throws a NullPointerException because db is still null.
        return db.rawQuery("SELECT * FROM quiz",null);
    }

    public void createDatabase(){
        boolean dbExist = checkDatabase();
        if (dbExist){
            // Opening the helper's own database runs onUpgrade when the version given to the
            // constructor is above the stored one, and that copies the newer asset over this file.
            this.getReadableDatabase();
        } else{
            // Runs first so the helper creates its own database, and only then is the asset
            // copied.
            this.getReadableDatabase();
            try{
                copyDatabase();
            } catch (IOException e){
                // A failed copy is rethrown as an Error, which catch (Exception) blocks in callers
                // do not catch.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase(){
        db = SQLiteDatabase.openDatabase(dbPath + dbName,null,SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close(){
        // The null check lets close run even when openDatabase was never called.
        if (db != null){
            db.close();
        }
        super.close();
    }

    /**
     * Left empty because the schema and rows come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){
        if (newVersion > oldVersion){
            try{
                copyDatabase();
            } catch (IOException e){
                // An upgrade copy failure is only printed, so the upgrade itself still finishes.
                e.printStackTrace();
            }
        }
    }
}
