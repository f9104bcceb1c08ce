package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.groupware.impl.MailContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A mail folder.
 */
public interface IMailContainer extends IGroupwareContainer {

    /** The container class of mail folders. */
    ContainerClass CLASS = ItemClassFactory.createContainerClass("groupware.mail_container",
            IGroupwareContainer.CLASS,
            Key.EMPTY_KEY_ARRAY,
            MailContainerImpl.class,
            IMailMessage.CLASS,
            null);

    /**
     * Return the mail messages of the folder.
     */
    IMailMessage[] getMailMessages()
            throws CollaborationException;

    /**
     * Return the mail messages matching the query profile.
     */
    IMailMessage[] getMailMessages(QueryProfile queryProfile)
            throws CollaborationException;

    /**
     * Return one page of the mail messages matching the query profile.
     */
    IMailMessageList getMailMessages(QueryProfile queryProfile, int iPageSize, int iPage)
            throws CollaborationException;
}
