// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.urls.MutableURI.
package org.apache.beehive.netui.core.urls;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A URI (path and query) that parameters can be added to.
 */
public class MutableURI {
    private String base;
    private final List<String[]> parameters = new ArrayList<String[]>();

    public MutableURI(String uri) throws URISyntaxException {
        new URI(uri);
        this.base = uri;
    }

    /**
     * Adds a query parameter.
     *
     * @param encoded whether name and value are already URL-encoded
     */
    public void addParameter(String name, String value, boolean encoded) {
        if (!encoded) {
            name = encode(name);
            value = value == null ? null : encode(value);
        }
        parameters.add(new String[] {name, value});
    }

    /** The path of the URI (without its query). */
    public String getPath() {
        int q = base.indexOf('?');
        return q < 0 ? base : base.substring(0, q);
    }

    /** Sets the path of the URI, keeping its query. */
    public void setPath(String path) {
        int q = base.indexOf('?');
        base = q < 0 ? path : path + base.substring(q);
    }

    /** The URI with its parameters, separated as the context says. */
    public String getURIString(URIContext context) {
        String amp = context == null || context.useAmpEntity() ? "&amp;" : "&";
        StringBuilder sb = new StringBuilder(base);
        boolean first = base.indexOf('?') < 0;
        for (String[] p : parameters) {
            sb.append(first ? "?" : amp).append(p[0]);
            if (p[1] != null) {
                sb.append('=').append(p[1]);
            }
            first = false;
        }
        return sb.toString();
    }

    public String toString() {
        return getURIString(null);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
