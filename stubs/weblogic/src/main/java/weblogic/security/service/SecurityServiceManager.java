// Stand-in for the application server's API weblogic.security.service.SecurityServiceManager.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import weblogic.security.Security;
import weblogic.security.acl.internal.AuthenticatedSubject;

/** Runs actions as another subject and reads the current one (the caller passes the kernel id). */
public final class SecurityServiceManager {

    private SecurityServiceManager() {
    }

    /**
     * kernelId is never checked here, so any value passes; the server rejects a caller whose
     * kernelId is not its kernel identity.
     */
    public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
            PrivilegedAction action) {
        return Security.runAs(subject.getSubject(), action);
    }

    public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
            PrivilegedExceptionAction action) throws PrivilegedActionException {
        return Security.runAs(subject.getSubject(), action);
    }

    public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelId) {
        return AuthenticatedSubject.getFromSubject(Security.getCurrentSubject());
    }
}
