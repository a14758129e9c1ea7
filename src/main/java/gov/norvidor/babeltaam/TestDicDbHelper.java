/*
 * Keeps a read-only copy of the TestDic.db asset at a fixed path and returns cursors over it.
 * Callers run createDatabase so the file exists, which copies the asset when a read-only open
 * fails. openDatabase then fills the db field, and only after that can query run. close releases
 * both that handle and the helper's own. Version 1 is passed to the helper, so onUpgrade copies
 * the asset again only after that number is raised.
 */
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

public class TestDicDbHelper extends SQLiteOpenHelper{
    /**
     * With dbName appended directly, this gives "data/data/gov.norvidor.babeltaam/assetsTestDic.db".
     */
    private static String dbPath = "data/data/gov.norvidor.babeltaam/assets";
    private static String dbName = "TestDic.db";
    private SQLiteDatabase db;
    private final Context context;

    public TestDicDbHelper(Context c){
        // Version 1 is the number that the stored database version is compared with when onUpgrade
        // decides whether to run.
        super(c,dbName,null,1);
        this.context = c;
    }

    /**
     * True only if the file at dbPath + dbName opens read-only; the probe handle is closed right
     * away, and an SQLiteException just means false.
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
     * Copies the asset in 10-byte chunks, replacing whatever file is at the target, and stops when
     * read returns -1.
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
        // Only tableName is used, concatenated straight into the SQL, so it must name a real
        // table; the other parameters are ignored and all rows are returned.
        return db.rawQuery("SELECT * FROM " + tableName,null);
    }

    public void createDatabase(){
        boolean dbExist = checkDatabase();
        if (dbExist){
            // Opening the helper's own database runs onUpgrade when the version given to the
            // constructor is above the stored one, and that copies the newer asset over this file.
            this.getReadableDatabase();
        } else{
            // The helper's database is created first, and the asset copy comes after it.
            this.getReadableDatabase();
            try{
                copyDatabase();
            } catch (IOException e){
                // A copy failure becomes an Error, which a caller's catch (Exception) will not
                // stop.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase(){
        db = SQLiteDatabase.openDatabase(dbPath + dbName,null,SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close(){
        // The null check lets close run even if openDatabase was never called.
        if (db != null){
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion){
        // The asset is copied again only when moving to a higher version.
        if (newVersion > oldVersion){
            try{
                copyDatabase();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
