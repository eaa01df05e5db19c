/*
 * Hosts the contents of a navigation drawer: a header that opens the profile entry and a column of
 * menu rows built from an atcode's menu array. The host activity calls setUp once the fragment is
 * attached, passing the DrawerLayout, the menu items and the atcode name. setUp stores the drawer
 * and atcode as shared state and fetches the atcode to color the menu background. Each time the
 * drawer opens, the rows are rebuilt from a fresh atcode fetch, and taps on rows or on the header
 * reach the listener set with setClickListener as MenuItem objects. loadUserInfo fills the avatar
 * and has effect only after setUp has stored the drawer layout.
 */
package com.ralvirix.generica.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvirix.agenda.util.ImageHelper;
import com.ralvirix.core.Iamat;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.core.models.UserData;
import com.ralvirix.generica.R;
import com.ralvirix.generica.model.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import retrofit.RetrofitError;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set only by setUp; loadItem and loadUserInfo find their views through it, so both depend on
     * setUp having run while an activity was attached.
     */
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    /**
     * May be null; every click path checks it before forwarding, so taps are dropped silently
     * until a listener is set.
     */
    private INavigationDrawerClickItem mClickListener;
    /**
     * Notified after each successful rebuild of the drawer rows, not on a failed fetch.
     */
    private INavigationLoadComplete mLoadComplete;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The atcode name from setUp, used as the key of every getAtcodeInfo request made here.
     */
    private String mAtcode;


    /**
     * Root view from onCreateView; setAtcodeColor searches it for the containers to color, so the
     * style callback needs it to be set.
     */
    View view;

    public NavigationDrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        view.findViewById(R.id.header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header builds a "static" item with id "login" and the localized profile
                // title. loadItem filters "login" out of the rows, so the header is the only way
                // to reach that entry.
                MenuItem menuItem = new MenuItem("static", "login", getString(R.string.perfil), "",  null, null);
                if (mClickListener != null)
                    mClickListener.onClick(menuItem);
            }
        });

        return view;
    }

    private void setStyles() {
        Log.d("styling", "setStyles =  " + mAtcode);
        // The request is asynchronous and colors are applied only in the callback. If style or
        // menu_color is absent, the layout's default backgrounds stay.
        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(Atcode atcode) {
                if (atcode.style != null) {
                    if (atcode.style.menu_color != null) {
                        // The same color goes on the item container and the header layout so both
                        // parts of the drawer match.
                        setAtcodeColor(R.id.containerItemMenu, atcode.style.menu_color);
                        setAtcodeColor(R.id.menu_header_layout, atcode.style.menu_color);
                    }
                }
            }

            @Override
            public void OnError(RetrofitError error) {
                // A failed fetch is only logged; the drawer keeps its layout colors.
                Log.d("styling", "error de atcode");

            }
        });
    }

    /**
     * Only null and empty values are skipped. A value Color.parseColor does not accept (it
     * expects e.g. "#RRGGBB") is logged and the default background kept.
     */
    private void setAtcodeColor(int res, String color) {
        if (color != null && !color.isEmpty()) {
            Log.d("styling", "" + color);
            try {
                view.findViewById(res).setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                Log.e("styling", "invalid color " + color, e);
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached. The menu array is captured by the toggle and
     * reused on every open. The cast below requires an AppCompatActivity host, and the action bar
     * is used without a check, so one must exist.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Atcode.MenuItem[] menuItem, String atcode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {

            mFragmentContainerView = activity.findViewById(fragmentId);
            mDrawerLayout = drawerLayout;
            mAtcode = atcode;
            setStyles();

            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            // Both callbacks check isAdded because drawer events can arrive after the fragment has
            // left its activity, when getActivity returns null.
            mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);

                    if (isAdded()) {
                        setHideSoftInputFromWindow();
                        getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                    }

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (isAdded()) {
                        setHideSoftInputFromWindow();
                        // Rows are rebuilt on each open rather than once in setUp, so the drawer
                        // always reflects atcode data fetched at open time.
                        loadItem(menuItem);
                        getActivity().supportInvalidateOptionsMenu();
                    }
                }
            };

            // Defer code dependent on restoration of previous instance state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    // syncState matches the toggle indicator to the drawer's current open or
                    // closed state.
                    mDrawerToggle.syncState();
                }
            });

            // Registering the toggle as the drawer listener is what makes the overridden open and
            // close callbacks run.
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        }
    }


    /**
     * The keyboard is hidden only when some view has focus, because hideSoftInputFromWindow needs
     * that view's window token.
     */
    private void setHideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The container is cleared and refilled when the atcode callback returns. On error it keeps
     * its previous rows and the load listener is not notified.
     */
    private void loadItem(final Atcode.MenuItem[] menuItems) {
        // Looked up before the request and captured, so the callback clears and fills this same
        // container.
        final LinearLayout containerItemMenu = (LinearLayout) mDrawerLayout.findViewById(R.id.containerItemMenu);

        Iamat.getInstance(getActivity()).getAtcodeInfo(getActivity(), mAtcode, new Iamat.AtcodeCallback() {
            @Override
            public void OnGetAtcodeSuccess(final Atcode atcode) {
                // The callback can arrive after detach. Returning early avoids inflating with a
                // null activity.
                if (!isAdded())
                    return;
                // Cleared first so that repeated opens replace the rows instead of appending
                // duplicates.
                containerItemMenu.removeAllViews();
                for (final Atcode.MenuItem menu : menuItems) {
                    // Only items with include true and an id other than "login" get a row; id and
                    // type must be non-null for equals. Example: [a included, separator included,
                    // login, b excluded] yields two rows, a title and a separator.
                    if (menu.include && !menu.id.equals("login")) {
                        View atcodeItemSeparator;
                        View atcodeItem;
                        // Three layouts: separators, a notification variant for the "chat" id, and
                        // a plain title for everything else.
                        if (menu.type.equals("separator")) {
                            atcodeItemSeparator = LayoutInflater.from(getActivity()).inflate(R.layout.item_menu_separator, containerItemMenu, false);
                            atcodeItem = atcodeItemSeparator;

                        } else {
                            if (!menu.id.equals("chat")) {
                                atcodeItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_menu_title, containerItemMenu, false);

                            } else {
                                atcodeItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_menu_title_notification, containerItemMenu, false);
                            }
                        }


                        // Runs for every row, separators included, so each of the three layouts
                        // must contain a Button with this id.
                        final Button title = ((Button) atcodeItem.findViewById(R.id.btnItemMenu));

                        title.setText(menu.title);
                        // The font color is applied only when non-empty and starting with "#". For
                        // example, "#333333" is used and "red" is ignored.
                        if (atcode.style != null && atcode.style.menu_font != null) {
                            if (!atcode.style.menu_font.isEmpty()) {
                                String menuFontColor = atcode.style.menu_font;
                                if (menuFontColor != null && menuFontColor.startsWith("#"))
                                    title.setTextColor(Color.parseColor(menuFontColor));
                            }
                        }
                        containerItemMenu.addView(atcodeItem);
                        title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The Atcode item is converted to the app's MenuItem at tap time,
                                // and the captured menu belongs to this row.
                                MenuItem menuItem = MenuItem.buildMenuItem(menu);
                                if (mClickListener != null)
                                    mClickListener.onClick(menuItem);

                            }
                        });
                    }
                }
                // Fires once per rebuild, after all rows have been added.
                if (mLoadComplete != null)
                    mLoadComplete.loaded();
            }

            @Override
            public void OnError(RetrofitError error) {
                Log.d("styling", "error de atcode");
            }
        });


    }

    private void changeButtonsColor(Button btn, Atcode atcode) {
        StateListDrawable bgDrawable = (StateListDrawable) btn.getBackground();
        int[] states = bgDrawable.getState();
        for (int j = 0; j < states.length; j++) {
            LayerDrawable ld = (LayerDrawable) ActivityCompat.getDrawable(getActivity(), j);
            GradientDrawable shape = (GradientDrawable) ld.findDrawableByLayerId(R.id.menu_item_layer_list_a);
            switch (j) {
                case 0:
                    shape.setColor(Color.RED);
                    break;
                case 1:
                    shape.setColor(Color.YELLOW);
                    break;
                default:
                    break;
            }
        }
    }

    public void setmLoadComplete(INavigationLoadComplete mLoadComplete) {
        this.mLoadComplete = mLoadComplete;
    }

    /**
     * Receives taps on both the header and the drawer rows.
     */
    public interface INavigationDrawerClickItem {
        public void onClick(MenuItem menuItem);
    }

    /**
     * Called after each successful rebuild of the drawer rows.
     */
    public interface INavigationLoadComplete {
        public void loaded();
    }

    public void setClickListener(INavigationDrawerClickItem mClickListener) {
        this.mClickListener = mClickListener;
    }


    /**
     * Has no visible effect until setUp has stored the drawer layout. The user returned by getUser
     * is dereferenced, so it must not be null.
     */
    public void loadUserInfo() {
        Log.d("LoadUserInfo", "load");
        UserData userData = Iamat.getInstance(getActivity()).getUser(getActivity());
        if (mDrawerLayout != null) {
            ImageView avatar = (ImageView) mDrawerLayout.findViewById(R.id.ivAvatar);
            if (!userData.anonymous) {

                // For signed-in users the photo_url image is cached on disk but not in memory; an
                // empty URI shows the anonymous avatar.
                DisplayImageOptions commentImageOptions = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageForEmptyUri(R.drawable.avatar_usuario_anonimo)
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .build();

                ImageHelper.getImage(getActivity(), userData.photo_url, avatar, commentImageOptions);
            } else {
                // Anonymous users get the placeholder avatar without any network load.
                avatar.setImageResource(R.drawable.avatar_usuario_anonimo);
            }
        }
    }


}
