/*
 * Never fails validation: it resolves the session's temporary folder through FileManager and logs
 * a WARN event with the folder and its length when the absolute path exceeds 90 characters.
 */
package com.bea.propagation.framework.validation;

import com.bea.propagation.framework.io.FileManager;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;

import java.io.File;
import java.util.Properties;

import javax.servlet.http.HttpSession;

public class TempPathLengthValidator implements Validator {

    private static final int WARN_THRESHOLD_SIZE = 90;

    private HttpSession session; // this is passed into the constructor

    public TempPathLengthValidator(HttpSession session) {
        this.session = session;
    }

    public void validate(Properties properties) throws ValidationException {
        File tempFolder = FileManager.getTemporaryFolder(session);
        int pathLength = tempFolder.getAbsolutePath().length();
        // The comparison is strict, so a 90-character path logs nothing and a 91-character path
        // logs the warning.
        if (pathLength > WARN_THRESHOLD_SIZE) {
            InventoryLogger.log(new ConciseLogEvent(LogLevel.WARN, "pathLengthWarning", InventoryLogger.BUNDLE_NAME, new Object[]{tempFolder, Integer.valueOf(pathLength)}));
        }
    }
}
