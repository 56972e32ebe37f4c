package com.android.quzhu.user.beans.params;

/**
 * Request body holding a tfKeyAes string and an array of ids.
 */
public class RemoveImgParam {

    public String tfKeyAes;
    public String[] ids;
}
