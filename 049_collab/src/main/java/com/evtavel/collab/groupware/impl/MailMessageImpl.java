package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.groupware.IEmbeddedAttachment;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.Sender;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.messaging.impl.MessageImpl;
import com.evtavel.collab.spi.Context;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * An email message implementation.
 */
public class MailMessageImpl extends GroupwareItemImpl implements IMailMessage
{
    private MailRecipientSupport m_recipientSupport;
    private Sender m_sender;
    /**
     * Operation ids are the mail message mask ORed with an ordinal, e.g. OPID_REPLY = 0x03002000 |
     * 0x01 = 0x03002001. Ordinals must stay unique within this mask.
     */
    public static final int OPID_REPLY                  = IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x01;
    public static final int OPID_REPLY_ALL              = IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x02;
    public static final int OPID_FORWARD                = IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x03;
    public static final int OPID_ADD_EMBEDDED_ATTACHMENT= IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x04;
    public static final int OPID_SEND_AND_COPY          = IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x05;
    public static final int OPID_SEND_AND_DELETE        = IGroupwareKeyIds.MAIL_MESSAGE_ITEM_MASK|0x06;

    /**
     * Reply Operation
     */
    public static final ItemOperation  OP_REPLY         = new ItemOperation(MailMessageImpl.OPID_REPLY,
                                                                            new Class[] {com.evtavel.collab.impl.ContainerImpl.class,
                                                                                         FetchProfile.class},
                                                                            "OP_REPLY");

    /**
     * Reply All Operation
     */
    public static final ItemOperation  OP_REPLY_ALL     = new ItemOperation(MailMessageImpl.OPID_REPLY_ALL,
                                                                            new Class[] {com.evtavel.collab.impl.ContainerImpl.class,
                                                                                         FetchProfile.class},
                                                                            "OP_REPLY_ALL");

    /**
     * Forward Operation
     */
    public static final ItemOperation  OP_FORWARD       = new ItemOperation(MailMessageImpl.OPID_FORWARD,
                                                                            new Class[] {com.evtavel.collab.impl.ContainerImpl.class,
                                                                                         FetchProfile.class},
                                                                            "OP_FORWARD");

    /**
     * Add Embedded Attachment Operation
     */
    public static final ItemOperation  OP_ADD_EMBEDDED_ATTACHMENT= new ItemOperation(MailMessageImpl.OPID_ADD_EMBEDDED_ATTACHMENT,
                                                                            new Class[] {String.class},
                                                                            "OP_ADD_EMBEDDED_ATTACHMENT");
    
    /**
     * Send and Copy Operation 
     */
    public static final ItemOperation  OP_SEND_AND_COPY = new ItemOperation(MailMessageImpl.OPID_SEND_AND_COPY,
                                                                            new Class[] {IContainer.class},
                                                                            "OP_SEND_AND_COPY");
    
    /**
     * Send AND DELETE Operation
     */

    public static final ItemOperation  OP_SEND_AND_DELETE = new ItemOperation(MailMessageImpl.OPID_SEND_AND_DELETE,
	                                                                          new Class[] {Boolean.class},
	                                                                          "OP_SEND_AND_DELETE");
    
    
	public MailMessageImpl(ItemImpl item) throws CollaborationException
	{
		super(item);
        // Both constructors must call init after super. Otherwise m_recipientSupport stays null
        // and every recipient method fails.
        init();
	}

    public MailMessageImpl(Context providerContext, 
                           RootContainerImpl rootContainer, ItemClass itemClass) throws CollaborationException
    {
        super(providerContext, rootContainer, itemClass);
        init();
    }

    private void init() throws CollaborationException {
        // Recipient support is bound to this message and creates recipients of
        // IMailRecipient.CLASS.
        m_recipientSupport = new MailRecipientSupport(this, IMailRecipient.CLASS);
    }

    /**
	 * Adds a recipient to this message.
	 * 
	 * @param sAddress
	 *            the name/email address of the recipient to be added
	 * @throws CollaborationException
	 */
    public void addRecipient(String sAddress) throws CollaborationException
    {
        m_recipientSupport.addRecipient(sAddress);
    }

    public IRecipient[] getRecipients() throws CollaborationException
    {
        return(m_recipientSupport.getRecipients());
    }

    public void removeRecipient(String sAddress) throws CollaborationException
    {
        m_recipientSupport.removeRecipient(sAddress);
    }
    
    /**
     * @param recipient
     * @throws CollaborationException
     */
    public void removeRecipient(IMailRecipient recipient) throws CollaborationException {
        // Removal matches on both the recipient's address and its type.
        m_recipientSupport.removeRecipient(recipient.getAddress(), recipient.getType());
    }
    
    /**
     * @param sAddress
     * @param recipientType
     * @throws CollaborationException
     */
    public void removeRecipient(String sAddress, RecipientType recipientType) throws CollaborationException {
        m_recipientSupport.removeRecipient(sAddress, recipientType);
    }

    public void setRecipients(String[] saAddresses) throws CollaborationException
    {
        m_recipientSupport.setRecipients(saAddresses);
    }

    /**
     * Add an embedded attachment to this message.
     * 
     * @param sID
     * @param sName
     * @param iSize
     * @return the attachment added, or null if none was created
     * @throws CollaborationException 
     */
    public IEmbeddedAttachment addEmbeddedAttachment(String sID, String sName, int iSize) throws CollaborationException 
    {
	    // Only the ID is sent to the operation. Name and size are set on the returned attachment
	    // afterwards.
	    IEmbeddedAttachment value = (IEmbeddedAttachment) m_context.getStub().executeOperation(this, MailMessageImpl.OP_ADD_EMBEDDED_ATTACHMENT, new Object[] {sID});
	    
	    // A null result is returned as is, with no properties set.
	    if (value == null) return value;	
	    value.setProperty(IAttachment.NAME, sName);
	    value.setProperty(IAttachment.SIZE, iSize);
	    
        return value;
    }

    /**
     * Adds a recipient to this message.
     * 
     * @param type
     *            the recipient type (ie. TO, CC, BCC)
     * @param sAddress
     *            the name/email address of the recipient to be added
     * @param sName
     *            the display name of the recipient
     * @return the recipient added
     * @throws CollaborationException
     */
    public IMailRecipient addRecipient(RecipientType type, String sAddress, String sName) throws CollaborationException
    {
        // The cast assumes the recipient support returns a MailRecipientImpl. Type and name are
        // written after the recipient is added.
        MailRecipientImpl recip = (MailRecipientImpl)m_recipientSupport.addRecipient(sAddress); 
        recip.setPropertyInternal(IMailRecipient.TYPE, type, false);
        recip.setPropertyInternal(IMailRecipient.NAME, sName, false);
        if ((null!=sAddress)&&(sAddress.indexOf('@')>-1))
            recip.setPropertyInternal(IMailRecipient.SMTP_ADDRESS, sAddress, false);
        return(recip);
    }

    /**
     * Adds a recipient to this message based on the arguments given.
     * 
     * @param type
     *            the recipient type (ie. TO, CC, BCC)
     * @param sAddress
     *            the name/email address of the recipient to be added
     * @return the recipient added
     * @throws CollaborationException
     */
    public IMailRecipient addRecipient(RecipientType type, String sAddress) throws CollaborationException
    {
        // The display name is left null.
        return(addRecipient(type, sAddress, null)); 
    }

    /**
     * Utility function to return all the To recipients for the message.
     * 
     * @return all the To recipients for the message.
     * @throws CollaborationException
     */
    public IMailRecipient[] getToRecipients() throws CollaborationException
    {
        return(getRecipientsByType(RecipientTypeEnum.TO));
    }

    /**
     * Utility function to return all the CC recipients for the message.
     * 
     * @return all the CC recipients for the message.
     * @throws CollaborationException
     */
    public IMailRecipient[] getCcRecipients() throws CollaborationException
    {
        return(getRecipientsByType(RecipientTypeEnum.CC));
    }

    /**
     * Utility function to return all the BCC recipients for the message.
     * 
     * @return all the BCC recipients for the message.
     * @throws CollaborationException
     */
    public IMailRecipient[] getBccRecipients() throws CollaborationException
    {
        return(getRecipientsByType(RecipientTypeEnum.BCC));
    }

    /**
     * Forward this message.
     * 
     * @param destFolder
     *            the desination folder to save the forwarded message
     * @return the created forwarded message object
     * @throws CollaborationException
     */
    public IMailMessage forward(IContainer destFolder) throws CollaborationException
    {
        // Defaults to FetchProfile.MINIMUM for the returned message.
        return(forward(destFolder, FetchProfile.MINIMUM));
    }
       
    /**
     * Forward this message.
     * 
     * @param destFolder
     *            the desination folder to save the forwarded message
     * @param fp
     *            a FetchProfile denoting what data to retrieve
     * @return the created forwarded message object
     * @throws CollaborationException
     */
    public IMailMessage forward(IContainer destFolder, FetchProfile fp) throws CollaborationException
    {
        // The arguments follow the OP_FORWARD signature order: destination container, then fetch
        // profile.
        return((IMailMessage)m_context.getStub().executeOperation(this, MailMessageImpl.OP_FORWARD, new Object[] {destFolder, fp}));
    }

    /**
     * Reply to this message

     * @param destFolder the desination folder to save the reply message
     * @param replyToAll true if reply to all, false if to sender
     * @return the created reply message object
     * @throws CollaborationException
     */
    public IMailMessage reply(IContainer destFolder, boolean replyToAll) throws CollaborationException
    {
        return(reply(destFolder, FetchProfile.MINIMUM, replyToAll));
    }
    
    /**
     * Reply to this message
     * 
     * @param destFolder
     *            the desination folder to save the reply message
     * @param fp
     *            a FetchProfile denoting what data to retrieve    
     * @param replyToAll
     *            true if reply to all, false if to sender
     * @return the created reply message object
     * @throws CollaborationException
     */
    public IMailMessage reply(IContainer destFolder, 
                              FetchProfile fp,
                              boolean replyToAll) throws CollaborationException
    {
        // Both reply operations take the same arguments; only the operation differs.
        ItemOperation oper = MailMessageImpl.OP_REPLY;
        if (true==replyToAll)
            oper = MailMessageImpl.OP_REPLY_ALL;
        return((IMailMessage)m_context.getStub().executeOperation(this, oper, new Object[] {destFolder, fp}));
    }

    public void send() throws CollaborationException
    {
        // A plain send uses the operation from MessageImpl with no arguments.
        m_context.getStub().executeOperation(this, MessageImpl.OP_SEND, null);
    }

    /**
     * Utility function to return all the recipient of the specified
     * RecipientType type.
     * 
     * @param type
     *            the recipient type to return for
     * @return the recipient array of recipients for the specified type
     * @throws CollaborationException
     */
    public IMailRecipient[] getRecipientsByType(RecipientType type) throws CollaborationException 
    {
        // Starts as an empty array, so the method never returns null.
        MailRecipientImpl[] results = new MailRecipientImpl[0];
        IRecipient[] recips = getRecipients();
        
        List tmp = new LinkedList();
        if (recips!=null)
        {
            for (int i=0; i<recips.length; i++)
            {
                // Recipients whose type cannot be read, including ones that are not
                // IMailRecipient, count as TO. The catch swallows every exception, so they still
                // match a TO query.
                RecipientType ritmp = RecipientTypeEnum.TO;
                try
                {
                    ritmp = ((IMailRecipient)recips[i]).getType();
                }catch(Exception e){}
                if (ritmp.equals(type))
                    tmp.add(recips[i]);
            }
        }
        if (tmp.size()>0)
        {
            results = new MailRecipientImpl[tmp.size()];
            // toArray fills the presized array. It throws ArrayStoreException if any matching
            // recipient is not a MailRecipientImpl.
            results = (MailRecipientImpl[])tmp.toArray(results);
        }
        return results;
    }
        
    public String getToAddresses() throws CollaborationException
    {
        try
        {
            // A missing DISPLAY_TO property yields null instead of an exception. The other address
            // getters follow the same rule.
            return (String)this.getValueInternalObject(IMailMessage.DISPLAY_TO);
        }
        catch (PropertyMissingException pme)
        {
            return null;
        }
    }

    public String getCcAddresses() throws CollaborationException
    {
        try
        {
            return (String)this.getValueInternalObject(IMailMessage.DISPLAY_CC);
        }
        catch (PropertyMissingException pme)
        {
            return null;
        }        
    }
    
    public String getBccAddresses() throws CollaborationException
    {
        try
        {
            return (String)this.getValueInternalObject(IMailMessage.DISPLAY_BCC);
        }
        catch (PropertyMissingException pme)
        {
            return null;
        }        
    }
    
    public String getFromAddresses() throws CollaborationException
    {
        try
        {
            return (String)this.getValueInternalObject(IMailMessage.DISPLAY_FROM);
        }
        catch (PropertyMissingException pme)
        {
            return null;
        }       
    }
    
    public Sender getSender() throws CollaborationException
    {
        // The sender is cached after the first call. Later changes to the sender properties are
        // not seen by this instance.
        if (null!=m_sender)
            return(m_sender);
        // Unlike the address getters, a missing sender property is not caught here and propagates
        // to the caller.
        String sName = (String)this.getValueInternalObject(IMailMessage.SENDER_NAME);    
        String sAddr = (String)this.getValueInternalObject(IMailMessage.SENDER_ADDRESS); 
        m_sender = new Sender(sName,sAddr);
        return(m_sender);
    }
    
    public void setUnread(boolean unread) throws CollaborationException 
    {
        this.setProperty(IMailMessage.UNREAD, unread);
    }

    public boolean isUnread() throws CollaborationException
    {
        return this.getValueInternalBoolean(IMailMessage.UNREAD);
    }

    public void setSigned(boolean signed) throws CollaborationException
    {
        this.setProperty(IMailMessage.SIGNED, signed);
    }

    public boolean isSigned() throws CollaborationException 
    {
        return this.getValueInternalBoolean(IMailMessage.SIGNED);
    }

    public Date getDateSent() throws CollaborationException
    {
        return (Date)this.getValueInternalObject(IMailMessage.SENT_DATE);
    }

    public void setReadReceiptRequested(boolean readReceiptRequested) throws CollaborationException
    {
        this.setProperty(IMailMessage.READ_RECEIPT_REQUESTED, readReceiptRequested);
    }

    public boolean isReadReceiptRequested() throws CollaborationException
    {
        return this.getValueInternalBoolean(IMailMessage.READ_RECEIPT_REQUESTED);
    }

    public void setEncrypted(boolean encrypted) throws CollaborationException 
    {
        this.setProperty(IMailMessage.ENCRYPTED, encrypted);
    }

    public boolean isEncrypted() throws CollaborationException 
    {
        return this.getValueInternalBoolean(IMailMessage.ENCRYPTED);
    }

    public Date getDateDelivered() throws CollaborationException
    {
        return (Date)this.getValueInternalObject(IMailMessage.DELIVERY_DATE);
    }
    
    public void send(IContainer folder) throws CollaborationException 
    {
        // The copy folder goes in as the single IContainer argument of OP_SEND_AND_COPY.
        m_context.getStub().executeOperation(this, MailMessageImpl.OP_SEND_AND_COPY, new Object[] {folder});
    }
    
    public void send(boolean deleteOrig) throws CollaborationException
    {
        // The flag is boxed because the OP_SEND_AND_DELETE signature declares java.lang.Boolean.
        m_context.getStub().executeOperation(this, MailMessageImpl.OP_SEND_AND_DELETE, new Object[] {true==deleteOrig? Boolean.TRUE: Boolean.FALSE});
    }

}
