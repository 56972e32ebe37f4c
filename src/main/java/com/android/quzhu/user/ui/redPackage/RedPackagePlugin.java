/*
 * Adds a "红包" entry to the RongIM chat extension panel. A click saves the conversation target and
 * launches SendRedPackageActivity for a result. When that result comes back as RESULT_OK with type
 * 0, the plugin builds an unclaimed RedPackageMessage from the returned id and content and sends
 * it to the saved target as a private message. The targetId field links the two steps, so
 * onActivityResult relies on onClick having run earlier on the same instance.
 */
package com.android.quzhu.user.ui.redPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.lib.common.utils.ImgUtils;
import com.lib.common.utils.LogUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RedPackagePlugin implements IPluginModule {

    /**
     * Request code that identifies this plugin's result in onActivityResult.
     */
    public static final int SEND_RED_PACKAGE = 11;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ImgUtils.getDrawableByID(context, R.drawable.redbag);
    }

    @Override
    public String obtainTitle(Context context) {
        return "红包";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        targetId = extension.getTargetId();
        LogUtil.d("targetId: " + this.targetId);
        LogUtil.d("userId: " + RongIM.getInstance().getCurrentUserId());
        Intent intent = new Intent(currentFragment.getContext(), SendRedPackageActivity.class);
        intent.putExtra("targetId", targetId);
        // startActivityForPluginResult routes the result back to this module's onActivityResult.
        extension.startActivityForPluginResult(intent, SEND_RED_PACKAGE, this);
    }

    private String targetId;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEND_RED_PACKAGE) {
                // A missing "type" extra defaults to 0 and counts as success; any other value is
                // only logged.
                int type = data.getIntExtra("type", 0);
                if (type == 0) {
                    // The type label is always "趣友红包", and type is set to the same string as the
                    // message tag.
                    RedPackageMessage redPackageMessage = RedPackageMessage.obtain(false, data.getStringExtra("id"), "趣友红包",
                            data.getStringExtra("content"), "QZ:redPackage");
                    LogUtil.d("RedPackagePlugin: " + redPackageMessage.toString());
                    // The conversation type is always PRIVATE, whatever kind of conversation the
                    // panel was opened in.
                    Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, redPackageMessage); //会话id,会话类型,消息内容。
                    // All three callbacks are empty, so the send result is not acted on here.
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } else {
                    LogUtil.d("发送红包失败");
                }
            }
        }
    }
}
