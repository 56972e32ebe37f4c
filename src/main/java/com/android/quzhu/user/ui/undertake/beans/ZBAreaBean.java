/*
 * Two-level picker data: each area holds its child communities. Each getPickerViewText returns the
 * name the picker shows. Serializable lets the objects travel in Bundles.
 */
package com.android.quzhu.user.ui.undertake.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ZBAreaBean implements IPickerViewData, Serializable {

    public String areaId;
    public String areaName;
    public List<ChildrenBean> children;

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    public static class ChildrenBean implements IPickerViewData, Serializable {
        public String communityId;
        public String communityName;

        @Override
        public String getPickerViewText() {
            return communityName;
        }
    }

}
