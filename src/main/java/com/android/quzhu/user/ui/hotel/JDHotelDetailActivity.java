/*
 * Hotel detail screen that shows a vertical list of images under a title bar, which starts
 * invisible and fades in as the NestedScrollView scrolls. initData builds a CommonAdapter whose
 * convert loads each string with Glide into the item's image. It fills that adapter from
 * VarietyUtil.getImages() and installs the scroll listener. A tap on the bound right_img only
 * shows a 分享 toast.
 */
package com.android.quzhu.user.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bumptech.glide.Glide;
import com.lib.common.base.BaseActivity;

public class JDHotelDetailActivity extends BaseActivity {

    /**
     * Starts this screen with an empty Bundle, so no hotel data is passed in.
     */
    public static void show(Activity activity) {
        Intent i = new Intent(activity, JDHotelDetailActivity.class);
        final Bundle bundle = new Bundle();
        i.putExtras(bundle);
        activity.startActivity(i);
    }
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Raw CommonAdapter type that initData assigns a CommonAdapter<String>, so it is null before
     * initData runs.
     */
    private CommonAdapter adapter;

    @Override
    public void initData() {
        // The title starts fully transparent, and only the scroll listener below raises its alpha,
        // so without that listener the title would stay hidden.
        getTitleView().setAlpha(0);
        setTitleName("酒店详情");
        getTitleView().setRightImg(R.mipmap.icon_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with a null list and receives its items from setData a few lines
        // down.
        adapter = new CommonAdapter<String>(this, R.layout.item_jd_hotel_detail, null) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                Glide.with(mActivity).load(s).into(((ImageView) holder.getView(R.id.image)));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setData(VarietyUtil.getImages());
        // fade the title bar in over the first 500px of scrolling
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float alpha;
                // scrollY 250 gives 250 / 500f = 0.5 and scrollY 500 gives 1.0. Any scroll past
                // 500 is clamped to 1f, so alpha never exceeds full opacity.
                if (scrollY <= 500) {
                    alpha = scrollY / 500f;
                } else {
                    alpha = 1f;
                }
                // The same alpha is applied to the title bar and, separately, to its title
                // TextView.
                VarietyUtil.setViewAlpha(getTitleView(), alpha);
                VarietyUtil.setViewAlpha(getTitleView().getTitleTV(), alpha);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_jd_hotel_detail;
    }

    @OnClick({R.id.right_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img:
                showToast("分享");
                break;
        }
    }
}
