/*
 * Lists people for one of four categories chosen by `index` (nearby, roommates, same industry,
 * same interests), with a button on each row to send a friend request. `initData` picks the title
 * and endpoint, and `initView` builds the request body from the user id and the stored location.
 * Each `getData` call sets the page index and posts the request, and the rows show a
 * category-specific description. A successful request removes that row.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 趣友圈找人列表：附近的人、我的室友、相同行业、相同兴趣
 */
public class QYFriendActivity extends BaseListActivity<QYFriendBean> {

    /**
     * Category chosen by the caller; `initData`, `itemConvert`, `getPeopleList` and
     * `getFriendType` all branch on it. Any value other than 1–4 leaves `httpUrl` empty.
     */
    private int index=0;
    private String httpUrl="";

    public static void show(Activity mActivity, int index) {
        Intent intent=new Intent(mActivity,QYFriendActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        index=extras.getInt("index");
    }

    /**
     * The parameter shadows the field: only the page index in `listParams` changes, not the
     * category.
     */
    @Override
    protected void getData(int index) {
        listParams.index=index;
        getPeopleList();
    }

    /**
     * Both objects are created in `initView`, so `getData` relies on `initView` having run.
     */
    private ListParams<CommonParams> listParams;
    private CommonParams params;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        listParams=new ListParams<>();
        params = new CommonParams();
        params.funfUserId = UserInfo.getUserID();
        // Falls back to fixed coordinates when no location has been stored under these keys.
        params.latitude = SPUtils.getInstance(this).getString("LOCATION_LATITUDE", "26.64872700");
        params.longitude = SPUtils.getInstance(this).getString("LOCATION_LONGITUDE", "106.61994500");
        listParams.data=params;
    }

    @Override
    protected void itemConvert(ViewHolder holder, QYFriendBean data, int position) {
        // Items may fill either `nickname` or `nickName`; an empty `nickname` falls back to the
        // other.
        holder.setText(R.id.name_tv, TextUtils.isEmpty(data.nickname) ? data.nickName : data.nickname);
        VarietyUtil.setImage(mActivity,data.portrait,(ImageView) holder.getView(R.id.head_iv),R.mipmap.icon_head_default);
        RadiusTextView rightTV=(RadiusTextView) holder.getView(R.id.right_tv);
        if (data.funfIsAdd){
            rightTV.setEnabled(false);
            rightTV.setText("已添加");
            rightTV.getDelegate().setTextColor(getResources().getColor(R.color.color_666666));
            rightTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.transparent));
        }else {
            rightTV.setEnabled(true);
            rightTV.setText("+好友");
            rightTV.getDelegate().setTextColor(getResources().getColor(R.color.white));
            rightTV.getDelegate().setBackgroundColor(getResources().getColor(R.color.color_6FD4D2));
        }
        // Opens the profile with `isFriend` false, so it is fetched through `getPersonInfo`.
        holder.setOnClickListener(R.id.head_iv,v -> {
            QYFInfoActivity.show(mActivity,data.id,false);
        });
        // Category 1 shows distance, 2 the room, 3 the industry, and any other value the joined
        // tags.
        if (index == 1) {
            holder.setText(R.id.desc_tv, data.funfdistance);
        } else if (index == 2) {
            holder.setText(R.id.desc_tv, data.roomName);
        } else if (index == 3) {
            holder.setText(R.id.desc_tv, data.industryName);
        } else {
            holder.setText(R.id.desc_tv, getTags(data.tagsNameList));
        }
        // The listener is reset on each bind, so `position` is the row's position at its last
        // bind.
        rightTV.setOnClickListener(v -> {
            addFriendTask(position,data);
        });
    }

    /**
     * Joins the tags with commas and no trailing comma, e.g. ["a","b","c"] becomes "a,b,c"; an
     * empty list gives "".
     */
    private String getTags(List<String> tags){
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<tags.size();i++){
            stringBuffer.append(tags.get(i));
            if (i!=tags.size()-1){
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void initData() {
        switch (index) {
            case 1:
                setTitleName("附近的人");
                httpUrl = MesgApi.getPeopleNearbyList();
                break;
            case 2:
                setTitleName("我的室友");
                httpUrl = MesgApi.getMyRoomMateList();
                break;
            case 3:
                setTitleName("相同行业");
                httpUrl = MesgApi.getPeopleIndustryList();
                break;
            case 4:
                setTitleName("相同兴趣");
                httpUrl = MesgApi.getWithTagsList();
                break;
        }
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_common;
    }

    private void getPeopleList() {
        String params = new Gson().toJson(listParams);
        // The roommate list ignores paging and sends only the user id; after it loads,
        // pull-to-refresh is turned off.
        if (index == 2) {
            params = "{\"funfUserId\":\"" + UserInfo.getUserID() + "\"}";
        }
        OkGo.<ArrayList<QYFriendBean>>post(httpUrl)
                .upJson(params).execute(new DialogCallback<ArrayList<QYFriendBean>>(mActivity, false) {

            @Override
            public void handleSuccess(ArrayList<QYFriendBean> listData) {
                setData(listData);
                if (index == 2) {
                    VarietyUtil.setRefreshEnable(refreshLayout, false);
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the empty-state view is updated either
                // way.
                setEmptyStatus();
            }
        });

    }

    /**
     * On success the row at `position` is removed, then every item is rebound so each row's
     * listener captures its shifted position.
     */
    private void addFriendTask(int position,QYFriendBean bean) {
        Map map=new HashMap();
        map.put("addCircleType",getFriendType());
        //被添加好友用户ID
        map.put("addUserId",bean.id);
        map.put("funfUserId",UserInfo.getUserID());
        String params=new Gson().toJson(map);
        OkGo.<Object>post(MesgApi.addFriendById()).upJson(params)
                .execute(new DialogCallback<Object>(QYFriendActivity.this) {
                    @Override
                    public void handleSuccess(Object o) {
                        showToast("请求发送成功");
                        adapter.getDatas().remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    }
                });
    }

    /**
     * Maps the category to a request source; any index other than 1–3 counts as a hobby match.
     */
    private String getFriendType(){
        if (index==1){
            return ""+ VarietyUtil.FriendType.NEARBY;
        }else if (index==2){
            return ""+VarietyUtil.FriendType.ROOMMATE;
        }else if (index==3){
            return ""+VarietyUtil.FriendType.INDUSTRY;
        }
        return ""+ VarietyUtil.FriendType.HOBBY;
    }

}
