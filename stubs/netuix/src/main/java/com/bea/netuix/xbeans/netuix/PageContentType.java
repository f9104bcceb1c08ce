// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.PageContentType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A page included from a .page file (contentUri).
 */
public class PageContentType extends XmlElement {

    public PageContentType(Element element) {
        super(element);
    }

    public String getContentUri() {
        return attribute("contentUri");
    }
}
