/*
 * A row of five tappable images that works as a 0 to 5 rating picker. Both taps and setValue go
 * through changeImages, which marks the first N images checked, stores N in sValue and notifies
 * the registered listener. The constructors inflate the layout and wire the five images, so every
 * public call assumes init has already run. setCanClick can switch tapping off, but setValue keeps
 * working.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;

public class FivePigsView extends LinearLayout implements View.OnClickListener {
    /**
     * The five images in left-to-right order; image k is shown checked whenever the current value
     * is at least k.
     */
    private ImageView sIV1, sIV2, sIV3, sIV4, sIV5;
    /**
     * Current rating. It starts at 5, but the images keep their layout-defined look until
     * changeImages first runs.
     */
    private int sValue = 5;
    /**
     * Only onClick checks this flag; setValue ignores it.
     */
    private boolean isCanClick = true;
    private OnCheckListener listener;

    public FivePigsView(Context context) {
        super(context);
        init();
    }

    public FivePigsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_pigs, this);
        findViews();
    }

    /**
     * Accepts 0 to 5 inclusive; anything else, such as 6 or -1, is dropped with no listener call.
     * A value of 0 leaves every image unchecked but still stores 0 and notifies the listener.
     */
    public void setValue(int value) {
        if (value >= 0 && value < 6)
            changeImages(value);
    }

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    public void setCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    private void findViews() {
        sIV1 = (ImageView) findViewById(R.id.s_image_1);
        sIV2 = (ImageView) findViewById(R.id.s_image_2);
        sIV3 = (ImageView) findViewById(R.id.s_image_3);
        sIV4 = (ImageView) findViewById(R.id.s_image_4);
        sIV5 = (ImageView) findViewById(R.id.s_image_5);
        sIV1.setOnClickListener(this);
        sIV2.setOnClickListener(this);
        sIV3.setOnClickListener(this);
        sIV4.setOnClickListener(this);
        sIV5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // While clicks are disabled the tap is swallowed, and neither the value nor the images
        // change.
        if (!isCanClick)
            return;
        switch (v.getId()) {
            case R.id.s_image_1:
                changeImages(1);
                break;
            case R.id.s_image_2:
                changeImages(2);
                break;
            case R.id.s_image_3:
                changeImages(3);
                break;
            case R.id.s_image_4:
                changeImages(4);
                break;
            case R.id.s_image_5:
                changeImages(5);
                break;
        }
    }

    /**
     * Redraws from scratch: all five images are reset to normal, then the first value images are
     * checked. For value 3, images 1 to 3 become checked and 4 and 5 stay normal; for 0 no case
     * matches. The listener fires on every call, including repeats of the same value and
     * programmatic setValue.
     */
    private void changeImages(int value) {
        sValue = value;
        sIV1.setImageResource(R.mipmap.icon_pig_normal);
        sIV2.setImageResource(R.mipmap.icon_pig_normal);
        sIV3.setImageResource(R.mipmap.icon_pig_normal);
        sIV4.setImageResource(R.mipmap.icon_pig_normal);
        sIV5.setImageResource(R.mipmap.icon_pig_normal);
        switch (value) {
            case 1:
                sIV1.setImageResource(R.mipmap.icon_pig_checked);
                break;
            case 2:
                sIV1.setImageResource(R.mipmap.icon_pig_checked);
                sIV2.setImageResource(R.mipmap.icon_pig_checked);
                break;
            case 3:
                sIV1.setImageResource(R.mipmap.icon_pig_checked);
                sIV2.setImageResource(R.mipmap.icon_pig_checked);
                sIV3.setImageResource(R.mipmap.icon_pig_checked);
                break;
            case 4:
                sIV1.setImageResource(R.mipmap.icon_pig_checked);
                sIV2.setImageResource(R.mipmap.icon_pig_checked);
                sIV3.setImageResource(R.mipmap.icon_pig_checked);
                sIV4.setImageResource(R.mipmap.icon_pig_checked);
                break;
            case 5:
                sIV1.setImageResource(R.mipmap.icon_pig_checked);
                sIV2.setImageResource(R.mipmap.icon_pig_checked);
                sIV3.setImageResource(R.mipmap.icon_pig_checked);
                sIV4.setImageResource(R.mipmap.icon_pig_checked);
                sIV5.setImageResource(R.mipmap.icon_pig_checked);
                break;
        }
        if (listener != null) {
            listener.OnChecked(sValue);
        }
    }

    public int getValue() {
        return sValue;
    }

    /**
     * Receives the new value after each redraw, whether it came from a tap or from setValue.
     */
    public interface OnCheckListener {
        void OnChecked(int value);
    }

}
