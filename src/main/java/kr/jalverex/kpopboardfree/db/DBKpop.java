package kr.jalverex.kpopboardfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Read-only lists of the select screens. On the database's first open the tables are created and
 * filled from assets/kpop.tsv: one row a line, tab-separated, the table's name first. Column 1 is
 * the Korean text, columns 2 to 5 its English, Japanese, Chinese and Thai translations; a members
 * row gives its group's _id, the member's name and its foreign name.
 */
public class DBKpop {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "kpop.db";
	private static final String DATA_FILE = "kpop.tsv";
	private static final String[] TABLES = { "groups", "solos", "sports", "actors", "actoresses", "messages" };
	private static final String[] COLUMNS = { "name", "english", "japanese", "chinese", "thai" };

	private DatabaseHelper mDBHelper;
	private SQLiteDatabase mDB;
	private Context mCtx;

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so a
			// changed kpop.tsv reaches old installs only if DATABASE_VERSION is raised and
			// onUpgrade refills the tables.
			for (String table : TABLES) {
				db.execSQL("create table " + table + "(_id integer primary key autoincrement, "
						+ "name text not null, english text, japanese text, chinese text, thai text);");
			}
			// A member's _id is its group's _id, so it is not unique.
			db.execSQL("create table members(_id integer not null, name text not null, fname text);");
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						mCtx.getAssets().open(DATA_FILE), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// split drops trailing empty strings, so a line whose last translations are
					// empty gives fewer fields. A members line needs all four fields, the last one
					// not empty.
					String[] fields = line.split("\t");
					// A blank line, or a line without a tab, is skipped.
					if (fields.length < 2)
						continue;
					ContentValues values = new ContentValues();
					if (fields[0].equals("members")) {
						values.put("_id", Integer.parseInt(fields[1]));
						values.put("name", fields[2]);
						values.put("fname", fields[3]);
					} else {
						// A sixth field or later is ignored; fewer fields leave the missing
						// translations null.
						for (int i = 1; i < fields.length && i <= COLUMNS.length; i++)
							values.put(COLUMNS[i - 1], fields[i]);
					}
					// insert returns -1 rather than throwing, so a line naming an unknown table is
					// lost without notice.
					db.insert(fields[0], null, values);
				}
				reader.close();
			} catch (IOException e) {
				// This makes the open fail. Because onCreate runs inside the helper's transaction,
				// nothing is kept and the next open tries again.
				throw new SQLException("cannot read " + DATA_FILE, e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			for (String table : TABLES)
				db.execSQL("DROP TABLE IF EXISTS " + table);
			db.execSQL("DROP TABLE IF EXISTS members");
			onCreate(db);
		}
	}

	public DBKpop(Context context) {
		mCtx = context;
	}

	public DBKpop open() throws SQLException {
		mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
		mDB = mDBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDB.close();
	}

	/** As DBSave.rawQuery: null on an SQL error, else moved to its first row when it has one. */
	public Cursor rawQuery(String SQL) {
		Cursor c = null;
		try {
			c = mDB.rawQuery(SQL, null);
		} catch (Exception e) {

		}
		if ((c != null) && (c.getCount() != 0)) {
			c.moveToFirst();
		}
		return c;
	}

	/** Every row of the table, in _id order, before its first row. */
	public Cursor getVocas(String table) {
		return mDB.query(table, null, null, null, null, null, "_id");
	}
}
