/*
 * Plain request fields for a work order: its id, an entity id, text content, a user id and the
 * employee's coordinates, all held as strings.
 */
package com.android.quzhu.user.ui.serve.params;

public class SPGatherParam {
    /**
     * 工单id
     */
    public String id;
    /**
     * 园区ID
     */
    public String entityId;
    public String content;
    /**
     * 租户id
     */
    public String userId;
    /**
     * 员工经度
     */
    public String longitude;
    /**
     * 员工纬度
     */
    public String latitude;
}
