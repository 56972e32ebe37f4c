/*
 * Shows the local instant-messaging conversations from RongIM in a list, with one row per
 * conversation: name, avatar, relative time, and either an unread badge or a preview of the latest
 * message. getMsg fetches the conversation list and rebuilds userList in place, and the adapter
 * renders that same list. Every reload therefore mutates the list and then calls
 * notifyDataSetChanged. A row with no name calls getUserInfo, which writes a name and portrait
 * onto that row's bean and redraws. A long press offers removal, and refresh() and EventBus events
 * reload or clear the list.
 */
package com.android.quzhu.user.ui.friend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.MultiItemTypeAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.BaseBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYConverBean;
import com.android.quzhu.user.ui.friend.beans.QYFriendBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lib.common.base.BaseFragment;
import com.lib.common.utils.TimeUtil;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 本地所有聊天记录
 */
public class QYMsgFragment1 extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * Created in init; getMsg, getUserInfo and the event handler call notifyDataSetChanged on it,
     * so those paths assume init has already run.
     */
    private CommonAdapter adapter;
    /**
     * The one backing list that the adapter is built with and later handed again through setData;
     * getMsg clears and refills it rather than replacing it, so the adapter keeps seeing the
     * current rows.
     */
    private List<QYConverBean> userList = new ArrayList<>();

    public static QYMsgFragment1 getInstance() {
        return new QYMsgFragment1();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_qy_msg_list1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void init(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new CommonAdapter<QYConverBean>(mActivity, R.layout.item_qy_msg_list1, userList) {
            @Override
            protected void convert(ViewHolder holder, final QYConverBean bean, int position) {
                // When a conversation has no title the target id is shown instead, and that shown
                // text is also what the click handler passes as the chat title.
                holder.setText(R.id.name_tv, TextUtils.isEmpty(bean.name) ? bean.targetID : bean.name);
                VarietyUtil.setImage(mActivity, bean.portrait, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
                // convert runs on every bind, so while name stays empty each bind sends another
                // request; once handleSuccess stores a non-empty nickname, later binds skip it.
                if (TextUtils.isEmpty(bean.name)){

                    //没有昵称时请求用户信息
                    getUserInfo(bean);
                }
                holder.setText(R.id.right_tv, TimeUtil.intervalTime(bean.time));
                TextView countTV = (TextView) holder.getView(R.id.count_tv);
                TextView contentTV = (TextView) holder.getView(R.id.content_tv);
                // Unread messages take priority over the preview: the content line shows the
                // unread label in red, and the badge caps at two digits, e.g. 7 shows "7" and 150
                // shows "99+".
                if (bean.unReadCount > 0) {
                    contentTV.setText("[未读]");
                    contentTV.setTextColor(mActivity.getResources().getColor(R.color.color_red_point));
                    countTV.setText(bean.unReadCount > 99 ? "99+" : "" + bean.unReadCount);
                    countTV.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so rows with and without
                    // unread messages keep the same layout.
                    countTV.setVisibility(View.INVISIBLE);
                    contentTV.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
                    // objectName picks the preview: image, room-source and red-packet messages get
                    // a fixed label, and text messages show the content that con2Bean extracted;
                    // other types set no text here.
                    if (bean.objectName.equals("RC:ImgMsg")) {
                        contentTV.setText("[图片]");
                    } else if (bean.objectName.equals("QZ:ROOMSOURCE")) {
                        contentTV.setText("[房源消息]");
                    } else if (bean.objectName.equals("QZ:redPackage")) {
                        contentTV.setText("[红包]");
                    } else if (bean.objectName.equals("RC:TxtMsg")) {
                        contentTV.setText(bean.content);
                    }
                }
                // Clearing the local unread count and redrawing removes the badge at once, before
                // the chat screen opens.
                holder.getConvertView().setOnClickListener(v -> {
                    bean.unReadCount = 0;
                    notifyDataSetChanged();
                    RongIM.getInstance().startPrivateChat(mActivity, bean.targetID, ((TextView) holder.getView(R.id.name_tv)).getText().toString());
                });
            }


        });

        adapter.setOnItemLongClickListener(new MultiItemTypeAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bean is looked up by adapter position in the adapter's data, which is
                // userList itself.
                List<QYConverBean> list = adapter.getDatas();
                showRemoveDialog(list.get(position).targetID);
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
        adapter.setData(userList);
    }

    /**
     * Asynchronous load; the callback returns early if the adapter was never created or the
     * hosting activity is gone, so a late result after the screen closes touches no views.
     */
    private void getMsg() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) return;
                if (mActivity == null || mActivity.isDestroyed()) return;
                // A null result is treated like an empty one: the rows are cleared and the empty
                // layout is shown.
                if (conversations == null) {
                    userList.clear();
                    adapter.notifyDataSetChanged();
                    setEmptyLayout(true);
                    return;
                }
                // Three cases: an empty result clears the rows; a first load converts each
                // conversation; otherwise known names and portraits are copied onto matching
                // conversations before the list is rebuilt.
                if (conversations.size() == 0) {
                    userList.clear();
                } else if (userList.size() == 0) {
                    for (int i = 0; i < conversations.size(); i++) {
                        userList.add(con2Bean(conversations.get(i)));
                    }
                } else {
                    // This carries fetched user info across reloads: if the old bean for target
                    // "a" has a name from getUserInfo and the new conversation "a" has none, the
                    // title is set here and con2Bean reads it back.
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        for (int j = 0; j < userList.size(); j++) {
                            QYConverBean bean = userList.get(j);
                            if (conversation.getTargetId().equals(bean.targetID)) {
                                conversation.setConversationTitle(bean.name);
                                conversation.setPortraitUrl(bean.portrait);
                                break;
                            }
                        }
                    }
                    userList.clear();
                    for (int i = 0; i < conversations.size(); i++) {
                        userList.add(con2Bean(conversations.get(i)));
                    }
                }
                adapter.notifyDataSetChanged();
                // Zero conversations swap the list for the empty layout; any other count shows the
                // list.
                setEmptyLayout(conversations.size() == 0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure only the empty layout is shown; userList keeps its previous rows.
                setEmptyLayout(true);
            }
        });
    }

    int index = 1;

    private QYConverBean getCon() {
        index++;
        QYConverBean bean = new QYConverBean();
        bean.portrait = "https://dss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo_top_86d58ae1.png";
        bean.name = "百度" + index;
        bean.objectName = "QZ:ROOMSOURCE";
        bean.time = System.currentTimeMillis();
        bean.unReadCount = 199;
        return bean;
    }

    /**
     * Only text messages get a content preview, read by casting the latest message to TextMessage;
     * every other type gets an empty string and relies on the label chosen in convert.
     */
    private QYConverBean con2Bean(Conversation msg) {
        QYConverBean bean = new QYConverBean();
        bean.name = msg.getConversationTitle();
        if (msg.getObjectName().equals("RC:TxtMsg")) {
            bean.content = ((TextMessage) msg.getLatestMessage()).getContent();
        } else {
            bean.content = "";
        }
        bean.portrait = msg.getPortraitUrl();
        bean.time = msg.getSentTime();
        bean.unReadCount = msg.getUnreadMessageCount();
        bean.targetID = msg.getTargetId();
        bean.objectName = msg.getObjectName();
        return bean;
    }

    /**
     * The first dialog button removes the private conversation with this target id and reloads on
     * success; a failure is only logged, and the second button does nothing.
     */
    private void showRemoveDialog(String id) {
        MyDialogListener listener = new MyDialogListener() {
            @Override
            public void onFirst() {

                // 删除会话
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, id, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        print("onSuccess: " + aBoolean);
                        getMsg();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        print("onError: " + errorCode);
                    }
                });
            }

            @Override
            public void onSecond() {

            }
        };
        StyledDialog.buildMdAlert("确认", "确认删除", listener).show();
    }

    public void refresh() {
        getMsg();
    }

    /**
     * The event checks are independent ifs, so each name is compared against all three cases.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        if (event.name.equals("QY_DELETE_FRIEND")) {
            getMsg();
        }
        if (event.name.equals("LOG_OUT_EVENT")) {
            //退登删除数据
            userList.clear();
            adapter.notifyDataSetChanged();
        }
        if (event.name.equals("LOG_IN_EVENT")) {
            //登陆刷新数据
            getMsg();
            // This redraws the current list right away; the fetched conversations arrive later in
            // getMsg's callback, which notifies again.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(QYConverBean conBean) {
        Map params = new HashMap();
        // The request body is a JSON object carrying the conversation's target id under this key.
        params.put("funtUserId", conBean.targetID);
        String json = new Gson().toJson(params);
        OkGo.<QYFriendBean>post(MesgApi.getPersonInfo())
                .upJson(json)
                .execute(new DialogCallback<QYFriendBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(QYFriendBean friendBean) {
                       // The response is written onto the same bean that sits in userList, so a
                       // redraw shows it; a failure leaves the name empty, and the next bind asks
                       // again.
                       conBean.portrait = friendBean.portrait;
                       conBean.name = friendBean.nickname;
                       adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleFail(BaseBean errorMessage) {

                    }
                });
    }

    /**
     * The flag is true when there is nothing to show; exactly one of the empty layout and the list
     * is visible, and the null checks cover views that are not bound yet or already unbound.
     */
    private void setEmptyLayout(boolean data) {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(data ? View.VISIBLE : View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(data ? View.GONE : View.VISIBLE);
        }
    }


}
