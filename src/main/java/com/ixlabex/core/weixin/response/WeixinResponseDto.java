/*
 * Builds the XML text of a passive WeChat text reply from three public fields, each wrapped in
 * CDATA.
 */
package com.ixlabex.core.weixin.response;

/**
 * 微信被动回复的文本消息
 */
public class WeixinResponseDto {

	public String toUserName;

	public String fromUserName;

	public String content;

	public String toXML() {
		// CreateTime is in whole seconds: 1700000123456 ms divided by 1000 gives 1700000123.
		return "<xml><ToUserName><![CDATA[" + toUserName + "]]></ToUserName><FromUserName><![CDATA[" + fromUserName
				+ "]]></FromUserName><CreateTime>" + System.currentTimeMillis() / 1000
				+ "</CreateTime><MsgType><![CDATA[text]]></MsgType><Content><![CDATA[" + content + "]]></Content></xml>";
	}
}
