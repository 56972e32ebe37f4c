/*
 * Lists apartment entries for one code and one rental status, with keyword search. The code and
 * status arrive as fragment arguments. The status is placed in a map that becomes the data of the
 * inherited listParams request body, and each load posts that body as JSON. Each row shows rent
 * type and rented-to-total counts and opens a management screen for the row's apartment.
 */
package com.android.quzhu.user.ui.inside.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.inside.NBSDManageActivity;
import com.android.quzhu.user.ui.inside.beans.NBSDApartmentBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NBSDFragment extends BaseListFragment<NBSDApartmentBean> {


    private String code;
    private int status;
    /**
     * Filter map used as listParams.data; status and keyWord written here are sent on every later
     * request.
     */
    private Map map = new HashMap();

    /**
     * The code and status go into the fragment arguments and are read back by getExtras.
     */
    public static Fragment getInstance(String code, int status) {
        NBSDFragment fragment = new NBSDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle bundle) {
        code = bundle.getString("code");
        status = bundle.getInt("status");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Runs after super.init, and data loads only after this map is attached, so every request
        // carries the status.
        map.put("status", status);
        listParams.data = map;
    }

    @Override
    protected void getData(int nowPage) {
        // The page number passed in is not written into listParams here; the request goes out with
        // whatever the body already holds.
        getTask();
    }

    public void searchRefresh(String keyStr) {
        // Overwrites any earlier keyword under the same key, so only the latest search term is
        // sent.
        map.put("keyWord", keyStr);
        refresh();
    }


    @Override
    protected void itemConvert(ViewHolder holder, NBSDApartmentBean item, int index) {
        // The management screen receives the apartment name and id plus this fragment's code.
        holder.setOnClickListener(R.id.right_tv, view -> NBSDManageActivity.show(mActivity, item.name, item.id, code));

        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.rent_tv, "租赁方式：" + item.type);
        // Shows the rented count over the total, e.g. rentNums 3 and total 10 give "3/10".
        holder.setText(R.id.status_tv, "出租状态：" + item.rentNums + "/" + item.total);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_sd_home;
    }


    private void getTask() {
        String json = new Gson().toJson(listParams);
        OkGo.<List<NBSDApartmentBean>>post(HostApi.apartment())
                .upJson(json)
                .execute(new DialogCallback<List<NBSDApartmentBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<NBSDApartmentBean> result) {
                        setData(result);
                    }

                    @Override
                    public void onFinish() {
                        // OkGo runs onFinish once a request ends, whether it succeeded or failed,
                        // so the empty view is updated either way.
                        setEmptyStatus();
                    }
                });
    }
}
