/*
 * Lists items awaiting comment for one status code, fetched in full with a GET from
 * SystemApi.getDiscussList(status). Each row is bound in one of two shapes depending on bean.type:
 * CROWDSOURCE items show an image, a name and a signing time, and other items show a nested list
 * of name/value pairs. The comment button opens CommentZBActivity or CommentActivity with the item
 * id. EventBus CommonEvents with either of two names make the list reload through the refresh
 * layout.
 */
package com.android.quzhu.user.ui.mine.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.SystemApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.event.CommonEvent;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.ui.mine.CommentActivity;
import com.android.quzhu.user.ui.mine.CommentZBActivity;
import com.android.quzhu.user.ui.mine.beans.DiscussBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class UnDiscussFragment extends BaseListFragment<DiscussBean> {

    /**
     * Read from the arguments in getExtras and built into the request URL; nothing in this class
     * changes it afterwards.
     */
    private int status;

    public static Fragment getInstance(int status) {
        UnDiscussFragment fragment = new UnDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getExtras(Bundle savedInstanceState) {
        status = savedInstanceState.getInt("status");
    }

    @Override
    protected void getData(int index) {
        // The page index is ignored, so every call requests the same full list for status.
        getListTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_undiscuss_fragment;
    }

    @Override
    protected void itemConvert(ViewHolder holder, DiscussBean bean, int position) {

        holder.setText(R.id.type_value_tv, bean.typeName);
        // equals is called on type, so it must be non-null; any value other than CROWDSOURCE takes
        // the nested-list branch.
        boolean isZB = bean.type.equals("CROWDSOURCE");

        // Both containers are toggled on every bind because a recycled holder may have shown the
        // other shape.
        holder.setVisible(R.id.recyclerView, !isZB);
        holder.setVisible(R.id.zb_ll, isZB);

        if (isZB) {

            VarietyUtil.setImage(mActivity, bean.roomUrl, (ImageView) holder.getView(R.id.image), R.mipmap.icon_home_detail_default);
            holder.setText(R.id.name_tv, bean.roomSourceName);
            // The signing time is shown after a fixed label prefix.
            holder.setText(R.id.time_tv, "签约时间：" + bean.signTime);
        } else {

            RecyclerView rv = (RecyclerView) holder.getView(R.id.recyclerView);

            // A new layout manager and adapter are created on every bind, so the nested list
            // always reflects this bean's data rather than an earlier row's.
            rv.setLayoutManager(new LinearLayoutManager(mActivity));

            CommonAdapter<ValueBean> adapter = new CommonAdapter<ValueBean>(mActivity, R.layout.item_common_simple_text, bean.data) {
                @Override
                protected void convert(ViewHolder holder, ValueBean mData, int position) {
                    // Each entry shows its name followed by a full-width colon, then its value.
                    holder.setText(R.id.name_tv, mData.name + "：");
                    holder.setText(R.id.value_tv, mData.value);
                }
            };

            rv.setAdapter(adapter);
        }

        // The lambda captures isZB, so the click opens the screen that matches the row's type at
        // bind time.
        holder.setOnClickListener(R.id.comment_tv, v -> {
            if (isZB)
                CommentZBActivity.show(mActivity, bean.id);
            else
                CommentActivity.show(mActivity, bean.id);
        });

    }

    private void getListTask() {
        OkGo.<ArrayList<DiscussBean>>get(SystemApi.getDiscussList(status))
                .execute(new DialogCallback<ArrayList<DiscussBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(ArrayList<DiscussBean> body) {
                        setData(body);
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }


    @Subscribe
    public void onEvent(CommonEvent event) {

        // Only these two event names reload the list, through the refresh layout; name must be
        // non-null since equals is called on it.
        if (event.name.equals("ZB_COMMENT_SUCCESS") || event.name.equals("FIX_RECODE_COMMENT")) {
            refreshLayout.autoRefresh();
        }
    }


}
