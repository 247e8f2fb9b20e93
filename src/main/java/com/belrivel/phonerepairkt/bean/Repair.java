/*
 * Serializable repair booking that collects the device, contact, fault, schedule and service
 * location as the user moves through the form. It can be passed between screens as an Intent
 * extra. The nested Troubles is also Serializable, which default serialization of the fault field
 * requires.
 */
package com.belrivel.phonerepairkt.bean;

import java.io.Serializable;

/**
 * 维修预约：机型、联系人、故障、时间、店面或地址
 */
public class Repair implements Serializable {

	/**
	 * Kept fixed at 1 so that serialized bookings stay readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private String pp;// 品牌
	private String xh;// 型号
	private String ys;// 颜色
	private String bb;// 版本
	private String name;// 联系人
	private String tel;// 联系电话
	private String date;// 预约日期
	private String time;// 预约时间
	private String store;// 店面、地址
	private String type;// 服务类型
	private String logistics_name;// 物流公司
	/**
	 * This field has a setter but no getter in this class.
	 */
	private String base64;// 故障图片
	private Troubles fault;// 故障

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
	}

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getYs() {
		return ys;
	}

	public void setYs(String ys) {
		this.ys = ys;
	}

	public String getBb() {
		return bb;
	}

	public void setBb(String bb) {
		this.bb = bb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogistics_name() {
		return logistics_name;
	}

	public void setLogistics_name(String logistics_name) {
		this.logistics_name = logistics_name;
	}

	public void setBase64(String base64) {
		this.base64 = base64;
	}

	public Troubles getFault() {
		return fault;
	}

	public void setFault(Troubles fault) {
		this.fault = fault;
	}
}
