/*
 * Shows the user's door-lock authorization and drives the lock over Bluetooth. initData reads the
 * type extra and posts it as flag to fetch a LockBean. On success the activity requests location
 * permission, builds a LockUtil that starts scanning for the lock, and fills the dates, password
 * and set-password controls. After that, the buttons open the lock, fetch a one-time password from
 * the server, or write a 6–9 digit password to the lock and record it on the server. A successful
 * unlock leads to a battery read, whose level and records are uploaded. data, util and
 * isScanSuccess are the state shared between these paths, and util exists only after data has
 * loaded.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.mine.LockBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.LockUtil;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.SimpleContentDialog;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

/**
 * description：门锁用户信息查询
 */

public class LockActivity extends BaseActivity {
    /**
     * Used for the ACTION_REQUEST_ENABLE intent in openLock, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * The type value is sent to the server as flag in both the lock-data and one-time-password
     * requests.
     */
    public static final int TYPE_BIG=0;

    public static final int TYPE_SMALL=1;

    @BindView(R.id.tv_set_passwrord)
    TextView setPwdTV;

    @BindView(R.id.set_pwd_tv)
    TextView setPwdTipsTV;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_password)
    TextView tvPassword;

    @BindView(R.id.end_time)
    LinearLayout endTime;

    /**
     * Stays null until getLockData succeeds. openLock and getOncePwd fetch it again instead of
     * acting while it is null.
     */
    private LockBean data;

    private LockUtil util;

    private int type;

    private SimpleContentDialog pwdDialog;

    /**
     * Set by the scan callback in initLockUtil. Setting a password is refused until a scan has
     * succeeded.
     */
    private boolean isScanSuccess=false;

    public static void show(Activity activity,int type){
        Intent intent=new Intent(activity,LockActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        getTitleView().setBgTransparent();
        // When the extra is missing, the value defaults to 0, which equals TYPE_BIG.
        type=getIntent().getIntExtra("type",0);
        getLockData();
    }

    @OnClick({R.id.rl_open,R.id.tv_get_passwrord,R.id.tv_set_passwrord})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.rl_open://开锁
                if (LockUtil.isOpenBlue(mActivity)){
                    openLock();
                }else {
                    showOpenBTDialog();
                }
                break;
            case R.id.tv_get_passwrord://取一次性密码
                getOncePwd();
                break;
            case R.id.tv_set_passwrord://设置密码
                // Setting a password requires a successful scan, then location permission, then
                // VarietyUtil.checkBlue, before the dialog opens.
                if (!isScanSuccess){
                    showToast("锁没有连接上");
                }else {
                    AndPermission.with(mActivity).runtime()
                            .permission(PermissionConstant.PERMISSIONS_OF_LOCATION)
                            .onGranted(permissions -> VarietyUtil.checkBlue(()->setPWDDialog()))
                            .onDenied(permissions -> showToast("用户已禁止蓝牙权限"))
                            .start();
                }
                break;
        }
    }

    private void getLockData(){
        Map<String,Object> params=new HashMap<>();
        params.put("flag",type);
        String json=new Gson().toJson(params);
        PostRequest request=OkGo.post(SmartApi.getLockData())
                .upJson(json)
                .tag(this);
        request.execute(new DialogCallback<LockBean>(this) {
            @Override
            public void handleSuccess(LockBean body) {
                // data is stored first, because initLockUtil passes it to LockUtil and setUiData
                // reads it.
                data=body;
                getBTPermission();
                initLockUtil();
                setUiData();
            }

            @Override
            public void handleFail(BaseBean bean) {
                super.handleFail(bean);
                // If the lock data cannot be loaded, the screen closes itself 500 ms later.
                new Handler().postDelayed(()->LockActivity.this.finish(),500);
            }
        });

    }

    private void upLockParam(int electricQuantity,String records){
        Map<String,Object> params=new HashMap<>();
        // The upload is keyed by the lock's devMac, and the success body is ignored.
        params.put("mac",data.devMac);
        params.put("electricQuantity",electricQuantity);
        params.put("records",records);
        String json=new Gson().toJson(params);
        PostRequest request=OkGo.post(SmartApi.upLockParam())
                .upJson(json)
                .tag(this);
        request.execute(new DialogCallback<Object>(this,false) {

            @Override
            public void handleSuccess(Object body) {

            }
        });
    }

    private void setUiData(){
        // The set-password controls appear only for protocolVersion 3. The expiry check below runs
        // afterwards, so an expired authorization hides them even when the version is 3.
        if (data!=null&&data.compat!=null&&data.compat.protocolVersion==3){
            setPwdTV.setVisibility(View.VISIBLE);
            setPwdTipsTV.setVisibility(View.VISIBLE);
        }else {
            setPwdTV.setVisibility(View.GONE);
            setPwdTipsTV.setVisibility(View.GONE);
        }
        tvStartTime.setText(TimeUtil.convertTime("yyyy-MM-dd",data.authStart));
        tvEndTime.setText(TimeUtil.convertTime("yyyy-MM-dd",data.authEnd));
        // When combStr is empty, the password view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(data.combStr)){
            tvPassword.setText(data.combStr);
        }
        // authEnd is compared with System.currentTimeMillis(), so it is held in epoch
        // milliseconds. Any authEnd earlier than the current time hides both controls.
        if (System.currentTimeMillis()>data.authEnd){
            setPwdTV.setVisibility(View.GONE);
            setPwdTipsTV.setVisibility(View.GONE);
        }
    }

    private void setPWDDialog(){
        // The dialog instance is reused across calls, but its listener is replaced each time it
        // opens.
        if (pwdDialog==null){
            pwdDialog=new SimpleContentDialog(this);
        }
        Dialog dialog=StyledDialog.buildCustom(pwdDialog, Gravity.CENTER).show();
        pwdDialog.setValues("设置密码","请输入密码");
        pwdDialog.getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdDialog.setOnChooseListener(choice -> {
            if (choice==0){
                dialog.dismiss();
            }else {
                String content=pwdDialog.getContent();
                if (TextUtils.isEmpty(content)){
                    showToast("请先输入密码");
                }else {
                    // Only lengths 6 to 9 are accepted. For example, "12345" (5 digits) and a
                    // 10-digit entry are rejected, while "123456" passes.
                    if (content.length()>9||content.length()<6){
                        showToast("密码长度限制为6~9位");
                    }else {
                        if (util!=null&&data!=null){
                            showLoading();
                            // The password is set to stay valid until authEnd. Once the lock has
                            // taken it, the same end time, password and MAC are recorded on the
                            // server.
                            util.setPassword(content, data.authEnd, result -> {
                                dismissLoading();
                                if (result) {
                                    setPwdRecord(""+data.authEnd,content,data.devMac);
                                } else {
                                    showToast("设置失败，请靠近门锁重试");
                                }
                            });
                        }else {
                            showToast("数据有误，设置失败");
                        }
                        // The dialog closes as soon as the request to the lock is made, without
                        // waiting for the lock's callback.
                        dialog.dismiss();
                    }
                }
            }

        });
    }

    private void showOpenBTDialog(){
        StyledDialog.buildMdAlert("提示", "请先打开蓝牙", new MyDialogListener() {
            @Override
            public void onFirst() {
                // Only the first button acts, by asking TTLockClient to request that Bluetooth be
                // enabled. The second button just closes the prompt.
                TTLockClient.getDefault().requestBleEnable(mActivity);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定","取消").show();
    }

    private void getBTPermission(){
        AndPermission.with(mActivity).runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_LOCATION)
                .onGranted(permissions -> {
                    // Once permission is granted, the prompt is shown only when Bluetooth is off.
                    if (!LockUtil.isOpenBlue(mActivity)){
                        showOpenBTDialog();
                    }
                })
                .onDenied(permissions -> showToast("用户已禁止蓝牙权限"))
                .start();
    }

    private void openLock(){
        if (data==null){
            getLockData();
        }else {
            // A non-null data means handleSuccess has already built util. The loading shown here
            // is dismissed by the unlock callbacks in initLockUtil.
            if (util.isOpenBlue()){
                showLoading();
                util.init();
            }else {
                Intent blueIntent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(blueIntent,REQUEST_ENABLE_BT);
            }
        }
    }

    private void initLockUtil(){
        // After a successful unlock, the battery level is read, and its success callback uploads
        // the level and records through upLockParam.
        util=new LockUtil(mActivity, data, new LockUtil.LockCallBack() {
            @Override
            public void onUnlockSuccess() {
                dismissLoading();
                showToast("开门成功");
                util.getBatteryLevel();
            }

            @Override
            public void onUnlockFail(String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void getBatteryLevelFail(String failMsg) {
                showToast(failMsg);
            }

            @Override
            public void getBatteryLevelSuccess(int electricQuantity, String records) {
                upLockParam(electricQuantity,records);
            }
        });
        // The scan result both enables the set-password view and sets the flag checked in
        // onViewClicked.
        util.setScanCallback(scanSuccess -> {
            isScanSuccess=scanSuccess;
            setPwdTV.setEnabled(scanSuccess);
        });
        util.scanLock();
    }

    /**
     * The server returns the one-time password as a plain string, which is shown in a dialog.
     */
    private void getOncePwd(){
        if (data==null){
            getLockData();
        }else {
            Map<String,Object> params=new HashMap<>();
            params.put("flag",type);
            String json=new Gson().toJson(params);
            PostRequest request=OkGo.post(SmartApi.getOncePwd())
                    .upJson(json)
                    .tag(this);
            request.execute(new DialogCallback<String>(this) {

                @Override
                public void handleSuccess(String body) {
                    showOncePwdDialog(body);
                }

            });
        }
    }

    private void setPwdRecord(String endTime,String password,String mac){
        Map<String,Object> params=new HashMap<>();
        // Every value is sent as a string, and startTime is the current epoch milliseconds at the
        // moment of sending.
        params.put("startTime",System.currentTimeMillis()+"");
        params.put("endTime",endTime);
        params.put("password",password);
        params.put("mac",mac);
        String json=new Gson().toJson(params);
        PostRequest request=OkGo.post(SmartApi.setPwdRecord())
                .tag(this)
                .upJson(json);
        request.execute(new DialogCallback<Object>(this,false) {
            @Override
            public void handleSuccess(Object body) {

            }
        });
    }


    private void showOncePwdDialog(String pwd){
        // A new dialog is built on each call and is not kept afterwards.
        View view= LayoutInflater.from(mActivity).inflate(R.layout.layout_once_password_dialog,null);
        TextView tvPwd=view.findViewById(R.id.tv_pwd);
        tvPwd.setText(pwd);
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
        builder.setView(view);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user enables Bluetooth, the lock is initialised again. After any result, if
        // util exists, a new scan is started.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_ENABLE_BT){
            showLoading();
            this.util.init();
        }
        if (this.util!=null){
            this.util.scanLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The LockUtil service is stopped only if one was ever built.
        if (this.util!=null){
            this.util.stopService();
        }
    }
}
