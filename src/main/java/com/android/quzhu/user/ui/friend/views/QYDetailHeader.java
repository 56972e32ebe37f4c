/*
 * Header for a post's detail screen. setValue fills the name, text, time, praise count, a
 * three-column image grid and the red-packet icon, and stores the bean that the click handlers
 * need. The comment button opens a QYInput whose sent text is passed on to the listener set
 * through setSendListener. The praise button posts a like request and updates the count from the
 * server's reply. Clicks do nothing until setValue has supplied a bean.
 */
package com.android.quzhu.user.ui.friend.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.api.MesgApi;
import com.android.quzhu.user.beans.DetailBean;
import com.android.quzhu.user.net.ok.DialogCallback;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QYDetailHeader extends LinearLayout implements View.OnClickListener {
    private RecyclerView photoRV;
    private CommonAdapter photoAdapter;
    private QYInput qyInput;
    private QYInput.OnSendListener sendListener;
    private QYRecordsBean bean;
    private TextView nameTV, contentTV, timeTV, praiseTV;
    private ImageView iv_icon, iv_red_package;

    public QYDetailHeader(Context context) {
        super(context);
        init();
    }

    public QYDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setValue(QYRecordsBean bean) {
        // Both guards make the call a no-op for a null bean or before init has built the adapter;
        // only a bean that passes is kept for the click handlers.
        if (bean == null) return;
        if (photoAdapter == null) return;
        this.bean = bean;
        photoAdapter.setData(bean.articleImgS);
        nameTV.setText(bean.nickname);
        contentTV.setText(bean.content);
        timeTV.setText(bean.time);
        praiseTV.setText("" + bean.praiseCount);
        // Only the type "ARTICLE" hides the red-packet icon; any other type shows it.
        iv_red_package.setVisibility(bean.type.equals("ARTICLE") ? GONE : VISIBLE);
        VarietyUtil.setImage(getContext(), R.mipmap.article_red_package, iv_red_package);
        VarietyUtil.setImage(getContext(), bean.funUserPortrait, iv_icon, R.mipmap.icon_head_default);

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_qy_detail, this);
        photoRV = (RecyclerView) findViewById(R.id.photo_rv);
        findViewById(R.id.comment_tv).setOnClickListener(this);
        findViewById(R.id.praise_iv).setOnClickListener(this);
        nameTV = findViewById(R.id.name_tv);
        contentTV = findViewById(R.id.content_tv);
        timeTV = findViewById(R.id.time_tv);
        praiseTV = findViewById(R.id.praise_tv);
        iv_red_package = findViewById(R.id.iv_red_package);
        iv_icon = findViewById(R.id.iv_icon);
        // QYInput needs an Activity, so this header must be inflated with an Activity context.
        qyInput = new QYInput((Activity) getContext());
        qyInput.setSendListener(content -> {
            // The lambda reads the field at send time, so a listener set after construction is
            // still used, and with none set the text is dropped.
            if(sendListener!=null){
                sendListener.onSend(content);
            }
        });
        StaggeredGridLayoutManager gridLayoutManager;
        // Photos are laid out three per row in a vertical staggered grid.
        photoRV.setLayoutManager(gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        photoRV.setAdapter(photoAdapter = new CommonAdapter<String>(getContext(), R.layout.item_image_common, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                VarietyUtil.setImage(getContext(), url, (ImageView) holder.getView(R.id.image), R.mipmap.icon_qy_image_default);
            }
        });
        photoAdapter.setOnItemClickListener((view, holder, position) ->
                VarietyUtil.showPreviewImg(VarietyUtil.getActivity(getContext()), position, VarietyUtil.getImageInfoList(bean.articleImgX)));
    }


    public void setSendListener(QYInput.OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onClick(View view) {
        // Comment and praise both depend on the bean from setValue, so taps before that are
        // ignored.
        if (bean==null) return;
        switch (view.getId()) {
            case R.id.comment_tv:
                qyInput.showInput();
                break;
            case R.id.praise_iv://点赞
                praiseTask();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the post's id; the reply's isLike picks the liked or unliked toast, and its num
     * replaces the shown praise count.
     */
    private void praiseTask(){
        Map params = new HashMap();
        params.put("id",bean.id);
        String json = new Gson().toJson(params);
        OkGo.<DetailBean>post(MesgApi.setLike())
                .upJson(json)
                .execute(new DialogCallback<DetailBean>(VarietyUtil.getActivity(getContext())) {
                    @Override
                    public void handleSuccess(DetailBean detailBean) {
                        if(detailBean != null) {
                            VarietyUtil.showToast(detailBean.isLike ? "点赞成功" : "取消点赞成功");
                            praiseTV.setText(""+detailBean.num);
                        }
                    }
                });
    }
}
