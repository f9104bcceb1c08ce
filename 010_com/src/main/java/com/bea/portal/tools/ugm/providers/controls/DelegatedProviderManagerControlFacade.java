package com.bea.portal.tools.ugm.providers.controls;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.security.management.ProviderMgmtException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Provider control operations to support visibility restrictions on UserAdmin
 * according to entitlements policies in the Delegated Administration
 * framework.
 */
@ControlInterface
public interface DelegatedProviderManagerControlFacade {
    /**
     * Gets the configured Authentication providers that the
     * administrator has permission to <em>Can Use</em>.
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
            NoProvidersFoundException;

    /**
     * Gets the configured Authentication providers that the
     * administrator has permission to <em>Can Use</em>.
     * 
     * @param request
     *            : The servlet context for the current request.
     * @param pageSize
     *            : The number of items per page.
     * @return The list of authentication providers that the user is
     *         permitted to use.
     * @throws PolicyRefException
     * @throws NoProvidersFoundException
     */
    public PagedResult getAtnProviders(HttpServletRequest request,
            int pageSize) throws PolicyRefException,
            NoProvidersFoundException;

    /**
     * Gets the configured Role Mapper Providers.
     * 
     * @return A list of Role Mapper Providers.
     * @throws ProviderMgmtException
     */
    public List<RoleProviderDescription> getRoleProviders()
            throws ProviderMgmtException;

    /**
     * Gets the configured Role Mapper Providers.
     * 
     * @param pageSize
     *            : The number of items per page.
     * @return A list of Role Mapper Providers.
     * @throws ProviderMgmtException
     */
    public PagedResult getRoleProviders(int pageSize)
            throws ProviderMgmtException;
}
