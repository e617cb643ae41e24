/*
 * Spring bean named businessService that adds no behaviour of its own. It only gives subclasses a
 * logger bound to this class plus injected IniService, CoreService and MemcacheService, alongside
 * whatever CoreServiceImp provides.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.service.BusinessService;
import com.ixlabex.core.service.CoreService;
import com.ixlabex.core.service.IniService;
import com.ixlabex.core.service.MemcacheService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("businessService")
public class BusinessServiceImp extends CoreServiceImp implements BusinessService {
	protected Log log = LogFactory.getLog(BusinessServiceImp.class);
	@Autowired
	protected IniService iniService;
	@Autowired
	protected CoreService baseService;
	@Autowired
	protected MemcacheService memcacheService;
	

}
