/*
 * Lists the scoring rules: each row pairs a rule name with the points it gives, e.g. +10. The list
 * loads with an empty POST to the integralRule URL and is passed to setData, and the base list
 * uses the REFRESH load type.
 */
package com.android.quzhu.user.ui.undertake.fragments;

import androidx.fragment.app.Fragment;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListFragment;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * 接单等级-积分规则
 */
public class ZBLevelRuleFragment extends BaseListFragment<ValueBean> {

    public static Fragment getInstance() {
        return new ZBLevelRuleFragment();
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        // Overrides whatever load type the base class would pick.
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_common_simple_text;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ValueBean item, int position) {
        holder.setText(R.id.name_tv, item.name);
        holder.setText(R.id.value_tv, "+" + item.value);
    }

    @Override
    protected void getData(int page) {
        // Sends no body, unlike the paged lists, and tags the request with this fragment.
        OkGo.<List<ValueBean>>post(ZbApi.integralRule())
                .tag(this)
                .execute(new DialogCallback<List<ValueBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(List<ValueBean> beans) {
                        setData(beans);
                    }

                    @Override
                    public void onFinish() {
                        // Called when the request ends either way, to refresh the empty state.
                        setEmptyStatus();
                    }
                });
    }
}
