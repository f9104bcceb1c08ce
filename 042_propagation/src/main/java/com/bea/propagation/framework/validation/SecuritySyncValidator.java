/*
 * Verifies that the application's security policies are in sync by calling
 * PolicyRefIntegrity.checkAllPolicies with the versioned and plain application names. Setting
 * checkAllPolicies to anything but true skips the check, and then nothing further is logged or
 * thrown. An out-of-sync result, whether returned by the check or signalled by a PolicyException,
 * logs ERROR events and throws ValidationException unless an allow key is true, in which case a
 * WARN naming the deciding key is logged and validation passes.
 */
package com.bea.propagation.framework.validation;

import com.bea.p13n.entitlements.common.LdapRolePolicyException;
import com.bea.p13n.entitlements.common.LdapSecurityPolicyException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.RdbmsRolePolicyException;
import com.bea.p13n.entitlements.common.RdbmsSecurityPolicyException;
import com.bea.p13n.entitlements.internal.PolicyRefIntegrity;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.util.Properties;

public class SecuritySyncValidator implements Validator {

    /**
     * The older override key, consulted only when ALLOW_KEY is absent from the properties.
     */
    public static final String ALLOW_KEY_DEPRECATED = "continueOnValidationError";
    public static final String ALLOW_KEY = "allowSecurityOutOfSync";
    public static final String CHECK_POLICIES_KEY = "checkAllPolicies";

    public void validate(Properties props) throws ValidationException {

        // These locals carry the outcome of the try block to the decision below; the message and
        // log event are filled only by the catch branches.
        boolean isSecurityOutOfSync = false;
        String policyErrorMessage = "";
        ConciseLogEvent logEvent = null;
        boolean checkPolicies = true;

        try {
            // Check to see if we should perform a security policy check
            checkPolicies = Boolean.valueOf(props.getProperty(CHECK_POLICIES_KEY, "true"));
            // Boolean.valueOf treats anything other than a case-insensitive true as false, so a
            // value such as yes turns the check off just as false does.
            if (checkPolicies) {
                InventoryLogger.log(new ConciseLogEvent(
                        LogLevel.INFO,
                        "checkingAllPolicies",
                        InventoryLogger.BUNDLE_NAME
                ));
                // A true result marks the policies as out of sync; on this path no exception
                // occurs, so logEvent stays null and policyErrorMessage stays empty.
                isSecurityOutOfSync =
                        PolicyRefIntegrity.checkAllPolicies(ApplicationHelper
                                        .getVersionedAppName(),
                                ApplicationHelper
                                        .getApplicationName());
            }
        } catch (PolicyException pe) {
            // Any PolicyException counts as out of sync; the subclass tests below only choose
            // which message and arguments describe it.
            InventoryLogger.debug("The SecuritySyncValidator caught an exception from the PolicyRefIntegrity", pe);
            isSecurityOutOfSync = true;
            // Four subclasses are recognised; any other PolicyException leaves logEvent null and
            // the message empty while still failing the check.
            if ((Object) pe instanceof RdbmsSecurityPolicyException) {
                RdbmsSecurityPolicyException spe = (RdbmsSecurityPolicyException) (Object) pe;
                logEvent = new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateSecuritySyncRdbmsSecurityMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{spe.getResourceId(), spe.getCapability()}
                );

                // The same bundle key is formatted twice, once as a log event and once as plain
                // text for the exception.
                policyErrorMessage =
                        InventoryLogger.formatMessage("validateSecuritySyncRdbmsSecurityMissing",
                                InventoryLogger.BUNDLE_NAME,
                                new Object[]{spe.getResourceId(),
                                        spe.getCapability()});
            } else if ((Object) pe instanceof RdbmsRolePolicyException) {
                RdbmsRolePolicyException rpe = (RdbmsRolePolicyException) (Object) pe;
                logEvent = new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateSecuritySyncRdbmsRoleMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{rpe.getRoleName()}
                );

                policyErrorMessage = InventoryLogger.formatMessage("validateSecuritySyncRdbmsRoleMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{rpe.getRoleName()});
            } else if ((Object) pe instanceof LdapSecurityPolicyException) {
                LdapSecurityPolicyException spe = (LdapSecurityPolicyException) (Object) pe;
                logEvent = new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateSecuritySyncLdapSecurityMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{spe.getResourceId(), spe.getCapability()}
                );

                policyErrorMessage =
                        InventoryLogger.formatMessage("validateSecuritySyncLdapSecurityMissing",
                                InventoryLogger.BUNDLE_NAME,
                                new Object[]{spe.getResourceId(),
                                        spe.getCapability()});
            } else if ((Object) pe instanceof LdapRolePolicyException) {
                LdapRolePolicyException rpe = (LdapRolePolicyException) (Object) pe;
                logEvent = new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateSecuritySyncLdapRoleMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{rpe.getRoleName()}
                );
                policyErrorMessage = InventoryLogger.formatMessage("validateSecuritySyncLdapRoleMissing",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{rpe.getRoleName()});
            }
        }
        // An exception can only arise while checking, so when the check is disabled
        // isSecurityOutOfSync stays false and this guard also skips the success log.
        if (checkPolicies) {
            if (!isSecurityOutOfSync) {
                InventoryLogger
                        .log(new ConciseLogEvent(
                                LogLevel.INFO,
                                "validateSecuritySyncSuccess",
                                InventoryLogger.BUNDLE_NAME));
            } else {
                InventoryLogger.log(new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateSecuritySyncFailure",
                        InventoryLogger.BUNDLE_NAME
                ));

                InventoryLogger.log(logEvent);

                String allowKey = null;
                // if we know the newer version is there, we take that over anything else.
                if (props.containsKey(ALLOW_KEY)) {
                    allowKey = ALLOW_KEY;
                }
                // or, if we don't know, we fall back to the deprecated entry.
                else if (props.containsKey(ALLOW_KEY_DEPRECATED)) {
                    allowKey = ALLOW_KEY_DEPRECATED;
                }

                boolean allow = false;
                if (allowKey != null) {
                    String allowStr = props.getProperty(allowKey, "false");
                    allow = Boolean.parseBoolean(allowStr);
                }

                // The exception message is empty when the failure came from the check's return
                // value or from an unrecognised exception type.
                if (!allow) {
                    throw new ValidationException(policyErrorMessage);
                }

                // The warning names whichever key was actually consulted, so the log shows which
                // setting allowed the mismatch.
                ConciseLogEvent allowLogEvent = new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateSecuritySyncAllowModifier",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{allowKey}
                );
                InventoryLogger.log(allowLogEvent);
            }
        }
    }
}
