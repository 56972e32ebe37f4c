/*
 * Shows one roommate post, fetched by the id passed through show(), with its author, its counts
 * and a three-column image grid. getExtras reads the id, initView finds the views and builds an
 * empty adapter, and initData posts the id. On success the bean is stored and setValue copies it
 * into the views and the grid. A tap on the avatar opens the author's profile, a tap on share offers
 * the post to share, and a tap on the praise icon sends a praise request whose reply updates the count.
 */
package com.android.quzhu.user.ui.chum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.NewsApi;
import com.android.quzhu.user.beans.ChumTopicBean;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.QYFInfoActivity;
import com.android.quzhu.user.utils.Constants;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.views.ShareDialog;
import com.lib.common.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;

public class SYDetailActivity extends BaseActivity {

    private ImageView sexIV;
    private TextView nameTV;//昵称
    private TextView timeTV;//发布时间
    private TextView titleTV;//标题
    private TextView contentTV;//描述
    private TextView sexTV;//室友性别
    private TextView locationTV;//区域
    private TextView priceTV;//价格
    private TextView reviewTV;//浏览
    private TextView shareTV;//分享
    private TextView praiseTV;//点赞
    private ImageView headIV;//头像
    private ImageView roomSexIV;//室友性别

    /**
     * Post id from the intent extras, used only for the detail request.
     */
    private String id;
    /**
     * Null until the detail request succeeds. The click handlers and setValue do nothing while it
     * is null.
     */
    private ChumTopicBean bean;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    private ShareDialog shareDialog;

    public static void show(Activity mActivity, String id) {
        Intent intent = new Intent(mActivity, SYDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extras) {
        id = extras.getString("id");
    }

    private void findViews() {
        sexIV = findViewById(R.id.sex_iv);
        nameTV = findViewById(R.id.name_tv);
        timeTV = findViewById(R.id.time_tv);
        titleTV = findViewById(R.id.title_tv);
        contentTV = findViewById(R.id.content_tv);
        sexTV = findViewById(R.id.sex_tv);
        locationTV = findViewById(R.id.location_tv);
        priceTV = findViewById(R.id.price_tv);
        reviewTV = findViewById(R.id.review_tv);
        shareTV = findViewById(R.id.share_tv);
        praiseTV = findViewById(R.id.praise_tv);
        headIV = findViewById(R.id.head_iv);
        roomSexIV = findViewById(R.id.room_sex_iv);
    }

    /**
     * Needs findViews and the adapter from initView to have run, because it writes into those
     * fields.
     */
    private void setValue() {
        if (bean != null) {
            nameTV.setText(bean.userName);
            timeTV.setText(bean.time);
            titleTV.setText(bean.title);
            contentTV.setText(bean.claimDescription);
            locationTV.setText(bean.areaCodeName);
            priceTV.setText(VarietyUtil.getPrice(bean.minMoney, bean.maxMoney));
            // Appending "" turns each count into a String before it goes to setText.
            reviewTV.setText(bean.browse + "");
            shareTV.setText(bean.share + "");
            praiseTV.setText(bean.likeNum + "");
            VarietyUtil.setImage(mActivity, bean.image, headIV, R.mipmap.icon_head_default);
            VarietyUtil.setSexIV(sexIV, bean.sex);
            VarietyUtil.setSexIV(roomSexIV, bean.roommateSex);
            sexTV.setText(VarietyUtil.getSexName(bean.roommateSex));
            adapter.setData(Arrays.asList(bean.images));
        }
    }

    @OnClick({R.id.share_iv, R.id.praise_iv, R.id.head_iv})
    public void onClick(View view) {
        // This local id hides the post id field, so in this method it holds the tapped view's id.
        int id = view.getId();
        if (id == R.id.head_iv) {
            if (bean != null) QYFInfoActivity.show(mActivity, bean.userId, false);
        } else if (id == R.id.praise_iv) {
            // Praise uses the id carried in the loaded bean, not the one from the intent.
            if (bean != null) praiseTask(bean.id);
        } else if (id == R.id.share_iv) {
            if (bean == null) {
                showToast("数据有误，分享失败");
                return;
            }
            shareDialog.setValue(bean.title, bean.claimDescription, bean.images.length > 0 ? bean.images[0] : "", Constants.shareUrl + "roommateDetail?id=" + bean.id);
            shareDialog.show();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName("详情");
        shareDialog = new ShareDialog(this);
        findViews();

        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new CommonAdapter<String>(this, R.layout.item_image, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String path, int position) {
                ImageView girdIV = holder.getView(R.id.image);
                VarietyUtil.setImage(mActivity, path, girdIV);
            }
        };
        adapter.setOnItemClickListener((view, holder, position) -> {
            // A new copy of the adapter data is built so the preview gets its own ArrayList, and
            // position is the tapped index in that list.
            ArrayList<String> images = new ArrayList<>();
            images.addAll(adapter.getDatas());
            VarietyUtil.showPreviewImg(this, position, VarietyUtil.getImageInfoList(images));
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The body is a one-field JSON object holding the post id, for example {"id":"42"} for id
        // 42.
        String str = "{\"id\":\"" + id + "\"}";
        // The request is tagged with this activity so it can be cancelled by that tag.
        OkGo.<ChumTopicBean>post(NewsApi.detail())
                .tag(this)
                .upJson(str)
                .execute(new DialogCallback<ChumTopicBean>(this) {
                    @Override
                    public void handleSuccess(ChumTopicBean bean1) {
                        bean = bean1;

                        setValue();
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sy_detail;
    }

    private void praiseTask(String id) {
        // A user who is not logged in only sees the need_login toast, and no request is sent.
        if (!UserInfo.isLogin()) {
            showToast(getString(R.string.need_login));
            return;
        }
        String str = "{\"id\":\"" + id + "\"}";
        OkGo.<DetailBean>post(NewsApi.praise())
                .tag(this)
                .upJson(str)
                .execute(new DialogCallback<DetailBean>(this) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        // The count shown is the num returned by the server, not a local
                        // increment.
                        praiseTV.setText(detailBean.num + "");
                    }
                });
    }
}
