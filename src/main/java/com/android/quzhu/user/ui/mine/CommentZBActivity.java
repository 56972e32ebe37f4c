/*
 * Lets the user rate a service worker with one to three flowers plus a free-text remark. getExtras
 * reads the id, and initData posts it to fetch the worker's CommonBean. That bean fills the name
 * and avatar and is kept for the submit call. Tapping a flower row sets appraise and highlights
 * only that row. The confirm button refuses to submit while appraise is 0; otherwise it posts
 * appraise, the remark, bean fields and the current user id. On success it broadcasts a
 * CommonEvent and closes one second later.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusEditText;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务评价
 */
public class CommentZBActivity extends BaseActivity {
    private TextView nameTV;
    private RoundedImageView headIV;
    private RadiusEditText editText;
    /**
     * Number of flowers chosen: 3, 2 or 1 depending on the row tapped, or 0 until a row is tapped,
     * which blocks submitting.
     */
    private int appraise = 0;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    /**
     * Set only by a successful, non-null info response; saveCommentTask does nothing while it is
     * null.
     */
    private CommonBean bean;
    private String id;


    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, CommentZBActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the value that show stored under the key id; if the key is missing, id is left
        // null.
        id = bundle.getString("id");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_comment_flower;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setBgTransparent();
        setTitleName("服务评价");
        findViews();
    }

    @Override
    public void initData() {
        getInfoTask();
    }

    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.sure_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout1:
                // setStatus resets every row to grey and unchecked, so the checked icon must be
                // set after it. For example, tapping layout2 after layout1 leaves only flower 2
                // checked and appraise at 2.
                appraise = 3;
                setStatus(tv1);
                iv1.setImageResource(R.mipmap.icon_flower3_checked);
                break;
            case R.id.layout2:
                appraise = 2;
                setStatus(tv2);
                iv2.setImageResource(R.mipmap.icon_flower2_checked);
                break;
            case R.id.layout3:
                appraise = 1;
                setStatus(tv3);
                iv3.setImageResource(R.mipmap.icon_flower1_checked);
                break;
            case R.id.sure_tv:
                // A value of 0 means no flower row has been tapped yet, so a toast asks for one
                // and nothing is sent.
                if (appraise == 0) {
                    showToast("请给朵小花吧~");
                    return;
                }
                saveCommentTask();
                break;
            default:

                break;
        }
    }

    private void saveCommentTask() {
        // If the info request has not succeeded, there is no worker or task to attach, so the tap
        // is ignored without a message.
        if (bean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appraise", appraise);//花数
        // The remark is trimmed, and an empty remark is still sent as an empty string.
        params.put("content", editText.getText().toString().trim());//评语
        params.put("crowdsourceId", bean.crowdsourceId);//任务id
        params.put("housingaddr", bean.name);//房源地址
        params.put("personId", bean.personId);//服务人员id
        params.put("userId", UserInfo.getUserID());//当前用户id
        // Gson turns the map into the JSON object sent as the request body; HashMap gives no fixed
        // key order.
        String jsonParams = new Gson().toJson(params);
        OkGo.<Object>post(ZbApi.commentSave())
                .tag(this)
                .upJson(jsonParams)
                .execute(new DialogCallback<Object>(mActivity) {

                    @Override
                    public void handleSuccess(Object o) {
                        CommentZBActivity.this.showToast("评论成功");
                        // The event is posted before finishing, so subscribers get it while this
                        // screen is still open. finish follows 1000 ms later on a Handler bound to
                        // the current thread's looper.
                        EventBus.getDefault().post(new CommonEvent("ZB_COMMENT_SUCCESS"));
                        new Handler().postDelayed(() -> CommentZBActivity.this.finish(), 1000);
                    }

                });
    }

    private void getInfoTask() {
        // Produces a one-field JSON body with id as a quoted string; for example, id abc gives
        // {"id":"abc"}.
        String jsonParams = "{\"id\":" + "\"" + id + "\"}";
        OkGo.<CommonBean>post(ZbApi.getZBPersonInfo())
                .tag(this)
                .upJson(jsonParams)
                .execute(new DialogCallback<CommonBean>(mActivity) {
                    @Override
                    public void handleSuccess(CommonBean bean) {
                        // A null body is treated like handleFail: a toast, then finish after one
                        // second.
                        if (bean != null) {
                            CommentZBActivity.this.bean = bean;
                            nameTV.setText(bean.personName);
                            VarietyUtil.setImage(CommentZBActivity.this.mActivity, bean.personPhotoUrl, headIV, R.mipmap.icon_head_default);
                        } else {
                            fin();
                        }
                    }

                    @Override
                    protected void handleFail(BaseBean bean) {
                        fin();
                    }
                });
    }

    /**
     * Shared exit path for a missing or failed info response: shows 数据获取错误 and finishes 1000 ms
     * later.
     */
    private void fin() {
        showToast("数据获取错误");
        new Handler().postDelayed(() -> finish(), 1000);
    }

    private void findViews() {
        nameTV = findViewById(R.id.name_tv);
        headIV = findViewById(R.id.head_iv);
        editText = findViewById(R.id.edit_text);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
    }

    /**
     * Greys all three labels and resets all three flower icons to unchecked, then colours only
     * currTV red. The caller sets the checked icon for its own row afterwards.
     */
    private void setStatus(TextView currTV) {
        tv1.setTextColor(getResources().getColor(R.color.color_999999));
        tv2.setTextColor(getResources().getColor(R.color.color_999999));
        tv3.setTextColor(getResources().getColor(R.color.color_999999));
        currTV.setTextColor(getResources().getColor(R.color.color_red_point));
        iv1.setImageResource(R.mipmap.icon_flower3_uncheck);
        iv2.setImageResource(R.mipmap.icon_flower2_uncheck);
        iv3.setImageResource(R.mipmap.icon_flower1_uncheck);
    }
}
