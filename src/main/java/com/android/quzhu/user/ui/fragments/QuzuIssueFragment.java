/*
 * Shows a list of IssueNewsBean items fetched from the server for one of two time ranges, chosen
 * by the index argument. getInstance stores that index in the arguments bundle, and getExtras
 * reads it back into the field. getData(page) posts a JSON request whose type comes from the field
 * and whose page comes from its own argument. Results go to the adapter through setData, and the
 * empty-state view is refreshed after every request.
 */
package com.android.quzhu.user.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.IssueNewsBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.beans.params.QuestionListParam;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

public class QuzuIssueFragment extends BaseListFragment<IssueNewsBean> {

    /**
     * Range selector taken from the arguments bundle, separate from the page index passed to
     * getData; it stays 0 until getExtras assigns it.
     */
    private int index;

    public static Fragment getInstance(int index) {
        QuzuIssueFragment fragment = new QuzuIssueFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle bundle) {
        index = bundle.getInt("index");
    }

    @Override
    protected void getData(int index) {
        dataTask(index);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_quzu_issue;
    }

    @Override
    protected void itemConvert(ViewHolder holder, IssueNewsBean bean, int position) {
        holder.setText(R.id.title_tv, bean.title);
        holder.setText(R.id.content_tv, bean.summary);
        holder.setText(R.id.time_tv, bean.times);
        VarietyUtil.setImage(getContext(), bean.imageUrl, (ImageView) holder.getView(R.id.image));
        holder.setOnClickListener(R.id.detail_tv, view -> {
            WebViewActivity.show((Activity) getContext(), Constants.shareUrl + "detail?id=" + bean.id + "&flag=app&token=" + UserInfo.getToken());
        });
    }

    private void dataTask(int index) {
        ListParams<QuestionListParam> params = new ListParams<>();
        QuestionListParam param = new QuestionListParam();
        // this.index picks the range, not the page parameter: getInstance(1) gives "one_month",
        // and 0, 2 or any other value gives "three_month".
        param.type = this.index == 1 ? "one_month" : "three_month";
        params.data = param;
        params.index = index;
        String json = new Gson().toJson(params);
        OkGo.<List<IssueNewsBean>>post(NewsApi.issueList()).upJson(json)
                .execute(new DialogCallback<List<IssueNewsBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<IssueNewsBean> data) {
                        adapter.setData(data);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

}
