/*
 * Contract for turning one parsed WeixinMessage into the WeixinResponseDto that is sent back.
 */
package com.ixlabex.core.dao;

import com.ixlabex.core.entities.WeixinMessage;
import com.ixlabex.core.weixin.response.WeixinResponseDto;

public interface WeixinDispatcher {

	WeixinResponseDto dispatch(WeixinMessage receiveDto);

}
