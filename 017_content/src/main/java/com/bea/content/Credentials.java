/*
 * Records the authenticated subject a repository ticket acts for, taken by default from the
 * current thread when the object is built, along with that subject's user principal name. The name
 * is worked out once, in the constructor. It survives serialization, but the transient subject
 * does not.
 */
package com.bea.content;

import com.bea.p13n.security.Authentication;

import java.io.Serializable;
import java.security.Principal;

import javax.security.auth.Subject;

/**
 * The identity a repository ticket acts for: the authenticated subject of the caller.
 */
public class Credentials implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: a deserialized Credentials returns null from getSubject but still reports the
     * user name.
     */
    private transient Subject subject;
    private String userName;

    /**
     * Credentials of the subject current on this thread when the object is created.
     */
    public Credentials() {
        this(Authentication.getCurrentSubject());
    }

    public Credentials(Subject subject) {
        this.subject = subject;
        // Computed once here; later changes to the subject's principals are not reflected in
        // getUserName.
        this.userName = nameOf(subject);
    }

    private static String nameOf(Subject subject) {
        if (subject == null) {
            return null;
        }
        // A subject with no user principal gives a null name, the same as a null subject.
        Principal p = Authentication.getUserPrincipal(subject);
        return p == null ? null : p.getName();
    }

    public Subject getSubject() {
        return subject;
    }

    /**
     * The name of the user, or null for an anonymous caller.
     */
    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "Credentials[user=" + userName + "]";
    }
}
