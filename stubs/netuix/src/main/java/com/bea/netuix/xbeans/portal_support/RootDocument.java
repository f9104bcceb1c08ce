// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.portal_support.RootDocument, over the JDK's DOM.
package com.bea.netuix.xbeans.portal_support;

import com.bea.netuix.xbeans.netuix.BookType;
import com.bea.netuix.xbeans.netuix.DesktopType;
import com.bea.netuix.xbeans.netuix.PageType;
import com.bea.netuix.xbeans.netuix.XmlElement;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A document of portal XML whose root element is {@code root} (in any namespace): a .portal file
 * (a desktop) or the wrapper of a book or page.
 */
public class RootDocument {

    private final Root root;

    RootDocument(Element element) {
        this.root = new Root(element);
    }

    public Root getRoot() {
        return root;
    }

    /** The document as XML text. */
    public String xmlText() {
        return root.xmlText();
    }

    /** The root element. */
    public static class Root extends XmlElement {

        Root(Element element) {
            super(element);
        }

        public DesktopType getDesktop() {
            Element e = child("desktop");
            return e == null ? null : new DesktopType(e);
        }

        /** Places a copy of the book in the root. */
        public void setBook(BookType book) {
            add(book);
        }

        /** Places a copy of the page in the root. */
        public void setPage(PageType page) {
            add(page);
        }

        /**
         * Each call appends another deep copy, so two calls leave two elements, where an XMLBeans
         * setter replaces the single element.
         */
        private void add(XmlElement child) {
            Node copy = getDomElement().getOwnerDocument().importNode(child.getDomElement(), true);
            getDomElement().appendChild(copy);
        }
    }

    /** Reads root documents. */
    public static final class Factory {

        private Factory() {
        }

        public static RootDocument parse(InputStream in) throws XmlException, IOException {
            return new RootDocument(checked(XmlElement.parseDocument(in)));
        }

        public static RootDocument parse(String xml) throws XmlException {
            return new RootDocument(checked(XmlElement.parseDocument(xml)));
        }

        private static Element checked(Element e) throws XmlException {
            // Only the local name is checked, so any namespace passes; XMLBeans also checks the
            // namespace.
            String name = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
            if (!"root".equals(name)) {
                throw new XmlException("The document element is " + name + ", not root");
            }
            return e;
        }
    }
}
