/*
 * Key-value settings: add, update, read as a string, as an integer or with a default, list all,
 * read from the database, and reload.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Ini;

import java.util.List;

public interface IniService {
	void addIni(Ini ini);
	void updateIni(String key,String value);
	String getIniValue(String key);
    Integer getIntIniValue(String key);
	String getIniValue(String key, String defaultValue);
	List<Ini> getAllInis();
	String getIniValueFromDb(String key);
	void reload();
	
	
}
