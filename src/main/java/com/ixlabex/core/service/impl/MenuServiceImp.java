/*
 * Reads and changes Menu rows through BaseDao using positional ? parameters. The domain-scoped
 * lookups take the domain from the EnvParameter bound to the current thread, so EnvParameter.set
 * must have run on this thread first.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.dto.EnvParameter;
import com.ixlabex.core.entities.Menu;
import com.ixlabex.core.enums.MenuModule;
import com.ixlabex.core.service.MenuService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("menuService")
public class MenuServiceImp extends CoreServiceImp implements MenuService {

	@Override
	public Menu queryMenuById(String id) {
		return baseDao.query(Menu.class, id);
	}

	@Override
	public void modifyMenu(Menu menu) {
		baseDao.modify(menu);
	}

	@Override
	public boolean ifExistMenuName(String name, String parentId) {
		// Loads the matching rows just to test whether the list is empty.
		return baseDao.query("select m from Menu m where m.name=? and m.parentId=?", name, parentId).size() > 0;
	}

	@Override
	public List<Menu> queryMenusByPId(String parentId) {
		// Returns children sorted by weight, ascending.
		return baseDao.query("select m from Menu m where m.parentId=? order by m.weight", parentId);
	}

	@Override
	public long queryMenuCountByPId(String parentId) {
		Map map = new HashMap();
		map.put("parentId", parentId);
		// Already a count query, so BaseDao.count runs it without rewriting.
		return baseDao.count("select count(*) from Menu m where m.parentId=:parentId", map);
	}

	@Override
	public void deleteMenu(String id) {
		// A bulk HQL delete removes only the row with this id; rows whose parentId points to it
		// are not touched by this statement.
		baseDao.execute("delete from Menu m where m.id=?", id);
	}

	@Override
	public Menu queryDomainRootMenu(String type) {
		// Throws if the domain has more than one root of this type and returns null if it has
		// none.
		return (Menu) baseDao.queryUnique("select m from Menu m where m.domain=? and m.type=? and m.parentId is null",
				EnvParameter.get().getDomain(), type);
	}

	@Override
	public Menu queryMenuByModule(MenuModule menuModule, String type) {
		return (Menu) baseDao.queryUnique("select m from Menu m where m.domain=? and m.module=? and m.type=?",
				EnvParameter.get().getDomain(), menuModule, type);
	}
}
