/*
 * Holds the media path bound into one gallery item's layout. The binding reads the path through
 * getImageUrl, and setUrl refreshes the bound views.
 */
package com.ralvirix.camera_v2.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

public class ItemMediaViewModel extends BaseObservable {
    Context context;

    String url;

    public ItemMediaViewModel(Context context, String urlMedia){
        this.context = context;
        this.url = urlMedia;
    }

    @Bindable
    public void setUrl(String url){
        this.url = url;
        // notifyChange marks every bindable property of this object as changed, not only the URL.
        notifyChange();
    }

    public String getImageUrl(){
        return this.url;
    }

    public void onSelectedItem(View v){

    }

    public interface DataListener{
        void onSelectedItem(int position);
    }
}
