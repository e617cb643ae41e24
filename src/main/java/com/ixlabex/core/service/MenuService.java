/*
 * Menu persistence: lookup by id, modify and delete, checking whether a name exists under a
 * parent, children and child counts by parent id, and the root or module menu for a type.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.enums.MenuModule;

import java.util.List;

public interface MenuService {

	Menu queryMenuById(String id);

	void modifyMenu(Menu menu);

	boolean ifExistMenuName(String name, String parentId);

	List<Menu> queryMenusByPId(String parentId);

	long queryMenuCountByPId(String parentId);

	void deleteMenu(String id);

	Menu queryDomainRootMenu(String type);
	
	Menu queryMenuByModule(MenuModule menuModule,String type);
	
}
