/*
 * Builds the file upload and delete URLs by appending a fixed path to the upload base address on
 * every call.
 */
package com.android.quzhu.user.api;

import com.android.quzhu.user.utils.Constants;

public class CommonApi {

    //上传单个物理文件
    public static String fileUp(){return  Constants.HTTP_UPLOAD+"file/upload/fileUp";}

    //通用上传接口
    public static String onlyfile(){return  Constants.HTTP_UPLOAD+"file/upload/onlyfile";}

    //通用删除接口
    public static String delFiles(){return  Constants.HTTP_UPLOAD+"file/att/delIdsALL";}







}
