/*
 * A HorizontalScrollView holding one horizontal LinearLayout strip. Each Tab owns a FrameLayout in
 * that strip, which hosts the tab's custom view. Selection lives in selectedTab, and updateTabs
 * reapplies every tab's layout params and selected flag from it and from mode. A tab from newTab()
 * is unattached until addTab() sets its parent. Clicks and select() both go through selectTab,
 * which scrolls the chosen tab to the centre and then notifies copies of the listener list.
 */
package com.solrotra.jtx.widget.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip in a row: each tab shows its custom view; tapping a tab or {@link Tab#select()}
 * selects it and tells the listeners (unselected for the tab before, then selected; reselected
 * when it already was). MODE_SCROLLABLE: tabs take their own width and the row scrolls;
 * MODE_FIXED: tabs share the width.
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    /**
     * Fixed is the default until setTabMode changes it.
     */
    private int mode = MODE_FIXED;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the visible width, so the weights in MODE_FIXED divide
        // the whole row.
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        updateTabs();
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.view = new FrameLayout(getContext());
        // A click is the same as select(), so it also fires the listener callbacks.
        tab.view.setOnClickListener(v -> tab.select());
        return tab;
    }

    public void addTab(Tab tab) {
        tab.parent = this;
        tabs.add(tab);
        strip.addView(tab.view);
        // Adding a tab does not select it; selectedTab stays null until the first select.
        updateTabs();
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) {
            // Detached tabs report isSelected() false, and calling select() on them throws.
            tab.parent = null;
        }
        tabs.clear();
        strip.removeAllViews();
        // Clearing the selection here fires no unselected callback.
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** The tab at index, or null outside 0 until getTabCount(). */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A listener already in the list, compared with equals, is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    /** Lays the tab views out for the mode and marks the selected one. */
    public void updateTabs() {
        for (Tab tab : tabs) {
            boolean fixed = mode == MODE_FIXED;
            // Fixed: width 0 with weight 1, so 4 tabs in a 360px row get 90px each. Scrollable:
            // each tab wraps its content with weight 0.
            tab.view.setLayoutParams(new LinearLayout.LayoutParams(fixed ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, fixed ? 1 : 0));
            tab.view.setSelected(tab == selectedTab);
        }
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            // The loop walks a copy, so a listener may add or remove listeners during its
            // callback.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        updateTabs();
        // Centres the tab: a tab at left 500 and 100 wide in a 400px view scrolls to 350, which
        // puts its middle at 200. HorizontalScrollView clamps targets below 0.
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        // The first selection has no previous tab, so only onTabSelected fires.
        if (previous != null) {
            for (OnTabSelectedListener listener : current) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : current) {
            listener.onTabSelected(tab);
        }
    }

    public static class Tab {
        private TabLayout parent;
        private FrameLayout view;
        private View customView;
        private Object tag;

        public View getCustomView() {
            return customView;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            if (customView != null) {
                // The custom view is centred inside the tab's frame and spans its height.
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void select() {
            if (parent == null) {
                // A tab that was never added, or was cleared by removeAllTabs, cannot be selected.
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.selectTab(this);
        }

        public boolean isSelected() {
            // True only while attached and held as its layout's selectedTab.
            return parent != null && parent.selectedTab == this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
