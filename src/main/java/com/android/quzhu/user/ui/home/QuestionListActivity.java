/*
 * Shows a paged list of user questions about one room, each with its answers. A signed-in user can
 * like a question or open the form to ask a new one. The room id arrives through show and
 * getExtras, and every list and like request sends it. getData fetches a page through
 * questionListTask into setData, itemConvert binds each row with a nested answer list, and
 * praiseTask updates one row in place from the server's reply.
 */
package com.android.quzhu.user.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.HostApi;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.HouseDetailBean;
import com.android.quzhu.user.beans.QuestionBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.beans.params.QuestionListParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class QuestionListActivity extends BaseListActivity<QuestionBean> {
    private String roomID;

    public static void show(Activity context, String roomID) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomID", roomID);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        roomID = bundle.getString("roomID");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_user_question;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("用户提问");
        getTitleView().setRight("提问");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.right_text)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // Opens the question form for the same room; unlike the like button, no login
                // check happens here.
                QuestionActivity.show(this, roomID);
                break;
        }
    }

    @Override
    protected void getData(int page) {
        questionListTask(page);
    }

    @Override
    protected void itemConvert(ViewHolder holder, QuestionBean item, int position) {
        VarietyUtil.setImage(mActivity, item.questionUserPhotoUrl, (ImageView) holder.getView(R.id.head_img), R.mipmap.icon_head_default);
        holder.setText(R.id.name_tv, item.questionUserName);
        holder.setText(R.id.time_tv, item.createTime);
        holder.setText(R.id.praise_tv, item.likeNumber);
        holder.setText(R.id.content_tv, item.problem);
        holder.setImageResource(R.id.praise_iv, item.isLike == 1 ? R.mipmap.icon_qy_praise_blue : R.mipmap.icon_praise);
        holder.setOnClickListener(R.id.praise_layout, v -> {
            // Only a logged-in user sends the like request; position is captured so the reply
            // updates this same row.
            if (UserInfo.checkLogin(this)) {
                praiseTask(item.id + "", position);
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets its own answer adapter, created with a null list and filled below only
        // when the question has answers.
        CommonAdapter childAdapter = new CommonAdapter<HouseDetailBean.ChildrenBean>(this, R.layout.item_item_user_question, null) {
            @Override
            protected void convert(ViewHolder holder, HouseDetailBean.ChildrenBean item, int position) {
                holder.setText(R.id.name_tv, (item.answerUserName + "："));
                holder.setText(R.id.content_tv, item.content);
            }
        };
        recyclerView.setAdapter(childAdapter);
        // With two or more answers only the first is shown and the more icon appears; for example,
        // three answers show one line until more_iv is tapped. A single answer is shown whole, and
        // null answers leave the adapter without data.
        if (item.children != null && item.children.size() > 1) {
            holder.setVisible(R.id.more_iv, true);
            childAdapter.setData(item.children.subList(0, 1));
        } else {
            holder.setVisible(R.id.more_iv, false);
            if (item.children != null) {
                childAdapter.setData(item.children);
            }
        }
        // Tapping more swaps in the full answer list and hides the icon; the listener is set again
        // on every bind, so a reused row acts on the item it was last bound to.
        holder.setOnClickListener(R.id.more_iv, v -> {
            childAdapter.setData(item.children);
            holder.setVisible(R.id.more_iv, false);
        });
    }

    //    问题列表
    private void questionListTask(int page) {
        // The body wraps the page index and a filter holding the room id, and Gson turns it into
        // the JSON that upJson posts.
        ListParams listParams = new ListParams();
        listParams.index = page;
        QuestionListParam questionListParam = new QuestionListParam();
        questionListParam.id = roomID;
        listParams.data = questionListParam;
        String upJson = new Gson().toJson(listParams);
        OkGo.<List<QuestionBean>>post(HostApi.userQuestionList())
                .tag(this)
                .upJson(upJson)
                .execute(new DialogCallback<List<QuestionBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<QuestionBean> data) {
                        QuestionListActivity.this.setData(data);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success or failure, so the empty-state view is
                        // refreshed either way.
                        setEmptyStatus();
                    }
                });
    }

    //    点赞
    private void praiseTask(String questionId, final int position) {
        // The body is built by hand: the question id is a bare JSON number and the room id a
        // string, e.g. {"id":12,"roomSourceId":"r1"}.
        String upJson = "{\"id\":" + questionId + ",\"roomSourceId\":\"" + roomID + "\"}";
        OkGo.<DetailBean>post(HostApi.userLike())
                .tag(this)
                .upJson(upJson)
                .execute(new DialogCallback<DetailBean>(this) {
                    @Override
                    public void handleSuccess(DetailBean data) {
                        List<QuestionBean> list = adapter.getDatas();
                        // The reply's detail holds the new like count as text; Integer.parseInt
                        // throws NumberFormatException if it is not a whole number.
                        list.get(position).likeNumber = Integer.parseInt(data.detail);
                        // The liked flag is flipped locally, not read back: 1 becomes 0 and any
                        // other value becomes 1, then the whole list is redrawn.
                        list.get(position).isLike = list.get(position).isLike == 1 ? 0 : 1;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
