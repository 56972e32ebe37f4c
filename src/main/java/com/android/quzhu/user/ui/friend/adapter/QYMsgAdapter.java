/*
 * A conversation list adapter whose two overrides only call the imported ConversationListAdapter
 * base. Rows are therefore created and bound exactly as the base class does it.
 */
package com.android.quzhu.user.ui.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class QYMsgAdapter extends ConversationListAdapter {

    public QYMsgAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
    }

}
