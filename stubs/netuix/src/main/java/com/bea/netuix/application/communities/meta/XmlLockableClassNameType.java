// Stand-in for the portal framework XML binding com.bea.netuix.application.communities.meta.XmlLockableClassNameType.
package com.bea.netuix.application.communities.meta;

import org.w3c.dom.Element;

/**
 * A community template setting (the element's text) that may be locked against change
 * (attribute locked="true").
 */
public class XmlLockableClassNameType extends LockableElement {

    XmlLockableClassNameType(Element element) {
        super(element);
    }

    public String getValue() {
        return text();
    }
}
