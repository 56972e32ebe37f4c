/*
 * Collects eight photos for a hosting record and uploads them through a chain of calls: an
 * ownership certificate, the front and back of an ID card, a handheld ID photo, an estate photo
 * and three room photos. Each PhotoSimpleChooseView gets a slot number from 1 to 8. When a photo
 * is chosen, its path goes into the matching field and a preview is shown. Each view also reports
 * its slot, so onActivityResult can return picker results to the view that opened the picker. On
 * submit, check requires all eight paths, then hostingTreeTask posts the id. After that
 * uploadCert, uploadID, uploadEstate and uploadRoom run in order, each started only by the
 * previous step's success. The final success closes the screen and posts "ZB_TRUST_ISSUE", while
 * any failure stops the chain, hides the dialog and shows an error toast.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.CommonApi;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.PhotoSimpleChooseView;
import com.lib.common.base.BaseActivity;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhihu.matisse.Matisse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片
 */
public class ZBTrustThreeActivity extends BaseActivity {
    @Override
    public int initLayout() {
        return R.layout.activity_zb_trust_three;
    }

    public static void show(Activity activity, String id) {
        Intent intent = new Intent(activity, ZBTrustThreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Record id from the extras. It is sent in the hostingTree body and as tfKeyId on every
     * upload.
     */
    private String id;
    private String certPath, positivePath, reversePath, idPath, estatePath, roomPath1, roomPath2, roomPath3;
    private PhotoSimpleChooseView certView, positiveView, reverseView, idView, estateView, roomView1, roomView2, roomView3;
    private ImageView certIV, positiveIV, reverseIV, idIV, estateIV, roomIV1, roomIV2, roomIV3;
    private LoadingDialog loadingDialog;
    /**
     * Slot of the chooser that last reported through onIndex. getView relies on it to route picker
     * results, so it must be set before the picker returns.
     */
    private int index;

    @Override
    protected void getExtras(Bundle extras) {
        id = extras.getString("id");
    }

    /**
     * findViews must run before initCallback, because setPSCV calls methods on the found views.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("图片信息");
        loadingDialog = new LoadingDialog(mActivity);
        findViews();
        initCallback();
    }

    @Override
    public void initData() {

    }

    /**
     * The server call and the uploads start only when check finds all eight photos chosen.
     */
    @OnClick({R.id.sure_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.sure_tv) {
            if (check()) {
                hostingTreeTask();
            }
        }
    }

    /**
     * The loading dialog is shown once here and stays up across the whole chain until uploadRoom
     * succeeds or any step fails.
     */
    private void uploadCert() {
        loadingDialog.show();
        PostRequest<String> post = getRequest("PRODUCTION");
        post.params("image_png", new File(certPath));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                uploadID();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("上传失败");
            }
        });
    }

    /**
     * Sends the three ID photos in one multipart request with class type IDCARD, each file under
     * the same key "image_png".
     */
    private void uploadID() {
        PostRequest<String> post = getRequest("IDCARD");
        post.params("image_png", new File(positivePath));
        post.params("image_png", new File(reversePath));
        post.params("image_png", new File(idPath));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                uploadEstate();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("上传失败");
            }
        });
    }

    /**
     * Sends the estate photo with class type ESTATEIMAGES; success moves on to the room photos.
     */
    private void uploadEstate() {
        PostRequest<String> post = getRequest("ESTATEIMAGES");
        post.params("image_png", new File(estatePath));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                uploadRoom();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("上传失败");
            }
        });
    }

    /**
     * Last link in the chain: sends the three room photos. On success it dismisses the dialog,
     * shows a toast, finishes the activity and notifies the record list.
     */
    private void uploadRoom() {
        PostRequest<String> post = getRequest("ROOM_SOURCE");
        post.params("image_png", new File(roomPath1));
        post.params("image_png", new File(roomPath2));
        post.params("image_png", new File(roomPath3));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                showToast("上传成功");
                ZBTrustThreeActivity.this.finish();
                EventBus.getDefault().post(new CommonEvent("ZB_TRUST_ISSUE"));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
                showToast("上传失败");
            }
        });
    }

    /**
     * Builds the multipart POST to the file upload endpoint that all four upload steps share. It
     * is tagged with this activity and carries the class type, tfIsYes 1 and the record id as
     * tfKeyId; callers add image files under "image_png".
     */
    private PostRequest<String> getRequest(String className) {
        PostRequest<String> post = OkGo.<String>post(CommonApi.fileUp())
                .tag(this)
                .isMultipart(true)
                .params("tfKeyAes", "YOUR_AES_KEY")
                .params("tfClassTypeName", className)
                .params("tfIsYes", 1)
                .params("tfKeyId", id);
        return post;
    }

    /**
     * The body is built by concatenation, so an id of "42" becomes {"id":"42"}. Photo uploads
     * begin only in handleSuccess, so if this call fails no file is sent.
     */
    private void hostingTreeTask() {
        String json = "{\"id\":\"" + id + "\"}";
        OkGo.<Object>post(ZbApi.hostingTree())
                .upJson(json)
                .execute(new DialogCallback<Object>(mActivity) {
                    @Override
                    public void handleSuccess(Object data) {
                        uploadCert();
                    }
                });
    }

    /**
     * Checks in on-screen order and stops at the first missing path, so only one toast appears.
     * For example, with the certificate and all ID photos set but no estate photo, the user is
     * asked for the estate photo. A missing photo in any of the three room slots gives the same "3
     * room photos" message.
     */
    public boolean check() {
        if (TextUtils.isEmpty(certPath)) {
            showToast("请上传产权证照片");
            return false;
        } else if (TextUtils.isEmpty(positivePath)) {
            showToast("请上传身份证正面照片");
            return false;
        } else if (TextUtils.isEmpty(reversePath)) {
            showToast("请上传身份证反面照片");
            return false;
        } else if (TextUtils.isEmpty(idPath)) {
            showToast("请上传手持身份证照片");
            return false;
        } else if (TextUtils.isEmpty(estatePath)) {
            showToast("请上传小区照片");
            return false;
        } else if (TextUtils.isEmpty(roomPath1)) {
            showToast("请上传3张房源照片");
            return false;
        } else if (TextUtils.isEmpty(roomPath2)) {
            showToast("请上传3张房源照片");
            return false;
        } else if (TextUtils.isEmpty(roomPath3)) {
            showToast("请上传3张房源照片");
            return false;
        }
        return true;
    }

    /**
     * Slot numbers 1 to 8 given here must match the cases in setPath and getView.
     */
    private void initCallback() {
        setPSCV(certView, certIV, 1);
        setPSCV(positiveView, positiveIV, 2);
        setPSCV(reverseView, reverseIV, 3);
        setPSCV(idView, idIV, 4);
        setPSCV(estateView, estateIV, 5);
        setPSCV(roomView1, roomIV1, 6);
        setPSCV(roomView2, roomIV2, 7);
        setPSCV(roomView3, roomIV3, 8);
    }

    /**
     * count is both the view's index and the slot passed to setPath. For example, roomView2 gets
     * 7, so a photo chosen there fills roomPath2 and is previewed in roomIV2.
     */
    private void setPSCV(PhotoSimpleChooseView pscv, ImageView image, int count) {
        pscv.setIndex(count);
        pscv.setOnChooseListener(new PhotoSimpleChooseView.OnChooseListener() {
            @Override
            public void onChoose(String path) {
                setPath(count, path);
                VarietyUtil.setImage(mActivity, new File(path), image);
            }

            @Override
            public void onIndex(int position) {
                index = position;
            }
        });
    }

    /**
     * Slot numbers outside 1 to 8 are ignored and leave every path unchanged.
     */
    private void setPath(int i, String path) {
        switch (i) {
            case 1:
                certPath = path;
                break;
            case 2:
                positivePath = path;
                break;
            case 3:
                reversePath = path;
                break;
            case 4:
                idPath = path;
                break;
            case 5:
                estatePath = path;
                break;
            case 6:
                roomPath1 = path;
                break;
            case 7:
                roomPath2 = path;
                break;
            case 8:
                roomPath3 = path;
                break;
        }
    }


    /**
     * Request code 1356 with RESULT_OK passes the first path from the Matisse result to the active
     * chooser's handlePickImage. Every other result goes to that chooser picker's own
     * onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1356 && resultCode == Activity.RESULT_OK) {
            getView().getImagePicker().handlePickImage(this, Matisse.obtainPathResult(data).get(0));
        } else {
            getView().getImagePicker().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Any index outside 1 to 7, including 0 before any chooser has reported, falls through to
     * roomView3.
     */
    private PhotoSimpleChooseView getView() {
        switch (index) {
            case 1:
                return certView;
            case 2:
                return positiveView;
            case 3:
                return reverseView;
            case 4:
                return idView;
            case 5:
                return estateView;
            case 6:
                return roomView1;
            case 7:
                return roomView2;
            default:
                return roomView3;
        }
    }

    /**
     * Looks up the eight preview images and the eight choosers in activity_zb_trust_three. This
     * must happen before initCallback runs.
     */
    private void findViews() {
        certIV = findViewById(R.id.cert_iv);
        positiveIV = findViewById(R.id.positive_iv);
        reverseIV = findViewById(R.id.reverse_iv);
        idIV = findViewById(R.id.id_iv);
        estateIV = findViewById(R.id.estate_iv);
        roomIV1 = findViewById(R.id.room_iv1);
        roomIV2 = findViewById(R.id.room_iv2);
        roomIV3 = findViewById(R.id.room_iv3);
        certView = findViewById(R.id.cert_pscv);
        positiveView = findViewById(R.id.positive_pscv);
        reverseView = findViewById(R.id.reverse_pscv);
        idView = findViewById(R.id.id_pscv);
        estateView = findViewById(R.id.estate_pscv);
        roomView1 = findViewById(R.id.room_pscv1);
        roomView2 = findViewById(R.id.room_pscv2);
        roomView3 = findViewById(R.id.room_pscv3);
    }
}
