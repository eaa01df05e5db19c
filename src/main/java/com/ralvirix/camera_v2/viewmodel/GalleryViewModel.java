/*
 * Lists media file paths from MediaStore: loadItemsMedia uses galleryType to choose images (0) or
 * videos (1), gets the paths via getAllShownMediaPath, and pushes the list to the DataListener.
 * Any other galleryType sends an empty list.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewModel {
    Context context;
    public int galleryType;

    DataListener dataListener;


    public GalleryViewModel(Context context, DataListener dataListener, int galleryType){
        this.context = context;
        this.dataListener = dataListener;

        this.galleryType = galleryType;
    }

    public void loadItemsMedia(){
        List<String> items = new ArrayList<>();
        if(galleryType == 0)
            items = getAllShownMediaPath("bucket_display_name", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if(galleryType == 1)
            items = getAllShownMediaPath("bucket_display_name", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        if(dataListener != null) dataListener.onListChange(items);
    }

    public interface DataListener{
        void onListChange(List<String> list);
    }

    /**
     * Queries the given content URI for the file path and the named bucket column, then returns
     * the paths in reverse of the provider's order. No sort order is passed, so the provider
     * decides that order. For example, [a, b, c] comes back as [c, b, a].
     */
    public List<String> getAllShownMediaPath(String buketDisplayName, Uri uri) {
        ArrayList<String> listOfAllImages = new ArrayList<>();

        String[] projection = new String[]{
                MediaStore.MediaColumns.DATA,
                buketDisplayName
        };

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        try {
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // The index is not kept: the call only checks that the bucket column exists, and it
            // throws if the column is missing.
            cursor.getColumnIndexOrThrow(buketDisplayName);
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);
                listOfAllImages.add(absolutePathOfImage);
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            cursor.close();
        }

        List<String> revertList = new ArrayList<>();

        for(int i = listOfAllImages.size(); i > 0; i--){
            revertList.add(listOfAllImages.get(i - 1));
        }

        return revertList;
    }

}
