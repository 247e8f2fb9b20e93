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

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getMemory() {
		return memory;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
