package com.lib.common.views.ctl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lib.common.utils.statusbar.StatusBarCompat;

/**
 * 顶部大图 + 返回键/标题 + 标签栏，标签切换时切换顶部图片和颜色
 */
public class CoordinatorTabLayout extends LinearLayout {

    private final ImageView headerImg;
    private final LinearLayout toolbar;
    private final ImageView backImg;
    private final TextView titleTV;
    private final View divider;
    private final TabLayout tabLayout;
    private int[] imageArray;
    private int[] colorArray;

    public CoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout header = new FrameLayout(context);
        headerImg = new ImageView(context);
        headerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(headerImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = new LinearLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        backImg = new ImageView(context);
        backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backImg.setColorFilter(Color.WHITE);
        backImg.setScaleType(ImageView.ScaleType.CENTER);
        backImg.setVisibility(GONE);
        toolbar.addView(backImg, new LayoutParams(dp(48), dp(48)));
        titleTV = new TextView(context);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        toolbar.addView(titleTV);
        header.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        divider.setVisibility(GONE);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabLayout = new TabLayout(context);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
    }

    /**
     * 状态栏透明，标题栏留出状态栏的高度
     */
    public CoordinatorTabLayout setTranslucentStatusBar(Activity activity) {
        StatusBarCompat.translucentStatusBar(activity, true);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        toolbar.setPadding(0, id > 0 ? getResources().getDimensionPixelSize(id) : 0, 0, 0);
        return this;
    }

    public CoordinatorTabLayout setTitle(String title) {
        titleTV.setText(title);
        return this;
    }

    public CoordinatorTabLayout setBackEnable(boolean enable) {
        backImg.setVisibility(enable ? VISIBLE : GONE);
        backImg.setOnClickListener(enable && getContext() instanceof Activity ? v -> ((Activity) getContext()).finish() : null);
        return this;
    }

    public CoordinatorTabLayout showDivider() {
        divider.setVisibility(VISIBLE);
        return this;
    }

    /**
     * @param imageArray 每个标签对应的顶部图片
     * @param colorArray 每个标签对应的标题栏颜色(颜色资源id)
     */
    public CoordinatorTabLayout setImageArray(int[] imageArray, int[] colorArray) {
        this.imageArray = imageArray;
        this.colorArray = colorArray;
        showHeader(0);
        return this;
    }

    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showHeader(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return this;
    }

    private void showHeader(int position) {
        if (imageArray != null && position < imageArray.length) {
            headerImg.setImageResource(imageArray[position]);
        }
        if (colorArray != null && position < colorArray.length) {
            toolbar.setBackgroundColor(getResources().getColor(colorArray[position]));
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
