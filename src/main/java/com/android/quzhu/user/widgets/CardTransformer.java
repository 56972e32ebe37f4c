/*
 * Gives ViewPager pages a card-style transition: pages within one position of center are scaled by
 * distance and shifted two pixels toward the middle, while pages farther right get the maximum
 * scale.
 */
package com.android.quzhu.user.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * viewpager 卡片切换
 */
public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= 1) {
            // With both limits at 1 the factor is 1 for every position; e.g. position 0.5 gives 1
            // + 0 * 0.5 = 1, so only the 2-pixel shift shows.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE)
                    * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        }
    }
}
