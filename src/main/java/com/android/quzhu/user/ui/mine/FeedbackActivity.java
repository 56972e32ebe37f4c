/*
 * Collects user feedback made of a category, text and photos. The category chips come from a fixed
 * five-item list held to a single selection, with the first item preselected. Submitting requires
 * non-empty text and then runs a chain: fetch an id from the server, upload the chosen photos
 * under that id, and, only when the upload listener reports success, post the text, the category
 * value and the same id. The screen closes on success. Picked images come back through
 * onActivityResult and are handed to the photo view.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.mine.SelectionBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.views.PhotoChooseView;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.AndroidBug5497Workaround;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见与反馈
 */
public class FeedbackActivity extends BaseActivity {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.content_edit)
        EditText contentEdit;
        @BindView(R.id.photoChooseView)
        PhotoChooseView photoView;

        /**
         * Holds the category options behind the adapter. initValues fills it before the adapter is
         * created, and setCheckFun and getValue both read and change the same items.
         */
        private ArrayList<SelectionBean> list = new ArrayList<>();
        /**
         * Id fetched by getUUID. It names the photo upload and is sent again with the feedback
         * text, which links the two.
         */
        private String id;

        public static void show(Activity activity) {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                Bundle params = new Bundle();
                intent.putExtras(params);
                activity.startActivity(intent);
        }

        @Override
        public int initLayout() {
                return R.layout.activity_feedback;
        }

        @Override
        public void initView(Bundle savedInstanceState) {

                setTitleName("意见与投诉");

                AndroidBug5497Workaround.assistActivity(this);

                // The list is filled before the adapter is attached, so the first layout already
                // shows all five options.
                initValues();
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new CommonAdapter<SelectionBean>(this, R.layout.item_smart_ammeter, list) {
                        @Override
                        protected void convert(ViewHolder holder, SelectionBean item, int position) {
                                RadiusTextView tv = (RadiusTextView) holder.getView(R.id.value_tv);
                                tv.setText(item.name);
                                if (item.isChecked) {
                                        tv.setSelected(true);
                                } else {
                                        tv.setSelected(false);
                                }
                                // Clicks go through setCheckFun, so exactly one option stays
                                // checked.
                                tv.setOnClickListener(v -> {
                                        setCheckFun(position);
                                });
                        }
                });

                // Runs after startUpload finishes. The feedback itself is posted only when the
                // upload succeeded, so a failed upload sends nothing.
                photoView.setOnUploadListener(success -> {
                        if (!success) showToast("图片上传失败");
                        else feedbackTask();
                });
        }

        private void setCheckFun(int position) {
                // Clears every flag and then sets the tapped one. Tapping 房间 at position 1 leaves
                // only ROOM checked, and the whole list is redrawn.
                for (int i = 0; i < list.size(); i++) {
                        list.get(i).isChecked = false;
                }
                list.get(position).isChecked = true;
                recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void initData() {

        }

        @OnClick({R.id.sure_tv})
        public void onClick(View view) {
                switch (view.getId()) {
                        case R.id.sure_tv:
                                // Only the text is required here. The photos and the category are
                                // not checked.
                                if (contentEdit.getText().toString().trim().length() > 0) {
                                        getUUID();
                                } else {
                                        showToast("请先输入反馈内容");
                                }
                                break;
                }
        }

        private void initValues() {
                list.add(new SelectionBean("商品", "GOOD", true));
                list.add(new SelectionBean("房间", "ROOM", false));
                list.add(new SelectionBean("任务", "TASK", false));
                list.add(new SelectionBean("平台", "SYSTEM", false));
                list.add(new SelectionBean("其它", "OTHER", false));
        }

        // Falls back to the first option when nothing is checked
        private String getValue() {
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked) {
                                index = i;
                                break;
                        }
                }
                // Returns the server code, not the label, so 房间 yields ROOM.
                return list.get(index).value;
        }

        private void feedbackTask() {
                Map<String, String> params = new HashMap<>();
                // This is the same id used for the photo upload.
                params.put("id", id);
                params.put("content", contentEdit.getText().toString().trim());
                params.put("opinionType", getValue());
                String json = new Gson().toJson(params);
                ((PostRequest) OkGo.post(SystemApi.feedback())
                        .upJson(json))
                        .execute(new DialogCallback<Object>(this) {
                                @Override
                                public void handleSuccess(Object obj) {
                                        showToast("反馈成功");
                                        finish();
                                }
                        });
        }

        private void getUUID() {
                OkGo.get(SystemApi.getUUID())
                        .execute(new DialogCallback<String>(this) {
                                @Override
                                public void handleSuccess(String obj) {
                                        id = obj;
                                        // An empty id stops the chain before any upload starts.
                                        if (!TextUtils.isEmpty(id)) {
                                                photoView.startUpload(id, "OPINION");
                                        } else {
                                                showToast("请求失败");
                                        }
                                }
                        });
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Results with request code 1355 and RESULT_OK are read with Matisse. More than
                // one path replaces the photo view's images, and a single path goes through the
                // image picker's handler. Every other result is forwarded to the image picker.
                if (requestCode == 1355
                        && resultCode == RESULT_OK) {
                        if (Matisse.obtainPathResult(data).size() > 1) {
                                photoView.setImages(Matisse.obtainPathResult(data));
                        } else {
                                photoView.getImagePicker().handlePickImage
                                        (FeedbackActivity.this, Matisse.obtainPathResult(data).get(0));
                        }
                } else {
                        photoView.getImagePicker().onActivityResult(FeedbackActivity.this, requestCode, resultCode, data);
                }
        }
}
