/*
 * Shows the user's team: a header with the user's name, avatar, own and team signing counts and
 * member count, above a paged list of team members. getData posts each page request through
 * getTeamTask and hands the results to the base list. initData separately finds the header views,
 * wires the service icon and loads the header with getTeamInfoTask. The loaded ZBMyTeamBean is
 * kept in teamInfo so that the service icon can pass its dto on, and each member row can start a
 * private RongIM chat with that member.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBMyTeamBean;
import com.android.quzhu.user.ui.undertake.beans.ZBTeamBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;

import java.util.List;

public class ZBTeamActivity extends BaseListActivity<ZBTeamBean> implements View.OnClickListener {
    /**
     * Request body for member pages; getData rewrites its index and gives it a new empty
     * CommonParams on every call.
     */
    private ListParams listParams = new ListParams();
    private TextView nameTV;
    private TextView countTV;
    private TextView totalCountTV;
    private TextView teamsTV;
    private ImageView headIV;
    /**
     * Null until getTeamInfoTask succeeds with a non-null result; onClick checks it before using
     * it.
     */
    private ZBMyTeamBean teamInfo;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBTeamActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_team;
    }

    @Override
    protected int setHeaderLayout() {
        return R.layout.header_zb_team;
    }

    @Override
    protected void getData(int index) {
        // The page index is supplied by the base class, and this one object is reused for every
        // page.
        listParams.index = index;
        listParams.data = new CommonParams();
        getTeamTask();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("我的团队");
    }

    @Override
    protected void itemConvert(ViewHolder helper, final ZBTeamBean item, int position) {
        helper.setText(R.id.name_tv, item.name);
        helper.setText(R.id.phone_tv, "电话：" + item.phone);
        helper.setText(R.id.time_tv, "加入时间：" + item.times);
        helper.setText(R.id.count_tv, "签单量：" + item.singleNum);
        VarietyUtil.setImage(mActivity, item.avatar, (ImageView) helper.getView(R.id.head_iv), R.mipmap.icon_head_default);
        // The chat is opened with the member's id and name as the target.
        helper.setOnClickListener(R.id.msg_ll, v -> RongIM.getInstance().startPrivateChat(mActivity, item.id, item.name));
    }

    @Override
    public void initData() {
        // The header views must be looked up before getTeamInfoTask can write into them on
        // success.
        findViews();
        header.findViewById(R.id.kf_iv).setOnClickListener(this);
        getTeamInfoTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kf_iv:
                // team info may not have loaded yet
                if (teamInfo != null) {
                    ZBMyServiceActivity.show(this, teamInfo.dto);
                }
                break;
        }
    }

    private void getTeamTask() {
        String jsonParams = new Gson().toJson(listParams);
        OkGo.<List<ZBTeamBean>>post(ZbApi.myTeamPage())
                .upJson(jsonParams)
                .execute(new DialogCallback<List<ZBTeamBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ZBTeamBean> result) {
                        setData(result);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    private void getTeamInfoTask() {
        OkGo.<ZBMyTeamBean>post(ZbApi.myTeam())
                .execute(new DialogCallback<ZBMyTeamBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(ZBMyTeamBean result) {
                        // A null result leaves both the header and teamInfo untouched, so the
                        // service icon does nothing.
                        if (result != null) {
                            teamInfo = result;
                            nameTV.setText(result.name);
                            // Concatenating with an empty string turns the count into text; an int
                            // passed directly would select the setText(int) overload, which treats
                            // the int as a resource id.
                            countTV.setText("" + result.mySingleNum);
                            totalCountTV.setText("" + result.teamSingleNum);
                            VarietyUtil.setImage(mActivity, result.avatar, headIV, R.mipmap.icon_head_default);
                            teamsTV.setText("团队成员: " + result.teamPeopleNum + "人");
                        }
                    }
                });
    }

    /**
     * Every view found here belongs to the header view, not to a list row.
     */
    private void findViews() {
        nameTV = header.findViewById(R.id.name_tv);
        countTV = header.findViewById(R.id.count_tv);
        totalCountTV = header.findViewById(R.id.total_count_tv);
        teamsTV = header.findViewById(R.id.teams_tv);
        headIV = header.findViewById(R.id.image);
    }
}
