/*
 * Returns an element's name without its prefix. It uses the DOM local name when there is one, else
 * cuts the qualified tag name after its first colon, so "xs:element" gives "element" from a parse
 * that was not namespace aware.
 */
package com.bea.p13n.xml.util;

import org.w3c.dom.Element;

/**
 * DOM helper methods.
 */
public class DomHelper
{
    private DomHelper()
    {
    }

    /**
     * @return the element's tag name without namespace prefix (its local
     *         name when the document was parsed namespace aware).
     */
    public static String getTagName(Element e)
    {
        String name = e.getLocalName();
        if (name == null) {
            name = e.getTagName();
            int colon = name.indexOf(':');
            if (colon >= 0)
                name = name.substring(colon + 1);
        }
        return name;
    }
}
