/*
 * Binds feed posts to a RecyclerView through BaseMultiItemQuickAdapter, using a photo-post layout
 * for item type 1 and a red-package layout for type 2. convert fills the type-specific part first,
 * then the shared author header, like count, delete button and comment block. Each bind builds
 * fresh nested adapters for the photo grid and the comment list. Image taps, likes, deletions and
 * red-package taps are not handled here: they are forwarded to the OnClickImageListener given to
 * setListener, together with the row's adapter position at the moment of the click.
 */
package com.android.quzhu.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.beans.UserInfo;
import com.android.quzhu.user.ui.friend.QYFInfoActivity;
import com.android.quzhu.user.ui.friend.beans.QYDiscussBean;
import com.android.quzhu.user.ui.friend.beans.QYRecordsBean;
import com.android.quzhu.user.utils.VarietyUtil;
import com.android.quzhu.user.widgets.PraiseTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseMultiItemQuickAdapter<QYRecordsBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so these hold only the nested adapters of the row bound most
     * recently.
     */
    private CommonAdapter<QYDiscussBean> commentAdapter;
    private CommonAdapter<String> photoAdapter;
    private OnClickImageListener listener;

    /**
     * When false, the delete button stays hidden even on the current user's own posts;
     * setShowDelete does not refresh rows that are already bound.
     */
    private boolean isShowDelete = false;

    public ArticleAdapter(List<QYRecordsBean> data) {
        super(data);
        // Type code 1 maps to the photo-post layout and 2 to the red-package layout; each record
        // reports its code through the library's multi-item contract.
        addItemType(1, R.layout.item_qy_comment_fragment);
        addItemType(2, R.layout.item_red_package);
    }

    public ArticleAdapter(List<QYRecordsBean> data,boolean isShowDelete) {
        super(data);
        this.isShowDelete = isShowDelete;
        addItemType(1, R.layout.item_qy_comment_fragment);
        addItemType(2, R.layout.item_red_package);
    }

    public interface OnClickImageListener {
        void showPreviewImg(int position, List<String> photoX);

        void removeArticle(int position);

        void like(String id, int position);

        void lookRedPackage(int position, View imageView);
    }


    public void setListener(OnClickImageListener listener) {
        this.listener = listener;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, QYRecordsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                RecyclerView photoRV = helper.getView(R.id.rv_photo);
                initPhotoRV(photoRV, item.articleImgS, item.articleImgX);
                break;
            case 2:
                ImageView imageView = helper.getView(R.id.iv_red_package);

                VarietyUtil.setImage(mContext, R.mipmap.article_red_package, imageView);
                // Reads getAdapterPosition when the tap happens rather than capturing a bind-time
                // position, so the reported index follows the row after items above it are
                // inserted or removed.
                imageView.setOnClickListener(v -> {
                    int p = helper.getAdapterPosition();
                    if (listener != null) listener.lookRedPackage(p, imageView);
                });
                break;
        }

        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_content, item.content);

        helper.setText(R.id.tv_time, item.time);
        helper.setOnClickListener(R.id.iv_icon, v -> {
            QYFInfoActivity.show((Activity) mContext, item.funUserId, false);
        });
        ImageView iconImage = helper.getView(R.id.iv_icon);
        VarietyUtil.setImage(mContext, item.funUserPortrait, iconImage, R.mipmap.icon_head_default);

        helper.setText(R.id.tv_like_count, String.valueOf(item.praiseCount));
        // Embeds the discussion count, e.g. three discussions give "共3条消息".
        helper.setText(R.id.tv_count, "共" + item.discussList.size() + "条消息");
        helper.setOnClickListener(R.id.iv_like, v -> {
            int p = helper.getAdapterPosition();
            if (listener != null) listener.like(item.id, p);
        });

        // The delete button needs all three conditions: the post's author is the logged-in user,
        // the row is a photo post, and deletion is enabled.
        if (item.funUserId.equals(UserInfo.getUserID()) && helper.getItemViewType() == 1 && isShowDelete) {
            helper.setVisible(R.id.delete_tv, true);
            helper.setOnClickListener(R.id.delete_tv, view -> {
                int p = helper.getAdapterPosition();
                if (listener != null) listener.removeArticle(p);
            });
        } else {
            helper.setVisible(R.id.delete_tv, false);
            // Rows are recycled, so the listener must be cleared; otherwise a row that once showed
            // a deletable post would keep its old handler.
            helper.setOnClickListener(R.id.delete_tv, null);
        }
        RecyclerView commentRV = helper.getView(R.id.rv_comment);
        initCommentRV(commentRV, item.discussList);
        // With no discussions and no likes, the comment block and its arrow are removed; otherwise
        // each part appears only if it has content.
        if (item.discussList.size() == 0 && item.praiseCount == 0) {
            helper.setGone(R.id.iv_up_arrow, false);
            helper.setGone(R.id.ll_comment, false);
        } else {
            helper.setGone(R.id.iv_up_arrow, true);
            helper.setGone(R.id.ll_comment, true);
            // setGone takes a visibility flag here, so true shows the view and false removes it
            // from the layout.
            helper.setGone(R.id.tv_count, item.discussList.size() != 0);
            helper.setGone(R.id.pt_star, item.praiseList.size() != 0);
            PraiseTextView ptStar = helper.getView(R.id.pt_star);
            ptStar.setList(getPraiseList(item));
            ptStar.notifyDataSetChanged();
        }

    }

    /**
     * Collects liker nicknames in list order and skips null or empty ones; a null praiseList
     * yields an empty list. For example, names "A", "" and "B" give ["A", "B"].
     */
    private List<String> getPraiseList(QYRecordsBean item) {
        List<String> praiseList = new ArrayList<>();
        if (item.praiseList != null) {
            for (int i = 0; i < item.praiseList.size(); i++) {
                String name = item.praiseList.get(i).funfNickName;
                if (!TextUtils.isEmpty(name)) {
                    praiseList.add(name);
                }
            }
        }
        return praiseList;
    }

    private void initCommentRV(RecyclerView rv, List<QYDiscussBean> commentList) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        commentAdapter = new CommonAdapter<QYDiscussBean>(mContext, R.layout.item_qy_comment_reply_fragment, commentList) {
            @Override
            protected void convert(ViewHolder holder, QYDiscussBean qyDiscussBean, int position) {
                // Each reply row shows the nickname, a full-width colon, then the content.
                holder.setText(R.id.text, qyDiscussBean.nickname + "：" + qyDiscussBean.content);
            }
        };

        rv.setAdapter(commentAdapter);
    }

    private void initPhotoRV(RecyclerView rv, List<String> photoS, List<String> photoX) {
        // The photo grid has three columns filled vertically.
        rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        // Thumbnails come from photoS, but a tap reports the tapped index in photoS together with
        // the whole photoX list, so the two lists are paired by index.
        photoAdapter = new CommonAdapter<String>(mContext, R.layout.item_image_common, photoS) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                VarietyUtil.setImage(ContextUtil.getContext(), s, (ImageView) holder.getView(R.id.image), R.mipmap.icon_qy_image_default);
                holder.setOnClickListener(R.id.image, view -> {
                    if (listener != null) listener.showPreviewImg(position, photoX);
                });
            }
        };
        rv.setAdapter(photoAdapter);

    }

}
