/*
 * Manages user accounts scoped by the current request's domain, which is read from
 * EnvParameter.get(). It covers registration, lookup, credential checks, login-attempt logging and
 * profile or password updates, all through the inherited baseDao. Username lookups filter on
 * username plus domain, while checkEmail, isPhoneNumberExist and getAccountById do not. Passwords
 * are stored in two forms: addUser and resetPwd store them as given, createAccount stores an MD5
 * digest, and isValidAccount accepts either form. SMS verification reads a code and its expiry
 * from the HTTP session.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.common.utils.DateUtil;
import com.ixlabex.common.utils.MD5Util;
import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.dto.UserDto;
import com.ixlabex.core.entities.Account;
import com.ixlabex.core.entities.LoginLog;
import com.ixlabex.core.enums.AccountStatus;
import com.ixlabex.core.enums.AccountType;
import com.ixlabex.core.service.AccountService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Service;

@Service("accountServiceImp")
public class AccountServiceImp extends CoreServiceImp implements AccountService{
	/**
	 * Copies the account's fields one by one into a new UserDto, password included. The account
	 * must exist in the current domain, because a null result from getAccountByUsername fails at
	 * the first getter.
	 */
	public UserDto getUserDtoByUsername(String username) {
		Account account = this.getAccountByUsername(username);
		UserDto userDto = new UserDto();
		userDto.setId(account.getId());
		userDto.setUsername(account.getUsername());
		userDto.setNickname(account.getNickname());
		userDto.setPassword(account.getPassword());
		userDto.setGender(account.getGender());
		userDto.setLastLoginDate(account.getLastLoginDate());
		userDto.setPhoto(account.getPhoto());
		userDto.setSignatrue(account.getSignatrue());
		userDto.setCreateDate(account.getCreateDate());
		userDto.setStatus(account.getStatus());
		userDto.setType(account.getType());
		
		return userDto;
	}
	
	/**
	 * Stores the password exactly as the DTO carries it. Every new user starts as a PERSONAL
	 * account with NORMAL status, and the domain is set only when an EnvParameter is bound to the
	 * current request.
	 */
	@Override
	public void addUser(UserDto userDto) {
		Account account = new Account();
		account.setUsername(userDto.getUsername());
		account.setCreateDate(new Date());
		account.setPassword(userDto.getPassword());
		account.setNickname(userDto.getNickname());
		account.setType(AccountType.PERSONAL);
		account.setStatus(AccountStatus.NORMAL);
		if(EnvParameter.get()!=null)
			account.setDomain(EnvParameter.get().getDomain());
		baseDao.add(account);
	}

	public boolean isValidAccount(String username, String password, AccountType accountType) {
		Account account =  (Account)baseDao.queryUnique("select a from Account a where a.username=? and domain=?",
				username,EnvParameter.get().getDomain());
		// An account of a different type is rejected even when the password would match.
		if(account==null || account.getType()!=accountType) return false;
		// Matches either a plain stored password or its MD5 digest, so rows written by addUser and
		// by createAccount both pass.
		if(password.equals(account.getPassword()) || MD5Util.getMD5(password).equals(account.getPassword())) return true;
		return false;
	}
	
	@Override
	public boolean checkUserName(String accountName) {
		// Returns true when the name is already taken in the current domain, meaning any row
		// matches.
		List accounts = baseDao.query("select a from Account a where a.username = ? and domain=?", accountName,EnvParameter.get().getDomain());
		if (accounts.size() > 0)
			return true;
		return false;
	}
	
	@Override
	public boolean checkEmail(String email) {
		// Unlike checkUserName, this query has no domain filter, so an email used in any domain
		// counts as taken.
		List accounts = baseDao.query("select a from Account a where a.email = ?", email);
		if (accounts.size() > 0)
			return true;
		return false;
	}
	
	// More than 5 failed logins since today blocks further attempts
	public boolean checkAccountLoginLogPass(String username) {
		Map paraMap = new HashMap();
		paraMap.put("date",DateUtil.getToday());
		paraMap.put("username",username);
		long loginCounts = baseDao.count("select count(*) from LoginLog a where a.username=:username and a.date>:date and a.success=false",paraMap);
		
		// With exactly 5 failures the count is not above 5 and the check passes; the sixth failure
		// makes it return false.
		if(loginCounts>5) return false;
		return true;
	}
	
	/**
	 * Records every attempt, successful or not, with the current time; checkAccountLoginLogPass
	 * counts only the failed rows.
	 */
	public void addLoginLog(String ip, String username, Integer loginType,boolean success) {
		LoginLog log = new LoginLog();
		log.setIp(ip);
		log.setUsername(username);
		log.setLoginType(loginType);
		log.setSuccess(success);
		log.setDate(new Date());
		baseDao.add(log);
	}
	
	/**
	 * Returns null when no account with this username exists in the current domain.
	 */
	public Account getAccountByUsername(String username){
		
		return (Account) baseDao.queryUnique("select a from Account a where a.username=? and domain=?",username,
				EnvParameter.get().getDomain());
		
	}
	
	@Deprecated
	public Account getAccountById(String accountId){
		
		return baseDao.query(Account.class, accountId);
		
	}

	/**
	 * Accepts only 11 digits that start with 13, 15, 17 or 18; for example 13812345678 passes and
	 * 14812345678 fails.
	 */
	public boolean isValidPhoneNumber(String phone) {
		if(phone==null || phone.isEmpty()) return false;
		return phone.matches("^(13|15|17|18)\\d{9}$");
	}

	public boolean isPhoneNumberExist(String phone) {
		// A blank phone counts as existing, so callers treat it as unavailable. The query matches
		// the username column in every domain.
		if(phone==null || phone.isEmpty()) return true;
		
		List list = baseDao.query("select a from Account a where a.username=?", phone);
		if(list.size()>0) return true;
		return false;
	}

	/**
	 * Allows only 6 to 20 ASCII letters or digits; for example abc12 (5 characters) fails and
	 * abc123 passes.
	 */
	public boolean validatePassword(String password) {
		Pattern p = Pattern.compile("^[A-Za-z0-9]{6,20}$");
		Matcher m = p.matcher(password);
		return m.matches();
	}

	public boolean canSendSMS(String phone) {
		return true;
	}

	public void sendSMS(HttpSession session,String phone) {
		
	}

	public boolean verifyCode(HttpSession session, String code) {
		if(code==null || code.isEmpty()) return false;
		Object realCode = session.getAttribute("code");
		Object expireDate = session.getAttribute("codeExpireDate");
		
		// Rejects the code on any of these: a missing session value, a mismatch (compared
		// case-sensitively via toString), or an expiry time at or before now.
		if(realCode==null || expireDate==null 
				|| !realCode.toString().equals(code) || ((Date)expireDate).getTime()<=(new Date().getTime()))
			return false;
		
		return true;
	}

	public String createAccount(String phone, String password) {
		Account account = new Account();
		// The MD5 digest is stored here, unlike addUser; isValidAccount handles both forms.
		account.setPassword(MD5Util.getMD5(password));
		account.setUsername(phone);
		account.setType(AccountType.PERSONAL);
		account.setStatus(AccountStatus.NORMAL);
		if(EnvParameter.get()!=null)
			account.setDomain(EnvParameter.get().getDomain());
		account.setCreateDate(new Date());
		return baseDao.add(account);
	}

	@Override
	public void updateUser(UserDto userDto) {
		Account account = getAccountById(userDto.getId());
		account.setNickname(userDto.getNickname());
		account.setGender(userDto.getGender());
		account.setPhoto(userDto.getPhoto());
		account.setSignatrue(userDto.getSignatrue());
		baseDao.modify(account);
	}
	
	@Override
	public void resetPwd(String accountId,String newPwd){
		Account account = this.getAccountById(accountId);
		account.setPassword(newPwd);
		baseDao.modify(account);
	}
	
	@Override
	public List<String> queryAllValidAccountIds(String domain){
		return baseDao.query("select a.id from Account a where a.domain=? and a.status=com.ixlabex.core.enums.AccountStatus.NORMAL", domain);
	}
}
