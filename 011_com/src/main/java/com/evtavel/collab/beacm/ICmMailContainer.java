package com.evtavel.collab.beacm;

import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmMailContainerImpl;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Mail folder interface.
 * User mailboxes can be retrieved using <code>ISession.getNamedContainer ("inbox"), etc.</code>
 * <BR>
 * <B>Session capability:</B> CM Accounts<BR>
 * <B>Extends:</B> {@link IMailContainer}<BR>
 * <B>Contained by:</B>{@link ICmMailDefaultContainer}, {@link ICmMailAccount}<BR>
 * <B>Contains:</B> {@link ICmMailMessage}
 */
public interface ICmMailContainer extends IMailContainer
{
   /**
    * {@link Key} for {@link #IMAP_UID_VALIDITY}. 
    */
   public static final int KEYID_IMAP_UID_VALIDITY = 184578049;
   
   /**
    * {@link Key} for {@link #POP3_UIDS}. 
    */
   public static final int KEYID_POP3_UIDS = KEYID_IMAP_UID_VALIDITY + 1;
   
   /**
    * {@link Key} for {@link #DATE_LAST_MODIFIED}. 
    */
   public static final int KEYID_DATE_LAST_MODIFIED = KEYID_POP3_UIDS + 1;
   
   /**
    * IMAP UID Validity. Integer Key for holding a value that changes only if the
    * IMAP server changes the message UIDs for a session.
    */
   public static final Key IMAP_UID_VALIDITY = new Key ("beacm:mail:container:uid_validity", 
                                                        Key.VALUE_LONG, 
                                                        false,
                                                        KEYID_IMAP_UID_VALIDITY);
   
   /**
    * List of UIDs for pop3 messages. Used to avoid downloading emails more than once.
    */
   public static final Key POP3_UIDS = new Key ("beacm:mail:container:pop3:uids", 
                                                Key.VALUE_STRING, 
                                                false,
                                                KEYID_POP3_UIDS);

   /**
    * ContentContainer's date last modified.
    */
   public static final Key DATE_LAST_MODIFIED =
      new Key ("beacm:mail:container:date_last_modified", Key.VALUE_DATE, false, KEYID_DATE_LAST_MODIFIED);
   
   /**
    * Content Manager Mail Folder class.
    */
   public static final ContainerClass CLASS = 
      ItemClassFactory.createContainerClass ("groupware.mail.folder", 
                                             IMailContainer.CLASS,
                                             new Key[]
                                             {
                                                DATE_LAST_MODIFIED,
                                                IMAP_UID_VALIDITY,
                                                POP3_UIDS,
                                             },
                                             CmMailContainerImpl.class,
                                             ICmMailMessage.CLASS,
                                             "container.mail");
}
