/*
 * Lists the fix records of one type, each with a nested list of detail rows. getInstance stores
 * the type in the arguments and getExtras reads it back. Each getData call posts it to
 * SystemApi.applyServiceRecode and passes the returned list to setData. Each row joins the
 * record's data and otherData entries; rating entries appear in a FivePigsView and the rest as
 * text.
 */
package com.android.quzhu.user.ui.serve.fragments;

import android.os.Bundle;
import android.view.View;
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
import com.android.quzhu.user.ui.serve.beans.FixRecodeBean;
import com.android.quzhu.user.views.FivePigsView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class FixRecodeCommentF extends BaseListFragment<FixRecodeBean> {

    /**
     * Stores type under the same "type" key that getExtras reads back.
     */
    public static Fragment getInstance(String type) {
        FixRecodeCommentF f = new FixRecodeCommentF();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    private String type;

    @Override
    public void getExtras(Bundle bundle) {
        type = bundle.getString("type");
    }


    @Override
    protected void getData(int page) {
        // The page number is not used; every call requests the whole list for the type.
        getTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_fix_recode_comment_f;
    }

    @Override
    protected void itemConvert(ViewHolder holder, FixRecodeBean item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        holder.setText(R.id.title_tv, "类型：" + item.content);
        holder.setText(R.id.value_tv, item.remark);
        // Builds a new list, data first and then otherData, so the bean's own lists stay
        // unchanged; both lists must be non-null for addAll.
        List<ValueBean> data = new ArrayList<>();
        data.addAll(item.data);
        data.addAll(item.otherData);

        // A new layout manager and adapter are set on every bind, because a row view can be reused
        // for another record.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new CommonAdapter<ValueBean>(mActivity, R.layout.item_fix_recode_comment_fragment_item, data) {
            @Override
            protected void convert(ViewHolder holder, ValueBean item, int position) {
                // Here value is the label and name is the shown content.
                holder.setText(R.id.name_tv, item.value + "：");
                TextView textView = (TextView) holder.getView(R.id.value_tv);
                FivePigsView fivePigsView = (FivePigsView) holder.getView(R.id.fivePigsView);
                // rating items are shown as a score view, everything else as text
                if (item.value.equals("服务态度") || item.value.equals("服务情况")) {
                    textView.setVisibility(View.GONE);
                    fivePigsView.setVisibility(View.VISIBLE);
                    // For rating rows item.name must hold integer text such as "4"; otherwise
                    // parseInt throws NumberFormatException.
                    fivePigsView.setValue(Integer.parseInt(item.name));
                    fivePigsView.setCanClick(false);
                } else {
                    // Visibility is set in both branches because a recycled row may have shown the
                    // other view before.
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.name);
                    fivePigsView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getTask() {
        // The body is built by concatenation; for example, type "1" gives {"type":"1"}.
        String toGson = "{\"type\":\"" + type + "\"}";
        OkGo.<List<FixRecodeBean>>post(SystemApi.applyServiceRecode())
                .upJson(toGson)
                .execute(new DialogCallback<List<FixRecodeBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<FixRecodeBean> data) {
                        setData(data);
                    }

                    // OkGo calls onFinish after either success or error, so the empty state is
                    // updated on every load.
                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }

}
