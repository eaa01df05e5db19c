/*
 * Keeps a list of rejected ids for each atcode in shared preferences, stored as one comma-joined
 * string under EXCLUIR_HISTORIA. rechazar reads the list, appends an id and saves it back.
 * rechazado reads it and checks whether an id is in it.
 */
package com.ralvirix.interactivo_v2;

import android.content.Context;
import android.text.TextUtils;

import com.ralvirix.core.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElementosExcluidos {
    public static final String EXCLUIR_HISTORIA = "EXCLUIR_HISTORIA";

    public static boolean rechazado(Context context,String atcode,String id) {
        List<String> excluidos = new ArrayList<>();
        String idsRechazados = Utilities.loadStringFromSharedPrefs(context,atcode, ElementosExcluidos.EXCLUIR_HISTORIA);
        if (idsRechazados != null) {
            // Splitting "a,b" gives ["a", "b"], so an id containing a comma could never match as a
            // whole.
            excluidos.addAll(Arrays.asList(idsRechazados.split(",")));
        }
        // Needs an exact match. When nothing is stored yet, the list is empty and the answer is
        // false.
        return excluidos.contains(id);
    }

    public static void rechazar(Context context, String atcode, String idPost) {
        List<String> excluidos = new ArrayList<>();
        String idsRechazados = Utilities.loadStringFromSharedPrefs(context,atcode, ElementosExcluidos.EXCLUIR_HISTORIA);
        if (idsRechazados != null) {
            excluidos.addAll(Arrays.asList(idsRechazados.split(",")));
        }
        // No duplicate check, so rejecting an id twice stores it twice. rechazado still answers
        // correctly.
        excluidos.add(idPost);
        Utilities.saveStringToSharedPrefs(context, atcode, ElementosExcluidos.EXCLUIR_HISTORIA, TextUtils.join(",", excluidos));
    }
}
