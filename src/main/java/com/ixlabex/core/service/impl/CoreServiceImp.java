/*
 * Base service that the other services extend, giving them the shared BaseDao and a logger, plus
 * helpers for views, unique ids, the stored base path and saving uploads to a temp folder. Uploads
 * are read fully into memory, then either written unchanged or decoded and redrawn at the
 * requested size.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.Application;
import com.ixlabex.core.dao.BaseDao;
import com.ixlabex.core.service.CoreService;
import com.ixlabex.core.vo.ViewVo;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("baseService")
public class CoreServiceImp implements CoreService {
	/**
	 * Created per instance with getClass(), so logs carry the subclass name.
	 */
	protected Log log = LogFactory.getLog(getClass());
	@Autowired
	protected BaseDao baseDao;
	@Autowired
	private Application application;

	@Override
	public ViewVo generateViewVo(String name, Class type, String requestPath) {
		ViewVo viewVo = new ViewVo();
		viewVo.setName(name);
		viewVo.setType(type);
		viewVo.setRequestPath(requestPath);
		return viewVo;
	}

	@Override
	public String initSeq(String prefix) {
		// For example prefix "B" gives "B" followed by 32 hex digits, as the dashes of the random
		// UUID are removed.
		return prefix + UUID.randomUUID().toString().replace("-", "");
	}

	@Override
	public String getBashPath() {
		return application.getBathPath();
	}

	/**
	 * 复制至临时文件夹，给出宽高的图片按宽高缩放
	 */
	@Override
	public void copyFileToTempDir(InputStream inputStream, String fileName, String postfix, Integer width,
			Integer height) throws IOException {
		// Resolves under the path held by the Application bean, which must be set first or the
		// folder resolves relative to the working directory.
		File dir = new File(getBashPath(), "temp");
		dir.mkdirs();
		File file = new File(dir, fileName + "." + postfix);
		// Reading everything first lets the same bytes be tried as an image and still be written
		// unchanged if decoding fails.
		byte[] bytes = inputStream.readAllBytes();
		// The image is decoded only when both width and height are given.
		BufferedImage image = width != null && height != null ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
		// ImageIO.read returns null for data it cannot decode, so non-images are saved as is; any
		// existing file with the same name is overwritten.
		if (image == null) {
			Files.write(file.toPath(), bytes);
			return;
		}
		// The target uses exactly the given width and height with no alpha, so aspect ratio is not
		// kept and transparency is dropped.
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = scaled.createGraphics();
		// Drawing into the new bounds does the scaling in a single step.
		graphics.drawImage(image, 0, 0, width, height, null);
		graphics.dispose();
		// postfix serves as both the file extension and the ImageIO format name.
		ImageIO.write(scaled, postfix, file);
	}
}
