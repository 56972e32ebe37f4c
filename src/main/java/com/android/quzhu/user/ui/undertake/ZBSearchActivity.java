/*
 * Shows a searchable, filterable list of houses grouped by address, each group showing its rooms
 * in a horizontal strip with price, discount and a share button. The filter controls are a keyword
 * box, an area dialog and a drop-down menu of rent, mode and type lists. Each of them writes one
 * field of the shared ZBHouseParam and calls autoRefresh. Because initData stores that same object
 * in listParams.data, getHouseList then posts the updated filters as JSON and hands the reply to
 * setData.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBSearchBean;
import com.android.quzhu.user.ui.undertake.param.ZBHouseParam;
import com.android.quzhu.user.ui.undertake.views.ZBAreaDialog;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.ChooseListView;
import com.android.quzhu.user.views.ShareDialog;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.views.dropmenu.SimpleDropMenu;
import com.lib.common.views.dropmenu.TabMenuBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ZBSearchActivity extends BaseListActivity<ZBSearchBean> {
    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    private ShareDialog shareDialog;
    private ChooseListView modeView, typeView, priceView;
    private ZBAreaDialog areaDialog;
    @BindView(R.id.search_cet)
    ClearEditText searchEdit;
    @BindView(R.id.area_tv)
    TextView areaTV;
    private String[] priceMin;
    private String[] priceMax;
    /**
     * Tracks whether the area dialog is meant to be open; only setFun flips it, so every open or
     * close must go through setFun to keep the flag and the dialog in step.
     */
    private boolean isAreaViewShow = false;
    private List<HouseSimpleBean> modeList = new ArrayList<>();
    private List<HouseSimpleBean> typeList = new ArrayList<>();
    /**
     * The single filter object sent with every request; a field stays set until it is replaced, so
     * choices in different filters combine.
     */
    private ZBHouseParam param = new ZBHouseParam();

    public static void show(Activity activity){
        activity.startActivity(new Intent(activity,ZBSearchActivity.class));
    }

    @Override
    protected void itemConvert(ViewHolder holder, final ZBSearchBean bean, int position) {
        RecyclerView recyclerView=holder.getView(R.id.recyclerView);
        holder.setText(R.id.title_tv,bean.address);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each address group gets its own horizontal list over bean.children, built anew every
        // time the row is bound.
        CommonAdapter<ZBSearchBean.ChildrenBean> adapter=new CommonAdapter<ZBSearchBean.ChildrenBean>(mActivity,R.layout.item_zb_search_item,bean.children) {
            @Override
            protected void convert(ViewHolder holder,  ZBSearchBean.ChildrenBean data, int position) {
                // empty_view1 is visible only for the first room of a group.
                holder.setVisible(R.id.empty_view1,position==0);

                TextView originalPriceTV=holder.getView(R.id.original_price_tv);
                TextView discountPriceTV=holder.getView(R.id.discount_price_tv);
                // The price arrives in hundredths and is shown with integer division, so "250000"
                // displays as ¥2500/月 and any remainder is dropped; a non-numeric string makes
                // parseInt throw.
                originalPriceTV.setText("¥"+Integer.parseInt(data.monthUnitPrice) / 100 + "/月");
                holder.setText(R.id.number_tv,data.roomNum);
                holder.setText(R.id.type_tv,data.config);
                holder.setOnClickListener(R.id.share_iv,v->{
                    shareTask(bean,data);
                });
                // A factor of exactly 1.0 means no reduction. Flags are reset to 0 because a
                // reused view may still carry the strike-through from a discounted room.
                if (data.discount == 1.0f) {
                    holder.setText(R.id.discount_tv, "无折扣");
                    originalPriceTV.getPaint().setFlags(0);
                    discountPriceTV.setText("-");
                    discountPriceTV.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    originalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    // The factor is shown times ten, so 0.5 reads as 5.0折.
                    holder.setText(R.id.discount_tv, data.discount * 10 + "折");
                    discountPriceTV.setText("¥" + Integer.parseInt(data.specialOffer) / 100 + "/月");
                    discountPriceTV.setTextColor(getResources().getColor(R.color.color_FA6564));
                }
                originalPriceTV.getPaint().setAntiAlias(true);//抗锯齿
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        shareDialog = new ShareDialog(mActivity);
        priceMin = getResources().getStringArray(R.array.price_min_array);
        priceMax = getResources().getStringArray(R.array.price_max_array);

        // Points the base list's request body at param, so later edits to param reach the next
        // request without reassigning it.
        listParams.data = param;
        // initMenu must run first: it creates priceView, modeView and typeView, which the loaders
        // and listeners below use.
        initMenu();
        initPriceData();
        initModeData();
        initTypeData();
        areaDialog = new ZBAreaDialog(this);
        // Choosing an area closes the menus, turns the dialog state back off through setFun,
        // filters by the chosen community id and reloads.
        areaDialog.setChooseCallback((areaName, id) -> {
            dropDownMenu.closeAllMenu();
            setFun();
            param.communityId = id;
            autoRefresh();
        });
        areaDialog.setOnCloseCallback(() -> {
            setFun();
        });
        searchEdit.setOnSearchListener(str -> {
            param.keyWord = str;
            autoRefresh();
        });

        // The index i picks matching entries from the min and max arrays, so both must line up
        // with price_show_array. Appending "00" scales a bound by 100, e.g. "15" becomes "1500",
        // matching the hundredths used for prices.
        priceView.setOnChooseListener(i -> {
            dropDownMenu.closeAllMenu();
            ZBHouseParam.PriceScope params=new ZBHouseParam.PriceScope();
            params.min=priceMin[i] + "00";
            params.max=priceMax[i] + "00";
            param.priceScope = params;
            autoRefresh();

        });
        modeView.setOnChooseListener(i -> {
            dropDownMenu.closeAllMenu();
            // The first entry's empty value is sent as rentStyle when no limit is chosen.
            param.rentStyle = ((HouseSimpleBean) modeView.getData().get(i)).value;
            autoRefresh();
        });

        typeView.setOnChooseListener(i -> {
            dropDownMenu.closeAllMenu();
            param.roomType = ((HouseSimpleBean) typeView.getData().get(i)).value;
            autoRefresh();
        });
    }

    @OnClick({R.id.area_ll})
    public void onClick(View v) {
        if (v.getId() == R.id.area_ll) {
            setFun();
        }
    }

    /**
     * Toggles the area dialog and colors the area label to match; two calls in a row return to the
     * previous state.
     */
    private void setFun() {
        isAreaViewShow = !isAreaViewShow;

        areaTV.setTextColor(getResources().getColor(isAreaViewShow ? R.color.color_6FD4D2 : R.color.color_333333));

        if (isAreaViewShow) {
            areaDialog.show();
        } else {
            areaDialog.dismiss();
        }
    }

    /**
     * Serializes the whole listParams, filters in param included, and posts it. onFinish runs
     * after success or failure, so the empty-state view is updated either way.
     */
    private void getHouseList() {
        String jsonValue = new Gson().toJson(listParams);
        OkGo.<List<ZBSearchBean>>post(HostApi.getZBHouseList())
                .tag(this)
                .upJson(jsonValue)
                .execute(new DialogCallback<List<ZBSearchBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ZBSearchBean> bean) {
                        setData(bean);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    private void initMenu() {
        modeView = new ChooseListView(this);
        typeView = new ChooseListView(this);
        priceView = new ChooseListView(this);

        // Tabs and panels pair by index. The first tab has a blank title and an empty panel, since
        // area filtering goes through the area dialog; the rest are rent, mode and type.
        List<View> list = new ArrayList<>();
        list.add(new ChooseListView(this));
        list.add(priceView);
        list.add(modeView);
        list.add(typeView);

        List<TabMenuBean> tabList = new ArrayList<>();
        tabList.add(new TabMenuBean("\t\t\t", true));
        tabList.add(new TabMenuBean("租金", true));
        tabList.add(new TabMenuBean("方式", true));
        tabList.add(new TabMenuBean("户型", true));

        dropDownMenu.setDropDownMenu(tabList, list, null);
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabMenuStatusChanged(int position, boolean status) {

            }

            @Override
            public void onTabClick(int position, String menuValue) {
                // Highlights whichever tab was tapped.
                dropDownMenu.setMenuTabColor(position, getResources().getColor(R.color.colorAccent));
            }
        });
    }

    /**
     * Only display names are set here; initData maps the chosen index to price bounds instead of
     * reading them from the bean.
     */
    private void initPriceData() {
        String[] array = getResources().getStringArray(R.array.price_show_array);
        List<HouseSimpleBean> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            HouseSimpleBean bean = new HouseSimpleBean();
            bean.name = array[i];
            list.add(bean);
        }
        priceView.setData(list);
    }

    private void initModeData() {
        HouseSimpleBean bean = new HouseSimpleBean();
        bean.name = "不限";
        bean.value = "";
        modeList.add(bean);

        bean = new HouseSimpleBean();
        bean.name = "整租";
        bean.value = "DOZEN_RENT";
        modeList.add(bean);

        bean = new HouseSimpleBean();
        bean.name = "合租";
        bean.value = "JOINT_RENT";
        modeList.add(bean);

        modeView.setData(modeList);
    }

    /**
     * As in initModeData, an empty value stands for no limit on roomType.
     */
    private void initTypeData() {
        HouseSimpleBean bean = new HouseSimpleBean();
        bean.name = "不限";
        bean.value = "";
        typeList.add(bean);

        bean = new HouseSimpleBean();
        bean.name = "单间";
        bean.value = "single";
        typeList.add(bean);

        bean = new HouseSimpleBean();
        bean.name = "套间";
        bean.value = "more";
        typeList.add(bean);

        typeView.setData(typeList);
    }

    /**
     * Asks the server for a share record for the room, then opens the share dialog with a link
     * built from the returned roomId and code. A failure only shows a toast.
     */
    private void shareTask(ZBSearchBean bean,ZBSearchBean.ChildrenBean data) {
        String url = ZbApi.getZBShareID();
        String json = "{\"id\":\"" + data.roomId + "\"}";
        OkGo.<CommonBean>post(url)
                .upJson(json)
                .execute(new DialogCallback<CommonBean>(VarietyUtil.getActivity(mActivity)) {
                    @Override
                    public void handleSuccess(CommonBean shareBean) {
                        shareDialog.setValue(bean.address, data.roomNum, data.image, Constants.shareUrl + "?roomId=" + shareBean.roomId + "&code=" + shareBean.code);
                        shareDialog.show();
                    }

                    @Override
                    protected void handleFail(BaseBean bean) {
                        showToast("分享失败");
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_search;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_search;
    }

    /**
     * The page argument is not used; the request body comes entirely from listParams.
     */
    @Override
    protected void getData(int page) {
        getHouseList();
    }
}
