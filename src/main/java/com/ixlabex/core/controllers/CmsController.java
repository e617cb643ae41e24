/*
 * Exposes a JSON endpoint that asks CmsService to reload its CMS cache.
 */
package com.ixlabex.core.controllers;

import com.ixlabex.core.dto.JsonData;
import com.ixlabex.core.service.CmsService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/cms")
public class CmsController{
	private Log log = LogFactory.getLog(CmsController.class);
	@Autowired
	private CmsService cmsService;

	/**
	 * 刷新CMS缓存
	 */
	@RequestMapping(value = "/refresh.json", produces = "application/json")
	@ResponseBody
	JsonData refresh() {
		log.info("刷新CMS接口");
		// Any reload failure is logged at fatal level and swallowed, so the caller always gets a
		// success response and cannot tell from it whether the reload worked.
		try {
			cmsService.reloadCms();
		} catch (Exception e) {
			log.fatal(e.getMessage(), e);
		}
		return JsonData.success();
	}
}
