/*
 * Input bar view that inflates its layout into itself and keeps a reference to the content text
 * field.
 */
package com.android.quzhu.user.ui.friend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.quzhu.user.R;

public class QYDetailInputView extends LinearLayout {

    private View rootView;
    private Context context;
    private EditText edit;
    public QYDetailInputView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QYDetailInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflating with this view as root attaches the layout, so the returned rootView is this
        // view itself and findViewById can reach the edit field.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_qy_detail_input,this);
        edit = (EditText)findViewById(R.id.content_edit);
    }
}
