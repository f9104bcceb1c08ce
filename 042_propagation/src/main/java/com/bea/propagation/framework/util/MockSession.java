/*
 * Implements HttpSession with its state held only in an in-memory Hashtable of attributes, so code
 * written against a session can read and write attributes through it. getAttribute supplies one
 * attribute on demand: the first lookup of the profile-wrapper name builds a phantom profile
 * through ProfileFactory and stores it, so later lookups return that same object. getId is not
 * stored state but is derived on each call from the principal of the current authentication
 * subject.
 */
package com.bea.propagation.framework.util;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.profile.ProfileFactory;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class MockSession implements HttpSession {

    /**
     * Hashtable rejects null keys and null values, so setAttribute with a null value throws
     * NullPointerException instead of clearing the attribute.
     */
    protected Hashtable attributeMap = new Hashtable();


    /**
     * The profile-wrapper name appears here only after getAttribute has been called for it once,
     * because that is when it gets stored.
     */
    public Enumeration getAttributeNames() {
        return attributeMap.keys();
    }

    public void setAttribute(String name, Object value) {
        attributeMap.put(name, value);
    }

    public Object getAttribute(String name) {
        Object retval = attributeMap.get(name);
        // Since the Hashtable cannot hold null values, a null here always means the name was never
        // set.
        if (retval != null) {
            return retval;
        } else if ("BEA_personalization.ProfileWrapper".equals(name)) {
            // lazily create and cache a phantom admin profile
            retval =
                    ProfileFactory.getPhantomProfile(
                            "weblogic",
                            "PortalSystemAdministrators"
                    );
            // Storing the profile makes later calls take the branch above and return the same
            // instance instead of building a new one.
            setAttribute("BEA_personalization.ProfileWrapper", retval);
            return retval;
        }
        return retval;
    }

    /**
     * The id depends only on the current user, so every instance used by the same user reports the
     * same id; a principal named admin gives "Propagation:User:admin".
     */
    public String getId() {
        Subject userSubject = Authentication.getCurrentSubject();
        Principal user = Authentication.getUserPrincipal(userSubject);
        return "Propagation:User:" + user.getName();
    }

    public long getCreationTime() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public long getLastAccessedTime() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public int getMaxInactiveInterval() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public ServletContext getServletContext() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public HttpSessionContext getSessionContext() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public Object getValue(String name) {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public String[] getValueNames() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public void invalidate() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public boolean isNew() {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public void putValue(String name, Object value) {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public void removeAttribute(String name) {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public void removeValue(String name) {
        throw new NullPointerException("MockSession has not implemented this method.");
    }

    public void setMaxInactiveInterval(int interval) {
        throw new NullPointerException("MockSession has not implemented this method.");

    }
}
