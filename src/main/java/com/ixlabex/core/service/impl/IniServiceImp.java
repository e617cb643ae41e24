/*
 * Serves configuration values from an in-memory map of Ini rows. Writes go to the database and
 * then update the map entry. reload swaps in a freshly built map, which StartUpListener triggers
 * at startup.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.entities.Ini;
import com.ixlabex.core.service.IniService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("iniService")
public class IniServiceImp extends CoreServiceImp implements IniService {
	/**
	 * Empty until reload runs, so every lookup returns null before startup loading.
	 */
	private Map<String, String> iniMap = new HashMap<String, String>();

	@Override
	public void addIni(Ini ini) {
		// Saved before caching, so a failed insert leaves the cache unchanged.
		baseDao.add(ini);
		iniMap.put(ini.getKey(), ini.getValue());
	}

	@Override
	public void updateIni(String key, String value) {
		// The key must already exist, because the loaded row is changed directly.
		Ini ini = baseDao.query(Ini.class, key);
		ini.setValue(value);
		baseDao.modify(ini);
		iniMap.put(key, value);
	}

	@Override
	public String getIniValue(String key) {
		return iniMap.get(key);
	}

	@Override
	public Integer getIntIniValue(String key) {
		String value = getIniValue(key);
		// A value that is not a plain integer throws NumberFormatException; a missing key gives
		// null.
		return value == null ? null : Integer.valueOf(value);
	}

	@Override
	public String getIniValue(String key, String defaultValue) {
		String value = getIniValue(key);
		return value == null ? defaultValue : value;
	}

	@Override
	public List<Ini> getAllInis() {
		return baseDao.query("select i from Ini i");
	}

	@Override
	public String getIniValueFromDb(String key) {
		// Reads the table directly, bypassing the cache, so it sees changes made outside this
		// service.
		Ini ini = baseDao.query(Ini.class, key);
		return ini == null ? null : ini.getValue();
	}

	/**
	 * 从数据库重新加载配置
	 */
	@Override
	public void reload() {
		// Built aside and assigned at once, so readers never see a half-filled map.
		Map<String, String> map = new HashMap<String, String>();
		for (Ini ini : getAllInis()) {
			map.put(ini.getKey(), ini.getValue());
		}
		iniMap = map;
	}
}
