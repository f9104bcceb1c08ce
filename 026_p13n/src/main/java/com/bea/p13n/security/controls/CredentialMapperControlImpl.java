package com.bea.p13n.security.controls;

import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.security.CredentialItem;
import com.bea.p13n.security.Credentials;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.credentials.CredentialManagerProxy;
import com.bea.p13n.security.management.credentials.CredentialProviderDescription;
import com.bea.p13n.security.management.credentials.CredentialSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.security.AccessController;

import javax.security.auth.login.CredentialNotFoundException;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * A control for mapping user credentials to an attached
 * resource ("Downstream Credential Mapping").
 */
@ControlImplementation
public class CredentialMapperControlImpl
  implements CredentialMapperControl, Serializable {

  static final long serialVersionUID = -9136174872158337813L;
  private String cmProvider;
  /**
   * Not serialized, so it is null after deserialization and getProxy rebuilds it on the next call;
   * cmProvider is kept.
   */
  private transient CredentialManagerProxy proxy = null;
  private static final Debug debug = Debug.getInstance(CredentialMapperControl.class);

  /**
   * The Beehive control bean context.
   */
  @Context
  ControlBeanContext ctrlContext;

  @EventHandler(field = "ctrlContext",
                eventSet = ControlBeanContext.LifeCycle.class,
                eventName = "onCreate")
  public void onCreate() throws ControlException {

    CredentialMapperParams params = ctrlContext.getControlPropertySet(CredentialMapperParams.class);
    cmProvider =  params.cmProvider();

    // A provider name is required; without one every later getProxy lookup would have nothing to
    // search for.
    if (cmProvider == null) {
      throw new ControlException("Got null provider name. This must be configured on the control via the property sheet.");
    }

    if (debug.ON) {
      debug.out("Using provider "+cmProvider);
    }
  }

  /**
   * Returns <i>true</i> if a credential mapping has been registered for the specified
   * resource.
   */
  public boolean hasCredentialMapping(P13nResource onRes)
    throws OperationNotSupportedException {
    // check for at least one credential mapping for this resource
    return !getProxy().listResourceMappings(onRes).isEmpty();
  }

  /**
   * Returns the mapped remote username corresponding to the given local username
   * for the specified resource.
   */
  public String getMappedUsername(P13nResource onRes, String localUser)
    throws OperationNotSupportedException, NotFoundException {
    // Goes through getProxy, so every call also runs the admin check there.
    return getProxy().getRemoteUserName(onRes.toString(), localUser);
  }

  /**
   * Returns the password corresponding to the remote user that is mapped to the given
   * local username for the specified resource.
   * Only admins can read a mapped password.
   */
  public String getMappedPassword(P13nResource onRes, String localUser, P13nContextHandler contextHandler)
    throws OperationNotSupportedException, NotFoundException {

	try {
	    // The kernel identity is fetched under doPrivileged and is needed both to read the current
	    // subject and to read the credential.
	    AuthenticatedSubject kernel = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
	    AuthenticatedSubject sub = SecurityServiceManager.getCurrentSubject(kernel);
		// Non-admin callers are logged and rejected before any credential is touched.
		if ( !SecurityHelper.isAdminRole(sub,null) )
		{
		  String subjectName = sub.toString();
		  EntitlementsLogger.policyMgmtAccessException(subjectName);
		  throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(subjectName));
		}
	    CredentialItem item = Credentials.getAliasResourceCredential(kernel,onRes,localUser,contextHandler);
        // The value is copied into a String before dispose() releases the item.
        String result = String.valueOf(item.getAttribute());
        item.dispose();
        return result;
	}
	catch(CredentialNotFoundException e) {
	  // Translated so callers see the same NotFoundException as getMappedUsername.
	  throw new NotFoundException(e);
	}

  }

  /**
   * Creates a mapping from the local user to a remote user (&mdash;ie. it establishes the local:remote user association) and
   * associates the remote user's credentials with the target attached resource  (&mdash;ie. it establishes
   * the remote user:credential association).
   * Only admins can set a mapping.
   * <i>Note: this does not verify that the credentials are correct for the specified resource!</i>
   */
  public void setMapping(P13nResource onRes,
                         String localUser, String remoteUser, String remotePassword)
    throws OperationNotSupportedException {
    CredentialManagerProxy proxy = getProxy();
    // The credential is stored before the mapping, because the mapping names a remote user whose
    // credential should already exist.
    proxy.setUserPasswordCredential(onRes.toString(), remoteUser, remotePassword);

     try {
      proxy.setUserPasswordCredentialMapping(onRes.toString(),
                                             localUser,
                                             remoteUser);
    } catch (NotFoundException e) {
      // this should not happen, but just in case the vendor doesn't
      // permit creation of a mapping for a non-existant remote user credential
      if(debug.ON) {
        // A failed mapping is only logged and the credential stored above stays in place; the
        // caller gets no exception.
        debug.out("Set credential & mapping failed", e);
      }
    }
  }

  /**
   * Removes a mapping from the local user to the remote user for the specified resource
   * (&mdash;ie. removes both the local:remote user association and the remote user:credential
   * association).
   * Only admins can clear a mapping.
   */
  public void clearMapping(P13nResource onRes, String localUser)
    throws OperationNotSupportedException {

    try {
      // The remote user must be looked up while the mapping still exists, since the credential is
      // keyed by remote user. If no mapping exists, nothing is removed and the method returns
      // quietly.
      String remoteUser = getMappedUsername(onRes, localUser);
      CredentialManagerProxy proxy = getProxy();

      proxy.removeUserPasswordCredential(onRes.toString(), remoteUser);
      // The mapping is removed last; removing it first would lose the remote user name needed
      // above.
      proxy.removeUserPasswordCredentialMapping(onRes.toString(), localUser);

    } catch (NotFoundException e) {
      // eat it: no mapping defined for this user
    }
  }

  /**
   * Runs the admin check on every call and builds the proxy once per instance. The provider
   * lookup runs only while proxy is null, and a provider name that is not found raises
   * ProviderMgmtException.
   */
  private CredentialManagerProxy getProxy() {
	  AuthenticatedSubject kernel = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
	  AuthenticatedSubject sub = SecurityServiceManager.getCurrentSubject(kernel);
	  if ( !SecurityHelper.isAdminRole(sub,null) )
	  {
		  String subjectName = sub.toString();
		  EntitlementsLogger.policyMgmtAccessException(subjectName);
		  throw new PolicyMgmtAccessException(new EntitlementsExceptionTextFormatter().policyMgmtAccessException(subjectName));
	  }
    if(proxy == null) {
      CredentialProviderDescription res = CredentialSecurityMgmtHelper.findProviderByName(kernel, cmProvider);
      if(res == null) {
        throw new ProviderMgmtException("Cannot find Credential Mapper namcd ed '"
          +cmProvider+"'");
      }
      proxy = new CredentialManagerProxy(res, kernel);
    }
    return proxy;
  }
}
