package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.groupware.IGroupwareSession;

/**
 * Interface for session-based operations in the Content Manager implementation.
 * Supports configuration of databases, user mailboxes and other session-based operations.
 * 
 */
public interface ICmSession extends IGroupwareSession
{
   /**
    * Session property identifier for Repository root path. String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_REPOSITORY_ROOT_PATH = "beacm.repository_root_path";

   /**
    * Session property identifier for Repository users and groups. String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_REPOSITORY_NAME = "beacm.repository_name";
   /**
    * Session property identifier for mail incoming user name. String.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_USERNAME = "beacm.mail_username";
   /**
    * Session property identifier for mail incoming password. String.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_PASSWORD = "beacm.mail_password";
   /**
    * Session property identifier for enabling mail debugging. Boolean. True = enable, Default: False
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_DEBUG = "beacm.mail_debug";
   
   /**
    * Session property identifier for mail outgoing host. String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_OUTGOING_HOST = "beacm.mail_outgoing_host";
   /**
    * Session property identifier for mail outgoing transport protocol to use. String. Required.
    * Default: {@link com.evtavel.collab.beacm.ICmSession#MAIL_PROTOCOL_SMTP}.
    * @see #MAIL_PROTOCOL_SMTP
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_OUTGOING_PROTOCOL = "beacm.mail_outgoing_protocol";
   /**
    * Session property identifier for mail outgoing port. Usual default is "smtp" = 25. Integer. 
    * Leave null to accept default.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_OUTGOING_PORT = "beacm.mail_outgoing_port";
   /**
    * Session property identifier for outgoing user name. String.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_OUTGOING_USERNAME = "beacm.mail_outgoing_username";
   /**
    * Session property identifier for outgoing password. String.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_OUTGOING_PASSWORD = "beacm.mail_outgoing_password";
   
   /**
    * Session property identifier for mail incoming host. String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_INCOMING_HOST = "beacm.mail_incoming_host";
   /**
    * Session property identifier for mail incoming transport protocol to use. String. Required.
    * @see #MAIL_PROTOCOL_IMAP
    * @see #MAIL_PROTOCOL_POP3
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_INCOMING_PROTOCOL = "beacm.mail_incoming_protocol";
   /**
    * Session property identifier for mail incoming port. Usual default for "pop3" = 110. 
    * Usual default for "imap" = 220. Integer. Default: 220
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_INCOMING_PORT = "beacm.mail_incoming_port";
   /**
    * Session property identifier for mail incoming SSL connection. Boolean. Default: False
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_INCOMING_SSL = "beacm.mail_incoming_ssl";
   
   /**
    * Session property identifier for outgoing "from" address.	String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_FROM_ADDRESS = "beacm.mail_from_address";
   /**
    * Session property identifier for "from" display name. String. Required.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_DISPLAY_FROM = "beacm.mail_display_from";
   
   /**
    * Session property identifier for mail retrieval interval. Integer.
    * Interval at which mail server is polled for new messages. The default is 5 minutes.
    * (300,000 milliseconds). This value must be specified in milliseconds.
    * @see IGroupwareSession#setProperty
  */
  public static final String PROP_MAIL_RETRIEVAL_INTERVAL = "beacm.mail_retrieve_interval";
   
   /**
    * Session property identifier for incoming IMAP inbox folder name. String.  If null or not present,
    * the POP3/IMAP inbox maps to the the default inbox. If specified, a virtual folder is created
    * under the default inbox.
    * <p>
    * The folder must exist on the server to receive email. If the 
    * {@link #PROP_CREATE_ROOT_NODE auto-create root node} property is set the 
    * mail folders will be created automatically.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_FOLDER_INBOX = "beacm.mail_folder_inbox_name";
   /**
    * Session property identifier for incoming IMAP drafts folder name. String.  If null or not present,
    * the POP3/IMAP drafts maps to the the default inbox. If specified, a virtual folder is created
    * under the default inbox.
    * <p>
    * The folder must exist on the server to receive email. If the 
    * {@link #PROP_CREATE_ROOT_NODE auto-create root node} property is set the 
    * mail folders will be created automatically.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_FOLDER_DRAFTS = "beacm.mail_folder_drafts_name";
   /**
    * Session property identifier for incoming IMAP sentmail folder name. String.  If null or not present,
    * the POP3/IMAP sentmail maps to the the default inbox. If specified, a virtual folder is created
    * under the default sent mail folder.
    * <p>
    * The folder must exist on the server to receive email. If the 
    * {@link #PROP_CREATE_ROOT_NODE auto-create root node} property is set the 
    * mail folders will be created automatically.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_FOLDER_SENT = "beacm.mail_folder_sent_name";
   /**
    * Session property identifier for incoming IMAP deleted folder name. String.  If null or not present,
    * the POP3/IMAP deleted folder maps to the the default inbox. If specified, a virtual folder is created
    * under the default inbox.
    * <p>
    * The folder must exist on the server to receive email. If the 
    * {@link #PROP_CREATE_ROOT_NODE auto-create root node} property is set the 
    * mail folders will be created automatically.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_FOLDER_DELETED = "beacm.mail_folder_deleted_name";
   
   /**
    * Session property identifier for leaving incoming POP3 mail on the server.
    * If null or not present or false, incoming POP3 mail is deleted from server after download.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_LEAVE_ON_SERVER = "beacm.mail_leave_on_server";

   /**
    * Session property identifier for deleting incoming mail from the server.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_MAIL_DELETE_FROM_SERVER = "beacm.mail_delete_from_server";
  
   /**
    * Session property identifier for configuring item visibility. One of
    * {@link #VISIBILITY_PERSONAL} or {@link #VISIBILITY_COMMUNITY}.
    * <p>
    * Visibility determines which content nodes have an entry in the
    * {@link com.evtavel.collab.beacm.impl.CmConstants#BEA_VIRT_GROUPWARE_ROOT virtual root path}.
    * When personal visibility is selected, only user content is stored in the virtual path.
    * <p>
    * Default: {@link #VISIBILITY_PERSONAL}.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_VISIBILITY = "beacm.visibility";


   /**
    * Session property identifier for groupware node name within the community root node under which all groupware nodes will be created. String.
    * <p>
    * This property is only valid if the session owner is impersonating a user.
    * <p>
    * If null or not present, the user's groupware nodes map to the user's home mail node. 
    * <p>
    * For use of this property in SpacesAPI, see 
    * {@link com.bea.apps.groupspace.GroupSpaces#createGroupware createGroupware}.
    * @see IGroupwareSession#setProperty
   */
   public static final String PROP_GROUPWARE_ROOT_NODE_NAME = "beacm.groupware_root_node_name";

   /**
    * Session property identifier for forums node name.
    * Creates an additional container under the root node to store forum information.
    * If not specified, all forums are stored under the groupware root node.<p>
    * 
    * String. If specified, the forum root container value is used as
    * an access path for checking user entitlements.
    * @see IGroupwareSession#setProperty
    */
   public static final String PROP_FORUM_ROOT_NODE_NAME = "beacm.forum_root_node_name";

   /**
    * Session property identifier indicating automatic root node creation.
    * If true and the one or more root nodes cannot be located, root nodes are automatically
    * created. Applies when {@link ICmSession#PROP_MAIL_FOLDER_DRAFTS etc.} are configured.
    * Does not apply when using SpacesAPI UCI.
    * <p>Default: False
    * @see IGroupwareSession#setProperty
    */
   public static final String PROP_CREATE_ROOT_NODE = "beacm.create_root_node";

   /**
    * Session property identifier for entitlements listener class. String. 
    * If specified, an object implementing {@link IEntitlementsListener} will be created dynamically
    * and used to calculate item-level entitlements.
    * <p>
    * Entitlements calculation may cause a small delay during node creation
    * as a new transaction is initiated.
    * <p>
    * Semi-colon separated list of class names.
    * <p>
    * To use a custom entitlements listener, the property must be present in the params passed to the IUserSession 
    * and the classes must be available in the classloader. For example, the class must be added to the 
    * RuntimeArchive or otherwise be jar'ed into the classloaders classpath.
    * 
    * @see IGroupwareSession#setProperty
    * @see IEntitlementsListener
    */
   public static final String PROP_ENTITLEMENTS_LISTENER = "beacm.entitlements_listener";

   /**
    * Session property identifier for the fully qualified distinguished name of the user connecting
    * to the content manager that will be associated with content on nodes they create 
    * and act as the ACL owner. Configuring an owner requires that the 
    * {@link IUserSession#PROP_IMPERSONATED_USER} should also be specified.
    * The value is handled by the CM Wrapper.  String value, mulit-value.
    * <p/>
    * <b>Note:</b>Use this parameter when you are targeting a version of Documents that does not
    * support group ACLs. The user you are impersonating must exist in the repository.
    * @see IGroupwareSession#setProperty
    * @see com.bea.content.BaseSession#PROP_ADMIN_USERNAME 
   */
   public static final String PROP_OWNER = "beacm.owner";

   /**
    * Session property identifier for automatically creating missing mail folder nodes.
    * If true, mail folder nodes under the user groupware root path will be created if missing.
    * Overrides {@link #PROP_CREATE_ROOT_NODE}.
    * @see IGroupwareSession#setProperty
    */
   public static final String PROP_MAIL_CREATE_FOLDERS = "beacm.mail_auto_create_mail_folders";
   
   /**
    * Prepended to EAR app name to create IdentityAssertion identifier
    */
   public static final String INTERNAL_NAME = "bea_cm_groupware";
   

   /**
    * Session attribute identifier that can be fetched after
    * a container save has been called.
    * <p>Value is a {@link HttpServletRequest} object.
    */
   public final static String ATTR_HTTP_REQUEST = "beacm.http_request";
   
   /**
    * Property value identifier for user's perosnal visibility. 
    * For use with {@link #getProperty} {@link ICmSession#PROP_VISIBILITY}.
    */
   public static final String VISIBILITY_PERSONAL = "PERSONAL";

   /**
    * Property value identifier for user's community visibility. 
    * For use with {@link #getProperty} {@link ICmSession#PROP_VISIBILITY}.
    */
   public static final String VISIBILITY_COMMUNITY = "COMMUNITY";
   
   /**
    * Identifier for mail protocol {@link #PROP_MAIL_OUTGOING_PROTOCOL} property.
    */
   public static final String MAIL_PROTOCOL_SMTP = "smtp";
   /**
    * Identifier for mail protocol {@link #PROP_MAIL_INCOMING_PROTOCOL} property.
    */
   public static final String MAIL_PROTOCOL_IMAP = "imap";
   /**
    * Identifier for mail protocol {@link #PROP_MAIL_INCOMING_PROTOCOL} property.
    */
   public static final String MAIL_PROTOCOL_POP3 = "pop3";
   
   /**
    * Fetch the root forum container for the current session. Creates the
    * container on first use (lazy create).
    * @return Forum root container for the session.
    * @throws CollaborationException on failure to locate root container
    */
   ICmForumRootContainer getForumRootContainer()
   throws CollaborationException;

   /**
    * Returns a snapshot of the most recent mail retrieval attempt.
    * 
    * @return Mail retrieval snapshot
    * @throws CollaborationException on failure to obtain mail retrieval status
    */
   ICmMailRetrievalStatus getCmMailRetrievalStatus()
   throws CollaborationException;
   
   /**
    * Immediately cancel mail retrieval. 
    * <p>
    * Call when a mail retrieval is in progress to interrupt processing to allow an
    * administrative tasks to be performed. Mail retrieval processing must
    * be manually restarted to resume operation.
    * @throws CollaborationException on failure to cancel mail retrieval
    */
   void cancelCmMailRetrieval()
   throws CollaborationException;
  }
