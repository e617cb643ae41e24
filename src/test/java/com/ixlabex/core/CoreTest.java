/*
 * Before every test, start() runs StartUpListener against the injected ServletContext, then
 * installs a fresh EnvParameter whose domain belongs to that test alone. Subclasses can then write
 * rows keyed by domain without seeing each other's data. The static flag means the listener runs
 * once for all subclasses loaded in the same JVM, not once per test.
 */
package com.ixlabex.core;

import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.listeners.StartUpListener;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 测试基类：程序自身的Spring配置，真实的MariaDB与memcached；每个测试一个新域名
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class CoreTest {
	/**
	 * Shared by every subclass, so later test classes skip the startup listener.
	 */
	private static boolean started;
	@Autowired
	protected ServletContext servletContext;
	protected String domain;

	@Before
	public void start() {
		if (!started) {
			new StartUpListener().contextInitialized(new ServletContextEvent(servletContext));
			started = true;
		}
		// nanoTime keeps values such as test123456789 distinct between consecutive tests.
		domain = "test" + System.nanoTime();
		EnvParameter envParameter = new EnvParameter();
		envParameter.setDomain(domain);
		EnvParameter.set(envParameter);
	}
}
