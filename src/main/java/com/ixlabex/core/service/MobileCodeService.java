/*
 * Issues and verifies mobile verification codes, each scoped to a domain.
 */
package com.ixlabex.core.service;

public interface MobileCodeService {

	//获取随机验证码
	String sendMobileCode(String mobile,String domain);

	//校验验证码
	boolean verifyMobileCode(String id, String verifyCode,String domain);
}
