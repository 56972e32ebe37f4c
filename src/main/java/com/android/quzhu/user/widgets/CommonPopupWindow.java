/*
 * Wraps a focusable PopupWindow around an inflated or supplied view and dims the host activity
 * while it is shown. Every show method first calls show to lower the activity window alpha, and
 * the dismiss listener set in initWindow restores it, so the context must be an Activity.
 * Subclasses fill initView and initEvent, which run during construction once the popup exists.
 * LayoutGravity turns bit flags into x and y offsets that place the popup relative to an anchor
 * view.
 */
package com.android.quzhu.user.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Common PopupWindow
 *
 */
public class CommonPopupWindow {
    protected Context context;
    protected PopupWindow mInstance;
    protected View contentView;

    public CommonPopupWindow(Context context, int layoutId, int width,
                             int height) {
        // Inflated without a parent, so the root's own layout params are dropped and the size
        // comes from width and height.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        init(context, width, height);
    }

    public CommonPopupWindow(Context context, View view, int width, int height) {
        this.contentView = view;

        init(context, width, height);
    }

    /**
     * Runs from the constructor, so subclass overrides of initView and initEvent execute before
     * the subclass's own field initializers; mInstance and contentView are already set when they
     * run.
     */
    private void init(Context context, int width, int height) {
        this.context = context;
        // The last argument makes the popup focusable, so it takes focus from the activity while
        // shown.
        mInstance = new PopupWindow(contentView, width, height, true);
        initView();
        initEvent();
        initWindow();
    }

    public View getContentView() {
        return this.contentView;
    }

    public PopupWindow getPopupWindow() {
        return this.mInstance;
    }

    protected void initWindow() {
        mInstance.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mInstance.setOutsideTouchable(true);
        mInstance.setTouchable(true);

        // Undoes show on every dismissal: alpha back to 1 and the dim flag cleared.
        mInstance.setOnDismissListener(() -> {
            WindowManager.LayoutParams wl = ((Activity) context).getWindow().getAttributes();
            wl.alpha = 1.0f;
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(wl);
        });
    }

    protected void initView() {}

    protected void initEvent() {}

    public void showBashOfAnchor(View anchor, LayoutGravity gravity,
                                 int paddingLeft, int paddingTop) {
        /**
         * show PopupWindow
         */
        show();
        // show runs first, then the gravity offsets are added to the caller's padding before the
        // drop-down call.
        int[] offset = gravity.getOffset(anchor, mInstance);
        mInstance.showAsDropDown(anchor, paddingLeft + offset[0], paddingTop
                + offset[1]);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        /**
         * show PopupWindow
         */
        show();


        mInstance.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        /**
         * show PopupWindow
         */
        show();
        mInstance.showAtLocation(parent, gravity, x, y);
    }

    private void show() {
        /**
         * dim the activity behind the popup
         */
        WindowManager.LayoutParams wl = ((Activity) context).getWindow().getAttributes();
        wl.alpha = 0.3f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(wl);
    }

    /**
     * Even bits 0, 2, 4, 6, 8 are horizontal flags and odd bits 1, 3, 5, 7, 9 vertical ones; the
     * setters and getters below rely on this split.
     */
    public static class LayoutGravity {

        public static final int ALIGN_LEFT = 1 << 0;

        public static final int ALIGN_ABOVE = 1 << 1;

        public static final int ALIGN_RIGHT = 1 << 2;

        public static final int ALIGN_BOTTOM = 1 << 3;

        public static final int TO_LEFT = 1 << 4;

        public static final int TO_ABOVE = 1 << 5;

        public static final int TO_RIGHT = 1 << 6;

        public static final int TO_BOTTOM = 1 << 7;

        public static final int CENTER_HORI = 1 << 8;

        public static final int CENTER_VERT = 1 << 9;

        private int layoutGravity;

        public LayoutGravity(int layoutGravity) {
            super();
            this.layoutGravity = layoutGravity;
        }

        public int getLayoutGravity() {
            return layoutGravity;
        }

        public void setLayoutGravity(int layoutGravity) {
            this.layoutGravity = layoutGravity;
        }

        public void setHoriGravity(int layoutGravity) {
            // 0x2aa keeps only the odd, vertical bits, so the old horizontal choice is dropped
            // before the new one is ORed in.
            this.layoutGravity = this.layoutGravity & 0x2aa;// 1010101010
            this.layoutGravity = layoutGravity | this.layoutGravity;
        }

        public void setVertGravity(int layoutGravity) {
            // 0x155 keeps only the even, horizontal bits, clearing the old vertical choice.
            this.layoutGravity = this.layoutGravity & 0x155;// 0101010101
            this.layoutGravity = layoutGravity | this.layoutGravity;
        }

        public boolean isParamFit(int layoutParams) {
            return (this.layoutGravity & layoutParams) > 0;
        }

        public int getHoriParam() {
            // Steps two bits at a time through the horizontal flags from the lowest; if several
            // are set the lowest wins, and with none set the result is ALIGN_LEFT.
            for (int i = ALIGN_LEFT; i <= CENTER_HORI; i <<= 2) {
                if (isParamFit(i))
                    return i;
            }
            return ALIGN_LEFT;
        }

        public int getVertParam() {
            // Same scan over the odd bits; with no vertical flag set the result is TO_BOTTOM,
            // which gives a zero offset.
            for (int i = ALIGN_ABOVE; i <= CENTER_VERT; i <<= 2) {
                if (isParamFit(i))
                    return i;
            }
            return TO_BOTTOM;
        }

        /**
         * Offsets are relative to showAsDropDown's spot below the anchor's bottom-left corner.
         * E.g. anchor 200x50, popup 100x80, CENTER_HORI|CENTER_VERT: x = (200 - 100) / 2 = 50, y =
         * (-80 - 50) / 2 = -65, so the popup runs from 65 above to 15 below the anchor's bottom,
         * centered on it.
         */
        public int[] getOffset(View anchorView, PopupWindow popupWindow) {
            int[] offset = new int[2];

            int windowWith = anchorView.getWidth();
            int windowHeight = anchorView.getHeight();

            //get params of the popupWindow
            int popuWith = popupWindow.getWidth();
            int popuHeight = popupWindow.getHeight();

            //get the params of the content view,when the width or height of the popupWindow is not set
            View popupContentView = popupWindow.getContentView();

            // Non-positive sizes such as WRAP_CONTENT (-2) give no fixed size, so the content is
            // measured unconstrained.
            if (popuWith <= 0 || popuHeight <= 0)
                popupContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            if (popuWith <= 0)
                popuWith = popupContentView.getWidth() > 0 ? popupContentView.getWidth() : popupContentView.getMeasuredWidth();

            if (popuHeight <= 0)
                popuHeight = popupContentView.getHeight() > 0 ? popupContentView.getHeight() : popupContentView.getMeasuredHeight();

            switch (getHoriParam()) {
                case ALIGN_LEFT:
                    offset[0] = 0;
                    break;
                case ALIGN_RIGHT:
                    offset[0] = windowWith - popuWith;
                    break;
                case CENTER_HORI:
                    offset[0] = (windowWith - popuWith) / 2;
                    break;
                case TO_LEFT:
                    offset[0] = -popuWith;
                    break;
                case TO_RIGHT:
                    offset[0] = windowWith;
                    break;
                default:
                    offset[0] = 0;
            }

            switch (getVertParam()) {
                case ALIGN_ABOVE:
                    // Lifts the popup by the anchor height so its top meets the anchor's top.
                    offset[1] = -windowHeight;
                    break;
                case ALIGN_BOTTOM:
                    // Lifts by the popup height so both bottoms line up.
                    offset[1] = -popuHeight;
                    break;
                case CENTER_VERT:
                    offset[1] = (-popuHeight - windowHeight) / 2;
                    break;
                case TO_ABOVE:
                    offset[1] = -windowHeight - popuHeight;
                    break;
                case TO_BOTTOM:
                    offset[1] = 0;
                    break;
                default:
                    offset[1] = 0;
            }

            return offset;
        }
    }
}
