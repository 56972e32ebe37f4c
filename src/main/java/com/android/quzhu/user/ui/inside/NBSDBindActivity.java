/*
 * Binds an electricity meter to a house or room from a code that is typed in or scanned with the
 * camera. An auth code is prefetched in initData. On confirm, the request goes straight to
 * activeEtcTask if that code is cached; otherwise the code is fetched first and the bind follows.
 * A successful bind posts SMART_DEVICE_ADD_SUCCESS on EventBus, which NBSDAddActivity uses to
 * reload its list, and the screen closes half a second later. Scan results arrive as ScanEvent and
 * fill the code field.
 */
package com.android.quzhu.user.ui.inside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SmartApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.utils.ScanEvent;
import com.lib.common.zxing.activity.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NBSDBindActivity extends BaseActivity {

    private String           houseId;
    private String           roomId;
    /**
     * Cached by authCodeTask and sent as smartAuthCode; it stays empty until the first success.
     */
    private String           authCode;
    private String           code;
    @BindView(R.id.etc_rg)
    RadioGroup               etcRG;
    @BindView(R.id.etc_rb1)
    RadioButton              etcRB1;
    @BindView(R.id.code_edit)
    EditText                 codeEdit;

    public static void show(Activity activity, String houseId, String roomId, String code) {
        Intent intent = new Intent(activity, NBSDBindActivity.class);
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
        setTitleName("添加智能设备");
        // The meter type choice is hidden for a room; getValues sends meterSecondType only when
        // houseId is set.
        if (!TextUtils.isEmpty(roomId)) {
            etcRG.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        authCodeTask(false);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_nb_sd_bind;
    }

    @OnClick({R.id.scan_iv, R.id.sure_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_iv) {
            getPermission();
        } else if (id == R.id.sure_tv) {
            // An empty code field gets a prompt; otherwise the auth code is fetched first when
            // none is cached yet.
            if (VarietyUtil.checkEditNotEmpty(codeEdit)) {
                if (TextUtils.isEmpty(authCode)) {
                    authCodeTask(true);
                } else {
                    activeEtcTask();
                }
            } else {
                showToast("请输入或扫描条形码或二维码");
            }
        }
    }

    /**
     * Opens the scanner only after camera permission is granted; its result comes back through
     * onEvent.
     */
    private void getPermission() {
        AndPermission
                .with(this)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_CAMERA)
                .onGranted(data -> startActivity(new Intent(this, CaptureActivity.class)))
                .onDenied(data -> showToast("用户已禁止访问相机权限"))
                .start();
    }

    private void activeEtcTask() {
        String json = getValues();
        OkGo.<Object>post(SmartApi.activeEtc()).upJson(json).tag(this).execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {
                showToast("设备绑定成功");
                // NBSDAddActivity reloads its device list on this event name.
                EventBus.getDefault().post(new CommonEvent("SMART_DEVICE_ADD_SUCCESS"));
                new Handler().postDelayed(() -> finish(), 500);
            }
        });
    }

    /**
     * The scanned or typed code is sent as both etcAlias and mac, with a fixed brand value. For
     * example, with houseId set and the first radio button checked, meterSecondType is
     * TOTAL_ETCMETER; otherwise it is PUBLIC_ETCMETER.
     */
    private String getValues() {
        Map<String, Object> map = new HashMap<>();
        map.put("brands", "HAIXING");
        map.put("etcAlias", codeEdit.getText().toString().trim());
        map.put("mac", codeEdit.getText().toString().trim());
        map.put("roomId", roomId);
        map.put("roomSourceId", houseId);
        map.put("smartAuthCode", authCode);
        if (!TextUtils.isEmpty(houseId)) {
            map.put("meterSecondType", etcRB1.isChecked() ? "TOTAL_ETCMETER" : "PUBLIC_ETCMETER");
        }
        return new Gson().toJson(map);
    }

    /**
     * When isNeedSave is true, a bind is waiting: success continues into activeEtcTask and failure
     * shows a retry toast. When it is false, the call only caches the code, as in initData. A null
     * code is sent as the text "null" by String.valueOf.
     */
    private void authCodeTask(boolean isNeedSave) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", String.valueOf(code));
        String json = new Gson().toJson(map);
        OkGo.<String>post(SmartApi.getMatchingAuthCode())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<String>(mActivity, false) {
                    @Override
                    public void handleSuccess(String s) {
                        authCode = s;
                        if (isNeedSave) {
                            activeEtcTask();
                        }
                    }

                    @Override
                    public void handleFail(BaseBean bean) {
                        super.handleFail(bean);
                        if (isNeedSave) {
                            showToast("设备绑定失败，请重试");
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(ScanEvent event) {
        codeEdit.setText(event.result);
    }
}
