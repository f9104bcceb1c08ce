/*
 * Runs as an interval job that, on each tick, calls invalidateCache on every task in a static map
 * keyed by repository name. All state is static: the first construction or createInvalidator call
 * registers once under initLock, reading the current application ID and creating a job definition
 * if none exists yet. createInvalidator, updateInvalidator and removeInvalidator maintain the map.
 * When there is no application ID, or the job service cannot be reached or scheduled,
 * applicationCanRunJob becomes false and executeWork only logs.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.RepositoryException;
import com.bea.p13n.jobmanager.JobContext;
import com.bea.p13n.jobmanager.JobDefinition;
import com.bea.p13n.jobmanager.JobManager;
import com.bea.p13n.jobmanager.config.IntervalJobDefinition;
import com.bea.p13n.jobmanager.job.IntervalJob;
import com.bea.p13n.jobmanager.service.JobManagerService;
import com.bea.wlp.services.Services;
import com.bea.wlp.services.ServicesException;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContextInternal;

/**
 * This class creates {@link UCMCacheInvalidationTask} instances as necessary and manages them.
 */
public class UCMCacheInvalidator  implements IntervalJob {

    /**
     * Set to true after the first registration attempt whatever its outcome and never cleared, so
     * setup runs at most once per loaded class.
     */
    private static boolean initialized;
    private static Lock initLock = new ReentrantLock();
    /**
     * A concurrent map lets executeWork iterate the live key set while other threads add or remove
     * repositories.
     */
    private static Map <String, UCMCacheInvalidationTask> repoInstanceMap = new ConcurrentHashMap <String, UCMCacheInvalidationTask> ();
    private static JobManagerService jobManagerService;
    private static boolean jobIsRunning;
    /**
     * Cleared when there is no application ID, when the job service is unavailable, or when
     * scheduling throws; it is never set back to true.
     */
    private static boolean applicationCanRunJob= true;
    private static String applicationId;
    /**
     * The job definition ID, made of this class's simple name followed by the application ID, so
     * each application gets its own definition.
     */
    private static String uniqueJobId;
    /**
     * Passed to setInterval both when a definition is created and when it is updated.
     */
    private static final int JOB_INTERVAL = 1;
    
    /**
     * An instance created by the job manager also triggers the one-time setup, which returns at
     * once if setup already ran.
     */
    public UCMCacheInvalidator() {
        registerWithJobManager();
    }
    
    /**
     * Each tick only triggers checks: every task decides from its own interval whether to query,
     * and it catches its own failures, so one repository does not stop the loop.
     */
    public void executeWork(JobContext context) {  
        
        if (applicationCanRunJob) {
            UCMSPIMessageLogger.executeWork(context.getServerName(), uniqueJobId);
            
            Set<String> repoNames = repoInstanceMap.keySet();
            if (repoNames.isEmpty()) {
                UCMSPIMessageLogger.noInvalidatorsConfigured(applicationId);
                
            }
            for (String repoName : repoNames) {
                UCMCacheInvalidationTask task = repoInstanceMap.get(repoName);
               
                task.invalidateCache();

            }
            
        } else {
            UCMSPIMessageLogger.applicationCannotExecuteWork(applicationId);
        }
    }

    

    /**
     * Creates the task when none exists and otherwise reloads its configuration; a non-numeric
     * interval surfaces here as a NumberFormatException.
     */
    static void updateInvalidator(String repoName) throws RepositoryException {
        UCMCacheInvalidationTask task = repoInstanceMap.get(repoName);
        if (task == null) {
            task = createInvalidator(repoName);
            
        } else {
            task.loadRepoConfig();
        }
        UCMSPIMessageLogger.updateCacheInvalidator(task.toString());
    }
    /**
     * The task is removed from the map first so that later ticks skip it; cancelJob then disables
     * the instance so that any reference already obtained also returns early.
     */
    static void removeInvalidator(String repoName) {
        UCMCacheInvalidationTask task = repoInstanceMap.remove(repoName);
        if (task != null) {
            task.cancelJob();
        }
        
        UCMSPIMessageLogger.removeCacheInvalidator(repoName);
    }
    
    /**
     * Registration comes first so that the application ID is known before the task reads it. If
     * the task constructor throws, for example on a non-numeric interval, nothing is added to the
     * map. An existing entry is returned unchanged.
     */
    static UCMCacheInvalidationTask createInvalidator(String repositoryName) {
        
        registerWithJobManager();
        
        if (!repoInstanceMap.containsKey(repositoryName)) {
            UCMSPIMessageLogger.creatingCacheInvalidationTask(repositoryName);
            UCMCacheInvalidationTask invalidator = new UCMCacheInvalidationTask(repositoryName, getApplicationId());
            UCMSPIMessageLogger.createCacheInvalidator(invalidator.toString());
            repoInstanceMap.put(repositoryName, invalidator);
        } 
        return repoInstanceMap.get(repositoryName);
    }
    
    private static void  registerWithJobManager() {
        initLock.lock();
        try {
            // When the application ID is null, initialized still becomes true, so no later call
            // retries even if an application context becomes available afterward.
            if (!initialized) {
                applicationId = getApplicationId();
                if (applicationId == null) {
                    applicationCanRunJob = false;
                } else { 
                    uniqueJobId=UCMCacheInvalidator.class.getSimpleName() + applicationId;
                    createJob();
                }
                initialized = true;
            }
        } finally {
            initLock.unlock();
        }
    }
    
    /**
     * Control reaches the final log and sets jobIsRunning even after a scheduling failure; in that
     * case applicationCanRunJob is already false, so executeWork only logs.
     */
    private static void createJob()  {
        if (!jobIsRunning && applicationCanRunJob) {
            UCMSPIMessageLogger.creatingCacheInvalidationJob(applicationId);
            try {
               jobManagerService =
                    Services.getService(JobManagerService.class);
               
            } catch (ServicesException e) {
                UCMSPIMessageLogger.cannotAccessJobService();
                applicationCanRunJob = false;
                return;
            }
            
            if (jobManagerService == null) {
                UCMSPIMessageLogger.cannotAccessJobService();
                applicationCanRunJob = false;
                return;
            }
            
            try {
               
                JobManager jobManager = jobManagerService.getJobManager();
                scheduleJob(jobManager, UCMConstants.RepoConfigAction.CREATE);
              
            } catch (Throwable t) {
                t.printStackTrace();
                UCMSPIMessageLogger.cannotStartJobManager(t.toString()); 
                applicationCanRunJob=false;
            }
            
            UCMSPIMessageLogger.cacheInvalidationJobIsRunning(applicationId);
            jobIsRunning = true;
        }
      
    }

    /**
     * This class only ever passes CREATE. With CREATE, an existing definition under uniqueJobId is
     * logged and left as it is. The REMOVE and UPDATE branches act on the definition found without
     * checking it for null.
     */
    private static void scheduleJob(JobManager jobManager, UCMConstants.RepoConfigAction action) throws ServicesException {
        
        JobDefinition currentJob = jobManager.getJobDefinition(uniqueJobId);
        if (action.equals(UCMConstants.RepoConfigAction.CREATE)) {
            if (currentJob != null) {
                
                // The cast assumes that any definition registered under this ID is an interval job
                // definition.
                IntervalJobDefinition jobDef = (IntervalJobDefinition)currentJob;
                UCMSPIMessageLogger.jobExists(uniqueJobId,currentJob.getName(),
                        currentJob.getJobClass(), jobDef.getInterval());
                return;
            }
            IntervalJobDefinition jobDef = new IntervalJobDefinition(uniqueJobId);
            jobDef.setGroup(UCMCacheInvalidator.class.getName() + "Group");
            jobDef.setJobClass(UCMCacheInvalidator.class.getName());
            jobDef.setInterval(JOB_INTERVAL);
            jobManager.createJobDefinition(jobDef);
        } else if (action.equals(UCMConstants.RepoConfigAction.REMOVE)) {
            jobManager.deleteJobDefinition(currentJob.getName());
        } else if (action.equals(UCMConstants.RepoConfigAction.UPDATE)) {
            IntervalJobDefinition jobDef = (IntervalJobDefinition)currentJob;
            jobDef.setInterval(JOB_INTERVAL);
            jobManager.updateJobDefinition(jobDef);
        }
    }
    
    
    /**
     * Returns null when there is no application access or no current application context;
     * registerWithJobManager treats null as a reason to disable the job.
     */
    static String getApplicationId() {
        String appId = null;
        
        ApplicationAccess as = ApplicationAccess.getApplicationAccess();
        if (as != null) {
            ApplicationContextInternal ac = as.getCurrentApplicationContext();
            if (ac != null) {
                appId = ac.getApplicationId();
                
            }    
        }
        
       return appId;
    }
    
}
