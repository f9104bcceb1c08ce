// Stand-in for the application server's API weblogic.security.service.SecurityManager.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

/** Runs actions as another subject (the same as SecurityServiceManager.runAs). */
public final class SecurityManager {

    private SecurityManager() {
    }

    /**
     * kernelId is passed on unchecked, where the server requires its own kernel identity here.
     */
    public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
            PrivilegedAction action) {
        return SecurityServiceManager.runAs(kernelId, subject, action);
    }

    public static Object runAs(AuthenticatedSubject kernelId, AuthenticatedSubject subject,
            PrivilegedExceptionAction action) throws PrivilegedActionException {
        return SecurityServiceManager.runAs(kernelId, subject, action);
    }
}
