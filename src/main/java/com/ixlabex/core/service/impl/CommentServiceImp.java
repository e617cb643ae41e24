/*
 * Stores comments and reads them back for one object, identified by the pair of object id and
 * object type, with counting, newest-first paging and conversion to CommentVo. Each query builds
 * its named parameters from objectMap.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.entities.Comment;
import com.ixlabex.core.service.CommentService;
import com.ixlabex.core.vo.CommentVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service("commentService")
public class CommentServiceImp extends CoreServiceImp implements CommentService {

	@Override
	public void addComment(Comment comment) {
		// Any createDate set by the caller is replaced with the current time.
		comment.setCreateDate(new Date());
		baseDao.add(comment);
	}

	@Override
	public long countTotal(String objectId, String objectType) {
		// Already a count query, so BaseDao.count runs it without rewriting.
		return baseDao.count("select count(*) from Comment c where c.objectId=:objectId and c.objectType=:objectType",
				objectMap(objectId, objectType));
	}

	/**
	 * 按时间倒序分页
	 */
	@Override
	public List<Comment> queryCommentsByObject(String objectId, String objectType, Integer start, Integer limit) {
		// A null start or limit means no offset or no cap; e.g. start 10 and limit 10 returns the
		// 11th to 20th newest.
		return baseDao.query(
				"select c from Comment c where c.objectId=:objectId and c.objectType=:objectType order by c.createDate desc",
				objectMap(objectId, objectType), start, limit);
	}

	@Override
	public List<CommentVo> queryCommentVosByObject(String objectId, String objectType, Integer start, Integer limit) {
		List<CommentVo> commentVos = new ArrayList<CommentVo>();
		for (Comment comment : queryCommentsByObject(objectId, objectType, start, limit)) {
			CommentVo commentVo = new CommentVo();
			// Copies properties whose names and types match between Comment and CommentVo.
			BeanUtils.copyProperties(comment, commentVo);
			commentVos.add(commentVo);
		}
		return commentVos;
	}

	/**
	 * The keys must match the :objectId and :objectType names in the queries; a null argument is
	 * bound as null.
	 */
	private Map objectMap(String objectId, String objectType) {
		Map map = new HashMap();
		map.put("objectId", objectId);
		map.put("objectType", objectType);
		return map;
	}
}
