/*
 * Tests BlogService listing, ordering, counters, validation, auth codes and read marks against the
 * real database. addBlog saves each blog, then rewrites createDate one second after the previous
 * one, so the date order within a test follows the order of calls. Cover images copy the subType,
 * which makes existImage filtering follow subType. One listing test switches the shared
 * EnvParameter domain for a moment to put a blog in another domain.
 */
package com.ixlabex.core.service;

import static org.junit.Assert.*;

import com.ixlabex.core.CoreTest;
import com.ixlabex.core.constants.BlogEvent;
import com.ixlabex.core.dto.BlogQuery;
import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.entities.AuditStatus;
import com.ixlabex.core.entities.Blog;
import com.ixlabex.core.entities.BlogLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class BlogServiceTest extends CoreTest {
	@Autowired
	private BlogService blogService;
	/**
	 * Starting clock for addBlog; each call moves it on by 1000 ms before storing it.
	 */
	private long time = System.currentTimeMillis();

	/**
	 * 每篇比前一篇晚一秒
	 */
	private Blog addBlog(String title, String subType, Double weight, AuditStatus auditStatus) {
		Blog blog = new Blog();
		blog.setTitle(title);
		blog.setType("news");
		blog.setSubType(subType);
		blog.setContent("content of " + title);
		blog.setWeight(weight);
		blog.setAuditStatus(auditStatus);
		// Cover image mirrors subType, so null or empty subType means no image for existImage
		// queries.
		blog.setCoverImage(subType);
		blogService.addBlog(blog);
		// The date is overridden after the first save and persisted with modifyBlog.
		blog.setCreateDate(new Date(time += 1000));
		blogService.modifyBlog(blog);
		return blog;
	}

	private List<String> titles(List<Blog> blogs) {
		List<String> titles = new ArrayList<String>();
		for (Blog blog : blogs)
			titles.add(blog.getTitle());
		return titles;
	}

	@Test
	public void addedBlogHasZeroedCountersAndDomain() {
		Blog blog = addBlog("a", null, 1D, AuditStatus.审核通过);
		Blog saved = blogService.queryBlog(blog.getId());
		assertEquals(domain, saved.getDomain());
		assertEquals(Integer.valueOf(0), saved.getViewCount());
		assertFalse(saved.getDeleted());
		// Each successful increment returns true; the reread below shows the stored totals.
		assertTrue(blogService.incViewCount(blog.getId()));
		assertTrue(blogService.incVoteUp(blog.getId()));
		assertTrue(blogService.incVoteUp(blog.getId()));
		assertTrue(blogService.incCommentCount(blog.getId()));
		saved = blogService.queryBlog(blog.getId());
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(saved.getViewCount(), saved.getVoteUp(), saved.getCommentCount()));
		// An unknown id returns false rather than throwing.
		assertFalse(blogService.incViewCount("unknown"));
	}

	@Test
	public void listsOnlyApprovedUndeletedBlogsOfThisDomain() {
		addBlog("a", "s1", 2D, AuditStatus.审核通过);
		addBlog("b", "", 1D, AuditStatus.审核通过);
		addBlog("c", "s1", 3D, AuditStatus.审核通过);
		addBlog("pending", "s1", 1D, AuditStatus.待审核);
		// The pending and the deleted blog must both be absent from every list and count below.
		blogService.deleteBlog(addBlog("deleted", "s1", 1D, AuditStatus.审核通过).getId());
		String thisDomain = domain;
		// Adds one blog under another domain, then restores this test's domain before querying.
		EnvParameter.get().setDomain("other" + domain);
		addBlog("other", "s1", 1D, AuditStatus.审核通过);
		EnvParameter.get().setDomain(thisDomain);

		// Full listings come newest first: a, b, c were added in that order, so c, b, a, whatever
		// their weights 2, 1, 3.
		List<Blog> blogs = blogService.queryBlogs("news", null, 0, 10);
		assertEquals(Arrays.asList("c", "b", "a"), titles(blogs));
		assertEquals("content of c", blogs.get(0).getContent());
		assertEquals(Arrays.asList("c", "a"), titles(blogService.queryBlogs("news", "s1", 0, 10)));
		// The variant without content sorts by weight ascending instead, b 1, a 2, c 3, and leaves
		// content null.
		blogs = blogService.queryBlogsWithNoContent("news", null, 0, 10);
		assertEquals(Arrays.asList("b", "a", "c"), titles(blogs));
		assertNull(blogs.get(0).getContent());
		// Offset 0, size 1 over the s1 blogs gives the lightest one, a.
		assertEquals(Arrays.asList("a"), titles(blogService.queryBlogsWithNoContent("news", "s1", 0, 1)));
		// Here 1 acts as an offset: b, the first by weight, is skipped, leaving a and c.
		assertEquals(Arrays.asList("a", "c"), titles(blogService.queryBlogsWithNoContent(Arrays.asList("news"), 1, 5)));
		assertTrue(blogService.queryBlogsWithNoContent("", null, 0, 10).isEmpty());
		// Counts leave out the pending, deleted and other-domain blogs: three of type news, two of
		// them with subType s1.
		assertEquals(3, blogService.countTotalBlogs("news", null));
		assertEquals(2, blogService.countTotalBlogs("news", "s1"));

		BlogQuery query = new BlogQuery();
		query.setExistImage(true);
		// a and c have cover image s1; b's cover is empty, so it drops out.
		assertEquals(Arrays.asList("a", "c"), titles(blogService.queryBlogsWithNoContent(query)));
		query.setTypes(Arrays.asList("other"));
		assertTrue(blogService.queryBlogsWithNoContent(query).isEmpty());
	}

	@Test
	public void nextAndPreviousFollowDateWithinWeight() {
		// With equal weights the date decides: next means older and previous means newer, so
		// second's next is first and its previous is third.
		Blog first = addBlog("first", null, 1D, AuditStatus.审核通过);
		Blog second = addBlog("second", null, 1D, AuditStatus.审核通过);
		Blog third = addBlog("third", null, 1D, AuditStatus.审核通过);
		assertEquals(first.getId(), blogService.queryNextId(second));
		assertEquals(third.getId(), blogService.queryPreId(second));
		assertEquals("first", blogService.queryNextBlog(second).getTitle());
		assertEquals("third", blogService.queryPreBlog(second).getTitle());
		assertNull(blogService.queryNextBlog(first));
		assertNull(blogService.queryPreId(third));

		// 列表按权重升序：light、middle、heavy
		Blog heavy = addBlog("heavy", null, 30D, AuditStatus.审核通过);
		addBlog("middle", null, 20D, AuditStatus.审核通过);
		addBlog("light", null, 10D, AuditStatus.审核通过);
		// Taken together the order runs third, second, first, light, middle, heavy, so heavy's
		// previous is middle even though light was added later.
		assertEquals("middle", blogService.queryPreBlog(heavy).getTitle());
	}

	@Test
	public void validationAuthCodeAndReadMarks() {
		Blog blog = new Blog();
		blog.setSubType("a,b");
		// validateBlog is expected to strip the comma from subType in place, leaving ab; a missing
		// title is reported under the key name.
		Map<String, String> messages = blogService.validateBlog(blog);
		assertEquals("标题不能为空", messages.get("name"));
		assertEquals("类型不能为空", messages.get("type"));
		assertEquals("内容不能为空", messages.get("content"));
		assertEquals("ab", blog.getSubType());
		assertTrue(blogService.validateBlog(addBlog("a", null, 1D, AuditStatus.审核通过)).isEmpty());

		blog = addBlog("locked", null, 1D, AuditStatus.审核通过);
		// With no auth code stored, any code passes.
		assertTrue(blogService.checkAuthCode(blog.getId(), "any"));
		blog.setAuthCode("Code");
		blogService.modifyBlogContent(blog);
		// Matching ignores case: stored Code accepts code.
		assertTrue(blogService.checkAuthCode(blog.getId(), "code"));
		assertFalse(blogService.checkAuthCode(blog.getId(), "other"));

		Blog unread = addBlog("unread", null, 1D, AuditStatus.审核通过);
		BlogLog blogLog = new BlogLog();
		blogLog.setBlogId(blog.getId());
		blogLog.setAccountId(domain);
		blogLog.setBlogEvent(BlogEvent.READ);
		blogService.addBlogLog(blogLog);
		List<Blog> blogs = Arrays.asList(blog, unread);
		// Sets the readed flag in place on the given blogs from READ logs for the account; only
		// blog has such a log.
		blogService.queryReadedBlogs(blogs, domain);
		assertTrue(blog.isReaded());
		assertFalse(unread.isReaded());
	}
}
