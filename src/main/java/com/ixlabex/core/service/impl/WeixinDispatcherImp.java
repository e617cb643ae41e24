/*
 * Builds a reply to an incoming WeChat message: sender and receiver are swapped, and the text is
 * the configuration value named WEIXIN_REPLY_ plus the message type.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.dao.WeixinDispatcher;
import com.ixlabex.core.entities.WeixinMessage;
import com.ixlabex.core.service.IniService;
import com.ixlabex.core.weixin.response.WeixinResponseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 按消息类型回复配置项WEIXIN_REPLY_类型的文本
 */
@Service("weixinDispatcher")
public class WeixinDispatcherImp extends CoreServiceImp implements WeixinDispatcher {
	@Autowired
	private IniService iniService;

	@Override
	public WeixinResponseDto dispatch(WeixinMessage receiveDto) {
		WeixinResponseDto weixinResponseDto = new WeixinResponseDto();
		// Swapping the two names addresses the reply back to the sender.
		weixinResponseDto.toUserName = receiveDto.fromUserName;
		weixinResponseDto.fromUserName = receiveDto.toUserName;
		// For msgType "text" the key is WEIXIN_REPLY_text; with no such entry the content is null.
		weixinResponseDto.content = iniService.getIniValue("WEIXIN_REPLY_" + receiveDto.msgType);
		return weixinResponseDto;
	}
}
