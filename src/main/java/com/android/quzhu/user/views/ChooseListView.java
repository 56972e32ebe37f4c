/*
 * Vertical list of house names built on CommonAdapter, reporting the tapped row's position to an
 * OnChooseListener. setData keeps the list in a field as well as handing it to the adapter,
 * because the row binder reads that field to decide where dividers go.
 */
package com.android.quzhu.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.R;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.adapter.common.ViewHolder;
import com.android.quzhu.user.beans.HouseSimpleBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseListView extends LinearLayout {
    private RecyclerView recyclerView;
    private List<HouseSimpleBean> list;
    private CommonAdapter adapter;
    private OnChooseListener listener;

    public ChooseListView(Context context) {
        super(context);
        init();
    }

    public ChooseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Use this rather than the adapter directly: convert reads this field's size to place
     * dividers.
     */
    public void setData(List<HouseSimpleBean> list){
        this.list = list;
        adapter.setData(list);
    }

    public List<HouseSimpleBean> getData(){
        return list;
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.listener = listener;
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_choose_list, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<HouseSimpleBean>(getContext(), R.layout.item_top_list_pop, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseSimpleBean entity, int position) {
                holder.setText(R.id.text_tv, entity.name);
                // Hides the divider only on the last row. With three items, positions 0 and 1 show
                // it and position 2 does not.
                holder.setVisible(R.id.line, position + 1 != list.size());
            }
        };
        adapter.setOnItemClickListener((view, holder, position) -> {
            // Only the position is passed on; callers can map it back through getData.
            if (listener != null)listener.onChoose(position);
        });
        recyclerView.setAdapter(adapter);
    }

    public interface OnChooseListener{
        void onChoose(int position);
    }
}
