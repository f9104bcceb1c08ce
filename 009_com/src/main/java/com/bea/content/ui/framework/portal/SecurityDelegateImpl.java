/*
 * Copies and removes the entitlement policies of portlet instances, and copies delegated-admin
 * policies from one portlet taxonomy to another. For entitlements, each public method builds a
 * P13nResource from the application names, a desktop id made of the portal and desktop paths, and
 * the instance and definition labels. It then runs a privileged action as the cached kernel
 * identity. For each capability in entitlementCapabilities, that action looks up the resource's
 * security policy and either clones it onto the target resource or removes it. Failures on this
 * path are logged as warnings and not thrown, while delegated-admin failures reach the caller.
 */
package com.bea.content.ui.framework.portal;

import com.bea.content.ui.ContentPresenterLogger;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.entitlements.LibraryEntitlementResource;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.p13n.delegation.common.DelegationAdminContextHandler;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.delegation.management.DelegationPolicyManager;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.taxonomy.portal.PortletInstanceTaxonomy;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * <p>WLPortal Security Delegate. Copies and removes portlet entitlements and
 *    delegated admin rights.</p>
 */
public class SecurityDelegateImpl implements ISecurityDelegate {

    /**
     * Private, so the only way to get an object is through getInstance.
     */
    private SecurityDelegateImpl() {
    }

    /**
     * Returns the shared instance of SecurityDelegateImpl.
     * 
     * @return ISecurityDelegate
     */
    public static ISecurityDelegate getInstance() {
        // The first call creates the object and stores it in the static field; every later call
        // returns that same object.
        if (instance == null) {
            instance = new SecurityDelegateImpl();
        }

        return instance;
    }

    /**
     * Copy a portlet's entitlements from one instance to another.
     * 
     * @param entAppName
     *            The application name in which <code>portletInstance</code>
     *            is declared.
     * @param webAppName
     *            The web application name in which <code>portletInstance</code>
     *            is declared.
     * @param desktopDefId
     *            The DesktopDefinitionId.
     * @param srcInstance
     *            The source portletInstance from which the entitlements are copied.
     * @param destInstance
     *            The destination portletInstance to which the entitlements are copied.
     */
    @Override
    public final void copyPortletEntitlements(String entAppName,
            String webAppName, DesktopDefinitionId desktopDefId,
            PortletInstance srcInstance, PortletInstance destInstance) {

        // Joins the portal path and the desktop path with a tab, so portal "/p" and desktop "/d"
        // give "/p\t/d". The result is null when no desktop definition is passed.
        final String desktopResourceId = createDesktopResourceId(desktopDefId);
        // The source is always addressed as a desktop-scoped library resource, even when the
        // source instance is primary. Its app id combines the desktop id, the instance label and
        // the "Portlet" type, and its library id uses the definition label.
        final LibraryEntitlementResource srcResource = new LibraryEntitlementResource(
                entAppName,
                webAppName,
                LibraryEntitlementResource
                        .createAppResourceId(desktopResourceId, srcInstance
                                .getInstanceLabel(), "Portlet"),
                LibraryEntitlementResource.createLibraryResourceId(
                        "Portlet", null,
                        srcInstance.getPortletDefinition().getDefinitionLabel()),
                "view");
        P13nResource destResource = null;
        // Diagnostic output only, written when debugging is on; it has no effect on the copy.
        if (debug.ON) {
            debug.out("###########################################");
            debug.out("Copying entitlements for portlets...");
            debug.out("Portlet source : \n" + srcInstance.toString());
            debug.out("Portlet destination:\n" + destInstance.toString());
            debug.out("Source type: "
                    + PortletDelegate.portletInstanceTypeToString(srcInstance));
            debug.out("Destination type: "
                    + PortletDelegate.portletInstanceTypeToString(destInstance));
            debug.out("###########################################\n\n");
        }
        // A primary destination gets a portal-level resource keyed only by the definition label.
        // Any other destination gets a desktop-scoped library resource built exactly like the
        // source.
        if (PortletDelegate.isPrimaryInstance(destInstance)) {
            destResource = new PortalEntitlementResource(entAppName,
                    webAppName, "Portlet",
                    destInstance.getPortletDefinition().getDefinitionLabel(),
                    "view");
        } else {
            destResource = new LibraryEntitlementResource(entAppName,
                    webAppName, LibraryEntitlementResource.createAppResourceId(
                            desktopResourceId, destInstance.getInstanceLabel(),
                            "Portlet"),
                    LibraryEntitlementResource.createLibraryResourceId(
                            "Portlet", null,
                            destInstance.getPortletDefinition()
                                    .getDefinitionLabel()),
                    "view");
        }
        // createEntitlements catches and logs every exception, so this method returns normally
        // even when nothing was copied.
        createEntitlements(srcResource, destResource);
    }

    /**
     * Remove a portlet's entitlements from an instance.
     * 
     * @param entAppName
     *            The application name in which <code>portletInstance</code>
     *            is declared.
     * @param webAppName
     *            The web application name in which <code>portletInstance</code>
     *            is declared.
     * @param desktopDefId
     *            The DesktopDefinitionId.
     * @param portletInstance
     *            The portletInstance from where the entitlements need to be removed.
     */
    @Override
    public void removePortletEntitlements(String entAppName, String webAppName,
            DesktopDefinitionId desktopDefId, PortletInstance portletInstance) {
        if (debug.ON) {
            debug.out("###########################################");
            debug.out("Removing entitlements for portlet...");
            debug
                    .out("Portlet instance : \n"
                            + portletInstance.toString());
            debug.out("Instance type: "
                    + PortletDelegate
                            .portletInstanceTypeToString(portletInstance));
            debug.out("###########################################\n\n");
        }
        // A primary instance is rejected before any resource is built, so only desktop-scoped
        // instances can have their entitlements cleared here.
        if (PortletDelegate.isPrimaryInstance(portletInstance)) {
            throw new IllegalArgumentException(
                    "Entitlements cannot be removed on primary portlet instances.");
        }
        final String desktopResourceId = createDesktopResourceId(desktopDefId);
        P13nResource portletResource = null;
        // Built in the same shape as a non-primary destination in copyPortletEntitlements, so this
        // removes the resource that such a copy creates.
        portletResource = new LibraryEntitlementResource(entAppName,
                webAppName, LibraryEntitlementResource.createAppResourceId(
                        desktopResourceId, portletInstance.getInstanceLabel(),
                        "Portlet"),
                LibraryEntitlementResource.createLibraryResourceId(
                        "Portlet", null,
                        portletInstance.getPortletDefinition()
                                .getDefinitionLabel()),
                "view");
        // A failed removal is logged as a warning by removeEntitlements; the caller is not told.
        removeEntitlements(portletResource);
    }

    /**
     * Copies delegated admin rights from one taxonomy to another. For each capability in
     * delegatedAdminCapabilities, the role names keyed in the source taxonomy's policy map are
     * granted the same capability on the destination taxonomy. Unlike the entitlement methods,
     * DelegationPolicyManagementException is passed on to the caller, so a failure partway through
     * can leave earlier capabilities already copied.
     */
    @Override
    public void copyPortletDelegatedAdminRights(
            final HttpServletRequest httpServletRequest,
            final PortletInstanceTaxonomy srcTaxonomy,
            final PortletInstanceTaxonomy destTaxonomy)
            throws DelegationPolicyManagementException {
        // The context handler carries an entitlement request built from the HTTP request.
        // getP13nContextHandler throws IllegalStateException if that request can't be built, and
        // it does so before any policy is read.
        final P13nContextHandler ctxHandler = getP13nContextHandler(httpServletRequest);
        final String webappName = ApplicationHelper
                .getWebAppName(httpServletRequest);
        if (debug.ON) {
            debug.out("Preparing to copy delegated admin rights:\nSrc :'"
                    + srcTaxonomy + "'\nDest:'" + destTaxonomy + "'.");
        }
        for (final String capability : delegatedAdminCapabilities) {
            // Policies are looked up per capability using the taxonomy's string form. The map's
            // keys are taken as role names and cast to String below.
            final Map srcPolicies = DelegationPolicyManager
                    .getDelegationPolicies(webappName, srcTaxonomy.toString(),
                            capability, ctxHandler);
            // When a capability has a null or empty policy map on the source, nothing is created
            // for it on the destination.
            if ((null != srcPolicies) && (!srcPolicies.isEmpty())) {
                final Iterator policyKeys = srcPolicies.keySet().iterator();
                final List<String> roles = new ArrayList<String>();
                while (policyKeys.hasNext()) {
                    final String roleName = (String) policyKeys.next();
                    roles.add(roleName);
                }
                if (debug.ON) {
                    debug.out("Adding capability '" + capability
                            + "' to roles " + roles.toString()
                            + " on resource '" + destTaxonomy.toString() + "'.");
                }
                // Creates one policy per capability that covers all collected roles. For example,
                // roles A and B holding "Can Manage" on the source produce a single "Can Manage"
                // policy for A and B on the destination.
                if (roles.size() > 0) {
                    DelegationPolicyManager.createDelegationPolicy(webappName,
                            destTaxonomy.toString(), capability, roles,
                            ctxHandler);
                }
            }
        }
    }

    /**
     * Returns the portal path and the desktop path joined by a tab character, or null when the id
     * is null.
     */
    private String createDesktopResourceId(
            DesktopDefinitionId desktopDefinitionId) {

        String returnId = null;
        if (desktopDefinitionId != null) {
            returnId = desktopDefinitionId.getPortalPath().getPath()
                    + "\t"
                    + desktopDefinitionId.getDesktopPath().getPath();
        }

        return returnId;
    }

    /**
     * Runs the copy with the kernel identity as both subjects. Any exception, including one thrown
     * inside the action, is reduced to a warning that names the target resource and gives the
     * exception message.
     */
    private void createEntitlements(P13nResource srcP13nResource,
            P13nResource newP13nResource) {
        try {
            weblogic.security.service.SecurityManager.runAs(getKernelId(), getKernelId(),
                    new CopyEntitlementAction(srcP13nResource, newP13nResource));
        } catch (final Exception e) {
            ContentPresenterLogger.cannotCopyEntitlementWarning(newP13nResource
                    .toString(), e.getMessage());
            if (debug.ON) {
                debug.out(e);
            }
        }
    }

    /**
     * Runs the removal with the kernel identity. Any exception is logged as a warning that names
     * the resource, and it is not passed on.
     */
    private void removeEntitlements(P13nResource p13nResource) {
        try {
            weblogic.security.service.SecurityManager.runAs(getKernelId(), getKernelId(),
                    new RemoveEntitlementAction(p13nResource));
        } catch (final Exception e) {
            ContentPresenterLogger.cannotRemoveEntitlementWarning(p13nResource
                    .toString(), e.getMessage());
            if (debug.ON) {
                debug.out(e);
            }
        }
    }

    /**
     * Obtains the kernel identity once through a privileged action and caches it in the static
     * field. Later calls reuse the cached subject.
     */
    private AuthenticatedSubject getKernelId() {
        if (kernelId == null) {
            final PrivilegedAction<?> kernelAction = PrivilegedActions
                    .getKernelIdentityAction();
            kernelId = (AuthenticatedSubject) AccessController
                    .doPrivileged(kernelAction);
        }
        return kernelId;
    }

    /**
     * Privileged action that copies each capability's policy found on the source resource to the
     * new resource's id.
     */
    private final class CopyEntitlementAction implements
            PrivilegedExceptionAction {

        private P13nResource srcP13nResource;
        private P13nResource newP13nResource;

        CopyEntitlementAction(P13nResource sourceP13nResource,
                P13nResource newP13nResource) {
            super();
            this.srcP13nResource = sourceP13nResource;
            this.newP13nResource = newP13nResource;
        }

        @Override
        public Object run() throws Exception {
            // A query template holding the source's application names, its resource name and
            // "view". The same object is reused and only its capability changes on each pass of
            // the loop.
            final SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(
                    srcP13nResource.getEntAppName(), srcP13nResource
                            .getWebAppName(), srcP13nResource.getResourceName(),
                    null, null, null, "view",
                    null);
            SecurityPolicyItem spi = null;
            for (final String capability : entitlementCapabilities) {

                // The shared template is changed in place, so each lookup uses the current
                // capability.
                securityPolicyItem.setCapability(capability);
                spi = SecurityPolicyManager
                        .getSecurityPolicy(securityPolicyItem);

                if (null != spi) {

                    // The found policy is cloned so the source keeps its own policy. Only the
                    // resource id is changed on the clone, and its capability and application
                    // names stay as the source's.
                    final SecurityPolicyItem spiNew = (SecurityPolicyItem) spi
                            .clone();
                    spiNew.setResourceId(newP13nResource.getResourceName());
                    SecurityPolicyManager.createSecurityPolicy(spiNew);

                    if (debug.ON) {
                        debug
                                .out(new StringBuilder()
                                        .append(
                                                "Created security policy item \n\tResource Id ")
                                        .append(spiNew.getResourceId())
                                        .append("\n").append("\tCapability ")
                                        .append(spiNew.getCapability())
                                        .append("\n").append("\tEntAppName ")
                                        .append(spiNew.getEntAppName())
                                        .append("\n").append("\tWebAppName ")
                                        .append(spiNew.getWebAppName())
                                        .toString());
                    }
                } else if (debug.ON) {
                    // A capability with no policy on the source is skipped. It is only reported
                    // when debugging is on.
                    debug.out(new StringBuilder().append(
                            "Security policy item not found for: \n")
                            .append("\tResource Id ").append(
                                    securityPolicyItem.getResourceId()).append(
                                    "\n").append("\tCapability ").append(
                                    securityPolicyItem.getCapability()).append(
                                    "\n").append("\tEntAppName ").append(
                                    securityPolicyItem.getEntAppName())
                            .append("\n").append("\tWebAppName ").append(
                                    securityPolicyItem.getWebAppName())
                            .toString());
                }

            }

            // The result is not used by createEntitlements, so null is returned.
            return null;
        }
    }

    /**
     * Privileged action that deletes each capability's policy found on the given resource.
     * Capabilities that have no policy are left alone.
     */
    private final class RemoveEntitlementAction implements
            PrivilegedExceptionAction {

        private P13nResource p13nResource;

        RemoveEntitlementAction(P13nResource p13nResource) {
            super();
            this.p13nResource = p13nResource;
        }

        @Override
        public Object run() throws Exception {
            // Same query shape as in CopyEntitlementAction, so removal looks up policies exactly
            // the way copying finds them.
            final SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem(
                    p13nResource.getEntAppName(), p13nResource.getWebAppName(),
                    p13nResource.getResourceName(), null, null, null,
                    "view", null);
            SecurityPolicyItem spi = null;
            for (final String capability : entitlementCapabilities) {

                securityPolicyItem.setCapability(capability);
                spi = SecurityPolicyManager
                        .getSecurityPolicy(securityPolicyItem);

                if (null != spi) {

                    // Removes the policy item exactly as the lookup returned it, once per
                    // capability that has one.
                    SecurityPolicyManager.removeSecurityPolicy(spi);

                    if (debug.ON) {
                        debug
                                .out(new StringBuilder()
                                        .append(
                                                "Removed security policy item \n\tResource Id ")
                                        .append(spi.getResourceId()).append(
                                                "\n").append("\tCapability ")
                                        .append(spi.getCapability()).append(
                                                "\n").append("\tEntAppName ")
                                        .append(spi.getEntAppName()).append(
                                                "\n").append("\tWebAppName ")
                                        .append(spi.getWebAppName())
                                        .toString());
                    }
                } else if (debug.ON) {
                    // A capability with no policy on this resource is skipped; it is only reported
                    // when debugging is on.
                    debug.out(new StringBuilder().append(
                            "Security policy item not found for: \n")
                            .append("\tResource Id ").append(
                                    securityPolicyItem.getResourceId()).append(
                                    "\n").append("\tCapability ").append(
                                    securityPolicyItem.getCapability()).append(
                                    "\n").append("\tEntAppName ").append(
                                    securityPolicyItem.getEntAppName())
                            .append("\n").append("\tWebAppName ").append(
                                    securityPolicyItem.getWebAppName())
                            .toString());
                }

            }

            // The result is not used by removeEntitlements, so null is returned.
            return null;
        }
    }

    /**
     * Builds a DelegationAdminContextHandler with a single named input, the entitlement request
     * made from the HTTP request. An EntitlementsException is wrapped in an unchecked
     * IllegalStateException.
     */
    private static final P13nContextHandler getP13nContextHandler(
            final HttpServletRequest httpServletRequest) {
        final String[] inputNames = new String[] { "com.bea.p13n.entitlements.rules.ExpressionPredicate.EntitlementRequest" };
        final Object[] inputValues = new Object[1];
        try {
            inputValues[0] = EntitlementHelper
                    .createEntitlementRequest(httpServletRequest);
        } catch (final EntitlementsException e) {
            throw new IllegalStateException(e);
        }
        final P13nContextHandler contextHandler = new DelegationAdminContextHandler(
                inputNames, inputValues);
        return contextHandler;
    }

    /**
     * The nine capabilities that both the copy and the remove actions iterate over. Adding a name
     * here extends both operations at once.
     */
    private static String[] entitlementCapabilities = {
            "view",
            "create",
            "edit",
            "delete",
            "clone",
            "maximized",
            "minimized",
            "normal",
            "help" };

    /**
     * The two delegated-admin capabilities whose role grants copyPortletDelegatedAdminRights
     * copies.
     */
    private static String[] delegatedAdminCapabilities = {
            "Can Manage",
            "Create/Remove Instances" };

    /**
     * Cached kernel subject, set on the first call to getKernelId and shared by every instance.
     */
    private static AuthenticatedSubject kernelId = null;
    /**
     * Diagnostic logger; its ON flag decides whether any debug output is built or written.
     */
    private static final Debug debug = Debug
            .getInstance(ISecurityDelegate.class);
    /**
     * Holds the shared object returned by getInstance; it stays null until the first call.
     */
    private static SecurityDelegateImpl instance = null;
}
