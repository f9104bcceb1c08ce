// Stand-in for the application server's API weblogic.security.service.PrivilegedActions.
package weblogic.security.service;

import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.Subject;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;

/**
 * Gives the server's own (kernel) identity: a subject with the user principal
 * {@link #KERNEL_USER} in the group {@link #KERNEL_GROUP}.
 */
public final class PrivilegedActions {

    public static final String KERNEL_USER = "<kernel>";
    public static final String KERNEL_GROUP = "Administrators";

    private static final AuthenticatedSubject KERNEL;
    static {
        Set<java.security.Principal> principals = new LinkedHashSet<java.security.Principal>();
        principals.add(new WLSUserImpl(KERNEL_USER));
        principals.add(new WLSGroupImpl(KERNEL_GROUP));
        KERNEL = new AuthenticatedSubject(new Subject(true, principals,
                Collections.emptySet(), Collections.emptySet()));
    }

    private static final PrivilegedAction<AuthenticatedSubject> KERNEL_ACTION =
        new PrivilegedAction<AuthenticatedSubject>() {
            public AuthenticatedSubject run() {
                return KERNEL;
            }
        };

    private PrivilegedActions() {
    }

    public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction() {
        return KERNEL_ACTION;
    }
}
