/*
 * Passes only when the server configuration reports the admin server as running, logging an INFO
 * event. Otherwise it logs an ERROR event and throws ValidationException carrying a cause message
 * from the inventory bundle; the properties are never read.
 */
package com.bea.propagation.framework.validation;

import com.bea.p13n.management.ServerConfiguration;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.util.Properties;

public class AdminServerValidator implements Validator {


    public void validate(Properties properties) throws ValidationException {
        if (ServerConfiguration.isAdminServerRunning()) {
            InventoryLogger
                    .log(new ConciseLogEvent(
                            LogLevel.INFO,
                            "validateAdminServerRunningSuccess",
                            InventoryLogger.BUNDLE_NAME));
        } else {

            InventoryLogger.log(new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateAdminServerRunningFailure",
                    InventoryLogger.BUNDLE_NAME
            ));

            // The bundle key takes no arguments, and the formatted text becomes the exception
            // message callers see.
            final String failProps = InventoryLogger.formatMessage("validateAdminServerFailureCause",
                    InventoryLogger.BUNDLE_NAME, new Object[0]);
            throw new ValidationException(failProps);
        }

    }

}
