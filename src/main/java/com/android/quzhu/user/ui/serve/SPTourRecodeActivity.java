/*
 * Shows the current user's patrol records as a list. initView stores the user id in
 * listParams.data, and each getData posts listParams as JSON to findPage and passes the result to
 * setData. Each row shows the first patrol image if there is one, along with the content, address
 * and creation time.
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.serve.beans.SPTourRecodeBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡房记录
 */
public class SPTourRecodeActivity extends BaseListActivity<SPTourRecodeBean> {

    public static void show(Activity activity){
        Intent intent = new Intent(activity, SPTourRecodeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        setTitleName("巡房记录");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The user id is read once here, so later requests keep using the same filter.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("userId", UserInfo.getUserID());
        listParams.data = paramMap;
    }

    @Override
    protected void getData(int page) {
        getRecodeTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_sp_tour_recode;
    }

    @Override
    protected void itemConvert(ViewHolder holder, SPTourRecodeBean t, int position) {
        // Only the first row shows tips_tv. Setting the visibility on every bind keeps recycled
        // holders from carrying it to other rows.
        holder.setVisible(R.id.tips_tv,position == 0);
        // A null or empty image list gives a null url, which is passed to setImage.
        String url = (t.servicePatrolImgM == null || t.servicePatrolImgM.isEmpty()) ? null : t.servicePatrolImgM.get(0);
        ImageView iv = holder.getView(R.id.image);
        VarietyUtil.setImage(mActivity,url,iv);
        holder.setText(R.id.content_tv,t.content);
        holder.setText(R.id.address_tv,t.entityAddress);
        holder.setText(R.id.time_tv,t.createTime);
    }

    /**
     * 记录列表
     */
    private void getRecodeTask(){
        String params = new Gson().toJson(listParams);
        OkGo.<List<SPTourRecodeBean>>post(ResidentialApi.findPage())
                .upJson(params)
                .execute(new DialogCallback<List<SPTourRecodeBean>>(mActivity,false) {
                    @Override
                    public void handleSuccess(List<SPTourRecodeBean> data) {
                        setData(data);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs whether the request succeeded or failed, so the empty
                        // state is updated in both cases.
                        setEmptyStatus();
                    }
                });
    }
}
