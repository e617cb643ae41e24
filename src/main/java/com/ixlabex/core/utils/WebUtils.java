/*
 * Writes a text body to an HTTP response as JSON or XML, both with UTF-8 encoding, through one
 * shared render helper.
 */
package com.ixlabex.core.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {

	public static void renderJson(HttpServletRequest request, HttpServletResponse response, String text) throws IOException {
		// The request argument is passed in, but only the response is used.
		render(response, "application/json;charset=UTF-8", text);
	}

	public static void renderXml(HttpServletRequest request, HttpServletResponse response, String text) throws IOException {
		render(response, "text/xml;charset=UTF-8", text);
	}

	private static void render(HttpServletResponse response, String contentType, String text) throws IOException {
		// The content type with its charset must be set before getWriter is called, or the writer
		// does not encode with UTF-8.
		response.setContentType(contentType);
		// Flushing commits the response, so headers cannot be changed afterwards.
		response.getWriter().write(text);
		response.getWriter().flush();
	}
}
