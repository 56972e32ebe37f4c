/*
 * Lists the topics returned by the myTopic endpoint page by page, and lets each one be opened or
 * deleted. getData posts only the page index, and results reach the base list through setData.
 * Each row reuses the shared list row layout but puts a delete icon in its right slot. Tapping
 * that icon shows a confirm dialog, and only the first button leads to the delete request. After a
 * successful delete, the row is dropped locally without reloading the list.
 */
package com.android.quzhu.user.ui.chum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.ChumTopicBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class SYMyIssueActivity extends BaseListActivity<ChumTopicBean> {

    /**
     * Starts the screen with an empty extras bundle; it takes no arguments.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SYMyIssueActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    @Override
    protected void getData(int index) {
        getListTask(index);
    }

    @Override
    protected void itemConvert(ViewHolder holder, ChumTopicBean item, int position) {
        // Sets the delete icon on right_iv, so a click there below means removal.
        holder.setImageResource(R.id.right_iv, R.mipmap.icon_sy_delete);
        holder.setText(R.id.name_tv, item.userName);
        holder.setText(R.id.time_tv, item.time);
        holder.setText(R.id.title_tv, item.title);
        holder.setText(R.id.content_tv, item.claimDescription);
        holder.setText(R.id.location_tv, item.areaCodeName);
        holder.setText(R.id.price_tv, VarietyUtil.getPrice(item.minMoney, item.maxMoney));
        holder.setText(R.id.praise_tv, item.likeNum);
        holder.setText(R.id.review_tv, item.browse);
        holder.setText(R.id.share_tv, item.share);
        VarietyUtil.setImage(mActivity, item.image, (ImageView) holder.getView(R.id.image), R.mipmap.icon_chum_default);
        VarietyUtil.setImage(mActivity, item.avatar, (ImageView) holder.getView(R.id.head_iv), R.mipmap.icon_head_default);
        holder.setOnClickListener(R.id.content_rl, v -> {
            SYDetailActivity.show(this, item.id);
        });
        holder.setOnClickListener(R.id.right_iv, v -> {
            removeConfirm(position);
        });
    }

    private void removeConfirm(int position) {
        // onFirst, bound to the first button text, runs remove; onSecond, bound to the second
        // button, does nothing here.
        StyledDialog.buildMdAlert("提示", "你确定删除这条话题吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                remove(position);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定", "取消")
                .show();

    }

    private void remove(int position) {
        // Hand-built body holding only the topic id, for example {"id":"42"}.
        String json = "{\"id\":\"" + adapter.getDatas().get(position).id + "\"}";
        ((PostRequest) OkGo.post(NewsApi.removeMyIssue())
                .upJson(json))
                .execute(new DialogCallback<DetailBean>(this) {
                    @Override
                    public void handleSuccess(DetailBean detail) {
                        showToast("删除成功");
                        // Removes the row only after the server reply succeeds, using the position
                        // captured when the row was bound, then redraws.
                        adapter.getDatas().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initData() {
        setTitleName("我的发布");
    }

    private void getListTask(int index) {
        // Raw ListParams with only index set; data is left unset, so no filter is sent.
        ListParams listParams = new ListParams();
        listParams.index = index;
        String json = new Gson().toJson(listParams);
        ((PostRequest) OkGo.post(NewsApi.myTopic())
                .tag(this)
                .upJson(json))
                .execute(new DialogCallback<List<ChumTopicBean>>(this, false) {
                    @Override
                    public void handleSuccess(List<ChumTopicBean> list) {
                        setData(list);
                    }

                    @Override
                    public void onFinish() {
                        // Called after both success and failure, so the empty view is always
                        // re-evaluated.
                        setEmptyStatus();
                    }
                });
    }

    @Override
    protected int itemLayout() {
        return R.layout.fragment_sy_list;
    }
}
