/*
 * Shows the signed-in user's own profile and lets them change privacy toggles, their industry and
 * their hobby tags. Once findViews has looked up the views, getInfoTask fills infoBean and
 * setValue copies it onto the screen. Each checkbox tap posts only the record id and the one
 * changed flag as JSON, and a failed save flips the box back. Picking an industry in the dialog
 * posts the id and industry id and shows a toast on success. Until infoBean holds a non-empty id,
 * every tap is refused and a checkbox tap is undone.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.QYRefreshEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYInfoBean;
import com.android.quzhu.user.ui.friend.views.QYTradeDialog;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：编辑个人资料
 */
public class QYProfileActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int initLayout() {
        return R.layout.activity_qy_profile;
    }

    /**
     * These views are looked up by findViews rather than by field bindings, so they stay null
     * until it has run.
     */
    private ImageView headIV;
    private TextView nameTV;
    private TextView tradeTV;
    private TextView hobbyTV;


    private CheckBox excuseCB;
    private CheckBox addChumCB;
    private CheckBox addNearbyCB;
    private CheckBox addTradeCB;
    private CheckBox addHobbyCB;

    /**
     * Profile returned by getInfoTask; it stays null until that request delivers a non-null bean,
     * and onClick treats null as bad data.
     */
    private QYInfoBean infoBean;
    private QYTradeDialog tradeDialog;

    /**
     * Starts the screen with an empty extras bundle; no arguments are needed because the profile
     * is loaded for UserInfo's current user.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYProfileActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }


    @Override
    public void initView(Bundle bundle) {
        setTitleName("编辑个人资料");
        findViews();
    }


    /**
     * Copies infoBean into the views, so findViews must have run and infoBean must be non-null.
     * Each flag ticks its box only when it equals 1, so 0 or any other value leaves the box
     * unticked.
     */
    private void setValue() {
        VarietyUtil.setImage(this, infoBean.portrait, headIV, R.mipmap.icon_head_default);
        nameTV.setText(infoBean.nickname);
        tradeTV.setText(TextUtils.isEmpty(infoBean.industryName) ? "无" : infoBean.industryName);

        addHobbyCB.setChecked(infoBean.isAllowHoobyAdd == 1);
        excuseCB.setChecked(infoBean.isInterdictDisturb == 1);
        addChumCB.setChecked(infoBean.isAllowRoommateAdd == 1);
        addNearbyCB.setChecked(infoBean.isAllowNearbyAdd == 1);
        addTradeCB.setChecked(infoBean.isAllowIndustryAdd == 1);

        // Joins the tag names with " | " and adds no trailing separator: ["a", "b", "c"] becomes
        // "a | b | c", a single tag stays as it is, and a null or empty list shows "无".
        StringBuffer stringBuffer = new StringBuffer();
        if (infoBean.tagsNameList != null && infoBean.tagsNameList.size() > 0) {
            for (int i = 0; i < infoBean.tagsNameList.size(); i++) {
                stringBuffer.append(infoBean.tagsNameList.get(i));
                if (i < infoBean.tagsNameList.size() - 1) {
                    stringBuffer.append(" | ");
                }
            }
        } else {
            stringBuffer.append("无");
        }
        hobbyTV.setText(stringBuffer.toString());
    }

    /**
     * Receives the hobby choice made on QYHobbyActivity. Only events named QY_HOBBY_CHOOSE change
     * the text, which is shown as delivered without touching infoBean.
     */
    @Subscribe
    public void hobbyEvent(QYRefreshEvent event) {
        if (event != null && event.name.equals("QY_HOBBY_CHOOSE")) {
            hobbyTV.setText(event.value);
        }
    }

    /**
     * A CheckBox has already flipped its checked state when this runs. The save code therefore
     * reads the new value, and undoing a tap means setting the opposite value.
     */
    @OnClick({R.id.hobby_tv, R.id.trade_tv, R.id.excuse_cb, R.id.add_chum_cb, R.id.add_nearby_cb, R.id.add_trade_cb, R.id.add_hobby_cb})
    @Override
    public void onClick(View view) {
        if (infoBean == null || TextUtils.isEmpty(infoBean.id)) {
            showToast("数据有误");
            // Flips the box back to the state it had before the tap, because nothing will be sent.
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
            }
            return;
        }

        if (view.getId() == R.id.hobby_tv) {
            QYHobbyActivity.show(this);
        } else if (view.getId() == R.id.trade_tv) {
            tradeDialog.show();
        } else {
            onCBClick(view);
        }

    }

    /**
     * Sends only the record id and the one flag that changed, as 1 for ticked and 0 for unticked.
     * For example, unticking excuse_cb posts a body with the id and isInterdictDisturb set to 0.
     * The box is passed to updateTask so that a failed save can revert it.
     */
    private void onCBClick(View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", infoBean.id);
        switch (view.getId()) {
            case R.id.excuse_cb:
                map.put("isInterdictDisturb", excuseCB.isChecked() ? 1 : 0);
                updateTask(new Gson().toJson(map), excuseCB);
                break;
            case R.id.add_chum_cb:
                map.put("isAllowRoommateAdd", addChumCB.isChecked() ? 1 : 0);
                updateTask(new Gson().toJson(map), addChumCB);
                break;
            case R.id.add_nearby_cb:
                map.put("isAllowNearbyAdd", addNearbyCB.isChecked() ? 1 : 0);
                updateTask(new Gson().toJson(map), addNearbyCB);
                break;
            case R.id.add_trade_cb:
                map.put("isAllowIndustryAdd", addTradeCB.isChecked() ? 1 : 0);
                updateTask(new Gson().toJson(map), addTradeCB);
                break;
            case R.id.add_hobby_cb:
                map.put("isAllowHoobyAdd", addHobbyCB.isChecked() ? 1 : 0);
                updateTask(new Gson().toJson(map), addHobbyCB);
                break;
        }
    }

    @Override
    public void initData() {
        getInfoTask();
    }

    /**
     * Builds the body by string concatenation under the key funtUserId. A null bean leaves
     * infoBean and the screen unchanged.
     */
    private void getInfoTask() {
        String json = "{\"funtUserId\":\"" + UserInfo.getUserID() + "\"}";
        OkGo.<QYInfoBean>post(MesgApi.getFunfUserInfo())
                .upJson(json)
                .execute(new DialogCallback<QYInfoBean>(this) {

                    @Override
                    public void handleSuccess(QYInfoBean bean) {
                        if (bean != null) {
                            infoBean = bean;
                            setValue();
                        }
                    }
                });
    }

    /**
     * A null checkBox marks the industry save. Only that case shows a success toast, and only the
     * checkbox case is reverted on failure.
     */
    private void updateTask(String json, CheckBox checkBox) {
        OkGo.<Object>post(MesgApi.updateUserInfo())
                .upJson(json)
                .execute(new DialogCallback<Object>(this) {

                    @Override
                    public void handleSuccess(Object bean) {
                        if (checkBox == null) {
                            showToast("保存成功");
                        }
                    }

                    @Override
                    public void handleFail(BaseBean response) {
                        // revert the toggle when saving failed
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                });
    }


    /**
     * Also builds the industry dialog once. Its callback shows the chosen name at once and saves
     * the chosen value as industryId. That callback reads infoBean.id, and onClick only opens the
     * dialog from trade_tv after checking that this id is present.
     */
    private void findViews() {
        headIV = findViewById(R.id.head_iv);
        nameTV = findViewById(R.id.name_tv);
        tradeTV = findViewById(R.id.trade_tv);
        hobbyTV = findViewById(R.id.hobby_tv);
        excuseCB = findViewById(R.id.excuse_cb);
        addChumCB = findViewById(R.id.add_chum_cb);
        addTradeCB = findViewById(R.id.add_trade_cb);
        addHobbyCB = findViewById(R.id.add_hobby_cb);
        addNearbyCB = findViewById(R.id.add_nearby_cb);


        tradeDialog = new QYTradeDialog(this);
        tradeDialog.setChooseCallback((name, value) -> {
            tradeTV.setText(name);
            Map<String, Object> map = new HashMap<>();
            map.put("id", infoBean.id);
            map.put("industryId", value);
            updateTask(new Gson().toJson(map), null);
        });


    }
}
