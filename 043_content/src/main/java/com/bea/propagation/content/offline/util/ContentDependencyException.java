/*
 * Checked exception that tags a failure with a dependency type and a dependency name, alongside
 * the usual optional message and cause. Both tags can be changed later through the setters.
 */
package com.bea.propagation.content.offline.util;

public class ContentDependencyException extends Exception {

    /**
     * Known dependency-type tags. The constructors and setDependencyType accept any string, so
     * these values are a convention that nothing checks.
     */
    public final static String NESTED_TYPE = "NESTED_TYPE";
    public final static String PARENT_TYPE = "PARENT_TYPE";
    public final static String LINKED_NODE = "LINKED_NODE";
    public final static String BINARY_INPUT_STREAM = "BINARY_INPUT_STREAM";

    private String dependencyType;
    private String dependencyName;

    /**
     * Passes a null message and a null cause, so getMessage() and getCause() return null. Only the
     * type and name describe the failure.
     */
    public ContentDependencyException(String dependencyType, String dependencyName) {
        super(null, null);
        this.dependencyType = dependencyType;
        this.dependencyName = dependencyName;
    }

    public ContentDependencyException(String dependencyType, String dependencyName, String message) {
        super(message, null);
        this.dependencyType = dependencyType;
        this.dependencyName = dependencyName;
    }

    public ContentDependencyException(String dependencyType, String dependencyName, String message, Throwable cause) {
        super(message, cause);
        this.dependencyType = dependencyType;
        this.dependencyName = dependencyName;
    }

    public String getDependencyType() {
        return dependencyType;
    }

    public void setDependencyType(String dependencyType) {
        this.dependencyType = dependencyType;
    }

    public String getDependencyName() {
        return dependencyName;
    }

    public void setDependencyName(String dependencyName) {
        this.dependencyName = dependencyName;
    }
}
