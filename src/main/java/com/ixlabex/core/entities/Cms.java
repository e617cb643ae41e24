/*
 * A JPA entity for a content block with a caller-chosen id, its content and a description;
 * CmsServiceImp caches these by id.
 */
package com.ixlabex.core.entities;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * CMS内容块
 */
@Entity
public class Cms {
	/**
	 * No generator, so the id must be set before saving.
	 */
	@Id
	private String id;
	@Lob
	private String content;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
