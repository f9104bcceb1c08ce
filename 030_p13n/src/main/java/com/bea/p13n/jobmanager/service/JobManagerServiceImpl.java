/*
 * Every instance returns the same static JobManager, so callers may create instances freely and
 * still share one set of jobs.
 */
package com.bea.p13n.jobmanager.service;

import com.bea.p13n.jobmanager.JobManager;

/**
 * The server's one job manager.
 */
public class JobManagerServiceImpl implements JobManagerService {

    private static final JobManager JOB_MANAGER = new JobManager();

    public JobManager getJobManager() {
        return JOB_MANAGER;
    }
}
