/*
 * Shows the user's points level: a seek bar and text fields filled from one grade request, above
 * two tabs (points rules and points detail) paged by a ViewPager. initView looks up the plain
 * TextViews, builds the tab titles and fragments in matching order, and wires the tab and swipe
 * listeners to one shared caption. initData then posts the grade request, and its success callback
 * writes the scores and the score range into those views.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.undertake.beans.ZBGradeBean;
import com.android.quzhu.user.ui.undertake.fragments.ZBLevelDetailFragment;
import com.android.quzhu.user.ui.undertake.fragments.ZBLevelRuleFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.util.ArrayList;

/*******************************************************************************
 * 【接单-接单等级】【我的等级】
 *
 */
public class ZBLevelActivity extends BaseActivity {

    /**
     * Bound by the generated ZBLevelActivity_ViewBinding, which throws if any of these four ids is
     * missing from the layout.
     */
    @BindView(R.id.seekbar_isl)
    IndicatorStayLayout seekBarISL;
    @BindView(R.id.seekbar)
    IndicatorSeekBar seekBar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * These TextViews are not bound by annotation; findViews fills them by id, so it must run
     * before any of them is used, including in the grade callback.
     */
    private TextView currScoreTV;
    private TextView needScoreTV;
    private TextView getScoreTV;
    private TextView seekLevelTV;
    private TextView tabScoreTV;
    private TextView startScoreTV;
    private TextView endScoreTV;
    private TextView levelTV;
    private TextView levelScoreTV;

    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabVPAdapter adapter;

    /**
     * Starts the screen with an empty extras bundle; nothing needs to be passed because all shown
     * data comes from the grade request.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBLevelActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getTitleView().setBgTransparent();
        // Must come before the setText below, which would otherwise hit a null seekLevelTV.
        findViews();
        seekLevelTV.setText("高级大猪");
        // Titles and fragments are added in the same order, so index 0 is the rules page and index
        // 1 the detail page; the caption listeners below rely on that index.
        mTitles.add("积分规则");
        mTitles.add("积分明细");
        fragments.add(ZBLevelRuleFragment.getInstance());
        fragments.add(ZBLevelDetailFragment.getInstance());
        adapter = new TabVPAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // With two pages the limit is 2, so both fragments stay attached and are not rebuilt when
        // switching tabs.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewpager);

        // Tap selection and swipe selection are reported by separate listeners, so both set the
        // same caption: position 0 gives the rules caption, any other position the detail caption.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabScoreTV.setText(position == 0 ? "完成任务即可获得对应积分" : "完成任务获得的积分");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabScoreTV.setText(position == 0 ? "完成任务即可获得对应积分" : "完成任务获得的积分");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Returning false leaves touches unconsumed, so the click binding on this view still
        // fires.
        findViewById(R.id.empty_tv).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void findViews() {
        currScoreTV = (TextView) findViewById(R.id.curr_score_tv);
        needScoreTV = (TextView) findViewById(R.id.need_score_tv);
        getScoreTV = (TextView) findViewById(R.id.get_score_tv);
        seekLevelTV = (TextView) findViewById(R.id.level_tv);
        tabScoreTV = (TextView) findViewById(R.id.tab_score_tv);
        startScoreTV = (TextView) findViewById(R.id.start_score_tv);
        endScoreTV = (TextView) findViewById(R.id.end_score_tv);
        // Same id as seekLevelTV, so both fields refer to one view and the grade text from the
        // server replaces the placeholder set in initView.
        levelTV = (TextView) findViewById(R.id.level_tv);
        levelScoreTV = (TextView) findViewById(R.id.level_score_tv);
    }

    @OnClick(R.id.empty_tv)
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void initData() {
        getGradeTask();
    }

    /**
     * Posts the grade request; on success the scores go into the text fields and the seek bar
     * range is set from the level's start and end scores.
     */
    private void getGradeTask() {
        OkGo.<ZBGradeBean>post(ZbApi.getGrade())
                .execute(new DialogCallback<ZBGradeBean>(this, false) {
                    @Override
                    public void handleSuccess(ZBGradeBean bean) {
                        // A null body leaves all placeholders untouched.
                        if (bean == null) return;
                        currScoreTV.setText("" + bean.currentIntegral);
                        needScoreTV.setText("" + bean.forPoints);
                        getScoreTV.setText("" + bean.upgradeIntegral);
                        startScoreTV.setText(bean.statrScore + "");
                        endScoreTV.setText(bean.endScore + "");
                        levelScoreTV.setText("" + bean.currentIntegral);
                        levelTV.setText(bean.grade);
                        // Example: start 100, end 500 and current 260 give a bar spanning 100 to
                        // 500 with the thumb at 260.
                        seekBar.setMax(bean.endScore);
                        seekBar.setMin(bean.statrScore);
                        seekBar.setProgress(bean.currentIntegral);
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_level;
    }
}
