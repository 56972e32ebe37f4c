/*
 * Profile settings screen that shows the user's nickname, real-name verification status and
 * avatar, and opens the screens for password, phone, identity and agreements. A nickname change
 * goes through an input dialog and then a GET request, and updates local storage and the label
 * only on success. A new avatar comes from the photo picker and is sent as a multipart upload; the
 * server's returned path is saved, and a change event is posted. Logout sends its request, then
 * 500 ms later clears the local session, finishes the activity and broadcasts LOG_OUT_EVENT.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.CommonApi;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.FileBean;
import com.android.quzhu.user.beans.UserBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoSimpleChooseView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个人中心--设置
 */
public class ProfileActivity extends BaseActivity {
    @BindView(R.id.head_iv)
    ImageView headIV;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.verify_tv)
    TextView verifyTV;
    @BindView(R.id.head_pscv)
    PhotoSimpleChooseView photoView;
    /**
     * Set from the launching bundle, or built from stored UserInfo values in initView when the
     * bundle lacks it.
     */
    private UserBean user;
    /**
     * Local path of the chosen avatar; uploadAvatar reads it, and its success handler reuses it
     * for display and for the posted event.
     */
    private String headPath;

    public static void show(Activity activity,UserBean user) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",user);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void getExtras(Bundle savedInstanceState){
        // Reads the "user" entry that show() puts in the bundle; when the entry is missing, user
        // stays null and initView fills it in.
        user = (UserBean) savedInstanceState.getSerializable("user");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setBgTransparent();
        if (user==null){
            user = new UserBean();
            user.nickname = UserInfo.getUserName();
            user.avatar = UserInfo.getHeadImg();
            user.id = UserInfo.getUserID();
        }
        nameTV.setText(user.nickname);
        verifyTV.setText(user.isRealAuth==1?"已认证":"");
        photoView.setIndex(0);
        photoView.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onChoose(String path) {
                // The path has to be stored before uploadAvatar runs, because the upload takes the
                // file from headPath rather than from a parameter.
                headPath = path;
                uploadAvatar();
            }

            @Override
            public void onIndex(int position) {

            }
        });

        // The avatar always comes from UserInfo, not user.avatar, with the default head icon as
        // the placeholder.
        VarietyUtil.setImage(this, UserInfo.getHeadImg(), headIV, R.mipmap.icon_head_default);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.logout_rl,R.id.serve_tv,R.id.policy_tv,R.id.pwd_rl,R.id.name_tv,R.id.phone_rl,R.id.verify_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_tv:
                StyledDialog.buildMdInput("修改昵称", "请输入昵称", "", user.nickname, "", new MyDialogListener() {
                    @Override
                    public void onGetInput(CharSequence input1, CharSequence input2) {
                        super.onGetInput(input1, input2);
                        // A request is sent only when the entered text differs from the current
                        // nickname; unchanged input does nothing.
                        if (!user.nickname.equals(input1.toString())) {
                            modifyNicknameTask(input1.toString());
                        }
                    }

                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }
                }).show();
                break;
            case R.id.verify_rl:
                // A verified user gets a toast instead of being sent to the identity screen again.
                if (user.isRealAuth==1){
                    showToast("你已认证！");
                }
                else {
                    IdentifyActivity.show(this);
                }
                break;
            case R.id.pwd_rl:
                ModifyPwdActivity.show(this);
                break;
            case R.id.phone_rl:
                ModifyPhoneActivity.show(this);
                break;
            case R.id.serve_tv:
                WebViewActivity.show(mActivity, "《服务协议》"
                        , Constants.shareUrl + "info?id=abc233e11e714838bb2597f349c55aa0");
                break;
            case R.id.policy_tv:
                WebViewActivity.show(mActivity, "《隐私政策》"
                        , Constants.shareUrl + "info?id=04c0b3d822a04988b1b5f70343213769");
                break;
            case R.id.logout_rl:
                StyledDialog.buildMdAlert("提示", "确定退出？", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The local session is cleared on a 500 ms timer, not in the request
                        // callback, so the user is logged out locally whether or not the logout
                        // request succeeds.
                        logOutTask();
                        new Handler().postDelayed(()->{
                            UserInfo.loginOut();
                            finish();

                            EventBus.getDefault().post(new CommonEvent("LOG_OUT_EVENT"));
                        },500);
                    }

                    @Override
                    public void onSecond() {
                    }
                }).show();

                break;
        }
    }

    private void logOutTask() {
        // Tagging with this lets requests be cancelled by the activity as their tag.
        GetRequest request = OkGo.get(SystemApi.logOut()).tag(this);
        request.execute(new DialogCallback<Object>(mActivity) {
            @Override
            public void handleSuccess(Object data) {}
        });
    }

    private void modifyNicknameTask(final String nickName){
        GetRequest request = OkGo.get(SystemApi.modifyNickname(nickName)).tag(this);
        request.execute(new DialogCallback<Object>(this){
            @Override
            public void handleSuccess(Object data) {
                showToast("修改成功");
                // On success the stored name and the label both change; the event then tells other
                // screens to reload the name.
                UserInfo.setUserName(nickName);
                user.nickname = nickName;
                nameTV.setText(nickName);
                EventBus.getDefault().post(new CommonEvent("USER_CHANGE_NAME"));
            }
        });
    }

    /**
     * 上传头像图片，成功后保存返回的文件路径
     */
    private void uploadAvatar() {
        // Matched by dismissLoading in onFinish, which runs after either success or error, so the
        // indicator always closes.
        showLoading();

        PostRequest request = OkGo.<String>post(CommonApi.onlyfile()).tag(this);
        request.isMultipart(true);
        request.params("tfKeyAes", "YOUR_TF_KEY_AES");
        request.params("tfClassTypeName", "UPMS_USERAVATAR");
        // user.id links the uploaded file to this user on the server.
        request.params("tfKeyId", user.id);
        request.params("tfIsYes", 1);
        // The picked image is sent as the multipart file part named "image_png".
        request.params("image_png", new File(headPath));
        request.execute(new StringCallback(mActivity) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                showToast("头像上传成功");
                // The local file is shown at once, before the response is parsed.
                VarietyUtil.setImage(mActivity, new File(headPath), headIV);
                try {
                    // Expects a "data" array whose first entry's tfFilePath is saved as the
                    // avatar; a parse failure or an empty array is caught here, leaving the new
                    // image on screen but UserInfo and the event untouched.
                    JSONObject object = new JSONObject(response.body());
                    String json = object.getJSONArray("data").toString();
                    List<FileBean> fls = VarietyUtil.jsonToList(json, FileBean.class);
                    UserInfo.setHeadImg(fls.get(0).tfFilePath);
                    // The event carries the local path, not the server path saved just above.
                    EventBus.getDefault().post(new CommonEvent("USER_CHANGE_HEAD",headPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("头像上传失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1356 with RESULT_OK is a Matisse selection, and its first path goes to the
        // picker; every other result is passed to the picker's own handler.
        if (requestCode == 1356 && resultCode == RESULT_OK) {
            List<String> path=Matisse.obtainPathResult(data);
            photoView.getImagePicker().handlePickImage(this,path.get(0));
        }
        else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
