/*
 * Holds a meter reading: the roomIsEtc flag, the degree value and the balance left.
 */
package com.android.quzhu.user.ui.mine.beans;

public class MeterBean {
	public boolean roomIsEtc;
	public double roomDegree;
	//抄表时剩余电量
	public int etcBalanceRoom;
}
