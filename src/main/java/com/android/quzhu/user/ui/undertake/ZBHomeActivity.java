/*
 * Shows a profile dashboard for one ZBUserBean and links to the related screens. show puts the
 * bean in the intent under the key "bean", and getExtras reads it back under the same key.
 * initView looks up the plain view fields through findViews and ties the title background's alpha
 * to the scroll offset. initData then fills those views from the bean, so the bean and the views
 * must both be in place before it runs. scrollView and rankView are filled by
 * ZBHomeActivity_ViewBinding, which also routes every tap to onClick.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.home.TrustHomeActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBUserBean;
import com.android.quzhu.user.ui.undertake.views.ZBRankView;
import com.android.quzhu.user.utils.VarietyUtil;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.NumberUtil;

public class ZBHomeActivity extends BaseActivity {
    /**
     * Null when the intent carried no "bean" extra; initData then leaves every view untouched, and
     * the earnings link passes 0.
     */
    private ZBUserBean bean;

    public static void show(Activity activity, ZBUserBean bean) {
        Intent intent = new Intent(activity, ZBHomeActivity.class);
        Bundle bundle = new Bundle();
        // The key "bean" must match the one read in getExtras, or the screen opens with a null
        // bean.
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        bean = (ZBUserBean) bundle.getSerializable("bean");
    }

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rank_view)
    ZBRankView rankView;

    @Override
    public void initView(Bundle bundle) {
        setTitleName("众包首页");
        // The title bar starts fully transparent; the scroll listener below fades it in.
        getTitleView().getBG().setAlpha(0f);

        findViews();

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Alpha rises linearly over the first 500 pixels of scroll and then stays at 1, e.g.
            // scrollY 250 gives 0.5 and scrollY 800 gives 1.
            float alpha = scrollY <= 500 ? scrollY / 500f : 1f;
            VarietyUtil.setViewAlpha(getTitleView().getBG(), alpha);
        });
    }

    @Override
    public void initData() {
        if (bean != null) {
            rankView.refresh(null);
            nameTV.setText(bean.name);
            gradeTV.setText(bean.grade);
            // The cast applies to totalIncome before the division, so this is float division and
            // the cents survive, e.g. 12345 becomes 123.45.
            float money = (float) bean.totalIncome / 100;
            totalMoneyTV.setText("￥ " + NumberUtil.doubleFormat(money));
            // commission is multiplied by 100 before formatting, e.g. 0.05 becomes 5 and is shown
            // with a percent sign.
            commissionTV.setText(NumberUtil.doubleFormat(bean.commission * 100) + "%");
            gradeScoreTV.setText(NumberUtil.doubleFormat(bean.integral) + "/" + NumberUtil.doubleFormat(bean.gradeIntegral) + "");
            teamNumTV.setVisibility(bean.teamNum == 0 ? View.INVISIBLE : View.VISIBLE);
            teamNumTV.setText(bean.teamNum + "人");
            // Concatenating with "" passes a String, because setText with a plain int would be
            // read as a string resource id.
            billNumTV.setText(bean.signingNum + "");
            VarietyUtil.setImage(this, bean.avatar, headIV, R.mipmap.icon_head_default);
            // Only work == 1 gets the working colors; every other value, including 0, gets the
            // grey resting style.
            if (bean.work == 1) {
                statusBgLL.getDelegate().setBackgroundColor(Color.parseColor("#8ED2D1"));
                statusPointTV.getDelegate().setBackgroundColor(Color.parseColor("#049b98"));
                statusTV.setTextColor(Color.parseColor("#049b98"));
                statusTV.setText("工作中");
            } else {
                statusBgLL.getDelegate().setBackgroundColor(Color.parseColor("#BFBFBF"));
                statusPointTV.getDelegate().setBackgroundColor(Color.parseColor("#999999"));
                statusTV.setTextColor(Color.parseColor("#666666"));
                statusTV.setText("休息中");
            }
            // Both branches only set colors on the delegates, and init runs once afterwards for
            // either branch.
            statusPointTV.getDelegate().init();
            statusBgLL.getDelegate().init();
        }
    }

    private TextView nameTV;
    private TextView gradeTV;
    private TextView teamNumTV;
    private TextView statusTV;
    private RadiusTextView statusPointTV;
    private TextView totalMoneyTV;
    private RadiusLinearLayout statusBgLL;
    private TextView commissionTV;
    private TextView gradeScoreTV;
    private TextView billNumTV;
    private ImageView headIV;

    /**
     * Must run before initData, because these fields have no binding and stay null until looked up
     * here.
     */
    private void findViews() {
        nameTV = (TextView) findViewById(R.id.name_tv);
        gradeTV = (TextView) findViewById(R.id.grade_tv);
        totalMoneyTV = (TextView) findViewById(R.id.total_money_tv);
        commissionTV = (TextView) findViewById(R.id.commission_tv);
        gradeScoreTV = (TextView) findViewById(R.id.grade_score_tv);
        teamNumTV = (TextView) findViewById(R.id.team_num_tv);

        statusBgLL = (RadiusLinearLayout) findViewById(R.id.status_bg_ll);
        statusTV = (TextView) findViewById(R.id.status_tv);
        statusPointTV = (RadiusTextView) findViewById(R.id.status_point_tv);
        billNumTV = (TextView) findViewById(R.id.bill_num_tv);
        headIV = (ImageView) findViewById(R.id.head_iv);
    }

    /**
     * Each id here fires only if ZBHomeActivity_ViewBinding also attaches a listener to it; the
     * switch below selects the target screen by the clicked view's id.
     */
    @OnClick({R.id.search_iv, R.id.team_ll, R.id.invite_tv, R.id.truth_tv, R.id.strategy_tv, R.id.train_tv, R.id.task_center_tv, R.id.earn_detail_tv,
            R.id.level_ll, R.id.task_ll, R.id.discount_ll, R.id.sign_order_tv, R.id.house_discount_ll, R.id.comment_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                ZBSearchActivity.show(mActivity);
                break;
            case R.id.earn_detail_tv:
                // Falls back to 0 when no bean was passed, so the earnings screen still opens.
                ZBEarnTotalActivity.show(this, bean == null ? 0 : bean.totalIncome);
                break;
            case R.id.truth_tv:
                TrustHomeActivity.show(this, true);
                break;
            case R.id.train_tv:
                ZBGreenHandActivity.show(this, true);
                break;
            case R.id.strategy_tv:
                // Opens a preview of a single bundled image, starting at index 0.
                VarietyUtil.showPreviewImg(this, 0, VarietyUtil.getImageInfoList(R.mipmap.icon_zb_strategy));
                break;
            case R.id.level_ll:
                ZBLevelActivity.show(this);
                break;
            case R.id.task_center_tv:
                ZBTaskCenterActivity.show(this);
                break;
            case R.id.team_ll:
                ZBTeamActivity.show(this);
                break;
            case R.id.invite_tv:
                ZBInviteActivity.show(this);
                break;
            case R.id.task_ll:
                ZBTaskListActivity.show(this);
                break;
            case R.id.discount_ll:
                ZBCommissionRatioActivity.show(this);
                break;
            case R.id.sign_order_tv:
                ZBSignOrderActivity.show(this);
                break;
            case R.id.house_discount_ll:
                ZBDiscountActivity.show(this);
                break;
            case R.id.comment_ll:
                ZBCommentActivity.show(this);
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_home;
    }
}
