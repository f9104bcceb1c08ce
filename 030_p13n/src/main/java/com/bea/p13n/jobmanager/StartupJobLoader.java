/*
 * Runs the start-up jobs listed in the system property p13n.startupJobs once the application has
 * started. Each non-blank entry becomes a JobDefinition with its class and parameters, and is
 * handed to the one shared job manager in the order listed.
 */
package com.bea.p13n.jobmanager;

import com.bea.p13n.jobmanager.service.JobManagerServiceImpl;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Runs the server's start-up jobs once the application has started: the setting
 * {@value #STARTUP_JOBS} lists them, separated by ";", each as its job class and its parameters
 * ({@code class?name=value&name2=value2}).
 */
public class StartupJobLoader extends ApplicationLifecycleListener {

    /** The system property that lists the start-up jobs. */
    public static final String STARTUP_JOBS = "p13n.startupJobs";

    public void postStart(ApplicationLifecycleEvent evt) {
        // A missing property gives "", which splits into a single blank entry that is skipped, so
        // no job runs.
        String jobs = System.getProperty(STARTUP_JOBS, "");
        int n = 0;
        for (String job : jobs.split(";")) {
            if (job.trim().length() == 0) {
                continue;
            }
            // The limit of 2 splits at the first '?' only, so any later '?' stays in the parameter
            // text.
            String[] classAndParameters = job.trim().split("\\?", 2);
            // n counts only non-blank entries, so "A; ;B" gives the names startup-1 and startup-2.
            JobDefinition definition = new JobDefinition("startup-" + (++n));
            definition.setJobClass(classAndParameters[0]);
            if (classAndParameters.length > 1) {
                for (String parameter : classAndParameters[1].split("&")) {
                    // The limit of 2 keeps later '=' in the value: "a=b=c" gives the name a and
                    // the value "b=c", and a bare "a" gets the value "".
                    String[] nameAndValue = parameter.split("=", 2);
                    definition.getParameters().put(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "");
                }
            }
            // Each new service object returns the same static manager, so all jobs go to one
            // place.
            new JobManagerServiceImpl().getJobManager().runJob(definition);
        }
    }
}
