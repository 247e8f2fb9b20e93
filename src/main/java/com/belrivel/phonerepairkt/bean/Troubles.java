/*
 * Serializable pair of a fault category and a specific fault. FaultListAdapter shows the pair as
 * "category/fault", and Repair holds one as its fault.
 */
package com.belrivel.phonerepairkt.bean;

import java.io.Serializable;

/**
 * 故障：故障类别、具体故障
 */
public class Troubles implements Serializable {

	private static final long serialVersionUID = 1L;

	private String trouble1;
	private String trouble2;

	public String getTrouble1() {
		return trouble1;
	}

	public void setTrouble1(String trouble1) {
		this.trouble1 = trouble1;
	}

	public String getTrouble2() {
		return trouble2;
	}

	public void setTrouble2(String trouble2) {
		this.trouble2 = trouble2;
	}

	@Override
	public String toString() {
		return "Troubles [trouble1=" + trouble1 + ", trouble2=" + trouble2 + "]";
	}
}
