// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.PlaceholderType.
package com.bea.netuix.xbeans.netuix;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A placeholder of a layout: the books (inline or included) and portlets placed in it.
 */
public class PlaceholderType extends XmlElement {

    public PlaceholderType(Element element) {
        super(element);
    }

    public BookType[] getBookArray() {
        List<Element> list = children("book");
        BookType[] array = new BookType[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = new BookType(list.get(i));
        }
        return array;
    }

    public BookContentType[] getBookContentArray() {
        List<Element> list = children("bookContent");
        BookContentType[] array = new BookContentType[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = new BookContentType(list.get(i));
        }
        return array;
    }
}
