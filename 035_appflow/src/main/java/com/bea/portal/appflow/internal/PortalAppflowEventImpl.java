package com.bea.portal.appflow.internal;

import com.bea.portal.appflow.PortalAppflowEvent;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

/**
 * This implementation of the {@link PortalAppflowEvent} interface contains the
 * namespace, origin, event, and page/portlet identifiers for a given user request.
 */
public class PortalAppflowEventImpl implements PortalAppflowEvent {

    protected String namespace;
    protected String origin;
    protected String event;
    protected PageIdentifier pageId;
    protected PortletIdentifier portletId;

    /**
     * Creates a new PortalAppflowEvent instance given the information represented in the parameters.
     */
    public PortalAppflowEventImpl(String namespace, String origin, String event, PageIdentifier pageId, PortletIdentifier portletId) {
        this.namespace = namespace;
        this.origin = origin;
        this.event = event;
        this.pageId = pageId;
        this.portletId = portletId;
    }

    /**
     * Returns the namespace of the current request.
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Returns the origin representing this user request.
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Returns the event to be taken.
     */
    public String getEvent() {
        return event;
    }

    /**
     * Sets the current event.  The value is the original event is over
     * written or set if the original was null.
     */
    public void setEvent(String event) {
        // This is the only mutator. Namespace, origin and identifiers stay as constructed.
        this.event = event;
    }

    /**
     * Returns the {@link PageIdentifier} associated with this request.
     */
    public PageIdentifier getPageIdentifier() {
        return pageId;
    }

    /**
     * Returns the {@link PortletIdentifier} associated with this request.
     */
    public PortletIdentifier getPortletIdentifier() {
        return portletId;
    }

    /**
     * Returns a String representation of the PortalAppflowEventImpl.
     */
    public String toString() {
        // Null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("PortalAppflowEvent[namespace = " + namespace + ", ");
        buffer.append("origin = " + origin + ", ");
        buffer.append("event = " + event + ", ");
        buffer.append("pageId = " + pageId + ", ");
        buffer.append("portletId = " + portletId + "]");
        return buffer.toString();
    }
}
