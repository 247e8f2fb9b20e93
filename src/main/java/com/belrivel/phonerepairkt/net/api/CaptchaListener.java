/*
 * Callback for an SMS captcha request, which gets either the sent code or a text message from the
 * server.
 */
package com.belrivel.phonerepairkt.net.api;

/**
 * 短信验证码回调：验证码已发出（回复中没有验证码时code为空串），或服务器的提示
 */
public interface CaptchaListener {

	void onCaptcha(String code);

	void onMessage(String message);
}
