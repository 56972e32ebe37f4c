/*
 * Header that shows a banner with the number of unread comments, opening the message activity when
 * the banner is tapped; setCount shows or hides the whole banner.
 */
package com.android.quzhu.user.ui.friend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.friend.QYMyMsgActivity;
import com.android.quzhu.user.utils.VarietyUtil;

public class QYCommentHeader extends LinearLayout {

    private TextView countTV;
    private RelativeLayout msgLL;

    public QYCommentHeader(Context context) {
        super(context);
        init();
    }

    public QYCommentHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout inside it, which lets the following
        // findViewById calls resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.header_qy_unread_comment, this);
        countTV = (TextView)findViewById(R.id.count_tv);
        msgLL = findViewById(R.id.msg_ll);
        findViewById(R.id.msg_ll).setOnClickListener(v -> QYMyMsgActivity.show(VarietyUtil.getActivity(getContext())));
    }

    public void setCount(int count){
        // A positive count fills the text, e.g. 3 gives "3" followed by the unread-messages
        // suffix; zero or a negative count hides the whole banner.
        if(count > 0) {
            countTV.setText(count + "条新消息未读");
            msgLL.setVisibility(VISIBLE);
        }else{
            msgLL.setVisibility(GONE);
        }
    }
}
