/*
 * Access is decided by running a stored rule set over a subject's Role principals and the resource
 * name, then reading back Capability results. The same rule sets hold entitlement definitions,
 * which can be read, replaced or removed. Rule sets live in one shared JDBCRuleSetRepository,
 * keyed by a URI that RuleSetURIUtil.encodeAD builds from application, partition key and resource
 * type. A static ContextPoolFactory over that repository lends pooled rule contexts. For
 * definition edits, the rule set is loaded as XML, AccessDecisionRuleManipulator rewrites it, and
 * the result is stored or removed. EntitlementResourceService resource groups supply the valid
 * capability names and the default permission used when no rule decides.
 */
package com.bea.p13n.entitlements.accessdecision;

import com.bea.p13n.entitlements.accessdecision.internal.AccessDecisionRuleManipulator;
import com.bea.p13n.entitlements.accessdecision.internal.JDBCRuleSetRepository;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.Capability;
import com.bea.p13n.entitlements.common.EntitlementDefinition;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.common.Role;
import com.bea.p13n.entitlements.common.RuleSetURIUtil;
import com.bea.p13n.entitlements.resource.EntitlementResource;
import com.bea.p13n.entitlements.resource.EntitlementResourceService;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.internal.ContextPool;
import com.bea.p13n.rules.manager.internal.ContextPoolFactory;
import com.bea.p13n.rules.manager.internal.RuleSetArchiveImpl;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.security.auth.Subject;

public class AccessDecisionModule {
    /**
     * Static, built once in the initializer, and shared by all instances and threads using this
     * class.
     */
    private static ContextPoolFactory contextPoolFactory = null;
    private static RuleSetRepository ruleSetRepository = null;
    private final static Debug DEBUG = Debug.getInstance(AccessDecisionModule.class);

    /**
     * Picks out only Capability objects from a context after a rule run.
     */
    private static com.bea.p13n.rules.manager.RuleResultClassFilter capabilityFilter;
    private static String MY_PROP_FILE = "entitlements-access-decision";
    // default max context pool per URI
    private static final int DEFAULT_CAPACITY = 16;
    /**
     * Maximum pooled contexts per rule-set URI, passed to the ContextPoolFactory.
     */
    private static int capacity;

    static {
        // Any failure falls back to 16: a missing bundle, a missing "capacity" key or a
        // non-integer value. For example, "capacity= 32 " is trimmed and gives 32, while "abc"
        // gives 16.
        try {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(MY_PROP_FILE);
            capacity = Integer.parseInt(resourceBundle.getString("capacity").trim());
        } catch (Exception e) {
            capacity = DEFAULT_CAPACITY;
        }
        ruleSetRepository = new JDBCRuleSetRepository();
        contextPoolFactory = new ContextPoolFactory(ruleSetRepository, capacity);

        capabilityFilter = new com.bea.p13n.rules.manager.RuleResultClassFilter(null, Capability.class);
    }

    public AccessDecisionModule() {
    }

    /**
     * Returns "DENY" when the subject has no principals. Otherwise it returns "GRANT" if any
     * result for this capability is GRANT, "DENY" if any is DENY and none is GRANT, or else the
     * resource group's default permission. The default also applies when no rule set exists or
     * only ABSTAIN results match.
     */
    public String isAccessAllowed(Subject subject, String applicationName, String resourceName, String partitionKey, String resourceType, String capabilityName, CallbackHandler cb)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {
        EntitlementResource er = null;
        boolean somebodySaidGrant = false;
        boolean deny = false;
        boolean abstain = false;
        boolean ruleFound = true;
        Context context = null;

        // This early DENY happens before the capability name is checked, so an invalid capability
        // is not reported for a subject with no principals.
        if (subject.getPrincipals().isEmpty()) {
            if (DEBUG.ON) {
                DEBUG.out("No principals in Subject; return DENY.");
            }
            return "DENY";
        }

        er = EntitlementResourceService.getInstance().getResourceGroup(resourceType);
        // An unknown capability name for the resource type raises EntitlementsException even when
        // no rule set is stored.
        if (!er.isCapabilityName(capabilityName)) {
            if (DEBUG.ON) {
                DEBUG.out("Capability: " + capabilityName + " name passed is invalid.");
            }
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().invalidCapability(capabilityName, resourceType));
        } else {
            if (DEBUG.ON) {
                DEBUG.out("Capability: " + capabilityName + " name passed is valid.");
            }
        }
        try {
            // A missing rule set is not an error here: ruleFound becomes false, context stays
            // null, and the default permission decides.
            ContextPool contextPool = contextPoolFactory.getContextPool(applicationName, RuleSetURIUtil.encodeAD(applicationName, partitionKey, resourceType));
            context = contextPool.reserveContext();
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException rsnfe) {
            ruleFound = false;
            if (DEBUG.ON) {
                DEBUG.out("Rule not found");
            }
        }

        try {
        if (ruleFound) {
            if (DEBUG.ON) {
                DEBUG.out("Rule found");
            }
            // Only Role principals become facts for the rules, together with the resource name as
            // a plain String.
            Iterator rolesIterator = subject.getPrincipals(com.bea.p13n.entitlements.common.Role.class).iterator();
            while (rolesIterator.hasNext()) {
                context.addObject(rolesIterator.next());
            }
            context.addObject(resourceName);
            context.run();

            Iterator resultsIterator = context.getObjects(getCapabilityFilter());
            while (resultsIterator.hasNext()) {
                Capability nextCapability = (Capability) resultsIterator.next();
                // Names must match exactly and case-sensitively. For "view" with results view=DENY
                // then view=GRANT, the loop sets deny and then breaks on GRANT, so GRANT wins.
                // With view=DENY and edit=GRANT, the result is DENY.
                if (capabilityName.compareTo(nextCapability.getName()) == 0) {
                    String permission = nextCapability.getValue();

                    if (permission.compareTo("GRANT") == 0) {
                        if (DEBUG.ON) {
                            DEBUG.out("SomebodyGrant = True");
                        }
                        somebodySaidGrant = true;
                        break;
                    } else if (permission.compareTo("DENY") == 0) {
                        deny = true;
                        if (DEBUG.ON) {
                            DEBUG.out("deny = True");
                        }
                    } else if (permission.compareTo("ABSTAIN") == 0) {
                        if (DEBUG.ON) {
                            DEBUG.out("abstain = True");
                        }
                        abstain = true;
                    }
                }
            }
        }
        } finally {
        // Released in finally, so the context goes back to its pool even if the run or result
        // reading throws.
        if (context != null) {
            if (DEBUG.ON) DEBUG.out("releasing context");
            context.release();
        }
        }

        // GRANT outranks DENY. When neither was seen, the resource group's default permission is
        // returned.
        if (!somebodySaidGrant && !deny) {
            String defaultCapability = er.getDefaultPermission();
            if (DEBUG.ON) {
                DEBUG.out("Default capability: " + defaultCapability);
            }
            return defaultCapability;
        } else if (somebodySaidGrant) {
            return "GRANT";
        } else if (deny) {
            return "DENY";
        } else if (abstain) {
            return "ABSTAIN";
        } else {
            return "ABSTAIN";
        }
    }

    private com.bea.p13n.rules.manager.RuleResultClassFilter getCapabilityFilter() {
        return capabilityFilter;
    }

    /**
     * RuleSetNotFoundException is passed to callers, which treat it as "nothing stored yet".
     */
    private String ruleSetLoad(String appName, String ruleSetURI)
            throws com.bea.p13n.rules.manager.RuleSetNotFoundException, com.bea.p13n.entitlements.common.EntitlementsException,
            com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException, java.rmi.RemoteException {
        return (String) ruleSetRepository.getRuleSet(ruleSetURI, RuleSetRepository.FORMAT_XML);
    }

    private void ruleSetRemove(String appName, String ruleSetURI)
            throws com.bea.p13n.entitlements.common.EntitlementsException, com.bea.p13n.exceptions.ApplicationException,
            java.lang.IllegalArgumentException, java.lang.UnsupportedOperationException, java.rmi.RemoteException {

        // Not-found is turned into EntitlementsException, so removing a missing rule set is
        // reported rather than ignored.
        try {
            ruleSetRepository.removeRuleSet(ruleSetURI);

        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException rsnfe) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().ruleSetNotFound(ruleSetURI, this.getClass().getName()));
        }
    }

    private void ruleSetStore(String appName, RuleSetArchive archive)
            throws com.bea.p13n.exceptions.ApplicationException, java.lang.IllegalArgumentException,
            java.lang.UnsupportedOperationException, java.rmi.RemoteException {

        ruleSetRepository.setRuleSet(archive);
    }

    /**
     * Builds a default definition giving the EVERYONE role every capability of the resource group
     * at the default permission. For capabilities {view, edit} with default DENY, it yields
     * EVERYONE: view=DENY, edit=DENY. It is added when no rule set exists or the parsed
     * definitions have no EVERYONE role.
     */
    public List getEntitlementDefinition(java.lang.String newResourceName, java.lang.String newPartitionKey, java.lang.String newResourceType, java.lang.String newApplicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {

        List eds = new ArrayList();
        EntitlementResource er = null;
        String ruleSetXml = null;
        EntitlementDefinition defaultEntDef = null;
        boolean rulePresent = true;
        try {
            ruleSetXml = ruleSetLoad(newApplicationName, RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType));

        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException re) {

            rulePresent = false;
        }
        er = EntitlementResourceService.getInstance().getResourceGroup(newResourceType);
        String permission = er.getDefaultPermission();

        List capList = new ArrayList();
        for (Iterator cit = er.getResourceCapabilitySet().iterator(); cit.hasNext(); ) {
            String capName = (String) cit.next();
            capList.add(new Capability(capName, permission));
        }

        defaultEntDef = new EntitlementDefinition(newResourceName, new Role("EVERYONE"), capList);
        try {
            if (rulePresent) {
                // Java requires every platform to support UTF-8, so the
                // UnsupportedEncodingException path should not occur. It becomes
                // IllegalStateException.
                InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
                new AccessDecisionRuleManipulator();
                eds = AccessDecisionRuleManipulator.getEntitlementDefinition(xmlStream, newResourceName);
                if (defaultEntDef != null && (!isEveryoneRolePresent(eds)))
                    eds.add(defaultEntDef);
            } else {
                if (defaultEntDef != null) {
                    eds.add(defaultEntDef);
                }
            }
            return eds;
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalStateException();
        }

    }

    /**
     * Returns 0 if no rule set is stored. Otherwise, a null result from the manipulator deletes
     * the whole rule set and any other result replaces it. Either way it returns the size of the
     * list passed in, not a count confirmed by the manipulator.
     */
    public int removeEntitlementDefinition(List newEntitlementDefinitions, java.lang.String newPartitionKey, java.lang.String newResourceType, java.lang.String newApplicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {

        String ruleSetXml = null;
        String updatedRuleSetXml = null;
        new AccessDecisionRuleManipulator();
        String ruleSetURI = RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType);
        try {
            ruleSetXml = ruleSetLoad(newApplicationName, ruleSetURI);


            InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
            updatedRuleSetXml = AccessDecisionRuleManipulator.removeEntitlementDefinition(xmlStream, newEntitlementDefinitions);
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException re) {
            return 0;
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalStateException();
        }

        if (updatedRuleSetXml == null) {
            ruleSetRemove(newApplicationName, ruleSetURI);
        } else {
            ruleSetStore(newApplicationName, new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType), updatedRuleSetXml));
        }
        return newEntitlementDefinitions.size();
    }

    public int setEntitlementDefinition(List newEntitlementDefinitions, java.lang.String newPartitionKey, java.lang.String newResourceType, java.lang.String newApplicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {
        String ruleSetXml = null;
        String updatedRuleSetXml = null;
        EntitlementResource er = null;
        new AccessDecisionRuleManipulator();

        er = EntitlementResourceService.getInstance().getResourceGroup(newResourceType);
        // Every capability of every definition is checked before storage is touched, so one bad
        // name leaves the stored rule set unchanged.
        for (Iterator it = newEntitlementDefinitions.listIterator(); it.hasNext(); ) {
            EntitlementDefinition ed = (EntitlementDefinition) it.next();
            for (Iterator cit = ed.getCapabilities().iterator(); cit.hasNext(); ) {
                String capName = ((Capability) cit.next()).getName();
                if (!er.isCapabilityName(capName)) {
                    throw new EntitlementsException(new EntitlementsExceptionTextFormatter().invalidCapability(capName, newResourceType));
                }
            }
        }
        try {
            ruleSetXml = ruleSetLoad(newApplicationName, RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType));
            if (ruleSetXml == null)
                if (DEBUG.ON) DEBUG.out("AccessDEcisionModule:: setEntitlementDefinition: ruleSetLoad returned a " + ruleSetXml);

            InputStream xmlStream = new ByteArrayInputStream(ruleSetXml.getBytes("UTF-8"));
            updatedRuleSetXml = AccessDecisionRuleManipulator.setEntitlementDefinition(xmlStream, newEntitlementDefinitions);
        } catch (com.bea.p13n.rules.manager.RuleSetNotFoundException re) {
            // With no stored rule set, the manipulator gets a null stream and builds the rule text
            // from the new definitions alone.
            updatedRuleSetXml = AccessDecisionRuleManipulator.setEntitlementDefinition(null, newEntitlementDefinitions);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalStateException();
        }

        // No rule text means nothing is stored and the caller sees -1.
        if (updatedRuleSetXml == null)
            return -1;
        if (DEBUG.ON) {
            DEBUG.out("Rule String: \n" + updatedRuleSetXml);
        }
        ruleSetStore(newApplicationName, new RuleSetArchiveImpl(RuleSetURIUtil.encodeAD(newApplicationName, newPartitionKey, newResourceType), updatedRuleSetXml));
        return newEntitlementDefinitions.size();
    }

    /**
     * Stops at the first definition whose role equals a new Role("EVERYONE"), using Role.equals.
     * Each entry in the list must be an EntitlementDefinition.
     */
    private boolean isEveryoneRolePresent(List newList) {
        boolean everyoneRolePresent = false;
        for (Iterator it = newList.iterator(); it.hasNext(); ) {
            Role r = ((EntitlementDefinition) it.next()).getRole();
            if (r.equals(new Role("EVERYONE"))) {
                everyoneRolePresent = true;
                break;
            }
        }
        if (DEBUG.ON) {
            DEBUG.out("isEveryoneRolePresent: " + everyoneRolePresent);
        }
        return everyoneRolePresent;
    }
}
