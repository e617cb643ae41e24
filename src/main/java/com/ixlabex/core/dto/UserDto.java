/*
 * A plain data holder for user fields, with getters and setters and no logic. Its property names
 * match Account's for the fields they share, including the spelling signatrue. It has no email or
 * domain.
 */
package com.ixlabex.core.dto;

import com.ixlabex.core.enums.AccountStatus;
import com.ixlabex.core.enums.AccountType;

import java.util.Date;

/**
 * 用户信息
 */
public class UserDto {
	private String id;
	private String username;
	private String nickname;
	/**
	 * Carries whatever password value is copied in; nothing here hashes or clears it.
	 */
	private String password;
	private String gender;
	private Date lastLoginDate;
	private String photo;
	/**
	 * Keeps the same spelling as Account, since a property copy by name would not line up
	 * otherwise.
	 */
	private String signatrue;
	private Date createDate;
	/**
	 * Enum values held in memory only, as this class is not an entity.
	 */
	private AccountStatus status;
	private AccountType type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSignatrue() {
		return signatrue;
	}

	public void setSignatrue(String signatrue) {
		this.signatrue = signatrue;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public AccountStatus getStatus() {
		return status;
	}

	public void setStatus(AccountStatus status) {
		this.status = status;
	}

	public AccountType getType() {
		return type;
	}

	public void setType(AccountType type) {
		this.type = type;
	}
}
