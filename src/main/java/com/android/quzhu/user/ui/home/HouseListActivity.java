/*
 * Shows a paged list of houses, filtered by a drop-down menu with brand, type, price and area tabs
 * and by a keyword search box. Launch extras seed a shared HouseParam. Every filter choice or
 * search overwrites one field of that same object and then asks for a refresh, so filters build up
 * until they are replaced. getHouseList wraps param with the page index in a ListParams, posts it
 * as JSON and hands the result to the base list through setData. The brand, type and area menus
 * are filled from the server, while the price menu comes from local string arrays.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.HouseSimpleBean;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.ChooseListView;
import com.android.quzhu.user.widgets.ClearEditText;
import com.google.gson.Gson;
import com.lib.common.views.dropmenu.SimpleDropMenu;
import com.lib.common.views.dropmenu.TabMenuBean;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseListActivity<HouseSimpleBean> {
    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;//菜单
    @BindView(R.id.search_cet)
    ClearEditText searchEdit; //搜索

    private  List<HouseSimpleBean> brandList;
    private List<HouseSimpleBean> typeList;
    private List<HouseSimpleBean> areaList;

    /**
     * Created in initMenu; they must exist before initPriceData fills priceView and before
     * initData attaches the choose listeners.
     */
    private ChooseListView brandView, typeView,priceView, areaView;// 菜单的每项

    /**
     * Parallel arrays read from resources; one price-menu position indexes both, so they must
     * match price_show_array in length and order.
     */
    private String[] priceMin, priceMax;
    /**
     * Overwritten by getExtras; show always supplies all three keys, with empty strings as
     * defaults.
     */
    private String rentType = "";
    private String areaCode = "";
    private String communityId = "";
    private HouseParam param;


    /**
     *@param mActivity this
     **/
    public static void show(Activity mActivity) {
        show(mActivity, "");
    }
    /**
     *@param mActivity this
     *@param rentType 出租类型
     **/
    public static void show(Activity mActivity, String rentType) {
        // Empty areaCode and communityId mean no area or community is preset.
        show(mActivity, rentType, "", "");
    }

    /**
     *@param mActivity this
     *@param areaCode 地区编码
     *@param communityId 小区ID
     **/
    public static void show(Activity mActivity, String rentType, String areaCode, String communityId) {
        Intent intent = new Intent(mActivity, HouseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rentType", rentType);
        bundle.putString("areaCode", areaCode);
        bundle.putString("communityId", communityId);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_jd_list;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // getString returns null for a missing key, for example when the activity is started
        // without going through show.
        rentType = bundle.getString("rentType");
        areaCode = bundle.getString("areaCode");
        communityId = bundle.getString("communityId");
    }

    @Override
    protected void getData(int index) {
        getHouseList(index);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_house_list;
    }

    @Override
    protected void itemConvert(ViewHolder holder, HouseSimpleBean bean, int position) {
        holder.setText(R.id.name_tv, bean.name);
        // Prices arrive as integer strings in hundredths and are shown in whole units by integer
        // division; for example, minPrice "150000" and maxPrice "230050" display as ￥1500~2300/月.
        holder.setText(R.id.price_tv,"￥"+ Integer.parseInt(bean.minPrice) / 100+"~"+Integer.parseInt(bean.maxPrice) / 100+"/月");
        holder.setText(R.id.right_tv,  bean.storeyAndHeight);
        holder.setText(R.id.left_tv,  "出租比例("+bean.rentNum+"/"+bean.totalNum+")");

        //图片
        ImageView imageView = holder.getView(R.id.image);
        VarietyUtil.setImage(mActivity, bean.image, imageView, R.mipmap.icon_home_detail_default);
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the adapter's current data, so the bean is the one shown in the clicked
        // row.
        HouseSimpleBean bean = adapter.getDatas().get(position);
        HouseDetailActivity.show(mActivity, bean.id, bean.rentStyle);
    }

    @Override
    public void initData() {
        // The menus are built first because initPriceData and all the choose listeners below need
        // the four ChooseListView instances.
        initMenu();;

        param = new HouseParam();
        // An empty rentType becomes null so that no rent style is set, while communityId and
        // areaCode pass through as given, including empty strings.
        param.rentStyle = TextUtils.isEmpty(rentType)?null:rentType;
        param.latitude = VarietyUtil.getLat(mActivity);
        param.longitude = VarietyUtil.getLon(mActivity);
        param.communityId = communityId;
        param.areaCode = areaCode;

        priceMin = getResources().getStringArray(R.array.price_min_array);
        priceMax = getResources().getStringArray(R.array.price_max_array);

        initPriceData();
        // These three lookups run independently; until each one succeeds, its menu has no items to
        // choose from.
        getAreaTask();
        getBrandTask();
        getTypeTask();

        brandView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            // Each choice writes only its own field of param and leaves earlier choices in place;
            // the item's value, not its display name, is what gets sent.
            param.flatsHostId = ((HouseSimpleBean) brandView.getData().get(position)).value;
            autoRefresh();
        });

        typeView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            param.houseType =  ((HouseSimpleBean) typeView.getData().get(position)).value;
            autoRefresh();
        });

        priceView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            HouseParam.ScopeBean scopeBean = new HouseParam.ScopeBean();
            // Appending "00" turns the chosen whole-unit bound into the hundredths used by list
            // prices, so "1500" becomes "150000"; a new ScopeBean replaces any earlier range.
            scopeBean.min = priceMin[position]+"00";
            scopeBean.max = priceMax[position]+"00";
            param.scope = scopeBean;
            autoRefresh();
        });

        areaView.setOnChooseListener(position -> {
            dropDownMenu.closeAllMenu();
            param.areaCode =  ((HouseSimpleBean) areaView.getData().get(position)).value;
            autoRefresh();
        });

        // The keyword is combined with the menu filters rather than clearing them.
        searchEdit.setOnSearchListener(s -> {
            param.keyWord = s;
            autoRefresh();
        });
    }

    private void initMenu(){
        brandView = new ChooseListView(this);
        typeView = new ChooseListView(this);
        priceView = new ChooseListView(this);
        areaView = new ChooseListView(this);

        List<View> popupViews = new ArrayList<>();
        popupViews.add(brandView);
        popupViews.add(typeView);
        popupViews.add(priceView);
        popupViews.add(areaView);

        List<TabMenuBean> tabList = new ArrayList<>();
        tabList.add(new TabMenuBean("品牌", true));
        tabList.add(new TabMenuBean("类型", true));
        tabList.add(new TabMenuBean("价格", true));
        tabList.add(new TabMenuBean("区域", true));

        // tabList and popupViews are passed in the same order (brand, type, price, area), so each
        // tab lines up with the list at the same index.
        dropDownMenu.setDropDownMenu(tabList, popupViews, null);
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabClick(int index, String tabText) {
                // The clicked tab is recoloured with the accent colour; nothing in this class sets
                // it back.
                dropDownMenu.setMenuTabColor(index, getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onTabMenuStatusChanged(int index, boolean isOpen) {
            }
        });
    }

    /**
     * Price entries carry only a display name; when one is chosen, its bounds come from priceMin
     * and priceMax by position.
     */
    private void initPriceData(){
        String[] priceD = getResources().getStringArray(R.array.price_show_array);
        List<HouseSimpleBean> priceList = new ArrayList<>();
        for(int i=0;i<priceD.length;i++){
            HouseSimpleBean bean = new HouseSimpleBean();
            bean.name = priceD[i];
            priceList.add(bean);
        }
        priceView.setData(priceList);
    }

    private void getBrandTask() {
        OkGo.<List<HouseSimpleBean>>post(HostApi.getHouseBrand())
                .execute(new DialogCallback<List<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> bean) {
                        // The list is stored and handed to the view only on success; on failure
                        // the brand menu stays empty.
                        brandList = bean;
                        brandView.setData(brandList);
                    }
                });
    }

    private void getTypeTask() {
        OkGo.<List<HouseSimpleBean>>post(HostApi.getHouseType())
                .execute(new DialogCallback<List<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> bean) {
                        typeList = bean;
                        typeView.setData(typeList);
                    }
                });
    }

    private void getAreaTask() {
        OkGo.<List<HouseSimpleBean>>post(HostApi.getHouseArea())
                .execute(new DialogCallback<List<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> bean) {
                        areaList = bean;
                        areaView.setData(areaList);
                    }
                });
    }

    private void getHouseList(int index) {
        // param is the shared filter object, so the JSON reflects every choice and the keyword
        // made so far; index selects the page.
        ListParams<HouseParam> params =new ListParams();
        params.index = index;
        params.data = param;
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // Tagging the request with this activity lets it be cancelled through OkGo by that tag.
        OkGo.<List<HouseSimpleBean>>post(HostApi.getHouseList()).tag(this).upJson(json)
                .execute(new DialogCallback<List<HouseSimpleBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<HouseSimpleBean> bean) {
                        setData(bean);
                    }
                    @Override
                    public void onFinish() {
                        // onFinish runs after success and after failure, so the empty-state
                        // display is updated even when the request fails.
                        setEmptyStatus();
                    }
                });
    }
}
