/*
 * Caches every Cms row in a map keyed by id and serves content from that map. Writes go to the
 * database and then rebuild the whole map. Reads never touch the database.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.entities.Cms;
import com.ixlabex.core.service.CmsService;
import com.ixlabex.core.vo.CmsVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("cmsService")
public class CmsServiceImp extends CoreServiceImp implements CmsService {
	/**
	 * Stays empty until reloadCms runs, so getCmsContent returns null before the first load.
	 */
	private Map<String, Cms> cmsMap = new HashMap<String, Cms>();

	@Override
	public void reloadCms() {
		// The new map is filled aside and then assigned in one step, so concurrent readers see
		// either the old map or the complete new one.
		Map<String, Cms> map = new HashMap<String, Cms>();
		for (Cms cms : queryAllCmss()) {
			map.put(cms.getId(), cms);
		}
		// Rows deleted from the table disappear from the cache only here.
		cmsMap = map;
	}

	@Override
	public List<Cms> queryAllCmss() {
		return baseDao.query("select c from Cms c");
	}

	@Override
	public String getCmsContent(String sourceId) {
		Cms cms = cmsMap.get(sourceId);
		return cms == null ? null : cms.getContent();
	}

	@Override
	public void modifyCmsDescriptions(List<CmsVo> cmsVoList) {
		for (CmsVo cmsVo : cmsVoList) {
			Cms cms = baseDao.query(Cms.class, cmsVo.getId());
			// Ids with no matching row are skipped without error.
			if (cms != null) {
				cms.setDescription(cmsVo.getDescription());
				baseDao.modify(cms);
			}
		}
		// Runs after all updates so the cache shows the new descriptions.
		reloadCms();
	}

	@Override
	public Map<String, Cms> queryCurrentRequestCmsMap() {
		// Returns the live shared map, not a copy, so changes by the caller affect every other
		// reader.
		return cmsMap;
	}
}
