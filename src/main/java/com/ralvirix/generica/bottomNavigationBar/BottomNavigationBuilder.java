/*
 * Fills an AHBottomNavigation bar from the atcode menu, gives each tab a remote or built-in icon,
 * keeps a badge count per tab and reports tab selections to a listener. build() installs the tab
 * listener first. Then, when more than two menu entries are marked include, it puts the
 * current-event entry at position 0 and walks the menu one index at a time. Each step that loads a
 * remote icon waits for Glide's callback before it recurses, so tabs are appended in order and
 * onBottomMenuCreated fires when the walk ends. mapMenuAdded ties tab positions to MenuItems and
 * is the lookup for selection, badges and existence checks. mapNotifications holds badge counts
 * keyed by "type_id".
 */
package com.ralvirix.generica.bottomNavigationBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvirix.core.models.Atcode;
import com.ralvirix.generica.R;
import com.ralvirix.generica.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BottomNavigationBuilder {

    /**
     * generateMenu stops adding tabs once mapMenuAdded holds this many entries.
     */
    private static final int MAX_MENU_ITEMS = 5;
    private static final ArrayList<String> excludeItems = new ArrayList<String>() {
        {
            add("static_login");
        }
    };

    AHBottomNavigation ahBottomNavigation;
    Atcode atcode;
    Context context;
    /**
     * Keys are tab positions 0..n-1 in the order tabs were appended, because each put uses the
     * current size as its key.
     */
    Map<Integer, MenuItem> mapMenuAdded;
    /**
     * Badge counts keyed by "type_id". A tab's entry is reset to 0 whenever that tab is selected.
     */
    Map<String, Integer> mapNotifications;
    BottomNavigationListener listener;
    // false while a tab is being selected programmatically through selectItemByTag
    private boolean isTabFromUser = true;;

    /**
     * Only stores references; no listener or tab is set up until build() is called.
     */
    public BottomNavigationBuilder(Context context, AHBottomNavigation bottomNavigationView, Atcode atcode, BottomNavigationListener listener) {
        this.context = context;
        this.ahBottomNavigation = bottomNavigationView;
        this.atcode = atcode;
        this.listener = listener;
        mapMenuAdded = new HashMap<>();
        mapNotifications = new HashMap<>();
    }

    /**
     * The tab listener is installed before any tab is added, so selections made while the menu is
     * still loading are also handled.
     */
    public void build() {

        ahBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                Log.d("AHBottomNavigation", "WasSelected: " + wasSelected);

                // -1 means no tab, so no badge or map lookup is done for it.
                if (position != -1) {
                    // Selecting a tab clears its badge on screen and resets the stored count, so
                    // the next setNotification for it starts again from 1.
                    ahBottomNavigation.setNotification("", position);
                    mapNotifications.put(mapMenuAdded.get(position).type + "_" + mapMenuAdded.get(position).id, 0);

                    // A fresh user tap reports onSelected. Tapping the already selected tab, or a
                    // selection made by selectItemByTag, reports onRefresh and puts isTabFromUser
                    // back to true.
                    if (!wasSelected && isTabFromUser) {
                        if (listener != null) {
                            listener.onSelected(mapMenuAdded.get(position));
                        }
                    } else {
                        isTabFromUser = true;
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }

                }
                return true;
            }
        });

        if (isGenerableMenu()) {
            ahBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
            setFirstItem();
            setStyle();
        } else {
            if (listener != null) {
                listener.onBottomMenuCreated(false);
            }
        }
    }

    /**
     * Counts the entries flagged include. For example, two included entries give false, so no tabs
     * are built and the listener is told false at once.
     */
    private boolean isGenerableMenu() {
        boolean generable = false;
        int cantItems = 0;
        for (Atcode.MenuItem item : atcode.menu) {
            if (item.include)
                cantItems++;
        }

        generable = cantItems > 2;
        return generable;
    }

    /**
     * current_event falls back to "live" when it is null or empty. The matching entry, if it is
     * included, becomes tab 0. generateMenu(0) then walks the whole menu, and itemIsAdded skips
     * that entry when the walk reaches it again.
     */
    private void setFirstItem() {
        String currentEvent = "live";
        if (atcode.current_event != null && !atcode.current_event.isEmpty()) {
            currentEvent = atcode.current_event;
        }
        final Atcode.MenuItem item = atcode.getMenu(currentEvent);

        if (item != null && item.include) {
            final MenuItem menuItem = MenuItem.buildMenuItem(item);
            // With an icon URL, the chain continues once the bitmap has arrived or failed to
            // load.
            if (item.base != null) {
                String iconUrl = item.base.getURL("medium");
                Glide.with(context)
                        .load(iconUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Drawable dr = new BitmapDrawable(resource);
                                AHBottomNavigationItem ahBottomNavigationItem = new AHBottomNavigationItem(item.title, dr);
                                ahBottomNavigation.addItem(ahBottomNavigationItem);
                                mapMenuAdded.put(0, menuItem);
                                generateMenu(0);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                generateMenu(0);
                            }
                        });
            } else {
                // Entries of type "static" pick their icon by id, all others by type. For example,
                // type "static" with id "login" gets ic_user_profile_menu.
                String s = item.type.equals("static") ? item.id : item.type;
                AHBottomNavigationItem ahBottomNavigationItem = new AHBottomNavigationItem(item.title, Util.getIconDefault(s));
                ahBottomNavigation.addItem(ahBottomNavigationItem);
                mapMenuAdded.put(0, menuItem);
                generateMenu(0);
            }
        }else{
            // With no usable current-event entry, the walk starts with no tab at position 0.
            generateMenu(0);
        }
    }

    /**
     * Recurses over atcode.menu, one index per call, and ends when the index passes the last entry
     * or five tabs are held. Example: seven included entries, with the current event at index 4,
     * give tabs from indices 4, 0, 1, 2, 3; the call for index 5 then sees five entries and
     * reports to the listener.
     */
    private void generateMenu(final int index) {
        if (index < atcode.menu.length) {
            if (mapMenuAdded.size() < MAX_MENU_ITEMS) {
                final Atcode.MenuItem item = atcode.menu[index];
                final MenuItem menuItem = MenuItem.buildMenuItem(item);

                if (!itemIsAdded(menuItem) && item.include) {
                    if (item.base != null) {
                        String iconUrl = item.base.getURL("medium");
                        Glide.with(context)
                                .load(iconUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Drawable dr = new BitmapDrawable(resource);
                                        AHBottomNavigationItem ahBottomNavigationItem = new AHBottomNavigationItem(item.title, dr);
                                        ahBottomNavigation.addItem(ahBottomNavigationItem);
                                        // Using the size as the key keeps map keys equal to tab
                                        // positions, since addItem appends at the end.
                                        mapMenuAdded.put(mapMenuAdded.size(), menuItem);
                                        generateMenu(index + 1);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // When the icon fails to load, the entry gets no tab and
                                        // no map key, and the walk moves on.
                                        generateMenu(index + 1);
                                    }
                                });
                    } else {
                        String s = item.type.equals("static") ? item.id : item.type;
                        AHBottomNavigationItem ahBottomNavigationItem = new AHBottomNavigationItem(item.title, Util.getIconDefault(s));
                        ahBottomNavigation.addItem(ahBottomNavigationItem);
                        mapMenuAdded.put(mapMenuAdded.size(), menuItem);
                        generateMenu(index + 1);
                    }
                } else {
                    generateMenu(index + 1);
                }
            } else {
                if (listener != null) {
                    // Uses the real tab count, not the earlier include count, so icon failures can
                    // leave fewer than three tabs and the listener is then told false.
                    listener.onBottomMenuCreated(ahBottomNavigation.getItemsCount() > 2);
                }
            }
        } else {
            if (listener != null) {
                listener.onBottomMenuCreated(ahBottomNavigation.getItemsCount() > 2);
            }
        }
    }

    /**
     * Two entries count as the same only when both type and id are equal.
     */
    private boolean itemIsAdded(MenuItem menuItem) {
        Iterator it = mapMenuAdded.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            MenuItem item = (MenuItem) pair.getValue();
            if (item.type.equals(menuItem.type) && item.id.equals(menuItem.id))
                return true;
        }
        return false;
    }

    public void uncheckedAllItems() {
        // Only clears the selection when the bar has tabs.
        if (ahBottomNavigation.getItemsCount() > 0) {
            ahBottomNavigation.setCurrentItem(-1);
        }
    }

    /**
     * The tag must equal "type_id" exactly. If nothing matches, the bar is left with no tab
     * selected, because the selection was cleared first.
     */
    public void selectItemByTag(String tag) {

        uncheckedAllItems();
        Iterator it = mapMenuAdded.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry pair = (Map.Entry) it.next();
            MenuItem item = (MenuItem) pair.getValue();
            int id = (int) pair.getKey();
            String menuTag = item.type + "_" + item.id;
            if (menuTag.equals(tag)) {
                // Set before setCurrentItem so the tab callback treats this selection as
                // programmatic.
                isTabFromUser = false;
                ahBottomNavigation.setCurrentItem(id);
                return;
            }
        }
    }

    /**
     * Starts from the resource defaults and replaces them only with colors from atcode.style that
     * parse.
     */
    private void setStyle() {
        String header_color;
        int textColorInt = context.getResources().getColor(R.color.default_bottom_active_item);
        int textColorTransInt = context.getResources().getColor(R.color.default_bottom_inactive_item);
        if (atcode.style != null) {
            try {
                if (atcode.style.header_color != null && !atcode.style.header_color.isEmpty()) {
                    // Accepts colors written with or without a leading '#'. Color.parseColor throws
                    // IllegalArgumentException on a malformed value, which is logged and the
                    // default kept.
                    header_color = "#" + atcode.style.header_color.replace("#", "");
                    // The header color is used both as the bar background and as the badge text
                    // color.
                    ahBottomNavigation.setDefaultBackgroundColor(Color.parseColor(header_color));
                    ahBottomNavigation.setNotificationTextColor(Color.parseColor(header_color));
                }
            } catch (IllegalArgumentException e) {
                Log.e("BottomNavigationBuilder", "invalid header_color color", e);
            }
            try {
                if (atcode.style.menu_font != null && !atcode.style.menu_font.isEmpty()) {
                    String textColor = "#" + atcode.style.menu_font.replace("#", "");
                    // same color with a partial alpha for inactive items
                    String textColorTrans = "#b6" + atcode.style.menu_font.replace("#", "");
                    // "336699" gives "#336699" for active and "#b6336699" for inactive. If only
                    // the second parse throws, the active color keeps its parsed value and the
                    // inactive color keeps the default.
                    textColorInt = Color.parseColor(textColor);
                    textColorTransInt = Color.parseColor(textColorTrans);
                }
            } catch (IllegalArgumentException e) {
                Log.e("BottomNavigationBuilder", "invalid menu_font color", e);
            }
        }

        ahBottomNavigation.setAccentColor(textColorInt);
        ahBottomNavigation.setInactiveColor(textColorTransInt);
        ahBottomNavigation.setNotificationBackgroundColor(context.getResources().getColor(R.color.notification_icon_color));
    }

    /**
     * Hands the floating action button to the bar's own behavior handling and turns on translucent
     * navigation.
     */
    public void configureFabButton(FloatingActionButton radioFAB) {
        ahBottomNavigation.manageFloatingActionButtonBehavior(radioFAB);
        ahBottomNavigation.setTranslucentNavigationEnabled(true);
    }

    /**
     * The tag matches a tab when it equals the type part or the id part of "type_id". Only the
     * first match in HashMap iteration order is incremented. Example: tag "chat" against "chat_12"
     * takes the stored count from 0 to 1 and shows the badge "1".
     */
    public void setNotification(String tag) {
        Iterator it = mapMenuAdded.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            MenuItem item = (MenuItem) pair.getValue();
            int id = (int) pair.getKey();
            String menuTag = item.type + "_" + item.id;
            if (menuTag.startsWith(tag + "_") || menuTag.endsWith("_" + tag)) {
                int notifCount = getCountNotificationByTag(menuTag) + 1;
                mapNotifications.put(menuTag, notifCount);
                ahBottomNavigation.setNotification(String.valueOf(notifCount), id);
                break;
            }
        }
    }

    /**
     * Uses the same match on the type part or the id part as setNotification.
     */
    public boolean existMenu(String tag) {
        Iterator it = mapMenuAdded.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            MenuItem item = (MenuItem) pair.getValue();
            String menuTag = item.type + "_" + item.id;
            if (menuTag.startsWith(tag + "_") || menuTag.endsWith("_" + tag))
                return true;
        }
        return false;
    }

    /**
     * Returns 0 for a tag that has no stored count yet.
     */
    private int getCountNotificationByTag(String tag) {
        Iterator it = mapNotifications.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            String key = (String) pair.getKey();
            if (key.equals(tag))
                return (int) pair.getValue();
        }
        return 0;
    }

    /**
     * onSelected is for user taps on a new tab, onRefresh for taps on the selected tab and for
     * programmatic selections, and onBottomMenuCreated says whether the bar has enough tabs to
     * show.
     */
    public interface BottomNavigationListener {
        void onSelected(MenuItem menuItem);

        void onRefresh();

        void onBottomMenuCreated(boolean showBottomMenu);
    }
}
