/*
 * Shared helpers: building a view object, initialising a sequence by prefix, reporting the base
 * path, and copying an uploaded file into a temporary folder.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.vo.ViewVo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface CoreService {

	/**
	 * 根据配置产生视图Vo
	 */
	public ViewVo generateViewVo(String name, Class type, String requestPath);

	String initSeq(String prefix);

	String getBashPath();
	
	/**
	 * 将原始文件复制至临时文件夹
	 */
	void copyFileToTempDir(InputStream inputStream,String fileName,String postfix,Integer width,Integer height) throws FileNotFoundException,IOException;
}
