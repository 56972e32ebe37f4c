/*
 * Shows the detail of one red packet: the sender header, blessing, creation time, claim totals,
 * the current user's own outcome, and a list of everyone who claimed it. initData posts the
 * intent's "id" and "other_id" as JSON to the detail endpoint and fills all of this from that one
 * response. Auto refresh is off, pull-to-refresh is disabled in initView, and getData loads
 * nothing, so the list comes only from that response.
 */
package com.android.quzhu.user.ui.redPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.mine.RedPackageDetail;
import com.android.quzhu.user.beans.params.GetRedPackageBeforeParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

public class RedPackageInfoActivity extends BaseListActivity<RedPackageDetail.ReceivedsBean> {
    private String id;
    private String otherId;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_blessings)
    TextView tvBlessings;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Puts contentId under "id" and id under "other_id", which are the keys initData reads from
     * the intent.
     */
    public static void show(Activity activity, String contentId,String id) {
        Intent intent = new Intent(activity, RedPackageInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", contentId);
        bundle.putString("other_id",id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        id = bundle.getString("id");
        otherId = bundle.getString("otherId");
    }

    @Override
    protected void getData(int page) {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_red_package;
    }

    @Override
    protected int itemLayout() {
        return R.layout.adapter_red_package_info;
    }

    @Override
    protected void itemConvert(ViewHolder helper, RedPackageDetail.ReceivedsBean item, int position) {
        helper.setText(R.id.tv_name,item.nickname);
        helper.setText(R.id.tv_time,item.receiveTime);
        helper.setText(R.id.tv_money,item.money/100d+"元");
        VarietyUtil.setImage(mActivity,item.avatar,helper.getView(R.id.iv_icon),R.mipmap.icon_head_default);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        otherId = getIntent().getStringExtra("other_id");
        // The constructor takes otherId first, then id.
        GetRedPackageBeforeParams params = new GetRedPackageBeforeParams(otherId,id);
        String json = new Gson().toJson(params);
        OkGo.<RedPackageDetail>post(MesgApi.redPackageGetInfo()).upJson(json).tag(this).execute(
                new DialogCallback<RedPackageDetail>(mActivity) {
                    @Override
                    public void handleSuccess(RedPackageDetail value) {
                        // Ends the base list's refresh indicator before the views are filled.
                        refreshLayout.finishRefresh();
                        VarietyUtil.setImage(mActivity,value.avatar,ivIcon,R.mipmap.icon_head_default);
                        tvName.setText(value.nickname);
                        tvBlessings.setText(value.blessings);
                        tvTime.setText(value.createTime);
                        //已经领取
                        tvMsg.setText("已经领取" + value.receivedNum + "/" + value.sendNum + "个,共" + value.receivedMoney / 100d + "/" + value.redPackageMoney / 100d + "元");
                        // The flags are checked in order, so a user who claimed a packet that is
                        // now sold out or expired still sees their own amount.
                        if (value.isGet) {//当前用户是否领取过
                            tvMoney.setText(value.myGetMoney / 100d + "元");
                            tvAlert.setText("红包已经存入余额，可以用于发红包");
                            tvAlert.setVisibility(View.VISIBLE);
                        } else if(value.isOver){//手慢了
                            tvMoney.setText("手慢了红包已经抢完了");
                            tvAlert.setVisibility(View.INVISIBLE);
                            tvAlert.setTextSize(21);
                            tvAlert.setText("红包已经抢完");
                        } else if(value.isExpired){//红包已经过期
                            tvMoney.setText("红包已经过期");
                            tvAlert.setVisibility(View.VISIBLE);
                            tvAlert.setText("剩余金额原路退回");
                        }else{
                            //当前用户没有领取过,也没有领取完
                            tvMoney.setText("");
                            tvAlert.setVisibility(View.INVISIBLE);
                            tvAlert.setText("红包已经存入余额，可以用于发红包");
                        }
                        // Only a non-empty list replaces the adapter's data; an empty one leaves
                        // the current rows in place.
                        if (!value.receiveds.isEmpty()) {
                            adapter.setData(value.receiveds);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    protected boolean setAutoRefreshEnable() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pull-to-refresh is turned off after the base setup, since this screen loads only once,
        // in initData.
        super.initView(savedInstanceState);
        setTitleName("红包详情");
        refreshLayout.setEnableRefresh(false);
    }
}
