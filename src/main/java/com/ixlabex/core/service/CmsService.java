/*
 * CMS content access. CoreStartUpListener calls reloadCms at context start before initWeb, and the
 * other methods read content by source id or per request.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Cms;
import com.ixlabex.core.vo.CmsVo;

import java.util.List;
import java.util.Map;

public interface CmsService {

	/**
	 * 重新加载数据，在启动时调用
	 */
	void reloadCms();
	
	List<Cms> queryAllCmss();
	
	String getCmsContent(String sourceId);
	
	void modifyCmsDescriptions(List<CmsVo> cmsVoList);
	
	Map<String, Cms> queryCurrentRequestCmsMap();
	
}
