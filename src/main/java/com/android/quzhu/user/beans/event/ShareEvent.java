package com.android.quzhu.user.beans.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * Serializable share result pairing a platform from the Umeng SHARE_MEDIA enum with a SUCCESS,
 * CANCEL or FAIL outcome.
 */
public class ShareEvent implements Serializable {
    public SHARE_MEDIA platform;
    public SHARE_TYPE status;
    public enum SHARE_TYPE{
        SUCCESS,CANCEL,FAIL
    }


    public ShareEvent(SHARE_MEDIA platform, SHARE_TYPE status) {
        this.platform = platform;
        this.status = status;
    }
}
