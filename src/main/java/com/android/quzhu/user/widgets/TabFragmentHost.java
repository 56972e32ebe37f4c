/*
 * Tab host whose pages are fragments placed in one container view instead of in the tab content
 * frame. setup must run before addTab, because the page factory and onTabChanged use the context,
 * fragment manager and container id it stores. Each addTab records a TabInfo (tag, class,
 * arguments). On every tab change, onTabChanged finds the TabInfo with the matching tag and
 * detaches the previously shown fragment. It then attaches the new tab's fragment, reusing one the
 * manager already holds under that tag or creating it. Finally it forwards the change to the
 * caller's own listener.
 */
package com.android.quzhu.user.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs are fragments, shown one at a time in the container given to
 * {@link #setup(Context, FragmentManager, int)}. A fragment is created the first time its tab is
 * chosen and then detached / attached as tabs change. If the layout has no @android:id/tabs and
 * @android:id/tabcontent, they are added here (tabs at the bottom).
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Tabs in the order they were added, searched by tag in onTabChanged.
     */
    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Tab whose fragment is currently attached; it stays null until the first tab is shown.
     */
    private TabInfo lastTab;
    /**
     * Caller's listener, kept apart because the host itself is the listener registered with
     * TabHost.
     */
    private OnTabChangeListener onTabChangeListener;

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // The tabs and tabcontent views must exist before super.setup(), which looks them up and
        // fails without a TabWidget.
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Goes through super because the overridden setter below only stores the caller's
        // listener.
        super.setOnTabChangedListener(this);
    }

    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) == null) {
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(TabWidget.HORIZONTAL);
            addView(tabWidget, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        if (findViewById(android.R.id.tabcontent) == null) {
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            // Zero-sized because it only holds the empty placeholder views; the fragments go into
            // containerId.
            addView(tabContent, new FrameLayout.LayoutParams(0, 0));
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab's TabHost content is an empty zero-size view; the visible page is the fragment.
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        tabs.add(new TabInfo(tabSpec.getTag(), clss, args));
        addTab(tabSpec);
        // the first tab shows its page also where adding it reports no tab change (Robolectric's TabHost)
        if (lastTab == null) onTabChanged(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            // There is no break, so if two tabs share a tag, the last one added wins.
            if (tab.tag.equals(tabId)) newTab = tab;
        }
        // Choosing the tab already shown, or an unknown tag, runs no transaction, but the caller's
        // listener is still told.
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) ft.detach(lastTab.fragment);
            // Picks up a fragment the manager already holds under this tag, for example one it
            // restored, instead of creating a duplicate.
            if (newTab.fragment == null) newTab.fragment = fragmentManager.findFragmentByTag(newTab.tag);
            if (newTab.fragment == null) {
                // Created through the manager's FragmentFactory from the class name, with the
                // arguments set before it is added under the tab's tag.
                newTab.fragment = fragmentManager.getFragmentFactory()
                        .instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
            lastTab = newTab;
            // Allows the commit even after the host's state has been saved; the switch may then be
            // lost on restore.
            ft.commitAllowingStateLoss();
        }
        if (onTabChangeListener != null) onTabChangeListener.onTabChanged(tabId);
    }

    /**
     * Per-tab record; fragment is filled in the first time the tab is shown and then reused for
     * attach and detach.
     */
    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }
}
