/*
 * Checks AccountService against the real database: adding users, password and type checks at
 * login, the daily lock after failed logins, profile and password updates, filtering of valid ids
 * and phone registration through AccountServiceImp. The assertions describe the behaviour the
 * service must show; how it stores accounts is not examined here. Two tests both add alice, each
 * under its own domain from CoreTest.
 */
package com.ixlabex.core.service;

import static org.junit.Assert.*;

import com.ixlabex.core.CoreTest;
import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.dto.UserDto;
import com.ixlabex.core.entities.Account;
import com.ixlabex.core.enums.AccountStatus;
import com.ixlabex.core.enums.AccountType;
import com.ixlabex.core.service.impl.AccountServiceImp;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AccountServiceTest extends CoreTest {
	@Autowired
	private AccountService accountService;
	@Autowired
	private AccountServiceImp accountServiceImp;
	@Autowired
	private BaseDao baseDao;

	/**
	 * Reads the user back by name, so the returned dto carries the generated id and the default
	 * status and type.
	 */
	private UserDto addUser(String username) {
		UserDto userDto = new UserDto();
		userDto.setUsername(username);
		userDto.setPassword("secret");
		userDto.setNickname("nick");
		accountService.addUser(userDto);
		return accountService.getUserDtoByUsername(username);
	}

	@Test
	public void addedUserLogsInWithRightPasswordOnly() {
		UserDto alice = addUser("alice");
		assertEquals(AccountStatus.NORMAL, alice.getStatus());
		assertEquals(AccountType.PERSONAL, alice.getType());
		assertTrue(accountService.isValidAccount("alice", "secret", AccountType.PERSONAL));
		assertFalse(accountService.isValidAccount("alice", "wrong", AccountType.PERSONAL));
		// The right password with a different account type is expected to fail.
		assertFalse(accountService.isValidAccount("alice", "secret", AccountType.ADMIN));
		assertFalse(accountService.isValidAccount("bob", "secret", AccountType.PERSONAL));
		assertTrue(accountService.checkUserName("alice"));
		assertFalse(accountService.checkUserName("bob"));
	}

	@Test
	public void moreThanFiveFailedLoginsTodayLockTheName() {
		// Using the domain as the username keeps other tests' login logs out of the count.
		String username = domain;
		// One success, then five failures still pass; the sixth failure locks the name. The
		// earlier success does not offset the failures.
		accountService.addLoginLog("127.0.0.1", username, 1, true);
		for (int i = 0; i < 5; i++)
			accountService.addLoginLog("127.0.0.1", username, 1, false);
		assertTrue(accountService.checkAccountLoginLogPass(username));
		accountService.addLoginLog("127.0.0.1", username, 1, false);
		assertFalse(accountService.checkAccountLoginLogPass(username));
		// The lock is per username; any other name stays allowed.
		assertTrue(accountService.checkAccountLoginLogPass(username + "x"));
	}

	@Test
	public void updateResetAndValidIds() {
		UserDto alice = addUser("alice");
		alice.setNickname("Alice");
		alice.setGender("F");
		accountService.updateUser(alice);
		assertEquals("Alice", accountService.getAccountById(alice.getId()).getNickname());
		accountService.resetPwd(alice.getId(), "changed");
		assertTrue(accountService.isValidAccount("alice", "changed", AccountType.PERSONAL));

		// A locked account in the same domain must be left out, so alice's id is the only valid
		// one.
		Account locked = new Account();
		locked.setDomain(domain);
		locked.setStatus(AccountStatus.LOCK);
		locked.setEmail(domain + "@example.com");
		baseDao.add(locked);
		assertEquals(Arrays.asList(alice.getId()), accountService.queryAllValidAccountIds(domain));
		assertTrue(accountService.checkEmail(domain + "@example.com"));
		assertFalse(accountService.checkEmail(domain + "@example.org"));
	}

	@Test
	public void phoneRegisteredAccountLogsIn() {
		String id = accountServiceImp.createAccount("13800000000", "secret1");
		assertTrue(accountService.isValidAccount("13800000000", "secret1", AccountType.PERSONAL));
		assertFalse(accountService.isValidAccount("13800000000", "wrong1", AccountType.PERSONAL));
		// The phone-registered account is expected to land in the current domain as its only valid
		// account.
		assertEquals(Arrays.asList(id), accountService.queryAllValidAccountIds(domain));
	}
}
