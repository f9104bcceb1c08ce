/*
 * Passes when the runtime quiescence service reports quiescence enabled, logging an INFO event.
 * Otherwise it logs an ERROR event and either throws ValidationException with a bundle-formatted
 * cause or, when allowMaintenanceModeDisabled is true, logs that cause as an error plus a warning
 * naming the key and returns normally.
 */
package com.bea.propagation.framework.validation;

import com.bea.p13n.management.quiescence.QuiescenceServiceFactory;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.util.Properties;

public class QuiescenceValidator implements Validator {
    /**
     * The key read by allow, also passed into the warning message so the log shows which setting
     * let a failure through.
     */
    public static String ALLOW_KEY = "allowMaintenanceModeDisabled";

    public void validate(Properties taskProperties) throws ValidationException {
        // The service is asked afresh on every call; nothing is cached between validations.
        boolean enabled = QuiescenceServiceFactory.getRuntimeService().isQuiescenceEnabled();

        if (enabled) {
            InventoryLogger.log(new ConciseLogEvent(LogLevel.INFO,
                    "validateQuiescenceSuccess",
                    InventoryLogger.BUNDLE_NAME));
        } else {
            InventoryLogger.log(new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateQuiescenceFailure",
                    InventoryLogger.BUNDLE_NAME
            ));

            // Built before the branch because both paths use it, as the exception text or as the
            // logged error.
            final String failProps = InventoryLogger.formatMessage("validateQuiescenceFailureCause",
                    InventoryLogger.BUNDLE_NAME, new Object[0]);

            // in event of a failure, but we're modifying the allowance...
            if (allow(taskProperties)) {
                // just log an error
                InventoryLogger.log(new ConciseLogEvent(
                        LogLevel.ERROR, failProps
                ));

                // and an explicit warning
                final ConciseLogEvent logEvent = new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateQuiescenceAllowModifier",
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
     * Only a case-insensitive true permits continuing; a missing key or any other value returns
     * false, so failure is the default.
     */
    public boolean allow(Properties taskProps) {
        String allowStr = taskProps.getProperty(ALLOW_KEY, "false");
        // defaults to false
        return Boolean.parseBoolean(allowStr);
    }
}
