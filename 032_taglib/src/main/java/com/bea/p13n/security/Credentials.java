/*
 * Looks up credentials through the realm's default credential mapping provider, first mapping a
 * local alias to a remote user for a resource and then reading that user's password.
 */
package com.bea.p13n.security;

import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.security.management.credentials.CredentialManagerProxy;
import com.bea.p13n.security.management.credentials.CredentialSecurityMgmtHelper;

import javax.security.auth.login.CredentialNotFoundException;

import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Reads the credentials the realm's credential mapping provider keeps for resources.
 */
public final class Credentials {

    private Credentials() {
    }

    /**
     * Returns the password of the remote user that the local user (alias) is mapped to for the
     * resource.
     *
     * @throws CredentialNotFoundException there is no mapping or no password
     */
    public static CredentialItem getAliasResourceCredential(AuthenticatedSubject kernel,
        P13nResource resource, String alias, P13nContextHandler contextHandler)
        throws CredentialNotFoundException
    {
        // A proxy is built on each call, from the provider named DEFAULT_PROVIDER_NAME, and acts
        // under the given kernel subject.
        CredentialManagerProxy proxy = new CredentialManagerProxy(
            CredentialSecurityMgmtHelper.findProviderByName(kernel,
                CredentialSecurityMgmtHelper.DEFAULT_PROVIDER_NAME), kernel);
        try {
            // The resource's toString() form is the key for both lookups, and the remote user
            // found here selects which password is read.
            String remoteUser = proxy.getRemoteUserName(resource.toString(), alias);
            return new CredentialItem(remoteUser, proxy.getPassword(resource.toString(), remoteUser));
        }
        catch (NotFoundException e) {
            // Only the message of the NotFoundException carries over into the
            // CredentialNotFoundException.
            throw new CredentialNotFoundException(e.getMessage());
        }
    }
}
