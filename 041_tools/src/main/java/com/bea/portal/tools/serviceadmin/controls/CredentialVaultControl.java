/*
 * Declares the four credential operations a Beehive control exposes: listing, creating, deleting
 * and updating system-type user/password entries in the credential vault.
 * CredentialVaultControlBean implements it as the client-side proxy, and
 * CredentialVaultControlImpl does the vault work. Every method also receives the servlet request.
 */
package com.bea.portal.tools.serviceadmin.controls;

import com.bea.p13n.security.management.credentials.AlreadyExistsException;
import com.bea.p13n.security.management.credentials.CredentialAccessException;
import com.bea.p13n.security.management.credentials.CredentialEntry;
import com.bea.p13n.security.management.credentials.CredentialVaultException;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * CredentialVaultControl provides access to the system credentials
 * in the credential vault
 */

@ControlInterface ()

public interface CredentialVaultControl {

    // In the implementation, the list holds system entries whose names contain filterKey, and an
    // empty filterKey disables the name filter.
    public List<CredentialEntry> getCredential(String filterKey, HttpServletRequest request);

    public void createCredential(String name, String description, String username, String password, Map<String, String> metaData, HttpServletRequest request)
    throws AlreadyExistsException, CredentialAccessException, CredentialVaultException, IllegalArgumentException;

    public void deleteCredential(String[] credentialNames, HttpServletRequest request);

    public void updateCredential(String credentialName, String credentialDescription, String userName, String password, Map<String, String> metaData, HttpServletRequest request)
    throws CredentialVaultException;
}
