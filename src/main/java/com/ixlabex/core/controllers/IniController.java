/*
 * Exposes a JSON endpoint that makes IniService reload its configuration values.
 */
package com.ixlabex.core.controllers;

import com.ixlabex.core.dto.JsonData;
import com.ixlabex.core.service.IniService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/ini")
public class IniController {
	private Log log = LogFactory.getLog(IniController.class);
	@Autowired
	private IniService iniService;

	/**
	 * 刷新INI配置
	 */
	@RequestMapping(value = "/refresh.json", produces = "application/json")
	@ResponseBody
	public JsonData refresh() {
		log.info("刷新INI接口");
		// Reload failures are logged at fatal level and swallowed, so the endpoint reports success
		// even when the reload failed.
		try {
			iniService.reload();
		} catch (Exception e) {
			log.fatal(e.getMessage(), e);
		}
		return JsonData.success();
	}
}
