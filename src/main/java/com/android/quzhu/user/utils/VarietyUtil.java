/*
 * Static helpers shared across the app's screens: Glide image loading, crop-window setup, dialogs,
 * refresh-layout switches, image preview, Bluetooth checks, stored location and small string or
 * colour conversions. Most methods stand alone, but several share paths: every image loader and
 * preview list passes URLs through getRealImgPath, the refresh helpers always reset flags through
 * setRefreshEnable before applying a mode, and showLoading relies on getActivity to decide whether
 * its one static dialog can be reused. The single piece of shared state is that static loading
 * dialog, so showLoading must come before dismissLoading for the latter to do anything.
 */
package com.android.quzhu.user.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.bigimage.library.ImagePreview;
import cc.bigimage.library.bean.ImageInfo;
import cc.bigimage.library.view.listener.OnBigImageClickListener;
import cc.bigimage.library.view.listener.OnBigImageLongClickListener;
import cc.bigimage.library.view.listener.OnBigImagePageChangeListener;
import cc.bigimage.library.view.listener.OnOriginProgressListener;

import com.android.quzhu.user.App;
import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.callback.CommonCallback;
import com.android.quzhu.user.callback.ConfirmCallback;
import com.android.quzhu.user.callback.LoginCallback;
import com.android.quzhu.user.ui.LoginActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cropimage.tq.cropper.CropImage;
import com.cropimage.tq.cropper.CropImageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.PermissionConstant;
import com.lib.common.utils.SPUtils;
import com.lib.common.views.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.siberiadante.toastutils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VarietyUtil {

    /**
     * Modes read only by setRefreshLoadType: BOTH turns on pull-to-refresh and load-more, ENABLE
     * turns both off, REFRESH keeps only refresh and LOAD_MORE keeps only load-more.
     */
    public enum RefreshLoadType{
        BOTH, ENABLE, REFRESH, LOAD_MORE
    }

    public enum FriendType{
        NEARBY/*附近*/,
        PHONE_BOOK/*手机通讯录*/,
        ROOMMATE/*同寝室*/,
        INDUSTRY/*同行业*/,
        PHONE_SEARCH/*手机号查找*/,
        FUN_CIRCLE/*有趣趣圈*/,
        MY_TEAM/*我的团队*/,
        HOBBY/*同爱好*/,
    }

    /**
     * One dialog shared by every screen; showLoading replaces it when the caller's Activity
     * differs from the one it was built for, and dismissLoading hides whatever instance is
     * current.
     */
    private static LoadingDialog loadingDialog;

    /**
     * Glide shows R.mipmap.icon_loading while the request runs and errImg if it fails; a new
     * options object is built on each call.
     */
    public static RequestOptions getGlideHeadOptions(int errImg/*加载失败后显示*/) {
        RequestOptions options = new RequestOptions();
        options.error(errImg);
        options.placeholder(R.mipmap.icon_loading);
        return options;
    }

    /**
     * Same options, with the launcher icon as the failure image.
     */
    public static RequestOptions getGlideHeadOptions() {
        return getGlideHeadOptions(R.mipmap.ic_launcher);
    }


    /**
     * 初始化 图片裁剪窗口
     */
    public static void initCropBuilder(CropImage.ActivityBuilder builder) {
        // Pinch zoom and guidelines are off, and RESIZE_INSIDE scales the cropped result down to
        // fit within 1920x1080 while keeping its proportions.
        builder
                .setMultiTouchEnabled(false)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setRequestedSize(1920, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
    }


    /**
     * 初始化 图片裁剪窗口 之 头像
     */
    public static void initCropBuilderHeader(CropImage.ActivityBuilder builder) {
        // Same as initCropBuilder plus a fixed 10:10 ratio, so the crop frame stays square for
        // avatars.
        builder
                .setAspectRatio(10, 10)
                .setMultiTouchEnabled(false)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setRequestedSize(1920, 1080, CropImageView.RequestSizeOptions.RESIZE_INSIDE);
    }


    /**
     * 判断 输入框是否不为空
     */
    public static boolean checkEditNotEmpty(EditText editText) {
        //输入框不为空
        return null != editText && !TextUtils.isEmpty(editText.getText().toString().trim());
    }


    /**
     * 判断是否已经登录，若没有，则提示登录
     */
    public static void unLoginDialog(Activity activity, LoginCallback callback) {
        // When logged out, the callback is never invoked, not even after the user logs in from the
        // dialog; the caller must trigger its action again.
        if (!UserInfo.isLogin()) {
            StyledDialog.buildMdAlert("提示", "请先登录", new MyDialogListener() {
                @Override
                public void onFirst() {
                    // The first button opens the login screen; the second only closes the dialog.
                    LoginActivity.show(activity);
                }

                @Override
                public void onSecond() {

                }
            }).show();
        } else {
            if (null != callback) {
                callback.callback();
            }
        }
    }



    public static boolean isContextNull(Context context) {
        // The null check on the right is reached only when the left side is false, which is fine
        // since instanceof is false for null.
        return (context instanceof Activity && ((Activity) context).isDestroyed()) || (null == context);
    }

    /**
     * Skipping a null or destroyed context matters because Glide.with throws for an Activity that
     * is already destroyed.
     */
    public static void setImage(Context con, String url, ImageView view) {
        if (isContextNull(con)) {
            return;
        }
        // The URL is resolved first, so a stored relative path starting with "group1" gets the
        // image host prefix and a null or empty URL becomes "", which then shows the error image.
        Glide.with(con)
                .load(getRealImgPath(url))
                .apply(getGlideHeadOptions())
                .into(view);

    }

    public static void setImage(Context con, String url, ImageView view, int errImg) {
        if (isContextNull(con)) {
            return;
        }
        Glide.with(con)
                .load(getRealImgPath(url))
                .apply(getGlideHeadOptions(errImg))
                .into(view);

    }

    /**
     * Loads a drawable or mipmap resource id with the default loading and failure images.
     */
    public static void setImage(Context con, Integer id, ImageView view) {
        if (isContextNull(con)) {
            return;
        }
        Glide.with(con)
                .load(id)
                .apply(getGlideHeadOptions())
                .into(view);
    }

    /**
     * Loads a local file without URL resolution; the next overload differs only in its failure
     * image.
     */
    public static void setImage(Context con, File file, ImageView view) {
        if (isContextNull(con)) {
            return;
        }
        Glide.with(con)
                .load(file)
                .apply(getGlideHeadOptions())
                .into(view);
    }

    public static void setImage(Context con, File file, ImageView view, int errImg) {
        if (isContextNull(con)) {
            return;
        }
        Glide.with(con)
                .load(file)
                .apply(getGlideHeadOptions(errImg))
                .into(view);
    }

    public static String getPrice(int sPrice, int ePrice) {
        // Both values are divided by 100 with integer division, so remainders are dropped: 250050
        // and 300099 give "2500~3000元/月".
        return String.format("%s~%s元/月", sPrice / 100, ePrice / 100);
    }

    public static <T> List<T> jsonToList(String s, Class<T> classOfHaHa) {
        List<T> lists = new ArrayList<>();
        // The input must be a JSON array at its top level; getAsJsonArray throws
        // IllegalStateException for an object or primitive, and "[]" gives an empty list.
        JsonArray array = new JsonParser().parse(s).getAsJsonArray();
        for (JsonElement elem : array) {
            // Each element is deserialised on its own into classOfHaHa, keeping the element type
            // that a generic List type would lose.
            lists.add(new Gson().fromJson(elem, classOfHaHa));
        }
        return lists;
    }

    public static boolean isAliPayInstalled(Context context) {
        // Asks the package manager whether any Activity handles a VIEW intent for this
        // custom-scheme URI; a null component means no handler is installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isWeiXinInstalled(Context context) {
        PackageManager mPackageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package for an exact package-name match and returns false when the
        // list is null.
        List<PackageInfo> mPackageInfos = mPackageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (mPackageInfos != null) {
            for (int i = 0; i < mPackageInfos.size(); i++) {
                String pn = mPackageInfos.get(i).packageName;
                if (pn.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    /**
     * 设置空列表状态
     */
    public static void setBaseListEmptyStatus(CommonAdapter adapter, LinearLayout mEmptyView, SmartRefreshLayout mRefreshLayout, RefreshLoadType refshLoadType) {
        // A null adapter, empty view or refresh layout makes the call a no-op.
        if (adapter == null || mEmptyView == null || mRefreshLayout == null) {
            return;
        }
        // The empty view is shown only when the adapter has no items.
        mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // An empty list also turns off pull-to-refresh and load-more; a non-empty list leaves both
        // flags as they were, so callers re-enable them through setRefreshLoadType.
        if (adapter.getItemCount() < 1) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @NonNull
    public static String getHobbyStr(List<String> hobbyList) {
        StringBuffer tag = new StringBuffer();
        // Joins items with " | ", so ["a","b","c"] becomes "a | b | c"; a null or empty list gives
        // "无".
        if (hobbyList != null && hobbyList.size() > 0) {
            for (int i = 0; i < hobbyList.size(); i++) {
                tag.append(hobbyList.get(i));
                // The separator is appended after each item except the last, so there is no
                // trailing " | ".
                if (i < hobbyList.size() - 1) {
                    tag.append(" | ");
                }
            }
        } else {
            tag.append("无");
        }
        return tag.toString();
    }

    @NonNull
    public static ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        // Produces eleven placeholder rows, "index: 0" through "index: 10".
        for (int i = 0; i < 11; i++) {
            list.add("index: " + i);
        }
        return list;
    }

    public static void showConfirmDialog(String title, String msg, ConfirmCallback callback) {
        // The first button, labelled "确定", reports 0 and the second, "取消", reports 1; setBtnText
        // assigns labels in the same order as onFirst and onSecond.
        StyledDialog.buildMdAlert(title, msg, new MyDialogListener() {
            @Override
            public void onFirst() {
                if (null != callback) {
                    callback.callback(0);
                }
            }

            @Override
            public void onSecond() {
                if (null != callback) {
                    callback.callback(1);
                }
            }
        }).setBtnText("确定", "取消").show();
    }

    public static void callPhone(Activity activity, String phoneNum) {
        // The dialer is reached only after the user confirms; cancelling does nothing.
        StyledDialog.buildMdAlert("提示", "你确定拔打电话吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                call(activity, phoneNum);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定", "取消").show();
    }

    private static void call(Activity activity, String phoneNumber) {
        // The call permission is requested at runtime and the number is checked only after it is
        // granted, so an empty number still triggers the permission prompt.
        AndPermission
                .with(activity)
                .runtime()
                .permission(PermissionConstant.PERMISSIONS_OF_CALL)
                .onGranted(permissions -> {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        showToast("对不起, 电话号码有误!");
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        activity.startActivity(intent);
                    }
                })
                .onDenied(permissions -> showToast("你已禁止打电话权限"))
                .start();
    }

    /**
     * Returns a new list of fourteen fixed image URLs on each call.
     */
    public static ArrayList<String> getImages() {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add("https://rental.example/static/image/test/1_750x480.png");
        imageList.add("https://rental.example/static/image/test/2_750x480.png");
        imageList.add("http://b.hiphotos.baidu.com/image/pic/item/908fa0ec08fa513db777cf78376d55fbb3fbd9b3.jpg");
        imageList.add("http://f.hiphotos.baidu.com/image/pic/item/0e2442a7d933c8956c0e8eeadb1373f08202002a.jpg");
        imageList.add("http://f.hiphotos.baidu.com/image/pic/item/b151f8198618367aa7f3cc7424738bd4b31ce525.jpg");
        imageList.add("http://b.hiphotos.baidu.com/image/pic/item/0eb30f2442a7d9337119f7dba74bd11372f001e0.jpg");
        imageList.add("http://a.hiphotos.baidu.com/image/h%3D300/sign=a62e824376d98d1069d40a31113eb807/838ba61ea8d3fd1fc9c7b6853a4e251f94ca5f46.jpg");
        imageList.add("http://g.hiphotos.baidu.com/image/h%3D300/sign=b5e4c905865494ee982209191df4e0e1/c2cec3fdfc03924590b2a9b58d94a4c27d1e2500.jpg");
        imageList.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2273119156,1950944176&fm=26&gp=0.jpg");
        imageList.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=2389026575,1761243897&fm=26&gp=0.jpg");
        imageList.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2177654071,1251999423&fm=26&gp=0.jpg");
        imageList.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3102451564,401453937&fm=26&gp=0.jpg");
        imageList.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2596361349,34684794&fm=26&gp=0.jpg");
        imageList.add("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3770602821,1832400241&fm=26&gp=0.jpg");
        return imageList;
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // The alpha is scaled to 0..255 and clamped before being shifted into the top byte: 0.5
        // gives (int)127.5 = 127, so 0x7F000000, and 1.5 gives 382, clamped to 255.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // Masking clears the colour's own alpha byte, so adding the two parts cannot carry into
        // another channel.
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public static void setViewColor(Context context, View view, int colorId, float alpha) {
        // Blending from 0 (transparent black) by alpha scales every channel, alpha included: 0
        // gives fully transparent and 1 gives the resource colour unchanged. The colour is read
        // before the null check, so context must be valid even when view is null.
        int color = ColorUtils.blendARGB(0, ContextCompat.getColor(context, colorId), alpha);
        if (view != null) {
            // A TextView has its text recoloured; any other view has its background set instead.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setRecyclerViewScroll(Context context, RecyclerView reclerView) {
        // Vertical linear layout with auto-measure on, for a list placed inside another scroll
        // container.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        //启用自动测量
        layoutManager1.setAutoMeasureEnabled(true);
        reclerView.setLayoutManager(layoutManager1);
        reclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the enclosing container handle scroll gestures, so the
        // list scrolls along with its parent.
        reclerView.setNestedScrollingEnabled(false);
    }

    public static List<ImageInfo> getImageInfoList(int resId) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        // Type 1 entries carry a resource id, while the URL overloads below use type 2 and fill
        // the origin and thumbnail URLs instead.
        imageInfo.setType(1);
        imageInfo.setResId(resId);
        imageInfoList.add(imageInfo);
        return imageInfoList;
    }

    public static List<ImageInfo> getImageInfoList(int[] resIds) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        // One entry per id, in array order; an empty array gives an empty list.
        for (int i = 0; i < resIds.length; i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setType(1);
            imageInfo.setResId(resIds[i]);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    public static List<ImageInfo> getImageInfoList(String url) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(2);
        // Origin and thumbnail are set to the same resolved URL, so the preview has no separate
        // smaller image to show first.
        imageInfo.setOriginUrl(getRealImgPath(url));
        imageInfo.setThumbnailUrl(getRealImgPath(url));
        imageInfoList.add(imageInfo);
        return imageInfoList;
    }

    public static List<ImageInfo> getImageInfoList(List<String> imageUrls) {
        List<ImageInfo> imageInfoList = new ArrayList<>();
        // Each URL goes through getRealImgPath, so relative "group1" paths load from the image
        // host.
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(getRealImgPath(imageUrls.get(i)));
            imageInfo.setThumbnailUrl(getRealImgPath(imageUrls.get(i)));
            imageInfo.setType(2);
            imageInfoList.add(imageInfo);
        }
        return imageInfoList;
    }

    public static String getRealImgPath(String url) {
        // Null or empty input returns "", and any other URL not starting with "group1" comes back
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.startsWith("group1")) {
                // Example: "group1/M00/a.jpg" becomes Constants.HTTP_IMAGE_URL followed by
                // "group1/M00/a.jpg".
                url = Constants.HTTP_IMAGE_URL + url;
            }
        }
        return url;
    }

    public static void showPreviewImg(Activity activity, int index, List<ImageInfo> imageUrls) {
        // Placeholder mode off, drag-to-close on, download button hidden.
        showPreviewImg(activity, index, false, true, false, imageUrls);
    }

    public static void showPreviewImg(Activity activity, int index, boolean canDown, List<ImageInfo> imageUrls) {
        // Same defaults as above, but the caller decides whether the download button appears.
        showPreviewImg(activity, index, false, true, canDown, imageUrls);
    }

    public static void showToast(String msg) {
        ToastUtil.showTextShort(msg);
    }

    public static void print(String msg) {
        // Logged at error level with the "打印：" prefix, so the line shows up under a plain error
        // filter.
        LogUtil.e("打印：" + msg);
    }

    public static void showPreviewImg(Activity activity, int index, boolean unShowPlaceImg, boolean canDrag, boolean canDown, List<ImageInfo> imageUrls) {
        // Called while the original image downloads; it looks up the bar and label inside the
        // layout the preview inflates for PROGRESS_THEME_CIRCLE_TEXT, so those view ids must exist
        // there.
        OnOriginProgressListener onProgressListener = new OnOriginProgressListener() {
            @Override
            public void progress(View progressLayout, int progress) {
                LogUtil.e("progress: " + progress);
                ProgressBar progressBar = progressLayout.findViewById(R.id.sh_progress_view);
                TextView textView = progressLayout.findViewById(R.id.sh_progress_text);
                progressBar.setProgress(progress);
                textView.setText(progress + "%");
            }

            @Override
            public void finish(View progressLayout) {
                LogUtil.e("finish: ");
            }
        };

        // ImagePreview is a shared instance configured through chained setters; start() must come
        // last because it opens the preview with the values set so far.
        ImagePreview.getInstance()
                .setContext(activity)

                // 设置从第几张开始看（索引从0开始）
                .setIndex(index)

                // 显示一组实体类图片
                .setImageInfoList(imageUrls)

                //设置加载策略
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                //设置保存的文件夹名称
                .setFolderName("quzu/images")
                // 设置缩放动画的时长
                .setZoomTransitionDuration(300)
                // 加载失败时不显示Toast
                .setShowErrorToast(false)
                //设置是否为 学习模式
                .isStudy(unShowPlaceImg)
                //启用点击关闭
                .setEnableClickClose(true)
                //启用上下滑动关闭
                .setEnableDragClose(canDrag)
                .setEnableUpDragClose(canDrag)
                //设置是否显示关闭按钮
                .setShowCloseButton(false)
                //设置关闭按钮的图片资源
                .setCloseIconResId(R.drawable.ic_action_close)
                //设置是否显示下载按钮
                .setShowDownButton(canDown)
                //设置下载按钮的图片资源
                .setDownIconResId(R.drawable.icon_download_new)
                .setShowIndicator(true)

                //设置加载失败时的占位图
                .setErrorPlaceHolder(R.drawable.load_failed)

                //---------------------------------------------------------------------
                // 设置大图的点击事件
                //---------------------------------------------------------------------
                .setBigImageClickListener(new OnBigImageClickListener() {
                    @Override
                    public void onClick(View v, int pos) {
                        LogUtil.e("onClick: ");
                    }
                })
                //大图的长按事件
                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                    @Override
                    public boolean onLongClick(View v, int pos) {
                        LogUtil.e("onLongClick: ");
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                })
                //---------------------------------------------------------------------
                // 设置预览图片的滑动切换事件
                //---------------------------------------------------------------------
                .setBigImagePageChangeListener(new OnBigImagePageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        LogUtil.e("onPageScrolled: ");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        LogUtil.e("onPageSelected: ");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        LogUtil.e("onPageScrollStateChanged: ");
                    }
                })

                //---------------------------------------------------------------------
                // 设置原图下载进度的布局样式（圆形带文字进度条），
                // OnOriginProgressListener 在 progress 函数中更新进度
                //---------------------------------------------------------------------
                .setProgressLayoutId(ImagePreview.PROGRESS_THEME_CIRCLE_TEXT, onProgressListener)
                //---------------------------------------------------------------------
                // 开始构建
                //---------------------------------------------------------------------
                .start();
    }

    public static boolean isAlive(Context context, String packageName) {
        // Checks whether a package with this exact name is installed by collecting every installed
        // package name and testing membership; a null package list gives false.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packList = manager.getInstalledPackages(0);
        List<String> packStr = new ArrayList<>();
        if (packList != null) {
            for (int i = 0; i < packList.size(); i++) {
                packStr.add(packList.get(i).packageName);
            }
        }
        return packStr.contains(packageName);
    }

    public static void setSexIV(ImageView ivSex, int sex) {
        // Same code mapping as getSexName: 0 gets the red icon, 3 the neutral icon, and any other
        // value the blue icon.
        if (sex == 0) {
            ivSex.setImageResource(R.mipmap.icon_sy_people_red);
        } else if (sex == 3) {
            ivSex.setImageResource(R.mipmap.icon_sy_person);
        } else {
            ivSex.setImageResource(R.mipmap.icon_sy_people_blue);
        }
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers recursively until it reaches an Activity.
        if (context instanceof Activity)
            return (Activity) context;
        if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());

        // Reached when the chain ends without an Activity, for example with the application
        // context; the result is then whatever AppManager reports as the current Activity, which
        // may belong to another screen.
        return AppManager.getAppManager().currentActivity();
    }

    /**
     * 返回当前可显示的会话类型。
     *
     * @return 当前支持显示的会话类型。
     */
    public static Conversation.ConversationType[] getRYConversationType() {
        // Six conversation types; a new array is built on each call, so callers may change it
        // freely.
        return new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.PUBLIC_SERVICE,
                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.DISCUSSION
        };
    }

    public static SpannableString spanColor(String price, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(price);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The span covers characters from start up to but not including end; INCLUSIVE_EXCLUSIVE
        // extends it to text inserted at start but not at end, and an out-of-range index makes
        // setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static Map getLatLongMap(Activity activity) {
        Map map = new HashMap();
        // Values are the stored strings, or the built-in defaults when nothing is stored; the keys
        // and defaults must match getLat and getLon below.
        map.put("latitude", SPUtils.getInstance(activity).getString("LOCATION_LATITUDE", "26.64872700"));
        map.put("longitude", SPUtils.getInstance(activity).getString("LOCATION_LONGITUDE", "106.61994500"));
        return map;
    }

    public static String getLat(Activity activity){
        // Same key and default as the "latitude" entry in getLatLongMap.
        return SPUtils.getInstance(activity).getString("LOCATION_LATITUDE", "26.64872700");
    }

    public static String getLon(Activity activity){
        // Same key and default as the "longitude" entry in getLatLongMap.
        return SPUtils.getInstance(activity).getString("LOCATION_LONGITUDE", "106.61994500");
    }

    public static void checkBlue(CommonCallback commonCallback) {
        // 检查蓝牙开关（注意：请在 AndroidManifest.xml 中添加对应权限）
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without an adapter gets only a toast, and the callback is not run.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                // An adapter that is already on runs the callback at once.
                if (null != commonCallback) {
                    commonCallback.callback();
                }
            } else {
                StyledDialog.buildMdAlert("提示", "蓝牙功能尚未打开，是否打开蓝牙?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // 返回值只表示已开始打开，蓝牙报告已打开（STATE_ON）后才回调
                        if (turnOnBluetooth()) {
                            // The receiver is registered on the application context, so it does
                            // not depend on the calling screen staying alive while Bluetooth
                            // starts up.
                            App.getApp().registerReceiver(new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Intermediate states such as STATE_TURNING_ON are ignored,
                                    // and the receiver keeps listening.
                                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) != BluetoothAdapter.STATE_ON) {
                                        return;
                                    }
                                    // Unregistering on the first STATE_ON means the callback runs
                                    // exactly once per confirmation.
                                    App.getApp().unregisterReceiver(this);
                                    if (null != commonCallback) {
                                        commonCallback.callback();
                                    }
                                }
                            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                        } else {
                            showToast("蓝牙打开失败，请手动打开");
                        }
                    }

                    @Override
                    public void onSecond() {

                    }
                }).setBtnText("确定", "取消").show();
            }
        } else {
            showToast("该设备不支持蓝牙或没有蓝牙模块");
        }
    }

    /**
     * 打开蓝牙功能（通过系统的 BluetoothAdapter.enable() 直接打开蓝牙）
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // The result only reports whether enabling began, not that the adapter is already on.
            return bluetoothAdapter.enable();
        } else {
            return false;
        }
    }

    public static void showLoading(Context context) {
        // Comparing resolved Activities rather than raw contexts means two wrappers around the
        // same Activity reuse the dialog, while a new screen gets a fresh one bound to it.
        if (loadingDialog == null || getActivity(loadingDialog.getContext()) != getActivity(context)) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // Safe to call when nothing was shown or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void setRefreshLoadType(SmartRefreshLayout mRefreshLayout, RefreshLoadType type) {
        if (mRefreshLayout == null) {
            return;
        }
        // The reset runs first, so every mode also gets the shared settings below, and the switch
        // then sets only the two main flags. A null type makes the enum switch throw
        // NullPointerException.
        setRefreshEnable(mRefreshLayout);
        switch (type) {
            case BOTH:
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                break;
            case ENABLE:
                // Despite the name, ENABLE turns both gestures off.
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(false);
                break;
            case REFRESH:
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(false);
                break;
            case LOAD_MORE:
                mRefreshLayout.setEnableRefresh(false);
                mRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }

    public static void setRefreshEnable(SmartRefreshLayout mRefreshLayout) {
        // Disables both refresh and load-more as well as applying the fixed settings below.
        setRefreshEnable(mRefreshLayout, false);
    }

    public static void setRefreshEnable(SmartRefreshLayout mRefreshLayout, boolean enable) {
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setEnableRefresh(enable);
        mRefreshLayout.setEnableLoadMore(enable);
        // These four settings are applied whatever enable is: no automatic load-more at the
        // bottom, content stays touchable during loading and refreshing, and load-more is blocked
        // when the content does not fill the screen.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public static String getSexName(int sex){
        // 0 is "女", 3 is "不限", and any other value, negative numbers included, falls through to
        // "男"; setSexIV follows the same mapping.
        if (sex == 0) {
            return "女";
        } else if (sex == 3) {
            return "不限";
        } else {
            return "男";
        }
    }
}
