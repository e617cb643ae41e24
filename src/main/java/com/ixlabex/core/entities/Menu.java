/*
 * A JPA entity for one node in a menu tree, linked to its parent by id and scoped by domain, type
 * and module. The children list is kept in memory only.
 */
package com.ixlabex.core.entities;

import com.ixlabex.core.enums.MenuModule;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 菜单
 */
@Entity
public class Menu {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;
	private String name;
	/**
	 * A root menu has a null parentId, which is what queryDomainRootMenu looks for.
	 */
	private String parentId;
	private String type;
	private MenuModule module;
	private String domain;
	/**
	 * queryMenusByPId sorts siblings by this value in ascending order.
	 */
	private Double weight;
	/**
	 * Never persisted; it stays null unless code sets it after loading.
	 */
	@Transient
	private List<Menu> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public MenuModule getModule() {
		return module;
	}

	public void setModule(MenuModule module) {
		this.module = module;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public List<Menu> getChildren() {
		return children;
	}

	public void setChildren(List<Menu> children) {
		this.children = children;
	}
}
