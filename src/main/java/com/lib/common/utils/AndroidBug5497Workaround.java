/*
 * Resizes an activity's content when the soft keyboard opens, by listening to global layouts of
 * the content's first child. On each layout it measures the visible window frame. If the hidden
 * part exceeds a quarter of the root view height, the child's height is set to the visible height.
 * Otherwise the child goes back to MATCH_PARENT.
 */
package com.lib.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏/透明状态栏时adjustResize不起作用：软键盘弹出时手动把内容高度改为可见区域高度
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final ViewGroup.MarginLayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance needs no reference; the layout listener added in the constructor keeps it
        // in use.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Requires that setContentView has already run, so the content frame has a first child
        // with margin layout params.
        child = content.getChildAt(0);
        params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect rect = new Rect();
        child.getWindowVisibleDisplayFrame(rect);
        int usableHeight = rect.bottom - rect.top;
        // Skips work when the visible height is unchanged, which also stops the requestLayout
        // below from looping.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = child.getRootView().getHeight();
        // 差值超过四分之一屏时认为软键盘弹出
        params.height = fullHeight - usableHeight > fullHeight / 4
                ? usableHeight - params.topMargin : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
