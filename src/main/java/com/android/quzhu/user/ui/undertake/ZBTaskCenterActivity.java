/*
 * Shows a paged list of crowdsourced house tasks that can be filtered by task difficulty, rent
 * style, area and a search keyword, and lets the user claim a task and share it. Choices from
 * three drop-down lists and the search field are written into one ZBTaskParam, which getData
 * attaches to the list request before getListTask posts it as JSON. The difficulty and rent-style
 * options are built locally, while the area options come from the server. Claiming a task posts
 * its id and, on success, fills the share dialog with a link built from the returned room id and
 * code.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBHouseBean;
import com.android.quzhu.user.ui.undertake.param.ZBTaskParam;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.ChooseListView;
import com.android.quzhu.user.views.ShareDialog;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.views.dropmenu.SimpleDropMenu;
import com.lib.common.views.dropmenu.TabMenuBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class ZBTaskCenterActivity extends BaseListActivity<ZBHouseBean> {

    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    @BindView(R.id.clear_edit)
    ClearEditText searchEdit;
    /**
     * One filter object kept for the activity's life; changing one field leaves the others set, so
     * the filters combine across choices.
     */
    private ZBTaskParam param = new ZBTaskParam();
    private ShareDialog shareDialog;
    private List<HouseSimpleBean> taskList;
    private ChooseListView taskView;
    private List<HouseSimpleBean> typeList;
    private ChooseListView typeView;
    private List<HouseSimpleBean> areaList;
    private ChooseListView areaView;


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBTaskCenterActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_task_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Created once here so that receiveCrowdTask can reuse it for every claimed task.
        shareDialog = new ShareDialog(mActivity);
        // The helpers called from initData call setData on the three ChooseListViews created in
        // initMenu, so those views must exist before then.
        initMenu();
    }

    @Override
    public void initData() {
        // Area options arrive asynchronously, while the two local lists are filled at once:
        // initTaskList fills the rent-style list typeList and initTypeList fills the difficulty
        // list taskList.
        getAreaTask();
        initTaskList();
        initTypeList();
    }

    @Override
    protected void getData(int index) {
        // Assigning the same param object every time means the current filters go with every page
        // request, including the first one after autoRefresh.
        listParams.data = param;
        getListTask();
    }

    @Override
    protected void itemConvert(ViewHolder helper, final ZBHouseBean item, int position) {
        helper.setText(R.id.name_tv, item.name);
        // Each amount is divided by 100 for display, so a minRent of 250000 and a maxRent of
        // 320000 show as the range 2500 to 3200.
        helper.setText(R.id.price_tv, "￥" + item.minRent / 100 + " ~ " + item.maxRent / 100);
        helper.setText(R.id.share_tv, item.shareMoney / 100);
        helper.setText(R.id.money_tv, item.commission / 100);
        VarietyUtil.setImage(mActivity, item.image, (ImageView) helper.getView(R.id.image), R.mipmap.icon_home_detail_default);
        // Tapping the share icon first claims the task on the server; the share dialog only opens
        // once the claim succeeds.
        helper.setOnClickListener(R.id.share_iv, v -> receiveCrowdTask(item));
    }

    @OnClick(R.id.tips_iv)
    public void onClick(View view) {
        // Opens the task explanation page in a web view, using the shared base URL plus a fixed
        // page id.
        WebViewActivity.show(mActivity, "众包任务说明", Constants.shareUrl + "info?id=f634d37224d0461697642de54c1e059b");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_task_center;
    }

    private void initMenu() {
        areaView = new ChooseListView(this);
        taskView = new ChooseListView(mActivity);
        typeView = new ChooseListView(mActivity);
        List<View> popupViews = new ArrayList<>();
        // Added in the same order as the tab titles below: difficulty, rent style, then area.
        popupViews.add(taskView);
        popupViews.add(typeView);
        popupViews.add(areaView);

        List<TabMenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new TabMenuBean("任务类型", true));
        menuBeans.add(new TabMenuBean("租赁方式", true));
        menuBeans.add(new TabMenuBean("区域", true));

        dropDownMenu.setDropDownMenu(menuBeans, popupViews, null);
        // Each chooser closes the menu, copies the chosen item's value into its param field and
        // reloads the list; the position indexes the same list that was given to that view's
        // setData.
        areaView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            // areaList is set only when the area request succeeds, which is also the moment
            // areaView receives its items.
            param.areaCode = areaList.get(position).value;
            autoRefresh();
        });
        taskView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            param.difficult = taskList.get(position).value;
            autoRefresh();
        });
        typeView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            param.rentStyle = typeList.get(position).value;
            autoRefresh();
        });
        // A new keyword replaces the previous one and triggers a reload that keeps the other
        // filters.
        searchEdit.setOnSearchListener(keyWord -> {
            param.keyWord = keyWord;
            autoRefresh();
        });
    }

    private void getListTask() {
        // The whole ListParams, with param as its data, is sent as the JSON body.
        String jsonParams = new Gson().toJson(listParams);
        OkGo.<List<ZBHouseBean>>post(ZbApi.taskCenter()).upJson(jsonParams)
                .execute(new DialogCallback<List<ZBHouseBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ZBHouseBean> result) {
                        setData(result);
                    }

                    // onFinish runs after both success and failure, so the empty state is
                    // refreshed either way.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    private void getAreaTask() {
        OkGo.<List<HouseSimpleBean>>post(HostApi.getHouseArea())
                .execute(new DialogCallback<List<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> result) {
                        areaList = result;
                        // The area chooser only gets items on success; after a failure it stays
                        // empty.
                        areaView.setData(areaList);
                    }
                });
    }

    /**
     * 任务类型（难度）选项
     */
    private void initTypeList() {
        taskList = new ArrayList<>();
        HouseSimpleBean bean = new HouseSimpleBean();
        bean.value = "GENERAL";
        bean.name = "入门";
        taskList.add(bean);

        HouseSimpleBean bean1 = new HouseSimpleBean();
        bean1.value = "DIFFICULT";
        bean1.name = "高额";
        taskList.add(bean1);
        // These value strings are what param.difficult receives when a choice is made in taskView.
        taskView.setData(taskList);
    }

    private void initTaskList() {
        // Rent-style options; the chosen value goes into param.rentStyle.
        typeList = new ArrayList<>();
        HouseSimpleBean bean = new HouseSimpleBean();
        bean.value = "DOZEN_RENT";
        bean.name = "整租";
        typeList.add(bean);

        HouseSimpleBean bean1 = new HouseSimpleBean();
        bean1.value = "JOINT_RENT";
        bean1.name = "合租";
        typeList.add(bean1);
        typeView.setData(typeList);
    }

    private void receiveCrowdTask(ZBHouseBean bean) {
        // The body is built by string concatenation and carries only the task id.
        String jsonParams = "{\"id\":\"" + bean.id + "\"}";
        OkGo.<CommonBean>post(ZbApi.receiveCrowd()).upJson(jsonParams)
                .execute(new DialogCallback<CommonBean>(mActivity) {
                    @Override
                    public void handleSuccess(CommonBean result) {
                        // The share link joins the base URL with the roomId and code returned by
                        // the claim, and the dialog shows the task's name and image.
                        shareDialog.setValue("趣猪", bean.name, bean.image, Constants.shareUrl + "?roomId=" + result.roomId + "&code=" + result.code);
                        shareDialog.show();
                    }
                });
    }
}
