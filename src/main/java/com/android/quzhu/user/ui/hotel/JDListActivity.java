/*
 * List screen built on BaseList2Activity<String>, overriding its getData, itemConvert and
 * itemLayout hooks and its item-click callback. getData and itemConvert are empty here, so this
 * class neither loads nor binds any items. Tapping any item opens JDHouseDetailActivity. initData
 * only builds a SimpleDropMenu with four tabs, tinting a tab when it is tapped and toasting when a
 * tab's menu opens or closes.
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseList2Activity;
import com.android.quzhu.user.views.ChooseListView;
import com.android.quzhu.user.views.ChooseOtherView;
import com.lib.common.views.dropmenu.SimpleDropMenu;
import com.lib.common.views.dropmenu.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

public class JDListActivity extends BaseList2Activity<String> {

    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDListActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;


    @Override
    protected void onItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        // position is ignored, so every item opens the same detail screen with no extras.
        JDHouseDetailActivity.show(mActivity);//房源
    }

    @Override
    public void initData() {
        initMenu();
    }

    private void initMenu() {
        // Three ChooseListView popups and one ChooseOtherView are added in the same order as the
        // four tabs below: 位置, 价格, 区域, 筛选.
        List<View> popupViews = new ArrayList<>();
        popupViews.add(new ChooseListView(JDListActivity.this));
        popupViews.add(new ChooseListView(JDListActivity.this));
        popupViews.add(new ChooseListView(JDListActivity.this));
        popupViews.add(new ChooseOtherView(JDListActivity.this));
        List<TabMenuBean> menus = new ArrayList<>();
        menus.add(new TabMenuBean("位置", true));
        menus.add(new TabMenuBean("价格", true));
        menus.add(new TabMenuBean("区域", true));
        menus.add(new TabMenuBean("筛选", true));

        dropDownMenu.setDropDownMenu(menus, popupViews, null);
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabClick(int position, String menuStr) {
                // Tints the tapped tab with colorAccent, and nothing in this callback restores the
                // other tabs' colors.
                dropDownMenu.setMenuTabColor(position, getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onTabMenuStatusChanged(int position, boolean isOpen) {
                // The toast shows the tab index and whether its menu was opened (打开) or closed
                // (关闭).
                showToast("第" + position + "项菜单被" + (isOpen ? "打开" : "关闭"));
            }
        });
    }


    @Override
    public int initLayout() {
        return R.layout.activity_jd_list;
    }

    @Override
    protected void getData(int page) {

    }

    @Override
    protected void itemConvert(ViewHolder holder, String url, int position) {

    }

    @Override
    protected int itemLayout() {
        return R.layout.item_jd_list;
    }
}
