/*
 * Home-screen banner section that inflates its layout and fills a BGABanner with a fixed slice of
 * the image URLs from VarietyUtil.getImages, loading each page with Glide.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.quzhu.user.R;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bumptech.glide.Glide;

/**
 * 首页，闲置鲜花部分
 */
public class HomeFragmentFlowerView extends LinearLayout {

    private BGABanner banner;

    public HomeFragmentFlowerView(Context context) {
        super(context);
        init();
    }

    public HomeFragmentFlowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_flower_home_fragment, this);
        banner = findViewById(R.id.pointBanner);
        // subList(5, 9) takes indices 5 through 8, so the banner has four pages; the list must
        // have at least nine entries or subList throws IndexOutOfBoundsException.
        banner.setData(VarietyUtil.getImages().subList(5, 9), null);
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                // Loads the page's URL string into its ImageView, using the request options from
                // VarietyUtil.getGlideHeadOptions.
                Glide.with(getContext()).load(model).apply(VarietyUtil.getGlideHeadOptions()).into(itemView);
            }
        });
    }

}
