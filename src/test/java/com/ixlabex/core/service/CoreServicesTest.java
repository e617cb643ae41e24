/*
 * Covers the smaller services against the real database and memcached: Ini and Cms caches that see
 * direct DAO writes only after a reload, comment paging newest first, memcache put, get and flush,
 * and CoreService helpers for sequences, view objects, the base path and copying images into a
 * temp folder. The copy test points Application's base path at a JUnit temporary folder and
 * restores it in finally.
 */
package com.ixlabex.core.service;

import static org.junit.Assert.*;

import com.ixlabex.core.Application;
import com.ixlabex.core.CoreTest;
import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.entities.Cms;
import com.ixlabex.core.entities.Comment;
import com.ixlabex.core.entities.Ini;
import com.ixlabex.core.vo.CmsVo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;

public class CoreServicesTest extends CoreTest {
	@Autowired
	private IniService iniService;
	@Autowired
	private CmsService cmsService;
	@Autowired
	private CommentService commentService;
	@Autowired
	private MemcacheService memcacheService;
	@Autowired
	private CoreService baseService;
	@Autowired
	private Application application;
	@Autowired
	private BaseDao baseDao;
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void iniCacheAndDatabase() {
		// COMMENT_PAGE_SIZE is expected preloaded as 10, matching the pageSize default the
		// controller tests see.
		assertEquals("10", iniService.getIniValue("COMMENT_PAGE_SIZE"));
		Ini ini = new Ini();
		ini.setKey(domain);
		ini.setValue("5");
		iniService.addIni(ini);
		// The stored string is parsed as an integer; a missing key gives null, not zero.
		assertEquals(Integer.valueOf(5), iniService.getIntIniValue(domain));
		iniService.updateIni(domain, "6");
		// updateIni is expected to change both the cache and the database.
		assertEquals("6", iniService.getIniValue(domain, "0"));
		assertEquals("6", iniService.getIniValueFromDb(domain));
		assertEquals("0", iniService.getIniValue(domain + "x", "0"));
		assertNull(iniService.getIntIniValue(domain + "x"));

		// Reuses the Ini object with a new key and writes it through BaseDao, so the service's
		// cache misses it until reload.
		ini.setKey(domain + "x");
		baseDao.add(ini);
		assertNull(iniService.getIniValue(domain + "x"));
		// getAllInis is expected to cover every row in the table.
		assertEquals(iniService.getAllInis().size(), baseDao.count("select count(*) from Ini i", null));
		iniService.reload();
		assertEquals("5", iniService.getIniValue(domain + "x"));
	}

	@Test
	public void cmsCacheAndDescriptions() {
		Cms cms = new Cms();
		cms.setId(domain);
		cms.setContent("<p>hello</p>");
		baseDao.add(cms);
		// A row added through BaseDao stays invisible to getCmsContent until reloadCms.
		assertNull(cmsService.getCmsContent(domain));
		cmsService.reloadCms();
		assertEquals("<p>hello</p>", cmsService.getCmsContent(domain));
		CmsVo cmsVo = new CmsVo();
		cmsVo.setId(domain);
		cmsVo.setDescription("greeting");
		CmsVo unknown = new CmsVo();
		unknown.setId(domain + "x");
		// The second entry has no Cms row and is expected to be skipped without failing the call.
		cmsService.modifyCmsDescriptions(Arrays.asList(cmsVo, unknown));
		assertEquals("greeting", cmsService.queryCurrentRequestCmsMap().get(domain).getDescription());
		// The per-request map is expected to hold every Cms row.
		assertEquals(cmsService.queryAllCmss().size(), cmsService.queryCurrentRequestCmsMap().size());
	}

	@Test
	public void commentsNewestFirst() {
		for (String content : Arrays.asList("one", "two", "three")) {
			Comment comment = new Comment();
			comment.setObjectId(domain);
			comment.setObjectType("blog");
			comment.setContent(content);
			commentService.addComment(comment);
		}
		assertEquals(3, commentService.countTotal(domain, "blog"));
		assertEquals(0, commentService.countTotal(domain, "menu"));
		// Newest first is three, two, one; offset 1 and size 5 skip three and return the two left.
		List<Comment> comments = commentService.queryCommentsByObject(domain, "blog", 1, 5);
		assertEquals(2, comments.size());
		assertEquals("two", comments.get(0).getContent());
		assertNotNull(comments.get(0).getCreateDate());
		// Offset 0 and size 1 give only the newest.
		assertEquals("three", commentService.queryCommentVosByObject(domain, "blog", 0, 1).get(0).getContent());
	}

	@Test
	public void memcachePutGetFlush() {
		assertTrue(memcacheService.put(domain, "value"));
		assertEquals("value", memcacheService.get(domain));
		// flushAll clears every key, so the earlier value is gone.
		assertTrue(memcacheService.flushAll());
		assertNull(memcacheService.get(domain));
	}

	@Test
	public void coreServiceSeqPathAndCopies() throws Exception {
		String seq = baseService.initSeq("B");
		assertTrue(seq.startsWith("B"));
		// A second call with the same prefix must yield a new value.
		assertNotEquals(seq, baseService.initSeq("B"));
		assertEquals("/blog", baseService.generateViewVo("blog", Comment.class, "/blog").getRequestPath());
		assertEquals(servletContext.getRealPath("/"), baseService.getBashPath());

		String bathPath = application.getBathPath();
		// Output goes into the temporary folder; finally puts back the original so later tests
		// keep the real path.
		application.setBathPath(temp.getRoot().getPath());
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A blank 40 by 20 PNG made in memory is the source image.
			ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
			// Width 10 and height 5 resize the copy, written under temp/ as name, dot, extension.
			baseService.copyFileToTempDir(new ByteArrayInputStream(png.toByteArray()), "small", "png", 10, 5);
			BufferedImage small = ImageIO.read(new File(temp.getRoot(), "temp/small.png"));
			assertEquals(Arrays.asList(10, 5), Arrays.asList(small.getWidth(), small.getHeight()));
			// Null sizes copy the bytes unchanged, as the byte comparison checks.
			baseService.copyFileToTempDir(new ByteArrayInputStream(png.toByteArray()), "same", "png", null, null);
			assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(temp.getRoot(), "temp/same.png").toPath()));
		} finally {
			application.setBathPath(bathPath);
		}
	}
}
