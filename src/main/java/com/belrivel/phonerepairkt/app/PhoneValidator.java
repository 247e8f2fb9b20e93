/*
 * Checks user input against regular expressions that are compiled once, when the class loads. Each
 * check returns false for null instead of throwing.
 */
package com.belrivel.phonerepairkt.app;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、昵称、邮箱
 */
public class PhoneValidator {

	/**
	 * The number must be a 1, then a digit from 3 to 9, then nine more digits. "13812345678"
	 * passes, while "12345678901" fails on its second digit.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Accepts any 6 to 16 characters that are not whitespace, so "abc 123" fails.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
	private static final Pattern NICKNAME = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{2,12}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 规则不依赖上下文，无需初始化 */
	public static void init(Context context) {
	}

	/** 11位手机号 */
	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** 6-16位，不含空格 */
	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/** 2-12位数字、字母或汉字，不含空格 */
	public static boolean isValidNickname(String nickname) {
		return nickname != null && NICKNAME.matcher(nickname).matches();
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
