/*
 * Adds one photo string to the fields inherited from Comment, with a plain getter and setter.
 */
package com.ixlabex.core.vo;

import com.ixlabex.core.entities.Comment;

/**
 * 评论及评论人头像
 */
public class CommentVo extends Comment {
	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
