/*
 * Stores and reads one boolean in the shared preferences file named by atcode, under the key
 * label; the loader returns defbool when that key was never saved.
 */
package com.ralvirix.generica.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Utilities {
    /**
     * save boolean in shared preferences
     */
    public static void saveBooleanToSharedPrefs(Context ctx, String atcode, String label, boolean data) {
        SharedPreferences pref = ctx.getSharedPreferences(atcode, 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(label, data);
        // commit writes to storage before returning, unlike apply.
        editor.commit(); // commit changes
    }

    public static boolean loadBooleanFromSharedPrefs(Context ctx, String atcode, String label, boolean defbool) {
        SharedPreferences pref = ctx.getSharedPreferences(atcode, 0); // 0 - for private mode
        return pref.getBoolean(label, defbool);
    }
}
