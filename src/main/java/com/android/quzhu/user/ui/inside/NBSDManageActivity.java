/*
 * Lists the rooms of one apartment, loaded by apartment id, showing each room's name and state
 * under the apartment's name. The confirm button opens NBSDAddActivity with the apartment id and
 * an empty second argument. Each row's right button opens it with an empty first argument and that
 * row's id. Both pass the code along. Loading happens through the base list's getData, which
 * issues a single request.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.inside.beans.NBSDApartmentInfoBean;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

/**
 * 智能设备管理
 */

public class NBSDManageActivity extends BaseListActivity<ValueBean> {

    @BindView(R.id.name_tv)
    TextView nameTV;

    private String code;
    private String id;
    private String name;

    public static void show(Activity mActivity, String name, String id, String code) {
        Intent intent = new Intent(mActivity, NBSDManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        code = extras.getString("code");
        id = extras.getString("id");
        name = extras.getString("name");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("智能设备管理");
        // The name from the extras shows at once and is replaced by the server's name once the
        // load succeeds.
        nameTV.setText(name);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_sd_manage;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_sd_manage;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void getData(int page) {
        // The page number is ignored; one request returns every room.
        getTask();
    }

    @OnClick({
            R.id.sure_tv,
    })
    public void onClick(View p0) {
        // Only sure_tv is bound to this handler, so the switch has a single case.
        switch (p0.getId()) {
            case R.id.sure_tv:
                NBSDAddActivity.show(mActivity, id, "", code);
                break;
        }
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean data, int position) {
        holder.setOnClickListener(R.id.right_tv, view -> {
            // The row's id goes in the second argument, where the confirm button passes an empty
            // string.
            NBSDAddActivity.show(mActivity, "", data.id, code);
        });
        holder.setText(R.id.name_tv, data.name);
        holder.setText(R.id.status_tv, data.state);
    }

    private void getTask() {
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        String json = body.toString();
        OkGo.<NBSDApartmentInfoBean>post(HostApi.apartmentInfo())
                .upJson(json)
                .execute(new DialogCallback<NBSDApartmentInfoBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(NBSDApartmentInfoBean data) {
                        // The apartment's landlordRooms become the list data.
                        setData(data.landlordRooms);
                        nameTV.setText(data.name);
                    }

                    @Override
                    public void onFinish() {
                        // The empty status is updated after both success and failure.
                        setEmptyStatus();
                    }
                });
    }
}
