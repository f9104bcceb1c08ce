/*
 * Rejects the one file given at construction when its length reaches the maximum read from the
 * task properties. A pass logs INFO with the path and limit; a failure logs ERROR and throws
 * ValidationException naming the path, the actual size and the limit. A null file always passes.
 */
package com.bea.propagation.framework.validation;

import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.io.File;
import java.util.Properties;

public class MaxFileSizeValidator implements Validator {

    File file = null;

    public MaxFileSizeValidator(File thefile) {
        this.file = thefile;
    }

    public void validate(Properties taskProperties) throws ValidationException {
        boolean maxSizeExceeded = false;
        long fileSize = 0;
        long maxSize = maxSize(taskProperties);

        // The test is greater-or-equal, so a file exactly at the limit fails: with MaxSize set to
        // 1000, a 1000-byte file throws and a 999-byte file passes.
        if ((file != null) && (file.length() >= maxSize)) {
            fileSize = file.length();
            maxSizeExceeded = true;
        }

        if (!maxSizeExceeded) {
            InventoryLogger.log(new ConciseLogEvent(LogLevel.INFO,
                    "validateMaxFileSizeSuccess",
                    InventoryLogger.BUNDLE_NAME, new Object[]{(file != null) ? file.getAbsolutePath() : null, maxSize}));
        } else {

            InventoryLogger.log(new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateMaxFileSizeFailure",
                    InventoryLogger.BUNDLE_NAME, new Object[]{file.getAbsolutePath(), maxSize}
            ));
            final String failProps = InventoryLogger.formatMessage("validateMaxFileSizeFailureCause",
                    InventoryLogger.BUNDLE_NAME, new Object[]{file.getAbsolutePath(), fileSize, maxSize});
            throw new ValidationException(failProps);
        }
    }

    // The maximum size defaults to 4294967296 bytes unless overridden by this task property.
    public static String MAX_SIZE = "MaxFileSizeValidator.MaxSize";

    /**
     * A non-numeric property value makes Long.parseLong throw NumberFormatException, which leaves
     * validate uncaught instead of becoming a ValidationException.
     */
    private long maxSize(Properties taskProperties) {

        String max = taskProperties.getProperty(MaxFileSizeValidator.MAX_SIZE, "4294967296");
        return Long.parseLong(max);
    }
}
