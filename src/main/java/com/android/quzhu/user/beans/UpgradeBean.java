package com.android.quzhu.user.beans;

public class UpgradeBean {
    /**
     * success : true
     * status : 200
     * message : 操作成功！
     * PackageName : 安装包
     * Description : 更新描述
     * FileSize : 1000
     * URL : 请输入版本包的路径
     * Force : 1
     */

    public boolean success;
    public String status;
    public String message;
    public String VersionName;
    public int VersionCode;
    public String PackageName;
    public String Description;
    public String URL;
    public int FileSize;
    public int Force;
}
