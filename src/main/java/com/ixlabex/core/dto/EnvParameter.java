/*
 * Keeps one EnvParameter per thread, carrying a domain string and an Account, so code further down
 * the call chain can read them without passing them along.
 */
package com.ixlabex.core.dto;

import com.ixlabex.core.entities.Account;

/**
 * 当前调用的环境参数，按线程保存
 */
public class EnvParameter {
	/**
	 * Static and shared across instances; each thread sees only the value it set itself.
	 */
	private static ThreadLocal<EnvParameter> current = new ThreadLocal<EnvParameter>();

	/**
	 * Returns null on a thread that has not called set; the value stays until replaced, since
	 * nothing here removes it.
	 */
	public static EnvParameter get() {
		return current.get();
	}

	public static void set(EnvParameter envParameter) {
		current.set(envParameter);
	}

	private String domain;
	private Account account;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}
}
