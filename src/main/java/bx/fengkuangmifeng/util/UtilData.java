/*
 * Both methods open the private preferences file named by FILE on each call, and setInt uses
 * commit, so the write has finished before it returns.
 */
package bx.fengkuangmifeng.util;

import android.content.Context;

/** Ints kept in the app's SharedPreferences; 0 when unset. */
public class UtilData {
	private static final String FILE = "util";

	public static int getInt(Context context, String key) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static void setInt(Context context, String key, int value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}
