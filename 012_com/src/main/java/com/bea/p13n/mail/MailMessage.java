package com.bea.p13n.mail;

import java.util.HashMap;
import java.util.Map;

/**
 * The MailMessage class encapsulates a mail message to be sent via
 * the MailService.
 *
 * @see MailService
 */

public class MailMessage implements java.io.Serializable {
    /**
     * Every field crosses remote MailService calls, so a Map given to setHeaders must be
     * serializable too.
     */
    private MailRecipients recipients;
    private Map headers;
    private String subject;
    private String from;
    private String messageText;

    public MailRecipients getRecipients() {
	return recipients;
    }
    public void setRecipients(MailRecipients v) {
	recipients = v;
    }

    /*
     * Extra headers (other than From, Subject, To, CC, or BCC) that
     * should be added to the message before it is sent.
     */
    public Map getHeaders() {
	return headers;
    }
    /**
     * Stores the caller's Map by reference.
     */
    public void setHeaders(Map v) {
	headers = v;
    }
    public void addHeader(String name, String value) {
	// Created lazily so addHeader works on a new message. Adding a header name that already exists
	// replaces its value.
	if (headers == null) {
	    headers = new HashMap();
	}
	headers.put(name, value);
    }

    public String getSubject() {
	return subject;
    }
    public void setSubject(String v) {
	subject = v;
    }

    public String getFrom() {
	return from;
    }
    public void setFrom(String v) {
	from = v;
    }

    public String getMessageText() {
	return messageText;
    }
    public void setMessageText(String v) {
	messageText = v;
    }
}
