/*
 * Shows one house listing and lets the user act on it. initView finds the views, asks for the
 * customer-service chat id, and sets up the banner, the facility and room grids and the map.
 * initData then posts the house id, the stored location and the rent style, and the response
 * becomes the shared bean that setValues spreads over the screen. Picking a room through
 * setIntroValue fills the lower price, term, facility and banner areas and sets roomID, which the
 * sign button passes on. Most click actions show a toast and stop while bean is still null.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.HouseDetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.params.HouseParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.DetailLikeView;
import com.android.quzhu.user.views.DetailUserQuestionView;
import com.android.quzhu.user.views.ShareDialog;
import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HouseDetailActivity extends BaseActivity implements View.OnClickListener, LocationSource {
    @BindView(R.id.pointBanner)
    BGABanner banner;

    @BindView(R.id.furniture_rv)
    RecyclerView furnitureRV;

    @BindView(R.id.room_rv)
    RecyclerView roomRV;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.title_text)
    TextView titleTV;

    @BindView(R.id.tool_layout)
    LinearLayout toolLayout;

    /**
     * Holds the banner image URLs and is also the list given to the full-screen preview. It is
     * replaced each time the banner data is replaced.
     */
    private List<String> imageList = new ArrayList<>();
    private MapView mapView;
    private AMap aMap;

    private TextView nameTV;
    private TextView priceTV;
    private TextView timeTV;
    private ImageView favIV;
    private TextView hxTV;
    private TextView introTV;
    private DetailUserQuestionView questionView;
    private DetailLikeView likeView;

    private CommonAdapter furnitureAdapter;
    private CommonAdapter roomAdapter;

    private TextView locationTV;


    private TextView homePriceTV;//底部的价格数字
    private TextView homeTypeTV;//底部的房间类型
    private TextView homeContractTV;//底部的租赁期限
    private TextView homeIntroTV;//底部的DescribeTV
    /**
     * Null until getData succeeds, which is why the click handler checks it before using contact,
     * share or location fields.
     */
    private HouseDetailBean bean;//房屋的详情bean
    private ShareDialog shareDialog;


    private String houseID;//房屋BeanID
    /**
     * Id of the room selected now. Only setIntroValue sets it, and the sign button passes it to
     * SignOneActivity.
     */
    private String roomID;
    /**
     * Read from the launch extras and sent back unchanged in every detail request.
     */
    private String rentStyle;

    /**
     * Keeps no reference to the listener, so nothing is ever pushed to the map through this
     * location source.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    /**
     * Both values go into the extras under the keys that getExtras reads.
     */
    public static void show(Activity activity, String id,String rentStyle) {
        Intent intent = new Intent(activity, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("houseID", id);
        bundle.putString("rentStyle",rentStyle);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        houseID = bundle.getString("houseID");
        rentStyle = bundle.getString("rentStyle");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_house_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        shareDialog = new ShareDialog(this);
        // Must run first, because the map, the text views and the other views used below are
        // looked up here and not bound.
        findViews();
        // Requested at start. Until it succeeds, customRYID keeps its initial value, and a chat
        // started before then uses that value.
        getCustomRYIDTask();
        initBanner();
        initFurnitureRV();
        initMap(savedInstanceState);
        initRoomRV();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The toolbar fades in over the first 500 of scroll. A scrollY of 250 gives an alpha
            // of 0.5, and anything past 500 stays at 1.
            float alpha = scrollY <= 500 ? (scrollY / (500 * 1.0f)) : 1f;
            VarietyUtil.setViewAlpha(toolLayout, alpha);
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before getMap is used. The other
        // lifecycle calls are forwarded at the end of the class.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setLocationSource(this);// 设置定位监听
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//指定区域缩放
        // Turns on the my-location layer, which goes through the location source set two lines
        // above.
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    }

    private void findViews() {
        mapView = findViewById(R.id.map);
        nameTV = findViewById(R.id.name_tv);
        priceTV = findViewById(R.id.price_tv);
        timeTV = findViewById(R.id.time_tv);
        favIV = findViewById(R.id.fav_iv);
        hxTV = findViewById(R.id.hx_tv);
        introTV = findViewById(R.id.house_intro_tv);
        questionView = findViewById(R.id.question_view);
        likeView = findViewById(R.id.like_view);
        locationTV = findViewById(R.id.location_tv);
        homePriceTV = findViewById(R.id.home_price_tv);
        homeTypeTV = findViewById(R.id.home_type_tv);
        homeContractTV = findViewById(R.id.home_contract_tv);
        homeIntroTV = findViewById(R.id.home_intro_tv);
    }

    @Override
    @OnClick({R.id.commit_layout, R.id.phone_iv, R.id.fav_iv, R.id.share_iv, R.id.text_iv, R.id.map_view, R.id.report_iv, R.id.question_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_layout:
                // bean is used only as a guard here. The room passed on is roomID, which is the
                // room setIntroValue selected last.
                if (bean == null) {
                    showToast("数据有误");
                    return;
                }
                SignOneActivity.show(this, roomID);
                break;
            case R.id.report_iv:
                // Passes the house id, which ComplaintActivity then sends as roomSourceId.
                ComplaintActivity.show(mActivity, houseID);
                break;
            case R.id.phone_iv:
                if (bean == null) {
                    showToast("数据有误，无法拨打电话");
                    return;
                }
                VarietyUtil.callPhone(mActivity, bean.mainContactTel);
                break;
            case R.id.fav_iv:
                getFavTask();
                break;
            case R.id.text_iv:
                if (bean == null) {
                    showToast("数据有误，无法联系客服");
                    return;
                }
                // Needs both a logged-in user and a RongIM instance. If either is missing, the
                // login prompt opens instead of the chat.
                if (UserInfo.isLogin() && RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(this, customRYID, "客服");
                } else {
                    VarietyUtil.unLoginDialog(mActivity, null);
                }
                break;
            case R.id.share_iv:
                if (bean == null) {
                    showToast("数据有误，分享失败");
                    return;
                }
                // The share image is the first house image, or an empty string when there are
                // none. The link is built from houseID.
                shareDialog.setValue(bean.address, bean.detail, bean.imgs != null && bean.imgs.length > 0 ? bean.imgs[0] : "", Constants.shareUrl + "hostDetail?roomId=" + houseID);
                shareDialog.show();
                break;
            case R.id.map_view:
                mapIntent();
                break;
            case R.id.question_layout:
                QuestionActivity.show(this, houseID);
                break;
            default:
                break;
        }
    }

    private void initBanner() {
        // Tapping a banner page opens the preview at that position over imageList, but only when
        // the list has entries.
        banner.setDelegate((banner, itemView, model, position) -> {
            if (imageList.size() > 0) {
                VarietyUtil.showPreviewImg(mActivity, position, true, VarietyUtil.getImageInfoList(imageList));
            }
        });
        // Each page loads its model URL, with a fallback image resource.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> VarietyUtil.setImage(mActivity, model, itemView, R.mipmap.icon_home_detail_default));
    }

    private void initRoomRV() {
        // Rooms are laid out in four columns. Nested scrolling is off, so the grid moves with the
        // outer NestedScrollView.
        roomRV.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        roomAdapter = new CommonAdapter<HouseDetailBean.RoomsBean>(this, R.layout.item_room_house_detail, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseDetailBean.RoomsBean item, int position) {
                holder.setText(R.id.number_tv, item.roomName + "(" + item.roomType + ")");
                RadiusRelativeLayout layout = (RadiusRelativeLayout) holder.getView(R.id.layout);
                TextView indexTV = (TextView) holder.getView(R.id.index_tv);
                // A room number equal to the suite label gets text size 16; any other number gets
                // 30.
                indexTV.setTextSize(item.roomNum.equals("套间") ? 16 : 30);
                indexTV.setText(item.roomNum);
                // The selected room uses the accent colour for both text and background. Other
                // rooms get white text on dark grey.
                if (item.isChecked) {
                    indexTV.setTextColor(getResources().getColor(R.color.color_6FD4D2));
                    layout.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_6FD4D2));
                } else {
                    indexTV.setTextColor(getResources().getColor(R.color.white));
                    layout.getDelegate().setBackgroundColor(Color.parseColor("#686868"));
                }
                ImageView imageView = (ImageView) holder.getView(R.id.image);

                // Only a room's first image is shown in its tile. With no images, the call gets an
                // empty URL and the default resource.
                if (item.imgs != null && item.imgs.length > 0) {
                    VarietyUtil.setImage(mContext, item.imgs[0], imageView, R.mipmap.icon_detail_room_default);
                } else {
                    VarietyUtil.setImage(mContext, "", imageView, R.mipmap.icon_detail_room_default);
                }

                // Tapping a room image selects that room, which redraws the grid and fills the
                // lower detail area.
                imageView.setOnClickListener(view -> {
                    //设置上面数据
                    setIntroValue(position);
                });
            }
        };
        roomRV.setNestedScrollingEnabled(false);
        roomRV.setHasFixedSize(true);
        roomRV.setAdapter(roomAdapter);
    }

    private void initFurnitureRV() {
        // Shows the selected room's facilities in five columns. setIntroValue supplies the data.
        furnitureRV.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        furnitureAdapter = new CommonAdapter<HouseDetailBean.FacilityBean>(this, R.layout.item_furniture_house_detail, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseDetailBean.FacilityBean item, int position) {
                holder.setText(R.id.name_tv, item.facilityName);
                VarietyUtil.setImage(mContext, item.img, (ImageView) holder.getView(R.id.image), R.mipmap.icon_chum_default);
            }
        };
        furnitureRV.setNestedScrollingEnabled(false);
        furnitureRV.setHasFixedSize(true);
        furnitureRV.setAdapter(furnitureAdapter);
    }

    @Override
    public void initData() {
        getData(true);
    }

    /**
     * needLoading chooses whether DialogCallback shows its loading dialog. It is true on the first
     * load and false on the refresh after a payment event.
     */
    private void getData(boolean needLoading) {
        HouseParam data = new HouseParam();
        data.id = houseID;
        // Falls back to fixed coordinate strings when no location has been saved in SPUtils.
        data.latitude = SPUtils.getInstance(this).getString("LOCATION_LATITUDE", "26.64872700");
        data.longitude = SPUtils.getInstance(this).getString("LOCATION_LONGITUDE", "106.61994500");
        data.rentStyle = rentStyle;
        Gson gson = new Gson();
        String json = gson.toJson(data);
        OkGo.<HouseDetailBean>post(HostApi.roomDetail()).upJson(json).tag(this).execute(new DialogCallback<HouseDetailBean>(this,needLoading) {
            @Override
            public void handleSuccess(HouseDetailBean houseDetailBean) {
                // The response is stored as the shared bean before setValues reads it.
                bean = houseDetailBean;
                setValues();
            }
            @Override
            public void handleFail(BaseBean handleBean) {
                super.handleFail(handleBean);
                // A failed load closes the screen 500 ms after the default failure handling,
                // because nothing here can be shown without bean.
                new Handler().postDelayed(()->finish(),500);
            }
        });
    }

    private void getFavTask() {
        // The request body is built by joining strings and holds only the house id.
        String json = "{\"id\":\"" + houseID + "\"}";

        OkGo.<Integer>post(SystemApi.houseFav()).tag(this)
                .upJson(json).execute(new DialogCallback<Integer>(this) {

            @Override
            public void handleSuccess(Integer integer) {
                // A reply of 1 shows the favourited icon. Any other value shows the plain icon.
                if (integer == 1) {
                    favIV.setImageResource(R.mipmap.icon_house_faved);
                } else {
                    favIV.setImageResource(R.mipmap.icon_house_fav);
                }

            }
        });
    }

    //设置控件数据
    private void setValues() {
        // The response can arrive after the activity is gone. In that case this check skips every
        // view update.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        nameTV.setText(bean.address);
        // Prices are divided by 100 for display, so a minPrice of 150000 shows as 1500.
        priceTV.setText("￥" + (bean.minPrice / 100) + " ~ " + (bean.maxPrice / 100));
        timeTV.setText(bean.availabilityDate);
        hxTV.setText(bean.houseType);
        introTV.setText(bean.detail);
        //收藏状态
        favIV.setImageResource(bean.isCollect == 1 ? R.mipmap.icon_house_faved : R.mipmap.icon_house_fav);
        //房间数据
        if (bean.rooms != null && bean.rooms.size() > 0) {
            // Marks the first room as selected before the grid gets its data. setIntroValue(0)
            // below does this again and also fills the lower area.
            bean.rooms.get(0).isChecked = true;
        }
        roomAdapter.setData(bean.rooms);
        likeView.refresh(bean.recommoned);//猜你喜欢

        // Runs before the banner block below. So roomID is set from the first room, but the banner
        // ends up with the house images, not that room's images.
        setIntroValue(0);
        // Without question data, the question view is hidden instead of refreshed.
        if (bean.questDetailDTO != null) {
            questionView.refresh(bean.questDetailDTO, bean.id);
        } else {
            questionView.setVisibility(View.GONE);
        }

        imageList.clear();
        if (bean.imgs != null && bean.imgs.length > 0) {
            // Copied into a new ArrayList because Arrays.asList gives a fixed-size list, and
            // imageList.clear() is called on it later.
            List na = Arrays.asList(bean.imgs);
            imageList = new ArrayList<>(na);
            banner.setData(imageList, null);
        }else{
            // With no house images, the banner gets a list with one empty entry, so it still has
            // one page.
            banner.setData(getDefaultAdsImgList(),null);
        }

        //经纬度
        locationTV.setText(bean.address);
        // Adds a marker at the house coordinates and moves the map's centre there, keeping the
        // zoom set in initMap.
        LatLng latLng = new LatLng(bean.latitude, bean.longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_tab_mine_normal))
                .title("market").visible(true);
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));  //aMap是地图控制器对象。

    }

    private List<String> getDefaultAdsImgList() {
        // Holds one empty entry, so the banner still has one page when there are no images.
        List<String> list = new ArrayList<>();
        list.add("");
        return list;
    }



    private void setIntroValue(int position) {
        // A missing room list or an out-of-range position leaves the selection and the lower area
        // unchanged.
        if(bean.rooms ==null||bean.rooms.size()<=position){
            return;
        }
        HouseDetailBean.RoomsBean item = bean.rooms.get(position);
        // Clears every flag first, so only one room stays selected.
        for (int i = 0; i < bean.rooms.size(); i++) {
            bean.rooms.get(i).isChecked = false;
        }
        item.isChecked = true;
        roomAdapter.notifyDataSetChanged();
        // This is the value the sign button uses.
        roomID = item.roomId;
        // The monthly price is divided by 100 for display, so 250000 shows as 2500 per month.
        homePriceTV.setText("￥" + (item.monthUnitPrice / 100) + "元/月");
        homeTypeTV.setText(item.roomType);
        // The lease terms are joined with commas and put in brackets, so {"a","b"} shows as [a,b].
        homeContractTV.setText("[" + contract(item.contractPeriods) + "]");
        homeIntroTV.setText(item.roomDetail);
        furnitureAdapter.setData(item.facility);

        // imageList only ever holds an ArrayList made in this class, so clear() works on it.
        imageList.clear();

        List na = item.imgs != null ? Arrays.asList(item.imgs) : null;
        if (na != null && na.size() > 0) {
            imageList = new ArrayList<>(na);
            banner.setData(imageList, null);
        }else{
            banner.setData(getDefaultAdsImgList(),null);
        }
    }

    /**
     * @return 每周，三个月 格式转化
     */
    private String contract(String[] contract) {
        // Joins the entries with commas and no comma after the last one. An empty array gives an
        // empty string.
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < contract.length; i++) {
            value.append(contract[i]);
            if (i != contract.length - 1) {
                value.append(",");
            }
        }
        return value.toString();
    }

    private void mapIntent() {
        if (bean == null) {
            showToast("数据有误");
            return;
        }
        // Three map-app packages are checked. They are used in this order: the second one, then
        // the third, then the first.
        boolean isInstalled1 = VarietyUtil.isAlive(HouseDetailActivity.this, "com.tencent.map");
        boolean isInstalled2 = VarietyUtil.isAlive(HouseDetailActivity.this, "com.autonavi.minimap");
        boolean isInstalled3 = VarietyUtil.isAlive(HouseDetailActivity.this, "com.baidu.BaiduMap");
        // Each branch builds that app's route or location URI from the house latitude and
        // longitude. If none of the three is installed, a toast is shown instead.
        if (isInstalled2) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse("androidamap://route?" +
                            "sourceApplication=" + "appName" +
                            "&slat=&slon=&sname=我的位置&dlat=" + bean.latitude + "&dlon=" + bean.longitude +
                            "&dname=目的地&dev=0&t=2"));
            startActivity(intent);
        } else if (isInstalled3) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    android.net.Uri.parse("baidumap://map/geocoder?" +
                            "location=" + bean.latitude + "," + bean.longitude));
            startActivity(intent);
        } else if (isInstalled1) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("qqmap://map/routeplan?type=drive" +
                    "&from=" +
                    "&fromcoord=" +
                    "&to=" + null +
                    "&tocoord=" + bean.latitude + "," + bean.longitude +
                    "&policy=0" +
                    "&referer=" + "appName"));
            startActivity(intent);
        } else {
            showToast("手机上没有其它地图");

        }
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // After a successful rent payment, the details reload without the loading dialog.
        if (event.name.equals("HOUSE_RENT_PAY_SUCCESS")) {
            getData(false);
        }
    }


    /**
     * Id of the customer-service chat partner. getCustomRYIDTask fills it and the chat button uses
     * it.
     */
    private String customRYID = "";

    private void getCustomRYIDTask() {
        // Runs quietly, because false turns off the loading dialog.
        OkGo.<String>get(SystemApi.getCustomRYID()).tag(this).execute(new DialogCallback<String>(mActivity,false) {
            @Override
            public void handleSuccess(String s) {
                customRYID = s;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the sharing library receives them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs each lifecycle call forwarded. onCreate was already forwarded in initMap.
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the bundle that initMap passes to mapView.onCreate when the
        // screen is recreated.
        mapView.onSaveInstanceState(outState);
    }

}
