package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.beacm.ICmMailRetrievalStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Read-only snapshot of one mail retrieval run. Fields are set only in constructors, and there are
 * no setters. Its fields are Date, int and String, so the whole object serializes.
 */
public class CmMailRetrievalStatusImpl implements Serializable, ICmMailRetrievalStatus {
    
    /** Date the retrieval task started */
    private Date m_startDate;
    
    /** Date the retrieval task ended */
    private Date m_endDate;
    
    /** status of the retrieval task */
    private int m_iStatus;
    
    /** message processed count */
    private int m_iMessageCount;
    
    /** session count */
    private int m_iSessionCount;
    
    /** status message if any */
    private String m_sStatusMessage;
    
    /** status stacktrace if any */
    private String m_sStatusStackTrace;
    
    /** Create an instance of this class with only a status */
    private CmMailRetrievalStatusImpl(int iStatus) {
        // Only the status is set. Dates, message and stack trace stay null, and both counts stay
        // zero.
        m_iStatus = iStatus;
    }
    
    /** Create a not running instance of this class */
    public static ICmMailRetrievalStatus createNotRunningStatus() {
        // CmMailTimerManager returns this when a root path has no listener or its listener reports
        // no status.
        return new CmMailRetrievalStatusImpl(2);
    }
    
    /** Create a no info instance of this class */
    public static ICmMailRetrievalStatus createNoInfoStatus() {
        return new CmMailRetrievalStatusImpl(3);
    }

    /** Create a instance of this class */
    public CmMailRetrievalStatusImpl(
        Date startDate, 
        Date endDate, 
        int iStatus, 
        int iMessageCount, 
        int iSessionCount,
        String sStatusMessage,
        String sStatusStackTrace) {
        // The Date references are stored as given, not copied, so later changes to those Date
        // objects show through the getters.
        m_startDate = startDate;
        m_endDate = endDate;
        m_iStatus = iStatus;
        m_iMessageCount = iMessageCount;
        m_iSessionCount = iSessionCount;
        m_sStatusMessage = sStatusMessage;
        m_sStatusStackTrace = sStatusStackTrace;
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.beacm.ICmMailRetrievalStatus#getStartDate()
     */
    public Date getStartDate() {
        return m_startDate;
    }

    /* (non-Javadoc)
     * @see com.evtavel.collab.beacm.ICmMailRetrievalStatus#getEndDate()
     */
    public Date getEndDate() {
        return m_endDate;
    }

    public int getMessageProcessedCount() {
        return m_iMessageCount;
    }

    public int getStatus() {
        return m_iStatus;
    }

    /**
     * CmMailTimerManager.cancelCmMailRetrieval uses this count as the number of unregisterSession
     * calls to make.
     */
    public int getSessionCount() {
        return m_iSessionCount;
    }

    public String getStatusMessage() {
        return m_sStatusMessage;
    }

    public String getStatusStackTrace() {
        return m_sStatusStackTrace;
    }
}
