/*
 * Defines an email message by joining a groupware item with a messaging message. Each KEYID_
 * constant feeds a Key that names a property, its value type and that id. CLASS registers the mail
 * message item class under IItem.CLASS, with MailMessageImpl as its implementation and four
 * default keys. The methods work with the recipients as IMailRecipient items and with the display
 * strings, flags and dates those keys describe. They also create new messages by reply or forward,
 * each saved in a container the caller passes.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.MailMessageImpl;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * An email message.
 */
public interface IMailMessage extends IGroupwareItem, IMessage {

    /** Server key set */
    int KEYID_DISPLAY_BCC = 50339841;
    /** Server key set */
    int KEYID_DISPLAY_CC = 50339842;
    /** Server key set */
    int KEYID_DISPLAY_FROM = 50339843;
    /** Server key set */
    int KEYID_DISPLAY_TO = 50339844;
    /** Server key set */
    int KEYID_ENCRYPTED = 50339845;
    /** Server key set */
    int KEYID_READ_RECEIPT_REQUESTED = 50339846;
    /** Server key set */
    int KEYID_SENDER_ADDRESS = 50339847;
    /** Server key set */
    int KEYID_SENDER_NAME = 50339848;
    /** Server key set */
    int KEYID_SENT_DATE = 50339849;
    /** Server key set */
    int KEYID_DELIVERY_DATE = 50339850;
    /** Server key set */
    int KEYID_SIGNED = 50339851;
    /** Server key set */
    int KEYID_UNREAD = 50339852;

    /**
     * Each key pairs a name in the groupware:mail_message namespace with the KEYID_ constant
     * above; the ids rise by one in declaration order.
     */
    Key DISPLAY_BCC
            = new Key("groupware:mail_message:display_bcc", Key.VALUE_STRING,
            false, KEYID_DISPLAY_BCC);
    /**
     * The CC line as one display string, kept apart from the IMailRecipient items of type CC.
     * Unlike DISPLAY_TO it is not among CLASS's default keys, so by the CLASS comment a reply or
     * forward does not copy it.
     */
    Key DISPLAY_CC
            = new Key("groupware:mail_message:display_cc", Key.VALUE_STRING,
            false, KEYID_DISPLAY_CC);
    /**
     * The From line as one display string, the form getFromAddresses describes. It is a plain
     * string, so a caller wanting a structured sender goes through getSender instead.
     */
    Key DISPLAY_FROM
            = new Key("groupware:mail_message:display_from", Key.VALUE_STRING,
            false, KEYID_DISPLAY_FROM);
    /**
     * The To line as one display string. It is the only display key in CLASS's defaults, so a
     * reply or forward starts from the original's To line.
     */
    Key DISPLAY_TO
            = new Key("groupware:mail_message:display_to", Key.VALUE_STRING,
            false, KEYID_DISPLAY_TO);
    /**
     * Boolean key for the encrypted flag that isEncrypted and setEncrypted expose. Like every mail
     * key except the two dates, it passes false as the third Key argument.
     */
    Key ENCRYPTED
            = new Key("groupware:mail_message:encrypted", Key.VALUE_BOOLEAN,
            false, KEYID_ENCRYPTED);
    /**
     * Boolean key for the read receipt request. As one of CLASS's default keys, it is carried into
     * a reply or forward along with SUBJECT, BODY and DISPLAY_TO.
     */
    Key READ_RECEIPT_REQUESTED
            = new Key("groupware:mail_message:read_receipt_requested", Key.VALUE_BOOLEAN,
            false, KEYID_READ_RECEIPT_REQUESTED);
    /**
     * The sender's address as a string, stored under its own id apart from SENDER_NAME. getSender
     * returns a Sender object rather than these two strings.
     */
    Key SENDER_ADDRESS
            = new Key("groupware:mail_message:sender_address", Key.VALUE_STRING,
            false, KEYID_SENDER_ADDRESS);
    /**
     * The sender's display name as a string. Neither sender key is a CLASS default, so the default
     * keys never copy the original sender into a reply or forward.
     */
    Key SENDER_NAME
            = new Key("groupware:mail_message:sender_name", Key.VALUE_STRING,
            false, KEYID_SENDER_NAME);
    /**
     * Date key for when the message was sent, read through getDateSent, which has no setter here.
     * It and DELIVERY_DATE pass true as the third Key argument where all other mail keys pass
     * false.
     */
    Key SENT_DATE
            = new Key("groupware:mail_message:sent_date", Key.VALUE_DATE,
            true, KEYID_SENT_DATE);
    /**
     * Date key for when the message was delivered, read through getDateDelivered. As with
     * SENT_DATE, this interface offers no setter for it.
     */
    Key DELIVERY_DATE
            = new Key("groupware:mail_message:delivery_date", Key.VALUE_DATE,
            true, KEYID_DELIVERY_DATE);
    /**
     * Boolean key for the signed flag behind isSigned and setSigned. It is independent of
     * ENCRYPTED, so a message can carry either flag, both or neither.
     */
    Key SIGNED
            = new Key("groupware:mail_message:signed", Key.VALUE_BOOLEAN,
            false, KEYID_SIGNED);
    /**
     * Boolean key for the unread state, so setUnread(false) marks the message read. The unread
     * total of a folder is a separate container key, UNREAD_ITEM_COUNT.
     */
    Key UNREAD
            = new Key("groupware:mail_message:unread", Key.VALUE_BOOLEAN,
            false, KEYID_UNREAD);

    /**
     * The item class of mail messages. Its default keys are what a reply or forward copies from
     * the original (the providers leave out the recipients and display lists themselves).
     */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.mail_message",
            IItem.CLASS,
            new Key[] { SUBJECT, BODY, DISPLAY_TO, READ_RECEIPT_REQUESTED },
            MailMessageImpl.class,
            null);

    /**
     * Add a recipient of the given type.
     * @param sAddress the name/email address of the recipient
     * @param sName the display name of the recipient
     */
    IMailRecipient addRecipient(RecipientType type, String sAddress, String sName)
            throws CollaborationException;

    /**
     * Add a recipient of the given type, without a display name.
     */
    IMailRecipient addRecipient(RecipientType type, String sAddress)
            throws CollaborationException;

    /**
     * Remove the recipient (matching address and type).
     */
    void removeRecipient(IMailRecipient recipient)
            throws CollaborationException;

    /**
     * Remove the recipient of the given address and type.
     */
    void removeRecipient(String sAddress, RecipientType recipientType)
            throws CollaborationException;

    /**
     * Return the recipients of the given type (never null).
     */
    IMailRecipient[] getRecipientsByType(RecipientType type)
            throws CollaborationException;

    /** Return the To recipients. */
    IMailRecipient[] getToRecipients()
            throws CollaborationException;

    /** Return the CC recipients. */
    IMailRecipient[] getCcRecipients()
            throws CollaborationException;

    /** Return the BCC recipients. */
    IMailRecipient[] getBccRecipients()
            throws CollaborationException;

    /** Return the To addresses as displayed, or null. */
    String getToAddresses()
            throws CollaborationException;

    /** Return the CC addresses as displayed, or null. */
    String getCcAddresses()
            throws CollaborationException;

    /** Return the BCC addresses as displayed, or null. */
    String getBccAddresses()
            throws CollaborationException;

    /** Return the From addresses as displayed, or null. */
    String getFromAddresses()
            throws CollaborationException;

    /** Return the sender of the message. */
    Sender getSender()
            throws CollaborationException;

    /**
     * Add an embedded attachment referring to the item of the given ID.
     * @return the attachment added, or null if none was created
     */
    IEmbeddedAttachment addEmbeddedAttachment(String sID, String sName, int iSize)
            throws CollaborationException;

    /**
     * Forward this message; the new message is saved in destFolder.
     */
    IMailMessage forward(IContainer destFolder)
            throws CollaborationException;

    /**
     * Forward this message; the new message is saved in destFolder and filled by fp.
     */
    IMailMessage forward(IContainer destFolder, FetchProfile fp)
            throws CollaborationException;

    /**
     * Reply to this message; the reply is saved in destFolder.
     * @param replyToAll true to reply to all, false to the sender
     */
    IMailMessage reply(IContainer destFolder, boolean replyToAll)
            throws CollaborationException;

    /**
     * Reply to this message; the reply is saved in destFolder and filled by fp.
     * @param replyToAll true to reply to all, false to the sender
     */
    IMailMessage reply(IContainer destFolder, FetchProfile fp, boolean replyToAll)
            throws CollaborationException;

    /**
     * Send the message and keep a copy in the given folder.
     */
    void send(IContainer folder)
            throws CollaborationException;

    /**
     * Send the message.
     * @param deleteOrig delete the message after sending
     */
    void send(boolean deleteOrig)
            throws CollaborationException;

    /** Return whether the message is unread. */
    boolean isUnread()
            throws CollaborationException;

    /** Mark the message read or unread. */
    void setUnread(boolean unread)
            throws CollaborationException;

    /** Return whether the message is signed. */
    boolean isSigned()
            throws CollaborationException;

    /** Mark the message signed. */
    void setSigned(boolean signed)
            throws CollaborationException;

    /** Return whether the message is encrypted. */
    boolean isEncrypted()
            throws CollaborationException;

    /** Mark the message encrypted. */
    void setEncrypted(boolean encrypted)
            throws CollaborationException;

    /** Return whether a read receipt is requested. */
    boolean isReadReceiptRequested()
            throws CollaborationException;

    /** Request a read receipt or not. */
    void setReadReceiptRequested(boolean readReceiptRequested)
            throws CollaborationException;

    /** Return the date the message was sent. */
    Date getDateSent()
            throws CollaborationException;

    /** Return the date the message was delivered. */
    Date getDateDelivered()
            throws CollaborationException;
}
