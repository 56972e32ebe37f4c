/*
 * Publishes a text post with photos in two server calls. The publish button checks that content is
 * present and that enough images are chosen. Then idTask asks for an article ID and starts the
 * photo upload under that ID and the returned article type. The upload listener set in initData
 * calls saveArticleTask on success, which posts the content with the stored location and the
 * current user ID, then closes the screen. The id field carries the article ID from idTask to
 * saveArticleTask.
 */
package com.android.quzhu.user.ui.issue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.PhotoChooseView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.Map;

public class FBIssueQyqActivity extends BaseActivity {

    @BindView(R.id.content_edit)
    EditText contentEdit;
    @BindView(R.id.photoChooseView)
    PhotoChooseView photoView;

    /**
     * Stays empty until idTask succeeds; saveArticleTask sends whatever it holds.
     */
    private String id = "";

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, FBIssueQyqActivity.class);
        Bundle bundle = new Bundle();
        // The extras bundle is empty; this screen takes no launch parameters.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fb_issue_qyq;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("趣友圈");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1355 result with RESULT_OK is handled as a Matisse selection, where several paths
        // replace the images and one path goes through the picker; any other result is passed to
        // the image picker.
        if (requestCode == 1355 && resultCode == RESULT_OK) {
            if (Matisse.obtainPathResult(data).size() > 1) {
                photoView.setImages(Matisse.obtainPathResult(data));
            } else {
                photoView.getImagePicker().handlePickImage(FBIssueQyqActivity.this, Matisse.obtainPathResult(data).get(0));
            }
        } else {
            photoView.getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.issue_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.issue_tv:
                // 发布
                if (check()) {
                    idTask();
                }
                break;
        }
    }

    /**
     * 获取id
     */
    private void idTask() {
        // Posts an empty JSON body. If the bean is null, nothing is uploaded and the user stays on
        // the form.
        OkGo.<DetailBean>post(MesgApi.getNewsArticleId())
                .upJson("")
                .execute(new DialogCallback<DetailBean>(FBIssueQyqActivity.this) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        if (null != detailBean) {
                            id = detailBean.id;
                            photoView.startUpload(detailBean.id, detailBean.articleType);

                        }
                    }
                });
    }

    /**
     * 保存文章
     */
    private void saveArticleTask() {

        // Location is read from SPUtils under these keys; when nothing is stored, the fixed
        // default strings are sent instead.
        String latitude = SPUtils.getInstance(FBIssueQyqActivity.this).getString("LOCATION_LATITUDE", "26.64872700");
        String longitude = SPUtils.getInstance(FBIssueQyqActivity.this).getString("LOCATION_LONGITUDE", "106.61994500");

        Map<String, String> params = new HashMap<>();
        params.put("latitude", latitude); // 纬度
        params.put("longitude", longitude); // 经度
        params.put("content", contentEdit.getText().toString().trim());
        params.put("id", id);  //  文章 id
        params.put("funUserId", UserInfo.getUserID()); // 用户 id

        // Gson turns the map into a flat JSON object whose values are all strings.
        String es = new Gson().toJson(params);

        OkGo.<String>post(MesgApi.saveArticle())  // 发布
                .upJson(es)
                .execute(new DialogCallback<String>(FBIssueQyqActivity.this) {
                    @Override
                    public void handleSuccess(String s) {
                        showToast("发布成功");
                        finish();
                    }
                });
    }

    /**
     * 检测输入格式
     */
    private boolean check() {// 最少一个文字 ，和一个图片
        // Passes only when the trimmed content is non-empty and getChooseImgCount returns more
        // than 1; otherwise it shows a toast and returns false.
        String content = contentEdit.getText().toString().trim();
        if (content.length() < 1) {
            showToast("请输入内容");
            return false;
        }

        if (photoView.getChooseImgCount() <= 1) {
            showToast("请选择图片");
            return false;
        }

        return true;
    }

    @Override
    public void initData() {
        // 图片上传完成
        photoView.setOnUploadListener((success) -> {
            // Registered in initData so it is in place before idTask can start an upload; only
            // success leads on to saving the article.
            if (success) {
                saveArticleTask(); // 发布的接口
            } else {
                showToast("图片上传失败");
            }
        });
    }

}
