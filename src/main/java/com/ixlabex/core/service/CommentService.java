/*
 * Comments attached to an object identified by sourceId and type, with totals and paged lists
 * returned either as entities or as view objects.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Comment;
import com.ixlabex.core.vo.CommentVo;

import java.util.List;

public interface CommentService {

	void addComment(Comment comment);

	long countTotal(String sourceId,String type);

	List<Comment> queryCommentsByObject(String sourceId,String type,Integer start,Integer limit);
	
	List<CommentVo> queryCommentVosByObject(String sourceId,String type,Integer start,Integer limit);
}
