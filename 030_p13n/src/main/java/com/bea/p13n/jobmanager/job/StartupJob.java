package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;

/**
 * A job run once, when the application starts.
 */
public interface StartupJob {

    /**
     * Does the job's work.
     */
    void executeWork(JobContext context);
}
