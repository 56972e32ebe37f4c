/*
 * Stand-in for RongCloud IM (not served): a list adapter of conversations; each row shows the title, the summary
 * of the latest message (from its registered provider) and the unread count. Subclasses fill mList.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<UIConversation> mList = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(v, position, mList.get(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        // Each row in this stub is a single TextView, with no portrait or sent time such as the
        // library's conversation rows show.
        TextView view = new TextView(context);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        Conversation c = data.conversation;
        MessageContent content = c.getLatestMessage();
        IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
        CharSequence summary = provider != null ? provider.getContentSummary(content)
                : content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
        String title = c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
        ((TextView) v).setText(title + (c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "") + "\n" + summary);
    }
}
