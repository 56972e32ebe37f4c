package com.lib.common.views;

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
import android.widget.TextView;

import com.android.quzhu.user.R;

/**
 * 标题栏：返回键、标题、右侧文字/图标，背景可单独调透明度
 */
public class TitleView extends FrameLayout {

    private final View bg;
    private final ImageView backImg;
    private final TextView titleTV;
    private final TextView rightText;
    private final ImageView rightImg;
    private final int barHeight;
    private boolean bgTransparent;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        bg = new View(context);
        bg.setBackgroundColor(Color.WHITE);
        addView(bg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        backImg = new ImageView(context);
        backImg.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backImg.setColorFilter(0xFF333333);
        backImg.setScaleType(ImageView.ScaleType.CENTER);
        backImg.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(backImg, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleTV = new TextView(context);
        titleTV.setTextColor(0xFF333333);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTV.setSingleLine(true);
        addView(titleTV, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightText = new TextView(context);
        rightText.setId(R.id.right_text);
        rightText.setTextColor(0xFF333333);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        rightImg = new ImageView(context);
        rightImg.setId(R.id.right_img);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        rightImg.setVisibility(GONE);
        addView(rightImg, new LayoutParams(barHeight, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setRight(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
    }

    /**
     * 背景透明，标题栏盖在内容之上
     */
    public void setBgTransparent() {
        bgTransparent = true;
        bg.setAlpha(0f);
        fitContent();
    }

    public View getBG() {
        return bg;
    }

    public View getBackImg() {
        return backImg;
    }

    public View getTitleTV() {
        return titleTV;
    }

    public View getRightImg() {
        return rightImg;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        fitContent();
    }

    /**
     * 由BaseActivity放在内容区(android.R.id.content)上时，让出标题栏的高度
     */
    private void fitContent() {
        if (!(getParent() instanceof FrameLayout) || ((View) getParent()).getId() != android.R.id.content) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int top = getVisibility() == VISIBLE && !bgTransparent ? barHeight : 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this && child.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) child.getLayoutParams()).topMargin = top;
                child.requestLayout();
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
