/*
 * Shows the comments a service worker has received, with counters above the list for total
 * comments, positive comments and positive rate. The list side plugs into BaseListActivity:
 * getData() posts the shared listParams, itemConvert() draws each row of the reply, and tapping a
 * row opens SPCommentDialog on that comment. The counters come from a separate request started in
 * initData().
 */
package com.android.quzhu.user.ui.serve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ResidentialApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.serve.beans.SPCommentBean;
import com.android.quzhu.user.ui.serve.beans.SPCommentInfoBean;
import com.android.quzhu.user.ui.serve.views.SPCommentDialog;
import com.android.quzhu.user.views.FivePigsView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

public class SPCommentActivity extends BaseListActivity<SPCommentBean> {
    /**
     * These header counters are looked up in findViews() rather than bound by annotation, so they
     * exist only after initView() runs.
     */
    private TextView totalTV;
    private TextView goodTV;
    private TextView rateTV;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SPCommentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleName("评论");
        getTitleView().setBgTransparent();
        findViews();

    }

    @Override
    protected void getData(int page) {
        getCommentTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_sp_comment;
    }

    @Override
    protected void itemConvert(ViewHolder holder, SPCommentBean item, int position) {
        holder.setText(R.id.title_tv, "维修内容：" + item.repairContent);
        holder.setText(R.id.time_tv, item.praiseTime);
        FivePigsView fivePigsView = holder.getView(R.id.fp_view);
        // Makes the rating read-only; the score shown comes from synthesisPraise.
        fivePigsView.setCanClick(false);
        fivePigsView.setValue(item.synthesisPraise);
    }

    @Override
    protected void onItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        SPCommentBean bean = adapter.getDatas().get(position);
        SPCommentDialog dialog = new SPCommentDialog(this);
        // The dialog loads the detail itself from praiseId; this screen only passes the id.
        dialog.getDetailTask(bean.praiseId);
        dialog.show();
    }

    private void getCommentTask() {
        String json = new Gson().toJson(listParams);
        OkGo.<List<SPCommentBean>>post(ResidentialApi.commentList())
                .upJson(json)
                .tag(this)
                .execute(new DialogCallback<List<SPCommentBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<SPCommentBean> response) {
                        setData(response);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

    @Override
    public void initData() {
        getCountTask();
    }

    private void getCountTask() {
        OkGo.<SPCommentInfoBean>post(ResidentialApi.commentCount())
                .tag(this)
                .execute(new DialogCallback<SPCommentInfoBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(SPCommentInfoBean response) {
                        if (response != null) {
                            // Joining with "" makes setText take a String; a bare int would be
                            // read as a string resource id.
                            totalTV.setText("" + response.discussTotal);
                            goodTV.setText("" + response.praiseNum);
                            // An empty or null rate shows "0%", and "87.5" shows "87.5%".
                            rateTV.setText(TextUtils.isEmpty(response.praiseRate) ? "0%" : response.praiseRate + "%");
                        }
                    }
                });
    }

    private void findViews() {
        totalTV = findViewById(R.id.total_tv);
        goodTV = findViewById(R.id.good_tv);
        rateTV = findViewById(R.id.rate_tv);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sp_comment;
    }
}
