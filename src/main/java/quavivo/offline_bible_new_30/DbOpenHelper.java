/*
 * Wraps one SQLite file kept under the external storage directory; each of its tables holds a
 * single text column of verse numbers used as markers. Every row operation works on the table
 * named by the static _TABLENAME0, and create() runs the static query, so callers set both before
 * calling open() and create(). The open database is kept in the static mDB and shared by all
 * instances.
 */
package quavivo.offline_bible_new_30;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

public class DbOpenHelper {
    private static final String DATABASE_NAME = "OfflineBible.db";
    private static final int DATABASE_VERSION = 1;
    public static String _TABLENAME0 = "test";
    public static SQLiteDatabase mDB;
    private Context mCtx;
    private DatabaseHelper mDBHelper;
    /**
     * Built once when the class loads, so it names the initial table until a caller replaces it.
     */
    static String query = "create table if not exists "+_TABLENAME0+"(verse text not null );";

    private class DatabaseHelper extends SQLiteOpenHelper{

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates whichever table _TABLENAME0 names when the file is first created; other
            // tables come from create().
            db.execSQL("create table if not exists "+_TABLENAME0+"(verse text not null );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops only the table currently named by _TABLENAME0, then recreates it.
            db.execSQL("DROP TABLE IF EXISTS "+_TABLENAME0);
            onCreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);

        }
    }


    public DbOpenHelper(Context context){
        this.mCtx = context;
    }


    //selectColumns 메소드를 통해 값을 얻어오기위해서는 open() 함수를 이용해 가장먼저
    //DB를 연결한다.
    public DbOpenHelper open() throws SQLException{
        // The first call builds the helper on a file under the external storage directory; later
        // calls get its open database again.
        if(mDBHelper==null) mDBHelper = new DatabaseHelper(mCtx,Environment.getExternalStorageDirectory().getAbsolutePath()+"/OfflineBible/"+DATABASE_NAME,null,DATABASE_VERSION);
        // getWritableDatabase creates the file on first use, which calls onCreate.
        mDB = mDBHelper.getWritableDatabase();

        return this;

    }
    public void create(){
        mDB.execSQL(query);
    }
    //DB를 close해 준다.
    public void close(){
        mDB.close();
    }

    //Insert DB
    public long insertColumn(int verse){
        ContentValues values = new ContentValues();
        values.put("verse", verse);
        // The int is stored in the text column; the call returns the new row id, or -1 if the
        // insert fails.
        return mDB.insert(_TABLENAME0, null, values);
    }

    //update DB
    public boolean updateColumn(long id, String name, String email, long phone, String memo){
        ContentValues values = new ContentValues();
        values.put("verse", "verse");
        return mDB.update(_TABLENAME0, values, "_id=" + id, null) > 0;
    }

    /**
     * The parameter hides the static field, so this clears the table passed in rather than the
     * current one.
     */
    public void deleteAllColumns(String _TABLENAME0) {
        mDB.delete(_TABLENAME0, null, null);
    }


    //Delete DB
    public boolean deleteColumn(int verse){
        // Removes every row for that verse, so duplicate inserts go in one call; returns true when
        // at least one row was removed.
        return mDB.delete(_TABLENAME0, "verse=" + verse, null) > 0;
    }

    //Select DB
    public int selectColumns(int num){
        // Returns the number of rows marking this verse; 0 means unmarked, and callers treat any
        // other count as marked.
        Cursor c = mDB.rawQuery("SELECT * FROM "+_TABLENAME0+" where verse = "+num+";",null);
        int count = c.getCount();
        c.close();
        return count;
    }

    // the argument is ignored; the current static table name is used
    public Cursor sortColumn(String tableName){
        Log.d("_TABLENAME0", "_TABLENAME0: "+_TABLENAME0);

        // DISTINCT drops duplicate markers, and the integer cast orders the values numerically, so
        // 2, 10, 9 come back as 2, 9, 10 rather than text order 10, 2, 9.
        return mDB.rawQuery("SELECT DISTINCT verse FROM "+_TABLENAME0+" ORDER BY CAST (verse AS INTEGER) ;",null);
    }

}
