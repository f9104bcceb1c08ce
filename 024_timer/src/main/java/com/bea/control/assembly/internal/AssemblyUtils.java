/*
 * Builds the path of an application's META-INF/application.xml under its root folder without
 * checking the file system.
 */
package com.bea.control.assembly.internal;

import java.io.File;

/**
 * Where the descriptors of an application are.
 */
public class AssemblyUtils {

    private AssemblyUtils() {
    }

    /**
     * The application.xml of an application folder (META-INF/application.xml), whether it exists
     * or not; null without a folder.
     */
    public static File getApplicationXml(File appRoot) {
        // A null root gives null rather than a relative path.
        if (appRoot == null) {
            return null;
        }
        return new File(new File(appRoot, "META-INF"), "application.xml");
    }
}
