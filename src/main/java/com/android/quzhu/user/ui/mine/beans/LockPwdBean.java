package com.android.quzhu.user.ui.mine.beans;

public class LockPwdBean {
    public String newKeyboardPwd;//非开始时间必传
    public long startDate;//有效期开始时间 必传
    public long endDate;//有效期结束时间 必传
    public int cycleType;
    //	循环周期可选值
    //　　0 - 不循环至某点
    //　　1 - 周循环至某点
    //　　4 - 日循环至某点
    public String keyboardPwd;
    public int keyboardPwdType;  //非开始时间必需传 必传
    //	键盘密码类型可选值
    //　　1 - 手机端发送给蓝牙设备的键盘密码：（和通过网关、蓝牙接口添加的效果一样，删除一组，其他不用重新下载）
    //　　2 - 通过网关、蓝牙接口添加的(随机、周期、天数)密码：（删除一组，其他不用重新下载）
    //　　3 - 开始时间为固定值的密码【只能通过网关接口添加】 开始时间、结束时间必需传 （item分开,长按的时候合并每个item的status=1的密码）
}
