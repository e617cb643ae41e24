/*
 * Stores and lists blog entries for the current request's domain. Every write that goes through
 * addBlog, modifyBlog, deleteBlog or modifyBlogContent clears the whole "blog" cache. List queries
 * return only entries that pass the fixed audit-status check and are not deleted, ordered by
 * weight and then newest first. Most list variants select columns and build Blog objects without
 * content, while queryBlogs loads full entities. The view, vote and comment counters are
 * incremented by single update statements. Navigation first finds a neighbouring id with native
 * SQL and then loads that entry. Read markers come from BlogLog rows of the READ event.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.constants.BlogEvent;
import com.ixlabex.core.dto.BlogQuery;
import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.entities.Blog;
import com.ixlabex.core.entities.BlogLog;
import com.ixlabex.core.service.BlogService;
import com.ixlabex.core.service.CachedMenuService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blogService")
public class BlogServiceImp extends CoreServiceImp implements BlogService{
	@Autowired
	private CachedMenuService cachedMenuService;
	
	public Blog queryBlog(String blogId){
		return baseDao.query(Blog.class, blogId);
	}

	/**
	 * Clears every entry of the "blog" cache, not just this blog's. Counters start at zero, and
	 * createDate and updateDate share one Date instance, so a new blog looks unmodified. Returns
	 * whatever baseDao.add returns.
	 */
	@Override
	@CacheEvict(value="blog",allEntries=true)
	public String addBlog(Blog blog) {
		Date date = new Date();
		blog.setViewCount(0);
		blog.setVoteUp(0);
		blog.setCommentCount(0);
		blog.setCreateDate(date);
		blog.setUpdateDate(date);
		blog.setDeleted(false);
		if(EnvParameter.get()!=null)
			blog.setDomain(EnvParameter.get().getDomain());
		return baseDao.add(blog);
	}
	
	@CacheEvict(value="blog",allEntries=true)
	public void modifyBlog(Blog blog) {
		baseDao.modify(blog);
	}
	
	/**
	 * Soft delete: the row is kept with deleted=true, so the list queries drop it while
	 * queryBlog(id) still returns it. An unknown id fails at setDeleted because queryBlog returns
	 * nothing to modify.
	 */
	@CacheEvict(value="blog",allEntries=true)
	public void deleteBlog(String id){
		Blog blog = this.queryBlog(id);
		blog.setDeleted(true);
		baseDao.modify(blog);
	}

	/**
	 * Differs from modifyBlog only in stamping updateDate before saving.
	 */
	@CacheEvict(value="blog",allEntries=true)
	@Override
	public void modifyBlogContent(Blog blog){
		blog.setUpdateDate(new Date());
		baseDao.modify(blog);
	}

	@Override
	public List<Blog> queryBlogsWithNoContent(List<String> types,Integer start,Integer limit) {
		// A null list becomes empty, and an empty list leaves out the type clause, so every type
		// is returned.
		if(types==null)
			types = new ArrayList<String>();
		List<Blog> blogs = new ArrayList<Blog>();
		Map map = new HashMap();
		map.put("types", types);
		map.put("domain", EnvParameter.get().getDomain());
		// Ordering by weight ascending, then newest first, with id as the final tiebreak keeps the
		// order stable across pages fetched with start and limit.
		List<Object[]> objs = baseDao.query(
				new StringBuilder("select b.id,b.title,b.coverImage,b.subject,b.author,b.type,b.subType,b.deleted,b.viewCount,b.commentCount,b.voteUp,")
				.append("b.createDate,b.updateDate,b.link,b.mediaType,b.authCode from Blog b where ")
				.append(" b.auditStatus='审核通过' and b.deleted=false  ").append(" and b.domain=:domain ")
				.append((!types.isEmpty() ? " and b.type in (:types)" : ""))
				.append(" order by b.weight asc, b.createDate desc,b.id").toString(), map,start,limit);
		// Each o[i] index must follow the select column order above: o[0] is the id, which is
		// assumed non-null, and o[15] is authCode. Content is never selected, so it stays unset on
		// these objects.
		for (int i=0;i<objs.size();i++) {
			Object[] o = objs.get(i);
			Blog blog = new Blog();
			blog.setId(o[0].toString());
			if (o[1] != null)
				blog.setTitle(o[1].toString());
			if (o[2] != null)
				blog.setCoverImage(o[2].toString());
			if (o[3] != null)
				blog.setSubject(o[3].toString());
			if (o[4] != null)
				blog.setAuthor(o[4].toString());
			if (o[5] != null)
				blog.setType(o[5].toString());
			if (o[6] != null)
				blog.setSubType(o[6].toString());
			if (o[7] != null)
				blog.setDeleted((Boolean) o[7]);
			// Numeric columns go through toString and Integer.valueOf, so any numeric type the
			// query returns is accepted.
			if (o[8] != null)
				blog.setViewCount(Integer.valueOf(o[8].toString()));
			if (o[9] != null)
				blog.setCommentCount(Integer.valueOf(o[9].toString()));
			if (o[10] != null)
				blog.setVoteUp(Integer.valueOf(o[10].toString()));
			if (o[11] != null)
				blog.setCreateDate((Date) o[11]);
			if (o[12] != null)
				blog.setUpdateDate((Date) o[12]);
			if (o[13] != null)
				blog.setLink(String.valueOf(o[13]));
			if (o[14] != null)
				blog.setMediaType(String.valueOf(o[14]));
			if (o[15] != null)
				blog.setAuthCode(String.valueOf(o[15]));
			blogs.add(blog);
		}
		
		return blogs;
	
	}
	
	@Override
	public List<Blog> queryBlogsWithNoContent(BlogQuery query) {
		List<Blog> blogs = new ArrayList<Blog>();
		Map map = new HashMap();
		// Unlike the list-based overload, query.getTypes() must not be null, because isEmpty is
		// called on it without a check.
		map.put("types", query.getTypes());
		map.put("domain", EnvParameter.get().getDomain());
		// When existImage is set, only blogs with a non-null, non-empty cover image are kept.
		List<Object[]> objs = baseDao.query(
				new StringBuilder("select b.id,b.title,b.coverImage,b.subject,b.author,b.type,b.subType,b.deleted,b.viewCount,b.commentCount,b.voteUp,")
				.append("b.createDate,b.updateDate,b.link,b.mediaType,b.authCode from Blog b where ")
				.append(" b.auditStatus='审核通过' and b.deleted=false  ").append(" and b.domain=:domain ")
				.append((!query.getTypes().isEmpty() ? " and b.type in (:types)" : ""))
				.append( query.isExistImage()?" and ( b.coverImage!=null and b.coverImage!='') ":"")
				.append(" order by b.weight asc, b.createDate desc,b.id").toString(), map,query.getStart(),query.getLimit());
		for (int i=0;i<objs.size();i++) {
			Object[] o = objs.get(i);
			Blog blog = new Blog();
			blog.setId(o[0].toString());
			if (o[1] != null)
				blog.setTitle(o[1].toString());
			if (o[2] != null)
				blog.setCoverImage(o[2].toString());
			if (o[3] != null)
				blog.setSubject(o[3].toString());
			if (o[4] != null)
				blog.setAuthor(o[4].toString());
			if (o[5] != null)
				blog.setType(o[5].toString());
			if (o[6] != null)
				blog.setSubType(o[6].toString());
			if (o[7] != null)
				blog.setDeleted((Boolean) o[7]);
			if (o[8] != null)
				blog.setViewCount(Integer.valueOf(o[8].toString()));
			if (o[9] != null)
				blog.setCommentCount(Integer.valueOf(o[9].toString()));
			if (o[10] != null)
				blog.setVoteUp(Integer.valueOf(o[10].toString()));
			if (o[11] != null)
				blog.setCreateDate((Date) o[11]);
			if (o[12] != null)
				blog.setUpdateDate((Date) o[12]);
			if (o[13] != null)
				blog.setLink(String.valueOf(o[13]));
			if (o[14] != null)
				blog.setMediaType(String.valueOf(o[14]));
			if (o[15] != null)
				blog.setAuthCode(String.valueOf(o[15]));
			blogs.add(blog);
		}
		
		return blogs;
	
	}

	
	/**
	 * Returns full entities, content included, ordered only by newest first and id. The weight
	 * ordering used by the content-free variants does not apply here.
	 */
	public List<Blog> queryBlogs(String type,String subType,Integer start,Integer limit){
		Map map = new HashMap();
		map.put("type", type);
		map.put("subType", subType);
		map.put("domain", EnvParameter.get().getDomain());
		
		return baseDao.query(
					new StringBuilder("select b from Blog b where b.auditStatus='审核通过' and b.deleted=false and b.type =:type and b.domain=:domain ")
					.append(StringUtils.isNotEmpty(subType)?" and b.subType=:subType ":"")
					.append(" order by createDate desc,id").toString(),
					map,start,limit);
	}
	
	public List<Blog> queryBlogsWithNoContent(String type,String subType,Integer start,Integer limit){
		// A blank type returns an empty list without running a query.
		if(StringUtils.isBlank(type))
			return new ArrayList<Blog>();
		
		List<Blog> blogs = new ArrayList<Blog>();
		Map map = new HashMap();
		map.put("type", type);
		map.put("subType", subType);
		map.put("domain", EnvParameter.get().getDomain());
		List<Object[]> objs = baseDao.query(
				new StringBuilder("select b.id,b.title,b.coverImage,b.subject,b.author,b.type,b.subType,b.deleted,b.viewCount,b.commentCount,b.voteUp,")
				.append("b.createDate,b.updateDate,b.link,b.mediaType,b.authCode from Blog b where ")
				.append(" b.auditStatus='审核通过' and b.deleted=false and type=:type ").append(" and b.domain=:domain ")
				.append((StringUtils.isNotEmpty(subType) ? " and b.subType=:subType  " : ""))
				.append(" order by b.weight asc, b.createDate desc,b.id").toString(), map,start,limit);
		for (int i=0;i<objs.size();i++) {
			Object[] o = objs.get(i);
			Blog blog = new Blog();
			blog.setId(o[0].toString());
			if (o[1] != null)
				blog.setTitle(o[1].toString());
			if (o[2] != null)
				blog.setCoverImage(o[2].toString());
			if (o[3] != null)
				blog.setSubject(o[3].toString());
			if (o[4] != null)
				blog.setAuthor(o[4].toString());
			if (o[5] != null)
				blog.setType(o[5].toString());
			if (o[6] != null)
				blog.setSubType(o[6].toString());
			if (o[7] != null)
				blog.setDeleted((Boolean) o[7]);
			if (o[8] != null)
				blog.setViewCount(Integer.valueOf(o[8].toString()));
			if (o[9] != null)
				blog.setCommentCount(Integer.valueOf(o[9].toString()));
			if (o[10] != null)
				blog.setVoteUp(Integer.valueOf(o[10].toString()));
			if (o[11] != null)
				blog.setCreateDate((Date) o[11]);
			if (o[12] != null)
				blog.setUpdateDate((Date) o[12]);
			if (o[13] != null)
				blog.setLink(String.valueOf(o[13]));
			if (o[14] != null)
				blog.setMediaType(String.valueOf(o[14]));
			if (o[15] != null)
				blog.setAuthCode(String.valueOf(o[15]));
			blogs.add(blog);
		}
		
		return blogs;
		
	}
	
	public long countTotalBlogs(String type,String subType){
		Map map = new HashMap();
		map.put("type", type);
		map.put("subType", subType);
		map.put("domain", EnvParameter.get().getDomain());
		// Uses the same type, subType, audit and domain filters as queryBlogs, so the count
		// matches the pages that queryBlogs returns.
		return baseDao.count(new StringBuilder("select b from Blog b where b.auditStatus='审核通过' and b.deleted=false and b.type =:type ")
				.append(StringUtils.isNotEmpty(subType)?"and b.subType=:subType":"").append(" and b.domain=:domain ").toString(),map);
	}
	
	
	/**
	 * The increment runs in the database in one statement, so concurrent views are not lost
	 * through a read-modify-write cycle. It returns false when no row has this id or when the
	 * update throws, and the exception is logged.
	 */
	public boolean incViewCount(String blogId){
		try{
			int i = baseDao.execute("update Blog b set b.viewCount=(b.viewCount+1) where b.id=?", blogId);
			if(i<=0) return false;
			return true;
		}catch(Exception e){
			log.fatal(e.getMessage(),e);
			return false;
		}
	}

	public boolean incVoteUp(String blogId){
		try{
			int i = baseDao.execute("update Blog b set b.voteUp=(b.voteUp+1) where b.id=?", blogId);
			if(i<=0) return false;
			return true;
		}catch(Exception e){
			log.fatal(e.getMessage(),e);
			return false;
		}
	}
	
	public boolean incCommentCount(String blogId){
		try{
			int i = baseDao.execute("update Blog b set b.commentCount=(b.commentCount+1) where b.id=?", blogId);
			if(i<=0) return false;
			return true;
		}catch(Exception e){
			log.fatal(e.getMessage(),e);
			return false;
		}
	}

	/**
	 * An empty map means the blog is valid; otherwise the keys name, type and content map to
	 * messages. The method also changes the blog by removing commas from subType; for example a,b
	 * becomes ab.
	 */
	public Map<String,String> validateBlog(Blog blog){
		Map<String,String> validateMap = new HashMap<String,String>();
		
		if(StringUtils.isBlank(blog.getTitle()))
			validateMap.put("name", "标题不能为空");
		if(StringUtils.isBlank(blog.getType()))
			validateMap.put("type", "类型不能为空");
		if(StringUtils.isBlank(blog.getContent()))
			validateMap.put("content", "内容不能为空");
		if(StringUtils.isNotBlank(blog.getSubType()))
			blog.setSubType(blog.getSubType().replaceAll(",", ""));
		return validateMap;
	}

	@Override
	public boolean checkAuthCode(String blogId, String authCode) {
		Blog blog = baseDao.query(Blog.class, blogId);
		if(blog!=null && !StringUtils.isBlank(blog.getAuthCode())){
			if(!StringUtils.equalsIgnoreCase(authCode, blog.getAuthCode())){
				return false;
			}
		}
		return true;
	}

	@Override
	@Transactional
	public Blog queryNextBlog(Blog blog) {
		String id = queryNextId(blog);
		if(id==null) return null;
		return queryBlog(id);
	}

	@Override
	@Transactional
	public Blog queryPreBlog(Blog blog) {
		String id = queryPreId(blog);
		if(id==null) return null;
		return queryBlog(id);
	}

	@Override
	public String queryNextId(Blog blog) {
		Map map = new HashMap();
		map.put("createDate", blog.getCreateDate());
		map.put("type",blog.getType());
		map.put("weight", blog.getWeight());
		map.put("domain", EnvParameter.get().getDomain());
		return (String)baseDao.querySqlUnique("select id from Blog where auditStatus='审核通过' and createDate<:createDate and weight >=:weight and deleted=false and type=:type and domain=:domain order by weight asc,createDate desc limit 0,1",map);
	}

	@Override
	public String queryPreId(Blog blog) {
		Map map = new HashMap();
		map.put("createDate", blog.getCreateDate());
		map.put("type",blog.getType());
		map.put("weight", blog.getWeight());
		map.put("domain", EnvParameter.get().getDomain());
		return (String)baseDao.querySqlUnique("select id from Blog where auditStatus='审核通过' and createDate>:createDate and weight <=:weight  and deleted=false and type=:type and domain=:domain order by weight desc,createDate asc limit 0,1",map);
	}

	/**
	 * Sets the readed flag in place on the given blogs using one query for all ids rather than one
	 * query per blog. The map serves only as a lookup set of ids this account has READ events for;
	 * a blog with no matching event gets false.
	 */
	public void queryReadedBlogs(List<Blog> blogs,String accountId){
		List<String> blogIds = new ArrayList<String>();
		for(Blog b:blogs){
			blogIds.add(b.getId());
		}
		
		Map paraMap = new HashMap();
		paraMap.put("blogIds", blogIds);
		paraMap.put("accountId", accountId);
		paraMap.put("blogEvent", BlogEvent.READ);
		
		List<String> readedIds = baseDao.query("select distinct b.blogId from BlogLog b where b.blogEvent=:blogEvent and b.accountId=:accountId and b.blogId in :blogIds", paraMap);
		Map<String,String> readedMap = new HashMap<String,String>();
		for(String r:readedIds){
			readedMap.put(r, r);
		}
		
		for(Blog b:blogs){
			b.setReaded(readedMap.containsKey(b.getId()));
		}
	}
	
	@Override
	public void addBlogLog(BlogLog blogLog) {
		blogLog.setCreateDate(new Date());
		baseDao.add(blogLog);
	}
	
}
