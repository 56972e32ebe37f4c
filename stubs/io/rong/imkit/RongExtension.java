/*
 * Stand-in for RongCloud IM (not served): the chat screen's input bar, built in code: a text field, a send button
 * (sends a TextMessage through RongIM) and a "+" button that opens the plugin panel of all registered extension
 * modules. A plugin starts its screen through startActivityForPluginResult and gets the result back.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final EditText input;
    private final LinearLayout plugins;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private IPluginModule pending;

    public RongExtension(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> togglePlugins());
        bar.addView(more);
        addView(bar);
        plugins = new LinearLayout(context);
        plugins.setVisibility(GONE);
        addView(plugins);
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * The kit folds the plugin's position into the request code and rejects codes above 255; here
     * requestCode goes through unchanged with no range check, and only the last plugin is
     * remembered in pending.
     */
    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pending = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the chat fragment with the result of a plugin's screen. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Any result that arrives while a plugin is pending goes to that plugin, whatever its
        // requestCode, since the stub keeps no mapping from codes to plugins.
        IPluginModule plugin = pending;
        pending = null;
        if (plugin != null) plugin.onActivityResult(requestCode, resultCode, data);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) return;
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    private void togglePlugins() {
        if (plugins.getVisibility() == VISIBLE) {
            plugins.setVisibility(GONE);
            return;
        }
        plugins.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                TextView item = new TextView(getContext());
                item.setText(plugin.obtainTitle(getContext()));
                item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                item.setGravity(Gravity.CENTER);
                item.setPadding(24, 16, 24, 16);
                item.setOnClickListener(v -> plugin.onClick(fragment, this));
                plugins.addView(item);
            }
        }
        plugins.setVisibility(VISIBLE);
    }
}
