/*
 * Shows a photo list of image URLs under a header, with a title bar that starts transparent and
 * fades in as the user scrolls. getData loads nothing here. itemConvert loads each string with
 * Glide. Tapping any item opens the detail screen with a null argument.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.bumptech.glide.Glide;

public class QYMyPhotoActivity extends BaseListActivity<String>{

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, QYMyPhotoActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses a layout that places the list under a transparent title bar.
     */
    @Override
    protected int setLayout(){
        return R.layout.activity_recyclerview_trans_top;
    }

    @Override
    protected int setHeaderLayout() {
        return R.layout.header_qy_my_photo;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_my_photo;
    }

    @Override
    protected void itemConvert(ViewHolder holder, String s, int position) {
        Glide.with(mActivity).load(s).into((ImageView) holder.getView(R.id.image));
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        //相册详情
        QYDetailActivity.show(QYMyPhotoActivity.this, null);
    }

    @Override
    public void initData() {
        scrollFlip();
        setTitleName("我的相册");
        // Starts the title background fully transparent so the header shows through until
        // scrolling.
        getTitleView().getBG().setAlpha(0);
    }

    @Override
    protected void getData(int pageCount) {

    }

    private void scrollFlip() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Accumulates signed dy, so scrolling back up lowers it and the bar fades out again.
            int distance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distance += dy;
                // Alpha is distance/500, for example 250 px gives 0.5; past 500 px it stays at 1.
                if (distance <= 500) {
                    float percent = distance / 500f;
                    VarietyUtil.setViewAlpha(getTitleView(), percent);
                } else {
                    VarietyUtil.setViewAlpha(getTitleView(), 1);
                }
            }
        });
    }
}
