/*
 * Serializable, read-only record of a recycling request. The fields have getters but no setters or
 * constructor in this class, so they stay null unless deserialization fills them.
 */
package com.belrivel.phonerepairkt.bean;

import java.io.Serializable;

/**
 * 回收用户信息：品牌/型号、内存/颜色、版本/年限（各为"a/b"），手机号、预约时间、地点
 */
public class RecoveryUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brand;
	private String memory;
	private String version;
	private String mobile;
	private String time;
	private String place;

	public String getBrand() {
		return brand;
	}

	public String getMemory() {
		return memory;
	}

	public String getVersion() {
		return version;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTime() {
		return time;
	}

	public String getPlace() {
		return place;
	}
}
