/*
 * Builds tab separated taxonomies that name content, types, workflows and repositories, and
 * decides whether a context's caller holds a capability on one of them. It also creates delegated
 * administration and visitor policies for them. Access checks and delegation policies go through
 * one content security delegate, created lazily from a system property and shared by all callers.
 * Whether a context is checked depends on its parameters: the administration tools' marker selects
 * delegated capability names, SECURITY_CHECK opts a visitor context in, and administrators pass
 * every check.
 */
package com.bea.content.federated;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.internal.ContentSecurityDelegate;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.p13n.delegation.management.DelegationPolicyManagementException;
import com.bea.p13n.entitlements.common.EntitlementRefException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.security.Principal;
import java.util.List;

import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.internal.ServerStartListener;

/**
 * The security of content: the taxonomies (tab separated resource ids) that name content
 * resources in policies, access checks through the content security delegate, and the
 * delegated administration and visitor policies on content.
 * <p>
 * A taxonomy is <code>root TAB Virtual Content Repository TAB repository TAB ...</code> where
 * root is <code>content</code> (nodes, followed by the elements of the node path),
 * <code>type</code> (types, followed by the type's name), <code>workflow</code> (followed by
 * the workflow's name) or <code>repository</code>.
 */
public class ContentSecurityHelper {

    private static final Debug DEBUG = Debug.getInstance(ContentSecurityHelper.class);

    /**
     * Content context parameter: Boolean.TRUE to have the capabilities of a visitor context
     * checked (contexts of the administration tools are always checked).
     */
    public static final String SECURITY_CHECK = "com.bea.content.federated.SECURITY_CHECK";

    /**
     * Whether capabilities are checked at all; system property
     * <code>com.bea.content.federated.securityCheck</code> (default true).
     */
    private static final boolean CHECKS_ON =
        Boolean.valueOf(System.getProperty("com.bea.content.federated.securityCheck", "true")).booleanValue();

    /** The name of the top of all content taxonomies. */
    public static final String TOP_LEVEL_TAXONOMY = "Virtual Content Repository";

    /** The content context parameter that marks a context of the administration tools. */
    public static final String DELEGATED_ADMIN_ROLE_KEY = "com.bea.content.federated.DELEGATED_ADMIN_ROLE";

    /** The group whose members may do everything. */
    public static final String ADMINISTRATORS = "Administrators";

    /**
     * Separates taxonomy elements; in getTaxonomyForFederatedPath the slashes of a node path
     * become this character.
     */
    private static final String DELIMITER = "\t";

    /**
     * The system property that names the delegate class is the delegate interface's own fully
     * qualified name.
     */
    private static final String DELEGATE_PROPERTY = ContentSecurityDelegate.class.getName();
    private static final String DEFAULT_DELEGATE = "com.bea.content.federated.internal.P13nContentSecurityDelegate";

    /**
     * Created on first use in getSecurityDelegate and guarded by that method's lock; it is set
     * once and never replaced.
     */
    private static ContentSecurityDelegate delegate;

    private ContentSecurityHelper() {
    }

    /**
     * The configured content security delegate.
     */
    public static synchronized ContentSecurityDelegate getSecurityDelegate() {
        // If creation fails the field stays null, so every later call tries again and throws
        // again.
        if (delegate == null) {
            String className = System.getProperty(DELEGATE_PROPERTY, DEFAULT_DELEGATE);
            try {
                // The class needs a public no argument constructor; any failure, including a class
                // that is not a ContentSecurityDelegate, is wrapped in RepositoryRuntimeException.
                delegate = (ContentSecurityDelegate) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new RepositoryRuntimeException("Cannot create the content security delegate " + className, e);
            }
        }
        return delegate;
    }

    /**
     * The name of the current user, or null for an anonymous one.
     */
    public static String getUserName() {
        Subject s = Authentication.getCurrentSubject();
        // No subject and no user principal both give null, the same as an anonymous user.
        Principal p = s == null ? null : Authentication.getUserPrincipal(s);
        return p == null ? null : p.getName();
    }

    /**
     * Tells whether the current user is an administrator (member of the group
     * {@link #ADMINISTRATORS}).
     */
    public static boolean isAdminRole() {
        Subject s = Authentication.getCurrentSubject();
        if (s == null) {
            return false;
        }
        for (Principal p : s.getPrincipals()) {
            // Only a WLSGroup principal counts; a user principal named Administrators does not.
            if (p instanceof weblogic.security.spi.WLSGroup && ADMINISTRATORS.equals(p.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the context as one of the administration tools: capabilities are then checked
     * against delegated administration policies instead of visitor entitlements. A context
     * without a request gets the web request the tools serve on this thread, if any.
     *
     * @return the context
     */
    public static ContentContext setDelegatedAdminRoleOnContext(ContentContext context) {
        // The given context is changed and returned, not copied.
        context.setParameter(DELEGATED_ADMIN_ROLE_KEY, Boolean.TRUE);
        // An existing request is kept; only a missing one is filled from the current thread.
        if (context.getRequest() == null) {
            HttpServletRequest request = ServerStartListener.getCurrentRequest();
            if (request != null) {
                context.setRequest(request);
            }
        }
        return context;
    }

    public static boolean isDelegatedSecurityRole(ContentContext context) {
        // A null context, or a parameter other than Boolean.TRUE, counts as a visitor context.
        return context != null && Boolean.TRUE.equals(context.getParameter(DELEGATED_ADMIN_ROLE_KEY));
    }

    /**
     * The root taxonomy of a repository: <code>type TAB Virtual Content Repository TAB
     * repository</code>; without repository the root of all repositories.
     */
    public static String getRootTaxonomy(String repositoryName, String type) {
        // For example, getRootTaxonomy("Repo", "type") gives type TAB Virtual Content Repository
        // TAB Repo; with a null repository it stops after Virtual Content Repository.
        StringBuilder sb = new StringBuilder(type).append(DELIMITER).append(TOP_LEVEL_TAXONOMY);
        if (repositoryName != null) {
            sb.append(DELIMITER).append(repositoryName);
        }
        return sb.toString();
    }

    /**
     * The taxonomy of the node at a path of the content manager.
     */
    public static String getTaxonomyForFederatedPath(String path) {
        StringBuilder sb = new StringBuilder("content").append(DELIMITER).append(TOP_LEVEL_TAXONOMY);
        // A null path gives the content root of all repositories.
        if (path != null) {
            for (String part : path.split("/")) {
                // Empty elements are skipped, so "/Repo//folder/" and "Repo/folder" both give
                // content TAB Virtual Content Repository TAB Repo TAB folder.
                if (part.length() > 0) {
                    sb.append(DELIMITER).append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String getTaxonomy(Node node) {
        return getTaxonomyForFederatedPath(node.getPath());
    }

    public static String getTaxonomy(ObjectClass objectClass) {
        // An object class without id gets a taxonomy with no repository element, one element
        // shorter than usual.
        String repo = objectClass.getId() == null ? null : objectClass.getId().getRepositoryName();
        return getRootTaxonomy(repo, "type") + DELIMITER + objectClass.getName();
    }

    public static String getTaxonomy(Workflow workflow) {
        // As with types, a workflow without id yields workflow TAB Virtual Content Repository TAB
        // name.
        String repo = workflow.getId() == null ? null : workflow.getId().getRepositoryName();
        return getRootTaxonomy(repo, "workflow") + DELIMITER + workflow.getName();
    }

    /**
     * Tells whether the caller has the capability on the resource of the taxonomy. Only contexts
     * of the administration tools and contexts with {@link #SECURITY_CHECK} set are checked;
     * an administrator has every capability.
     */
    public static boolean checkCapability(ContentContext context, String taxonomy, String capability)
        throws AuthorizationException {
        // A context is checked only if SECURITY_CHECK is set to Boolean.TRUE or it is marked for
        // the administration tools; a null context is never checked.
        boolean check = context != null
            && (Boolean.TRUE.equals(context.getParameter(SECURITY_CHECK)) || isDelegatedSecurityRole(context));
        // Checks are skipped in this order: all checks switched off, the context not checked, the
        // caller an administrator. Any one of these allows access without asking the delegate.
        if (!CHECKS_ON || !check || isAdminRole()) {
            return true;
        }
        try {
            return getSecurityDelegate().isAccessAllowed(taxonomy, capability, context);
        } catch (EntitlementsException e) {
            // A failed entitlement lookup is logged with the taxonomy and capability and then
            // denies access instead of propagating.
            DEBUG.out("Access check failed for " + taxonomy + " " + capability, e);
            return false;
        }
    }

    /**
     * Tells whether the caller has the node capability: the delegated capability in a context
     * of the administration tools, else the visitor capability.
     */
    public static boolean hasNodeCapability(ContentContext context, String repositoryName, Node node,
                                            NodeCapability capability) throws AuthorizationException {
        // The same NodeCapability gives different names by context, matching the DA and ENT lists
        // of ContentEntitlementHelper.
        String name = isDelegatedSecurityRole(context) ? capability.getDelegatedCapabilityName()
                                                       : capability.getVisitorCapabilityName();
        return checkCapability(context, getTaxonomy(node), name);
    }

    /**
     * Creates a delegated administration policy giving the roles the capability on the
     * resource.
     */
    public static void createDAPolicy(ContentContext context, String taxonomy, List<String> roles, String capability)
        throws DelegationPolicyManagementException, EntitlementsException, EntitlementRefException,
               RepositoryException {
        // Delegation policies go through the delegate, while visitor policies below go straight to
        // SecurityPolicyManager.
        getSecurityDelegate().createDelegationPolicy(taxonomy, capability, roles, context);
    }

    /**
     * Creates a visitor entitlement policy giving the roles the capability on the resource.
     *
     * @param webAppName the web application the policy is for; null for the whole application
     */
    public static void createVisitorSecurityPolicy(ContentContext context, String taxonomy, List<String> roles,
                                                   String capability, String webAppName)
        throws EntitlementsException, EntitlementRefException, RepositoryException {
        SecurityPolicyItem item = new SecurityPolicyItem();
        // The enterprise application name always comes from the running application, not from the
        // caller.
        item.setEntAppName(ApplicationHelper.getApplicationName());
        item.setWebAppName(webAppName);
        item.setResourceId(taxonomy);
        item.setCapability(capability);
        item.setRoleList(roles);
        SecurityPolicyManager.createSecurityPolicy(item);
    }
}
