// Stand-in for the BigImageViewPager preview library (not served): start() opens a full-screen
// dialog with a ViewPager of the images (Glide loads them), a page indicator, optional close and
// save buttons, and the click, long-click and page-change listeners. No Activity is needed.
package cc.bigimage.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import cc.bigimage.library.bean.ImageInfo;
import cc.bigimage.library.tool.ui.ToastUtil;
import cc.bigimage.library.view.listener.OnBigImageClickListener;
import cc.bigimage.library.view.listener.OnBigImageLongClickListener;
import cc.bigimage.library.view.listener.OnBigImagePageChangeListener;
import cc.bigimage.library.view.listener.OnOriginProgressListener;

public class ImagePreview {

    public static final int PROGRESS_THEME_CIRCLE_TEXT = 1;

    public enum LoadStrategy {
        Default
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<ImageInfo> imageInfoList;
    private int index;
    private String folderName = "";
    private boolean enableClickClose;
    private boolean showCloseButton;
    private int closeIconResId;
    private boolean showDownButton;
    private int downIconResId;
    private boolean showIndicator;
    private int errorPlaceHolder;
    private OnBigImageClickListener clickListener;
    private OnBigImageLongClickListener longClickListener;
    private OnBigImagePageChangeListener pageChangeListener;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public ImagePreview setEnableClickClose(boolean enableClickClose) {
        this.enableClickClose = enableClickClose;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public ImagePreview setCloseIconResId(int closeIconResId) {
        this.closeIconResId = closeIconResId;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public ImagePreview setBigImageClickListener(OnBigImageClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ImagePreview setBigImageLongClickListener(OnBigImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        return this;
    }

    public ImagePreview setBigImagePageChangeListener(OnBigImagePageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    // Images load in one step (no separate original download, zoom or drag gestures, single
    // strategy), so these options have nothing to act on here.
    public ImagePreview setLoadStrategy(LoadStrategy loadStrategy) {
        return this;
    }

    public ImagePreview setZoomTransitionDuration(int duration) {
        return this;
    }

    public ImagePreview setShowErrorToast(boolean showErrorToast) {
        return this;
    }

    public ImagePreview isStudy(boolean study) {
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enableDragClose) {
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enableUpDragClose) {
        return this;
    }

    public ImagePreview setProgressLayoutId(int progressTheme, OnOriginProgressListener listener) {
        return this;
    }

    /**
     * Builds the pages in a Dialog on whatever Context was set and checks none of the settings
     * first; the library's start() throws when the context is not an Activity, when the list is
     * null or empty, or when the index is past the end of the list.
     */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        root.addView(pager);
        TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        indicator.setVisibility(showIndicator && imageInfoList.size() > 1 ? View.VISIBLE : View.GONE);
        if (showCloseButton) {
            addButton(root, closeIconResId, Gravity.TOP | Gravity.END).setOnClickListener(v -> dialog.dismiss());
        }
        if (showDownButton) {
            addButton(root, downIconResId, Gravity.BOTTOM | Gravity.END)
                    .setOnClickListener(v -> save(imageInfoList.get(pager.getCurrentItem())));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfoList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                load(imageInfoList.get(position)).into(image);
                image.setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onClick(v, position);
                    if (enableClickClose) dialog.dismiss();
                });
                image.setOnLongClickListener(v -> longClickListener != null && longClickListener.onLongClick(v, position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + imageInfoList.size());
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        // ViewPager.setCurrentItem clamps the index into the page range, where the library rejects
        // an out-of-range index instead; the indicator therefore reads the pager's current item,
        // so three images with index 5 show 3/3.
        pager.setCurrentItem(index);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + imageInfoList.size());
        dialog.setContentView(root);
        dialog.show();
    }

    private ImageView addButton(FrameLayout root, int resId, int gravity) {
        ImageView button = new ImageView(context);
        button.setImageResource(resId);
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    private RequestBuilder<?> load(ImageInfo info) {
        RequestOptions options = new RequestOptions().error(errorPlaceHolder);
        if (info.getType() == 1) {
            return Glide.with(context).load(info.getResId()).apply(options);
        }
        return Glide.with(context).load(info.getOriginUrl())
                .thumbnail(Glide.with(context).load(info.getThumbnailUrl())).apply(options);
    }

    // Copies the image from Glide's cache into Pictures/<folderName> of the app's files.
    private void save(ImageInfo info) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(app).asFile()
                        .load(info.getType() == 1 ? info.getResId() : info.getOriginUrl()).submit().get();
                File dir = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
                dir.mkdirs();
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                message = "已保存至 " + target.getPath();
            } catch (Exception e) {
                message = "保存失败";
            }
            String text = message;
            main.post(() -> ToastUtil.getInstance()._short(app, text));
        }).start();
    }
}
