/*
 * Shows one post's detail in a header above its list of comments, and lets the user add a comment.
 * Everything comes from the QYRecordsBean passed to show(); paging is switched off and getData
 * does nothing, so the server is asked nothing beyond posting a comment. When a comment is saved,
 * the returned comment goes to the top of the list and a QYRefreshEvent is posted on the default
 * EventBus.
 */
package com.android.quzhu.user.ui.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.event.QYRefreshEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.friend.beans.QYDiscussBean;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.ui.friend.views.QYDetailHeader;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseListActivity, which supplies refreshLayout, wrapAdapter, setData and the row binding
 * through itemConvert.
 */
public class QYDetailActivity extends BaseListActivity<QYDiscussBean> {
    private QYDetailHeader header;
    private QYRecordsBean bean;

    public static void show(Activity activity, QYRecordsBean bean) {
        Intent intent = new Intent(activity, QYDetailActivity.class);
        Bundle bundle = new Bundle();
        // The "bean" key must match the one getExtras reads back.
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_qy_detail;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        bean = (QYRecordsBean) bundle.getSerializable("bean");
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.ENABLE;
    }

    @Override
    protected View setHeaderView() {
        header = new QYDetailHeader(this);
        return header;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_qy_detail;
    }

    @Override
    protected void itemConvert(ViewHolder holder, QYDiscussBean model, int position) {
        VarietyUtil.setImage(this, model.portrait, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        // Tapping the avatar opens that commenter's info screen, passing the commenter's id and
        // false.
        holder.setOnClickListener(R.id.head_iv, v -> {
            QYFInfoActivity.show(mActivity, model.funUserId, false);
        });
        holder.setText(R.id.name_tv, model.nickname);
        holder.setText(R.id.time_tv, model.time);
        holder.setText(R.id.content_tv, model.content);
    }

    public List<QYDiscussBean> list;

    @Override
    public void initData() {
        setTitleName("详情");
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        header.setValue(bean);
        header.setSendListener(content -> {
            saveCommentTask(content);
        });
        // The comment rows come from the bean's discussList, and saveCommentTask inserts new
        // comments into this same list field.
        list = bean.discussList;
        setData(list);
    }

    /**
     * 发表评论
     */
    private void saveCommentTask(String content) {
        // An empty comment only shows a toast and sends no request.
        if (content.length() < 1) {
            showToast("请先输入评论");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("articleId", bean.id);
        map.put("funUserId", UserInfo.getUserID());
        String s = new Gson().toJson(map);
        PostRequest request = OkGo.<QYDiscussBean>post(MesgApi.saveComment()).upJson(s);
        request.execute(new DialogCallback<QYDiscussBean>(this) {
            @Override
            public void handleSuccess(QYDiscussBean discussBean) {
                // The new comment goes in at index 0 so it appears first. wrapAdapter is then
                // notified so the list redraws.
                list.add(0, discussBean);
                wrapAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new QYRefreshEvent("QY_COMMENT"));
            }
        });
    }

    @Override
    protected void getData(int currentpage) {

    }
}
