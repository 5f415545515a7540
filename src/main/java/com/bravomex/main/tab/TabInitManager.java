/*
 * Turns tab-bar image URLs from an InitModel into one StateListDrawable per tab and hands all four
 * to one listener at once. reloadTabs snapshots and clears the entries, then populateTabs rebuilds
 * them from the config whose index equals showIndex. Bitmaps are requested for every config, but
 * only the shown one gets callbacks. A tab's drawable is built once both its bitmaps arrive, or
 * reused from the snapshot when its URLs are unchanged, and each such step tries to deliver the
 * full map.
 */
package com.bravomex.main.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixronex.image.ImageRequestUtils;
import com.ixronex.utils.MGSingleInstance;
import com.bravomex.init.logic.data.InitModel;
import com.bravomex.main.tab.data.TabConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class TabInitManager {

    /**
     * Number of tabs; a drawable map is delivered only when it holds exactly this many entries.
     */
    private static final int TAB_COUNT = 4;
    private static TabInitManager instance;

    // selected state used for the tab icons
    private int selectedStateAttr = android.R.attr.state_selected;
    private Context mContext;
    private int density;

    private Map<String, TabImg> tabImgs;
    // StateListDrawable of previous InitModel will be reused
    private Map<String, TabImg> previousTabImgs;
    private TabInitListener listener;

    private TabInitManager() {
        mContext = MGSingleInstance.getContext();
        tabImgs = new HashMap<>(TAB_COUNT);
        DisplayMetrics displayMetrics = MGSingleInstance.getContext().getResources().getDisplayMetrics();
        // densityDpi squared over 480: a 480 dpi screen gives 480, and a 320 dpi screen gives 320
        // * (320 / 480) = 213 after the int cast drops the fraction.
        final float scale = displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_XXHIGH;
        density = (int) (displayMetrics.densityDpi * scale);
    }

    /**
     * Lazily creates the single instance without synchronization, so it must be called on the main
     * thread as annotated.
     */
    @MainThread
    public static TabInitManager getInstance() {
        if (instance == null) {
            instance = new TabInitManager();
        }
        return instance;
    }

    public void setTabInitListener(TabInitListener listener) {
        this.listener = listener;
    }

    public void unRegisterListener() {
        this.listener = null;
    }

    /**
     * Returns a fresh map only when all four tabs exist and each has its drawable; otherwise null,
     * so callers never see a partial set.
     */
    public Map<String, StateListDrawable> buildStateDrawableMap() {
        Map<String, StateListDrawable> drawableMap = new HashMap<>(TAB_COUNT);
        for (String tag : tabImgs.keySet()) {
            TabImg tabImg = tabImgs.get(tag);
            if (tabImg == null) {
                continue;
            }

            if (tabImg.stateDrawable == null) {
                return null;
            }
            drawableMap.put(tag, tabImg.stateDrawable);
        }

        if (drawableMap.size() == TAB_COUNT) {
            return drawableMap;
        }
        return null;
    }


    /**
     * Copies current entries aside before clearing, so restoreCachedImage can reuse built
     * drawables whose URLs did not change.
     */
    public void reloadTabs(InitModel model) {
        this.previousTabImgs = new HashMap<>(TAB_COUNT);
        for (String tag : tabImgs.keySet()) {
            previousTabImgs.put(tag, tabImgs.get(tag));
        }
        tabImgs.clear();
        populateTabs(model);
    }

    /**
     * An absent model, tool bar or empty list leaves tabImgs empty, so nothing is delivered until
     * the next reload.
     */
    private void populateTabs(InitModel model) {
        if (model == null || model.toolBarImg == null || model.toolBarImg.list == null || model.toolBarImg.list.isEmpty()) {
            return;
        }

        for (TabConfigInfo info : model.toolBarImg.list) {
            if (info == null) {
                continue;
            }

            boolean isIndexTab = false;
            // If several configs match showIndex, the later one's entries replace the earlier
            // ones.
            if (info.index != null && info.index.equals(model.toolBarImg.showIndex)) {
                tabImgs.put("tab_index",
                        new TabImg("tab_index", info.home, info.homeSelected));
                tabImgs.put("tab_discovery",
                        new TabImg("tab_discovery", info.explore, info.exploreSelected));
                tabImgs.put("tab_message",
                        new TabImg("tab_message", info.message, info.messageSelected));
                tabImgs.put("tab_mine",
                        new TabImg("tab_mine", info.me, info.meSelected));
                isIndexTab = true;
            }

            // Called for every config; for non-matching ones isIndexTab is false, so bitmaps are
            // requested with null listeners and nothing is stored.
            requestTabImages(info.home, info.homeSelected, isIndexTab, "tab_index");
            requestTabImages(info.explore, info.exploreSelected, isIndexTab, "tab_discovery");
            requestTabImages(info.message, info.messageSelected, isIndexTab, "tab_message");
            requestTabImages(info.me, info.meSelected, isIndexTab, "tab_mine");
        }

    }

    private void requestTabImages(String normalUrl, String selectUrl, boolean isIndexTab, final String tag) {
        // For the shown config, a tab missing either URL is skipped, leaving its TabImg without a
        // drawable and so blocking delivery of the map.
        if (TextUtils.isEmpty(normalUrl) || TextUtils.isEmpty(selectUrl)) {
            return;
        }

        ImageRequestUtils.OnRequestListener normalImageListener = null;
        ImageRequestUtils.OnRequestListener selectImageListener = null;
        if (isIndexTab) {
            // tabImgs.get(tag) is non-null here because populateTabs put the entry just before
            // calling; restoreCachedImage relies on that too.
            if (restoreCachedImage(normalUrl, selectUrl, tag) || tabImgs.get(tag).stateDrawable != null) {
                notifyListener();
                return;
            }
            final TabImg requestedTabImg = tabImgs.get(tag);

            normalImageListener = new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The callback writes only into the TabImg that was current when the request
                    // was made, and only while it still holds that tag.
                    if (isIndexTab && bitmap != null) {
                        TabImg tabImg = tabImgs.get(tag);
                        if (tabImg != null && tabImg == requestedTabImg) {
                            tabImg.bitmap = bitmap;
                            buildStateDrawable(tabImg);
                        }
                    }
                }

                @Override
                public void onFailed() {
                }
            };

            selectImageListener = new ImageRequestUtils.OnRequestListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (isIndexTab && bitmap != null) {
                        TabImg tabImg = tabImgs.get(tag);
                        if (tabImg != null && tabImg == requestedTabImg) {
                            tabImg.selectedBitmap = bitmap;
                            buildStateDrawable(tabImg);
                        }
                    }
                }

                @Override
                public void onFailed() {
                }
            };
        }

        // Both requests go out even with null listeners; they may finish in either order, and
        // buildStateDrawable waits for whichever arrives second.
        ImageRequestUtils.requestBitmap(mContext, normalUrl, normalImageListener);
        ImageRequestUtils.requestBitmap(mContext, selectUrl, selectImageListener);
    }

    private void buildStateDrawable(TabImg tabImg) {
        // Builds at most once per TabImg and only after both bitmaps are present, so the first of
        // the two callbacks returns here.
        if (tabImg.stateDrawable != null || tabImg.bitmap == null || tabImg.selectedBitmap == null) {
            return;
        }

        tabImg.stateDrawable = new StateListDrawable();
        BitmapDrawable normalBitmapDrawable = new BitmapDrawable(MGSingleInstance.getContext().getResources(), tabImg.bitmap);
        normalBitmapDrawable.setTargetDensity(density);
        BitmapDrawable selectBitmapDrawable = new BitmapDrawable(MGSingleInstance.getContext().getResources(), tabImg.selectedBitmap);
        selectBitmapDrawable.setTargetDensity(density);

        // The first entry matches any state set lacking state_selected and the second matches
        // selected, giving the normal and highlighted icons.
        tabImg.stateDrawable.addState(new int[]{-selectedStateAttr}, normalBitmapDrawable);
        tabImg.stateDrawable.addState(new int[]{selectedStateAttr}, selectBitmapDrawable);

        notifyListener();
    }

    /**
     * Delivers only complete maps; with no listener registered the built map is dropped, so a
     * listener added later waits for the next notification.
     */
    private void notifyListener() {
        Map<String, StateListDrawable> drawableMap = buildStateDrawableMap();
        if (listener != null && drawableMap != null) {
            listener.onTabDrawablesReady(drawableMap);
        } else if (drawableMap != null) {
            drawableMap.clear();
        }
    }


    /**
     * Adopts the previous drawable only when the tag existed before, both URLs match exactly and
     * that drawable had been built.
     */
    private boolean restoreCachedImage(String home, String homeSelected, String tag) {
        if (previousTabImgs != null) {
            TabImg previousTabImg = previousTabImgs.get(tag);
            if (previousTabImg != null &&
                    home.equals(previousTabImg.url) &&
                    homeSelected.equals(previousTabImg.selectedUrl) &&
                    previousTabImg.stateDrawable != null) {
                tabImgs.get(tag).stateDrawable = previousTabImg.stateDrawable;
                return true;
            }
        }
        return false;
    }

    private class TabImg {
        String tag;
        String url;
        String selectedUrl;

        Bitmap bitmap;
        Bitmap selectedBitmap;
        StateListDrawable stateDrawable;

        TabImg(String tag, String url, String selectedUrl) {
            this.tag = tag;
            this.url = url;
            this.selectedUrl = selectedUrl;
        }
    }

    public interface TabInitListener {
        void onTabDrawablesReady(Map<String, StateListDrawable> tabDrawableMap);
    }
}
