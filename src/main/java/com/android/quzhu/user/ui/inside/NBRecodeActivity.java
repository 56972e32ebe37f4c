/*
 * Lists the follow-up records for one house or customer, chosen by an id and an isHouse flag read
 * from the extras. getTask posts the id as JSON to the house or customer follow endpoint and
 * places the returned list in a CommonAdapter. An empty view appears when no rows remain. getTask
 * runs from initData and again each time a RecodeEvent is delivered. The confirm button opens the
 * matching house or customer detail screen for the same id.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.inside.beans.NBDetailBean;
import com.android.quzhu.user.ui.inside.beans.RecodeEvent;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 名称：跟进记录
 */
public class NBRecodeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.intro_tv)
    TextView introTV;
    public CommonAdapter adapter;
    /**
     * Chooses the house or customer side in four places: the note text, the endpoint, the row
     * source and the detail screen opened.
     */
    private boolean isHouse;
    private String id;
    /**
     * Passes the extras under the keys "id" and "isHouse", which getExtras reads back.
     */
    public static void show(Activity context, String id, boolean isHouse) {
        Intent level = new Intent(context, NBRecodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isHouse", isHouse);
        level.putExtras(bundle);
        context.startActivity(level);
    }
    @Override
    protected void getExtras(Bundle bundle) {
        // If a key is absent, id is left null and isHouse false, and false selects the customer
        // side.
        this.id = bundle.getString("id");
        this.isHouse = bundle.getBoolean("isHouse");
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("跟进记录");
        introTV.setText(isHouse ? "注：保存后自动转入我的房源列表" : "注：保存后自动转入我的客源列表");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, which getTask fills. Each row shows the salesperson name, the
        // follow time and the follow content.
        adapter = new CommonAdapter<NBDetailBean>(this,R.layout.item_nb_recode,new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, NBDetailBean nbDetailBean, int position) {
                holder.setText(R.id.name_tv,"业务员："+nbDetailBean.name);
                holder.setText(R.id.time_tv,"跟进时间："+nbDetailBean.followTime);
                holder.setText(R.id.content_tv,nbDetailBean.followContent);
            }
        };
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so reloads come only from initData and refreshEvent.
        VarietyUtil.setRefreshEnable(refreshLayout,false);
    }
    @Subscribe
    public void refreshEvent(RecodeEvent event){
        getTask();
    }

    @OnClick(R.id.sure_tv)
    public void onClick(View view){
        if(view.getId()==R.id.sure_tv){
            if(isHouse){
                // Opens the detail screen for the same id, as a house when isHouse is true and as
                // a customer otherwise.
                NBHDetailActivity.show(this,id);
            }else{
                NBCDetailActivity.show(this,id);
            }
        }
    }
    @Override
    public void initData() {
        getTask();
    }

    private void getTask() {
        // Builds the JSON body by joining strings. For example, id 12 gives {"id":"12"}.
        String post="{\"id\":\""+id+"\"}";
        PostRequest<List<NBDetailBean>> request=OkGo.<List<NBDetailBean>>post(isHouse ? HostApi.getHouseFollow() :HostApi.getCustomerFollow()).upJson(post);
        request.execute(new DialogCallback<List<NBDetailBean>>(this) {
            @Override
            public void handleSuccess(List<NBDetailBean> data) {
                // Replaces the adapter's rows with the returned list.
                adapter.setData(data);
            }
            @Override
            public void onFinish() {
                // The check uses the adapter's count, not the response. A failed request keeps any
                // rows shown earlier, and the empty view appears only if there are none.
                emptyLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_recode;
    }
}
