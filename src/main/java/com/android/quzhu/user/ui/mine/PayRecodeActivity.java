/*
 * Shows income and expense records for one month in two tabs, with a header showing the chosen
 * month and that month's total. Choosing a month in DayMonthDialog tells the visible
 * PayRecodeFragment to reload for a "year-MM" string. A RecodeEvent received on the event bus then
 * writes the month and total into the header. Each tab keeps its last total in getPrice or
 * setPrice, so switching tabs puts back that tab's figure without a new request.
 */
package com.android.quzhu.user.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.TabVPAdapter;
import com.android.quzhu.user.ui.mine.event.RecodeEvent;
import com.android.quzhu.user.ui.mine.fragment.PayRecodeFragment;
import com.android.quzhu.user.ui.mine.views.DayMonthDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lib.common.base.BaseActivity;
import com.lib.common.utils.TimeUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PayRecodeActivity extends BaseActivity {
    @BindView(R.id.intro_tv)
    TextView introTV;
    @BindView(R.id.time_tv)
    TextView timeTV;
    @BindView(R.id.price_tv)
    TextView priceTV;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private TabVPAdapter adapter;
    private DayMonthDialog timeDialog;
    /**
     * getPrice is the income tab's last total and setPrice the expense tab's; both show "0" until
     * a RecodeEvent sets them.
     */
    private String getPrice = "0";
    private String setPrice = "0";

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, PayRecodeActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    private ArrayList<String> mTitles=new ArrayList<>();
    private ArrayList<Fragment> fragments=new ArrayList<>();


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("收支记录");
        mTitles.add("收入");
        mTitles.add("支出");
        // Index 0 is income and 1 is expense, matching the titles above and every position==0
        // check below.
        fragments.add(PayRecodeFragment.getInstance(0));
        fragments.add(PayRecodeFragment.getInstance(1));
        timeTV.setText(TimeUtil.getYear()+"-"+TimeUtil.getMonth());

        adapter=new TabVPAdapter(getSupportFragmentManager(),fragments,mTitles);
        viewpager.setAdapter(adapter);
        // With two pages, a limit equal to the tab count keeps both fragments alive, so the cast
        // and refreshData call in the dialog callback always reach a created fragment.
        viewpager.setOffscreenPageLimit(mTitles.size());
        adapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewpager);

        timeDialog = new DayMonthDialog(this);
        timeDialog.setChooseCallback((year, month) -> {
            // Pads a one-digit month so the key has a fixed width: month "3" becomes "03", while
            // "11" is left as is.
            if (month.length()==1){
                month = "0"+month;
            }
            timeTV.setText(year+"-"+month);
            // Only the displayed total is reset here; the cached total for the tab stays until the
            // fragment's next RecodeEvent.
            priceTV.setText("0");
            introTV.setText(viewpager.getCurrentItem()==0?"月总收入：":"月总支出：");
            ((PayRecodeFragment)fragments.get(viewpager.getCurrentItem())).refreshData(year+"-"+month);
        });

        // A swipe reaches onPageSelected and a tab tap reaches onTabSelect; both write the same
        // label and cached total, so the header matches the tab either way.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                introTV.setText(position==0?"月总收入：":"月总支出：");
                priceTV.setText(position==0?getPrice:setPrice);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                introTV.setText(position==0?"月总收入：":"月总支出：");
                priceTV.setText(position==0?getPrice:setPrice);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.time_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_iv:
                timeDialog.show();
                break;
        }
    }

    @Subscribe
    public void amountEvent(RecodeEvent event){
        // The total is filed under whichever tab is showing when the event arrives.
        if (viewpager.getCurrentItem()==0){
            getPrice = event.price;
        }
        else{
            setPrice = event.price;
        }
        // The header month is taken from the event, so it shows the month the fragment reports.
        timeTV.setText(event.time);
        priceTV.setText(event.price);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mine_pay_recode;
    }
}
