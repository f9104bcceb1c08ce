/*
 * Checks that the current user holds the Admin global role for this application, logging an INFO
 * event on success. On failure it logs an ERROR event and then either throws ValidationException
 * with the formatted cause or, when allowNonAdminUser is true, logs the cause as an error and a
 * warning naming that key, and returns normally.
 */
package com.bea.propagation.framework.validation;

import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.resource.GlobalRoleResource;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.util.Map;
import java.util.Properties;

public class AuthorizationValidator implements Validator {

    public static final String ALLOW_KEY = "allowNonAdminUser";

    public void validate(Properties props) throws ValidationException {
        String appName = ApplicationHelper.getNonVersionedAppName();

        // The resource uses the non-versioned application name with its other parts empty, so
        // roles are resolved at the application's global level.
        GlobalRoleResource grr = new GlobalRoleResource(appName, "", "", "");

        Map rolesMap = Authorization.getRoles(grr, null);

        // the user must hold the Admin role
        if (Authorization.isUserInRole("Admin", rolesMap)) {
            InventoryLogger
                    .log(new ConciseLogEvent(
                            LogLevel.INFO,
                            "validateAuthSuccess",
                            InventoryLogger.BUNDLE_NAME));
        } else {


            InventoryLogger.log(new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateAuthFailure",
                    InventoryLogger.BUNDLE_NAME
            ));

            // Formatted before the branch because both outcomes use it, either as the exception
            // message or as the text of the logged error.
            final String failProps = InventoryLogger.formatMessage("validateAuthFailureCause",
                    InventoryLogger.BUNDLE_NAME, new Object[0]);

            // in event of a failure, but we're modifying the allowance...
            if (allow(props)) {
                // just log an error
                InventoryLogger.log(new ConciseLogEvent(
                        LogLevel.ERROR, failProps
                ));

                // and an explicit warning
                final ConciseLogEvent logEvent = new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateAuthAllowModifier",
                        InventoryLogger.BUNDLE_NAME,
                        new Object[]{ALLOW_KEY}
                );
                InventoryLogger.log(logEvent);
            } else {
                // failing on default.
                throw new ValidationException(failProps);
            }
        }
    }


    /**
     * Boolean.parseBoolean accepts only a case-insensitive true, so a missing key or a value such
     * as yes keeps the default of failing.
     */
    private boolean allow(Properties props) {
        return Boolean.parseBoolean(props.getProperty(ALLOW_KEY, "false"));
    }


}
