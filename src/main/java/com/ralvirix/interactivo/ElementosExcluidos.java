/*
 * Keeps a per-atcode list of rejected ids as one comma-separated string in shared preferences
 * under EXCLUIR_HISTORIA; rechazar appends an id and rechazado checks whether an id is present,
 * treating a missing value as an empty list.
 */
package com.ralvirix.interactivo;

import android.content.Context;
import android.text.TextUtils;

import com.ralvirix.core.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ElementosExcluidos {

    public static final  String EXCLUIR_HISTORIA = "EXCLUIR_HISTORIA";

    public static boolean rechazado(Context c, String atcode, String id){
        List<String> rechazados = new ArrayList<>();
        String array = Utilities.loadStringFromSharedPrefs(c,atcode,EXCLUIR_HISTORIA);

        if(array != null){
            rechazados = Arrays.asList(array.split(","));
        }
        return rechazados.contains(id);
    }


    /**
     * Reloads the stored list, appends id and writes it back joined by commas, so "a,b" plus "c"
     * becomes "a,b,c". An id already present is added again, which does not change what rechazado
     * reports.
     */
    public static void rechazar(Context c, String atcode, String id){
        List<String> rechazados = new ArrayList<>();

        String array = Utilities.loadStringFromSharedPrefs(c,atcode,EXCLUIR_HISTORIA);
        if(array != null){
            rechazados.addAll(Arrays.asList(array.split(",")));
        }
        rechazados.add(id);
        Utilities.saveStringToSharedPrefs(c,atcode,EXCLUIR_HISTORIA,TextUtils.join(",",rechazados));
    }
}
