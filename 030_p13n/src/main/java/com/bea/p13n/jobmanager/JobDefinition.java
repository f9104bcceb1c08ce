package com.bea.p13n.jobmanager;

import java.io.Serializable;

/**
 * A job the job manager runs: its unique name, a group, and the class it makes an instance of
 * each time the job runs.
 */
public class JobDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private String group;
    private String jobClass;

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

    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", " + jobClass + "]";
    }
}
