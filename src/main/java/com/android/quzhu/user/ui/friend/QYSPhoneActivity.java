/*
 * Screen for finding people by phone number: it lists recommended people near the stored location,
 * looks up a number and opens the match's profile, and sends friend requests from the list.
 * initView sets up the list adapter, the contact dialog and the search listener and starts a list
 * load, while initData loads the share image. The refresh button reloads the list and the share
 * image opens the contact dialog. A request that is sent successfully removes that row from the
 * adapter's data.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYAdsBean;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.ui.friend.views.QYContactDialog;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.ClearEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：手机号查找
 */
public class QYSPhoneActivity extends BaseActivity {

    @Override
    public int initLayout() {
        return R.layout.activity_qy_search_phone;
    }


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.clear_edit)
    ClearEditText clearEdit;
    @BindView(R.id.share_iv)
    ImageView shareIV;

    private CommonAdapter<QYFriendBean> adapter;
    private QYContactDialog dialog;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYSPhoneActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }


    @Override
    public void initView(Bundle bundle) {
        setTitleName("手机号查找");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data; rows appear only after getFriendsTask supplies a
        // non-empty list.
        adapter = new CommonAdapter<QYFriendBean>(this, R.layout.item_qy_common, null) {
            @Override
            protected void convert(ViewHolder holder, QYFriendBean item, int position) {
                holder.setText(R.id.name_tv, item.nickname);
                holder.setText(R.id.desc_tv, item.funfTagsName);
                VarietyUtil.setImage(mActivity, item.portrait, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
                // Tapping the avatar opens that person's profile by id, with false as the last
                // argument.
                holder.setOnClickListener(R.id.head_iv,
                        view -> QYFInfoActivity.show(mActivity, item.id, false));


                RadiusTextView radiusTextView = holder.getView(R.id.right_tv);
                // People already added get a disabled grey button marked as added, and others get
                // an enabled coloured add button. Both branches set every property because row
                // views are reused and would otherwise keep the previous row's look.
                if (item.funfIsAdd) {
                    radiusTextView.setEnabled(false);
                    radiusTextView.setText("已添加");
                    radiusTextView.getDelegate().setTextColor(getResources().getColor(R.color.color_666666));
                    radiusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    radiusTextView.setEnabled(true);
                    radiusTextView.setText("+好友");
                    radiusTextView.getDelegate().setTextColor(getResources().getColor(R.color.white));
                    radiusTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_6FD4D2));
                }
                // position is fixed when the row is bound, and addFriendTask relies on rows being
                // rebound after a removal so this index stays current. A disabled button delivers
                // no clicks, so only rows in the add state reach this listener.
                radiusTextView.setOnClickListener(view -> addFriendTask(position, item));


            }
        };
        recyclerView.setAdapter(adapter);

        dialog = new QYContactDialog(this);


        // Each search submitted from the edit box sends its keyword as the phone number.
        clearEdit.setOnSearchListener(keyWord -> searchFriendTask(keyWord));


        // The first load passes false for the callback's dialog flag, while the refresh button
        // passes true.
        getFriendsTask(false);
    }

    @Override
    public void initData() {
        getImageTask();
    }

    @OnClick({R.id.refresh_tv, R.id.share_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.refresh_tv) {
            getFriendsTask(true);
        } else if (view.getId() == R.id.share_iv) {
            dialog.show();
        }
    }


    /**
     * Posts the user id and the phone number. A non-null match opens its profile with the whole
     * bean, and a null body does nothing.
     */
    private void searchFriendTask(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("funfUserId", UserInfo.getUserID());
        map.put("phone", phone);
        String json = new Gson().toJson(map);
        OkGo.<QYFriendBean>post(MesgApi.searchFriendByPhone())
                .upJson(json)
                .execute(new DialogCallback<QYFriendBean>(this) {

                    @Override
                    public void handleSuccess(QYFriendBean bean) {
                        if (bean != null) {
                            QYFInfoActivity.show(mActivity, bean);
                        }
                    }
                });
    }

    private void getFriendsTask(boolean isShowDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("funfUserId", UserInfo.getUserID());
        // Stored coordinates are sent as strings. When nothing is saved under LOCATION_LATITUDE or
        // LOCATION_LONGITUDE, the fixed fallback value for that key is sent instead.
        map.put("latitude", SPUtils.getInstance(this).getString("LOCATION_LATITUDE", "26.64872700"));
        map.put("longitude", SPUtils.getInstance(this).getString("LOCATION_LONGITUDE", "106.61994500"));

        String json = new Gson().toJson(map);
        OkGo.<List<QYFriendBean>>post(MesgApi.getRecommendFriends())
                .upJson(json)
                .execute(new DialogCallback<List<QYFriendBean>>(this, isShowDialog) {

                    @Override
                    public void handleSuccess(List<QYFriendBean> datas) {
                        // A null or empty list hides the list but leaves handle_rl as it was,
                        // since this is the only place that changes it.
                        if (datas != null && datas.size() > 0) {
                            findViewById(R.id.handle_rl).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setData(datas);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void getImageTask() {
        OkGo.<QYAdsBean>post(MesgApi.addPeopleSearchLikeImg())
                .execute(new DialogCallback<QYAdsBean>(this, false) {

                    @Override
                    public void handleSuccess(QYAdsBean bean) {
                        // The downloaded image replaces the share icon only while activityIsCancel
                        // is 0, with icon_qy_phont_share_default passed as the default. Otherwise
                        // shareIV keeps the image set by the layout.
                        if (bean != null && bean.activityIsCancel == 0) {
                            VarietyUtil.setImage(mActivity, bean.activityImgages, shareIV, R.mipmap.icon_qy_phont_share_default);
                        }
                    }
                });
    }


    private void addFriendTask(int position, QYFriendBean item) {
        Map<String, Object> map = new HashMap<>();
        // addCircleType is sent as a string by appending an empty string to the PHONE_SEARCH
        // constant.
        map.put("addCircleType", VarietyUtil.FriendType.PHONE_SEARCH + "");
        map.put("addUserId", item.id);
        map.put("funfUserId", UserInfo.getUserID());
        String json = new Gson().toJson(map);
        OkGo.<Object>post(MesgApi.addFriendById())
                .upJson(json)
                .execute(new DialogCallback<Object>(this) {

                    @Override
                    public void handleSuccess(Object bean) {
                        showToast("请求发送成功");
                        // Removing the row shifts the later rows up. Notifying a change over the
                        // whole range rebinds them, so each click listener picks up its new
                        // position: after index 1 is removed, the row that was at index 2 is
                        // rebound as 1.
                        adapter.getDatas().remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                });
    }


    /**
     * Dismisses the contact dialog if it is still showing so it is not left attached to the
     * destroyed activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
