/*
 * Menu endpoints: one reloads the cached menu service, the other looks up a single menu by id
 * through MenuService and returns it converted by BeanBuilderUtil. Both answer with JsonData, and
 * the lookup goes straight to MenuService rather than the cache.
 */
package com.ixlabex.core.controllers;

import com.ixlabex.core.dto.JsonData;
import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.service.CachedMenuService;
import com.ixlabex.core.service.MenuService;
import com.ixlabex.core.utils.BeanBuilderUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 菜单
 * 
 *
 */
@Controller
@RequestMapping("/menu")
public class MenuController{
	private Log log = LogFactory.getLog(MenuController.class);
	@Autowired
	@Qualifier("cachedMenuService")
	private CachedMenuService cachedMenuService;

	@Autowired
	private MenuService menuService;

	/**
	 * 刷新菜单缓存
	 */
	@RequestMapping(value = "/refresh.json", produces = "application/json")
	@ResponseBody
	public JsonData refresh() {
		log.info("刷新MENU接口");
		// Reload errors are logged and swallowed; the response is success either way.
		try {
			cachedMenuService.reload();
		} catch (Exception e) {
			log.fatal(e.getMessage(), e);
		}
		return JsonData.success();
	}
	
	@RequestMapping(value = "/item.json", produces = "application/json")
	@ResponseBody
	public JsonData queryItem(@RequestParam(required = false) String name,
			@RequestParam(required = false) String id) throws Exception {
		Menu menu = null;
		// The lookup runs only on a non-blank id; otherwise menu stays null and the request ends
		// in JsonData.error(), as it does when no menu matches.
		if (StringUtils.isNotBlank(id)) {
			menu = menuService.queryMenuById(id);
		}
		if (menu == null) {
			return JsonData.error();
		}
		JsonData jsonData = JsonData.success();
		// The converted menu, not the entity itself, goes out under the key "menu".
		jsonData.data.put("menu", BeanBuilderUtil.convert(menu));
		return jsonData;
	}
}
