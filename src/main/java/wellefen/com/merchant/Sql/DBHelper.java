package wellefen.com.merchant.Sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. The splash screen opens the helper; no screen stores anything in it
 * yet, so it has no tables.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * The file name on the device; changing it opens a new, empty database.
     */
    private static final String DATABASE_NAME = "merchant.db";
    /**
     * Raise this when tables are added, so devices already holding version 1 get onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
