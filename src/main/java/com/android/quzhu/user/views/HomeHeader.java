/*
 * Home-screen header that holds the banner carousel, four shortcut entries, and the recommend,
 * reliable and news sections found in its layout. refreshData calls each section's refresh and
 * loads the banner through activityTask; these requests run independently, with no order between
 * them. The banner's click delegate reads from list, which activityTask fills, so a tap before the
 * first successful load does nothing.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.quzhu.user.R;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.CommonBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.home.HouseListActivity;
import com.android.quzhu.user.ui.home.TrustHomeActivity;
import com.android.quzhu.user.ui.hotel.JDHomeActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，banner部分
 */
public class HomeHeader extends LinearLayout implements View.OnClickListener {
    private BGABanner banner;

    /**
     * The last banner response. Its order matches the banner images because both are built from
     * the same response in one pass, so a banner position indexes straight into it.
     */
    private List<CommonBean> list;
    private HomeFragmentRecommendView recommendView;
    private HomeFragmentReliableView reliableView;
    private HomeFragmentNewsView newsView;

    public HomeHeader(Context context) {
        super(context);
        init();
    }

    public HomeHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_home_fragment, this);
        banner = findViewById(R.id.pointBanner);
        findViewById(R.id.hotel_ll).setOnClickListener(this);
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        recommendView = findViewById(R.id.recommend_view);
        reliableView = findViewById(R.id.reliable_view);
        newsView = findViewById(R.id.news_view);
        banner.setDelegate((banner, itemView, model, position) -> {
            // This also covers the empty response, where the banner shows a single placeholder
            // page but list holds nothing.
            if (list == null || list.size() < 1)
                return;
            CommonBean bean = list.get(position);
            // wxUrl "0" opens the app's detail page for the bean's id with the user's phone and
            // token, and "1" opens htmlUrl. Any other value does nothing.
            if (bean.wxUrl.equals("0")) {
                String url = Constants.shareUrl + "detail?" + "id" + "=" + bean.id + "&phone=" + UserInfo.getPhone() + "&flag=app" + "&token=" + UserInfo.getToken();
                WebViewActivity.show(VarietyUtil.getActivity(getContext()), url);
            } else if (bean.wxUrl.equals("1")) {
                if (bean.token) {
                    // Picks the separator by whether htmlUrl already has a query: page gives
                    // page?token= plus the token, and page?a=1 gives page?a=1&token= plus the
                    // token.
                    String token = bean.htmlUrl.contains("?") ? "&" : "?";
                    WebViewActivity.show(VarietyUtil.getActivity(getContext()), bean.htmlUrl + token + "token=" +
                            UserInfo.getToken());
                } else {
                    WebViewActivity.show(VarietyUtil.getActivity(getContext()), bean.htmlUrl);
                }
            }
        });
        // Each page loads its URL string, with icon_ads_default as the fallback image.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position)
                -> VarietyUtil.setImage(VarietyUtil.getActivity(getContext()), model, itemView, R.mipmap.icon_ads_default));

    }

    public void refreshData() {
        recommendView.refresh();
        reliableView.refresh();
        newsView.refresh();
        activityTask();
    }

    //首页轮播图
    private void activityTask() {
        OkGo.<List<CommonBean>>post(NewsApi.activity())
                .tag(this)
                .execute(new DialogCallback<List<CommonBean>>((Activity) getContext(), false) {
                    @Override
                    public void handleSuccess(List<CommonBean> response) {
                        list = response;
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++)
                            images.add(response.get(i).imageUrl);
                        // With no activities the banner still gets one page, made from an
                        // empty-string entry.
                        if (images.size() < 1)
                            images.add("");
                        banner.setData(images, null);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // hotel_ll opens JDHomeActivity, and layout1 and layout2 open HouseListActivity for
        // DOZEN_RENT and JOINT_RENT.
        switch (v.getId()) {
            case R.id.hotel_ll:
                JDHomeActivity.show((Activity) getContext());
                break;
            case R.id.layout1:
                HouseListActivity.show(VarietyUtil.getActivity(getContext()), "DOZEN_RENT");
                break;
            case R.id.layout2:
                HouseListActivity.show(VarietyUtil.getActivity(getContext()), "JOINT_RENT");
                break;
            case R.id.layout3:
                // The trust entry needs a logged-in user; otherwise it calls
                // VarietyUtil.unLoginDialog and stops.
                if (!UserInfo.isLogin()) {
                    VarietyUtil.unLoginDialog(VarietyUtil.getActivity(getContext()), null);
                    return;
                }
                TrustHomeActivity.show((Activity) getContext());
                break;
        }
    }

}
