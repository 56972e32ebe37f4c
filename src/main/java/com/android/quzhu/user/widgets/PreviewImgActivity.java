/*
 * A full-screen image viewer, started through the static show1 overloads. These put image paths,
 * drawable resource ids and a start index into Intent extras. onCreate unpacks the extras into one
 * ordered list of PreviewBean entries, and initView gives that list to a ViewPager. The pager's
 * adapter loads each page with Glide. A counter shows the position as "n/total", and tapping any
 * image closes the activity.
 */
package com.android.quzhu.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.quzhu.user.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib.common.utils.DeviceUtil;
import com.lib.common.utils.ImgUtils;
import com.lib.common.utils.LogUtil;
import com.lib.common.utils.statusbar.StatusBarCompat;
import com.lib.common.views.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewImgActivity extends AppCompatActivity {

    private ViewPager viewpager;
    private TextView indexTV;
    /**
     * Pages in display order. Type 1 entries read resourceID; every other type reads path.
     */
    private List<PreviewBean> list;

    private List<String> picList;
    private List<Integer> sourceList;
    /**
     * Start page, left at 0 when the extras are missing.
     */
    private int index;

    /**
     * Always this activity. The adapter uses it for screen size and for the long-image check.
     */
    private Activity activity;

    public class PreviewBean {
        public int type;
        public int resourceID;
        public String path;
    }

    /**
     * Wraps one path in a one-item list that starts at page 0.
     */
    public static void show1(Activity activity, String path) {
        ArrayList<String> picList = new ArrayList<>();
        picList.add(path);
        show1(activity, picList, 0);
    }

    /**
     * Sends a null path list, so only the resource id becomes a page.
     */
    public static void show1(Activity activity, int resourceId) {
        ArrayList<Integer> picList = new ArrayList<>();
        picList.add(resourceId);
        show1(activity, null, picList, 0);
    }

    public static void show1(Activity activity, ArrayList<String> picList) {
        show1(activity, picList, null, 0);
    }

    public static void show1(Activity activity, ArrayList<String> picList, int index) {
        show1(activity, picList, null, index);
    }

    /**
     * These match the literals 1 and 2 set in onCreate. The adapter only compares against
     * IMAGE_ID, so any other type loads as a path.
     */
    private static final int IMAGE_ID = 1;
    private static final int IMAGE_PATH = 2;
    private static final boolean SHOW_SAMPLE_IMAGES = false;

    /**
     * All public overloads end here. A null list is stored as null and skipped in onCreate. The
     * index is passed through unchecked.
     */
    private static void show1(Activity activity, ArrayList<String> picList, ArrayList<Integer> sourceList
            , int index) {
        Intent intent = new Intent(activity, PreviewImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picList", picList);
        bundle.putIntegerArrayList("sourceList", sourceList);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        setContentView(R.layout.activity_preview_img);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            picList = bundle.getStringArrayList("picList");
            sourceList = bundle.getIntegerArrayList("sourceList");
            // Falls back to 0 when the key is missing.
            index = bundle.getInt("index", 0);
        }

        // Built fresh in each onCreate. Path entries always come before resource entries, so the
        // index counts into this combined order. Example: two paths and one resource id put the
        // resource at position 2.
        list = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                PreviewBean previewBean = new PreviewBean();
                previewBean.type = 2;
                previewBean.path = picList.get(i);
                list.add(previewBean);
            }
        }

        if (sourceList != null && sourceList.size() > 0) {
            for (int i = 0; i < sourceList.size(); i++) {
                PreviewBean previewBean = new PreviewBean();
                previewBean.type = 1;
                previewBean.resourceID = sourceList.get(i);
                list.add(previewBean);
            }
        }

        // Sample path entries are added after the caller's images only when SHOW_SAMPLE_IMAGES is
        // set; the page count and the counter total then include them.
        if (SHOW_SAMPLE_IMAGES) {
        PreviewBean previewBean = new PreviewBean();
        previewBean.type = 2;
        previewBean.path = "http://cache.house.sina.com.cn/citylifehouse/citylife/de/26/20090508_7339__.jpg";
        list.add(previewBean);

        PreviewBean previewBean1 = new PreviewBean();
        previewBean1.type = 2;
        previewBean1.path = "http://img3.16fan.com/live/origin/201805/21/14C5e483e7583.jpg-1200";
        list.add(previewBean1);


        PreviewBean previewBean2 = new PreviewBean();
        previewBean2.type = 2;
        previewBean2.path = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1567161152380&di=74a34b221c9552c17bb56d6b2ddc2c43&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20181205%2Ff28e2838614246378f0cd50bb96dc93f.gif";
        list.add(previewBean2);

        PreviewBean previewBean12 = new PreviewBean();
        previewBean12.type = 2;
        previewBean12.path = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1567160370071&di=9584284882ec8f0579694ca0459d9ce5&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20181014%2Fcb69470e99bb42908520aee3a1842b07.jpeg";
        list.add(previewBean12);


        PreviewBean previewBeans = new PreviewBean();
        previewBeans.type = 2;
        previewBeans.path = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1571971906,4161020455&fm=26&gp=0.jpg";
        list.add(previewBeans);

        PreviewBean previewBeans12 = new PreviewBean();
        previewBeans12.type = 2;
        previewBeans12.path = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1567160370064&di=26ff818623f9dac27154653e9f8ad6b9&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201708%2F22%2F20170822162158_ZQAts.thumb.700_0.jpeg";
        list.add(previewBeans12);

        PreviewBean previewBeanss = new PreviewBean();
        previewBeanss.type = 2;
        previewBeanss.path = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1567160432744&di=149617c1a119a9b3abd941d24edcb12a&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20180527%2Fcda75488b164496b9abb79e4a3a2c332.jpeg";
        list.add(previewBeanss);
        }

        initView(savedInstanceState);
    }


    public void initView(Bundle savedInstanceState) {
        indexTV = findViewById(R.id.index_tv);
        viewpager = findViewById(R.id.viewpager);

        // A single page hides the counter. Its text is still set below.
        if (list.size() == 1) {
            indexTV.setVisibility(View.GONE);
        }

        // Shown 1-based: index 2 with five pages shows "3/5".
        indexTV.setText((index + 1) + "/" + list.size());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, list);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(index);

        // The counter takes the position from onPageScrolled, which during a scroll is the page at
        // the left edge. It therefore changes as soon as a swipe starts moving.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                indexTV.setText((i + 1) + "/" + list.size());
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Each page is inflated when it is created and removed when it is destroyed. The inflated root
     * view itself serves as the page's key object.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<PreviewBean> images;
        private Context context;

        public ViewPagerAdapter(Context context, List<PreviewBean> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // This works because instantiateItem returns the same view it adds to the container.
            return arg0 == arg1;
        }

        /**
         * 页面移除时调用
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        /**
         * 每次滑动的时候生成的组件
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false, so the addView call below is the only thing that attaches the
            // page.
            View view = LayoutInflater.from(context).inflate(R.layout.item_preview_img, container, false);

            PhotoView photoView = view.findViewById(R.id.image);
            photoView.setOnClickListener(view1 -> finish());
            PreviewBean previewBean = images.get(position);
            // Only resource pages go through the long-image check. Path pages always set the
            // bitmap as it arrives.
            if (previewBean.type == IMAGE_ID) {
                Glide.with(context).asBitmap().load(previewBean.resourceID).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (ImgUtils.isLongImage(activity, resource)) {
                            setImageViewWideHigh(photoView, resource);
                        } else {
                            photoView.setImageBitmap(resource);
                        }
                    }
                });
            } else {
                // Paths that start with "http", including https, load as URLs. All other paths
                // load as local files.
                if (previewBean.path.startsWith("http")) {
                    Glide.with(context).asBitmap().load(previewBean.path).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            photoView.setImageBitmap(resource);

                        }
                    });
                } else {
                    Glide.with(context).asBitmap().load(new File(previewBean.path)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            photoView.setImageBitmap(resource);
                        }
                    });
                }
            }
            container.addView(view);
            return view;
        }

        /**
         * 该函数用来刷新界面, 这里将刷新标识设置为POSITION_NONE
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing ones.
            return POSITION_NONE;
        }

        /**
         * 长图按屏幕宽度等比缩放显示
         */
        private void setImageViewWideHigh(ImageView imageView, Bitmap bitmap) {
            // Sets the view to screen width and scales its height by the bitmap's aspect ratio.
            // Example: a 1000x4000 bitmap on a 1080-wide screen gives scaleH 4.0 and a height of
            // 4320. The screen height is only logged.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            float bitWid = bitmap.getWidth(); //图片原始宽度
            float bitHig = bitmap.getHeight(); //图片原始高度
            // 缩放比
            float scaleH = bitHig / bitWid; //图片高度缩放比例
            int imgWidth = DeviceUtil.getPhoneWid(activity);
            int imgHight = DeviceUtil.getPhoneHei(activity);
            params.width = imgWidth;
            params.height = (int) (imgWidth * scaleH);
            LogUtil.e("setImageViewWideHigh-----bitWidth:" + bitWid + " | bitheight:" + bitHig + " | scalew: " + scaleH + " | imgWidth: " + imgWidth + " | imgHight:" + imgHight + " | params.height: " + params.height);
            // FIT_START anchors the image at its top, so a tall image shows from its beginning.
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            imageView.setImageBitmap(bitmap);
            ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
            LogUtil.e("setImageViewWideHigh-----imageView.width: " + params1.width + " | imageView.height: " + params1.height);
        }
    }
}
