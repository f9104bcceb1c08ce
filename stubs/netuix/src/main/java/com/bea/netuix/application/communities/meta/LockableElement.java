// Stand-in for the portal framework XML binding com.bea.netuix.application.communities.meta (the shared base of the lockable settings).
package com.bea.netuix.application.communities.meta;

import org.w3c.dom.Element;

/**
 * A community template setting that may be locked against change (attribute locked="true").
 */
public abstract class LockableElement {

    private final Element element;

    LockableElement(Element element) {
        this.element = element;
    }

    public boolean getLocked() {
        return Boolean.parseBoolean(element.getAttribute("locked"));
    }

    String text() {
        return element.getTextContent().trim();
    }
}
