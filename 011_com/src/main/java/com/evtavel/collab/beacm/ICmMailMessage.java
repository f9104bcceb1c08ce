package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmMailMessageImpl;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Interface for email messages.
 * <BR>
 * <B>Session capability:</B> CM Accounts<BR>
 * <B>Extends:</B>{@link IMailMessage}, {@link IAttachmentSupport}<BR>
 * <B>Contained by:</B>{@link ICmMailContainer}, {@link ICmMailDefaultContainer}<BR>
 * <B>Contains:</B>{@link ICmAttachment}
 */
public interface ICmMailMessage extends IMailMessage, IAttachmentSupport
{
   /**
    * {@link Key} for {@link #MESSAGE_ID}
    */
   public static final int KEYID_MESSAGE_ID = 184573953;
   /**
    * {@link Key} for {@link #MIME_BODY}
    */
   public static final int KEYID_MIME_BODY = KEYID_MESSAGE_ID + 1;
   /**
    * {@link Key} for {@link #HEADERS}
    */
   public static final int KEYID_HEADERS = KEYID_MIME_BODY + 1;
   /**
    * {@link Key} for {@link #RECIPIENTS}
    */
   public static final int KEYID_RECIPIENTS = KEYID_HEADERS + 1;
   /**
    * {@link Key} for {@link #MESSAGE_SIZE}
    */
   public static final int KEYID_MESSAGE_SIZE = KEYID_RECIPIENTS + 1;
   
   /**
    * Message ID. Text Key holding the identifier of the message.
    */
   public static final Key MESSAGE_ID = new Key ("beacm:mail:message:message_id", 
                                                 Key.VALUE_STRING, 
                                                 true,
                                                 KEYID_MESSAGE_ID);
   /**
    * Message MIME body. Text Key for holding the MIME form of the body of the message.
    */
   public static final Key MIME_BODY = new Key ("beacm:mail:message:mime_body", 
                                                Key.VALUE_STRING, 
                                                true,
                                                KEYID_MIME_BODY);
   /**
    * Message Headers. Text Key for holding the headers part of the MIME body.
    */
   public static final Key HEADERS = new Key ("beacm:mail:message:headers", 
                                              Key.VALUE_STRING, 
                                              true,
                                              KEYID_HEADERS);
   /**
    * Message Recipients. Text Key holding a list of recipients.
    */
   public static final Key RECIPIENTS =
      new Key ("beacm:mail:message:recipients", Key.VALUE_ARRAY | Key.VALUE_SERIALIZABLE, true, KEYID_RECIPIENTS);
   /**
    * Message Size. The size, in bytes, of the message.
    */
   public static final Key MESSAGE_SIZE =
      new Key ("beacm:mail:message:message_size", Key.VALUE_INTEGER, true, KEYID_MESSAGE_SIZE);

   /**
    * Internal Content Manager item class.
    */
   public static final ItemClass CLASS =
      ItemClassFactory.createItemClass ("groupware.mail.message",
                                        IMailMessage.CLASS,
                                        new Key[]
                                        {
                                           IMailMessage.DISPLAY_BCC,
                                           IMailMessage.DISPLAY_CC,
                                           IMailMessage.DISPLAY_FROM,
                                           IMailMessage.UNREAD,
                                           IMailMessage.SIZE,
                                           SENDER_ADDRESS,
                                           SENDER_NAME,
                                           IMailMessage.BODY_HTML,
                                           MIME_BODY,
                                           HEADERS,
                                           MESSAGE_ID,
                                           MESSAGE_SIZE,
                                           RECIPIENTS,
                                           ICmItem.ATTACHMENT_COUNT,
                                        },
                                        CmMailMessageImpl.class,
                                        null);

   /**
    * Returns the MIME encoded body of the email message.
    * @return MIME encoded body 
    * @exception CollaborationException on error
    */
   String getMimeBody()
      throws CollaborationException;

   /**
    * Returns the MIME header as an unstructured text.
    * @return MIME header
    * @exception CollaborationException on error
    */
   String getHeaders()
   throws CollaborationException;

}
