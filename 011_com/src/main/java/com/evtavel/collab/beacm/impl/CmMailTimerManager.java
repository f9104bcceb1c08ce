/*
 * Keeps one scheduled commonj timer per mail session root path, so sessions that share a root path
 * also share one CmMailTimerListener. A singleton is created on first use, and creating it looks
 * up the TimerManager through JNDI. registerSession either schedules a new listener for an unseen
 * root path or adds the session to the listener already stored for that path. unregisterSession
 * detaches a session and removes the map entry once the listener reports none left. Status queries
 * ask the listener for its status and fall back to a not-running status.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.log.LogLevel;

import commonj.timers.Timer;
import commonj.timers.TimerManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class CmMailTimerManager {
    
    /** The JNDI name of the Timer used to run the mail retrieval */
    private static final String MAIL_TIMER_JNDI_NAME = "java:comp/env/timer/CmMailTimer";
    
    /** singleton instance */
    private static CmMailTimerManager m_instance;
    
    /** Map of already registered listeners. Enforces uniqueness. */
    private Map<String,CmMailTimerListener> m_registeredListeners = 
        Collections.synchronizedMap(new HashMap<String,CmMailTimerListener>());
    
    /** transient timer wrapper */
    private transient TimerManager m_timerManager;
    
    
    /** Private constructor for singleton pattern */
    private CmMailTimerManager() throws CollaborationException {
        // Doing the lookup here makes a failed JNDI lookup throw out of getInstance, so no
        // instance is stored and the next getInstance call tries again.
        getTimerManager();
    }
    
    
    /**
     * Gets the default instance of the timer manager.
     * 
     * @return  The singleton <code>CmMailTimerManager</code>.
     */
    public static synchronized CmMailTimerManager getInstance()
            throws CollaborationException
    {
        // The method is static synchronized, so concurrent first calls still build only one
        // instance.
        if(m_instance == null)
        {
            m_instance = new CmMailTimerManager();
        }
        return m_instance;
    }

    /** Register a mail session with timer manager */
    public void registerSession(CmMailSession mailSession, long lInterval) throws CollaborationException {
        
        // Enforces unique registration. The mail session root path is used as key. 
        synchronized(this) {
            String sRootPath = mailSession.getRootPath();
            
            // The root path is the uniqueness key, so a second session with the same path joins
            // the existing listener instead of scheduling another timer.
            if (!m_registeredListeners.keySet().contains(sRootPath)) {
                
                // create a timer listener
                CmMailTimerListener timerListener = new CmMailTimerListener(mailSession);
                
                ContextFactory.getDefault().getLogger().log( LogLevel.DEBUG, 
                    "Mail session has not been registered with timer manager -- registering = " + sRootPath );
                // The first run is due at the current time, and later runs repeat every lInterval
                // milliseconds.
                Timer theTimer = getTimerManager().schedule(timerListener, Calendar.getInstance().getTime(), lInterval);
                
                // The listener gets its own Timer handle only after scheduling, because schedule
                // is what creates the handle.
                timerListener.setTimerToBeCancelled(theTimer);
                m_registeredListeners.put(sRootPath, timerListener);
            }
            else
            {
                CmMailTimerListener timerListener = m_registeredListeners.get(sRootPath);
                if (timerListener != null) {
                    timerListener.addSession(mailSession);
                }
            }
        }
    }
    
   /* Unregister a session from the timer manager */
    public void unregisterSession(CmMailSession mailSession) throws CollaborationException {
        synchronized(this) {
            String sRootPath = mailSession.getRootPath();
            
            ContextFactory.getDefault().getLogger().log( LogLevel.DEBUG, 
                "Unregistering mail session for rootPath = " + sRootPath );
            
            CmMailTimerListener timerListener = m_registeredListeners.get(sRootPath);
            if (timerListener != null) {
                
                // The return value is read as the number of sessions still attached. When it is
                // zero or less, the path is forgotten, so the next registerSession for it
                // schedules a fresh timer.
                int iLast = timerListener.removeSession(mailSession);
                
                // Cleanup
                if (iLast <= 0) {
                    m_registeredListeners.remove(sRootPath);
                }
            }
        }
    }


    /**
     * Not synchronized on this; it reads the synchronized map directly. Without a listener or a
     * status, it answers with the not-running status.
     */
    public ICmMailRetrievalStatus getCmMailRetrievalStatus(CmMailSession mailSession) throws CollaborationException {
        String sRootPath = mailSession.getRootPath();
        
        CmMailTimerListener timerListener = m_registeredListeners.get(sRootPath);
        if (timerListener != null) {
            ICmMailRetrievalStatus status = timerListener.getCmMailRetrievalStatus();
            if (status != null) {
                return status;
            }
        }
        
        return CmMailRetrievalStatusImpl.createNotRunningStatus();
    }

    /**
     * Unregisters the session once per open session, so that no session of
     * this root path stays registered.
     * */
    public void cancelCmMailRetrieval(CmMailSession mailSession) throws CollaborationException {
        String sRootPath = mailSession.getRootPath();
        
        ContextFactory.getDefault().getLogger().log( LogLevel.DEBUG, 
            "Unregistering mail session for rootPath = " + sRootPath );
        
        CmMailTimerListener timerListener = m_registeredListeners.get(sRootPath);
        if (timerListener != null) {
            ICmMailRetrievalStatus status = timerListener.getCmMailRetrievalStatus();
            
            synchronized(timerListener) {

                // The loop count is the session count taken from the status before the lock. For
                // example, a count of 3 means unregisterSession is called three times with this
                // same session. A missing status gives 0 calls.
                int openSessions = (status != null) ? status.getSessionCount() : 0;
                for (int i = 0; i < openSessions; i++) {
                    unregisterSession(mailSession);
                }
            }
        }
        
    }

    /* gets a timer manager instance and stores it in a transient field */
    private TimerManager getTimerManager() throws CollaborationException
    {
        synchronized(this) {
            // The TimerManager is cached in a transient field and looked up only while that field
            // is still null.
            if(m_timerManager == null)
            {
                try {
                    InitialContext ctx = new InitialContext();
                    m_timerManager = (TimerManager)ctx.lookup(MAIL_TIMER_JNDI_NAME);
                }
                catch (NamingException ne)
                {
                        // A failed lookup leaves m_timerManager null, so a later call looks it up
                        // again.
                        throw new CollaborationException(ne, ContextFactory.getDefault(),
                                                                       CmResourceBundle.MAIL_TIMER_EXCEPTION_NAMING); 
                }
            }
        }
        return m_timerManager;
    }
    
}
