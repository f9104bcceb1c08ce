package com.bea.jsptools.usermgmt.securityproviders;

import com.bea.jsptools.ToolsConstants;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsPaginationElement;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.rolemapper.RoleProviderDescription;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProviderIDBuilder;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersID;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersIDBuilder;
import com.bea.portal.tools.security.provider.SecurityProvidersID;
import com.bea.portal.tools.security.provider.SecurityProvidersIDBuilder;
import com.bea.portal.tools.security.role.mapper.RoleMapperID;
import com.bea.portal.tools.security.role.mapper.RoleMapperIDBuilder;
import com.bea.portal.tools.security.role.mapper.RoleMappersID;
import com.bea.portal.tools.security.role.mapper.RoleMappersIDBuilder;
import com.bea.portal.tools.ugm.providers.controls.DelegatedProviderManagerControlFacade;
import com.bea.portal.tools.ugm.providers.controls.NoProvidersFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.tags.tree.TreeElement;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 *  This tree builder builds the "root" Security Providers tree elements when
 *  the provider list (browser left frame) is first rendered. It also provides
 *  the implementation for incrementally building the tree as it is expanded in
 *  the browser.
 *
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.ugm.securityProviders.SecurityProvidersTreeBuilder")
public class SecurityProvidersTreeBuilder extends AbstractTreeBuilder
                                          implements ToolsConstants {

    /**
     * Fixed so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    // This is the main "branch" or parent node under which all Authentication Providers are nested.
    public static final String AUTHENTICATION_PROVIDERS_NODE_ID = "atnProviderId";
    /**
     * Evaluates to "providers", a tab, then "atnProviderId"; createTreeElement matches a parent
     * taxonomy against this exact string.
     */
    public static final String TAXONOMY_AUTHENTICATION_PROVIDERS = new StringBuilder("providers").append("\t")
                                                                                       .append(AUTHENTICATION_PROVIDERS_NODE_ID).toString();

    // This is the main "branch" or parent node under which all Role Mappers are nested.
    public static final String ROLE_MAPPERS_NODE_ID = "roleMapperId";
    /**
     * Evaluates to "providers", a tab, then "roleMapperId"; it must match the parent taxonomy
     * exactly for role mappers to be built.
     */
    public static final String TAXONOMY_ROLE_MAPPERS = new StringBuilder("providers").append("\t")
                                                                           .append(ROLE_MAPPERS_NODE_ID).toString();

    // Editor page IDs
    public static final String EDITOR_PAGE_BROWSE_SECURITY_PROVIDERS = "BrowseSecurityProviders";
    public static final String EDITOR_PAGE_BROWSE_AUTHENTICATION_PROVIDERS = "BrowseAuthenticationProviders";
    public static final String EDITOR_PAGE_BROWSE_ROLE_MAPPERS = "BrowseRoleMappers";

    public static final String EDITOR_PAGE_DETAILS_AUTHENTICATION_PROVIDER = "AuthenticationProviderDetails";
    public static final String EDITOR_PAGE_DETAILS_ROLE_MAPPER = "RoleMapperDetails";


    /**
     * Build the "root" ToolsTreeRootElement that appears when the "Provider List"
     * tree is first displayed in the left browser frame.
     */
    @Override
    public ToolsTreeRootElement getRootImpl(HttpServletRequest request)
    throws Exception {
        // Create the ResourceID of the "root" Security Providers node.
        SecurityProvidersID securityProvidersID =
            new SecurityProvidersIDBuilder().createResourceID();

        // Create the root ToolsTreeRootElement based on the ResourceID.
        return createToolsTreeRootElement(securityProvidersID);
    }


    /**
     * Create the requested TreeElement child if it is one of the nodes managed
     * by this class. The taxonomy parameter decides what type of child has been
     * requested.
     */
    @Override
    public void createTreeElement(TreeElement parentElement, HttpServletRequest request)
    throws Exception {
        // Validate the arguments.
        validateCreateTreeElementArgs(parentElement, request);

        // Requires the parent to be a ToolsTreeElement; any other TreeElement fails this cast.
        String parentTaxonomy = ((ToolsTreeElement) parentElement).getTaxonomy().toString();

        // Update State
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        // The reset scope is saved back on the request before any children are built.
        tsBean.setScope(0);
        TreeStateBean.setTreeStateBean(request, tsBean);

        // Do nothing if we are building "pagination elements" instead of whole "page" of nodes.
        if (!(parentElement instanceof ToolsPaginationElement)) {
            // "providers" is the root taxonomy; any taxonomy not listed here leaves the parent
            // without new children.
            if (parentTaxonomy.equals("providers")) {
                // Children are added to the parent in place; the returned element is that same
                // parent.
                parentElement = buildSecurityProviders((ToolsTreeElement) parentElement, tsBean, request);
            }
            else if (parentTaxonomy.equals(TAXONOMY_AUTHENTICATION_PROVIDERS)) {
                parentElement = buildAuthProviders((ToolsTreeElement) parentElement, tsBean, request);
            }
            else if (parentTaxonomy.equals(TAXONOMY_ROLE_MAPPERS)) {
                parentElement = buildRoleMappers((ToolsTreeElement) parentElement, tsBean, request);
            }
        }
    }


    /**
     * Build the "Authentication Providers" & "Role Mappers" nodes as children
     * of the "Security Providers" node.
     *
     * @param parentElement
     * @param tsBean
     * @param request
     * @return
     */
    protected ToolsTreeElement buildSecurityProviders(ToolsTreeElement parentElement,
                                                      TreeStateBean tsBean,
                                                      HttpServletRequest request)
    throws Exception {
        // Initialize the deep search node id, if any.
        String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

        // Build the Authentication Providers child node
        AuthenticationProvidersID authenticationProvidersID =
            new AuthenticationProvidersIDBuilder().createResourceID();

        // Create the "branch" child node based on the ResourceID
        ToolsTreeElement atnProvidersChildElement = createToolsTreeElement(authenticationProvidersID);

        // NOTE: We don't test for whether the Authentication Providers node should be
        //       displayed, since it is always visible.
        //
        parentElement.addChild(atnProvidersChildElement);
        checkNodeState(atnProvidersChildElement, tsBean);

        // See if this node should always be expanded to support deep search recovery.
        handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, atnProvidersChildElement, request);

        // Build the Role Mappers child node
        RoleMappersID roleMappersID =
            new RoleMappersIDBuilder().createResourceID();

        // Create the "branch"child node based on the ResourceID
        ToolsTreeElement roleMappersChildElement = createToolsTreeElement(roleMappersID);

        // NOTE: We don't test for whether the Role Mappers node should be
        //       displayed, since it is always visible.
        //
        parentElement.addChild(roleMappersChildElement);
        checkNodeState(roleMappersChildElement, tsBean);

        // See if this node should always be expanded to support deep search recovery.
        handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, roleMappersChildElement, request);

        return parentElement;
    }


    /**
     * Build the individual Authentication Provider nodes as children of the
     * "Authentication Providers" node.
     *
     * @param parentElement
     * @return
     */
    protected ToolsTreeElement buildAuthProviders(ToolsTreeElement parentElement,
                                                  TreeStateBean tsBean,
                                                  HttpServletRequest request)
    throws Exception {
        // Initialize the deep search node id, if any.
        String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

        // Starts as null so the finally block can still run when getControl throws;
        // removeControlFromContext may then receive null.
        DelegatedProviderManagerControlFacade delegatedProviderMgrControl = null;

        try {
            delegatedProviderMgrControl = getControl();

            List<AtnProviderDescription> atnProviderList;

            try {
                // An empty provider set is not an error here; it simply leaves the node without
                // children.
                atnProviderList = delegatedProviderMgrControl.getAtnProviders(request);
            }
            catch (NoProvidersFoundException e) {
                atnProviderList = new ArrayList<AtnProviderDescription>();
            }

            for (AtnProviderDescription atnProviderDescription : atnProviderList) {
                // Build the Authentication Provider ResourceID.
                AuthenticationProviderID authenticationProviderID =
                    new AuthenticationProviderIDBuilder().setName(atnProviderDescription.getDisplayName())
                                                          .setVersion(atnProviderDescription.getVersion())
                                                          .createResourceID();

                // Create the child node based on the ResourceID.
                ToolsTreeElement childElement = createToolsTreeElement(authenticationProviderID);

                // Add the newly created "branch" node to the parent.
                parentElement.addChild(childElement);

                // Expand the child as required.
                checkNodeState(childElement, tsBean);

                // See if this node should always be expanded to support deep search recovery.
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
        }
        catch (PolicyRefException e) {
            // Children added before the failure stay attached, so the branch may show a partial
            // list.
            PortalAdminToolsLogger.policyRefExceptionWhileRetrievingAuthenticationProviders(e);
            return parentElement;
        }
        catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(DelegatedProviderManagerControlFacade.class.getName(), e);
            return parentElement;
        }
        finally { // Always release control.
            // Runs on every path, including exceptions this method does not catch.
            removeControlFromContext(delegatedProviderMgrControl);
        }

        return parentElement;

    }


    /**
     * Build the individual Role Mapper nodes as children of the
     * "Role Mappers" node.
     *
     * @param parentElement
     * @return
     */
    protected ToolsTreeElement buildRoleMappers(ToolsTreeElement parentElement,
                                                TreeStateBean tsBean,
                                                HttpServletRequest request)
    throws Exception {
        // Initialize the deep search node id, if any.
        String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);

        DelegatedProviderManagerControlFacade delegatedProviderMgrControl = null;

        try {
            delegatedProviderMgrControl = getControl();

            // Only ControlFactoryException is handled below; anything else thrown here propagates
            // after the control is released.
            List<RoleProviderDescription> roleProviderList = delegatedProviderMgrControl.getRoleProviders();

            for (RoleProviderDescription roleProvider : roleProviderList) {
                // Build the Role Mapper ResourceID.
                RoleMapperID roleMapperID =
                    new RoleMapperIDBuilder().setName(roleProvider.getDisplayName())
                                             .setVersion(roleProvider.getVersion())
                                             .createResourceID();

                // Create the child node based on the ResourceID.
                ToolsTreeElement childElement = createToolsTreeElement(roleMapperID);

                // Add the newly created "branch" node to the parent.
                parentElement.addChild(childElement);

                // Expand the child as required.
                checkNodeState(childElement, tsBean);

                // See if this node should always be expanded to support deep search recovery.
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, childElement, request);
            }
        }
        catch (ControlFactoryException e) {
            PortalAdminToolsLogger.beansInstantiateException(DelegatedProviderManagerControlFacade.class.getName(), e);
            // The Role Mappers node is returned with no new children and the error is only logged.
            return parentElement;
        }
        finally { // Always release control.
            removeControlFromContext(delegatedProviderMgrControl);
        }

        return parentElement;
    }


    //
    // Helper methods
    //

    protected synchronized DelegatedProviderManagerControlFacade getControl() throws ControlFactoryException {
        // Synchronized on this builder; every caller here releases the result in a finally block
        // through removeControlFromContext.
        return createControl(DelegatedProviderManagerControlFacade.class);
    }


    /**
     * Matches names that start with ICON_ or HEADER_ICON_ and have at least one more character, so
     * "ICON_X" matches but a bare "ICON_" does not.
     */
    @Override
    protected Set<String> getNodeImageNames() { return buildNodeImageNames("(HEADER_)?ICON_.+", ToolsConstants.class); }

}
