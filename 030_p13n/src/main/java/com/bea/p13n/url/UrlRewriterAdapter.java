package com.bea.p13n.url;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds URLs in place of the default formatting of {@link GenericURL}. A
 * framework that rewrites URLs (e.g. a portal or a scoped page flow) puts its
 * adapter into the request attribute {@link #ADAPTER_REQUEST_ATTR_KEY};
 * GenericURL then hands it the path and the parameters.
 */
public interface UrlRewriterAdapter {

    /** Request attribute under which the adapter of the current request is found. */
    public static final String ADAPTER_REQUEST_ATTR_KEY = "com.bea.p13n.url.UrlRewriterAdapter";

    /**
     * Builds the URL.
     * @param request the current request
     * @param response the current response
     * @param path the resolved path, e.g. <code>/app/logo.jpg</code>
     * @param params the query parameters in order: name to a List of String values,
     *   names and values already encoded as asked
     * @return String the URL
     */
    public String createUrl(HttpServletRequest request, HttpServletResponse response,
                            String path, Map<String, Object> params);
}
