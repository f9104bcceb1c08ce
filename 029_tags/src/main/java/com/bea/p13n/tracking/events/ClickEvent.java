/*
 * Click-event layer that adds nothing of its own. Both constructors forward every argument
 * unchanged to ContentEvent, so subclasses such as ClickContentEvent choose the type, namespace,
 * schema and keys. The document attributes are then set in ContentEvent.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A tracking event fired when a user clicks a piece of content.
 */
public class ClickEvent extends ContentEvent {

    private static final long serialVersionUID = 1L;

    public ClickEvent(String type, HttpSession session, String xmlNamespace, String xsdFile,
                      String[] schemaKeys, HttpServletRequest request,
                      String documentType, String documentId) {
        super(type, session, xmlNamespace, xsdFile, schemaKeys, request, documentType, documentId);
    }

    public ClickEvent(String type, String sessionId, String userId, String xmlNamespace,
                      String xsdFile, String[] schemaKeys, HttpServletRequest request,
                      String documentType, String documentId) {
        super(type, sessionId, userId, xmlNamespace, xsdFile, schemaKeys, request,
              documentType, documentId);
    }
}
