/*
 * Sends a simple email and lists the mailers of a given MailType.
 */
package com.ixlabex.core.service;

import com.ixlabex.core.dto.Email;
import com.ixlabex.core.entities.Mailer;
import com.ixlabex.core.enums.MailType;

import java.util.List;

public interface MailService {

	void sendSimpleMail(Email email);

	List<Mailer> queryAllMailersByType(MailType enums);

}
