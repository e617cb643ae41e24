/*
 * A JPA entity for one configuration entry, a string key and string value, loaded into
 * IniServiceImp's in-memory map.
 */
package com.ixlabex.core.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * 系统配置
 */
@Entity
public class Ini {
	/**
	 * The column is named iniKey rather than key, and the id is assigned by the caller, not
	 * generated.
	 */
	@Id
	@Column(name = "iniKey")
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
