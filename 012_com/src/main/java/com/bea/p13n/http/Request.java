/*
 * Wraps a web request so that attribute writes land in an own map and removals in a removed set,
 * never in the wrapped request; reads check the own map, then the removed set, then the wrapped
 * request. A request made without a web request wraps a proxy that answers every call with an
 * empty or neutral value, so the inherited methods work unchanged. getProperty maps fixed names to
 * request accessors and otherwise falls back to header, parameter and attribute. Serialization
 * swaps in a Form holding the merged serializable attributes and the session, and reading it back
 * gives a request that is not live.
 */
package com.bea.p13n.http;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The web request as the personalization services (rules, scenarios, content
 * queries, ad services) see it: a wrapper of the web request that keeps
 * attributes of its own, set by the services or by {@link AttributeLoader}s,
 * over the web request's ones, and the visitor's personalization
 * {@link Session}. A request made without a web request ({@link #Request()})
 * answers from its own attributes only. Its properties (see
 * {@link #getProperty}) are the request's standard values, headers,
 * parameters and attributes.
 */
public class Request extends HttpServletRequestWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Puts values a service needs into a personalization request, taken from
     * the web request it is made of.
     */
    public interface AttributeLoader {
        /**
         * @param request the personalization request to set attributes on
         * @param origRequest the web request
         */
        void loadAttributes(Request request, HttpServletRequest origRequest);
    }

    /**
     * Attributes set on this wrapper; they shadow wrapped attributes of the same name, and
     * insertion order decides their order in getAttributeNames.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    /**
     * Names removed through this wrapper, used to hide a wrapped attribute without touching the
     * wrapped request; setAttribute and removeAttribute keep each name in at most one of the two
     * collections.
     */
    private final Set<String> removed = new LinkedHashSet<String>();
    /**
     * False for a request built on the empty proxy, whose answers carry no request data.
     */
    private final boolean live;
    /**
     * Null when no session was asked for or the web request had none; setP13NSession may fill it
     * later.
     */
    private Session p13nSession;

    /**
     * Makes a request not tied to a web request.
     */
    public Request() {
        // The proxy lets the inherited wrapper methods run without null checks; each answers null,
        // 0, false, -1 or an empty value.
        super(emptyRequest());
        live = false;
    }

    /**
     * Makes the personalization view of a web request, with the
     * personalization view of its web session (when it has one).
     * @param request the web request
     */
    public Request(HttpServletRequest request) {
        this(request, true);
    }

    /**
     * Makes the personalization view of a web request.
     * @param request the web request
     * @param withSession whether to give it the personalization view of the
     *        web session (when the request has one)
     */
    public Request(HttpServletRequest request, boolean withSession) {
        // A null request also falls back to the proxy, so it behaves like Request() except that a
        // session is sought, which comes back null.
        super(request == null ? emptyRequest() : request);
        live = request != null;
        if (withSession) {
            // createP13NSession uses getSession(false), so no web session is created; without one
            // p13nSession stays null.
            p13nSession = Session.createP13NSession(request);
        }
    }

    /**
     * Returns the personalization view of a web request (without session; see
     * {@link #setP13NSession}), or null for a null request.
     * @param request the web request
     * @return Request
     */
    public static Request createP13NRequest(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        // An existing Request is returned as it is, so the caller shares its attributes and
        // session instead of getting a copy.
        if (request instanceof Request) {
            return (Request) request;
        }
        // The new wrapper starts without a session, unlike the one-argument constructor.
        return new Request(request, false);
    }

    /**
     * Runs an attribute loader on this request and the web request it was made of.
     * @param loader the loader
     */
    public void loadAttributes(AttributeLoader loader) {
        // For a request not made of a web request the loader gets the empty proxy, not null.
        loader.loadAttributes(this, (HttpServletRequest) getRequest());
    }

    /** Returns the visitor's personalization session, or null. */
    public Session getP13NSession() {
        return p13nSession;
    }

    public void setP13NSession(Session session) {
        this.p13nSession = session;
    }

    /** Tells whether the request was made of a web request. */
    public boolean isLive() {
        return live;
    }

    // -------------------------------------------------------------- attributes

    public Object getAttribute(String name) {
        // Own attributes win, even over a name the wrapped request also holds.
        if (attributes.containsKey(name)) {
            return attributes.get(name);
        }
        // A removed name reads as null though the wrapped request may still hold it.
        if (removed.contains(name)) {
            return null;
        }
        return super.getAttribute(name);
    }

    public void setAttribute(String name, Object value) {
        // A null value removes, as the servlet contract for setAttribute requires, so attributes
        // never stores a null.
        if (value == null) {
            removeAttribute(name);
            return;
        }
        attributes.put(name, value);
        // Clearing the removed mark keeps the name in only one collection.
        removed.remove(name);
    }

    public void removeAttribute(String name) {
        // The name is marked removed even when only the wrapped request holds it, so later reads
        // and the name list skip it.
        attributes.remove(name);
        removed.add(name);
    }

    @SuppressWarnings("unchecked")
    public Enumeration getAttributeNames() {
        Set<String> names = new LinkedHashSet<String>();
        // The null check covers a wrapped request that gives no enumeration at all.
        for (Enumeration<String> e = super.getAttributeNames(); e != null && e.hasMoreElements();) {
            names.add(e.nextElement());
        }
        // Removed names are dropped before own names are added; since the two never overlap, the
        // result honours both. For example, wrapped a and b, removed b, own c gives a, c.
        names.removeAll(removed);
        names.addAll(attributes.keySet());
        return Collections.enumeration(names);
    }

    // -------------------------------------------------------------- properties

    /**
     * Returns a property of the request: one of "Remote User", "Remote
     * Address", "Remote Host", "Locale", "Method", "Request URI", "Query
     * String", "Context Path", "Servlet Path", "Path Info", "Scheme", "Server
     * Name", "Server Port", "Protocol", "Content Type", "Character Encoding",
     * "Auth Type"; else the header, the parameter or the attribute of the
     * name, in that order. The property set is not looked at.
     * @param propertySet the property set, may be null
     * @param propertyName the property
     * @return Object, or null
     */
    public Object getProperty(String propertySet, String propertyName) {
        // Fixed names are matched exactly and case-sensitively before any lookup, so a header
        // named "Method" can never be read through this method.
        if (propertyName == null) {
            return null;
        }
        if ("Remote User".equals(propertyName)) {
            return getRemoteUser();
        } else if ("Remote Address".equals(propertyName)) {
            return getRemoteAddr();
        } else if ("Remote Host".equals(propertyName)) {
            return getRemoteHost();
        } else if ("Locale".equals(propertyName)) {
            return getLocale();
        } else if ("Method".equals(propertyName)) {
            return getMethod();
        } else if ("Request URI".equals(propertyName)) {
            return getRequestURI();
        } else if ("Query String".equals(propertyName)) {
            return getQueryString();
        } else if ("Context Path".equals(propertyName)) {
            return getContextPath();
        } else if ("Servlet Path".equals(propertyName)) {
            return getServletPath();
        } else if ("Path Info".equals(propertyName)) {
            return getPathInfo();
        } else if ("Scheme".equals(propertyName)) {
            return getScheme();
        } else if ("Server Name".equals(propertyName)) {
            return getServerName();
        } else if ("Server Port".equals(propertyName)) {
            // The proxy would answer 0, so a request not made of a web request reports its port as
            // null instead.
            return live ? new Integer(getServerPort()) : null;
        } else if ("Protocol".equals(propertyName)) {
            return getProtocol();
        } else if ("Content Type".equals(propertyName)) {
            return getContentType();
        } else if ("Character Encoding".equals(propertyName)) {
            return getCharacterEncoding();
        } else if ("Auth Type".equals(propertyName)) {
            return getAuthType();
        }
        // Header, then parameter, then attribute: a header shadows a parameter of the same name,
        // and only the first value of a multi-valued parameter comes back.
        Object value = getHeader(propertyName);
        if (value == null) {
            value = getParameter(propertyName);
        }
        if (value == null) {
            value = getAttribute(propertyName);
        }
        return value;
    }

    /**
     * The serialized form is a request not tied to the web request, with the
     * attributes (of both) that can be serialized and the session.
     */
    private Object writeReplace() {
        // Names and values come through the overriding methods, so the form holds own attributes
        // plus the wrapped request's unremoved ones, and removed names are left out.
        Form form = new Form();
        for (Enumeration e = getAttributeNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            Object value = getAttribute(name);
            // Values that are not Serializable, and nulls, are dropped without notice.
            if (value instanceof Serializable) {
                form.attributes.put(name, value);
            }
        }
        // The session is written through its own writeReplace, as a detached copy.
        form.session = p13nSession;
        return form;
    }

    /** The serialized form of a request. */
    private static class Form implements Serializable {
        private static final long serialVersionUID = 1L;
        final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        Session session;

        private Object readResolve() {
            // Filling the map directly skips setAttribute; the rebuilt request wraps the empty
            // proxy, so isLive is false and only these attributes remain.
            Request r = new Request();
            r.attributes.putAll(attributes);
            r.p13nSession = session;
            return r;
        }
    }

    public String toString() {
        // The URI is read only when live, since the proxy would answer null.
        return "Request[" + (live ? getRequestURI() : "") + "]";
    }

    /**
     * A web request with nothing in it: no attributes, parameters, headers or
     * session; the values of other questions are null, 0 or false.
     */
    private static HttpServletRequest emptyRequest() {
        // The handler chooses its answer by method name for the Object methods and by return type
        // for all others.
        return (HttpServletRequest) Proxy.newProxyInstance(Request.class.getClassLoader(),
            new Class[] {HttpServletRequest.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("equals")) {
                        // Identity equality and hash keep the proxy equal only to itself and
                        // usable as a map key.
                        return Boolean.valueOf(proxy == args[0]);
                    } else if (method.getName().equals("hashCode")) {
                        return new Integer(System.identityHashCode(proxy));
                    } else if (method.getName().equals("toString")) {
                        return "empty request";
                    } else if (type == Enumeration.class) {
                        return Collections.enumeration(Collections.emptyList());
                    } else if (type == Map.class) {
                        return Collections.emptyMap();
                    } else if (type == boolean.class) {
                        return Boolean.FALSE;
                    } else if (type == int.class) {
                        // getContentLength gives -1, the servlet value for an unknown length;
                        // other int methods such as getServerPort give 0.
                        return method.getName().equals("getContentLength") ? new Integer(-1) : new Integer(0);
                    } else if (type == long.class) {
                        // Long methods such as getDateHeader give -1, the servlet value for a
                        // missing header.
                        return new Long(-1);
                    } else if (type == java.util.Locale.class) {
                        // The default locale keeps getLocale non-null, as the servlet contract
                        // expects.
                        return java.util.Locale.getDefault();
                    }
                    // Everything else, including getSession, getHeader and getParameter, gives
                    // null; void methods end here as well.
                    return null;
                }
            });
    }
}
