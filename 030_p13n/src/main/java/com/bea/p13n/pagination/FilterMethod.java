/*
 * Kinds of text filter. matches lowercases the value and the filter string in one locale, drops a
 * trailing wildcard, then applies the kind's test.
 */
package com.bea.p13n.pagination;

import java.util.Locale;

/**
 * How a {@link FilterablePagedResult} compares an item's property with the filter string.
 * Text is compared without regard to case.
 */
public enum FilterMethod {
    /** Keeps every item. */
    UNFILTERED,
    /** The property equals the string. */
    EQUALS,
    /** The property begins with the string. */
    BEGINS_WITH,
    /** The property ends with the string. */
    ENDS_WITH,
    /** The property contains the string. */
    CONTAINS,
    /** A comparison of the result's own. */
    CUSTOM;

    /**
     * Tells whether a value passes this filter. A trailing '*' of the filter
     * string is ignored (except for EQUALS). UNFILTERED, CUSTOM and a null
     * filter string let every value pass.
     * @param value the item's property value, may be null
     * @param filterString the string to compare with
     * @param locale the locale for the case comparison, or null for the default one
     * @return boolean
     */
    public boolean matches(Object value, String filterString, Locale locale) {
        if (this == UNFILTERED || this == CUSTOM || filterString == null) {
            return true;
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        // A null value counts as empty text, so it passes only when the filter string reduces to
        // empty.
        String v = value == null ? "" : String.valueOf(value).toLowerCase(l);
        String f = filterString.toLowerCase(l);
        // Example: BEGINS_WITH with "Sum*" becomes "sum" and matches "Summer Sale". EQUALS keeps
        // "a*" whole, so only the value "a*" matches. A lone "*" becomes empty, and every value
        // then passes BEGINS_WITH, ENDS_WITH or CONTAINS.
        if (this != EQUALS && f.endsWith("*")) {
            f = f.substring(0, f.length() - 1);
        }
        switch (this) {
        case EQUALS:
            return v.equals(f);
        case BEGINS_WITH:
            return v.startsWith(f);
        case ENDS_WITH:
            return v.endsWith(f);
        // Only CONTAINS reaches this branch, since UNFILTERED and CUSTOM returned earlier.
        default:
            return v.indexOf(f) >= 0;
        }
    }
}
