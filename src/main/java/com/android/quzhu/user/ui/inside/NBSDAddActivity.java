/*
 * Lists the smart locks and electricity meters bound to a house or room, and runs per-device
 * actions: Bluetooth unlock, one-time password, meter switch off and on, and unbinding. Each row
 * button stores its item in smartLockBean before starting an action, and every later request in
 * that action reads the device from that field. Most actions first pass through authCodeTask,
 * which fetches an auth code from the launch code and caches it in authCode. Unlocking runs a
 * permission request, then the auth code, the admin key fetch, a Bluetooth connect, and finally a
 * battery and record upload. The list reloads on refresh and on the two device events received by
 * onEvent.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.beans.mine.LockBean;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.inside.beans.NBSmartLockBean;
import com.android.quzhu.user.utils.LockUtil;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NBSDAddActivity extends BaseListActivity<NBSmartLockBean> {

    /**
     * Source id for the house; when empty, the device list is requested with roomId instead.
     */
    private String            houseId;
    private String            roomId;
    /**
     * Code from the launch extras; it is sent as the password for the auth-code request and for
     * both unbind requests.
     */
    private String            code;
    /**
     * Row item last acted on. Each row button sets it before its action, and asynchronous steps
     * such as the unlock chain read it later, so a newer tap replaces the target.
     */
    private NBSmartLockBean   smartLockBean;
    /**
     * Auth code cached by authCodeTask. It stays empty until the first successful request; after
     * that, actions with a callback skip the network call.
     */
    private String            authCode;
    /**
     * Kept in a field so the unlock success callback can ask the same connected instance for the
     * battery level.
     */
    private LockUtil          lockUtil;
    private EditText          nameEdit, phoneEdit;
    /**
     * Request code matched in onActivityResult to resume unlocking after the user enables
     * Bluetooth.
     */
    private static final int  REQUEST_ENABLE_BT = 3;
    /**
     * Password dialog content, inflated on first use and reused by each later inputTelDialog call.
     */
    private ViewGroup pwdCustomView = null;

    /**
     * Starts this screen, passing the three values that getExtras reads back under the same keys.
     */
    public static void show(Activity activity, String houseId, String roomId, String code) {
        Intent intent = new Intent(activity, NBSDAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("roomId", roomId);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        houseId = bundle.getString("houseId");
        roomId = bundle.getString("roomId");
        code = bundle.getString("code");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleName("设备管理");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_sd_add;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_sd_add;
    }

    @OnClick({R.id.add_iv})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_iv) {
            smartDialog();
        }
    }

    /**
     * Any type other than "etcmeter" is drawn as a lock. Listeners for both the lock buttons and
     * the meter buttons are set on every row; the container for the other device kind is hidden.
     */
    @Override
    protected void itemConvert(ViewHolder holder, NBSmartLockBean bean, int position) {
        holder.setText(R.id.name_tv, bean.alias);
        if (!bean.type.equals("etcmeter")) {//电子锁
            holder.setVisible(R.id.status_tv, false);
            holder.setVisible(R.id.degree_tv, false);
            holder.setVisible(R.id.lock_ll, true);
            holder.setVisible(R.id.etc_ll, false);
        } else {//电表
            holder.setVisible(R.id.status_tv, true);
            holder.setVisible(R.id.degree_tv, true);
            holder.setVisible(R.id.lock_ll, false);
            holder.setVisible(R.id.etc_ll, true);
            holder.setText(R.id.status_tv, bean.onLine ? "状态：在线" : "状态：离线");
            holder.setText(R.id.degree_tv, "度数：" + bean.degree + "度");
        }
        //电子锁
        holder.setOnClickListener(R.id.unlock_tv, v -> {
            smartLockBean = bean;
            getBlueToothPermission();
        });//开门

        holder.setOnClickListener(R.id.unbind_tv, v -> {
            VarietyUtil.showConfirmDialog("提示", "确定解绑？", which -> {
                if (which == 0) {
                    smartLockBean = bean;
                    unBindTask();
                }
            });
        });//解绑
        holder.setOnClickListener(R.id.once_tv, v -> {
            smartLockBean = bean;
            inputTelDialog();
        });//一次性密码
        //电表
        holder.setOnClickListener(R.id.etc_off_tv, v -> {
            smartLockBean = bean;
            // The switch-off button sends "0xAA" once an auth code is present; the online check
            // happens inside etcControlTask.
            authCodeTask(() -> etcControlTask("0xAA"));
        });//拉闸

        holder.setOnClickListener(R.id.etc_on_tv, v -> {
            smartLockBean = bean;
            // The switch-on button takes the same path with "0xBB".
            authCodeTask(() -> etcControlTask("0xBB"));
        });//合闸

        holder.setOnClickListener(R.id.etc_unbind_tv, v -> {
            VarietyUtil.showConfirmDialog("提示", "确定解绑？", which -> {
                if (which == 0) {
                    smartLockBean = bean;
                    etcUnBindTask();
                }
            });
        });//解绑
    }

    /**
     * Called with the key data returned by getLockInfo. With Bluetooth off, it clears the loading
     * state and asks the system to enable Bluetooth; onActivityResult then restarts from
     * authCodeTask, so the key is fetched again.
     */
    private void unlockTask(LockBean lockBean) {
        if (!LockUtil.isOpenBlue(mActivity)) {
            dismissLoading();
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return;
        }
        // On success the chain is unlock, toast, battery read, then upLockParam uploads the level
        // and records. Any failure clears loading and shows the returned message.
        lockUtil = new LockUtil(mActivity, lockBean, new LockUtil.LockCallBack() {
            @Override
            public void onUnlockSuccess() {
                dismissLoading();
                showToast("开门成功");
                lockUtil.getBatteryLevel();
            }

            @Override
            public void onUnlockFail(String responseMessage) {
                dismissLoading();
                showToast(responseMessage);
            }

            @Override
            public void getBatteryLevelFail(String responseMessage) {
                dismissLoading();
                showToast(responseMessage);
            }

            @Override
            public void getBatteryLevelSuccess(int elec, String records) {
                dismissLoading();
                upLockParam(lockBean, elec, records);
            }
        });
        lockUtil.connect();
    }

    /**
     * Reports the battery level and records for the lock's devMac; nothing is done on success.
     */
    private void upLockParam(LockBean lockBean, int elec, String records) {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", lockBean.devMac);
        map.put("electricQuantity", elec);// 电量
        map.put("records", records);// 记录
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SmartApi.upLockParam()).upJson(json).tag(this).execute(new DialogCallback<Object>(this, false) {
            @Override
            public void handleSuccess(Object data) {

            }
        });
    }

    /**
     * Unbinds the selected lock as type "smartsuo" with the launch code as password, then reloads
     * the list.
     */
    private void unBindTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", smartLockBean.mac);
        map.put("roomId", roomId);
        map.put("roomSourceId", houseId);
        map.put("type", "smartsuo");
        map.put("password", code);
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SmartApi.unBindLock()).upJson(json).tag(this).execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                autoRefresh();
            }
        });
    }

    /**
     * Asks the server to send a one-time password, using the trimmed name and phone and the cached
     * auth code. The dialog closes only on success, so a failed request leaves the input in place.
     */
    private void getOncePwdTask(Dialog dialog, EditText nameEdit, EditText phoneEdit) {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", smartLockBean.mac);
        map.put("name", nameEdit.getText().toString().trim());
        map.put("tel", phoneEdit.getText().toString().trim());
        map.put("smartAuthCode", authCode);
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SmartApi.sendKeyPassword()).upJson(json).tag(this).execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                dialog.dismiss();
                showToast("一次性密码已发送，请注意查收");
            }
        });
    }

    /**
     * An offline meter is rejected locally with no request; its onLine value comes from
     * getMeterTask.
     */
    private void etcControlTask(String oper) {
        if (!smartLockBean.onLine) {
            showToast("电表已离线，无法进行操作");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mac", smartLockBean.mac);
        map.put("oper", oper);
        map.put("smartAuthCode", authCode);
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SmartApi.etcControl()).upJson(json).tag(this).execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                showToast("操作成功");
            }
        });
    }

    /**
     * Unlike unBindTask, this posts to unBindEtc with type "etcmeter".
     */
    private void etcUnBindTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", smartLockBean.mac);
        map.put("password", code);
        map.put("roomId", roomId);
        map.put("roomSourceId", houseId);
        map.put("type", "etcmeter");
        String json = new Gson().toJson(map);
        OkGo.<Object>post(SmartApi.unBindEtc()).upJson(json).execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                autoRefresh();
            }

            // Fail code 1600 opens a confirm dialog that hands house, room, code, mac and id to
            // NBSDUnBindEtcActivity. Any other code only shows the server message.
            @Override
            protected void handleFail(BaseBean bean) {
                if (bean.getCode() == 1600) {
                    ViewGroup customV5 = (ViewGroup) View.inflate(mActivity, R.layout.dialog_nb_sd_unbind, null);
                    Dialog dialog5 = StyledDialog.buildCustom(customV5, Gravity.CENTER).show();
                    //解绑
                    customV5.findViewById(R.id.sure_tv).setOnClickListener(v -> {
                        NBSDUnBindEtcActivity.show(mActivity, houseId, roomId, code,smartLockBean.mac,smartLockBean.id);
                        dialog5.dismiss();
                    });
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Prefetches the auth code with no follow-up action, so later taps can find it cached.
        authCodeTask(null);
    }

    /**
     * The page number is ignored, so every load fetches the whole device list.
     */
    @Override
    protected void getData(int page) {
        getDeviceTask();
    }

    /**
     * Queries by houseId when it is set, else by roomId; for example, houseId "" with roomId "r1"
     * sends id "r1". After the list is shown, each meter item gets its own status request.
     */
    private void getDeviceTask() {
        Map<String, String> map = new HashMap<>();
        map.put("id", TextUtils.isEmpty(houseId) ? roomId : houseId);
        map.put("type", "smartsuo");
        String json = new Gson().toJson(map);
        OkGo.<List<NBSmartLockBean>>post(SmartApi.smartDevicesByHome())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<List<NBSmartLockBean>>(mActivity, false) {
                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the empty view matches the final state
                        // either way.
                        setEmptyStatus();
                    }

                    @Override
                    public void handleSuccess(List<NBSmartLockBean> list) {
                        setData(list);
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).type.equals("etcmeter")) {
                                    getMeterTask(list.get(i));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field, so the reply updates the item already in the list, not the
     * selected row; notifyDataSetChanged then redraws its status and reading. A null mac is sent
     * as the text "null" by String.valueOf.
     */
    private void getMeterTask(NBSmartLockBean smartLockBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", String.valueOf(smartLockBean.mac));
        String jsonStr = new Gson().toJson(map);
        OkGo.<NBSmartLockBean>post(SmartApi.etcOnlineByHome())
                .upJson(jsonStr)
                .tag(this)
                .execute(new DialogCallback<NBSmartLockBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(NBSmartLockBean nbSmartLockBean) {
                        smartLockBean.onLine = nbSmartLockBean.onLine;
                        smartLockBean.degree = nbSmartLockBean.degree;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Offers the two add paths: locks go to NBSDListActivity and meters go to NBSDBindActivity,
     * whose success event reloads this list.
     */
    private void smartDialog() {
        ViewGroup customV = (ViewGroup) View.inflate(this, R.layout.dialog_nb_sd_add, null);
        Dialog dialog = StyledDialog.buildCustom(customV, Gravity.CENTER).show();
        //智能锁
        customV.findViewById(R.id.lock_rl).setOnClickListener(v -> {
            NBSDListActivity.show(mActivity, houseId, roomId, code);
            dialog.dismiss();
        });
        //电子电表
        customV.findViewById(R.id.meter_rl).setOnClickListener(v -> {
            NBSDBindActivity.show(mActivity, houseId, roomId, code);
            dialog.dismiss();
        });
    }

    /**
     * Requests location permissions before unlocking; once they are granted, the chain continues
     * with the auth code and getLockInfo.
     */
    private void getBlueToothPermission() {
        AndPermission
                .with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_LOCATION)
                .onGranted(data -> authCodeTask(() -> getLockInfo()))
                .onDenied(data -> showToast("用户已禁止蓝牙权限"))
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted Bluetooth request resumes unlocking, for the row still held in
        // smartLockBean.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            authCodeTask(() -> getLockInfo());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops TTLock scanning and its Bluetooth service when the screen is destroyed.
        TTLockClient.getDefault().stopScanLock();
        TTLockClient.getDefault().stopBTService();
    }

    /**
     * With a cached code and a callback, the callback runs at once. Otherwise it posts the launch
     * code, stores the returned code, then runs the callback. A null callback only refreshes the
     * cache, and the retry toast appears only when an action was waiting.
     */
    private void authCodeTask(CommonCallback callback) {
        if (!TextUtils.isEmpty(authCode) && callback != null) {
            callback.callback();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("password", String.valueOf(code));
        String json = new Gson().toJson(map);
        OkGo.<String>post(SmartApi.getMatchingAuthCode()).upJson(json).tag(this).execute(new DialogCallback<String>(mActivity, callback != null) {
            @Override
            public void handleSuccess(String s) {
                authCode = s;
                if (callback != null) {
                    callback.callback();
                }
            }

            @Override
            public void handleFail(BaseBean bean) {
                super.handleFail(bean);
                if (callback != null) {
                    showToast(getString(R.string.error_net_retry));
                }
            }
        });
    }

    /**
     * The view is inflated once and reused, so typed text can remain between openings. The button
     * listeners are set again each time so that they close the newly shown dialog.
     */
    private void inputTelDialog() {
        if (pwdCustomView == null) {
            pwdCustomView = (ViewGroup) View.inflate(this, R.layout.dialog_nb_sd_add_input, null);
        }
        Dialog dialog = StyledDialog.buildCustom(pwdCustomView, Gravity.CENTER).show();
        nameEdit = pwdCustomView.findViewById(R.id.name_edit);
        phoneEdit = pwdCustomView.findViewById(R.id.phone_edit);

        pwdCustomView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        // The name must be non-empty and the phone must pass ValidAndroid.checkPhone before any
        // request is sent.
        pwdCustomView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            if (!VarietyUtil.checkEditNotEmpty(nameEdit)) {
                showToast("请输入姓名");
                return;
            }

            if (!ValidAndroid.checkPhone(phoneEdit.getText().toString())) {
                showToast("请输入正确的电话号码");
                return;
            }
            authCodeTask(() -> getOncePwdTask(dialog, nameEdit, phoneEdit));
        });
    }

    /**
     * Fetches the lock key data for the selected mac using the auth code. Loading stays shown
     * until unlockTask or a failure clears it.
     */
    private void getLockInfo() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mac", smartLockBean.mac);
        map.put("smartAuthCode", authCode);
        String json = new Gson().toJson(map);
        OkGo.<LockBean>post(SmartApi.getAdminKey())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<LockBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(LockBean lockBean) {
                        unlockTask(lockBean);
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        super.handleFail(bean);
                        showToast("开锁失败，请重试");
                        dismissLoading();
                    }
                });
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        // "SMART_DEVICE_ADD_SUCCESS" is posted by NBSDBindActivity after a meter is bound; either
        // name reloads the list.
        if (event.name.equals("SMART_DEVICE_ADD_SUCCESS") || event.name.equals("NB_SD_UNBIND_ETC_SUCCESS")) {
            autoRefresh();
        }
    }
}
