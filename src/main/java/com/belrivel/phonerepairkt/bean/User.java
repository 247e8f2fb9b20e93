/*
 * Plain mutable login record of a mobile number, password and uname. MyApplication.loginUser holds
 * an object of this type.
 */
package com.belrivel.phonerepairkt.bean;

/**
 * 用户：手机号、密码、昵称
 */
public class User {

	private String mobile;
	private String password;
	private String uname;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
