// Stand-in for the page-flow framework API class org.apache.beehive.netui.pageflow.Forward.
package org.apache.beehive.netui.pageflow;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an action returns: the name of one of its @Jpf.Forward destinations (or a URI), with the
 * form beans and action outputs passed along.
 */
public class Forward implements Serializable {
    /**
     * This class implements only Serializable here, while Beehive's Forward is a subclass of
     * Struts' ActionForward, so code that uses a Forward as an ActionForward does not compile
     * against this class.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private boolean redirect;
    private boolean redirectSet;
    private URI uri;
    private String queryString;
    private final List<Object> outputForms = new ArrayList<Object>();
    private final Map<String, Object> actionOutputs = new LinkedHashMap<String, Object>();

    /** A forward to the destination of the given name. */
    public Forward(String name) {
        this.name = name;
    }

    /** A forward to the named destination, passing a form bean. */
    public Forward(String name, Object formBean) {
        this.name = name;
        addOutputForm(formBean);
    }

    /** A forward (or redirect) to a URI. */
    public Forward(URI uri, boolean redirect) {
        this.uri = uri;
        this.redirect = redirect;
        this.redirectSet = true;
    }

    /** A forward to a URL (made a redirect by {@link #setRedirect(boolean)}). */
    public Forward(java.net.URL url) {
        this(url, false);
        this.redirectSet = false;
    }

    /** A forward (or redirect) to a URL. */
    public Forward(java.net.URL url, boolean redirect) {
        this(toURI(url), redirect);
    }

    private static URI toURI(java.net.URL url) {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException("Not a URI: " + url, e);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The path set on this forward, overriding the declared one; null if none. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public URI getURI() {
        return uri;
    }

    public boolean isRedirect() {
        return redirect;
    }

    /** True when setRedirect was called (or a URI forward was made). */
    public boolean isRedirectSet() {
        return redirectSet;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
        this.redirectSet = true;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    /** Passes a form bean to the destination (a view, an action or the nesting flow). */
    public void addOutputForm(Object formBean) {
        if (formBean != null) {
            outputForms.add(formBean);
        }
    }

    /** The form beans passed, in the order added. */
    public List<Object> getOutputForms() {
        return Collections.unmodifiableList(outputForms);
    }

    /** The first form bean passed, or null. */
    public Object getFirstOutputForm() {
        return outputForms.isEmpty() ? null : outputForms.get(0);
    }

    /** Passes a value to the view: request attribute of the name, and entry of the pageInput map. */
    public void addActionOutput(String name, Object value) {
        actionOutputs.put(name, value);
    }

    public Map<String, Object> getActionOutputs() {
        return actionOutputs;
    }

    public String toString() {
        return "Forward[" + (name != null ? name : String.valueOf(uri)) + (path != null ? " -> " + path : "") + "]";
    }
}
