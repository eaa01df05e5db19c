/*
 * Fixed integer keys, one per bindable name used by the layouts' data binding; the view-model
 * names and plain names such as url and hideProgress each get their own number. Key 0, `_all`, is
 * the key data binding uses to mean that every property changed.
 */
package com.ralvirix.camera_v2;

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
