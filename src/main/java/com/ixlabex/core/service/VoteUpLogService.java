/*
 * Records vote-up logs and finds one by id, type and login id.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.VoteUpLog;

public interface VoteUpLogService {

	boolean addVoteUpLog(VoteUpLog log);

	VoteUpLog queryVoteUpLogbyId(String id, String type, String loginId);
	
	

}
