package com.bea.p13n.jobmanager;

/**
 * What a job is told when it runs: the server it runs on and its definition.
 */
public class JobContext {

    private final String serverName;
    private final JobDefinition jobDefinition;

    public JobContext(String serverName, JobDefinition jobDefinition) {
        this.serverName = serverName;
        this.jobDefinition = jobDefinition;
    }

    public String getServerName() {
        return serverName;
    }

    public JobDefinition getJobDefinition() {
        return jobDefinition;
    }
}
