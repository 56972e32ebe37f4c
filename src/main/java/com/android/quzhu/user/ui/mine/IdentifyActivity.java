/*
 * Collects a real name, an ID card number and three photos, and uploads them together as one
 * multipart request for identity verification. Each of the three PhotoSimpleChooseView pickers is
 * given an index of 1, 2 or 3, reports that index back into the shared index field, and hands over
 * the chosen file path. That path is stored and previewed in the matching ImageView.
 * onActivityResult uses the stored index to pass picker results back to the chooser that reported
 * last. Pressing the confirm button runs check() and, only if every field passes, authTask().
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoSimpleChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.ValidAndroid;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhihu.matisse.Matisse;

import java.io.File;

/**
 * description：实名认证
 */

public class IdentifyActivity extends BaseActivity {

    /**
     * Each chooser is paired with the ImageView declared below it, which previews the file it
     * returns.
     */
    @BindView(R.id.positive_pscv)
    PhotoSimpleChooseView positiveView;

    @BindView(R.id.reverse_pscv)
    PhotoSimpleChooseView reverseView;

    @BindView(R.id.id_pscv)
    PhotoSimpleChooseView idView;

    @BindView(R.id.positive_iv)
    ImageView positiveIV;

    @BindView(R.id.reverse_iv)
    ImageView reverseIV;

    @BindView(R.id.id_iv)
    ImageView idIV;

    @BindView(R.id.name_edit)
    EditText nameEdit;

    @BindView(R.id.id_edit)
    EditText idEdit;

    /**
     * The three paths stay null until their chooser's onChoose fires, and check() refuses to
     * submit while any of them is empty.
     */
    private String positivePath;

    private String reversePath;

    private String idPath;

    /**
     * All three listeners write this shared field. It stays 0 until a chooser reports its index.
     */
    private int index=0;

    public static void show(Activity activity){
        Intent intent=new Intent(activity,IdentifyActivity.class);
        // The bundle is empty, so the screen needs no extras to start.
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    @Override
    public int initLayout() {
        return R.layout.activity_identify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("实名认证");
        AndroidBug5497Workaround.assistActivity(this);
        // These indexes, 1, 2 and 3, must match the branches in getView(), or picker results would
        // reach the wrong chooser.
        positiveView.setIndex(1);
        positiveView.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onIndex(int index) {
                // Recording the index is what lets onActivityResult route the returned image to
                // this chooser.
                IdentifyActivity.this.index=index;
            }

            @Override
            public void onChoose(String path) {
                // Keeping the path matters as much as the preview, because authTask() builds the
                // upload File from it.
                IdentifyActivity.this.positivePath=path;
                VarietyUtil.setImage(mActivity,new File(path),positiveIV);
            }
        });

        reverseView.setIndex(2);
        reverseView.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onIndex(int index) {
                IdentifyActivity.this.index=index;
            }

            @Override
            public void onChoose(String path) {
                IdentifyActivity.this.reversePath=path;
                VarietyUtil.setImage(mActivity,new File(path),reverseIV);
            }
        });

        idView.setIndex(3);
        idView.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onIndex(int index) {
                IdentifyActivity.this.index=index;
            }

            @Override
            public void onChoose(String path) {
                IdentifyActivity.this.idPath=path;
                VarietyUtil.setImage(mActivity,new File(path),idIV);
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.sure_tv})
    public void onClick(View v){
        switch (v.getId()){

            case R.id.sure_tv:
                if (check()){
                    authTask();
                }
                break;
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast. Name first,
     * then ID number, then front, back and handheld photos.
     */
    private boolean check(){
        if (nameEdit.getText().toString().trim().length()<1){
            showToast("请输入你的真实姓名");
            return false;
        }
        if (!ValidAndroid.isIDCard(idEdit.getText().toString().trim())){
            showToast("请输入正确的身份证号码");
            return false;
        }

        if (TextUtils.isEmpty(positivePath)){
            showToast("请上传身份证正面照片");
            return false;
        }
        if (TextUtils.isEmpty(reversePath)){
            showToast("请上传身份证反面照片");
            return false;
        }

        if (TextUtils.isEmpty(idPath)){
            showToast("请上传手持身份证照片");
            return false;
        }

        return true;
    }

    private void authTask(){
        // Name and ID number are trimmed in the same way as in check(), so the submitted text is
        // exactly what was validated.
        PostRequest request= OkGo.post(SystemApi.userAuth())
                .tag(this)
                .params("name",nameEdit.getText().toString().trim())
                .params("idCard",idEdit.getText().toString().trim());
        // The three photos are sent as file parts named front, back and hand, in the same request
        // as the text fields.
        request.params("front",new File(positivePath));
        request.params("back",new File(reversePath));
        request.params("hand",new File(idPath));
        request.execute(new StringCallback(mActivity){
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                IdentifyActivity.this.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                IdentifyActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                LogUtil.e("打印：onSuccess: "+response.body());
                BaseBean bean=new BaseBean();
                // The body is parsed as a BaseBean, and only code 200 counts as success.
                BaseBean resultBean=new Gson().fromJson(response.body(),bean.getClass());
                if (resultBean.getCode()==200){
                    //认证成功
                    IdentifyActivity.this.showToast(resultBean.getMessage());
                    // Finishing is posted 500 ms later instead of called directly, so the activity
                    // stays open briefly after the success toast.
                    new Handler().postDelayed(()->IdentifyActivity.this.finish(),500);
                }else {
                    // A non-200 result is copied into a fresh bean and sent through the same
                    // handleFail path that onError uses.
                    BaseBean failBean=new BaseBean();
                    failBean.setCode(resultBean.getCode());
                    failBean.setMessage(resultBean.getMessage());
                    handleFail(failBean);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                BaseBean baseBean=new BaseBean();
                // For transport or HTTP errors, the HTTP status code and message take the place of
                // the server's code and message.
                baseBean.setCode(response.code());
                baseBean.setMessage(response.message());
                handleFail(baseBean);
            }

            @Override
            public void uploadProgress(Progress progress) {
                // Upload progress is only logged and is not shown on screen.
                LogUtil.e("打印：progress: "+progress);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1356 with RESULT_OK takes the first Matisse path. Every other result
        // goes to the picker's own onActivityResult.
        if (requestCode==1356&&resultCode==RESULT_OK){
            getView().getImagePicker().handlePickImage(this,Matisse.obtainPathResult(data).get(0));
        }else {
            getView().getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    // The chooser that most recently reported its index
    private PhotoSimpleChooseView getView(){
        // Any index other than 1 or 2, including the initial 0, resolves to idView.
        if (index==1){
            return positiveView;
        }else if (index==2){
            return reverseView;
        }else {
            return idView;
        }
    }
}
