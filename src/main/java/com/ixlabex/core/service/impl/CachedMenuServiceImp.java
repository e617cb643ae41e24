package com.ixlabex.core.service.impl;

import com.ixlabex.core.constants.MenuConstant;
import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.enums.MoveType;
import com.ixlabex.core.service.CachedMenuService;
import com.ixlabex.core.service.MenuService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 缓存全部菜单，子菜单按权重排序
 */
@Service("cachedMenuService")
public class CachedMenuServiceImp extends CoreServiceImp implements CachedMenuService {
	@Autowired
	private MenuService menuService;
	/**
	 * Only ever replaced as a whole by reload, so readers see either the old or the new map, never
	 * a half-built one.
	 */
	private Map<String, Menu> menuMap = new LinkedHashMap<String, Menu>();

	@Override
	public void reload() {
		Map<String, Menu> map = new LinkedHashMap<String, Menu>();
		List<Menu> menus = baseDao.query("select m from Menu m");
		// Sorted first so the map's insertion order and every children list come out lightest
		// first; List.sort keeps ties in query order.
		menus.sort(Comparator.comparing(this::weightOf));
		for (Menu menu : menus) {
			// Fresh lists so no links survive from the previous reload.
			menu.setChildren(new ArrayList<Menu>());
			map.put(menu.getId(), menu);
		}
		for (Menu menu : menus) {
			// A parentId that matches no loaded menu leaves the menu unattached.
			Menu parent = menu.getParentId() == null ? null : map.get(menu.getParentId());
			if (parent != null)
				parent.getChildren().add(menu);
		}
		// Published only after every link is built.
		menuMap = map;
	}

	@Override
	public Menu getMainMenu() {
		// First menu of the main-menu type in weight order, or null.
		return findMenu(null, MenuConstant.MAIN_MENU, null);
	}

	@Override
	public Menu queryMenuByName(String name) {
		return findMenu(name, null, null);
	}

	@Override
	public List<Menu> queryAllMenus() {
		return new ArrayList<Menu>(menuMap.values());
	}

	@Override
	public Menu queryCachedMenuById(String id) {
		return menuMap.get(id);
	}

	/**
	 * 移动至目标之前、之后或成为目标的最后一个子菜单，权重取新的前后菜单之间
	 */
	@Override
	public boolean move(String sourceId, String targetId, MoveType moveType) {
		Menu source = menuMap.get(sourceId);
		Menu target = menuMap.get(targetId);
		if (source == null || target == null)
			return false;
		// INNER makes the target the new parent; any other type puts the source beside the target,
		// under the target's parent.
		String parentId = moveType == MoveType.INNER ? target.getId() : target.getParentId();
		List<Menu> siblings = children(parentId);
		// Removed first so that a move within the same parent does not count the source as its own
		// neighbour.
		siblings.remove(source);
		// 新位置之前与之后的菜单
		int i = moveType == MoveType.INNER ? siblings.size()
				: siblings.indexOf(target) + (moveType == MoveType.NEXT ? 1 : 0);
		// Example: sibling weights 10, 20, 30 and NEXT after the 20 give i=2, pre=20, next=30 and
		// a new weight of 25.
		Double pre = i > 0 ? weightOf(siblings.get(i - 1)) : MenuConstant.MIN_WEIGHT;
		// The list ends use MIN_WEIGHT and MAX_WEIGHT as bounds, so the midpoint stays between
		// them.
		Double next = i < siblings.size() ? weightOf(siblings.get(i)) : MenuConstant.MAX_WEIGHT;
		source.setParentId(parentId);
		// With no siblings the midpoint of the bounds is skipped and NORMAL_WEIGHT is used
		// instead.
		source.setWeight(siblings.isEmpty() ? MenuConstant.NORMAL_WEIGHT : (pre + next) / 2);
		menuService.modifyMenu(source);
		// Reload rebuilds the tree so the new parent and weight take effect in every list.
		reload();
		return true;
	}

	@Override
	public Menu getSiblingNextMenu(String id) {
		return siblingMenu(id, 1);
	}

	@Override
	public Menu getSiblingPreMenu(String id) {
		return siblingMenu(id, -1);
	}

	@Override
	public Menu queryDomainRootMenu() {
		// EnvParameter must be set on the calling thread, or get() returns null and this call
		// throws.
		return findMenu(null, MenuConstant.ROOT, EnvParameter.get().getDomain());
	}

	/**
	 * 菜单本身及其下所有该类型菜单的id
	 */
	@Override
	public List<String> queryAllTypes(String parentId, String type) {
		// parentId is always first, even if no menu has that id; matching descendants follow
		// depth-first in weight order.
		List<String> ids = new ArrayList<String>();
		ids.add(parentId);
		addChildIds(menuMap.get(parentId), type, ids);
		return ids;
	}

	private void addChildIds(Menu menu, String type, List<String> ids) {
		if (menu == null)
			return;
		for (Menu child : menu.getChildren()) {
			// The children of a non-matching menu are still searched.
			if (StringUtils.equals(type, child.getType()))
				ids.add(child.getId());
			addChildIds(child, type, ids);
		}
	}

	/**
	 * A null argument matches anything; the first match in weight order wins, or null if none.
	 */
	private Menu findMenu(String name, String type, String domain) {
		for (Menu menu : menuMap.values()) {
			if ((name == null || name.equals(menu.getName())) && (type == null || type.equals(menu.getType()))
					&& (domain == null || domain.equals(menu.getDomain())))
				return menu;
		}
		return null;
	}

	/**
	 * 父菜单下的菜单，按权重排序
	 */
	private List<Menu> children(String parentId) {
		List<Menu> children = new ArrayList<Menu>();
		// Walking menuMap keeps weight order; a null parentId collects the top-level menus.
		for (Menu menu : menuMap.values()) {
			if (StringUtils.equals(parentId, menu.getParentId()))
				children.add(menu);
		}
		return children;
	}

	private Menu siblingMenu(String id, int offset) {
		Menu menu = menuMap.get(id);
		if (menu == null)
			return null;
		List<Menu> siblings = children(menu.getParentId());
		int i = siblings.indexOf(menu) + offset;
		// An offset of 1 gives the next sibling and -1 the previous; past either end gives null.
		return i >= 0 && i < siblings.size() ? siblings.get(i) : null;
	}

	private Double weightOf(Menu menu) {
		// Null weight counts as NORMAL_WEIGHT both when sorting and when computing midpoints.
		return menu.getWeight() == null ? MenuConstant.NORMAL_WEIGHT : menu.getWeight();
	}
}
