/*
 * Shows seven labels in a three-column staggered grid, taken from the start of
 * VarietyUtil.getList() when the view is built. Nothing outside init touches the adapter, so the
 * content does not change after construction.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.utils.VarietyUtil;

import java.util.ArrayList;

public class ChooseOtherView extends LinearLayout {
    private RecyclerView recyclerView;
    private CommonAdapter adapter;

    public ChooseOtherView(Context context) {
        super(context);
        init();
    }

    public ChooseOtherView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_other, this);
        recyclerView = findViewById(R.id.recyclerView);
        // Three vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CommonAdapter<String>(getContext(), R.layout.item_choose_other_view, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, String entity, int position) {
                holder.setText(R.id.name_tv, entity);
            }
        };
        recyclerView.setAdapter(adapter);
        // subList(0, 7) needs getList() to return at least seven entries; with fewer it throws
        // IndexOutOfBoundsException.
        adapter.addData(VarietyUtil.getList().subList(0, 7));
    }
}
