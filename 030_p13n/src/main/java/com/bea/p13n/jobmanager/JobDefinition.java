/*
 * Describes one job for the job manager. The name is fixed at construction and is the key under
 * which the manager stores and schedules the job; the group, class name and parameters stay
 * mutable. Parameters keep insertion order in a LinkedHashMap, and getParameters returns that map
 * itself. Edits made after scheduling are therefore seen by the next run through JobContext.
 */
package com.bea.p13n.jobmanager;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A job the job manager runs: its unique name, a group, and the class it makes an instance of
 * each time the job runs.
 */
public class JobDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String group;
    private String jobClass;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public JobDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The class name of the job (a class with a public no-argument constructor).
     */
    public String getJobClass() {
        return jobClass;
    }

    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    /**
     * The parameters the job is given (name to value); changes go into the definition.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Example: name nightly with class C renders JobDefinition[nightly, C]; a subclass shows its
     * own simple name instead.
     */
    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", " + jobClass + "]";
    }
}
