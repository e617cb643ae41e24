/*
 * Tests MenuService's database queries and CachedMenuService's in-memory tree against a seven-menu
 * tree rebuilt before every test. The menus are inserted through BaseDao and the cache is
 * reloaded, so both services start from the same rows. Menu names carry the domain as a prefix,
 * which names() strips for readable assertions. Children are expected in ascending weight order,
 * and move is expected to rewrite weights and parents in both the cache and the database.
 */
package com.ixlabex.core.service;

import static org.junit.Assert.*;

import com.ixlabex.core.CoreTest;
import com.ixlabex.core.constants.GroupConstant;
import com.ixlabex.core.constants.MenuConstant;
import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.enums.MenuModule;
import com.ixlabex.core.enums.MoveType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class MenuServiceTest extends CoreTest {
	@Autowired
	private MenuService menuService;
	@Autowired
	private CachedMenuService cachedMenuService;
	@Autowired
	private BaseDao baseDao;
	private Menu root, a, a1, a11, a2, b, c;

	/**
	 * The domain prefix keeps lookups by name unique across tests.
	 */
	private Menu addMenu(String name, Menu parent, String type, Double weight) {
		Menu menu = new Menu();
		menu.setName(domain + name);
		menu.setParentId(parent == null ? null : parent.getId());
		menu.setType(type);
		menu.setWeight(weight);
		menu.setDomain(domain);
		menu.setModule(MenuModule.LANMU);
		// The returned menu is used for its id, so this relies on add setting the id on the
		// object.
		baseDao.add(menu);
		return menu;
	}

	private List<String> names(List<Menu> menus) {
		List<String> names = new ArrayList<String>();
		for (Menu menu : menus)
			names.add(menu.getName().substring(domain.length()));
		return names;
	}

	/**
	 * root下a、b、c，a下a1(a11)与a2
	 */
	@Before
	public void addMenus() {
		// a1 is added after a2 but weighs less, and a11 has no weight, so the tree has to order
		// children by weight, not by insertion.
		root = addMenu("root", null, MenuConstant.ROOT, 1D);
		a = addMenu("a", root, GroupConstant.BLOG_TYPE, 10D);
		b = addMenu("b", root, GroupConstant.BLOG_TYPE, 20D);
		c = addMenu("c", root, MenuConstant.MAIN_MENU, 30D);
		a2 = addMenu("a2", a, GroupConstant.PRODUCT_TYPE, 2D);
		a1 = addMenu("a1", a, GroupConstant.BLOG_TYPE, 1D);
		a11 = addMenu("a11", a1, GroupConstant.BLOG_TYPE, null);
		// The rows bypass the cache, so it must be reloaded before the tree queries.
		cachedMenuService.reload();
	}

	@Test
	public void databaseQueries() {
		assertEquals(domain + "a", menuService.queryMenuById(a.getId()).getName());
		// The name is looked up among children of the given parent: a1 sits under a, not b.
		assertTrue(menuService.ifExistMenuName(domain + "a1", a.getId()));
		assertFalse(menuService.ifExistMenuName(domain + "a1", b.getId()));
		assertEquals(Arrays.asList("a", "b", "c"), names(menuService.queryMenusByPId(root.getId())));
		assertEquals(2, menuService.queryMenuCountByPId(a.getId()));
		assertEquals(root.getId(), menuService.queryDomainRootMenu(MenuConstant.ROOT).getId());
		assertEquals(c.getId(), menuService.queryMenuByModule(MenuModule.LANMU, MenuConstant.MAIN_MENU).getId());
		// No MASTER menu of that type exists, so the result is null.
		assertNull(menuService.queryMenuByModule(MenuModule.MASTER, MenuConstant.MAIN_MENU));
		c.setName(domain + "renamed");
		menuService.modifyMenu(c);
		assertEquals(domain + "renamed", menuService.queryMenuById(c.getId()).getName());
		menuService.deleteMenu(c.getId());
		assertNull(menuService.queryMenuById(c.getId()));
	}

	@Test
	public void cachedTree() {
		assertEquals(Arrays.asList("a", "b", "c"), names(cachedMenuService.queryCachedMenuById(root.getId()).getChildren()));
		// a1, weight 1, comes before a2, weight 2, though it was added later.
		assertEquals(Arrays.asList("a1", "a2"), names(cachedMenuService.queryCachedMenuById(a.getId()).getChildren()));
		assertEquals(a1.getId(), cachedMenuService.queryMenuByName(domain + "a1").getId());
		// The cache is expected to hold every menu row, not just this domain's.
		assertEquals(baseDao.count("select count(*) from Menu m", null), cachedMenuService.queryAllMenus().size());
		assertEquals(root.getId(), cachedMenuService.queryDomainRootMenu().getId());
		assertEquals(MenuConstant.MAIN_MENU, cachedMenuService.getMainMenu().getType());
		// Siblings follow weight order a, b, c; the first has no previous and the last no next.
		assertEquals(b.getId(), cachedMenuService.getSiblingNextMenu(a.getId()).getId());
		assertEquals(a.getId(), cachedMenuService.getSiblingPreMenu(b.getId()).getId());
		assertNull(cachedMenuService.getSiblingPreMenu(a.getId()));
		assertNull(cachedMenuService.getSiblingNextMenu(c.getId()));
		// Collects the start menu and its descendants of the given type: a, a1, a11, leaving out
		// the product-type a2.
		assertEquals(Arrays.asList(a.getId(), a1.getId(), a11.getId()),
				cachedMenuService.queryAllTypes(a.getId(), GroupConstant.BLOG_TYPE));
	}

	@Test
	public void moveBeforeAfterAndInside() {
		// Moving c before a, the first child at weight 10, gives c weight 5, so the order becomes
		// c, a, b.
		assertTrue(cachedMenuService.move(c.getId(), a.getId(), MoveType.PREV));
		assertEquals(Arrays.asList("c", "a", "b"), names(cachedMenuService.queryCachedMenuById(root.getId()).getChildren()));
		assertEquals(Double.valueOf(5), cachedMenuService.queryCachedMenuById(c.getId()).getWeight());
		// NEXT puts a after b, now the last child, giving c, b, a.
		assertTrue(cachedMenuService.move(a.getId(), b.getId(), MoveType.NEXT));
		assertEquals(Arrays.asList("c", "b", "a"), names(cachedMenuService.queryCachedMenuById(root.getId()).getChildren()));
		// Moving before a1 also reparents b under a.
		assertTrue(cachedMenuService.move(b.getId(), a1.getId(), MoveType.PREV));
		assertEquals(Arrays.asList("b", "a1", "a2"), names(cachedMenuService.queryCachedMenuById(a.getId()).getChildren()));
		// INNER reparents c under a2, which has no children, and resets its weight to
		// NORMAL_WEIGHT.
		assertTrue(cachedMenuService.move(c.getId(), a2.getId(), MoveType.INNER));
		assertEquals(a2.getId(), menuService.queryMenuById(c.getId()).getParentId());
		assertEquals(MenuConstant.NORMAL_WEIGHT, menuService.queryMenuById(c.getId()).getWeight());
		// Inside a1, a2 lands after the existing child a11.
		assertTrue(cachedMenuService.move(a2.getId(), a1.getId(), MoveType.INNER));
		assertEquals(Arrays.asList("a11", "a2"), names(cachedMenuService.queryCachedMenuById(a1.getId()).getChildren()));
		// An unknown source id returns false instead of throwing.
		assertFalse(cachedMenuService.move("unknown", a.getId(), MoveType.INNER));
	}
}
