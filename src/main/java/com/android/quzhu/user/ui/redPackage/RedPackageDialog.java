/*
 * Shows a red-packet popup for a chat record and lets the user open it. setValue fills the sender
 * avatar, name and packet kind from a RedPackageInfoBean, decides which of the blessing text,
 * password box, open button and history link are visible, and wires the click handlers. Tapping
 * open starts an endless spin and calls openRedPackage, which posts the claim as JSON. On success
 * the button is replaced by the amount and the history link appears; on failure a toast is shown
 * and the spin stops. The history link opens RedPackageInfoActivity and dismisses the dialog.
 */
package com.android.quzhu.user.ui.redPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.GetRedPackageResult;
import com.android.quzhu.user.beans.mine.RedPackageInfoBean;
import com.android.quzhu.user.beans.params.GetRedPackageParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.utils.ArithUtils;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

public class RedPackageDialog extends Dialog {
    private Activity mActivity;
    private RoundedImageView ivIcon;
    private TextView tvName,tvType,tvBlessings,tvHistory;
    private EditText etPwd;
    private ImageView ivOpen;
    private RedPackageInfoBean redpackteInfoModel;
    private QYRecordsBean item;
    /**
     * Uses the systemMsgStyle theme. mActivity is the activity resolved from the context, and it
     * is later used for image loading, for launching the detail screen and for the request
     * callback.
     */
    public RedPackageDialog(@NonNull Context context) {
        super(context, R.style.systemMsgStyle);
        mActivity=VarietyUtil.getActivity(context);
        init();
    }

    /**
     * The content view is set before the views are looked up, because findViewById cannot find any
     * view until the layout is inflated.
     */
    private void init() {
        setContentView(R.layout.layout_red_package);
        findViews();
    }


    private void findViews() {
        ivIcon=findViewById(R.id.iv_icon);
        ivOpen=findViewById(R.id.iv_open);
        tvName=findViewById(R.id.tv_name);
        tvType=findViewById(R.id.tv_type);
        etPwd=findViewById(R.id.et_pwd);
        tvBlessings=findViewById(R.id.tv_blessings);
        tvHistory=findViewById(R.id.tv_history);
    }


    /**
     * Call after construction. Each call replaces the click listeners, so they always use the
     * latest item and value. A type string that matches none of the checks leaves tvType
     * unchanged.
     */
    public void setValue(QYRecordsBean item, RedPackageInfoBean value) {
        VarietyUtil.setImage(mActivity,value.avatar,ivIcon,R.mipmap.icon_head_default);
        tvName.setText(value.nickname);
        if("FRIEND".equals(value.type)){
            tvType.setText("发了一个趣友红包");
        }else if("FUNF_CIRCLE".equals(value.type)){
            tvType.setText("发了一个趣友圈红包");
        }else if("FUNF_CIRCLE_PWD".equals(value.type)){
            tvType.setText("发了一个口令红包");
        }
        // Visibility is changed here only for an unclaimed packet; when value.get is true, the
        // views keep their current visibility. A sold-out packet is checked before an expired one.
        if (!value.get){//是否领取过红包
            if(value.over){//是否抢完
                tvBlessings.setText("手慢了红包已经抢完了");
                tvBlessings.setVisibility(View.VISIBLE);
                etPwd.setVisibility(View.GONE);
                ivOpen.setVisibility(View.GONE);
                tvHistory.setVisibility(View.GONE);
            }else if(value.expired){//是否已经过期
                tvBlessings.setText("红包已经过期");
                tvBlessings.setVisibility(View.VISIBLE);
                etPwd.setVisibility(View.GONE);
                ivOpen.setVisibility(View.GONE);
                tvHistory.setVisibility(View.GONE);
            }else {
                if("FRIEND".equals(value.type)){
                    //趣友
                    tvBlessings.setText(value.blessings);
                    tvBlessings.setVisibility(View.VISIBLE);
                    etPwd.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                }else if("FUNF_CIRCLE".equals(value.type)){
                    //趣友圈
                    tvBlessings.setText(value.blessings);
                    tvBlessings.setVisibility(View.VISIBLE);
                    etPwd.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                }else if("FUNF_CIRCLE_PWD".equals(value.type)||"PWD_REDPACKAGE".equals(value.type)){
                    //口令
                    tvBlessings.setText(value.blessings);
                    tvBlessings.setVisibility(View.GONE);
                    etPwd.setVisibility(View.VISIBLE);
                    ivOpen.setVisibility(View.VISIBLE);
                    tvHistory.setVisibility(View.GONE);
                }

            }
        }
        // Passes value.id as "id" and the record's funUserId as "other_id", which are the extras
        // RedPackageInfoActivity.initData reads. The password box is cleared before the dialog is
        // dismissed.
        tvHistory.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, RedPackageInfoActivity.class);
            intent.putExtra("id", value.id);
            intent.putExtra("other_id", item.funUserId);
            mActivity.startActivity(intent);
            etPwd.setText("");
            dismiss();
        });
        ivOpen.setOnClickListener(v -> {
            String pwd = etPwd.getText().toString().trim();
            // Only password types need input. For example, a FRIEND packet opens with an empty
            // box, while a PWD_REDPACKAGE packet whose box holds only spaces is stopped here
            // because of the trim.
            if(("FUNF_CIRCLE_PWD".equals(value.type)||"PWD_REDPACKAGE".equals(value.type)) && EmptyUtils.isEmptyString(pwd)){
                VarietyUtil.showToast("口令不能为空");
                return;
            }
            //展开旋转View动画
            AwardRotateAnimation awardAnim = new AwardRotateAnimation();
            // A repeat count of -1 keeps the spin going until a request callback calls
            // clearAnimation.
            awardAnim.setRepeatCount(-1);
            ivOpen.startAnimation(awardAnim);
            // The password is sent only while the box is visible; every other case sends null.
            if(etPwd.getVisibility()==View.VISIBLE){
                openRedPackage(tvHistory,tvBlessings,ivOpen,item.id,item.typeEntityId,pwd,etPwd);
            }else {
                openRedPackage(tvHistory,tvBlessings,ivOpen,item.id,item.typeEntityId,null,etPwd);
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            etPwd.setText("");
            dismiss();
        });
    }


    /**
     * Posts the claim for the record's typeEntityId along with the device brand, model and a
     * device id. The views are passed in so that the callback updates the widgets of this dialog.
     */
    private void openRedPackage(TextView tvHistory,TextView tvBlessings,ImageView ivOpen,String contentId,String id,String typePwd,EditText pwd) {
        GetRedPackageParams params = new GetRedPackageParams("", id,typePwd);
        params.deviceName = DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getDeviceModel();
        params.deviceCode = DeviceUtil.getUUID(mActivity);
        String json = new Gson().toJson(params);
        OkGo.<GetRedPackageResult>post(MesgApi.getRedPackage()).upJson(json).execute(new DialogCallback<GetRedPackageResult>(mActivity) {
            @Override
            public void handleSuccess(GetRedPackageResult value) {
                ivOpen.clearAnimation();
                ivOpen.setVisibility(View.GONE);
                tvBlessings.setVisibility(View.VISIBLE);
                // Shows value.money divided by 100 through ArithUtils.div, followed by 元.
                tvBlessings.setText(ArithUtils.div(value.money,100.0)+"元");
                tvHistory.setVisibility(View.VISIBLE);
                pwd.setVisibility(View.GONE);
            }

            @Override
            public void handleFail(BaseBean bean) {
                super.handleFail(bean);
                VarietyUtil.showToast(bean.getMessage());
                ivOpen.clearAnimation();
            }


        });
    }
}
