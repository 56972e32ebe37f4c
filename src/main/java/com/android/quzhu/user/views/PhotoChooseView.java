/*
 * Shows picked images in a three-column grid that ends with an "add" tile. Tapping that tile, or
 * the empty layout, opens PhotoTipsDialog; after the permission check it launches a Matisse picker
 * under REQUEST_CODE_CHOOSE. The images list stages new paths, imageComplete appends them to
 * imgList (the adapter's backing list), and netList keeps server images so startUpload can ask the
 * server to delete the ones the user removed. startUpload compresses local files with Luban, posts
 * them as one multipart request and reports the result through OnUploadListener. In head mode the
 * grid is hidden, and each picked or cropped image is uploaded at once as an avatar.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.CommonApi;
import com.android.quzhu.user.beans.ChooseImageBean;
import com.android.quzhu.user.beans.params.RemoveImgParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.net.ok.StringCallback;
import com.android.quzhu.user.utils.MatisseImageEngine;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bumptech.glide.Glide;
import com.cropimage.tq.ImagePicker;
import com.cropimage.tq.cropper.CropImage;
import com.google.gson.Gson;
import com.lib.common.utils.FileUtil;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoChooseView extends LinearLayout {

    /**
     * Request code given to Matisse forResult, so the host activity can recognise this view's
     * selection result.
     */
    public static final int REQUEST_CODE_CHOOSE = 1355;

    private Context context;
    private ImagePicker imagePicker;
    private RecyclerView photoRV;
    /**
     * Adapter data: image beans followed by at most one add bean, which is always kept as the last
     * element.
     */
    private ArrayList<ChooseImageBean> imgList;
    private CommonAdapter adapter;
    /**
     * Staging list of newly chosen paths; imageComplete turns each entry into a tile.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Upper bound on tiles counted with the add tile: the add tile is appended only while
     * imgList.size() is below this value.
     */
    private int MAX_IMAGE_SIZE = 9;
    private PhotoTipsDialog photoDialog;
    private LoadingDialog loadingDialog;
    /**
     * Server images set through setNetImages; getDeleteImg uses their ids for the ones no longer
     * present in imgList.
     */
    private List<ChooseImageBean> netList = new ArrayList<>();
    private LinearLayout emptyLL;
    private String headUserID = "";
    private boolean isHead = false;
    private OnHeadListener headListener;
    /**
     * Passed to onTag whenever a dialog choice is made; -1 until setTagIndex is called.
     */
    private int tagIndex = -1;

    public void setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
    }

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    /**
     * Affects only later imageComplete and imagePicker calls; tiles already in the grid are not
     * trimmed.
     */
    public void setMax(int max) {
        MAX_IMAGE_SIZE = max;
    }

    /**
     * Precondition in head mode: images holds at least one path, because only images.get(0) is
     * used and it is uploaded immediately.
     */
    public void setImages(List<String> images) {
        if (isHead) {
            emptyLL.setVisibility(VISIBLE);
            photoRV.setVisibility(GONE);
            ArrayList<File> imgList = new ArrayList<>();
            imgList.add(new File(images.get(0)));
            uploadHeadImg(imgList);

            if (headListener != null) {
                headListener.onHead(images.get(0));
            }

        } else {
            // Only the staging list is replaced; existing tiles stay in imgList, so repeated calls
            // add to the grid rather than replace it.
            this.images.clear();
            this.images.addAll(images);
            imageComplete();
        }
    }

    /**
     * Nothing in this class resets isHead, so once this is called the view stays in avatar mode.
     */
    public void isHead(String headUserID, OnHeadListener headListener) {
        isHead = true;
        this.headUserID = headUserID;
        this.headListener = headListener;
        emptyLL.setVisibility(VISIBLE);
        photoRV.setVisibility(GONE);
    }

    /**
     * Keeps a reference to the caller's list as netList, so later deletion ids come from these
     * beans; the paths are appended after any existing tiles.
     */
    public void setNetImages(List<ChooseImageBean> images) {
        this.images.clear();
        for (int i = 0;i<images.size();i++) {
            this.images.add(images.get(i).path);
        }
        netList = images;
        imageComplete();
    }

    /**
     * Clears imgList completely, add tile included; imageComplete then rebuilds it and re-adds the
     * add tile if the grid is below the maximum.
     */
    public void setPaths(List<String> paths) {
        imgList.clear();
        images.clear();
        for (int i = 0;i<paths.size();i++) {
            images.add(paths.get(i));
        }
        imageComplete();
    }

    public PhotoChooseView(Context context) {
        super(context);
        init(context);
    }

    public PhotoChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /*--------------------------------监听器------------------------------------*/
    private OnUploadListener loadListener;
    public onTagListener tagListener;


    public void setOnUploadListener(OnUploadListener loadListener) {
        this.loadListener = loadListener;
    }
    public void setOnTagListener(onTagListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * onUpload(true) follows a successful upload, or a startUpload call with no local images;
     * onUpload(false) follows a server error.
     */
    public interface OnUploadListener{
        void onUpload(boolean isUpload);
    }
    public interface OnHeadListener{
        void onHead(String head);
    }
    /**
     * onTag fires with tagIndex as soon as a dialog option is chosen; onChoose receives the
     * current local (non-http) paths after each change to the grid.
     */
    public interface onTagListener{
        void onTag(int index);
        void onChoose(List<String> lists);
    }
    /*--------------------------------监听器------------------------------------*/

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_photo_choose,this);
        photoRV = findViewById(R.id.recyclerView);
        emptyLL = findViewById(R.id.empty_ll);

        photoDialog = new PhotoTipsDialog(context);
        photoDialog.setCallback(chooseCallback);
        // Entry point in head mode, where the grid is hidden and only this layout is visible.
        emptyLL.setOnClickListener(v -> photoDialog.show());

        loadingDialog = new LoadingDialog(getContext());

        imgList = new ArrayList<>();
        initImagePicker();
        // Seeds the add tile so an empty grid still offers a way to pick.
        ChooseImageBean chooseImageBean = new ChooseImageBean();
        chooseImageBean.isAdd = true;
        imgList.add(chooseImageBean);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        photoRV.setLayoutManager(manager);

        adapter = new CommonAdapter<ChooseImageBean>(context, R.layout.item_choose_photo, imgList) {
            @Override
            protected void convert(ViewHolder holder, ChooseImageBean chooseImageBean, int position) {
                ImageView image = (ImageView)holder.getView(R.id.image);

                if (chooseImageBean.isAdd) {
                    image.setImageResource(R.mipmap.icon_add_image);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.setInvisible(R.id.delete_layout,false);
                } else {
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // A path starting with "http" is treated as remote; startUpload and
                    // getFilePath use the same rule to skip already-uploaded images.
                    if (chooseImageBean.path.startsWith("http")) {
                        Glide.with(context).load(chooseImageBean.path).into(image);
                    } else {
                        Glide.with(context).load(new File(chooseImageBean.path)).into(image);
                    }

                    holder.setInvisible(R.id.delete_layout,true);
                    // The position is captured when the tile is bound; notifyDataSetChanged in
                    // deleteImage and imageComplete rebinds every tile, so the captured value is
                    // refreshed.
                    holder.setOnClickListener(R.id.delete_layout, v -> deleteImage(position));
                }
            }
        };
        photoRV.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, position) -> {
            // Because the add tile is always last, a tapped image's position equals its index in
            // strings, so the preview opens on that image.
            if (imgList.get(position).isAdd) {
                photoDialog.show();
            } else {
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0;i<imgList.size();i++) {
                    if (!imgList.get(i).isAdd) {
                        strings.add(imgList.get(i).path);
                    }
                }
                VarietyUtil.showPreviewImg(VarietyUtil.getActivity(context),position,VarietyUtil.getImageInfoList(strings));
            }
        });
    }

    private void initImagePicker() {
        imagePicker = new ImagePicker();
        imagePicker.setTitle("");
        // With cropping on, results arrive in cropCallback.onCropImage rather than onPickImage.
        imagePicker.setCropImage(true);
        imagePicker.setCallback(cropCallback);
    }

    /**
     * After the removal the add tile is restored if it was absent. Example: max 9 and nine images
     * means no add tile; deleting one leaves eight images and appends an add tile, giving nine
     * tiles.
     */
    private void deleteImage(int position) {
        imgList.remove(position);

        boolean isHaveAdd = false;
        for (int i = 0;i<imgList.size();i++) {
            if (imgList.get(i).isAdd) {
                isHaveAdd = true;
                break;
            }
        }

        if(tagListener != null){
            // Called before the add tile is re-added; getFilePath skips add tiles anyway, so the
            // reported paths are the same either way.
            tagListener.onChoose(getFilePath());
        }

        if (!isHaveAdd) {
            ChooseImageBean chooseImageBean = new ChooseImageBean();
            chooseImageBean.isAdd = true;
            imgList.add(chooseImageBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The add tile has a null path, which never equals path; path itself must be non-null.
     */
    private boolean isHave(String path) {
        boolean isHave = false;
        for (int i = 0;i<imgList.size();i++) {
            if (path.equals(imgList.get(i).path)) {
                isHave = true;
            }
        }
        return isHave;
    }

    /**
     * Counts the add tile when it is present, e.g. three images plus the add tile returns 4.
     */
    public int getChooseImgCount() {
        return  imgList.size();
    }

    private void uploadHeadImg(ArrayList<File> file) {
        // Avatar uploads key the file by headUserID under a fixed class type name.
        uploadFile(headUserID, file, "UPMS_USERAVATAR");
    }

    private ImagePicker.Callback cropCallback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
        }

        @Override
        public void onCropImage(Uri imageUri) {
            // Head mode uploads the cropped file at once and reports its path; otherwise the
            // single cropped path replaces the staging list and is appended as one tile.
            if (isHead) {
                ArrayList<File> images = new ArrayList<>();
                images.add(FileUtil.getFileByUri(imageUri));
                uploadHeadImg(images);

                if (headListener != null) {
                    headListener.onHead(FileUtil.getFilePathByUri(context,imageUri));
                }

            } else {
                images.clear();
                images.add(FileUtil.getFilePathByUri(context,imageUri));
                imageComplete();
            }

        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            if (isHead) {
                VarietyUtil.initCropBuilderHeader(builder);
            } else {
                VarietyUtil.initCropBuilder(builder);

            }
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    /**
     * Builds the list of local images to upload, skipping the add tile and remote URLs.
     */
    public void startUpload(String id, String classTypeName) {
        ArrayList<String> images1 = new ArrayList<>();
        for (int i = 0;i<imgList.size();i++) {
            String path = imgList.get(i).path;
            if (!imgList.get(i).isAdd && !path.startsWith("http")) {
                images1.add(path);
            }
        }

        String[] strings = getDeleteImg();
        if (strings.length > 0) {
            // The delete request is sent on its own and not awaited, so it runs alongside the
            // compression and upload below.
            removeImage(strings);
        }

        // With nothing new to upload, success is reported straight away and no loading dialog is
        // shown.
        if (images1.size() < 1) {
            if (loadListener != null) {
                loadListener.onUpload(true);
            }
            return;
        }

        ArrayList<File> files = new ArrayList<>();

        Luban.with(context)
                .load(images1)
                .ignoreBy(300)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Files are collected in the order onSuccess reports them, and the single
                        // upload starts only once every image has produced a file.
                        files.add(file);
                        if (files.size() == images1.size()) {
                            uploadFile(id,files,classTypeName);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On a compression error only a toast is shown; loadListener is not
                        // called.
                        loadingDialog.dismiss();
                        VarietyUtil.showToast("图片上传出错");
                    }
                }).launch();
    }

    private void uploadFile(String id, ArrayList<File> file, String classTypeName) {
        // The request is tagged with this view, which lets OkGo cancel it by tag. It is multipart
        // so that the files below can be attached alongside the text parameters.
        PostRequest<String> request = OkGo.<String>post(CommonApi.fileUp())
                .tag(this)
                .isMultipart(true)
                .params("tfKeyAes", "YOUR_AES_KEY")
                .params("tfClassTypeName", classTypeName)
                .params("tfKeyId",id);

        if (isHead) {
            // Avatar uploads send the extra flag tfIsYes=1.
            request.params("tfIsYes",1);
        }

        for (int i = 0;i<file.size();i++) {
            // Files are numbered from 1, e.g. three files are sent as image_png1, image_png2 and
            // image_png3.
            request.params("image_png"+(i+1), file.get(i));
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingDialog.dismiss();
                if (loadListener != null) {
                    loadListener.onUpload(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                if (loadListener != null) {
                    loadListener.onUpload(false);
                }
            }

            @Override
            public void uploadProgress(Progress progress) {
                LogUtil.e("Progress: " + progress);
            }
        });
    }

    private PhotoTipsDialog.ChooseCallback chooseCallback = new PhotoTipsDialog.ChooseCallback() {
        @Override
        public void choose(final int type) {
            if(tagListener != null){
                tagListener.onTag(tagIndex);
            }
            // Type 1 is camera and type 2 is album; type 3 (the save option) only triggers onTag.
            if (type == 1) {
                getPermission(true);
            } else if(type == 2) {
                getPermission(false);
            }
        }
    };

    /**
     * 获取图片权限
     */
    private void getPermission(final boolean isCamera) {
        // The picker opens only after the image permissions are granted; a denial shows a toast
        // and nothing else.
        AndPermission.with(context)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_IMAGE)
                .onGranted(permissions -> imagePicker(isCamera))
                .onDenied(permissions -> VarietyUtil.showToast("用户已禁止访问图片权限"))
                .start();
    }

    /** 选择图片
     */
    private void imagePicker(boolean isCamera) {
        int maxSize;

        // imgList includes the add tile, hence the +1. Example: max 9, three images plus the add
        // tile gives 9 - 4 + 1 = 6 more picks.
        if (MAX_IMAGE_SIZE >= imgList.size()) {
            maxSize = MAX_IMAGE_SIZE - imgList.size() + 1;
        } else {
            maxSize = 0;
        }

        // The camera returns one shot, and an avatar needs only one image.
        if (isCamera || isHead) {
            maxSize = 1;
        }

        // The view's context must be an Activity for this cast. The CaptureStrategy authority
        // names the FileProvider used for captured files.
        Matisse.from((Activity)context)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .maxSelectable(maxSize)
                .capture(false)
                .isCamera(isCamera)
                .isSimpleChoose(isCamera)
                .captureStrategy(new CaptureStrategy(true, "com.android.quzhu.user.fileProvider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseImageEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 图片选择完成回调
     */
    private void imageComplete() {
        for (int i = imgList.size() - 1; i >= 0; i--) {
            //倒序查找并移除添加按钮
            if (imgList.get(i).isAdd) {
                imgList.remove(i);
                break;
            }
        }
        for (int i = 0; i < images.size(); i++) {
            ChooseImageBean imageBean = new ChooseImageBean();
            imageBean.path = images.get(i);
            imageBean.isAdd = false;
            imgList.add(imageBean);
        }
        // Re-adds the add tile at the end while below the maximum. Example: max 9 with seven
        // images gives an add tile (eight tiles); with nine images there is none.
        if (imgList.size() < MAX_IMAGE_SIZE) {
            ChooseImageBean addImageBean = new ChooseImageBean();
            addImageBean.isAdd = true;
            imgList.add(addImageBean);
        }
        if(tagListener != null){
            tagListener.onChoose(getFilePath());
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Returns the ids of server images whose path is no longer in the grid. Example: netList holds
     * A and B and the user deleted B, so the result is [B.id].
     */
    private String[] getDeleteImg() {
        List<String> strings = new ArrayList<>();
        if (netList.size() > 0 && imgList.size() > 0) {
            for (int i = 0;i<netList.size();i++) {
                if (!isHave(netList.get(i).path)){
                    strings.add(netList.get(i).id);
                }
            }
        }

        return strings.toArray(new String[]{});
    }

    /**
     * Sends the ids as JSON; the success handler is empty, and the context must be an Activity for
     * DialogCallback.
     */
    private void removeImage(String[] ids) {
        RemoveImgParam param = new RemoveImgParam();
        param.tfKeyAes = "YOUR_AES_KEY";
        param.ids = ids;
        String json = new Gson().toJson(param);

        OkGo.<Object>post(CommonApi.delFiles()).upJson(json)
                .execute(new DialogCallback<Object>((Activity) context) {

                    @Override
                    public void handleSuccess(Object o) {

                    }
                });

    }

    /**
     * Only local image paths are returned, never the add tile or remote URLs.
     */
    private List<String> getFilePath() {
        List<String> strings = new ArrayList<>();
        for (int i = 0;i<imgList.size();i++) {
            ChooseImageBean imageBean = imgList.get(i);
            String path = imageBean.path;
            if (!imageBean.isAdd && !path.startsWith("http")) {
                strings.add(path);
            }
        }
        return strings;
    }
}
