package com.bea.portal.tools.ugm.providers.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.delegation.common.DelegationSystemException;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleSecurityMgmtHelper;
import com.bea.portal.tools.da.DelegatedResource;
import com.bea.portal.tools.da.DelegatedResourceView;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.portal.tools.ugm.providers.ProviderConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * Provider management operations to support visibility restrictions on
 * UserAdmin according to entitlements policies in the Delegated
 * Administration framework. It extends the DelegatedResource class.
 */
@ResourceBundlePath(bundlePath = "com.bea.portal.tools.ugm.providers.controls.DelegationProviderManagerControl")
@ControlImplementation(isTransient = true)
public class DelegatedProviderManagerControlFacadeImpl extends
        DelegatedResource implements DelegatedProviderManagerControlFacade {
    /**
     * Gets the configured Authentication providers that the
     * administrator has permission to <em>Can Use</em>. If there are no
     * configured Providers, this method throws an exception. If there are
     * no delegated Providers, this method throws an exception. Else,
     * it returns the delegated Providers.
     * 
     * @param request
     *            : The servlet context for the current request.
     * @return The list of authentication providers that the user is
     *         permitted to use.
     * @throws PolicyRefException
     * @throws NoProvidersFoundException
     */
    public List<AtnProviderDescription> getAtnProviders(
            HttpServletRequest request) throws PolicyRefException,
            NoProvidersFoundException {
        // Tab-separated taxonomy path, for example "providers\tatnProviderId". Each provider's
        // entry adds one more tab-separated segment.
        String resourceRoot = ProviderConstants.TOP_LEVEL_NODE_ID + "\t"
                + ProviderConstants.ATN_PROVIDER_NODE_ID;
        // The view covers the authentication node as a whole, checked against the Can Use
        // capability.
        DelegatedResourceView rView = new DelegatedResourceView(
                ProviderConstants.ATN_PROVIDER_NODE_ID,
                resourceRoot,
                ProviderConstants.CAP_CAN_USE);
        try {

            // An exception here will cause control to fall into the catch
            // block below.
            checkResourceAccess(rView, request);
            // If no exception was thrown, we can simply return the whole
            // list of Providers
            return AtnSecurityMgmtHelper.getProviders();
        } catch (DelegationSystemException e) {
            // In this block we will retrieve the delegated resources and
            // screen the unrestricted List of Providers so that only a
            // delegated List will be returned to caller.
            List<String> delegatedResources = getResourcesWithPolicies(
                    request, resourceRoot);

            // Missing delegations are reported before configured providers are fetched, so this
            // message wins when both lists are empty.
            if (delegatedResources == null || delegatedResources.isEmpty()) {
                ResourceBundle bundle = ToolsFrameworkUtilities
                        .getResourceBundle(request,
                                DelegatedProviderManagerControlFacadeImpl.class);
                // ResourceBundle.getString throws MissingResourceException if the key is absent
                // from the bundle.
                String message = bundle.getString("noDelegatedProviders");
                throw new NoProvidersFoundException(message);
            } else {
                List<AtnProviderDescription> providers = AtnSecurityMgmtHelper
                        .getProviders();
                if (providers == null || providers.isEmpty()) {
                    ResourceBundle bundle = ToolsFrameworkUtilities
                            .getResourceBundle(request,
                                    DelegatedProviderManagerControlFacadeImpl.class);
                    String message = bundle
                            .getString("noConfiguredProviders");

                    throw new NoProvidersFoundException(message);
                }
                List<AtnProviderDescription> delegatedProviders = new ArrayList<AtnProviderDescription>();

                ListIterator<AtnProviderDescription> iterator = providers
                        .listIterator();
                AtnProviderDescription atnProviderDescription;
                while (iterator.hasNext()) {
                    atnProviderDescription = iterator.next();
                    // Null entries in the provider list are skipped.
                    if (atnProviderDescription != null) {
                        // Display name and version are joined with no separator. For example,
                        // "DefaultAuthenticator" with version "1.0" gives
                        // "providers\tatnProviderId\tDefaultAuthenticator1.0", which must equal
                        // the delegated resource string exactly.
                        StringBuilder taxonomy = new StringBuilder(
                                resourceRoot)
                                .append("\t")
                                .append(
                                        atnProviderDescription
                                                .getDisplayName())
                                .append(atnProviderDescription.getVersion());
                        if (delegatedResources.contains(taxonomy.toString())) {
                            delegatedProviders
                                    .add(atnProviderDescription);
                        }
                    }
                }
                // This may be empty: only a missing delegation list or a missing provider list
                // throws.
                return delegatedProviders;
            }
        }
    }

    /**
     * Gets the configured Authentication providers that the
     * administrator has permission to <em>Can Use</em>. If there are no
     * configured Providers, this method throws an exception. If there are
     * no delegated Providers, this method throws an exception.
     * 
     * @param pageSize
     *            The number of items per page.
     * @param request
     *            : The servlet context for the current request.
     * @return The list of authentication providers that the user is
     *         permitted to use.
     * @throws PolicyRefException
     * @throws NoProvidersFoundException
     */
    public PagedResult<AtnProviderDescription> getAtnProviders(
            HttpServletRequest request, int pageSize)
            throws PolicyRefException, NoProvidersFoundException {
        // Paging happens after filtering, so pages hold only permitted providers. The page size is
        // passed through unchecked.
        return (PagedResult) new ListPagedResult(
                AtnProviderDescription.class, getAtnProviders(request), pageSize);
    }

    /**
     * {@inheritDoc}
     * @throws ProviderMgmtException
     */
    public List<RoleProviderDescription> getRoleProviders()
            throws ProviderMgmtException {
        // Role providers are returned without any delegation filtering.
        return RoleSecurityMgmtHelper.getProviders();
    }

    /**
     * {@inheritDoc}
     * @throws ProviderMgmtException
     */
    public PagedResult<RoleProviderDescription> getRoleProviders(int pageSize)
            throws ProviderMgmtException {
        return (PagedResult) new ListPagedResult(
                RoleProviderDescription.class, getRoleProviders(),
                pageSize);
    }
}
