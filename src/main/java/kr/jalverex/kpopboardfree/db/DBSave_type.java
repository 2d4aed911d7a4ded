/*
 * Defines the name, columns and create statement of the single table that DBSave manages;
 * implementing BaseColumns supplies the _ID column name. The column order in _CREATE fixes the
 * cursor indices that Preview reads: _ID at 0, text at 1, and so on through tposy at 16.
 * Reordering or inserting columns would shift those reads.
 */
package kr.jalverex.kpopboardfree.db;

import android.provider.BaseColumns;

public final class DBSave_type {
	public static final class mysave implements BaseColumns {
		/**
		 * Used by DBSave for every insert, update, delete and query, and by onUpgrade when
		 * dropping the table.
		 */
		public static final String _TABLENAME = "mysave";
		
		//table column type
		public static final String DBTEXT = "text";
		public static final String DBIMAGE = "image";
		public static final String DBSCALE = "scale";
		public static final String DBPOSX = "posx";
		public static final String DBPOSY = "posy";
		public static final String DBRED = "red";
		public static final String DBGREEN = "green";
		public static final String DBBLUE = "blue";
		public static final String DBTSCALE = "tscale";
		public static final String DBTSPEED = "tspeed";
		public static final String DBIMGSET = "imgset";
		public static final String DBFONT = "font";
		public static final String DBEFFECT = "effect";
		public static final String DBPS = "ps";
		public static final String DBTPOSX = "tposx";
		public static final String DBTPOSY = "tposy";
		
		/**
		 * Every field is stored as text not null, including the number-like ones such as posx and
		 * red, so callers convert them from strings. Autoincrement keeps deleted ids from being
		 * reused.
		 */
		public static final String _CREATE = "create table " +  _TABLENAME + 
		"(" + _ID + " integer primary key autoincrement, " + 
		DBTEXT + " text not null, " +
		DBIMAGE + " text not null, " +
		DBSCALE + " text not null, " +
		DBPOSX + " text not null, " +
		DBPOSY + " text not null, " +
		DBRED + " text not null, " +
		DBGREEN + " text not null, " +
		DBBLUE + " text not null, " +
		DBTSCALE + " text not null, " +
		DBTSPEED + " text not null, " +
		DBIMGSET + " text not null, " +
		DBFONT + " text not null, " +
		DBEFFECT + " text not null, " +
		DBPS + " text not null, " +
		DBTPOSX + " text not null, " +
		DBTPOSY + " text not null);"; 
		
	}
}
