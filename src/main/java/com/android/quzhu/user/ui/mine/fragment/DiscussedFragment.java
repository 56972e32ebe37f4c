/*
 * Lists the user's reviews for one status and shows each in one of two forms. The status int from
 * the arguments picks the server query. "CROWDSOURCE" rows show a single service-status line taken
 * from appraise. Other rows show per-item star ratings from otherData in a nested list, and a
 * detail button that loads data into one shared dialog.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.beans.DiscussBean;
import com.android.quzhu.user.ui.mine.views.DiscussDetailDialog;
import com.android.quzhu.user.views.FivePigsView;
import com.lib.common.utils.StringHelper;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class DiscussedFragment extends BaseListFragment<DiscussBean> {
    /**
     * Status read by getExtras from the "status" argument and passed to the list query.
     */
    private int status;
    /**
     * Built once in initData; each detail click reloads it with that row's data before showing it.
     */
    private DiscussDetailDialog dialog;

    /**
     * Stores the status under "status", the key getExtras reads back.
     */
    public static Fragment getInstance(int status) {
        DiscussedFragment fragment = new DiscussedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle bundle) {
        status = bundle.getInt("status");
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_discussed_fragment;
    }

    /**
     * Ignores the page number and fetches the full list for the status.
     */
    @Override
    protected void getData(int p) {
        getListTask();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        dialog = new DiscussDetailDialog(mActivity);
    }

    @Override
    protected void itemConvert(ViewHolder holder, DiscussBean bean, int p) {
        holder.setText(R.id.type_value_tv, bean.typeName);
        TextView textView = holder.getView(R.id.feedback_tv);
        // The first five characters, the label "反馈内容：", get color_333333; an empty or null
        // feedback shows "无" instead.
        textView.setText(StringHelper.changeTextColor("反馈内容：" + (!TextUtils.isEmpty(bean.feedback) ? bean.feedback : "无"), 0, 5
                , mActivity.getResources().getColor(R.color.color_333333)));
        // True for "CROWDSOURCE" rows; it swaps the rating list and detail button for the single
        // status line, and bean.type must not be null.
        boolean type = bean.type.equals("CROWDSOURCE");
        holder.setVisible(R.id.recyclerView, !type);
        holder.setVisible(R.id.detail_tv, !type);
        holder.setVisible(R.id.status_tv, type);
        if (type) {
            // appraise 2 maps to "过得去", 3 to "不满意", and any other value, the default 1 included,
            // to "很完美"; the five-character label is colored as above.
            holder.setText(R.id.status_tv, StringHelper.changeTextColor("服务状态：" + (bean.appraise == 2 ? "过得去"
                    : bean.appraise == 3 ? "不满意" : "很完美"), 0, 5
                    , mActivity.getResources().getColor(R.color.color_333333)));
        } else {
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // A new adapter each bind keeps recycled rows from showing another review's ratings.
            recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity, R.layout.item_discussed_fragment_item, bean.otherData) {
                @Override
                protected void convert(ViewHolder holder, ValueBean item, int p) {
                    holder.setText(R.id.name_tv, item.name + "：");
                    FivePigsView fivePigsView = holder.getView(R.id.fp_view);
                    // Ratings here are display-only, so clicks are turned off.
                    fivePigsView.setCanClick(false);
                    // Each rating value must be an integer string, because parseInt throws on
                    // anything else and breaks the bind; "4" gives a score of 4.
                    fivePigsView.setValue(Integer.parseInt(item.value));
                }
            });
            // The listener is set only in this branch, and the detail button is hidden for
            // "CROWDSOURCE" rows, so it always opens with a record that has rating data.
            holder.setOnClickListener(R.id.detail_tv, v -> {
                dialog.setValues(bean.data);
                dialog.show();
            });
        }
    }

    /**
     * GETs the reviews for the current status and hands them to setData in one call.
     */
    private void getListTask() {
        OkGo.<ArrayList<DiscussBean>>get(SystemApi.getDiscussList(status)).tag(this)
                .execute(new DialogCallback<ArrayList<DiscussBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(ArrayList<DiscussBean> response) {
                        setData(response);
                    }

                    // Runs after success or failure, so the empty view always matches the final
                    // list.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
