/*
 * Holds numeric result codes as int constants, each described by its own Javadoc. The values are
 * not in numeric order: 1102 and 1104 sit between 1101 and 1103. Check every constant before
 * adding a new code so that no value is used twice.
 */
package com.android.quzhu.user.net;

public class NetErrorCode {

	/**
	 * 操作失败----统一错误码
	 */
	public static final int NET_FAIL = 1000;
	
	/**
	 * 正常返回
	 */
	public static final int NET_SUCCESS = 200;

	/**
	 * 参数验证失败
	 */
	public static final int NET_PARAM_VALID_ERROR = 1101;
	/**
	 * 身份证验证失败
	 */
	public static final int NET_PHOTO_ID_ERROR = 1103;
	/**
	 * 用户未登录，身份失效需要重新登陆
	 */
	public static final int NET_TOKEN_LOSE_ERROR = 1102;
	/**
	 * 没有权限访问操作
	 */
	public static final int NET_SHIRO_NO_PERM = 1300;
	/**
	 * 没有登录
	 */
	public static final int NET_SHIRO_ERROR = 1302;
	/**
	 * RSA验证失败
	 */
	public static final int NET_RSA_ERROR = 1301;
	/**
	 * 系统异常
	 */
	public static final int NET_EXCEPTION_ERROR = 1200;

	/**
	 * 逻辑错误---其他
	 */
	public static final int NET_LOGIC_OTHER = 2000;
	/**
	 * 逻辑错误---统一错误码
	 */
	public static final int NET_LOGIC_ERROR = 1500;
	/**
	 * 非法访问
	 */
	public static final int NET_ILLEGAL_VISITS_FAIL = 9998;
	/**
	 * 未知异常
	 */
	public static final int NET_UNKNOW_ERROR = 9999;

	/**
	 * 账号登录错误
	 */
	public static final int NET_ERROR_ACCOUNT_LOGIN = 4010;
	
	/**
	 * 解绑错误
	 */
	public final static int NET_ETC_UNBIND_FAIL = 1600;//解绑失败

	/**
	 * 提示新设备
	 */
	public static final int NEW_DEVICE = 1104;

}
