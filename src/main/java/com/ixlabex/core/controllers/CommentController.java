/*
 * Comment endpoints: add stores a comment posted by the client, bumps the commented object's
 * comment count through BlogService and returns the comment with the poster's photo; list returns
 * one page of comments for an object together with the total and page numbers. The poster's
 * identity comes from the account in EnvParameter when one is present. The default page size comes
 * from IniService.
 */
package com.ixlabex.core.controllers;

import com.ixlabex.core.constants.CoreConstants;
import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.dto.JsonData;
import com.ixlabex.core.entities.Comment;
import com.ixlabex.core.service.BlogService;
import com.ixlabex.core.service.CommentService;
import com.ixlabex.core.service.IniService;
import com.ixlabex.core.vo.CommentVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/comment")
public class CommentController {

	private Log log = LogFactory.getLog(CommentController.class);

	@Autowired
	private IniService iniService;

	@Autowired
	private CommentService commentService;

	@Autowired
	private BlogService blogService;

	@RequestMapping(value = "/add.json", produces = "application/json")
	@ResponseBody
	public JsonData add(Comment comment, HttpServletRequest request) {
		// Any id sent by the client is discarded before storing.
		comment.setId(null);
		// The nickname replaces a client-sent username only when an account is bound in
		// EnvParameter; otherwise the posted value stays.
		if (EnvParameter.get() != null && EnvParameter.get().getAccount() != null) {
			comment.setUsername(EnvParameter.get().getAccount().getNickname());
		}
		comment.setIp(request.getRemoteAddr());
		// Required fields are checked after the server-side fields are set, but before anything is
		// stored or counted.
		if (StringUtils.isBlank(comment.getContent()) || StringUtils.isBlank(comment.getObjectId())
				|| StringUtils.isBlank(comment.getObjectType())) {
			return JsonData.failure("必填参数不能为空");
		}
		commentService.addComment(comment);
		// Runs after the comment is saved, keyed by objectId whatever objectType says.
		blogService.incCommentCount(comment.getObjectId());
		JsonData jsonData = JsonData.success();
		CommentVo commentVo = new CommentVo();
		try {
			// BeanUtils.copyProperties takes the destination first; a copy failure is only
			// printed, and the response still succeeds with whatever was copied.
			BeanUtils.copyProperties(commentVo, comment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (EnvParameter.get() != null && EnvParameter.get().getAccount() != null) {
			commentVo.setPhoto(EnvParameter.get().getAccount().getPhoto());
		}
		jsonData.data.put("comment", commentVo);
		return jsonData;
	}

	@RequestMapping(value = "/list.json", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public JsonData list(@RequestParam String objectId, @RequestParam(required = false) String objectType,
			@RequestParam(required = false) Integer pageNo, @RequestParam(required = false) Integer pageSize) {
		/*
		 * 2.检测必须参数
		 */
		if (StringUtils.isBlank(objectId) || StringUtils.isBlank(objectType)) {
			// Reached when objectId or objectType is blank; objectType is optional to Spring but
			// required here.
			return JsonData.failure("必填参数缺失");
		}
		/*
		 * 3.默认值处理
		 */
		JsonData jsonData = JsonData.success();
		if (pageNo == null || pageNo < 1) {
			pageNo = 1;
		}
		if (pageSize == null || pageSize < 1) {
			// The ini value must parse as an integer; otherwise Integer.valueOf throws and the
			// request fails.
			pageSize = Integer.valueOf(iniService.getIniValue(CoreConstants.COMMENT_PAGE_SIZE));// 获取默认值
		}
		/*
		 * 4.分页查询
		 */
		Integer start = (pageNo - 1) * pageSize;
		// start is the zero-based offset: pageNo 3 with pageSize 10 skips 20 rows.
		List<Comment> comments = commentService.queryCommentsByObject(objectId, objectType, start, pageSize);
		long count = commentService.countTotal(objectId, objectType);
		// Ceiling division, with count cast to int before dividing: count 25 and pageSize 10 give
		// 2 + 1 = 3; count 0 gives 0.
		int maxPageNo = (int) count / pageSize + (count % pageSize == 0 ? 0 : 1);
		// nextPageNo never passes maxPageNo: on page 3 of 3 it stays 3; with no comments it is 0.
		int nextPageNo = Math.min(maxPageNo, pageNo + 1);
		jsonData.data.put("comments", comments);
		jsonData.data.put("count", count);
		jsonData.data.put("pageSize", pageSize);
		jsonData.data.put("pageNo", pageNo);
		jsonData.data.put("nextPageNo", nextPageNo);
		jsonData.data.put("maxPageNo", maxPageNo);
		return jsonData;
	}
}
