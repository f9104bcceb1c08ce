// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.BodyType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The body of a shell: the main book, inline or included.
 */
public class BodyType extends XmlElement {

    public BodyType(Element element) {
        super(element);
    }

    public BookType getBook() {
        Element e = child("book");
        return e == null ? null : new BookType(e);
    }

    public BookContentType getBookContent() {
        Element e = child("bookContent");
        return e == null ? null : new BookContentType(e);
    }
}
