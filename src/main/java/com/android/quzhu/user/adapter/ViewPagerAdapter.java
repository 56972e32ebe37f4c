/*
 * Shows one image per ViewPager page, loading each URL string from the data list with Glide into a
 * freshly inflated item view. instantiateItem adds that view to the container and returns it as
 * the page key. isViewFromObject compares that key by identity, and destroyItem removes the same
 * view.
 */
package com.android.quzhu.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.quzhu.user.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mData;

    public ViewPagerAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mData == null ? 0:mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passing null as root keeps inflate from attaching the view, because it is attached once,
        // below.
        View layout = View.inflate(mContext, R.layout.item_recommend_home_fragment, null);
        ImageView imgView = layout.findViewById(R.id.image);
        Glide.with(mContext).load(mData.get(position)).into(imgView);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

}
