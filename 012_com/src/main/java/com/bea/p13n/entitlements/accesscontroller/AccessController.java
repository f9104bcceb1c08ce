/*
 * Static entry points check their arguments and pass entitlement checks and definition reads and
 * writes to a new AccessDecisionModule. isAccessAllowed rejects null arguments and a read-only
 * Subject. It then maps the subject's roles through RoleMapper. It asks the decision module only
 * when at least one role was counted, and otherwise answers "ABSTAIN". The three definition
 * methods check their list and string arguments for null and pass them through unchanged. With
 * DEBUG.ON, the arguments, timings and the subject's principals are logged.
 */
package com.bea.p13n.entitlements.accesscontroller;

import com.bea.p13n.entitlements.accessdecision.AccessDecisionModule;
import com.bea.p13n.entitlements.common.CallbackHandler;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.p13n.entitlements.rolemapper.RoleMapper;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.util.List;

import javax.security.auth.Subject;

public class AccessController {

    /**
     * Every debug message and the timing start are behind DEBUG.ON, so with debugging off no clock
     * is read.
     */
    private static final Debug DEBUG = Debug.getInstance(AccessController.class);

    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    protected void finalize()
            throws Throwable {
        super.finalize();
    }

    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Returns the decision module's string, or "ABSTAIN" when role mapping counts no roles.
     * Invalid input surfaces as EntitlementsException before any role mapping or rule work starts.
     */
    public static String isAccessAllowed(Subject subject, String applicationName, String resourceName,
                                         String partitionKey, String resourceType, String capabilityName,
                                         CallbackHandler cb)
            throws java.rmi.RemoteException, com.bea.p13n.exceptions.ApplicationException {

        // Set only when debugging is on. Both elapsed-time messages measure from this one start,
        // so the AccessDecision figure also includes the role-mapping time.
        long st = 0;
        if (DEBUG.ON) {
            DEBUG.out("[applicationName:" + applicationName + "]"
                            + "[resourceName:" + resourceName + "]"
                            + "[partitionKey:" + partitionKey + "]"
                            + "[resourceType:" + resourceType + "]"
                            + "[capabilityName:" + capabilityName + "]"
                    );

            st = System.currentTimeMillis();
        }

        // Nulls are checked in the order subject, applicationName, resourceName, resourceType,
        // capabilityName, partitionKey, which is not the parameter order. The first null found
        // names that argument in the exception.
        if (subject == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(Subject.class, "subject"));
        }
        if (applicationName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "applicationName"));
        }

        if (resourceName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceName"));
        }

        if (resourceType == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceType"));
        }
        if (capabilityName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "capabilityName"));
        }

        if (partitionKey == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "partitionKey"));
        }

        // A read-only Subject is refused here, before RoleMapper.mapRoles is handed the subject.
        if (subject.isReadOnly()) {
            throw new EntitlementsException(
                    new EntitlementsExceptionTextFormatter().readOnlySubject());
        }

        RoleMapper rm = new RoleMapper();

        int numOfRoles = rm.mapRoles(subject, applicationName, cb);

        if (DEBUG.ON) {
            DEBUG.out("Time taken for RoleMapping:" + (System.currentTimeMillis() - st));
            DEBUG.out("Number of roles evaluated (1 in case RoleMapping is bypassed) : " + numOfRoles);
            DEBUG.out("Principals (Roles + others) [" + subject.getPrincipals() + "]");
        }

        // The decision module is reached only when mapping counted at least one role. For example,
        // a count of 0 returns "ABSTAIN" at once, while 1 or more goes on to rule evaluation.
        if (numOfRoles < 1) {
            return "ABSTAIN";
        }

        // The module keeps its repository and context pools in static fields, so a fresh instance
        // per call shares them with every other instance.
        AccessDecisionModule adm = new AccessDecisionModule();

        String result = adm.isAccessAllowed(subject, applicationName, resourceName,
                partitionKey, resourceType, capabilityName, cb);

        if (DEBUG.ON) {
            DEBUG.out("Time taken for AccessDecision:" + (System.currentTimeMillis() - st));
        }
        return result;
    }


    public String toString() {
        return super.toString();
    }


    /**
     * Needs non-null resourceName, resourceType, applicationName and partitionKey. The module's
     * list always gets an EVERYONE-role entry when its parsed definitions lack one.
     */
    public static List getEntitlementDefinition(java.lang.String resourceName, java.lang.String partitionKey, java.lang.String resourceType, java.lang.String applicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {
        if (resourceName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceName"));
        }

        if (resourceType == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceType"));
        }

        if (applicationName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "applicationName"));
        }

        if (partitionKey == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "partitionKey"));
        }
        AccessDecisionModule adm = new AccessDecisionModule();

        return adm.getEntitlementDefinition(resourceName, partitionKey, resourceType, applicationName);
    }


    /**
     * The count returned is 0 when no rule set is stored for this application, partition key and
     * resource type. Otherwise it is the size of the list passed in.
     */
    public static int removeEntitlementDefinition(java.util.List entitlementDefinition, java.lang.String partitionKey, java.lang.String resourceType, java.lang.String applicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {
        if (entitlementDefinition == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(List.class, "entitlementDefinition"));
        }

        if (resourceType == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceType"));
        }

        if (applicationName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "applicationName"));
        }

        if (partitionKey == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "partitionKey"));
        }

        AccessDecisionModule adm = new AccessDecisionModule();

        return adm.removeEntitlementDefinition(entitlementDefinition, partitionKey, resourceType, applicationName);
    }


    /**
     * Returns the size of the list passed in, or -1 when the module builds no rule text.
     * Capability names are checked against the resource type inside the module.
     */
    public static int setEntitlementDefinition(java.util.List entitlementDefinition, java.lang.String partitionKey, java.lang.String resourceType, java.lang.String applicationName)
            throws com.bea.p13n.exceptions.ApplicationException, java.rmi.RemoteException {

        if (entitlementDefinition == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(List.class, "entitlementDefinition"));
        }

        if (resourceType == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "resourceType"));
        }

        if (applicationName == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "applicationName"));
        }

        if (partitionKey == null) {
            throw new EntitlementsException(new EntitlementsExceptionTextFormatter().nullArgument(String.class, "partitionKey"));
        }

        AccessDecisionModule adm = new AccessDecisionModule();
        return adm.setEntitlementDefinition(entitlementDefinition, partitionKey, resourceType, applicationName);
    }


}
