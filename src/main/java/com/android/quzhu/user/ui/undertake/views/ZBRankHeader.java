/*
 * A header for a ranking screen that shows the user's own rank entry above an embedded ZBRankView
 * of the top three. The header stays hidden until setValue receives a non-null entry.
 * setThreeValue passes the top-three list straight to the embedded view, which fetches its own
 * data when that list is null or empty.
 */
package com.android.quzhu.user.ui.undertake.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.quzhu.user.R;
import com.android.quzhu.user.ui.undertake.beans.ZBRankBean;
import com.android.quzhu.user.utils.VarietyUtil;

import java.util.List;

public class ZBRankHeader extends LinearLayout {
    private ZBRankView rankView;
    private LinearLayout myRankLL;
    private TextView indexTV, nameTV, levelTV, introTV;
    private ImageView headIV;

    public ZBRankHeader(Context context) {
        super(context);
        init();
    }

    public ZBRankHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_zb_rank, this);
        rankView = (ZBRankView) findViewById(R.id.rank_view);
        // Hides the embedded view's link to the full ranking; because it becomes INVISIBLE rather
        // than GONE, its space in the layout is kept.
        rankView.hiddenMore();
        indexTV = (TextView) findViewById(R.id.index_tv);
        nameTV = (TextView) findViewById(R.id.name_tv);
        levelTV = (TextView) findViewById(R.id.level_tv);
        introTV = (TextView) findViewById(R.id.intro_tv);
        headIV = (ImageView) findViewById(R.id.head_img);
        myRankLL = (LinearLayout) findViewById(R.id.my_rank_ll);
        // Stays hidden until setValue gets an entry, so an empty header never shows.
        setVisibility(GONE);
    }

    public void setValue(ZBRankBean bean) {
        // A null bean leaves the header's visibility as it was.
        if (bean != null) {
            myRankLL.setVisibility(VISIBLE);
            indexTV.setText(bean.ranking);
            nameTV.setText(bean.name);
            levelTV.setText("【"+bean.gradeName+"】");
            introTV.setText("签单数："+bean.signingNums+"单");
            VarietyUtil.setImage(VarietyUtil.getActivity(getContext()), bean.avatar, headIV, R.mipmap.icon_head_default);
            setVisibility(VISIBLE);
        }
    }

    public void setThreeValue(List<ZBRankBean> list){
        rankView.refresh(list);
    }
}
