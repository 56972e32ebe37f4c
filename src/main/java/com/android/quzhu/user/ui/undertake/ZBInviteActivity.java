/*
 * Shows a two-tab list of ZBRankBean rows under a ZBInviteHeader. Tab 0 loads invite records and
 * tab 1 loads a ranking; both use the same row layout, filled differently. initData calls
 * pullNewTask, which fills the header from its own request. Paging through getData and tab
 * switches through the header both go to getDataTask, which posts listParams as JSON to the
 * endpoint chosen by index. The index field is shared by the tab listener, the request and
 * itemConvert, so one change switches both the data source and the row content.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBRankBean;
import com.android.quzhu.user.ui.undertake.views.ZBInviteHeader;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lib.common.views.TitleView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class ZBInviteActivity extends BaseListActivity<ZBRankBean> {


    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBInviteActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.topview)
    TitleView topView;

    /**
     * 0 selects invite records and any other value selects the ranking. Both the request URL and
     * itemConvert read this field.
     */
    private int index = 0;
    private ZBInviteHeader header;

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        setTitleName("拉新");
        getTitleView().getBG().setAlpha(0f);
        initH2();
    }

    @Override
    protected View setHeaderView() {
        // Kept in a field because initH2 and pullNewTask use header later, so it must be created
        // before they run.
        header = new ZBInviteHeader(this);
        return header;
    }

    @Override
    protected void getData(int page) {
        // The page number is ignored; listParams carries the paging state. Passing false appends
        // the new rows to the list.
        getDataTask(false);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_rank;
    }

    @Override
    protected void itemConvert(ViewHolder holder, ZBRankBean bean, int position) {
        holder.setText(R.id.name_tv, bean.name);
        holder.setInvisible(R.id.head_iv, false);
        VarietyUtil.setImage(mActivity, bean.avatar, (ImageView) holder.getView(R.id.head_img), R.mipmap.icon_head_default);
        // Tab 0 shows the phone and the join time; the other tab hides level_tv and shows a rank
        // number and the team size instead.
        if (index == 0) {
            holder.setVisible(R.id.level_tv, true);
            holder.setText(R.id.level_tv, "电话：" + bean.phone);
            holder.setVisible(R.id.index_tv, false);
            holder.setText(R.id.intro_tv, bean.times + "加入团队");
        } else {
            holder.setVisible(R.id.level_tv, false);
            holder.setVisible(R.id.index_tv, true);
            holder.setText(R.id.intro_tv, "团队人数：" + bean.signingNums + "人");
            // An empty ranking falls back to the adapter position, e.g. position 3 shows "3.".
            holder.setText(R.id.index_tv, (TextUtils.isEmpty(bean.ranking) ? position : bean.ranking) + ".");
        }
    }

    private void initH2() {
        scrollFlip();

        header.setOnTabClickListener(index -> {
            // Tapping the current tab does nothing; a real switch resets both page counters to 1
            // and reloads with clearing.
            if (ZBInviteActivity.this.index != index) {
                pageNO = 1;
                listParams.index = 1;
                this.index = index;
                getDataTask(true);
            }
        });
    }

    private void scrollFlip() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The offset is kept per listener and summed from dy, which is negative when scrolling
            // back, e.g. 300 down then 100 up gives 200 and an alpha of 0.4.
            int distance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                distance += dy;
                if (distance <= 500) {
                    VarietyUtil.setViewAlpha(topView.getBG(), distance / 500f);
                } else {
                    VarietyUtil.setViewAlpha(topView.getBG(), 1f);
                }
            }
        });
    }

    @Override
    public void initData() {
        pullNewTask();
    }

    private void getDataTask(boolean isNeedClear) {
        String url = index == 0 ? ZbApi.inviteRecord() : ZbApi.inviteRanking();
        String json = new Gson().toJson(listParams);
        ((PostRequest) OkGo.post(url).upJson(json).tag(this)).execute(new DialogCallback<List<ZBRankBean>>(mActivity, false) {
            @Override
            public void handleSuccess(List<ZBRankBean> list) {
                // Rows are cleared only for a tab switch, so page loads append to what is shown.
                if (isNeedClear) adapter.getDatas().clear();
                adapter.notifyDataSetChanged();
                wrapAdapter.notifyDataSetChanged();
                setData(list);
                // Load-more is turned on only on the records tab and only when a page brings at
                // least 10 rows; the ranking tab never loads more.
                if (index == 0 && list.size() >= 10) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                // Runs in onFinish, so the refresh state ends after both success and failure.
                loadFinish();
            }
        });
    }

    private void pullNewTask() {
        ((PostRequest) OkGo.post(ZbApi.pullNew()).tag(this)).execute(new DialogCallback<CommonBean>(mActivity, false) {
            @Override
            public void handleSuccess(CommonBean bean) {
                // The header shows the code and rule returned by this request, independent of the
                // list data.
                header.setValue(bean.code, bean.rule);
            }
        });
    }


    @Override
    public int initLayout() {
        return R.layout.activity_zb_invite;
    }
}
