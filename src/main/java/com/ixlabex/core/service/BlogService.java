/*
 * Blog persistence and navigation. It offers single and paged queries filtered by type and
 * subtype, counters for views, comments and votes, validation, previous and next lookup relative
 * to a given blog, and read logs. Paged queries take a start offset and a limit.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.dto.BlogQuery;
import com.ixlabex.core.entities.Blog;
import com.ixlabex.core.entities.BlogLog;

import java.util.List;
import java.util.Map;

public interface BlogService {

	Blog queryBlog(String id);

	String addBlog(Blog blog);

	void deleteBlog(String id);

	void modifyBlogContent(Blog blog);

	List<Blog> queryBlogs(String type,String subType,Integer start,Integer limit);

	List<Blog> queryBlogsWithNoContent(String type,String subType,Integer start,Integer limit);
	
	List<Blog> queryBlogsWithNoContent(List<String> types,Integer start,Integer limit);
	
	long countTotalBlogs(String type,String subType);

	boolean incViewCount(String blogId);

	boolean incCommentCount(String blogId);

	Map<String, String> validateBlog(Blog blog);

	void modifyBlog(Blog blog);

	boolean incVoteUp(String blogId);

	boolean checkAuthCode(String blogId, String authCode);

	/**
	 * queryNextId and queryPreId return ids, while queryNextBlog and queryPreBlog return whole
	 * blogs, each relative to currentBlog.
	 */
	String queryNextId(Blog currentBlog);

	String queryPreId(Blog currentBlog);

	Blog queryPreBlog(Blog currentBlog);

	Blog queryNextBlog(Blog currentBlog);

	void addBlogLog(BlogLog blogLog);

	void queryReadedBlogs(List<Blog> result, String userId);

	List<Blog> queryBlogsWithNoContent(BlogQuery blogQuery);
}
