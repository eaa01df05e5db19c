package com.ralvirix.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.repository.AtcodeRepository;

/**
 * Per-atcode preferences (each atcode names its own preferences file) and style helpers.
 */
public class Utilities extends com.ralvirix.generica.util.Utilities {

    public static void saveStringToSharedPrefs(Context ctx, String atcode, String label, String data) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(atcode, 0).edit();
        editor.putString(label, data);
        editor.commit();
    }

    public static String loadStringFromSharedPrefs(Context ctx, String atcode, String label) {
        return ctx.getSharedPreferences(atcode, 0).getString(label, null);
    }

    /**
     * Paints the view with the atcode's header colour, under the given alpha prefix ("#ff",
     * "#a0"). Nothing changes while the atcode or its colour is unknown.
     */
    public static void replaceColor(Context ctx, String atcode, View view, String alphaPrefix) {
        Atcode info = AtcodeRepository.getInstance(atcode).fromCache(ctx);
        if (view == null || info == null || info.style == null || info.style.header_color == null) {
            return;
        }
        String rgb = info.style.header_color.replace("#", "");
        try {
            view.setBackgroundColor(Color.parseColor(alphaPrefix + rgb));
        } catch (IllegalArgumentException e) {
            // a colour that is not #rrggbb leaves the view as it is
        }
    }
}
