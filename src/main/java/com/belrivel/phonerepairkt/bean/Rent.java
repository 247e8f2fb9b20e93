/*
 * Serializable record of a rental request, holding the device and contact fields from the first
 * step and the appointment date and time from the second. Being Serializable lets a partly filled
 * object be passed between screens as an Intent extra. Every value, including the rent and deposit
 * amounts, is a string, so a caller must parse it to get a number.
 */
package com.belrivel.phonerepairkt.bean;

import java.io.Serializable;

/**
 * 租赁申请：第一步填写的机型与联系人，第二步的预约日期和时间
 */
public class Rent implements Serializable {

	/**
	 * Kept fixed at 1 so that serialized instances stay readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private String type;// 品类
	private String brandAndModel;// 品牌/型号
	private String memoryAndColor;// 容量/颜色
	private String version;// 版本
	private String name;// 姓名
	private String phone;// 联系方式
	private String zujin;// 租金
	private String yajin;// 押金
	private String date;// 预约日期
	private String time;// 预约时间

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBrandAndModel() {
		return brandAndModel;
	}

	public void setBrandAndModel(String brandAndModel) {
		this.brandAndModel = brandAndModel;
	}

	public String getMemoryAndColor() {
		return memoryAndColor;
	}

	public void setMemoryAndColor(String memoryAndColor) {
		this.memoryAndColor = memoryAndColor;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getZujin() {
		return zujin;
	}

	public void setZujin(String zujin) {
		this.zujin = zujin;
	}

	public String getYajin() {
		return yajin;
	}

	public void setYajin(String yajin) {
		this.yajin = yajin;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
