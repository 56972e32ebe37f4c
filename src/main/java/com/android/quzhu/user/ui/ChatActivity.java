package com.android.quzhu.user.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.quzhu.user.R;
import com.lib.common.utils.AppManager;
import com.lib.common.utils.statusbar.StatusBarCompat;
import com.lib.common.views.TitleView;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class ChatActivity extends AppCompatActivity {

    private String title = "默认的";
    private TitleView topView;
    private Conversation.ConversationType conversationType;
    private String userID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        StatusBarCompat.translucentStatusBar(this, true);
        // The activity registers itself with `AppManager` on creation and asks it to finish every
        // `ChatActivity` in `onDestroy`.
        AppManager.getAppManager().addActivity(this);
        if(getIntent() != null && getIntent().getData() != null) {
            // `getQueryParameter` returns null when the parameter is missing, so a data URI
            // without `title` replaces the default title with null.
            title = getIntent().getData().getQueryParameter("title");
            userID = getIntent().getData().getQueryParameter("targetId");
        }

        topView = (TitleView) findViewById(R.id.topview);
        topView.setTitle(title);
        /**
         * 单聊 PRIVATE，讨论组 DISCUSSION，群聊 GROUP, 公共服务号 PUBLIC_SERVICE, 聊天室 CHATROOM,
         * 客服 CUSTOMER_SERVICE,系统，SYSTEM, 未知 UNKNOWN
         * 会话类型字段，必须
         */
        conversationType = Conversation.ConversationType.PRIVATE;

        // The fragment must be declared with id `chat_ft` in `activity_chat`, because it is looked
        // up there rather than added here.
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.chat_ft);

        /**
         * 设置会话页面
         */
        Uri chatUri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", userID).build();
        // The conversation type name is lower-cased for the path, so `PRIVATE` becomes `private`.
        fragment.setUri(chatUri);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(ChatActivity.class);
    }
}
