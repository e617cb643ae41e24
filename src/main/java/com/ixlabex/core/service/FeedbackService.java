/*
 * Stores one feedback entry with the sender's name, email, text and client IP.
 */
package com.ixlabex.core.service;

public interface FeedbackService {

	void addFeedback(String name, String email, String content,String ip);
}
