/*
 * Handles Weixin server callbacks on one URL, switched by the ini value WEIXIN_VALIDATE_FLAG. With
 * the flag on, it logs the parameters and echoes echostr back when the signature matches.
 * Otherwise it verifies the signature, parses the request body into a WeixinMessage, stores it
 * through BaseDao, hands it to WeixinDispatcher and writes the reply as XML. Both paths share
 * isValidSignature, which hashes TOKEN with the timestamp and nonce.
 */
package com.ixlabex.core.controllers;

import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.dao.WeixinDispatcher;
import com.ixlabex.core.entities.WeixinMessage;
import com.ixlabex.core.service.IniService;
import com.ixlabex.core.utils.SHA1;
import com.ixlabex.core.utils.WebUtils;
import com.ixlabex.core.weixin.response.WeixinResponseDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * 微信
 * 
 *
 */
@Controller
@RequestMapping("/weixin")
public class WeixinController extends CoreBaseController{
	private Log log = LogFactory.getLog(WeixinController.class);
	// 公众号后台配置的用于签名校验的TOKEN，见settings.properties
    @Value("${weixin.token}")
    private String TOKEN;
    @Autowired
    private BaseDao baseDao;
    @Autowired
    private WeixinDispatcher weixinDispatcher;
    @Autowired
    private IniService iniService;
    
    /**
     * 用户在微信客户端中访问公众号，微信服务器将用户信息等数据以XML形式POST到开发者服务器 
     * 用提交过来的验证码和Token验证
     * @param signature  签名
     * @param timestamp 数据传递用的 时间戳
     * @param nonce 数据传递用的 随机字符串
     * @param echostr 随机字符串
     * @return
     * @throws Exception
     */
    @RequestMapping("/check.htm")
    public ModelAndView validatePort(@RequestParam String signature, String timestamp,  
            String nonce, String echostr,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
    	// 验证这些参数是否是微信的参数
    	if("on".equalsIgnoreCase(iniService.getIniValue("WEIXIN_VALIDATE_FLAG"))){
    		// validate only logs the outcome; the signature is checked again below to decide
    		// whether echostr is written, and nothing is written when it fails.
    		validate(signature, timestamp, nonce, echostr);
    		if (isValidSignature(signature, timestamp, nonce)) {
    			WebUtils.renderJson(request, response, echostr);
    		}
    	}else{
    		// A bad or missing signature ends the request here, before the body is read or
    		// anything is stored.
    		if (!isValidSignature(signature, timestamp, nonce)) {
    			log.info("receivedFailed:" + signature + "," + timestamp + "," + nonce);
    			return null;
    		}
    		WeixinMessage receivedDto = null;
			// A parse failure is logged and leaves receivedDto null, so nothing is stored below.
			try{
				receivedDto = WeixinMessage.buildReceivedDtoFromInputStream(request.getInputStream());
			}catch(Exception e){
				log.fatal("hhee",e);
			}
    		if(receivedDto != null){
    			baseDao.add(receivedDto);
    		}
    		// Dispatch or rendering errors are logged and swallowed; if dispatch throws, no reply
    		// is written.
    		try{
    			// 微信公众平台服务器推送通知
    			WeixinResponseDto weixinResponseDto = weixinDispatcher.dispatch(receivedDto);
    			// 以XML形式返回系统回复
    			log.info("returnXml:" + weixinResponseDto.toXML());
    			WebUtils.renderXml(request, response, weixinResponseDto.toXML());
    		}catch(Exception e){
				log.fatal(e.getMessage(),e);
			}
    	}
    	// A null ModelAndView means no view is rendered; any output was already written straight
    	// to the response.
    	return null;
    }
    
    /**
     * 微信验证
     * @param signature 签名
     * @param timestamp 数据传递用的 时间戳
     * @param nonce 数据传递用的 随机字符串
     * @param echostr 随机字符串
     */
    private void validate(String signature, String timestamp,  
            String nonce, String echostr){
    	// Logs every received parameter before logging whether the signature matched.
    	log.info("receivedParam:" + signature + "," + timestamp + "," + nonce + "," + echostr);
      /** 验证 验证码 */
      if (isValidSignature(signature, timestamp, nonce)) {  
    	  log.info("receivedSuccess:"+ signature + "," + timestamp + "," + nonce + "," + echostr);
      }  
      else{  
          log.info("receivedFailed:"+ signature + "," + timestamp + "," + nonce + "," + echostr); 
      }  
    }

    private boolean isValidSignature(String signature, String timestamp, String nonce) {
    	// Any missing parameter fails the check before any hashing.
    	if (signature == null || timestamp == null || nonce == null) {
    		return false;
    	}
    	/** 分类字符串 */
        List<String> tmpArr = new ArrayList<String>();  
        tmpArr.add(TOKEN);  
        tmpArr.add(timestamp);  
        tmpArr.add(nonce);  
        // Natural string order makes the hash independent of the order the values arrive in: token
        // "tok", timestamp "123" and nonce "abc" sort to "123", "abc", "tok" and are hashed as
        // "123abctok".
        Collections.sort(tmpArr, new Comparator<String>(){  
        	@Override  
        	public int compare(String o1, String o2) {  
	    		return o1.compareTo(o2);  
        	}     
        });  
      /** 生成微信验证码 */
      String temp = SHA1.encode(tmpArr.get(0) + tmpArr.get(1) + tmpArr.get(2));  
      // The match is an exact, case-sensitive comparison with the supplied signature; a null hash
      // counts as a mismatch.
      return temp != null && temp.equals(signature);
    }   
}
