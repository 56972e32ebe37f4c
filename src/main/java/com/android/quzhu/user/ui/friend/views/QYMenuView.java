/*
 * Shows a three-row menu of actions on one friend: change the remark name, report, and delete.
 * Each row opens a StyledDialog, and only the confirming path sends a JSON POST built with Gson
 * through OkGo, with a DialogCallback tied to the hosting activity. On success, a CommonEvent tag
 * goes out on the default EventBus so other screens can react. setFriendValue must be called
 * before any row is tapped, because every action reads the friend's id or remarks from the stored
 * bean.
 */
package com.android.quzhu.user.ui.friend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QYMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * The friend the menu acts on. It is set from outside and only read when a dialog or request
     * runs.
     */
    private QYFriendBean bean;

    public QYMenuView(Context context) {
        super(context);
        init();
    }

    public QYMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Inflates the menu layout into this LinearLayout, so the three row ids below are found on
        // this view itself.
        LayoutInflater.from(getContext()).inflate(R.layout.view_qy_menu,this);
        findViewById(R.id.nickname_ll).setOnClickListener(this);
        findViewById(R.id.report_ll).setOnClickListener(this);
        findViewById(R.id.delete_ll).setOnClickListener(this);
    }

    public void setFriendValue(QYFriendBean friendValue) {
        this.bean = friendValue;
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than the three rows matches no case and does nothing.
        switch (v.getId()){
            case R.id.nickname_ll:
                updateNicknameDialog();
                break;
            case R.id.report_ll:
                reportDialog();
                break;
            case R.id.delete_ll:
                deleteDialog();
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void updateNicknameDialog(){
        // The input starts filled with the current remark, so confirming it unchanged sends
        // nothing.
        StyledDialog.buildMdInput("修改昵称", "请输入昵称", "", bean.friendRemarks, "", new MyDialogListener() {
            @Override
            public void onGetInput(CharSequence input1, CharSequence input2) {
                super.onGetInput(input1, input2);

                // Length is measured after trimming, so surrounding spaces don't count; e.g. " abc
                // " counts as 3.
                if (input1.toString().trim().length() > 20) {
                    VarietyUtil.showToast("昵称最多只能是20个字");
                } else {
                    // Compares the raw text with the stored remark, so only a different value
                    // triggers a request.
                    if (!bean.friendRemarks.equals(input1.toString())){
                        updateNicknameTask(input1.toString());
                    }
                }
            }

            @Override
            public void onFirst() {}

            @Override
            public void onSecond() {}
        }).show();
    }

    /**
     * Sends the current user id, the friend's id and the new remark. On success it shows the
     * server's text and posts QY_UPDATE_NICKNAME carrying the new name, so listeners can refresh
     * it.
     */
    private void updateNicknameTask(final String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("funUserId", UserInfo.getUserID());
        params.put("funFriendUserId", bean.id);
        params.put("friendRemarks", nickname);
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo.<String>post(MesgApi.updatePeopleNickname()).upJson(json);

        request
                .execute(new DialogCallback<String>(VarietyUtil.getActivity(getContext())) {
                    @Override
                    public void handleSuccess(String res) {
                        VarietyUtil.showToast(res);
                        // The event carries the nickname from the final parameter; the bean's
                        // remark field is not changed here.
                        EventBus.getDefault().post(new CommonEvent("QY_UPDATE_NICKNAME", nickname));
                    }
                });
    }

    /**
     * 举报
     */
    private void reportPeopleTask() {
        Map<String, String> params = new HashMap<>();
        // The friend's id is sent as the user being reported, and the current user as the
        // reporter.
        params.put("complainUserId", bean.id);
        params.put("funfUserId", UserInfo.getUserID());
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo.<String>post(MesgApi.reportPeople()).upJson(json);

        request
                .execute(new DialogCallback<String>(VarietyUtil.getActivity(getContext())) {
                    @Override
                    public void handleSuccess(String res) {
                        EventBus.getDefault().post(new CommonEvent("QY_REPORT_FRIEND"));
                        VarietyUtil.showToast(res);
                    }
                });
    }

    /**
     * 举报
     */
    private void reportDialog() {
        // Only the first button starts the report; the second does nothing, so no request is sent.
        StyledDialog.buildMdAlert("提示", "你确定举报吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                reportPeopleTask();
            }

            @Override
            public void onSecond() {}
        }).show();
    }


    /**
     * 删除好友
     */
    private void deleteDialog(){
        // As with reporting, only the first button leads to the delete request.
        StyledDialog.buildMdAlert("提示", "你确定删除好友吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                deletePeopleTask();
            }

            @Override
            public void onSecond() {}
        }).show();
    }

    /**
     * Removes the friend. On success it broadcasts QY_DELETE_FRIEND, shows the server message and
     * finishes the activity hosting this view.
     */
    private void deletePeopleTask() {
        Map<String, String> params = new HashMap<>();
        params.put("funFriendUserId", bean.id);
        params.put("funfUserId", UserInfo.getUserID());
        String json = new Gson().toJson(params);

        PostRequest<String> request = OkGo
                .<String>post(MesgApi.deleteFriend()).upJson(json);

        request
                .execute(new DialogCallback<String>(VarietyUtil.getActivity(getContext())) {
                    @Override
                    public void handleSuccess(String res) {
                        EventBus.getDefault().post(new CommonEvent("QY_DELETE_FRIEND"));
                        VarietyUtil.showToast(res);
                        // QYMenuView.this is needed to reach the view's context from inside the
                        // anonymous callback.
                        VarietyUtil.getActivity(QYMenuView.this.getContext()).finish();
                    }
                });
    }
}
