/*
 * Describes one option that a command-line program accepts. CommandLineArgumentHelper reads these
 * descriptions both to match the command line and to print usage. The name, the value flag and the
 * required flag are fixed at construction; the default and the description may be set afterwards.
 */
package com.bea.p13n.util.commandline;

/**
 * An argument of a command-line program: <code>-name value</code>, or
 * <code>-name</code> alone for an argument that takes no value.
 */
public class CommandLineArgument {

    /**
     * No equals or hashCode is defined, so maps keyed by these objects match only the same
     * instance.
     */
    private final String name;
    private final boolean takesValue;
    private final boolean required;
    /**
     * Appears only in the usage text; mapArguments does not fill it in for an argument that is
     * absent.
     */
    private String defaultValue;
    private String description;

    /**
     * @param name the name, given after '-'
     * @param takesValue whether a value follows the name
     * @param required whether the argument must be given
     */
    public CommandLineArgument(String name, boolean takesValue, boolean required) {
        this.name = name;
        this.takesValue = takesValue;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public boolean takesValue() {
        return takesValue;
    }

    public boolean isRequired() {
        return required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gives the form the argument takes on the command line, the name after a dash.
     */
    public String toString() {
        return "-" + name;
    }
}
