/*
 * A JPA entity recording one event for an article by an account, with a generated id and a
 * creation date.
 */
package com.ixlabex.core.entities;

import com.ixlabex.core.constants.BlogEvent;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

/**
 * 文章日志
 */
@Entity
public class BlogLog {
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;
	/**
	 * Both references are plain id strings, not mapped associations, so no foreign key is enforced
	 * through this mapping.
	 */
	private String blogId;
	private String accountId;
	private BlogEvent blogEvent;
	private Date createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlogId() {
		return blogId;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public BlogEvent getBlogEvent() {
		return blogEvent;
	}

	public void setBlogEvent(BlogEvent blogEvent) {
		this.blogEvent = blogEvent;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
