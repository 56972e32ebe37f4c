/*
 * Supplies four index-aligned arrays for a five-tab home bar: labels, normal icons, checked icons
 * and fragment classes. Each call builds a fresh array, so callers may change it freely.
 */
package com.android.quzhu.user.beans;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.fragments.ChumFragment;
import com.android.quzhu.user.ui.fragments.FriendsFragment;
import com.android.quzhu.user.ui.fragments.MainFragment;
import com.android.quzhu.user.ui.fragments.MineFragment;

public class HomeTabs {

    public static String[] getTabsText() {
        // Index 2 has an empty label and icon id 0 in all three resource arrays, while
        // getFragments puts MineFragment at that slot.
        return new String[]{
                "首页",
                "趣友",
                "",
                "找室友",
                "我的"
        };
    }

    public static int[] getTabsImg() {
        // The trailing comma adds no element, so each array has exactly five entries; adding a tab
        // means inserting at the same index in all four methods.
        return new int[]{
                R.mipmap.icon_tab_home_normal,
                R.mipmap.icon_tab_friend_normal,
                0,
                R.mipmap.icon_tab_buddy_normal,
                R.mipmap.icon_tab_mine_normal,
        };
    }

    public static int[] getTabsImgLight() {
        return new int[]{
                R.mipmap.icon_tab_home_checked,
                R.mipmap.icon_tab_friend_checked,
                0,
                R.mipmap.icon_tab_buddy_checked,
                R.mipmap.icon_tab_mine_checked,
        };
    }

    public static Class[] getFragments() {
        return new Class[]{
                MainFragment.class,
                FriendsFragment.class,
                MineFragment.class,
                ChumFragment.class,
                MineFragment.class,
        };
    }
}
