/*
 * Servlet startup hook. It stores the ServletContext in SpringContextHolder, fetches the
 * application and cmsService beans, and records the web root from getRealPath. It then reloads CMS
 * data and finally calls the subclass's initWeb. The context must be stored first because
 * getRealPath reads it. Shutdown does nothing.
 */
package com.ixlabex.core.listeners;

import com.ixlabex.core.Application;
import com.ixlabex.core.SpringContextHolder;
import com.ixlabex.core.service.CmsService;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public abstract class CoreStartUpListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent evt) {
		Application application;
		SpringContextHolder.sc = evt.getServletContext();
		application = SpringContextHolder.getBean("application");
		CmsService cmsService = SpringContextHolder.getBean("cmsService");
		application.setBathPath(SpringContextHolder.sc.getRealPath("/"));
		cmsService.reloadCms();
		initWeb();
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}
	
	public abstract void initWeb();
}
