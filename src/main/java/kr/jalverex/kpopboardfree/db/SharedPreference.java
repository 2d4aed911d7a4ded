package kr.jalverex.kpopboardfree.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ticker's settings (speed, size, colour, font) as strings in one preferences file. A
 * key never stored gives "", which the callers' parsing rejects, so their defaults stay.
 */
public class SharedPreference {
	private static final String PREF_NAME = "ticker";

	public static String getSharedPreference(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public static void putSharedPreference(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes on the calling thread and returns only once the value is stored.
		editor.commit();
	}
}
