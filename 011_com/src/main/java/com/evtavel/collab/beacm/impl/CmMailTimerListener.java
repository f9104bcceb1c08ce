/*
 * Polls a mail server's INBOX on a commonj timer and copies each new message into the
 * collaboration store's INBOX container. Each expiry runs doTimerExpired under the kernel
 * identity. That method opens a JavaMail store and folder, logs into a collaboration session, and
 * asks getNewMessages for the messages not yet copied: POP3 filters by a stored UID list, while
 * IMAP compares a stored UID validity and searches by the container's last-modified date.
 * processNewMessages then turns each message into a committed ICmMailMessage and writes the
 * MessageData key values back onto the container. doTimerExpired, addSession and removeSession
 * synchronize on the listener, so a run and a session-count change never overlap.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerAlreadyExistsException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IValue;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.SessionFactory;
import com.evtavel.collab.beacm.ICmMailContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.beacm.log.Log;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.groupware.ImportanceEnum;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.IoUtility;
import com.evtavel.collab.util.StringUtility;
import com.evtavel.collab.util.Utf7Utility;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.pop3.POP3Folder;

import commonj.timers.CancelTimerListener;
import commonj.timers.Timer;
import commonj.timers.TimerListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;
import javax.mail.search.ReceivedDateTerm;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * This object handles mail retrieval for the POP3 and IMAP4 protocols.
 * <br><br>
 * IMAP UID's: when processing IMAP, the UID validity value is stored in a container property.  If the
 * stored value matches the folder's UID validity, no messages are retrieved.
 * <br><br>
 * POP3 UID's: when processing POP3, the UIDs of already processed messages are stored in a container
 * property as a separated list.  Only messages whose UID is not in that list are retrieved, and the
 * UIDs of successfully processed messages are added to the list afterwards.
 */
public class CmMailTimerListener implements TimerListener, CancelTimerListener
{
    /**
     * class var used to run mail processes as kernel
     */
    private static AuthenticatedSubject m_kernelID = null;
    
    /**
     * Used to count the servers using this listener.
     */
    private int m_iMailSessionCount = 0;

    /**
     * Date of last execution attempt for this timer listener.     
     */
    private Date m_startDate;
    /**
     * Date of last successful execution for this timer listener.
     */
    private Date m_endDate;
    
    /**
     * Number of messages processed in the last execution of this timer listener.
     */
    private int m_iMessageCount;
    /**
     * Status of the timer listener.
     */
    private int m_iStatus = 3;                
    /**
     * It holds the last error message and stack trace in case the status of the timer listener changed to FAILED.
     */
    private String m_sStatusMessage;    
    private String m_sStatusStackTrace;

    /**
     * used to cancel the timer, set when m_iMailSessionCount drops to 0
     */
    private boolean m_bCancel = false;

    /**
     * Root path to store mail, this is per user here, not per server;  multiple servers support
     * the same user/path.
     */
    private String m_sRootPath;
    
    /**
     * Properties used to create the javamail session.
     */
    private Properties m_javamailSessionProps = new Properties();
    
    /**
     * Authentication params for outgoing mail.
     */
    private String m_sOutgoingProtocol;
    private String m_sOutgoingUsername;
    private String m_sOutgoingPassword;
    
    /**
     * Authentication params for incoming mail.
     */
    private String m_sUsername;
    private String m_sPassword;
    
    /**
     * Flag to indicate mail should be left on server after successful download.
     */
    private boolean m_bLeaveOnServer = false;
    
    /**
     * Javamail service provider:  can be POP3 or IMAP.
     */
    private String m_sIncomingProtocol;
    
    /**
     * Separator of the POP3 UIDs stored in the container property.
     */
    private final static String POP3_UIDS_SEPARATOR = ";";
  
    /**
     * Additional session properties needed to connect to collaboration service,
     * that don't pertain to the mail session.
     */
    private Properties m_sessionProps = new Properties();
        
    /**
     * Timer that removeSession cancels once the session count reaches zero. setTimerToBeCancelled
     * sets it, and timerCancel clears it again after the timer reports cancellation.
     */
    private Timer timerToBeCancelled;
    
    /**
     * Create a collaboration mail timer listener.
     * 
     * @param mailSession
     * @throws CollaborationException
     */
    public CmMailTimerListener(CmMailSession mailSession) throws CollaborationException
    {
        Log.getLogger().log(LogLevel.DEBUG,
                            "creating mail timer listener");
        
        // Filling the fields while holding the monitor means a timer thread that later
        // synchronizes on this listener in doTimerExpired sees every field fully set.
        synchronized(this)
        {
            m_sIncomingProtocol = mailSession.getIncomingProtocol();

            m_sRootPath = mailSession.getRootPath();
            
            // The session's properties become defaults of a new Properties object. Lookups fall
            // through to that object unless a key is set on this one.
            m_javamailSessionProps = new Properties(mailSession.getJavamailSessionProperties());

            //count the session creating this listener
            m_iMailSessionCount++;
            
            // Credentials and the outgoing protocol are read once here and reused by every run, so
            // a change to the context after construction is not seen by this listener.
            m_sUsername = (String)mailSession.getContext().getSessionProperty("beacm.mail_username");
            m_sPassword = (String)mailSession.getContext().getSessionProperty("beacm.mail_password");
            m_sOutgoingProtocol = (String)mailSession.getContext().getSessionProperty("beacm.mail_outgoing_protocol");
            m_sOutgoingUsername = (String)mailSession.getContext().getSessionProperty("beacm.mail_outgoing_username");
            m_sOutgoingPassword = (String)mailSession.getContext().getSessionProperty("beacm.mail_outgoing_password");
            // When the property is absent, mail is left on the server. The folder is then opened
            // read-only and no message is flagged for deletion.
            m_bLeaveOnServer = mailSession.getContext().getBooleanSessionProperty("beacm.mail_leave_on_server",
                                                                                           true);
            
            //create required properties to construct a session object
            m_sessionProps = getSessionProps(mailSession.getContext());
        }
    }

    /**
     * Collects only the properties SessionFactory needs to open a collaboration session in a run.
     * The boolean is stored as its string form, for example "true", because the value goes into a
     * Properties table.
     */
    private static Properties getSessionProps(Context ctx) throws CollaborationException
    {
        Properties sessionProps = new Properties();

        // Properties extends Hashtable, so a null value from any of these lookups would make the
        // put calls below throw NullPointerException during listener construction.
        String sInternalName =
            (String)ctx.getSessionProperty("collaboration.service_provider");
        String sRootPath =
            (String)ctx.getSessionProperty("beacm.repository_root_path");
        String sRepositoryName =
            (String)ctx.getSessionProperty("beacm.repository_name");
        String sOwner =
            (String)ctx.getSessionProperty("beacm.owner");
        boolean bCreateRootNode =
            ctx.getBooleanSessionProperty("beacm.create_root_node",
                                          true);

        sessionProps.put("collaboration.service_provider",
                         sInternalName);
        sessionProps.put("beacm.repository_root_path",
                         sRootPath);
        sessionProps.put("beacm.repository_name",
                         sRepositoryName);
        sessionProps.put("beacm.owner",
                         sOwner);
        // The create-root-node flag defaults to true when the context does not set it.
        sessionProps.put("beacm.create_root_node",
                         String.valueOf(bCreateRootNode));

        //don't auto create system folders here
        sessionProps.put("beacm.mail_auto_create_mail_folders", String.valueOf(false));

        return sessionProps;
    }
    
    /**
     * commonj callback for each expiry. It wraps the run in a CmPrivilegedAction and hands it to
     * the security service, which runs doTimerExpired as the cached kernel subject returned by
     * getAuthenticatedSubject.
     */
    public void timerExpired(final Timer timer)
    {  
        SecurityServiceManager.runAs(getAuthenticatedSubject(),
                                     getAuthenticatedSubject(),
                                     new CmPrivilegedAction(this, timer));        
    }
  
    /**
     * Performs one retrieval run while holding the listener's lock. Success records m_endDate and
     * sets status 0. A messaging, I/O or collaboration failure sets status 1 and m_sStatusMessage
     * but leaves m_endDate at the last successful run.
     */
    public void doTimerExpired(Timer timer)
    {        
        ICmSession cmSession=null;
        Folder folder=null; 
        Store store=null;
        Logger logger = Log.getLogger();
        
        synchronized(this)  
        {
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener running");
            // removeSession sets the flag when the last session leaves. The timer is then
            // cancelled from inside its own run, before any connection is made and before
            // m_startDate changes.
            if(m_bCancel == true)
            {
                timer.cancel();
                return;
            }
            // Set before connecting, so a run that fails still updates the start date while the
            // end date keeps its old value.
            m_startDate=new Date();
            try
            {
                //createJavamailSession() hides the ugliness of creating a session
                //object based on session properties for a specific protocol.
                Session javamailSession = CmMailSession.createJavamailSession(m_javamailSessionProps,
                    m_sOutgoingProtocol, m_sOutgoingUsername, m_sOutgoingPassword,
                    m_sUsername, m_sPassword);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener connecting to mail store = " + m_sRootPath);
                // The no-argument getStore picks the store protocol from the JavaMail session's
                // properties, so the POP3 or IMAP choice comes from createJavamailSession.
                store = javamailSession.getStore();
                store.connect();
                
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener success connecting to mail store = " + m_sRootPath);
                folder = store.getFolder("INBOX");

                // processNewMessages sets the DELETED flag only when mail is not left on the
                // server, and only a READ_WRITE folder accepts that change, so the open mode
                // follows m_bLeaveOnServer.
                if(m_bLeaveOnServer == true)
                {
                    folder.open(Folder.READ_ONLY);
                } else
                {
                    folder.open(Folder.READ_WRITE);
                }
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener open 'inbox' folder success " + m_sRootPath);
                // A new collaboration session is created and logged into on every run, and the
                // finally block closes it.
                cmSession = (ICmSession)SessionFactory.createSession(m_sessionProps);
                cmSession.login();
                
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener get cmSession = " + cmSession);
                // The default INBOX container receives the messages. It also holds the
                // synchronisation state read by getNewMessages: the POP3 UID list, the IMAP UID
                // validity and the last-modified date.
                ICmMailContainer inbox =
                    (ICmMailContainer)cmSession.getDefaultContainer(DefaultContainerClassEnum.INBOX);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener get 'inbox' from cmSession = " + inbox);
                // For a protocol other than pop3 or imap, getNewMessages returns an empty
                // MessageData, so the run copies nothing and still ends with status 0.
                MessageData messageData = getNewMessages(inbox, folder, m_sIncomingProtocol);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener found '" + messageData.getMessages().length + "' new messages");
                processNewMessages(inbox, messageData, m_bLeaveOnServer);
                
                // Reached only when every step above returned normally. Failures inside a single
                // message are caught in processNewMessages and do not prevent this.
                m_endDate=new Date();   
                m_iStatus=0;
            } catch (MessagingException me)
            {
                logger.log(me, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                me.printStackTrace();
                m_sStatusMessage=me.getMessage();
                m_iStatus=1;
            } catch (IOException io)
            {
                logger.log(io, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                io.printStackTrace();
                m_sStatusMessage=io.getMessage();
                m_iStatus=1;
            } catch (ContainerAlreadyExistsException caee)
            {
                logger.log(caee, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                m_sStatusMessage=caee.getMessage();
                m_iStatus=3;
            } catch (CollaborationException ce)
            {
                logger.log(ce, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                ce.printStackTrace();
                m_sStatusMessage=ce.getMessage();
                m_iStatus=1;
            } finally 
            {
                // Each close sits in its own try, so a failure or a null reference left by an
                // early exception does not skip the remaining closes. Closing with true expunges
                // messages flagged DELETED, which is the point where mail actually leaves the
                // server.
                try { folder.close(true); } catch (Exception ee) { }
                try {
                    store.close();
                    store = null;
                }  catch (Exception ee)     { }
                try {
                    cmSession.close(); 
                    cmSession = null;
                } catch  (Exception ee)     { }
            }
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener done running");
        }
    }
    
    /**
     * Converts each selected message into a committed store message and then updates the
     * container. A message that throws anything is logged and, if already committed, deleted
     * again. Its message ID is also removed from the UID map, so its POP3 UID is not recorded and
     * the next run retries it. The container is committed only when MessageData carries key
     * values.
     */
    private static void processNewMessages(ICmMailContainer container,
                                           MessageData messageData,
                                           boolean bLeaveOnServer)
            throws CollaborationException, javax.mail.MessagingException, IOException
    {
        Logger logger = Log.getLogger();
        Message[] messages = messageData.getMessages();
        
        // For IMAP this map is empty, so the remove in the catch block has no effect there.
        Map uids = messageData.getUIDs(); //for POP3, maps the message IDs of new messages to their UIDs
        //process new messages
        for(int i = 0; i < messages.length; i++)
        {
            Message msg = messages[i];
            
            // This ID must match the key getNewMessagesPop3 used in the UID map. Otherwise a
            // failed message's UID cannot be removed from that map.
            String sMessageID = CmMailSession.getMessageID(msg);
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener started processing message UID: " + sMessageID);
            ICmMailMessage cmMessage=null;            
            boolean bMessageCommitted = false;
            try
            {
                // Falls back from the server's received date to the Received header and then to
                // the sent date; see getReceivedDate.
                Date receivedDate = getReceivedDate(msg);
                Date sentDate = msg.getSentDate();
                String sSubject = msg.getSubject();
                try
                {            
                    // When decoding reports an unsupported encoding, the subject keeps the value
                    // JavaMail returned.
                    sSubject = Utf7Utility.decodeUtf7Text(sSubject);
                } catch (java.io.UnsupportedEncodingException uee)
                {
                    logger.log(uee, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                }   
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener processing message sSubject: " + sSubject);
                // JavaMail returns -1 when the size cannot be determined, and that value is stored
                // unchanged in both size properties.
                int iSize=msg.getSize();
                boolean bHasAttachments = false;
                Importance imp=getImportance(msg);              
                //find out if it has attachments
                bHasAttachments = hasAttachments(msg);
                String sBody=getBody(msg);
                String sBodyHtml=getBodyHtml(msg);
                String sMimeBody=getMimeBody(msg);
                String sHeaders=getHeaders(msg);
                // Raw first header values. The Cc header name comes from the CC recipient type's
                // string form.
                String sDisplayFrom = getStringHeader(msg, "From");
                String sDisplayTo = getStringHeader(msg, "To");
                String sDisplayCc = getStringHeader(msg, Message.RecipientType.CC.toString());
                
                String sFromName=null;    
                String sFromAddress=null;
                Address[] fromAddresses = msg.getFrom();

                // Only the first From address is used. Its personal name is MIME-decoded, and the
                // display form is replaced by the address's Unicode rendering.
                if(null != fromAddresses && fromAddresses.length > 0)
                {
                    InternetAddress fromAddress = (InternetAddress)fromAddresses[0];                          
                    sFromAddress = fromAddress.getAddress();                
                    sFromName = fromAddress.getPersonal();
                    if(null != sFromName)
                    {
                        sFromName = MimeUtility.decodeText(sFromName);
                    }
                    sDisplayFrom = fromAddress.toUnicodeString();
                } else
                {   
                    // Without a From address the sender comes from Return-Path with its angle
                    // brackets stripped, while sDisplayFrom keeps the raw From header value, if
                    // any.
                    String sReturnPath = getStringHeader(msg, "Return-Path");
                    sFromAddress = CmMailTimerListener.getReplyToAddress(sReturnPath);
                }    
                
                if (null != sDisplayTo)
                {
                    sDisplayTo = MimeUtility.decodeText(sDisplayTo);
                }
                
                if (null != sDisplayCc)
                {
                    sDisplayCc = MimeUtility.decodeText(sDisplayCc);
                }

                //see if a read receipt is requested
                boolean bReadReciept = false;
                // Any non-blank Disposition-Notification-To header marks the message as asking for
                // a read receipt.
                if(StringUtility.isBlank(getStringHeader(msg, "Disposition-Notification-To")) == false)
                {            
                    bReadReciept = true;
                }
                
                // The message is created in the container and filled in before commit. Recipients
                // are added first, so they are part of the same commit.
                cmMessage = (ICmMailMessage)container.add(ICmMailMessage.CLASS, false);
                addRecipients(cmMessage,
                              RecipientTypeEnum.TO,
                              (InternetAddress[])msg.getRecipients(Message.RecipientType.TO));
                addRecipients(cmMessage,
                              RecipientTypeEnum.CC,
                              (InternetAddress[])msg.getRecipients(Message.RecipientType.CC));
                // The one received date is used as both delivery date and creation date.
                cmMessage.setProperty(ICmMailMessage.DELIVERY_DATE, receivedDate);
                cmMessage.setProperty(ICmMailMessage.DATE_CREATED, receivedDate);
                cmMessage.setProperty(ICmMailMessage.SENT_DATE, sentDate);
                cmMessage.setProperty(ICmMailMessage.SIZE, iSize);
                cmMessage.setProperty(ICmMailMessage.MESSAGE_SIZE, iSize);
                cmMessage.setProperty(ICmMailMessage.HAS_ATTACHMENT, bHasAttachments);
                cmMessage.setImportance(imp);
                cmMessage.setUnread(true);
                cmMessage.setSubject(sSubject);
                cmMessage.setReadReceiptRequested(bReadReciept);
                cmMessage.setProperty(IMailMessage.SENDER_ADDRESS, sFromAddress);
                cmMessage.setProperty(IMailMessage.SENDER_NAME, sFromName);
                cmMessage.setProperty(ICmMailMessage.BODY, sBody);
                cmMessage.setProperty(ICmMailMessage.BODY_HTML, sBodyHtml);
                cmMessage.setProperty(ICmMailMessage.MIME_BODY, sMimeBody);
                cmMessage.setProperty(ICmMailMessage.HEADERS, sHeaders);
                cmMessage.setProperty(ICmMailMessage.DISPLAY_FROM, sDisplayFrom);
                cmMessage.setProperty(ICmMailMessage.DISPLAY_TO, sDisplayTo);
                cmMessage.setProperty(ICmMailMessage.DISPLAY_CC, sDisplayCc);
                cmMessage.setProperty(ICmMailMessage.MESSAGE_ID, sMessageID);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener committing message");
                // The commit comes before attachments are added. bMessageCommitted tells the catch
                // block whether a stored message must be deleted again.
                cmMessage.commit();
                bMessageCommitted = true;
                dumpMessage(cmMessage);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener processing attachments");
                // Walks the MIME tree of the original message and adds every attachment or inline
                // part to the committed message.
                processAttachments(cmMessage, (Part)msg);
                
                //mark the message deleted on the server unless it is to be left there
                if(bLeaveOnServer == false)
                {
                    // This only sets the flag. The message is removed when doTimerExpired closes
                    // the folder with expunge. A message that failed earlier in this loop never
                    // reaches this line, so it stays on the server.
                    msg.setFlag(Flags.Flag.DELETED, true);
                }
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener finished processing message UID: " + sMessageID);
            } catch(Throwable th)
            {
                // Catching Throwable keeps one bad message from ending the loop, so the remaining
                // messages are still processed.
                if(bMessageCommitted == true && cmMessage != null)
                {
                    try
                    {
                        //this will be the case if adding attachments failed;
                        //remove message to allow for re-processing;
                        cmMessage.delete();
                    }
                    catch(Throwable th2)
                    {
                        logger.log(LogLevel.DEBUG,
                                   "CmMailTimerListener error message rollback/delete UID: " + sMessageID);
                        logger.log(th2, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                    }
                }
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener error processing message UID: " + sMessageID);                                
                logger.log(th, DefaultLogEntryPrototype.DEFAULT_DEBUG);
                // Dropping this entry keeps the failed message's POP3 UID out of the list that is
                // merged and stored below.
                uids.remove(sMessageID);
            }
        }
        
        // For POP3 with no new messages this map is empty, so neither the UID list nor
        // DATE_LAST_MODIFIED is written. For IMAP it always holds the UID validity.
        Map keyValues = messageData.getKeyValues();
        Set entryValues = keyValues.entrySet();
        if(entryValues.isEmpty() == false)
        {
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener setting properties on container");
            for(Iterator it = entryValues.iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry)it.next();
                Key key = (Key)entry.getKey();
                Object value = entry.getValue();

                //for POP3, merge the previously stored UIDs with the UIDs
                //of the messages that were processed successfully
                if(key.equals(ICmMailContainer.POP3_UIDS) == true)
                {   
                    // Example: the stored value "u1;u2" and surviving new UIDs {c} are joined as
                    // "u1;u2;c". A new UID whose message failed was already removed, so it is
                    // absent here.
                    List uidsToCommit = new LinkedList();
                    
                    // parsePop3UIDs returns an empty array for a non-String value, so only the new
                    // UIDs would be stored in that case.
                    String[] origUIDs = parsePop3UIDs(value);                    
                    for(int i = 0; origUIDs != null && i < origUIDs.length; i++)
                    {
                        uidsToCommit.add(origUIDs[i]);
                    }
                    
                    for(Iterator newUidsIt = uids.values().iterator(); newUidsIt.hasNext();)
                    {
                        String nu = (String)newUidsIt.next();
                        uidsToCommit.add(nu);      
                    }
                    
                    String[] tmpVals = (String[])uidsToCommit.toArray(new String[0]); 
                    
                    // The merged list is turned back into one separator-joined string before it is
                    // set on the container.
                    value = getPop3UIDs(tmpVals);                    
                }
                container.setProperty(key, value);
            }
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener updating container");
            // The IMAP path reads this date on the next run as the lower bound of its
            // received-date search.
            container.setProperty(ICmMailContainer.DATE_LAST_MODIFIED,
                                  new Date());
            container.commit();
        }        
    }

    /**
     * Stores the timer that removeSession cancels when the count reaches zero. This setter does
     * not take the listener's lock.
     */
    public void setTimerToBeCancelled(Timer toBeCancelled) {
        timerToBeCancelled = toBeCancelled;
    }
    /**
     * Look through message headers for the importance header and return the importance.
     * Currently only X-Priority is handled.  Priority 1 is HIGH.  Priority 2 is LOW.  Anything else is MEDIUM.
     *
     * @param msg
     * @return
     * @throws MessagingException
     */
    private static Importance getImportance(Message msg) throws MessagingException {
        Importance imp = ImportanceEnum.MEDIUM;
        // Only the first X-Priority header value is read, and only its first space-separated token
        // counts. For example, "1 (Highest)" yields the token "1".
        String[] xPriorityHeaders = msg.getHeader("X-Priority");
        if(xPriorityHeaders != null) {
            // An empty header value has no tokens, so the importance stays MEDIUM.
            StringTokenizer tokenizer = new StringTokenizer(xPriorityHeaders[0], " ");
            if(tokenizer.hasMoreTokens()) {
                String sFirstToken = tokenizer.nextToken();
                // A non-numeric first token makes parseInt throw NumberFormatException, which the
                // per-message catch in processNewMessages handles.
                int iPriority = Integer.parseInt(sFirstToken);
                switch(iPriority) {
                    case 1:
                        imp = ImportanceEnum.HIGH;
                        break;
                    case 2:
                        imp = ImportanceEnum.LOW;
                        break;
                    default:
                        imp = ImportanceEnum.MEDIUM;
                        break;
                }
            }
        } else {
            //for now, log only at DEBUG, since no harm done.
            final Logger logger = Log.getLogger();
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener unable to retrieve priority headers");
        }
        return imp;
    }

    /**
     * Takes the received date from one of three sources in order: the server's received date, the
     * text after the first ';' of the first Received header, and then the sent date. Any of them
     * may be null, and so may the result.
     */
    private static Date getReceivedDate(Message msg) throws MessagingException {
        Date receivedDate = msg.getReceivedDate();

        //when no received date is available, try the date in the Received header
        if (receivedDate == null) {
            String sReceived = CmMailTimerListener.getStringHeader(msg, "Received");
            if (StringUtility.isBlank(sReceived) == false) {
                try {
                    // The header is split at ';', and only the second segment is parsed. Segments
                    // after it are read but ignored.
                    StringTokenizer tok = new StringTokenizer(sReceived, ";");
                    int itok = 0;
                    while (tok.hasMoreTokens()) {
                        String str = tok.nextToken();
                        if (++itok == 2)
                        {
                            if (StringUtility.isBlank(str) == false) {
                                str = str.trim();
                                // The pattern expects weekday, day, month name, four-digit year,
                                // time, numeric zone, and a zone name in parentheses. Text in any
                                // other form throws ParseException, which falls through to the
                                // sent date.
                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z (z)");
                                receivedDate = df.parse(str);
                            }
                        }
                    }
                } catch (ParseException pe) {
                    //fall through
                }
            }
        }

        //in case received date parsing fails, at least try this next
        if (receivedDate == null) {
            receivedDate = msg.getSentDate();
        }

        return receivedDate;
    }

    //TODO:  line breaks and multipart headers
    private static String getHeaders(Message msg) throws MessagingException {
        // Produces one "name=value" line per header, in the order getAllHeaders returns them. For
        // example, a Subject header with value X becomes "Subject=X" followed by a newline.
        StringBuffer headerBuffer = new StringBuffer();
        for (Enumeration headersEnum = msg.getAllHeaders();
             headersEnum.hasMoreElements();) {
            Header header = (Header) headersEnum.nextElement();
            headerBuffer.append(header.getName());
            headerBuffer.append("=");
            headerBuffer.append(header.getValue());
            headerBuffer.append("\n");
        }
        return headerBuffer.toString();
  }

  /**
   * Returns the message source text after the headers. For a MimeMessage, getRawInputStream gives
   * the content still in its transfer encoding. Lines are read with the platform default charset
   * and rejoined with "\n", so CRLF line ends become LF.
   */
  private static String getMimeBody(Message m)
      throws MessagingException, IOException {
      StringBuffer bodyBuffer = new StringBuffer();
      
      if(m instanceof MimeMessage)
      {
          MimeMessage mime = (MimeMessage)m;
          InputStream is = mime.getRawInputStream();          
          BufferedReader reader = new BufferedReader(new InputStreamReader(is));
          String sLine = null;
          try
          {
              while (null != (sLine = reader.readLine()))
              {                  
                  bodyBuffer.append(sLine);
                  bodyBuffer.append("\n");
              }         
              // Closing and nulling the reader on the normal path stops the finally block from
              // closing it twice. On an exception, the finally block closes it instead.
              reader.close();         
              reader = null;
          } finally
          {
              if(null != reader)
              {
                  reader.close();
              }                
          }
          return bodyBuffer.toString();
      }
      
      // Other Message types go through getContent: a String is returned as is, and anything else
      // is cast to Multipart and has each part's decoded stream appended in order.
      Object content = m.getContent();
      if(content instanceof String)
        return (String) content;
      Multipart multi = (Multipart) content;
      int iCnt = multi.getCount();
      for(int i = 0; i < iCnt; ++i) {
          BodyPart part = multi.getBodyPart(i);
          InputStream is = part.getInputStream();
          BufferedReader reader = new BufferedReader(new InputStreamReader(is));
          String sLine = null;
          try
          {
              while (null != (sLine = reader.readLine()))
              {             
                  bodyBuffer.append(sLine);
                  bodyBuffer.append("\n");
              }       
              reader.close();            
              reader = null;
          } finally
          {
              if(null != reader)
              {
                  reader.close();
              }                
          }
      }
      return bodyBuffer.toString();
  }

  // TODO: take into account potential encoding problems
  private static String getBody(Message m)
                         throws MessagingException, IOException
  {            
      // Extracts the plain-text body. A top-level text/plain message is copied line by line. For a
      // multipart message, the first non-attachment text/plain sub-part of a nested multipart is
      // appended, as is a top-level non-attachment text/plain part. Any other shape, for example
      // an HTML-only message, yields "".
      StringWriter bodyWriter = new StringWriter();
      
      Object content = Utf7Utility.getContent(m);
      if(content instanceof Multipart)
      {          
          /*
          see if the message has a text part, get the contents of that part
          and call it the body; if there is no text part, ignore the message for now
          */
          Multipart mp = (Multipart) content;
          int iCount = mp.getCount();
          boolean bHaveBody = false;
          for(int i = 0; i < iCount && (i != 1 || bHaveBody != true); i++)
          {
              BodyPart bp = mp.getBodyPart(i);
              boolean bIsAttachment = isAttachment(bp);          
              // A nested multipart, such as a multipart/alternative inside multipart/mixed, is
              // searched one level deep. The first qualifying sub-part ends only the inner loop.
              if(bp.isMimeType("multipart/*"))
              {                    
                  Multipart subMp = (Multipart)bp.getContent();
                  int iSubCount = subMp.getCount();              
                  for(int j = 0; j < iSubCount; j++)
                  {
                      BodyPart subBp = subMp.getBodyPart(j);
                      bIsAttachment = isAttachment(subBp);                    
                      if(subBp.isMimeType("text/plain") && bIsAttachment == false)
                      {                         
                          String sTmpContentType = subBp.getContentType();                         
                          // The charset comes from the part's Content-Type via getCharset, with
                          // UTF-8 as the default. The reader for it is built by Utf7Utility.
                          String sChar = getCharset(sTmpContentType);
                          if(StringUtility.isBlank(sChar) == true)
                          {
                              sChar = "UTF-8";
                          }
                          InputStream is = subBp.getInputStream();
                          BufferedReader reader = new BufferedReader(Utf7Utility.newInputStreamReader(is, sChar));
                          String sLine = null;
                          while(null != (sLine = reader.readLine()))
                          {
                              bodyWriter.write(sLine);
                              bodyWriter.write("\n");
                          }
                          reader.close();                       
                          break;
                      }
                  }
              } else
              if(bp.isMimeType("text/plain") && bIsAttachment == false)
              {                    
                  // Example: "text/plain; charset=us-ascii" is read as us-ascii and the loop
                  // stops. With charset iso-8859-1 the loop goes on, and later text/plain parts
                  // are appended after it.
                  String sTmpContentType = bp.getContentType();
                  String sChar = getCharset(sTmpContentType);                 
                  if(StringUtility.isBlank(sChar) == true)
                  {
                      sChar = "UTF-8";
                  }             
                  InputStream is = bp.getInputStream();
                  
                  BufferedReader reader = new BufferedReader(Utf7Utility.newInputStreamReader(is, sChar));
                  String sLine = null;
                  while(null != (sLine = reader.readLine()))
                  {
                      bodyWriter.write(sLine);
                      bodyWriter.write("\n");
                  }
                  reader.close();
                  //break out of the loop as soon as a valid body part is found
                  if(sChar.equalsIgnoreCase("iso-8859-1") == true)
                  {
                      /*
                      keep collecting further body parts for iso-8859-1 encoded text
                      */
                      bHaveBody = false;
                  } else
                  {  
                      break;
                  }
              }
          }
      } else if(m.isMimeType("text/plain")){
          // A single-part text/plain content is a String here. Re-reading it line by line appends
          // "\n" after every line, including the last.
          String sContent = (String)content;
          BufferedReader reader = new BufferedReader(new StringReader(sContent));
          String sLine = null;
          while(null != (sLine = reader.readLine()))
          {
              bodyWriter.write(sLine);
              bodyWriter.write("\n");
          }
          reader.close();
      }     
      bodyWriter.flush();
      bodyWriter.close();
      String sBody = bodyWriter.toString();     
      return sBody;
  }

  //returns null if unable to parse charset
  private static String getCharset(String sContentTypeHeaderValue)
  {
      // Extracts the charset parameter from a Content-Type value. Example: 'text/plain;
      // charset="ISO-8859-1"; format=flowed' gives ISO-8859-1, keeping its original case because
      // the substring is taken from the original string.
      String sCharset=null;
      if(StringUtility.isBlank(sContentTypeHeaderValue) == true)
      {
          return null;
      }
      //match string case insensitively
      int iStartIndex = sContentTypeHeaderValue.toLowerCase().indexOf("charset=");
      // The search runs on a lower-cased copy, so "Charset=" and "CHARSET=" also match. The index
      // found is then applied to the original string.
      if(iStartIndex != -1)
      {
          // The value ends at the next ';' after the parameter, or at the end of the string when
          // no ';' follows.
          int iEndIndex = sContentTypeHeaderValue.indexOf(";", iStartIndex);
          if(iEndIndex != -1)
          {
              sCharset = sContentTypeHeaderValue.substring(iStartIndex + 8, iEndIndex).trim();
          } else
          {            
                  sCharset = sContentTypeHeaderValue.substring(iStartIndex + 8).trim();
          }            
          // Whatever trimChar leaves, everything from the first remaining quote onward is dropped.
          sCharset = StringUtility.trimChar(sCharset, '"');
          int iQuoteIndex = sCharset.indexOf("\"");
          //cut off anything after a remaining quote
          if(iQuoteIndex != -1)
          {
              sCharset = sCharset.substring(0, iQuoteIndex);
          } 
      }
      return sCharset;
  } 
  
  /**
   * Reports whether any part in the MIME tree has an attachment or inline disposition, compared
   * without regard to case. Parts without a disposition are searched only when they are multipart.
   * A part with any other disposition gives false without descending into it.
   */
  private static boolean hasAttachments(Part p) throws MessagingException, IOException
  {
      String disposition = p.getDisposition();      
      if (disposition == null)
      {
        // plain text parts carry no attachments
        if (p.isMimeType("text/plain"))
        {
        } else if (p.isMimeType("multipart/*"))
        {
          Multipart mp = (Multipart)p.getContent();
          int count = mp.getCount();
          for (int i = 0; i < count; i++)
          {
              // Recursion returns on the first hit. For example, a multipart/mixed holding a
              // text/plain part and a part marked "attachment" gives true.
              if (hasAttachments(mp.getBodyPart(i)))
              {
                  return true;
              }
          }
        }
      }
      else if (disposition.equalsIgnoreCase(Part.ATTACHMENT) || disposition.equalsIgnoreCase(Part.INLINE))
      {
        //attachment or inline
          return true;
      }
      return false;
  }
 
  /**
   * Extracts the HTML body in the same way getBody extracts text. The whole content of the chosen
   * part is copied with IoUtility.copyReaderToWriter instead of line by line, so the original line
   * ends are kept.
   */
  private static String getBodyHtml(Message m)
                            throws MessagingException, IOException
  {     
      StringWriter bodyWriter = new StringWriter();      
      Object content = Utf7Utility.getContent(m);
      if(content instanceof Multipart)
      {         
          /*
           * use the html part that is not an attachment as the html body
           */
          Multipart mp = (Multipart) content;
          int iCount = mp.getCount();
          boolean bHaveBody = false;
          for(int i = 0; i < iCount && (i != 1 || bHaveBody != true); ++i)
          {
              BodyPart bp = mp.getBodyPart(i);
              boolean bIsAttachment = isAttachment(bp);          
              // A non-attachment text/html sub-part of a nested multipart is copied, and only the
              // inner loop stops. The outer loop then continues with the next top-level part.
              if(bp.isMimeType("multipart/*"))
              {                    
                  Multipart subMp = (Multipart)bp.getContent();
                  int iSubCount = subMp.getCount();              
                  for(int j = 0; j < iSubCount; ++j)
                  {
                      BodyPart subBp = subMp.getBodyPart(j);
                      bIsAttachment = isAttachment(subBp);                   
                      if(subBp.isMimeType("text/html") && bIsAttachment == false)
                      {
                          String sTmpContentType = subBp.getContentType();                         
                          String sChar = getCharset(sTmpContentType);
                          if(StringUtility.isBlank(sChar) == true)
                          {
                              sChar = "UTF-8";
                          }                             
                          InputStream is = subBp.getInputStream();                                                                                        
                          // This nested case uses a plain InputStreamReader. An unknown charset
                          // name throws UnsupportedEncodingException, which reaches the
                          // per-message catch in processNewMessages.
                          BufferedReader reader = new BufferedReader(new InputStreamReader(is, sChar));
                          IoUtility.copyReaderToWriter(reader, bodyWriter);                        
                          break;
                      }
                  }
              } else if(bp.isMimeType("text/html") && bIsAttachment == false)
              {                    
                  String sTmpContentType = bp.getContentType();
                  String sChar = getCharset(sTmpContentType);
                  if(StringUtility.isBlank(sChar) == true)
                  {
                      sChar = "UTF-8";
                  }                                   
                  // The writer is replaced before a top-level HTML part is copied. Anything
                  // collected from an earlier nested part is discarded, and the top-level part
                  // becomes the result.
                  bodyWriter = new StringWriter();
                  InputStream is = bp.getInputStream();                                           
                  BufferedReader reader = new BufferedReader(Utf7Utility.newInputStreamReader(is, sChar));
                  IoUtility.copyReaderToWriter(reader, bodyWriter);                  
                  break;
              }
          }
      } else if(m.isMimeType("text/html"))
      {
          // A single-part text/html message has String content, which is copied unchanged.
          String sContent = (String)content;      
          BufferedReader reader = new BufferedReader(new StringReader(sContent));
          IoUtility.copyReaderToWriter(reader, bodyWriter);         
      }
      bodyWriter.flush();
      bodyWriter.close();      
      return bodyWriter.toString();
  }

  /**
   * Walks the MIME tree in the same way as hasAttachments. Every part with an attachment or inline
   * disposition is read fully into memory and added to the store message. Parts without a
   * disposition are searched only when multipart, and a text/plain part without one is skipped.
   */
  private static void processAttachments(ICmMailMessage msg, Part p)
                                   throws CollaborationException, IOException, javax.mail.MessagingException
  {
      String disposition = p.getDisposition();   

      if (disposition == null)
      {
          // plain text parts carry no attachments
          if (p.isMimeType("text/plain")) 
          {
          } else if (p.isMimeType("multipart/*"))
          {
              Multipart mp = (Multipart)p.getContent();              
              for(int count = mp.getCount(), i = 0; i < count; ++i)
              {
               processAttachments(msg, mp.getBodyPart(i));
              }
          }
      }
      else if(disposition.equalsIgnoreCase(Part.ATTACHMENT) ||
              disposition.equalsIgnoreCase(Part.INLINE))
      {
          //attachment or inline
          String sFileName = p.getFileName();
          try
          {
              // a part without a file name, such as an inline text body, is added without one
              if(null != sFileName)
              {
                  // The file name is MIME-decoded. If the encoding is unsupported, the undecoded
                  // name is kept and the failure is only logged.
                  sFileName = javax.mail.internet.MimeUtility.decodeText(sFileName);
              }
          } catch (java.io.UnsupportedEncodingException usee)
          {
              Log.getLogger().log(usee,
                                  CmLogEntryPrototype.CMSTUB_UTF_DECODING_EXCEPTION,
                                  new Object[] {IAttachment.NAME.getID(), "null"});
          }
          
          byte[] data=new byte[0];

          ByteArrayOutputStream os = new ByteArrayOutputStream();
          // TODO: copy into -buffer- file first, then process attachments
 
            IoUtility.copyStream(p.getInputStream(),
                                 os,
                                 -1,
                                 true,
                                 true);
          
          // The whole part is buffered in a byte array before it is handed to the store.
          data = os.toByteArray();
          ByteArrayInputStream bis=new ByteArrayInputStream(data);
          // For a ByteArrayInputStream that has not been read yet, available() equals the array
          // length, so the declared size is the full attachment size.
          msg.addAttachment(new InputStreamAttachmentSource(bis, sFileName, bis.available()));
      }
  }

    /**
     * Returns true only for an attachment or inline disposition, in any case. A null part or a
     * part without a disposition gives false.
     */
    private static boolean isAttachment(Part p) throws MessagingException
    {
        if(null == p)
        {
            return false;
        }
        String sDisposition = p.getDisposition();
        if(null == sDisposition)
        {
            return false;
        }
        if(sDisposition.equalsIgnoreCase(Part.ATTACHMENT) ||
           sDisposition.equalsIgnoreCase(Part.INLINE))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Adds one recipient per address with the given type. A null array adds nothing.
     */
    private static void addRecipients(ICmMailMessage msg,
                                      RecipientType type,
                                      InternetAddress[] addrs)
                               throws CollaborationException, java.io.UnsupportedEncodingException
    {
        if(addrs == null)
            return;
        for(int i = 0; i < addrs.length; i++) {              
            String sDisplayName = addrs[i].getPersonal();
            if(null != sDisplayName)
            {
                // An encoded personal name is decoded to readable text. When the decoding fails,
                // UnsupportedEncodingException propagates to the caller's per-message catch.
                sDisplayName = MimeUtility.decodeText(sDisplayName);
            }
            String sAddress = addrs[i].getAddress();           
            IMailRecipient recipient = msg.addRecipient(type, sAddress, sDisplayName);          
            // The display address uses the address's toString form, while both SMTP_ADDRESS and
            // ADDRESS hold the bare address.
            recipient.setProperty(IMailRecipient.DISPLAY_ADDRESS, addrs[i].toString());
            recipient.setProperty(IMailRecipient.SMTP_ADDRESS, sAddress);
            recipient.setProperty(IMailRecipient.ADDRESS, sAddress);            
            recipient.setProperty(IMailRecipient.NAME, sDisplayName);                   
        }
    }
    
    /**
     * The javamail api does not provide a way to get messages that have been added to a
     * folder since the last iteration.  Messages are retrieved using a technique based on
     * the incoming protocol, pop3 or imap; for any other protocol no messages are returned.
     *
     * @param container
     * @param folder
     * @param sIncomingProtocol
     * @return
     * @throws CollaborationException
     * @throws javax.mail.MessagingException
     */
    private static MessageData getNewMessages(ICmMailContainer container,
                                              Folder folder,
                                              String sIncomingProtocol)
            throws CollaborationException, MessagingException
    {
         // This empty default is returned unchanged for any protocol other than pop3 or imap,
         // compared without regard to case.
         MessageData data = new MessageData();
         if(sIncomingProtocol.equalsIgnoreCase("pop3") == true)
         {
             data = getNewMessagesPop3(container, folder);
         } else if(sIncomingProtocol.equalsIgnoreCase("imap") == true)
         {
             data = getNewMessagesImap(container, folder);
         }         
         return data;
     }

     /**
      * Selects POP3 messages whose server UID is not in the container's stored list. It returns
      * them with a map from message ID to UID and with a POP3_UIDS key value. That value holds
      * only the UIDs already stored, and processNewMessages appends the new UIDs that succeed.
      */
     private static MessageData getNewMessagesPop3(ICmMailContainer container, Folder folder)
                                        throws CollaborationException, MessagingException
    {
        Message[] messages=new Message[0];                         
        
        Logger logger = Log.getLogger();

        // All messages in the folder are listed. Their UIDs are fetched in one batch, so getUID
        // below needs no round trip per message.
        messages = folder.getMessages();
        //prefetch the UIDs
        FetchProfile fp = new FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        folder.fetch(messages, fp);
        // The cast requires that the folder came from a POP3 store. Otherwise it throws
        // ClassCastException.
        POP3Folder popFolder = (POP3Folder)folder;
        //get already processed message UID's
        String[] uids = new String[0];
        // A missing property, a null value or a non-String value leaves the stored list empty, so
        // every message on the server counts as new.
        IValue uidsValue = container.getProperty(ICmMailContainer.POP3_UIDS);
        if(uidsValue != null && uidsValue.getObject() != null)
        {
            uids = parsePop3UIDs(uidsValue.getObject());
        }
        //check for uids that are new
        Set uidsSet = new TreeSet();

        logger.log(LogLevel.DEBUG,
                   "CmMailTimerListener(POP3) read [" + uids.length + "] uids from mail server");
        for(int i = 0; i < uids.length; i++)
        {
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener(POP3) original UID[" + i + "]: " + uids[i]);
            // A TreeSet removes duplicates and keeps the UIDs sorted. Example: the stored value
            // "u2;u1" becomes the set {u1, u2}.
            uidsSet.add(uids[i]);
        }
        List newMessages = new LinkedList();
        Map newUIDs = new HashMap();
        String msgUID = null;
        for(int i = 0; i < messages.length; i++)
        {
            Message msg = messages[i];
            msgUID = popFolder.getUID(msg);
            logger.log(LogLevel.DEBUG,
                       "CmMailTimerListener(POP3) checking mail server msg UID[" + i + "]: " + msgUID);
            // Example: with the stored set {u1, u2} and server UIDs u1, u2, u3, only the message
            // with UID u3 is selected.
            if(uidsSet.contains(msgUID) == false)
            {
                String sMessageID = CmMailSession.getMessageID(msg);
                newUIDs.put(sMessageID, msgUID);
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener(POP3) adding UID[" + i + "]: " + msgUID);
                newMessages.add(msg);
            }
        }
        
        // Returning an empty MessageData means processNewMessages writes nothing to the container
        // in this run.
        if(newMessages.isEmpty() == true)
        {
            return new MessageData();
        } else
        {
            messages = (Message[])newMessages.toArray(new Message[0]);

            MessageData data = new MessageData(messages);
            if(newUIDs.isEmpty() == false)
            {
                logger.log(LogLevel.DEBUG,
                           "CmMailTimerListener(POP3) total new UIDs to add: " + newUIDs.size());
                data.setUIDs(newUIDs);
                // The value is rebuilt from the sorted set, so "u2;u1" is written back as "u1;u2"
                // before the new UIDs are appended.
                uids = (String[])uidsSet.toArray(new String[0]);
                data.addKeyValue(ICmMailContainer.POP3_UIDS, getPop3UIDs(uids));
            }
            return data;
        }
    }

    /**
     * Joins UIDs with the separator, placing it only between elements. For example, [a, b, c]
     * gives "a;b;c". A null or empty array gives "".
     */
    private static Object getPop3UIDs(String[] uids)
    {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; uids != null && i < uids.length; i++)
        {
            buf.append(uids[i]);
            //put separator after, before the next iteration
            if(i < uids.length - 1)
            {
                buf.append(CmMailTimerListener.POP3_UIDS_SEPARATOR);
            }
        }
        return buf.toString();
    }

    /**
     * Splits a stored UID string at the separator. StringTokenizer skips empty tokens, so "a;;b"
     * gives [a, b] and "" gives an empty array. A null or non-String value also gives an empty
     * array.
     */
    private static String[] parsePop3UIDs(Object val)
    {
        if(val != null && val instanceof String)
        {
            String uidStr = (String)val;
            List uidList = new LinkedList();
            StringTokenizer tok = new StringTokenizer(uidStr, CmMailTimerListener.POP3_UIDS_SEPARATOR);
            while(tok.hasMoreTokens())
            {
                uidList.add(tok.nextToken());
            }
            return (String[])uidList.toArray(new String[0]);
        }
        return new String[0];
    }


    private static MessageData getNewMessagesImap(ICmMailContainer container, Folder folder)
                             throws CollaborationException, MessagingException
    {
        Message[] messages = new Message[0];
        
        /*
         * get date last modified
         */
        Date lastModifiedDate=null;   
        // Written by processNewMessages after each run that returns key values. Absent before the
        // first such run.
        IValue dateLastModifiedValue = container.getProperty(ICmMailContainer.DATE_LAST_MODIFIED);
        if(dateLastModifiedValue != null && dateLastModifiedValue.getObject() != null)
        {
            lastModifiedDate = dateLastModifiedValue.getDate();
        }                
        //get current UIDValidity from server
        IMAPFolder imapFolder = (IMAPFolder)folder;
        long folderUIDValidity = imapFolder.getUIDValidity(); 
        IValue uidValidityValue = container.getProperty(ICmMailContainer.IMAP_UID_VALIDITY); 
        // When the stored validity equals the server's current value, no messages are returned at
        // all. Example: the first run stores validity V and copies every message. Later runs that
        // still see V return nothing, until the server reports a different validity.
        if(uidValidityValue != null && uidValidityValue.getObject() != null)
        {
            long lUIDValidity = uidValidityValue.getLong();
            //don't do anything, let other thread wake up later
            if(lUIDValidity == folderUIDValidity)
            {
                return new MessageData();
            }
        }
        
        // After a validity change, only messages received after the container's last update are
        // requested. Without a stored date, every message in the folder is returned.
        if(lastModifiedDate != null)
        {
            messages = folder.search(new ReceivedDateTerm(ReceivedDateTerm.GT, lastModifiedDate));
        } else
        {
            messages = folder.getMessages();
        }                               

        MessageData data = new MessageData(messages);
        // The current validity is always attached, even when the search found no messages, so
        // processNewMessages stores it and updates the last-modified date.
        data.addKeyValue(ICmMailContainer.IMAP_UID_VALIDITY, new Long(folderUIDValidity));
        return data;
    }

  /**
   * A MessageData instance keeps track of not only new messages, but it
   * keeps track of special sets of UID's for POP3 based retrieval,
   * and also keeps track of IMAP UID validity state.  messages and keyValues need to
   * be set (key-values can be empty map).
   */
  public static class MessageData
  {
      /**
       * Starts as an empty array, so callers can read the length of an empty result without a null
       * check.
       */
      private Message[] m_messages = new Message[0];
      /**
       * Container property keys mapped to the values processNewMessages writes back after
       * processing: POP3_UIDS for POP3 and IMAP_UID_VALIDITY for IMAP.
       */
      private Map m_keyValues = new HashMap();
      /**
       * Message ID mapped to POP3 UID for the selected messages. processNewMessages removes
       * entries from this map directly when a message fails.
       */
      private Map m_uids = new HashMap();

      public MessageData()
      {
      }

      public MessageData(Message[] messages)
      {
          m_messages = messages;
      }

      public Map getUIDs()
      {
          return m_uids;
      }

      /**
       * Keeps the caller's map itself instead of copying it.
       */
      public void setUIDs(Map uids)
      {
          m_uids = uids;
      }
      
      public Message[] getMessages(){return m_messages;}
      public void addKeyValue(Key key, Object value){m_keyValues.put(key, value);}
      public Map getKeyValues(){return m_keyValues;}
  }
  
  /**
   * Fetches the kernel identity on the first call through doPrivileged. It is kept in a static
   * field, and every listener instance reuses it afterwards.
   */
  private static AuthenticatedSubject getAuthenticatedSubject()
  {
      if(m_kernelID == null)
      {
          m_kernelID = 
                       AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());     
      }
      return m_kernelID;
  }

    /**
     * Decrements the count of sessions using this listener and cancels the timer
     * when no session is left.
     *
     * @param mailSession
     */
    public int removeSession(CmMailSession mailSession)
    {
        Logger logger = Log.getLogger();
        logger.log(LogLevel.DEBUG,
                   "removing mail session from timer listener");
        
        synchronized(this)
        {
            // The count rises once per constructor call or addSession call and falls once per call
            // here.
            m_iMailSessionCount--;
            
            // no more servers are going to call this listener
            if(m_iMailSessionCount <= 0)
            {
                // The flag makes the next run cancel the timer itself, even when no timer
                // reference was stored.
                m_bCancel = true;
                if ( null != timerToBeCancelled ) {
                    // The commonj cancel result shows whether this call stopped a pending
                    // execution or the timer had already been cancelled. It is only logged.
                    boolean result = timerToBeCancelled.cancel();

                    if ( result ) {
                        logger.log(LogLevel.DEBUG,
                                "Timer was successfully cancelled before next execution.");
                    } else {
                        logger.log(LogLevel.DEBUG,
                                "Timer was cancelled by a previous thread (probably by timer itself).");
                    }
                }
            }
            // Returns the remaining count, which the test above treats as exhausted at zero or
            // below.
            return m_iMailSessionCount;
        }
    }

    /**
     * @param mailSession
     */
    public void addSession(CmMailSession mailSession)
    {
        Logger logger = Log.getLogger();
        logger.log(LogLevel.DEBUG,
                   "adding mail session to timer listener");
        synchronized(this)
        {
            // Only the count changes here. The cancel flag and the timer reference are not
            // touched.
            m_iMailSessionCount++;
        }        
    }
    
  public ICmMailRetrievalStatus getCmMailRetrievalStatus()
  {  
      // A new status object is built from the current field values on each call. They are read
      // without taking the listener's lock.
      return new CmMailRetrievalStatusImpl(m_startDate, m_endDate, m_iStatus, m_iMessageCount, m_iMailSessionCount, m_sStatusMessage, m_sStatusStackTrace); 
  }

  private static String getStringHeader(Message msg, String sHeaderName) throws MessagingException
  {
      // Only the first value is returned. For example, with several Received headers this is the
      // first one in the message. A missing header gives null.
      String headers[] = msg.getHeader(sHeaderName);
      if (null != headers && headers.length > 0)
      {
          return headers[0];
      }
      return null;
  }

  /**
   * Get the address from a Return-Path header of the form &lt;user@mail.example&gt;;
   * any other form is returned unchanged.
   */
  private static String getReplyToAddress(String sReturnPath)
  {
      if(sReturnPath == null)
      {
          return null;
      }
      // Example: "<x>" gives "x". The text between the first '<' and the first '>' is kept, and
      // any value not both starting with '<' and ending with '>' comes back unchanged.
      if(sReturnPath.startsWith("<") == true && sReturnPath.endsWith(">") == true)
      {
          return sReturnPath.substring(sReturnPath.indexOf('<') + 1, sReturnPath.indexOf('>'));
      }
      return sReturnPath;
  }

  /**
   * For inspecting messages as they are processed.
   *
   * @param cmMessage
   * @throws CollaborationException
   */
  private static void dumpMessage(ICmMailMessage cmMessage) throws CollaborationException
  {        
      // Reads the stored properties back from the committed message and logs each one at DEBUG,
      // including the full text, HTML and raw bodies.
      final Logger logger = Log.getLogger();

      logger.log(LogLevel.DEBUG, "message: " + cmMessage.hashCode());
      logger.log(LogLevel.DEBUG, "   ID: " +
          cmMessage.getID());
      logger.log(LogLevel.DEBUG, "   delivery date: " +
          cmMessage.getProperty(ICmMailMessage.DELIVERY_DATE));
      logger.log(LogLevel.DEBUG, "   sent date: " +
          cmMessage.getProperty(ICmMailMessage.SENT_DATE));
      logger.log(LogLevel.DEBUG, "   created date: " +
          cmMessage.getProperty(ICmMailMessage.DATE_CREATED));
      logger.log(LogLevel.DEBUG, "   size: " +
          cmMessage.getProperty(ICmMailMessage.SIZE));
      logger.log(LogLevel.DEBUG, "   has attachment: " +
          cmMessage.getProperty(ICmMailMessage.HAS_ATTACHMENT));
      logger.log(LogLevel.DEBUG, "   importance: " +
          cmMessage.getImportance());
      logger.log(LogLevel.DEBUG, "   unread: " +
          cmMessage.isUnread());
      logger.log(LogLevel.DEBUG, "   subject: " +
          cmMessage.getSubject());
      logger.log(LogLevel.DEBUG, "   read receipt: " +
          cmMessage.isReadReceiptRequested());
      logger.log(LogLevel.DEBUG, "   sender address: " +
          cmMessage.getProperty(IMailMessage.SENDER_ADDRESS));
      logger.log(LogLevel.DEBUG, "   sender name: " +
          cmMessage.getProperty(IMailMessage.SENDER_NAME));
      logger.log(LogLevel.DEBUG, "   body: " +
          cmMessage.getProperty(ICmMailMessage.BODY));
      logger.log(LogLevel.DEBUG, "   body html: " +
          cmMessage.getProperty(ICmMailMessage.BODY_HTML));
      logger.log(LogLevel.DEBUG, "   mime-body: " +
          cmMessage.getProperty(ICmMailMessage.MIME_BODY));
      logger.log(LogLevel.DEBUG, "   headers: " +
          cmMessage.getProperty(ICmMailMessage.HEADERS));
      logger.log(LogLevel.DEBUG, "   display from: " +
          cmMessage.getProperty(ICmMailMessage.DISPLAY_FROM));
      logger.log(LogLevel.DEBUG, "   display to: " +
          cmMessage.getProperty(ICmMailMessage.DISPLAY_TO));
      logger.log(LogLevel.DEBUG, "   display cc: " +
          cmMessage.getProperty(ICmMailMessage.DISPLAY_CC));
      logger.log(LogLevel.DEBUG, "   message id: " +
          cmMessage.getProperty(ICmMailMessage.MESSAGE_ID));
  }

  /**
   * Carries a listener and its timer into SecurityServiceManager.runAs. Its run method makes the
   * timer work execute under the subject passed there.
   */
  private static class CmPrivilegedAction implements PrivilegedAction
  {
      private CmMailTimerListener m_listener;
      private Timer m_timer;

      public CmPrivilegedAction(CmMailTimerListener listener,
                                Timer timer)
      {
          m_listener = listener;
          m_timer = timer;
      }

      public Object run()
      {
          // Returns null because the run has no result to pass back. Its outcome is kept in the
          // listener's status fields.
          m_listener.doTimerExpired(m_timer);
          return null;
      }
  }

    /**
     * commonj callback after the timer is cancelled. It sets status 2 and drops the stored timer,
     * so a later removeSession has nothing left to cancel. It does not take the listener's lock.
     */
    public void timerCancel(Timer timer) {
        final Logger logger = Log.getLogger();
        logger.log(LogLevel.DEBUG,
                "CmMailTimerListener cancelled");
        m_iStatus = 2;
        timerToBeCancelled = null;
    }    
}
