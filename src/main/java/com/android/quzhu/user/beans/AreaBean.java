/*
 * Describes a four-level region tree for a picker: each level implements IPickerViewData by
 * returning its name as the displayed text, and each non-leaf level keeps its children in a list
 * field named city.
 */
package com.android.quzhu.user.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaBean implements IPickerViewData {

    public String name;
    public String pid;
    public String id;
    public List<CityBeanXX> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBeanXX implements IPickerViewData{

        public String name;
        public String pid;
        public String id;
        public List<CityBeanX> city;

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class CityBeanX implements  IPickerViewData{
            public String name;
            public String pid;
            public String id;
            /**
             * The leaf list uses AreaBean.CityBean, a sibling of CityBeanXX, not a class nested
             * here.
             */
            public List<CityBean> city;
            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }

    public static class CityBean implements IPickerViewData{

        public String name;
        public String pid;
        public String id;

        @Override
        public String getPickerViewText() {
            return name;
        }
    }


}
