package com.bea.p13n.mail;

import java.util.ArrayList;

/**
 * This is the interface for the MailService bean.  It allows the caller
 * to assemble mail messages in batches, send mail individually or in batches,
 * list mail batches, and delete batches.
 *
 * A set of configuration parameters are available via the 
 * <code>.BEA_personalization.MailService</code> domain in the WLS config.xml
 * file.
 */
public interface MailService extends javax.ejb.EJBObject {

  /*
   * Check a single address to see that it is a valid mail address
   */
  public boolean isValidAddress(String address) throws java.rmi.RemoteException;


  /*
   * Send a mail message immediately
   *
   * @param to - Target email addresses (comma delimited)
   * @param subject - Subject text
   * @param text - Message body text
   * @param from - From email address
   */
    
  public void sendMail(String to, String subject, String text, String from) throws java.rmi.RemoteException,
      java.lang.IllegalArgumentException, MailServiceException;

  /*
   * Send a MailMessage immediately
   *
   * @param message - MailMessage to send
   */
  public void sendMail(MailMessage message) throws java.rmi.RemoteException, 
    java.lang.IllegalArgumentException, MailServiceException;

  /*
   * Add a MailMessage to the specified batch
   * 
   * @param message - MailMessage to send
   * @param batch - Batch ID to add message to
  */
  public void addToBatch(MailMessage message, String batch) throws java.rmi.RemoteException,
     java.lang.IllegalArgumentException, MailServiceException;

  /*
   * Send all MailMessages stored as part of a batch
   *
   * @param batch - Batch ID containing MailMessages
   * @param deleteAfterSend - A value of true will delete the batch 
   * once all MailMessages have been delivered
   */
  public void sendBatch(String batch, boolean deleteAfterSend) throws java.rmi.RemoteException, MailServiceException;

  /*
   * Remove all MailMessage(s) under the specified batch
   *
   * @param batch - Batch ID to remove
   */
  public void deleteBatch(String batch) throws java.rmi.RemoteException, MailServiceException;

  /*
   * Return a List of all MailMessages in a batch
   *
   * @param batch - Batch ID to retrieve MailMessage list
   * @param includeText - Flag to indicate whether or not to include message text (true = yes, false = no)
   * @return An ArrayList of MailMessages
   */
  public ArrayList getMessagesInBatch(String batch, boolean includeText) throws java.rmi.RemoteException, MailServiceException;

  /*
   * Return the batch size
   * 
   * @param batch - Batch ID to size
   * @return Int value representing number of MailMessages under batch
   */
  public int getBatchSize(String batch) throws java.rmi.RemoteException, MailServiceException;

  /*
   * Retrieve a list of all batches
   *
   * @return An ArrayList of batches
   */
  public ArrayList getBatchNames() throws java.rmi.RemoteException, MailServiceException;

  /*
   * Retrieve the text of a JSP with name/value parameters.
   */
  public String getTextFromJSP(String path, java.util.Map parameters) throws java.rmi.RemoteException,
	java.io.IOException;

  /*
   * Retrieve the results of a JSP with name/value parameters.
   */
  public ServletResults getJSPResults(String path, java.util.Map parameters) throws java.rmi.RemoteException,
	java.io.IOException;

}
