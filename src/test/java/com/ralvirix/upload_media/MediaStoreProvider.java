/*
 * Answers media-store queries with a two-column cursor of file path and bucket name, filled from
 * the static images and videos lists that tests set before the gallery reads them. The list is
 * chosen from the query URI's path alone; projection, selection and sort order are ignored.
 * Inserts, updates and deletes change nothing.
 */
package com.ralvirix.upload_media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as the gallery reads it: the files added here, images and videos
 * apart, with their DATA path and bucket name.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Static and shared by every test in the JVM, so a test must clear them before adding its own
     * paths.
     */
    public static final List<String> images = new ArrayList<>();
    public static final List<String> videos = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, "bucket_display_name"});
        // A path containing "/video/" selects videos; any other path selects images. Each row's
        // bucket is "Camera".
        for (String path : uri.getPath().contains("/video/") ? videos : images) {
            cursor.addRow(new Object[]{path, "Camera"});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
