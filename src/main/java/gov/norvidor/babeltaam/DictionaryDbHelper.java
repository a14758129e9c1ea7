package gov.norvidor.babeltaam;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships Dictionary.db as an asset and copies it to dbPath + dbName on first use. Reads go through
 * openDatabase and query.
 */
public class DictionaryDbHelper extends SQLiteOpenHelper{
    /**
     * Joined to dbName with no separator, giving
     * "data/data/gov.norvidor.babeltaam/assetsDictionary.db".
     */
    private static String dbPath = "data/data/gov.norvidor.babeltaam/assets";
    private static String dbName = "Dictionary.db";
    private static String TABLE_NAME = "DICTIONARY";
    private SQLiteDatabase db;
    private final Context context;

    public DictionaryDbHelper(Context c){
        super(c,dbName,null,1);
        this.context = c;
    }

    /**
     * True only if the file opens read-only. A SQLiteException means it is missing or unreadable
     * and gives false.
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


    private void copyDatabase() throws IOException{
        InputStream input = context.getAssets().open(dbName);
        String outputFileName = dbPath + dbName;
        OutputStream output = new FileOutputStream(outputFileName);
        // Copies up to 10 bytes per read, and a read of -1 ends the loop. An existing file at the
        // target is overwritten.
        byte [] buffer = new byte[10];
        int length;
        while((length = input.read(buffer)) > 0){
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        input.close();
    }


    /**
     * Only tableName is used, and every row and column is returned. openDatabase must have run
     * first, since db is null until then.
     */
    public Cursor query(String tableName,String[] columns,String selection,String[]selectionArgs,
                        String groupBy,String sort,String orderBy){
        return db.rawQuery("SELECT * FROM " + tableName,null);
    }

    //copies the database from the assets if there's not one already available
    public void createDatabase(){
        boolean dbExist = checkDatabase();
        if (dbExist){
            // Opening the helper's own database runs onUpgrade when the version given to the
            // constructor is above the stored one, and that copies the newer asset over this file.
            this.getReadableDatabase();
        } else{
            //By calling 'this.getReadableDatabase' we will create an empty database in the right location
            this.getReadableDatabase();

            try{
                //copy the db from the assets folder over the empty database
                copyDatabase();
            } catch (IOException e){
                // A failed copy aborts with an Error instead of going on without data.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase(){
        //open the database
        db = SQLiteDatabase.openDatabase(dbPath + dbName,null,SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close(){
        // db is opened separately by openDatabase, so it is closed here before the helper's own
        // connection.
        if (db != null){
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){
        //We don't need to create an empty database for Dictionary because we have pre-existing one
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){
        // The constructor passes version 1. A failed copy is only printed.
        if (newVersion > oldVersion){
            try{
                copyDatabase();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
