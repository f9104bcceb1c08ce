/*
 * Static helpers that walk descriptor DOM elements by local name, giving the bean classes ordered
 * child lists and trimmed text values.
 */
package com.bea.p13n.display.config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the elements of the display template descriptor. Elements are
 * matched by local name.
 */
class DescriptorElement
{
    private DescriptorElement()
    {
    }

    /**
     * Nodes built without namespace support have no local name, so the prefix is cut from the node
     * name: tpl:name gives name, while a name with no colon stays whole because indexOf gives -1.
     */
    static String localName(Node n)
    {
        String name = n.getLocalName();
        if (name == null) {
            name = n.getNodeName();
            name = name.substring(name.indexOf(':') + 1);
        }
        return name;
    }

    /** @return the child elements of that name, in order. */
    static List children(Element e, String name)
    {
        // A null element gives an empty list, so readers of optional sections need no null check.
        List list = new ArrayList();
        if (e == null)
            return list;
        NodeList kids = e.getChildNodes();
        // Only direct children are examined, never deeper descendants.
        for (int i = 0; i < kids.getLength(); i++) {
            Node n = kids.item(i);
            if (n instanceof Element && name.equals(localName(n)))
                list.add(n);
        }
        return list;
    }

    /** @return the trimmed text of the first child element of that name, or null. */
    static String text(Element e, String name)
    {
        List list = children(e, name);
        if (list.isEmpty())
            return null;
        String s = ((Element) list.get(0)).getTextContent();
        s = (s == null ? null : s.trim());
        // Blank text counts as absent: a value of only spaces gives null, while " /a.jsp " gives
        // /a.jsp.
        return (s == null || s.length() == 0 ? null : s);
    }
}
