/*
 * Keeps content nodes or node arrays by id, each stamped with the time it was stored, in one cache
 * object held as an attribute of a JSP scope. getNodeCache finds or makes that object; update
 * stores or removes one node; getNode and getNodes read through a shared lookup that drops entries
 * older than the caller's timeout. The instance methods synchronize on the cache, so one cache can
 * serve concurrent requests in session or application scope.
 */
package com.bea.content.manager.servlets;

import com.bea.content.Node;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * Nodes and search results kept by the content tags under a cache id, in one of the page
 * scopes (page, request, session, application).
 */
public class NodeCache implements Serializable {

    /** Name of the scope attribute that holds the cache. */
    public static final String ATTRIBUTE_NAME = NodeCache.class.getName();

    /**
     * Storing under an existing id replaces the entry and restarts its age.
     */
    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    private static class Entry implements Serializable {
        final Object value;
        final long time;

        Entry(Object value) {
            this.value = value;
            // Age is measured from this moment, so expiry is by time since storing, not since the
            // last read.
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * The cache of the named scope ("page", "request", "session" or "application"; anything
     * else is "session").
     *
     * @param create make the cache when the scope holds none
     * @return the cache, or null when there is none and create is false
     */
    public static NodeCache getNodeCache(PageContext pageContext, String scope, boolean create) {
        int pageScope = toPageScope(scope);
        // Holding the class lock across the read and the set keeps two threads from each making a
        // cache, with one overwriting the other's attribute.
        synchronized (NodeCache.class) {
            NodeCache cache = (NodeCache) pageContext.getAttribute(ATTRIBUTE_NAME, pageScope);
            if (cache == null && create) {
                cache = new NodeCache();
                pageContext.setAttribute(ATTRIBUTE_NAME, cache, pageScope);
            }
            return cache;
        }
    }

    private static int toPageScope(String scope) {
        // Matching ignores case, and a null or unknown scope falls through to session scope.
        if ("page".equalsIgnoreCase(scope)) {
            return PageContext.PAGE_SCOPE;
        } else if ("request".equalsIgnoreCase(scope)) {
            return PageContext.REQUEST_SCOPE;
        } else if ("application".equalsIgnoreCase(scope)) {
            return PageContext.APPLICATION_SCOPE;
        }
        return PageContext.SESSION_SCOPE;
    }

    /**
     * The node cached under id, or null when none is cached or it is older than timeout
     * milliseconds (a negative timeout never expires).
     */
    public Node getNode(String id, long timeout) {
        Object value = get(id, timeout);
        return (value instanceof Node) ? (Node) value : null;
    }

    /**
     * The nodes cached under id, or null when none are cached or they are older than timeout
     * milliseconds (a negative timeout never expires).
     */
    public Node[] getNodes(String id, long timeout) {
        Object value = get(id, timeout);
        return (value instanceof Node[]) ? (Node[]) value : null;
    }

    /**
     * Caches the node under id; a null node removes the entry.
     */
    public synchronized void update(String id, Node node) {
        if (node == null) {
            entries.remove(id);
        } else {
            entries.put(id, new Entry(node));
        }
    }

    private synchronized Object get(String id, long timeout) {
        Entry entry = entries.get(id);
        if (entry == null) {
            return null;
        }
        // Example: with timeout 60000, an entry stored 60001 ms ago is removed and null is
        // returned; at exactly 60000 ms it is still returned; timeout 0 expires it once any
        // millisecond has passed.
        if (timeout >= 0 && System.currentTimeMillis() - entry.time > timeout) {
            entries.remove(id);
            return null;
        }
        return entry.value;
    }

    public synchronized String toString() {
        return "NodeCache" + entries.keySet();
    }
}
