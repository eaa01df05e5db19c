/*
 * Abstract fragment that holds a title and gives no-op or negative defaults for refreshing, search
 * and sharing, so a subclass overrides only what it supports and must supply just
 * getFragmentPageName. It also declares a callback for reporting a parent fragment's title.
 */
package com.ralvirix.interactivo;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public abstract class BaseFragment extends Fragment {

    public interface OnFragmentAttached{
        public void onFragmentAttached(String parentFragmentTitle);
    }

    protected String mTitle = "";

    abstract public  String getFragmentPageName();

    public void refreshFragment(){ }

    public void refreshFragment(String noticias){ }

    public void setFragmentTitle(String title){
        mTitle = title;
        Log.d("title", "setTitle." + title);
    }

    public String getFragmentTitle(){
        Log.d("title", "getTitle." + mTitle);
        return mTitle;
    }
    public boolean searchImplemented(){
        return false;
    }

    public String getSearchDeeplink(String queryString){ return ""; }

    public boolean canShareContent() {return false;}
    public String getShareURL() {return ""; }
    public String getShareImageURL() {return ""; }
    public String getShareCaption() {return ""; }

    private void requestDisallowParentInterceptTouchEvent(View v, Boolean disallow){
        requestDisallowParentInterceptTouchEvent(v, disallow,0);
    }
    /**
     * Walks up from v through every ancestor that is a View; whenever the immediate parent is a
     * ScrollView and the child's id differs from idException, that ScrollView is told whether to
     * stop intercepting touches. The two-argument form passes 0, so no view is exempted unless its
     * id is 0.
     */
    private void requestDisallowParentInterceptTouchEvent(View v, Boolean disallow, int idException){
        while(v.getParent() != null && v.getParent() instanceof View){
            if(v.getParent() instanceof ScrollView && v.getId() != idException)
                v.getParent().requestDisallowInterceptTouchEvent(disallow);
            v = (View)v.getParent();
        }
    }

}
