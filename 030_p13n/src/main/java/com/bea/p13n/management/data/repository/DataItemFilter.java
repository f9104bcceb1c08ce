/*
 * Selects data items by two optional regular expressions, one on the URI and one on the schema
 * URI. Both are compiled once in the constructor and then reused by accepts.
 */
package com.bea.p13n.management.data.repository;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Selects data items by regular expressions on their URI and schema URI (a
 * null expression selects all).
 */
public class DataItemFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Pattern uriPattern;
    private final Pattern schemaUriPattern;

    public DataItemFilter(String uriRegex, String schemaUriRegex) {
        // An invalid expression throws PatternSyntaxException here, at construction, rather than
        // at match time.
        this.uriPattern = uriRegex == null ? null : Pattern.compile(uriRegex);
        this.schemaUriPattern = schemaUriRegex == null ? null : Pattern.compile(schemaUriRegex);
    }

    public boolean accepts(DataItem item) {
        // matches() must cover the whole string: "campaigns/.*" accepts "campaigns/a" but not
        // "x/campaigns/a". Once a pattern is set, an item whose matching field is null is
        // rejected.
        return (uriPattern == null || (item.getUri() != null && uriPattern.matcher(item.getUri()).matches()))
            && (schemaUriPattern == null
                || (item.getSchemaUri() != null && schemaUriPattern.matcher(item.getSchemaUri()).matches()));
    }

    /**
     * An unset pattern appears as "null".
     */
    public String toString() {
        return "DataItemFilter[" + uriPattern + ", " + schemaUriPattern + "]";
    }
}
