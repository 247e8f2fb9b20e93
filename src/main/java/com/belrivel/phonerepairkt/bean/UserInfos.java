/*
 * Serializable profile record that UserInfoDao reads from and writes to the local userinfos table,
 * with one field per column plus the u_id key. All fields except u_id are strings that are stored
 * as given, with no format checked here. toString lists every field, including phone and email.
 */
package com.belrivel.phonerepairkt.bean;

import java.io.Serializable;

/**
 * 用户资料：基本信息和兴趣爱好
 */
public class UserInfos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key of the local row. update matches rows on this value, and insert writes it
	 * explicitly, so SQLite rejects an insert that reuses an existing id.
	 */
	private int u_id;
	private String username;
	private String qq;
	private String email;
	/**
	 * Stored as free text; no date format is enforced in this class.
	 */
	private String birthday;
	private String phone;
	private String sex;
	/**
	 * The like* fields and hobby are free-text interests, each stored in its own column of the
	 * same name.
	 */
	private String likeBrand;
	private String likeCar;
	private String likeFoods;
	private String likeSports;
	private String likeCity;
	private String likeGame;
	private String hobby;

	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLikeBrand() {
		return likeBrand;
	}

	public void setLikeBrand(String likeBrand) {
		this.likeBrand = likeBrand;
	}

	public String getLikeCar() {
		return likeCar;
	}

	public void setLikeCar(String likeCar) {
		this.likeCar = likeCar;
	}

	public String getLikeFoods() {
		return likeFoods;
	}

	public void setLikeFoods(String likeFoods) {
		this.likeFoods = likeFoods;
	}

	public String getLikeSports() {
		return likeSports;
	}

	public void setLikeSports(String likeSports) {
		this.likeSports = likeSports;
	}

	public String getLikeCity() {
		return likeCity;
	}

	public void setLikeCity(String likeCity) {
		this.likeCity = likeCity;
	}

	public String getLikeGame() {
		return likeGame;
	}

	public void setLikeGame(String likeGame) {
		this.likeGame = likeGame;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	/**
	 * Every field is printed, so a logged profile exposes the user's contact details.
	 */
	@Override
	public String toString() {
		return "UserInfos [u_id=" + u_id
				+ ", username=" + username
				+ ", qq=" + qq
				+ ", email=" + email
				+ ", birthday=" + birthday
				+ ", phone=" + phone
				+ ", sex=" + sex
				+ ", likeBrand=" + likeBrand
				+ ", likeCar=" + likeCar
				+ ", likeFoods=" + likeFoods
				+ ", likeSports=" + likeSports
				+ ", likeCity=" + likeCity
				+ ", likeGame=" + likeGame
				+ ", hobby=" + hobby + "]";
	}
}
