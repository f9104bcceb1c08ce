// Stand-in for the portal framework XML binding com.bea.netuix.application.communities.meta.XmlLockableString.
package com.bea.netuix.application.communities.meta;

import org.w3c.dom.Element;

/**
 * A community template setting (the element's text) that may be locked against change
 * (attribute locked="true").
 */
public class XmlLockableString extends LockableElement {

    XmlLockableString(Element element) {
        super(element);
    }

    public String getValue() {
        return text();
    }
}
