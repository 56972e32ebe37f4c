// Stand-in for hongyangAndroid's FlowLayout (not served): gives a TagFlowLayout one view per
// item and the items that start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> checked = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the item starts selected (besides those given to setSelectedList). */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void setSelectedList(Set<Integer> set) {
        checked.clear();
        checked.addAll(set);
        if (layout != null) layout.rebuild();
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    boolean startsSelected(int position) {
        return checked.contains(position) || setSelected(position, data.get(position));
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
