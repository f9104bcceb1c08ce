package com.evtavel.collab.beacm;

import java.util.Date;

/**
 * Snapshot of one mail retrieval run, returned by ICmSession.getCmMailRetrievalStatus. getStatus
 * returns one of the four STATUS_ values, 0 to 3. getStartDate returns null when retrieval is not
 * running, so callers must check for null before using the date.
 */
public interface ICmMailRetrievalStatus
{
   /**
    * Return value for {@link #getStatus}: Email retrieved successfully.
    */
   public int STATUS_SUCCESS = 0;
   /**
    * Return value for {@link #getStatus}: Error message fetched from server.
    */
   public int STATUS_FAIL = 1;
   /**
    * Return value for {@link #getStatus}: Mail retrieval process not running.
    */
   public int STATUS_NOT_RUNNING= 2;
   /**
    * Return value for {@link #getStatus}: Unable to connect to server.
    * @see #getStatusMessage
    */
   public int STATUS_NO_INFO= 3;
   
  
   /**
    * Get date the mail retrieval started.
    * @return Date the mail retrieval started or null if mail retrieval not running
    */
   Date getStartDate();
   
   /**
    * Get date the mail retrieval ended.
    * @return Date the mail retrieval ended
    */
   Date getEndDate();
   
   /**
    * Get the number of messages that were processed on during this mail retrieval session.
    * @return Number of messages processed
    */
   int getMessageProcessedCount();
   

   /**
    * Get status of the mail retrieval.
    * @return Status value
    * @see #STATUS_FAIL
    * @see #STATUS_NOT_RUNNING
    * @see #STATUS_NO_INFO
    * @see #STATUS_SUCCESS
    */
   int getStatus();


   /**
    * Get the number of sessions since the current instance of BEA CM was started,
    * including the current session.
    * @return Number of sessions 
    */
   int getSessionCount();

   /**
    * Get error message from last error returned by mail server.
    * @return Error message from last error returned by server or failure message from initial session success check
    */
   String getStatusMessage();
   
   /**
    * Get error stack trace from last error returned by mail server.
    * @return Error stack trace from last error returned by server
    */
   String getStatusStackTrace();
}
