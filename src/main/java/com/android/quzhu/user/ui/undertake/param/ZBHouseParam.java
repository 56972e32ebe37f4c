/*
 * Holds the filter values of one house search: free text, community, rent style, room type and an
 * optional price range whose bounds are kept as strings.
 */
package com.android.quzhu.user.ui.undertake.param;

/**
 * Filter of the crowd-sourcing house search (ZBSearchActivity).
 */
public class ZBHouseParam {
    public String keyWord;
    public String communityId;
    public String rentStyle;
    public String roomType;
    public PriceScope priceScope;

    public static class PriceScope {
        public String min;
        public String max;
    }
}
