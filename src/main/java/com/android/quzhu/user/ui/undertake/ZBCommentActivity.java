/*
 * Screen that lists comments under a header about the person being rated. initData posts once for
 * the header: name, counts, praise rate, avatar, and a work status drawn with one of two color
 * schemes. The base list class calls getData with each page number; getData rewrites the shared
 * listParams and posts it as JSON. Each returned item is drawn as a name, a time and a read-only
 * rating row. The base class's empty status is refreshed each time a page request finishes.
 */
package com.android.quzhu.user.ui.undertake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.ZbApi;
import com.android.quzhu.user.beans.ValueBean;
import com.android.quzhu.user.beans.params.CommonParams;
import com.android.quzhu.user.beans.params.ListParams;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.BaseListActivity;
import com.android.quzhu.user.ui.undertake.beans.ZBCommentHeadBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.FivePigsView;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.google.gson.Gson;
import com.lib.common.utils.NumberUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

/**
 * 功能： 评论列表页面
 */
public class ZBCommentActivity extends BaseListActivity<ValueBean> {
    /**
     * These three views are bound by the view binding class, while findViews looks up the header
     * text views by hand.
     */
    @BindView(R.id.status_point_tv)
    RadiusTextView statusPointTV;
    @BindView(R.id.status_bg_ll)
    RadiusLinearLayout statusBgLL;
    @BindView(R.id.head_iv)
    ImageView headIV;

    /**
     * Reused for every page request; only index and data are set on it here.
     */
    private ListParams listParams = new ListParams<>();
    private TextView nameTV, statusTV, totalTV, goodTV, rateTV;

    /**
     * Opens the screen with an empty extras bundle; it needs no arguments.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, ZBCommentActivity.class);
        Bundle b = new Bundle();
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedState) {
        // The base class initializes first; findViews then fills the header fields that
        // getHeadTask writes to.
        super.initView(savedState);
        getTitleView().setBgTransparent();
        setTitleName("评论");
        findViews();
    }

    @Override
    protected void getData(int page) {
        // A new CommonParams is attached on each call, so a request for page 2 sends index 2 with
        // a freshly built data object.
        listParams.index = page;
        listParams.data = new CommonParams();
        getCommentTask();
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_zb_comment;
    }

    @Override
    protected void itemConvert(ViewHolder h, ValueBean d, int i) {
        h.setText(R.id.name_tv, d.name);
        h.setText(R.id.time_tv, d.times);

        // Rows are recycled, so clickability is turned off each time a row is bound.
        FivePigsView fivePigsView = h.getView(R.id.fp_view);
        fivePigsView.setValue(d.nums);
        fivePigsView.setCanClick(false);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zb_comment;
    }

    @Override
    public void initData() {
        getHeadTask();
    }

    /**
     * 顶部数据
     */
    private void getHeadTask() {
        OkGo.<ZBCommentHeadBean>post(ZbApi.comment())
                .execute(new DialogCallback<ZBCommentHeadBean>(mActivity, false) {
                    @Override
                    public void handleSuccess(ZBCommentHeadBean bean) {
                        if (bean != null) {
                            nameTV.setText(bean.name);
                            totalTV.setText(bean.total + "");
                            goodTV.setText(bean.praiseNum + "");
                            // The rate is converted to a Double and then turned into percentage
                            // text by NumberUtil.
                            rateTV.setText(NumberUtil.percentFormat(Double.valueOf(bean.praiseRate)));

                            VarietyUtil.setImage(mActivity, bean.avatar, headIV, R.mipmap.icon_head_default);
                            // Only isWork equal to 1 counts as working. Any other value, including
                            // 0, takes the resting colors and the 休息中 label.
                            if (bean.isWork == 1) {
                                statusBgLL.getDelegate().setBackgroundColor(Color.parseColor("#8ED2D1"));
                                statusPointTV.getDelegate().setBackgroundColor(Color.parseColor("#049B98"));
                                statusTV.setTextColor(Color.parseColor("#049B98"));

                                // init is called on both delegates after their colors change, as
                                // on the resting branch, so the new settings take effect.
                                statusBgLL.getDelegate().init();
                                statusPointTV.getDelegate().init();
                                statusTV.setText("工作中");
                            } else {
                                statusBgLL.getDelegate().setBackgroundColor(Color.parseColor("#BFBFBF"));
                                statusPointTV.getDelegate().setBackgroundColor(mActivity.getResources().getColor(R.color.color_999999));
                                statusTV.setTextColor(Color.parseColor("#666666"));

                                statusBgLL.getDelegate().init();
                                statusPointTV.getDelegate().init();
                                statusTV.setText("休息中");
                            }
                        }
                    }
                });
    }

    /**
     * 列表数据
     */
    private void getCommentTask() {
        // Serialized after getData has set index and data, so the body carries the requested page.
        String s = new Gson().toJson(listParams);
        OkGo.<ArrayList<ValueBean>>post(ZbApi.commentPage())
                .upJson(s)
                .execute(new DialogCallback<ArrayList<ValueBean>>(mActivity, false) {
                    @Override
                    public void handleSuccess(ArrayList<ValueBean> response) {
                        ZBCommentActivity.this.setData(response);
                    }

                    @Override
                    public void onFinish() {
                        ZBCommentActivity.this.setEmptyStatus();
                    }
                });
    }

    /**
     * Called from initView after super.initView, so the layout is already set when these lookups
     * run.
     */
    private void findViews() {
        nameTV = findViewById(R.id.name_tv);
        statusTV = findViewById(R.id.status_tv);
        totalTV = findViewById(R.id.total_tv);
        goodTV = findViewById(R.id.good_tv);
        rateTV = findViewById(R.id.rate_tv);
    }
}
