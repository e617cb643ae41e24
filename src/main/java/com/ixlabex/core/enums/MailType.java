/*
 * Single-constant enum passed to MailService to select mailers by type.
 */
package com.ixlabex.core.enums;

//邮件类型：XUEQIU_POST->雪球发信列表
public enum MailType {

	XUEQIU_POST;
}
