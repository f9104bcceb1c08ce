// Stand-in for the application server's API weblogic.security.acl.internal.AuthenticatedSubject.
package weblogic.security.acl.internal;

import java.security.Principal;
import java.util.Set;

import javax.security.auth.Subject;

/** The server's view of a subject: it wraps a JAAS subject; equal when the subjects are. */
public class AuthenticatedSubject {

    private final Subject subject;

    public AuthenticatedSubject(Subject subject) {
        this.subject = subject == null ? new Subject() : subject;
    }

    public static AuthenticatedSubject getFromSubject(Subject subject) {
        return new AuthenticatedSubject(subject);
    }

    public Subject getSubject() {
        return subject;
    }

    public Set<Principal> getPrincipals() {
        return subject.getPrincipals();
    }

    public boolean equals(Object other) {
        return other instanceof AuthenticatedSubject
                && subject.equals(((AuthenticatedSubject) other).subject);
    }

    public int hashCode() {
        return subject.hashCode();
    }

    public String toString() {
        return "Subject: principals=" + subject.getPrincipals();
    }
}
