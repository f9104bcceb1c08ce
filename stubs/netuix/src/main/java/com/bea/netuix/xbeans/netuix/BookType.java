// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.BookType.
package com.bea.netuix.xbeans.netuix;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/**
 * A book of portal XML: its title, definition label and content (pages and books, inline or
 * included).
 */
public class BookType extends XmlElement {

    public BookType(Element element) {
        super(element);
    }

    public String getTitle() {
        return attribute("title");
    }

    public String getDefinitionLabel() {
        return attribute("definitionLabel");
    }

    public Content getContent() {
        Element e = child("content");
        return e == null ? null : new Content(e);
    }

    /** What a book holds. */
    public static class Content extends XmlElement {

        public Content(Element element) {
            super(element);
        }

        public PageType[] getPageArray() {
            List<Element> list = children("page");
            PageType[] array = new PageType[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new PageType(list.get(i));
            }
            return array;
        }

        public PageContentType[] getPageContentArray() {
            List<Element> list = children("pageContent");
            PageContentType[] array = new PageContentType[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = new PageContentType(list.get(i));
            }
            return array;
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

    /** Reads books. */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Reads the book of a .book file (the first book element of the document).
         */
        public static BookType parse(InputStream in) throws XmlException, IOException {
            return new BookType(find(parseDocument(in), "book"));
        }
    }
}
