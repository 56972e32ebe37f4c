/*
 * Shows the crowdsourcing ranking: a header view with the user's own entry and the top three, then
 * a list of the other entries. Each getData call, whatever the page, posts one ranking request.
 * Its success callback splits the response between the list and the header, and its finish
 * callback updates the empty state whether or not the request succeeded.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBRankBean;
import com.android.quzhu.user.ui.undertake.beans.ZBRankingBean;
import com.android.quzhu.user.ui.undertake.views.ZBRankHeader;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

/*******************************************************************************
 * 【接单-众包排名】
 *
 */
public class ZBRankActivity extends BaseListActivity<ZBRankBean> {

    /**
     * Kept from setHeaderView so the request callback can fill it with the user's entry and the
     * top three.
     */
    private ZBRankHeader header;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBRankActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The page number is ignored; each load fetches the whole ranking.
     */
    @Override
    protected void getData(int page) {
        getRankTask();
    }

    @Override
    protected View setHeaderView() {
        return header = new ZBRankHeader(this);
    }

    @Override
    protected VarietyUtil.RefreshLoadType setLoadType() {
        return VarietyUtil.RefreshLoadType.REFRESH;
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_rank;
    }

    @Override
    protected void itemConvert(ViewHolder viewHolder, ZBRankBean zbRankBean, int i) {
        // Shows the rank sent by the server, so 4 appears as "4.", rather than the row position.
        viewHolder.setText(R.id.index_tv, zbRankBean.ranking + ".");
        viewHolder.setInvisible(R.id.head_iv, false);
        VarietyUtil.setImage(this, zbRankBean.avatar, (ImageView) viewHolder.getView(R.id.head_img), R.mipmap.icon_head_default);
        viewHolder.setText(R.id.name_tv, zbRankBean.name);
        viewHolder.setText(R.id.level_tv, "【" + zbRankBean.gradeName + "】");
        viewHolder.setText(R.id.intro_tv, "签单数：" + zbRankBean.signingNums + "单");
    }

    @Override
    public void initData() {
        setTitleName("众包排名");
    }

    private void getRankTask() {
        OkGo.<ZBRankingBean>post(ZbApi.rankCrowd())
                .execute(new DialogCallback<ZBRankingBean>(this, false) {
                    @Override
                    public void handleSuccess(ZBRankingBean rankingBean) {
                        // The other entries fill the list while my and three go to the header;
                        // wrapAdapter is then notified so the rows are redrawn.
                        setData(rankingBean.other);
                        header.setValue(rankingBean.my);
                        header.setThreeValue(rankingBean.three);
                        wrapAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        setEmptyStatus();
                    }
                });
    }
}
