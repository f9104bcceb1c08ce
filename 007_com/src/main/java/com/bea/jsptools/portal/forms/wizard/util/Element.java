/*
 * Pairs a display title with a portal identifier. The label (and toString) is the identifier's
 * string form, while equality and the nested comparator's case-insensitive ordering both go by the
 * title.
 */
package com.bea.jsptools.portal.forms.wizard.util;

import com.bea.netuix.application.identifier.Id;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class represents an element to be used for Shell and skin selection.
 */
public class Element implements Serializable {

    /** The serial version number of this class. */
    private static final long serialVersionUID = 1L;

    private String title;

    private Id       id;

    public Element(String title, Id id) {
        this.title = title;
        this.id    = id;
    }

    public String getTitle() {
        return title;
    }

    public String toString() {
        return getLabel();
    }

    public String getLabel() {
        return id.toString();
    }

    public boolean equals(Object obj) {
        if (obj instanceof Element)
            return getTitle().equals(((Element) obj).getTitle());
        return super.equals(obj);
    }

    public static class ElementComparator implements Comparator<Element> {
        public int compare(Element element1, Element element2) {
            // This ignores case, so "Bighorn" and "bighorn" compare as 0, and a TreeMap using this
            // comparator keeps only one of them.
            return element1.getTitle().compareToIgnoreCase(element2.getTitle());
        }
    }
}
