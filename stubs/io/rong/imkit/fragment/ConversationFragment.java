/*
 * Stand-in for RongCloud IM (not served): the chat screen of one conversation, built in code: a ListView of its
 * messages over the input bar (RongExtension). setUri names the conversation (rong://<pkg>/conversation/<type>?targetId=).
 * While resumed it watches that conversation through RongIM, which hands it the server's messages on each sync.
 * A message whose content class has a registered provider is drawn by the provider's newView/bindView and clicks go to
 * its onItemClick/onItemLongClick; text messages are drawn as text, pictures as images. Sent messages stand at the end,
 * received at the start.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private final List<UIMessage> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private ListView listView;
    private RongExtension extension;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = messages.get(position);
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getInstance().getMessageTemplate(content.getClass());
            Object kind = provider != null ? provider : content instanceof ImageMessage ? ImageView.class : TextView.class;
            LinearLayout row = (LinearLayout) convertView;
            if (row == null || row.getTag() != kind) {
                row = new LinearLayout(parent.getContext());
                row.setPadding(24, 12, 24, 12);
                row.setTag(kind);
                // Picture rows here are a fixed 320 by 240 pixels, and no row carries the sender's
                // portrait, name or send status, which the library's chat screen shows beside each
                // message.
                if (kind == ImageView.class) row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(320, 240));
                else row.addView(provider != null ? provider.newView(parent.getContext(), row) : new TextView(parent.getContext()));
            }
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            View view = row.getChildAt(0);
            if (kind == ImageView.class) {
                Glide.with(view).load(((ImageMessage) content).getRemoteUri()).placeholder(new ColorDrawable(0xFFCCCCCC)).into((ImageView) view);
                return row;
            }
            if (provider == null) {
                ((TextView) view).setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "");
                return row;
            }
            provider.bindView(view, position, content, message);
            view.setOnClickListener(v -> provider.onItemClick(v, position, content, message));
            view.setOnLongClickListener(v -> {
                provider.onItemLongClick(v, position, content, message);
                return true;
            });
            return row;
        }
    };

    private final RongIMClient.ResultCallback<List<Message>> onMessages = new RongIMClient.ResultCallback<List<Message>>() {
        @Override
        public void onSuccess(List<Message> list) {
            messages.clear();
            for (Message m : list) messages.add(new UIMessage(m));
            adapter.notifyDataSetChanged();
            if (listView != null) listView.setSelection(messages.size() - 1);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };

    public void setUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        if (extension != null) extension.setConversation(conversationType, targetId);
        if (isResumed()) watch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context, this);
        extension.setConversation(conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        watch();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().watchConversation(null, null);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void watch() {
        RongIM.getInstance().watchConversation(targetId, onMessages);
        RongIM.getInstance().sync();
    }
}
