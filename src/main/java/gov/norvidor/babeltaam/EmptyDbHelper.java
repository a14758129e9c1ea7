/*
 * Supplies an SQLiteOpenHelper built with no context, no name and version 0, whose create and
 * upgrade callbacks do nothing; only subclasses and this package can construct it.
 */
package gov.norvidor.babeltaam;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EmptyDbHelper extends SQLiteOpenHelper {
    protected EmptyDbHelper(){
        super(null,null,0,(SQLiteDatabase.OpenParams) null);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) { }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) { }
}
