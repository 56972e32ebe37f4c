/*
 * Shows a list of names as one line of text: an icon first, then each name as a clickable span,
 * with " , " between names and a space after the last one. Callers pass the list to setList and
 * then call notifyDataSetChanged, which builds the text and installs a CircleMovementMethod. That
 * movement method stores the span it finds on touch-down, so the next touch-up can fire that span
 * and remove the highlight it added.
 */
package com.android.quzhu.user.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.quzhu.user.R;

import java.util.List;

/**
 * 自定义 点赞 控件
 */
public class PraiseTextView extends AppCompatTextView {
    private Context context;
    /**
     * Kept by reference. Changes to the list appear only after the next notifyDataSetChanged call.
     */
    private List<String> list;

    public PraiseTextView(Context context) {
        super(context);
        this.context = context;
    }

    public PraiseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PraiseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Rebuilds the whole text from the list. If the list is null or empty, nothing runs and the
     * earlier text stays. Example: the list ["A", "B"] gives the icon, then "A , B ".
     */
    public void notifyDataSetChanged() {
        if(null!=list&&list.size()>0){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(setImageSpan());

            for (int i = 0; i < list.size(); i++) {
                spannableStringBuilder.append(setClickableSpan(list.get(i)));
                if(i!=list.size()-1){
                    spannableStringBuilder.append(" , ");
                }else{
                    spannableStringBuilder.append(" ");
                }
            }
            setText(spannableStringBuilder);
            // Each call installs a new movement method. The first LTGRAY is the press highlight;
            // the second is only stored.
            setMovementMethod(new CircleMovementMethod(Color.LTGRAY, Color.LTGRAY));
        }
    }

    /**
     * Maps a touch-down point to a character offset and highlights the clickable span under it. On
     * touch-up it fires that span; any other action except move clears the highlight.
     */
    public class CircleMovementMethod  extends BaseMovementMethod {

        /**
         * The exact highlight span added on down. It is kept so that up or cancel can remove this
         * same object from the buffer.
         */
        private BackgroundColorSpan mBgSpan;
        /**
         * Spans found under the last down. Up reads this array instead of hit-testing again.
         */
        private ClickableSpan[] mClickLinks;
        private int clickableSpanBgClor; // 被点击的背景颜色

        private int textViewBgColor; // TextView自定义背景色
        // default transparent
        private static final int DEFAULT_COLOR_ID = android.R.color.transparent;

        /**
         * Set to true when a down lands outside every name and false when it lands on one. It is
         * only exposed through the getter.
         */
        private boolean isParseTv = false;

        public boolean isParseTv() {
            return isParseTv;
        }

        public void setParseTv(boolean parseTv) {
            isParseTv = parseTv;
        }

        public CircleMovementMethod(int clickableSpanBgClor) {
            this.clickableSpanBgClor = clickableSpanBgClor;
        }

        public CircleMovementMethod(int clickableSpanBgClor, int textViewBgColor) {
            this.textViewBgColor = textViewBgColor;
            this.clickableSpanBgClor = clickableSpanBgClor;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates: padding is subtracted and scroll
                // is added, so offsets stay right on a scrolled widget. Example: touch x 50,
                // padding 10, scrollX 0 gives layout x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range at off returns the spans that cover that offset. Only the
                // first one is used.
                mClickLinks = buffer.getSpans(off, off, ClickableSpan.class);

                if (mClickLinks.length > 0) {
                    setParseTv(false);
                    // Selects the span's range and puts a background behind it, so the name looks
                    // pressed until up.
                    Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]));
                    mBgSpan = new BackgroundColorSpan(clickableSpanBgClor);
                    buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    setParseTv(true);
                    widget.setBackgroundResource(DEFAULT_COLOR_ID);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // Fires the span stored on down, then removes its highlight. The selection and the
                // widget background are reset whether or not a span was hit.
                if (mClickLinks.length > 0) {
                    mClickLinks[0].onClick(widget);
                    if (mBgSpan != null) {
                        buffer.removeSpan(mBgSpan);
                    }
                }
                Selection.removeSelection(buffer);
                widget.setBackgroundResource(DEFAULT_COLOR_ID);
            
            } else if (action != MotionEvent.ACTION_MOVE) {
                if (mBgSpan != null) {
                    buffer.removeSpan(mBgSpan);
                }
                widget.setBackgroundResource(DEFAULT_COLOR_ID);
            
            }
            // Every event is also passed to Touch, whose result decides whether the event counts
            // as handled.
            return Touch.onTouchEvent(widget, buffer, event);

        }

    }

    /**
     * Wraps the text in one clickable span over its full length.
     */
    public SpannableString setClickableSpan(String text) {

        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call sets the link color and underline first, so the color and
                // underline settings here must come after it to win.
                super.updateDrawState(ds);
                // 设置颜色
                ds.setColor(0xFF387DCC);
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };

        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setImageSpan() {

        // Two spaces: the image replaces the first character, and the second stays as a gap before
        // the first name.
        SpannableString spannableString = new SpannableString("  ");
        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.icon_sy_praise, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;


    }

}
