/*
 * Account operations: credential checks for each account type, login logging and login-log checks,
 * username and email availability checks, creating and updating users, lookups by id or username,
 * and password reset.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.dto.UserDto;
import com.ixlabex.core.entities.Account;
import com.ixlabex.core.enums.AccountType;

import java.util.List;

public interface AccountService {

	boolean isValidAccount(String username, String password,
			AccountType accountType);

	boolean checkAccountLoginLogPass(String account);

	void addLoginLog(String ip, String username, Integer loginType,
			boolean success);

	boolean checkUserName(String username);

	boolean checkEmail(String email);

	void addUser(UserDto user);

	Account getAccountById(String id);

	void resetPwd(String id, String newPwd);

	void updateUser(UserDto user);

	Account getAccountByUsername(String username);

	UserDto getUserDtoByUsername(String username);

	/**
	 * Returns ids rather than accounts, scoped to the given domain.
	 */
	List<String> queryAllValidAccountIds(String domain);
}
