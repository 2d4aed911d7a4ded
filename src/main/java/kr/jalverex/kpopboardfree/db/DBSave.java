/*
 * Stores and reads saved entries in one SQLite table whose schema comes from DBSave_type.mysave. A
 * caller builds it with a Context, calls open() to get a writable handle in mDB, runs the insert,
 * update, delete or query methods, then calls close(). The inner helper creates the table the
 * first time the file is opened. When the version changes, the helper drops the table and
 * recreates it, so old rows are lost. Cursors from getVoca and rawQuery are moved to their first
 * row when they have rows; the cursor from getVocas is left before its first row.
 */
package kr.jalverex.kpopboardfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSave {

	/**
	 * Passed to the helper on every open(); raising it makes onUpgrade drop and recreate the
	 * table, erasing every saved row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "save.db";

	/**
	 * mDB stays null until open() runs, and every data method dereferences it, so open() must be
	 * called first.
	 */
	private DatabaseHelper mDBHelper;
	private SQLiteDatabase mDB;
	private Context mCtx;

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		/**
		 * 
		 * Create Table to database
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet, so a change to _CREATE reaches
			// existing installs only through onUpgrade.
			db.execSQL(DBSave_type.mysave._CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version change discards all rows instead of migrating them, then rebuilds the
			// table through onCreate.
			db.execSQL("DROP TABLE IF EXISTS " + DBSave_type.mysave._TABLENAME);
			onCreate(db);
		}
	}


	public DBSave(Context context) {
		mCtx = context;
	}

	/**
	 * Open Database
	 * 
	 * @return
	 * @throws SQLException
	 */
	public DBSave open() throws SQLException {
		// A new helper is built on each open(); getWritableDatabase is what triggers onCreate or
		// onUpgrade, and it throws SQLException if the file cannot be opened.
		mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = mDBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Close Database
	 */
	public void close() {
		// Only the database handle is closed; a later open() builds a fresh helper and handle.
		mDB.close();
	}


	/**
	 * If the query throws, the exception is dropped and null is returned, so callers must handle a
	 * null cursor.
	 */
	public Cursor rawQuery(String SQL) {
		Cursor c = null;
		try {
			c = mDB.rawQuery(SQL, null);
		} catch (Exception e) {

		}
		// On a non-empty result the cursor is moved to its first row, so the caller can read
		// columns at once; an empty result stays before the first row.
		if ((c != null) && (c.getCount() != 0)) {
			c.moveToFirst();
		}
		return c;
	}

	/**
	 * Insert data to table
	 * 
	 * @return
	 */

	public long insertVoca(String dbtext, String dbimage, String dbscale, String dbposx, String dbposy, String dbred, String dbgreen, String dbblue, String dbtscale, String dbtspeed, String dbimgset, String dbfont, String dbeffect, String dbps, String dbtposx, String dbtposy) {
		// Every column is declared not null, so a null argument makes the insert fail, and
		// SQLiteDatabase.insert then returns -1 instead of throwing.
		ContentValues values = new ContentValues();
		values.put(DBSave_type.mysave.DBTEXT, dbtext);
		values.put(DBSave_type.mysave.DBIMAGE, dbimage);
		values.put(DBSave_type.mysave.DBSCALE, dbscale);
		values.put(DBSave_type.mysave.DBPOSX, dbposx);
		values.put(DBSave_type.mysave.DBPOSY, dbposy);
		values.put(DBSave_type.mysave.DBRED, dbred);
		values.put(DBSave_type.mysave.DBGREEN, dbgreen);
		values.put(DBSave_type.mysave.DBBLUE, dbblue);
		values.put(DBSave_type.mysave.DBTSCALE, dbtscale);
		values.put(DBSave_type.mysave.DBTSPEED, dbtspeed);
		values.put(DBSave_type.mysave.DBIMGSET, dbimgset);
		values.put(DBSave_type.mysave.DBFONT, dbfont);
		values.put(DBSave_type.mysave.DBEFFECT, dbeffect);
		values.put(DBSave_type.mysave.DBPS, dbps);
		values.put(DBSave_type.mysave.DBTPOSX, dbtposx);
		values.put(DBSave_type.mysave.DBTPOSY, dbtposy);

		// Returns the new autoincrement _ID, or -1 on failure.
		return mDB.insert(DBSave_type.mysave._TABLENAME, null, values);
	}

	/**
	 * Update data to table
	 * 
	 * @param id
	 * @return
	 */
	public boolean updateVoca(long id, String dbtext, String dbimage, String dbscale, String dbposx, String dbposy, String dbred, String dbgreen, String dbblue, String dbtscale, String dbtspeed, String dbimgset, String dbfont, String dbeffect, String dbps, String dbtposx, String dbtposy) {
		ContentValues values = new ContentValues();
		values.put(DBSave_type.mysave.DBTEXT, dbtext);
		values.put(DBSave_type.mysave.DBIMAGE, dbimage);
		values.put(DBSave_type.mysave.DBSCALE, dbscale);
		values.put(DBSave_type.mysave.DBPOSX, dbposx);
		values.put(DBSave_type.mysave.DBPOSY, dbposy);
		values.put(DBSave_type.mysave.DBRED, dbred);
		values.put(DBSave_type.mysave.DBGREEN, dbgreen);
		values.put(DBSave_type.mysave.DBBLUE, dbblue);
		values.put(DBSave_type.mysave.DBTSCALE, dbtscale);
		values.put(DBSave_type.mysave.DBTSPEED, dbtspeed);
		values.put(DBSave_type.mysave.DBIMGSET, dbimgset);
		values.put(DBSave_type.mysave.DBFONT, dbfont);
		values.put(DBSave_type.mysave.DBEFFECT, dbeffect);
		values.put(DBSave_type.mysave.DBPS, dbps);
		values.put(DBSave_type.mysave.DBTPOSX, dbtposx);
		values.put(DBSave_type.mysave.DBTPOSY, dbtposy);

		// Matches the row by its numeric _ID and returns true only if at least one row changed, so
		// an unknown id gives false.
		return mDB.update(DBSave_type.mysave._TABLENAME, values, DBSave_type.mysave._ID + "=" + id, null) > 0;
	}

	/**
	 * Delete data to table
	 * 
	 * @param id
	 * @return
	 */
	public boolean deleteVoca(long id) {
		// Returns false when no row has that _ID.
		return mDB.delete(DBSave_type.mysave._TABLENAME, DBSave_type.mysave._ID + "=" + id, null) > 0;
	}

	/**	
	 * All delete data to table
	 * 
	 * @return
	 */

	public boolean deleteVocaA() {
		// A null where clause deletes every row; the result is false when the table was already
		// empty.
		return mDB.delete(DBSave_type.mysave._TABLENAME, null, null) > 0;
	}

	/**	
	 * Name delete data to table
	 * 
	 * @param bname
	 * @return
	 */

	public boolean deleteVocaN(String bname) {
		// The name is bound as an argument and must equal the text column exactly; a null bname
		// becomes the string "null" through String.valueOf and matches only rows with that literal
		// text.
		return mDB.delete(DBSave_type.mysave._TABLENAME, DBSave_type.mysave.DBTEXT + "=?", new String[] { String.valueOf(bname) }) > 0;
	}

	
	/**
	 * Read all data 
	 * 
	 * @return
	 */
	public Cursor getVocas() {
		// Returns all columns ordered newest first by descending _ID; the caller must advance the
		// cursor itself, as Preview.onResume does with moveToNext.
		return mDB.query(DBSave_type.mysave._TABLENAME, null, null, null, null, null, DBSave_type.mysave._ID + " desc");
	}
	
	
	public Cursor getVoca(long id) {
		// _ID is the primary key, so the result holds at most one row.
		Cursor c = mDB.query(DBSave_type.mysave._TABLENAME, null, DBSave_type.mysave._ID + "=" + id, null, null, null, null);
		if ((c != null) && (c.getCount() != 0)) {
			c.moveToFirst();
		}
		return c;
	}
}
