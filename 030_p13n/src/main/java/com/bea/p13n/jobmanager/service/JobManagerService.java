/*
 * Gives callers the job manager through an interface instead of a concrete class.
 */
package com.bea.p13n.jobmanager.service;

import com.bea.p13n.jobmanager.JobManager;

/**
 * The job manager as a portal service (found through com.bea.wlp.services.Services).
 */
public interface JobManagerService {

    JobManager getJobManager();
}
