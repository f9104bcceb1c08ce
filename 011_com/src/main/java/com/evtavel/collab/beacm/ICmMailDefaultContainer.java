package com.evtavel.collab.beacm;

import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmMailDefaultContainerImpl;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Virtual folder that contains aggregated mail folders.
 * User mailboxes can be retrieved using <code>ISession.getNamedContainer ("inbox"), etc.</code>
 * <BR>
 * <B>Extends:</B> {@link ICmMailContainer} 
 * <BR>
 * <B>Session capability:</B> CM Accounts<BR>
 * <B>Contained by:</B>{@link ICmGroupwareUserMailbox}, {@link ICmGroupwareUser}<BR>
 * <B>Contains:</B>{@link ICmMailAccount}, {@link ICmMailMessage}
 */
public interface ICmMailDefaultContainer extends ICmMailContainer
{

   /**
    * Content Manager Mail Default Container class.
    */
   public static final ContainerClass CLASS = 
      ItemClassFactory.createContainerClass ("groupware.mail.default.folder", 
                                             IMailContainer.CLASS,
                                             new Key[]
                                             {
                                                DATE_LAST_MODIFIED,
                                                IMAP_UID_VALIDITY,
                                                POP3_UIDS,
                                             },
                                             CmMailDefaultContainerImpl.class,
                                             ICmMailMessage.CLASS,
                                             "container.mail.default");

}
