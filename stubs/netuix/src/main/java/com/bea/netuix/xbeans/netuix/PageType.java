// Stand-in for the portal framework XML binding com.bea.netuix.xbeans.netuix.PageType.
package com.bea.netuix.xbeans.netuix;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

/**
 * A page of portal XML: its title, definition label and content (its layout).
 */
public class PageType extends XmlElement {

    public PageType(Element element) {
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

    /** What a page holds. */
    public static class Content extends XmlElement {

        public Content(Element element) {
            super(element);
        }

        public LayoutType getLayout() {
            Element e = child("layout");
            return e == null ? null : new LayoutType(e);
        }
    }

    /** Reads pages. */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Reads the page of a .page file (the first page element of the document).
         */
        public static PageType parse(InputStream in) throws XmlException, IOException {
            return new PageType(find(parseDocument(in), "page"));
        }
    }
}
