/*
 * Immutable pair of code and name for one province, city or district, set only through the
 * constructor.
 */
package com.belrivel.phonerepairkt.bean;

/**
 * 地区（省、市或区县）：编码与名称
 */
public class MyRegion {

	private String code;
	private String name;

	public MyRegion(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
