/*
 * Holds one pick-list entry; ModelAdapter shows only br_title. price can be set but is read back
 * only through toString.
 */
package com.belrivel.phonerepairkt.bean;

/**
 * 列表选择项：编号、名称、电话（物流公司）、价格
 */
public class Brand {

	private String br_id;
	private String br_title;
	private String br_tel;
	private String price;

	public String getBr_id() {
		return br_id;
	}

	public void setBr_id(String br_id) {
		this.br_id = br_id;
	}

	public String getBr_title() {
		return br_title;
	}

	public void setBr_title(String br_title) {
		this.br_title = br_title;
	}

	public String getBr_tel() {
		return br_tel;
	}

	public void setBr_tel(String br_tel) {
		this.br_tel = br_tel;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "Brand [br_id=" + br_id + ", br_title=" + br_title + ", br_tel=" + br_tel + ", price=" + price + "]";
	}
}
