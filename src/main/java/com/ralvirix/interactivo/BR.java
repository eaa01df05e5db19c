/*
 * Holds fixed int constants, one per name, numbered consecutively from 0 for _all to 14 for
 * viewModel in alphabetical order of the names, so other code can refer to each name by a stable
 * integer.
 */
package com.ralvirix.interactivo;

public class BR {
    public static final int _all = 0;
    public static final int answerViewModel = 1;
    public static final int answerdViewModel = 2;
    public static final int audioViewModel = 3;
    public static final int cameraModel = 4;
    public static final int commentViewModel = 5;
    public static final int hideProgress = 6;
    public static final int historyViewModel = 7;
    public static final int likeViewModel = 8;
    public static final int likesViewModel = 9;
    public static final int recordModel = 10;
    public static final int statusViewModel = 11;
    public static final int timerViewModel = 12;
    public static final int url = 13;
    public static final int viewModel = 14;
}
