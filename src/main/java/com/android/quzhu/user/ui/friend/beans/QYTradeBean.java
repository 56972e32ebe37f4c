/*
 * Two-level picker data: each entry holds ChildrenBean items. Both levels implement
 * IPickerViewData and show their name as the picker text.
 */
package com.android.quzhu.user.ui.friend.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class QYTradeBean implements IPickerViewData {

    public String id;
    public String name;
    public String pinyin;
    public String pid;
    public int isEnable;
    public List<ChildrenBean> children;

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Has the same fields as its parent entry but no children, so the tree has exactly two levels.
     */
    public static class ChildrenBean implements IPickerViewData {

        public String id;
        public String name;
        public String pinyin;
        public String pid;
        public int isEnable;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

}
