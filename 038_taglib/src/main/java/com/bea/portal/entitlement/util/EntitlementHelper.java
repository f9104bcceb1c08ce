/*
 * Connects the entitlement tags to the personalization entitlement and rules services. Each
 * definition method builds a fresh AccessDecisionModule and passes the resource's web application
 * name, the resource type and the running application's name, so one taxonomy object selects the
 * same rule set for get, set and remove. Segment names come from a rules manager that is looked up
 * through JNDI on every call. A capability check builds a policy resource from the type and
 * identifier and turns the authorization answer into the GRANT or DENY string. Nothing is kept
 * between calls.
 */
package com.bea.portal.entitlement.util;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.accessdecision.AccessDecisionModule;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.rules.internal.Rule;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.RulesManager;
import com.bea.p13n.rules.manager.RulesManagerHome;
import com.bea.p13n.util.JndiHelper;
import com.bea.portal.entitlement.taxonomy.PortalTaxonomyBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;

import weblogic.security.Security;

/**
 * Reads and writes the entitlements of portal resources for the entitlement
 * tags. The entitlement definitions of a resource type are kept by the access
 * decision module, one rule set per application, web application (partition
 * key) and resource type; the entitlement segments (roles) are the rules of a
 * rule set of the rules manager. A capability of a portal resource is checked
 * (checkEntitlement) against the security policies of the web application on
 * the resource <code>TYPE/IDENTIFIER</code> (e.g. <code>PortalPage/everyone/home</code>):
 * granted unless a policy on it names none of the subject's user, groups or roles.
 */
public class EntitlementHelper
{
    /** JNDI name of the rules manager holding the segment rule sets. */
    private static final String RULES_MANAGER = "java:comp/env/ejb/RulesManager";

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private EntitlementHelper()
    {
    }

    /**
     * Returns the entitlement definitions of a resource.
     * @param resourceType the resource type (an entitlement resource group)
     * @param resource the resource
     * @return List of EntitlementDefinition
     */
    public static List getEntitlement(String resourceType, PortalTaxonomyBase resource)
        throws ApplicationException, RemoteException
    {
        // Only get passes the resource identifier. Set and remove below pass no identifier, only
        // the definitions list together with the web application name, type and application.
        return new AccessDecisionModule().getEntitlementDefinition(resource.getIdentifier(),
            resource.getWebAppName(), resourceType, ApplicationHelper.getApplicationName());
    }

    /**
     * Sets (adds or replaces, by role) entitlement definitions of a resource.
     * @return the number of definitions set, -1 when none could be
     */
    public static int setEntitlement(String resourceType, PortalTaxonomyBase resource, List definitions)
        throws ApplicationException, RemoteException
    {
        return new AccessDecisionModule().setEntitlementDefinition(definitions,
            resource.getWebAppName(), resourceType, ApplicationHelper.getApplicationName());
    }

    /**
     * Removes entitlement definitions of a resource.
     * @return the number of definitions given, 0 when the resource has none
     */
    public static int removeEntitlement(String resourceType, PortalTaxonomyBase resource, List definitions)
        throws ApplicationException, RemoteException
    {
        return new AccessDecisionModule().removeEntitlementDefinition(definitions,
            resource.getWebAppName(), resourceType, ApplicationHelper.getApplicationName());
    }

    /**
     * Returns the entitlement segments defined at a rule set URI: the names of
     * its rules, none when there is no rule set at the URI.
     * @param uri the rule set URI
     * @return List of String
     */
    public static List getEntitlementSegments(String uri)
        throws ApplicationException, RemoteException, NamingException, CreateException
    {
        // A new rules manager bean is looked up and created on each call. A failed lookup or
        // create escapes as NamingException or CreateException.
        RulesManagerHome home = (RulesManagerHome) JndiHelper.lookupNarrow(RULES_MANAGER, RulesManagerHome.class);
        RulesManager rules = home.create();
        List names = new ArrayList();
        RuleSet ruleSet;
        try {
            ruleSet = (RuleSet) rules.getRuleSet(uri, RuleSetRepository.FORMAT_RULESET);
        }
        catch (RuleSetNotFoundException none) {
            // A missing rule set is not an error: the caller gets an empty list.
            return names;
        }
        Rule[] ruleList = ruleSet.getRules();
        // Thanks to the null guard, a rule set without rules also gives an empty list. Names keep
        // the order of the rules array.
        for (int i = 0; ruleList != null && i < ruleList.length; i++)
            names.add(ruleList[i].getName());
        return names;
    }

    /**
     * These are the only two results of checkEntitlement; compare against these constants with
     * equals.
     */
    public static final String GRANT = "GRANT";
    public static final String DENY = "DENY";

    /**
     * Checks a capability of a resource for the user the request runs as.
     * @return {@link #GRANT} or {@link #DENY}
     */
    public static String checkEntitlement(String resourceType, PortalTaxonomyBase resource, String capability,
                                          HttpServletRequest request)
        throws EntitlementHelperException
    {
        // Checks the capability for the subject the current thread runs as, taken from the
        // server's security context.
        return checkEntitlement(resourceType, resource, capability, Security.getCurrentSubject());
    }

    /**
     * Checks a capability of a resource for a subject.
     * @return {@link #GRANT} or {@link #DENY}
     */
    public static String checkEntitlement(String resourceType, PortalTaxonomyBase resource, String capability,
                                          Subject subject)
        throws EntitlementHelperException
    {
        // Example: type PortalPage with a PortalPageTaxonomy for group everyone and page home
        // gives PortalPage/everyone/home, checked in that page's web application.
        String resourceId = resourceType + "/" + resource.getIdentifier();
        try {
            P13nResource policyResource = new P13nResource(ApplicationHelper.getApplicationName(),
                resource.getWebAppName(), resourceId, capability);
            // A true answer maps to GRANT and false to DENY, so callers never see a boolean.
            return Authorization.isAccessAllowed(subject, policyResource, null, false) ? GRANT : DENY;
        }
        catch (RuntimeException e) {
            // Runtime failures of the policy lookup are wrapped with the capability and resource
            // path in the message, and the original is kept as the cause.
            throw new EntitlementHelperException("The entitlement " + capability + " of " + resourceId
                                                 + " cannot be checked: " + e.getMessage(), e);
        }
    }
}
