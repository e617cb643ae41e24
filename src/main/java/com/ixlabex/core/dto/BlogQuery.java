/*
 * Holds filter and paging values for a blog query: type strings, an image flag and nullable start
 * and limit.
 */
package com.ixlabex.core.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章查询条件
 */
public class BlogQuery {
	/**
	 * Starts as an empty list rather than null, so callers can add types directly.
	 */
	private List<String> types = new ArrayList<String>();
	private boolean existImage;
	private Integer start;
	private Integer limit;

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}

	public boolean isExistImage() {
		return existImage;
	}

	public void setExistImage(boolean existImage) {
		this.existImage = existImage;
	}

	public Integer getStart() {
		return start;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
