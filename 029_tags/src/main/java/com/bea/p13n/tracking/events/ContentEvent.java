/*
 * Adds the document type and id to a tracking event. Each constructor first lets TrackingEvent set
 * the session, user and schema data, then stores the two document attributes under the keys
 * defined here. Subclasses list these keys in their schema keys so that the values reach the XML
 * document.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A tracking event about a piece of content (a document), named by its type
 * and id.
 */
public class ContentEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** Attribute: the type of the document. */
    public static final String DOCUMENT_TYPE = "document-type";

    /** Attribute: the id of the document. */
    public static final String DOCUMENT_ID = "document-id";

    public ContentEvent(String type, HttpSession session, String xmlNamespace, String xsdFile,
                        String[] schemaKeys, HttpServletRequest request,
                        String documentType, String documentId) {
        super(type, session, xmlNamespace, xsdFile, schemaKeys, request);
        setDocument(documentType, documentId);
    }

    public ContentEvent(String type, String sessionId, String userId, String xmlNamespace,
                        String xsdFile, String[] schemaKeys, HttpServletRequest request,
                        String documentType, String documentId) {
        super(type, sessionId, userId, xmlNamespace, xsdFile, schemaKeys, request);
        setDocument(documentType, documentId);
    }

    private void setDocument(String documentType, String documentId) {
        // A null type or id is skipped rather than stored, so the attribute is absent and its
        // element is left out of the stored XML.
        if (documentType != null) {
            setAttribute(DOCUMENT_TYPE, documentType);
        }
        if (documentId != null) {
            setAttribute(DOCUMENT_ID, documentId);
        }
    }
}
