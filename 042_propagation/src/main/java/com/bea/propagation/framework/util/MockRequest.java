/*
 * Gives propagation code a request object where no live HTTP request exists. Attributes live in a
 * Hashtable owned by the instance, and the session is created lazily and then reused. User,
 * locale, parameter, header and cookie queries answer from the thread's security subject, the JVM
 * default locale or fixed empty values. Only these members hold state or depend on the calling
 * thread.
 */
package com.bea.propagation.framework.util;

import com.bea.p13n.security.Authentication;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This HttpServletRequest stands in for a live request where the portal and content managers
 * want one outside of a request (propagation runs in the server, not in a page). It keeps an
 * in-memory attribute table, answers for the user the thread runs as, the default locale and one
 * MockSession; every other method throws NullPointerException, as MockSession does.
 */
public class MockRequest implements HttpServletRequest {

    /**
     * Hashtable accepts no null keys or values, which is why setAttribute turns a null value into
     * a removal.
     */
    protected Hashtable attributeMap = new Hashtable();

    /**
     * Stays null until the first getSession call that is allowed to create.
     */
    protected MockSession session = null;

    public Object getAttribute(String name) {
        // An absent name gives null; a null name throws from the Hashtable.
        return attributeMap.get(name);
    }

    public Enumeration getAttributeNames() {
        // The enumeration reflects the table's keys in no defined order.
        return attributeMap.keys();
    }

    public void setAttribute(String name, Object value) {
        // A null value removes the attribute, as the servlet contract requires, instead of failing
        // in put.
        if (value == null) {
            attributeMap.remove(name);
        } else {
            attributeMap.put(name, value);
        }
    }

    public void removeAttribute(String name) {
        attributeMap.remove(name);
    }

    public HttpSession getSession() {
        // The no-argument form always creates a session when needed.
        return getSession(true);
    }

    public HttpSession getSession(boolean create) {
        // Only the first creating call builds a MockSession, and later calls return that one.
        // getSession(false) before then returns null.
        if (session == null && create) {
            session = new MockSession();
        }
        return session;
    }

    /**
     * The user the current thread runs as, or null when it runs anonymously.
     */
    public Principal getUserPrincipal() {
        // Looked up on every call, so the answer follows whatever subject the calling thread has
        // at that moment.
        return Authentication.getUserPrincipal(Authentication.getCurrentSubject());
    }

    public String getRemoteUser() {
        Principal user = getUserPrincipal();
        // Example: an anonymous thread has no principal, so the remote user is null rather than an
        // empty string.
        return user == null ? null : user.getName();
    }

    public Locale getLocale() {
        // Always the JVM default, never a client preference.
        return Locale.getDefault();
    }

    public Enumeration getLocales() {
        // A one-element enumeration holding the same default locale that getLocale returns.
        return Collections.enumeration(Collections.singletonList(Locale.getDefault()));
    }

    public String getParameter(String name) {
        // The request never has parameters: getParameter and getParameterValues give null, and the
        // map and the name enumeration are empty.
        return null;
    }

    public Map getParameterMap() {
        return Collections.EMPTY_MAP;
    }

    public Enumeration getParameterNames() {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    public String[] getParameterValues(String name) {
        return null;
    }

    public String getHeader(String name) {
        // There are no headers either: single lookups give null and the enumerations are empty.
        return null;
    }

    public Enumeration getHeaders(String name) {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    public Enumeration getHeaderNames() {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    public Cookie[] getCookies() {
        // Returns null, not an empty array, as the servlet API does when no cookies were sent.
        return null;
    }

    public String getAuthType() {
        // From here on, each method throws NullPointerException with the same fixed message, so a
        // caller that needs request metadata fails at the first such call.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public long getDateHeader(String name) {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public int getIntHeader(String name) {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getMethod() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getPathInfo() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getPathTranslated() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getContextPath() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getQueryString() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isUserInRole(String role) {
        // Role checks are not answered even though getUserPrincipal works, so code needing roles
        // cannot rely on this request.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getRequestedSessionId() {
        // Session id queries throw, although getSession returns a MockSession.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getRequestURI() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public StringBuffer getRequestURL() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getServletPath() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isRequestedSessionIdValid() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isRequestedSessionIdFromCookie() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isRequestedSessionIdFromURL() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isRequestedSessionIdFromUrl() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getCharacterEncoding() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public void setCharacterEncoding(String env) throws UnsupportedEncodingException {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public int getContentLength() {
        // Content length and content type throw too, so body-reading code cannot probe for an
        // empty body.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getContentType() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public ServletInputStream getInputStream() {
        // There is no body: both getInputStream and getReader throw.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getProtocol() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getScheme() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getServerName() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public int getServerPort() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public BufferedReader getReader() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getRemoteAddr() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getRemoteHost() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public boolean isSecure() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public RequestDispatcher getRequestDispatcher(String path) {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getRealPath(String path) {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public int getRemotePort() {
        // Connection details, remote and local alike, are unavailable.
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getLocalName() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public String getLocalAddr() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }

    public int getLocalPort() {
        throw new NullPointerException("MockRequest has not implemented this method.");
    }
}
