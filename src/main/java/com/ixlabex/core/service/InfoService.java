/*
 * Info items: an update job that may throw, paged lists with or without content, lookup by id, and
 * the latest release date.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Info;

import java.util.Date;
import java.util.List;

public interface InfoService {

	void executeUpdateTHSInfo() throws Exception;
	
	List<Info> queryInfos(int start,int limit);
	
	Info queryInfoById(String id);
	
	Date queryLastReleasedDateOfInfo();

	List<Info> queryInfosWithNoContent(int start, int limit);
}
