/*
 * Exercises the web controllers end to end through MockMvc built on the real web application
 * context, checking both the responses and the rows and caches behind them. Requests pass through
 * body, which decodes the response bytes as UTF-8; json parses that into a map; data also asserts
 * that result is success and returns the nested data map. Each test seeds rows through BaseDao or
 * the services, keyed by the per-test domain, before calling the endpoints.
 */
package com.ixlabex.core.controllers;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixlabex.core.CoreTest;
import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.entities.AuditStatus;
import com.ixlabex.core.entities.Blog;
import com.ixlabex.core.entities.Cms;
import com.ixlabex.core.entities.Ini;
import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.entities.WeixinMessage;
import com.ixlabex.core.service.BlogService;
import com.ixlabex.core.service.CachedMenuService;
import com.ixlabex.core.service.CmsService;
import com.ixlabex.core.service.IniService;
import com.ixlabex.core.utils.SHA1;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

public class ControllersTest extends CoreTest {
	@Autowired
	private WebApplicationContext webApplicationContext;
	@Autowired
	private BaseDao baseDao;
	@Autowired
	private IniService iniService;
	@Autowired
	private CmsService cmsService;
	@Autowired
	private CachedMenuService cachedMenuService;
	@Autowired
	private BlogService blogService;
	/**
	 * Same token the check endpoint uses, so the test can rebuild a valid signature.
	 */
	@Value("${weixin.token}")
	private String weixinToken;
	private MockMvc mockMvc;

	@Before
	public void setUpMockMvc() {
		mockMvc = MockMvcBuilders.webAppContextSetup(webApplicationContext).build();
	}

	private String body(MockHttpServletRequestBuilder request) throws Exception {
		// Decoding explicitly as UTF-8 keeps Chinese messages such as 必填参数不能为空 intact whatever the
		// platform's default charset.
		return new String(mockMvc.perform(request).andReturn().getResponse().getContentAsByteArray(), "UTF-8");
	}

	private Map<String, Object> json(MockHttpServletRequestBuilder request) throws Exception {
		return new ObjectMapper().readValue(body(request), Map.class);
	}

	private Map<String, Object> data(MockHttpServletRequestBuilder request) throws Exception {
		Map<String, Object> json = json(request);
		// Fails the test unless the endpoint reported success, so callers can use the data map
		// directly.
		assertEquals("success", json.get("result"));
		return (Map<String, Object>) json.get("data");
	}

	/**
	 * The rows are written straight through BaseDao, bypassing the services' caches; the test
	 * expects each refresh.json endpoint to make its service see them.
	 */
	@Test
	public void refreshReloadsCaches() throws Exception {
		Cms cms = new Cms();
		cms.setId(domain);
		cms.setContent("cms");
		baseDao.add(cms);
		Ini ini = new Ini();
		ini.setKey(domain);
		ini.setValue("ini");
		baseDao.add(ini);
		Menu menu = new Menu();
		menu.setName(domain);
		String menuId = baseDao.add(menu);

		// data() also asserts that each refresh call answered success.
		data(get("/cms/refresh.json"));
		data(get("/ini/refresh.json"));
		data(get("/menu/refresh.json"));
		assertEquals("cms", cmsService.getCmsContent(domain));
		assertEquals("ini", iniService.getIniValue(domain));
		assertEquals(domain, cachedMenuService.queryCachedMenuById(menuId).getName());
	}

	@Test
	public void menuItem() throws Exception {
		Menu menu = new Menu();
		menu.setName("菜单");
		menu.setWeight(3D);
		String id = baseDao.add(menu);
		Map<String, Object> item = (Map<String, Object>) data(get("/menu/item.json").param("id", id)).get("menu");
		// Jackson reads the JSON number back as a Double, so the expected weight is 3.0.
		assertEquals(Arrays.asList(id, "菜单", 3.0), Arrays.asList(item.get("id"), item.get("name"), item.get("weight")));
		// An unknown id and a missing id parameter are both expected to give error, not failure.
		assertEquals("error", json(get("/menu/item.json").param("id", "unknown")).get("result"));
		assertEquals("error", json(get("/menu/item.json")).get("result"));
	}

	@Test
	public void addCommentRaisesCommentCount() throws Exception {
		Blog blog = new Blog();
		blog.setAuditStatus(AuditStatus.审核通过);
		String blogId = blogService.addBlog(blog);
		Map<String, Object> comment = (Map<String, Object>) data(post("/comment/add.json").param("objectId", blogId)
				.param("objectType", "blog").param("content", "好文章")).get("comment");
		assertEquals(Arrays.asList(blogId, "好文章", "127.0.0.1"),
				Arrays.asList(comment.get("objectId"), comment.get("content"), comment.get("ip")));
		assertNotNull(comment.get("id"));
		assertEquals(Integer.valueOf(1), blogService.queryBlog(blogId).getCommentCount());

		// Whitespace-only content counts as empty: the response is failure and the count stays at
		// 1.
		Map<String, Object> failure = json(post("/comment/add.json").param("objectId", blogId).param("objectType", "blog")
				.param("content", " "));
		assertEquals(Arrays.asList("failure", "必填参数不能为空"), Arrays.asList(failure.get("result"), failure.get("msg")));
		assertEquals(Integer.valueOf(1), blogService.queryBlog(blogId).getCommentCount());
	}

	@Test
	public void listCommentsByPage() throws Exception {
		// objectId is just the domain, not a real blog; the endpoint is expected to accept it
		// anyway.
		for (String content : Arrays.asList("one", "two", "three"))
			data(post("/comment/add.json").param("objectId", domain).param("objectType", "blog").param("content", content));
		// With the defaults, pageSize 10 and pageNo 1, three comments fit on one page, so
		// nextPageNo and maxPageNo are also 1.
		Map<String, Object> page = data(get("/comment/list.json").param("objectId", domain).param("objectType", "blog"));
		assertEquals(Arrays.asList(3, 10, 1, 1, 1), Arrays.asList(page.get("count"), page.get("pageSize"),
				page.get("pageNo"), page.get("nextPageNo"), page.get("maxPageNo")));
		// Newest first: three, the last added, heads the list.
		assertEquals("three", ((List<Map>) page.get("comments")).get(0).get("content"));
		// With pageSize 2, three comments give maxPageNo 2; page 2 is the last, so nextPageNo
		// stays 2 and the page holds only the oldest, one.
		page = data(get("/comment/list.json").param("objectId", domain).param("objectType", "blog").param("pageNo", "2")
				.param("pageSize", "2"));
		assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(page.get("pageNo"), page.get("nextPageNo"), page.get("maxPageNo")));
		assertEquals("one", ((List<Map>) page.get("comments")).get(0).get("content"));
		// Omitting objectType is expected to be rejected as a missing required parameter, not
		// reported as error.
		Map<String, Object> failure = json(get("/comment/list.json").param("objectId", domain));
		assertEquals(Arrays.asList("failure", "必填参数缺失"), Arrays.asList(failure.get("result"), failure.get("msg")));
	}

	/**
	 * Reads the database rather than the cache, then creates the row on first use and updates it
	 * afterwards, so repeated runs never add the key twice.
	 */
	private void setValidateFlag(String value) {
		if (iniService.getIniValueFromDb("WEIXIN_VALIDATE_FLAG") == null) {
			Ini ini = new Ini();
			ini.setKey("WEIXIN_VALIDATE_FLAG");
			ini.setValue(value);
			iniService.addIni(ini);
		} else {
			iniService.updateIni("WEIXIN_VALIDATE_FLAG", value);
		}
	}

	@Test
	public void weixinEchoesAndRepliesOnlyToValidSignatures() throws Exception {
		// Rebuilds the signature the endpoint checks: sort token, timestamp and nonce as strings,
		// concatenate them, then SHA1 the result.
		List<String> parts = Arrays.asList(weixinToken, "1700000000", domain);
		Collections.sort(parts);
		String signature = SHA1.encode(parts.get(0) + parts.get(1) + parts.get(2));
		// The flag is on only for the echo request; finally turns it off again, so later requests
		// and tests see it off even if the assertion fails.
		setValidateFlag("on");
		try {
			assertEquals("echo", body(get("/weixin/check.htm").param("signature", signature)
					.param("timestamp", "1700000000").param("nonce", domain).param("echostr", "echo")));
		} finally {
			setValidateFlag("off");
		}

		String xml = "<xml><ToUserName>gh_site</ToUserName><FromUserName>user1</FromUserName><CreateTime>1700000000</CreateTime>"
				+ "<MsgType>text</MsgType><Content>你好</Content><MsgId>" + domain + "</MsgId></xml>";
		// A wrong signature is expected to get an empty body and store nothing; the lookup by
		// MsgId, here domain, proves no message was saved.
		assertEquals("", body(post("/weixin/check.htm").param("signature", "wrong").param("timestamp", "1700000000")
				.param("nonce", domain).content(xml.getBytes("UTF-8"))));
		assertNull(baseDao.query(WeixinMessage.class, domain));
		// With the right signature, the reply is expected to swap ToUserName and FromUserName and
		// carry the configured WEIXIN_REPLY_text. CreateTime is matched as any digits because it
		// is the current time.
		String reply = body(post("/weixin/check.htm").param("signature", signature).param("timestamp", "1700000000")
				.param("nonce", domain).content(xml.getBytes("UTF-8")));
		assertTrue(reply, reply.matches("<xml><ToUserName><!\\[CDATA\\[user1]]></ToUserName><FromUserName><!\\[CDATA\\[gh_site]]>"
				+ "</FromUserName><CreateTime>\\d+</CreateTime><MsgType><!\\[CDATA\\[text]]></MsgType>"
				+ "<Content><!\\[CDATA\\[" + iniService.getIniValue("WEIXIN_REPLY_text") + "]]></Content></xml>"));
		// The stored message is expected to be found by its MsgId with its content intact.
		assertEquals("你好", baseDao.query(WeixinMessage.class, domain).content);
	}
}
