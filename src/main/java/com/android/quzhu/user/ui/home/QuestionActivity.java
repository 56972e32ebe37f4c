/*
 * Lets the user submit a question about one room source. show passes the room id as an extra and
 * getExtras reads it back. Tapping the issue button sends the trimmed text, together with that id,
 * to the question endpoint. After a successful post, the screen shows a confirmation and closes
 * itself half a second later.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.google.gson.JsonObject;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

/**
 * 我要提问
 */
public class QuestionActivity extends BaseActivity {
    @BindView(R.id.input_edit)
    EditText inputEdit;
    private String roomID;

    /**
     *@param mActivity  Activity
     *@param roomID 房源ID
     **/
    public static void show(Activity mActivity, String roomID) {
        Intent intent = new Intent(mActivity, QuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomID", roomID);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Null if the activity was started without the roomID extra.
        roomID = bundle.getString("roomID");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_question;
    }

    @Override
    public void initView(Bundle bundle) {
        setTitleName("我要提问");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.issue_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.issue_tv) {
            // Trimming first means input made only of spaces counts as empty and gets the prompt
            // instead of a request.
            String question = inputEdit.getText().toString().trim();
            if(question.length()>=1){
                questTask(question);
            }else{
                showToast("请输入问题先");
            }
        }
    }

    private void questTask(String question) {
        // built with Gson so quotes in the question are escaped
        JsonObject body = new JsonObject();
        body.addProperty("problem", question);
        body.addProperty("roomSourceId", roomID);
        String json = body.toString();
        OkGo.<CommonBean>post(HostApi.userQuestion()).tag(this).upJson(json)
                .execute(new DialogCallback<CommonBean>(this) {
                    @Override
                    public void handleSuccess(CommonBean bean) {
                        showToast("问题提问成功");

                        // Delaying finish by 500 ms lets the success toast appear before the
                        // screen closes.
                        new Handler().postDelayed(() -> finish(), 500);
                    }
                });
    }
}
