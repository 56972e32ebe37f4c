/*
 * Home-screen news list: a vertical RecyclerView that starts hidden and appears only once refresh
 * fetches a non-empty list from NewsApi.homeIssue. Each row shows title, summary, time and image,
 * and its detail button opens a WebViewActivity on a URL built from the item id and the user's
 * token. The more button opens QuzuIssueActivity. The hosting context must be an Activity, because
 * the click handlers and the request callback cast it.
 */
package com.android.quzhu.user.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.IssueNewsBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.ui.home.QuzuIssueActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣租头条
 */
public class HomeFragmentNewsView extends LinearLayout {

    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private View rootView;

    public HomeFragmentNewsView(Context context) {
        super(context);
        init();
    }

    public HomeFragmentNewsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // inflate with a root to attach to returns that root, so rootView is this view itself, and
        // hiding it hides the whole section.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_news_home_fragment, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        findViewById(R.id.more_iv).setOnClickListener(view -> QuzuIssueActivity.show((Activity) getContext()));
        adapter = new CommonAdapter<IssueNewsBean>(getContext(), R.layout.item_quzu_issue, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, IssueNewsBean item, int position) {
                holder.setText(R.id.title_tv, item.title);
                holder.setText(R.id.content_tv, item.summary);
                holder.setText(R.id.time_tv, item.times);
                VarietyUtil.setImage(getContext(), item.imageUrl, holder.getView(R.id.image), R.mipmap.icon_qy_image_default);
                holder.setOnClickListener(R.id.detail_tv, view -> {
                    // For id 42 the suffix is detail?id=42&flag=app&token= followed by the current
                    // token, appended to Constants.shareUrl.
                    String url = Constants.shareUrl + "detail?" + "id" + "=" + item.id + "&flag=app" + "&token=" + UserInfo.getToken();
                    WebViewActivity.show((Activity) getContext(), url);
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Stays hidden until a non-empty response arrives in refresh.
        rootView.setVisibility(GONE);
    }

    public void refresh() {
        // Tagged with this view so OkGo can cancel the request by tag.
        OkGo.<List<IssueNewsBean>>post(NewsApi.homeIssue())
                .tag(this)
                .execute(new DialogCallback<List<IssueNewsBean>>((Activity) getContext(), false) {
                    @Override
                    public void handleSuccess(List<IssueNewsBean> response) {
                        // An empty result changes nothing: a view that was never filled stays
                        // hidden, and one already shown keeps its previous rows.
                        if (response.size() > 0) {
                            adapter.setData(response);
                            rootView.setVisibility(VISIBLE);
                        }
                    }
                });
    }

}
