/*
 * Handed to a job on each run by the job manager, bundling the server name and the job's
 * definition. Parameters are read live from the definition's map. The servlet context is fetched
 * from the container's start listener on every call rather than stored.
 */
package com.bea.p13n.jobmanager;

import java.util.Map;

import javax.servlet.ServletContext;

import weblogic.servlet.internal.ServerStartListener;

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

    /**
     * The parameters of the job's definition.
     */
    public Map<String, String> getParameters() {
        return jobDefinition.getParameters();
    }

    /**
     * The web application the job runs in (null without a container).
     */
    public ServletContext getServletContext() {
        return ServerStartListener.getServletContext();
    }
}
