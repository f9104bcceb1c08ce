/*
 * Mutable in-memory DataItem with a fixed URI. Its data and schema URI can be changed after
 * construction. When no schema URI has been set, one is derived on demand from the namespace
 * declared on the root element of the data's text.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.DataItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A data item held in memory. Without a schema URI of its own, an XML item
 * has the namespace of its root element as schema URI.
 */
public class DataItemImpl implements DataItem {

    private static final long serialVersionUID = 1L;

    /** The root element's tag: its prefix (group 1) and attributes (group 2). */
    private static final Pattern ROOT_TAG =
        Pattern.compile("<(?![?!])(?:([^\\s>/:]+):)?[^\\s>/:]+([^>]*)>", Pattern.DOTALL);

    private final String uri;
    private Object data;
    private String schemaUri;

    public DataItemImpl(String uri, Object data) {
        this.uri = uri;
        this.data = data;
    }

    public DataItemImpl(String uri, Object data, String schemaUri) {
        this(uri, data);
        this.schemaUri = schemaUri;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        if (uri == null) {
            return null;
        }
        // Example: "/placeholders/home.pla" gives "home.pla"; a URI without '/' is returned whole.
        int cut = uri.lastIndexOf('/');
        return cut >= 0 ? uri.substring(cut + 1) : uri;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getSchemaUri() {
        // A schema URI that has been set always wins. Otherwise the value is derived from the
        // current data on each call and is not stored, so setData changes the answer.
        if (schemaUri == null && data != null) {
            // the namespace of the root element (declared for its prefix, or the default one)
            Matcher m = ROOT_TAG.matcher(data.toString());
            if (m.find()) {
                String prefix = m.group(1);
                // Example: for <cam:campaign xmlns:cam="ns"> the prefix is cam, the search is for
                // xmlns:cam and the result is "ns". An unprefixed root looks for a plain xmlns. If
                // the root declares no namespace, the method falls through and returns null.
                Matcher ns = Pattern.compile("\\sxmlns" + (prefix == null ? "" : ":" + Pattern.quote(prefix))
                    + "\\s*=\\s*[\"']([^\"']*)[\"']").matcher(m.group(2));
                if (ns.find()) {
                    return ns.group(1);
                }
            }
        }
        return schemaUri;
    }

    public void setSchemaUri(String schemaUri) {
        this.schemaUri = schemaUri;
    }

    public String toString() {
        return "DataItem[" + uri + "]";
    }
}
