package com.bea.p13n.jobmanager.job;

import com.bea.p13n.jobmanager.JobContext;

/**
 * A job run every interval of its {@link com.bea.p13n.jobmanager.config.IntervalJobDefinition}.
 */
public interface IntervalJob {

    /**
     * Does one run's work.
     */
    void executeWork(JobContext context);
}
