// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.BookContentType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A book included from a .book file (contentUri).
 */
public class BookContentType extends XmlElement {

    public BookContentType(Element element) {
        super(element);
    }

    public String getContentUri() {
        return attribute("contentUri");
    }
}
