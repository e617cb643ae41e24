/*
 * Runs at website startup and fills the configuration and menu caches by looking up the two
 * service beans by name and calling reload on each.
 */
package com.ixlabex.core.listeners;

import com.ixlabex.core.SpringContextHolder;
import com.ixlabex.core.service.CachedMenuService;
import com.ixlabex.core.service.IniService;

/**
 * 网站启动：加载配置与菜单缓存
 */
public class StartUpListener extends CoreStartUpListener {

	/**
	 * Configuration is reloaded before menus, and the bean names must match the names the services
	 * are registered under.
	 */
	@Override
	public void initWeb() {
		((IniService) SpringContextHolder.getBean("iniService")).reload();
		((CachedMenuService) SpringContextHolder.getBean("cachedMenuService")).reload();
	}
}
