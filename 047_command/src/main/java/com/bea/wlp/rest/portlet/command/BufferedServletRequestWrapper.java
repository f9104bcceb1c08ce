/*
 * Overlays the wrapped request with a local map of set values and a set of names marked removed,
 * so writes land only in the overlay while reads fall through to the wrapped request.
 */
package com.bea.wlp.rest.portlet.command;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request twin of {@link BufferedServletResponseWrapper}: request attributes that a forwarded
 * or included render sets or removes are kept in this wrapper, so the render cannot alter the
 * attributes of the wrapped request; the wrapped request's attributes stay readable.
 */
public class BufferedServletRequestWrapper extends HttpServletRequestWrapper {

    private final Map<String, Object> attributes = new HashMap<String, Object>();
    private final Set<String> removed = new HashSet<String>();

    public BufferedServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public Object getAttribute(String name) {
        // Lookup order is local value, then removal mark, then the wrapped request: after
        // removeAttribute("a") a wrapped "a" reads as null, and a later setAttribute("a", x) reads
        // as x.
        if (attributes.containsKey(name)) {
            return attributes.get(name);
        }
        return removed.contains(name) ? null : super.getAttribute(name);
    }

    @Override
    public Enumeration getAttributeNames() {
        Set<String> names = new HashSet<String>();
        for (Enumeration<?> e = super.getAttributeNames(); e.hasMoreElements();) {
            names.add((String) e.nextElement());
        }
        // Collecting into a set lists a name present in both layers only once.
        names.removeAll(removed);
        names.addAll(attributes.keySet());
        return Collections.enumeration(names);
    }

    @Override
    public void setAttribute(String name, Object value) {
        // A null value counts as removal, as the servlet API specifies for setAttribute.
        if (value == null) {
            removeAttribute(name);
            return;
        }
        attributes.put(name, value);
        removed.remove(name);
    }

    @Override
    public void removeAttribute(String name) {
        attributes.remove(name);
        removed.add(name);
    }
}
