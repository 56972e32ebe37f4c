/*
 * Scans for nearby Bluetooth locks through the TTLock client, lists each device once by address,
 * and lets the user initialise a lock that is in setting mode and then register it with the server
 * for the given house and room. initData prefetches an auth code and then asks for location
 * permission; a grant leads to the scan, or to a Bluetooth enable request whose successful result
 * starts the scan. After a lock is initialised, the auth code is ensured before the bind request.
 * If the auth-code fetch or the bind fails, the lock is reset with the data from its
 * initialisation. onDestroy stops the scan and the Bluetooth service.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.LockUtil;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.PermissionConstant;
import com.lzy.okgo.OkGo;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.InitLockCallback;
import com.ttlock.bl.sdk.callback.ResetLockCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.entity.LockError;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 智能设备 -> 添加
 */
public class NBSDListActivity extends BaseListActivity<ExtendedBluetoothDevice> {

    private String houseId;
    private String roomId;
    private String code;
    /**
     * Cached server auth code; once it is non-empty, a user-triggered authCodeTask skips the
     * request.
     */
    private String authCode;
    /**
     * Last initialised lock, kept so that a failed auth-code fetch can still reset it.
     */
    private String pendingLockData;
    private String pendingMacAddress;
    /**
     * Matched in onActivityResult to recognise the Bluetooth enable request.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * Backs the adapter; isHave keeps entries unique by address.
     */
    private List<ExtendedBluetoothDevice> list = new ArrayList<>();

    public static void show(Activity mActivity, String houseId, String roomId, String code) {
        Intent intent = new Intent(mActivity, NBSDListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("roomId", roomId);
        bundle.putString("code", code);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        houseId = extras.getString("houseId");
        roomId = extras.getString("roomId");
        code = extras.getString("code");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("添加智能设备");
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_nb_sd_list;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ExtendedBluetoothDevice data, int position) {
        // The add area shows only for locks in setting mode. The click re-checks the flag because
        // a successful init sets it to false on this same object.
        holder.setVisible(R.id.add_ll, data.isSettingMode());
        holder.setText(R.id.name_tv, data.getName());
        holder.setText(R.id.address_tv, data.getAddress());
        holder.setOnClickListener(R.id.add_ll, view -> {
            if (data.isSettingMode()) {
                // The loading indicator is dismissed on init failure, when the bind request
                // finishes, or when a user-triggered auth-code fetch fails.
                showLoading();
                connectLock(data);
            }
        });
    }

    /***
     * 初始化门锁
     */
    private void connectLock(ExtendedBluetoothDevice lockBean) {
        TTLockClient.getDefault().initLock(lockBean, new InitLockCallback() {
            @Override
            public void onInitLockSuccess(String lockData, int lockAddress) {
                // The device is marked as no longer in setting mode and the list refreshed, which
                // hides its add area so it cannot be initialised twice.
                lockBean.setSettingMode(false);
                adapter.notifyDataSetChanged();
                pendingLockData = lockData;
                pendingMacAddress = lockBean.getAddress();
                // With a cached auth code the bind runs at once; otherwise it runs only after the
                // auth code has been fetched successfully.
                authCodeTask(() -> bindTask(lockData, lockBean.getName(), lockBean.getAddress()));
            }

            @Override
            public void onFail(LockError error) {
                LogUtil.d(error.getDescription());
                showToast("请重试");
                dismissLoading();
            }
        });
    }

    private void bindTask(String lockData, String lockAlias, String macAddress) {
        Map<String, String> map = new HashMap<>();
        map.put("lockAlias", lockAlias);
        map.put("lockData", lockData);
        // The activity's houseId is sent under the key roomSourceId.
        map.put("roomId", roomId);
        map.put("roomSourceId", houseId);
        map.put("smartAuthCode", authCode);
        String json = new Gson().toJson(map);
        OkGo.<String>post(SmartApi.commonInitializeLock())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity, false) {
                    @Override
                    public void handleSuccess(String data) {
                        showToast("绑定成功");
                        EventBus.getDefault().post(new CommonEvent("SMART_DEVICE_ADD_SUCCESS"));
                        // The screen closes half a second after the success event is posted.
                        new Handler().postDelayed(() -> finish(), 500);
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        super.handleFail(bean);
                        print("绑定失败，macAddress: " + macAddress);
                        // The server rejected the binding, so the lock is reset using the data
                        // returned by its initialisation.
                        resetLock(lockData, macAddress);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so loading always ends once the
                        // bind request completes.
                        dismissLoading();
                    }
                });
    }

    /**
     * The outcome is only logged; nothing is retried either way.
     */
    private void resetLock(String lockData, String macAddress) {
        TTLockClient.getDefault().resetLock(lockData, macAddress, new ResetLockCallback() {
            @Override
            public void onResetLockSuccess() {
                print("resetLock is Success");
            }

            @Override
            public void onFail(LockError error) {
                print(error.getErrorMsg());
            }
        });
    }

    /***
     * 获取认证码
     */
    private void authCodeTask(CommonCallback callback) {
        // The shortcut applies only when a callback is given; a null callback, as from initData,
        // always sends the request.
        if (!TextUtils.isEmpty(authCode) && null != callback) {
            callback.callback();
            return;
        }
        JsonObject body = new JsonObject();
        // The code received in the extras is sent as the password field.
        body.addProperty("password", code);
        String json = body.toString();
        OkGo.<String>post(SmartApi.getMatchingAuthCode())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity, callback != null) {
                    @Override
                    public void handleSuccess(String data) {
                        authCode = data;
                        if (null != callback) {
                            callback.callback();
                        }
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        super.handleFail(bean);
                        // A failed prefetch with no callback does nothing beyond the base
                        // handling; a user-triggered failure ends loading and resets any pending
                        // lock.
                        if (null != callback) {
                            showToast("绑定失败");
                            dismissLoading();
                            if (pendingLockData != null) {
                                resetLock(pendingLockData, pendingMacAddress);
                                // Cleared so that a later failure does not reset the same lock
                                // again.
                                pendingLockData = null;
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Pull-to-refresh is off; the list fills only from scan callbacks.
        refreshLayout.setEnableRefresh(false);
        setData(list);
        // Prefetches the auth code with no callback, so a later bind can usually skip this
        // request.
        authCodeTask(null);
        getLocationPermission();
    }

    /**
     * 获取定位权限
     */
    private void getLocationPermission() {
        // Scanning starts only after the location permission group is granted; a denial shows a
        // toast and leaves the list empty.
        AndPermission.with(mActivity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_LOCATION)
                .onGranted(data -> scanLock())
                .onDenied(data -> showToast("用户已禁止蓝牙权限"))
                .start();
    }

    private void scanLock() {
        // When Bluetooth is off, the system is asked to enable it, and onActivityResult restarts
        // this check.
        if (LockUtil.isOpenBlue(mActivity)) {
            scan();
        } else {
            //蓝牙未打开
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    private void scan() {
        // The Bluetooth service is prepared before the scan starts.
        TTLockClient.getDefault().prepareBTService(mActivity);
        TTLockClient.getDefault().startScanLock(new ScanLockCallback() {
            @Override
            public void onScanLockSuccess(ExtendedBluetoothDevice device) {
                // Only new devices, or replacements from isHave, are appended, and the whole list
                // is then pushed to the adapter again.
                if (!isHave(device)) {
                    list.add(device);
                    setData(list);
                    setEmptyStatus();
                }
            }

            @Override
            public void onFail(LockError error) {

            }
        });
    }

    /**
     * Returns true when the address is already listed. The exception is a listed entry not in
     * setting mode whose new report is in setting mode: that entry is removed and false is
     * returned so the caller appends the new one. Example: lock A is listed in normal mode and
     * then advertises in setting mode; the old A is dropped and the new A goes to the end with its
     * add area visible.
     */
    private boolean isHave(ExtendedBluetoothDevice device) {
        for (ExtendedBluetoothDevice item : list) {
            //设备存在
            if (item.getAddress().equals(device.getAddress())) {
                //更新添加
                if (!item.isSettingMode() && device.isSettingMode()) {
                    // Returning right after the removal ends the loop, so the for-each iterator is
                    // never advanced over a modified list.
                    list.remove(item);
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean setAutoRefreshEnable() {
        return false;
    }

    /**
     * Nothing to load here, since entries come only from the Bluetooth scan.
     */
    @Override
    protected void getData(int page) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //监听蓝牙打开
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            scanLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止蓝牙搜索
        TTLockClient.getDefault().stopScanLock();
        TTLockClient.getDefault().stopBTService();
    }
}
