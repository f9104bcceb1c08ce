/*
 * Keeps one repository's cache in line with the content server's history reports. The constructor
 * first builds the locks and then calls loadRepoConfig, which sets the enabled status and the
 * interval in minutes; loadRepoConfig can be called again later to reload them. Each call to
 * invalidateCache checks whether a full interval has passed since the last successful run. If it
 * has, it requests the document and folder history reports after a computed cutoff, collects the
 * IDs they list and passes them to UCMCacheHelper.invalidateCacheEntries. A read/write lock guards
 * the status field, and a separate lock keeps invalidation runs from overlapping; cancelJob
 * disables the task.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * This class periodically iterates through the UCM server history reports and removes from cache any 
 * nodes that, according to the reports, have been updated or deleted.
 */
public class UCMCacheInvalidationTask {

    /**
     * Key of the local value in a history report binder that holds the server's date pattern; the
     * part from the first 'Z' onward is cut off before use.
     */
    private static final String RSE_DATE_FORMAT = "blDateFormat";
    /**
     * Key of the local value holding the report's where clause; its quoted timestamp becomes the
     * starting cutoff for the next queries.
     */
    private static final String RSE_WHERE_CLAUSE = "whereClause";
    
    private enum Status {ENABLED, DISABLED}
    /**
     * Held for the whole of invalidateCache, so two job threads cannot run queries or update
     * lastInvalidation at the same time.
     */
    private Lock cacheInvalidationLock;
    private Status status = Status.ENABLED;
    private Lock statusReadLock;
    private Lock statusWriteLock; 
    /**
     * Interval sentinels: -1 means the property was absent, 0 is an explicit disable, and other
     * values below 2 are raised to 2.
     */
    private static final int NOT_CONFIGURED = -1 ;
    private static final int MINIMUM_INTERVAL = 2;
    private static final int DISABLED = 0;
    private int interval = NOT_CONFIGURED;
    /**
     * Interval converted to milliseconds when the configuration is loaded; for example, 5 minutes
     * gives 300000.
     */
    private long intervalInMillis;
    /**
     * Minutes added to the parsed cutoff; it can be negative, which moves the cutoff earlier.
     */
    private int bufferTime;
    private String repoName; 
    /**
     * Start of the current waiting period; it is set at construction, so the first run comes at
     * least one interval later.
     */
    private Calendar lastInvalidation; 
    private String applicationId;

    @SuppressWarnings("unused")
    private UCMCacheInvalidationTask() {
        //must set dependencies
    }
    
    /**
     * Locks are created before loadRepoConfig because loadRepoConfig calls setStatus and
     * isEnabled, which lock them.
     */
    public UCMCacheInvalidationTask(String repoName, String applicationId) {
        this.repoName = repoName;
        this.applicationId = applicationId;
        this.cacheInvalidationLock = new ReentrantLock();
        ReadWriteLock statusLock = new ReentrantReadWriteLock();
        this.statusReadLock = statusLock.readLock();
        this.statusWriteLock = statusLock.writeLock();
    
        loadRepoConfig();
        UCMSPIMessageLogger.taskCreated(repoName, String.valueOf(interval));
        lastInvalidation = Calendar.getInstance();
     }
    
    /**
     * Resets the status through setInitialStatus on every call, so a reload can re-enable a task
     * that was disabled earlier. When the task is disabled, interval keeps its previous value, and
     * invalidateCache still skips the task because of the status check.
     */
    void loadRepoConfig() {
        
        UCMSPIMessageLogger.loadRepoConfig(repoName);
        setInitialStatus();
        if (!isEnabled()){
            UCMSPIMessageLogger.workIsDisabled(repoName);
            return;
        }
      
        try {
            IRepositoryConfig repoConfig = RepositoryHelper.getRepositoryConfig(repoName);
            String oint = repoConfig.getProperties().getProperty(UCMConstants.CS_CACHE_INVALIDATION_INTERVAL);
            // A missing property leaves the status enabled but sets interval to -1, which is below
            // MINIMUM_INTERVAL, so invalidateCache returns without querying.
            if (oint == null) {
                interval = NOT_CONFIGURED;
                UCMSPIMessageLogger.invalidationNotConfigured(repoName);                    
                return;
            }

            try {
                interval = Integer.parseInt(oint);
            } catch (NumberFormatException e) {
                UCMSPIMessageLogger.invalidInterval(repoName, oint);
                this.setStatus(Status.DISABLED);
                // The NumberFormatException is not a RepositoryException, so it escapes to the
                // constructor or to updateInvalidator after the task has been disabled.
                throw e;
            }
            
            if (interval == DISABLED) {
                UCMSPIMessageLogger.invalidationDisabled(repoName);
                setStatus(Status.DISABLED);
                return;
            }
            
            // For example, a value of 1 or -3 runs as 2 minutes. A configured -1 also lands here,
            // because only an absent property maps to NOT_CONFIGURED.
            if (interval < MINIMUM_INTERVAL) {
                UCMSPIMessageLogger.minimumValueMustBeTwo(repoName, interval);
                interval = MINIMUM_INTERVAL;
            }
            intervalInMillis = interval * 60 * 1000L;
            
            // Works out to 4 minus the interval: 2 gives +2 minutes, 4 gives 0, and 10 gives -6.
            bufferTime = 5 - interval -1;
            UCMSPIMessageLogger.loadedRepoConfig(repoName, String.valueOf(interval));

        } catch (RepositoryException e) {
            UCMSPIMessageLogger.unableToLoadRepoConfig(repoName, e.toString());
            this.setStatus(Status.ENABLED); // the task stays enabled when the configuration cannot be read
        }     
    }
    
    /**
     * Any Throwable is logged and swallowed. A failed run therefore leaves lastInvalidation
     * unchanged, and the next job tick tries again.
     */
    void invalidateCache() {
       
        cacheInvalidationLock.lock();
        try {
            if (!isEnabled() || interval < MINIMUM_INTERVAL){
                System.err.println("\n --- work is disabled for "+ repoName);
                return;
            }
            
            Calendar now = Calendar.getInstance();
            UCMSPIMessageLogger.checkingTimeLapse(repoName);
            // Example: with a 2-minute interval and the last run 90000 ms ago, 90000 < 120000, so
            // nothing is queried this time.
            long elapsed =  now.getTimeInMillis()-lastInvalidation.getTimeInMillis();
            boolean doInvalidate = elapsed >= intervalInMillis;
            if (!doInvalidate) UCMSPIMessageLogger.timeLapseInsufficient(repoName, String.valueOf(elapsed), String.valueOf(intervalInMillis));

            UCMBridge bridge;
            if (doInvalidate) {
                UCMSPIMessageLogger.invalidateCache(repoName);
                try {
                    bridge = UCMBridge.getBridge(repoName);
                } catch (BridgeNotConfiguredException e) {
                    UCMSPIMessageLogger.bridgeNotConfigured(repoName, e.toString());
                    // A missing bridge disables the task until a later loadRepoConfig finds a
                    // bridge and re-enables it.
                    setStatus(Status.DISABLED);
                    return;
                }
     
                // This first request passes no date and is used only to read the server's date
                // pattern and its where clause.
                DataBinder historyResults = bridge.executeHistoryRequest("GET_FOLDER_HISTORY_REPORT", null);
                String ucmDateFormat = BinderHelper.getLocalFromDataBinder(historyResults, RSE_DATE_FORMAT);;
                // If the pattern has no 'Z', indexOf returns -1 and substring throws; the outer
                // catch logs this.
                ucmDateFormat = ucmDateFormat.substring(0,ucmDateFormat.indexOf('Z'));
                SimpleDateFormat dateFormat = new SimpleDateFormat(ucmDateFormat);
                Calendar actionDate = new GregorianCalendar();
                String actionDateGreaterThan = BinderHelper.getLocalFromDataBinder(historyResults, RSE_WHERE_CLAUSE);
                // Keeps the text after the first single quote and up to the last period, which
                // drops the fractional seconds that the trimmed pattern cannot parse.
                actionDateGreaterThan = actionDateGreaterThan.substring(actionDateGreaterThan.indexOf('\'')+1, actionDateGreaterThan.lastIndexOf('.'));
                // If parsing fails, parse returns null and setTime throws; the outer catch logs
                // that as a failed run.
                actionDate.setTime(dateFormat.parse(actionDateGreaterThan, new ParsePosition(0)));
                actionDate.add(Calendar.MINUTE, bufferTime);
                // The shifted cutoff is written as a {ts '...'} timestamp literal in the server's
                // own pattern and passed to both history requests.
                StringBuffer ucmDateFormatBuffer = new StringBuffer("{ts '");
                dateFormat.format(actionDate.getTime(), ucmDateFormatBuffer, new FieldPosition(DateFormat.DATE_FIELD));                
                String ucmActionDate = ucmDateFormatBuffer.append("'}").toString();
                // A set merges duplicate IDs that appear in both reports and keeps their order of
                // discovery.
                Set<ID> invalidIds = new LinkedHashSet<ID>();
                DataBinder docHistoryResults = bridge.executeHistoryRequest("GET_DOCUMENT_HISTORY_REPORT", ucmActionDate);
                parseInvalidIds(repoName, invalidIds, docHistoryResults, UCMConstants.DOCUMENT_NAME, UCMConstants.GLOBAL_PROFILE_TYPE);
                DataBinder folderHistoryResults = bridge.executeHistoryRequest("GET_FOLDER_HISTORY_REPORT", ucmActionDate);
                parseInvalidIds(repoName, invalidIds, folderHistoryResults, UCMConstants.FOLDER_ID, UCMConstants.FOLDER_TYPE);
                
                // invalidate
                UCMCacheHelper.invalidateCacheEntries(invalidIds, repoName);
                // Updated only after a successful invalidation, so the next interval counts from
                // the end of this run.
                lastInvalidation = Calendar.getInstance();
            }
        } catch (Throwable  t) {
            UCMSPIMessageLogger.cacheInvalidationJobFailedForRepo(repoName, t.toString());
        } finally {
            cacheInvalidationLock.unlock();
        }
        
    }

    /**
     * Setting interval to -1 adds a second reason for invalidateCache to return early; only
     * loadRepoConfig can restore either value.
     */
    void cancelJob() {
        setStatus(Status.DISABLED);
        interval = NOT_CONFIGURED;
    }

    /**
     * Both checks always run; failing either one disables the task, and starting from ENABLED lets
     * a reload clear an earlier disable.
     */
    private void setInitialStatus() {
        setStatus(Status.ENABLED);
        if (applicationId == null) {
            UCMSPIMessageLogger.noApplicationContext();
            this.setStatus(Status.DISABLED);
        }
        if (!UCMBridge.hasBridge(repoName)) {
            UCMSPIMessageLogger.noUCMBridge(repoName);
            this.setStatus(Status.DISABLED);
        }
    }

    /**
     * Reads the result set whose name is given by the binder's "resultName" value. The folder type
     * produces folder IDs from each row, and every other type produces document IDs. The logged
     * set is cumulative, so the folder log also lists the document IDs.
     */
    private static void parseInvalidIds(String repoName, Set <ID> ints,
    DataBinder requestResults, String idKey, String contentType) {
    
        String resultSetName = BinderHelper.getLocalFromDataBinder(requestResults, "resultName");
        DataResultSet rs = BinderHelper.getResultSetFromDataBinder(requestResults, resultSetName);
        List<DataObject> rows = rs.getRows();
        for (DataObject row: rows) {
            ints.add(contentType.equals(UCMConstants.FOLDER_TYPE) ? IDFactory.createFolderID(row.get(idKey)) : IDFactory.createDocID(row.get(idKey)));
        }
        UCMSPIMessageLogger.invalidIDs(repoName, contentType, ints.toString());
    }
    
    /**
     * Used in the log messages when a task is created or updated.
     */
    public String toString() {
        return repoName+", interval: " + interval+" minutes,  isEnabled: "+ isEnabled();    
    }
    
    private boolean isEnabled(){
        statusReadLock.lock();
        try{
            return status.equals(Status.ENABLED);
        }
        finally {
            statusReadLock.unlock();
        }
    }
    
    private void setStatus(Status status){
        statusWriteLock.lock();
        try{
            this.status = status;
        }
        finally{
            statusWriteLock.unlock();
        }
    }

    
    
}
