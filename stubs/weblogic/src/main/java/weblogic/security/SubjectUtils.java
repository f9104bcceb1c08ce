// Stand-in for the application server's API weblogic.security.SubjectUtils.
package weblogic.security;

import java.security.Principal;

import javax.security.auth.Subject;

import weblogic.security.spi.WLSUser;

/** Reads the user out of a subject. */
public final class SubjectUtils {

    private SubjectUtils() {
    }

    /** The name of the subject's user principal, or null for an anonymous subject. */
    public static String getUsername(Subject subject) {
        if (subject == null) {
            return null;
        }
        for (Principal p : subject.getPrincipals()) {
            if (p instanceof WLSUser) {
                return p.getName();
            }
        }
        return null;
    }
}
