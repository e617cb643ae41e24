/*
 * Menu tree operations with reload: lookups by name or id, the main and domain root menus, sibling
 * navigation, moving a node before, after or inside a target by MoveType, and listing types under
 * a parent.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.enums.MoveType;

import java.util.List;

public interface CachedMenuService {

	void reload();

	Menu getMainMenu();

	Menu queryMenuByName(String name);

	List<Menu> queryAllMenus();

	Menu queryCachedMenuById(String id);

	boolean move(String sourceId, String targetId, MoveType moveType);

	Menu getSiblingNextMenu(String id);

	Menu getSiblingPreMenu(String id);

	Menu queryDomainRootMenu();
	
	List<String> queryAllTypes(String parentId,String type);
}
