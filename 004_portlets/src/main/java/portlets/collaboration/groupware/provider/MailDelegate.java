/*
 * Static helpers that turn collaboration-library mail objects into the portlet's MailMessage,
 * ReadReport, MailStatus, recipient and map forms. convertMessage runs the shared
 * convertGroupwareItem first, then copies mail-specific fields, picks between the HTML and
 * plain-text body, and builds a body for read receipts. The key arrays define which properties
 * callers request for a full message, a message list row or a contact list. Other helpers append a
 * signature from mail preferences, map a retrieval status to resource keys and an image, parse a
 * separated recipient string, join recipient addresses, and test whether a form's folder matches a
 * given ID.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.beacm.ICmMailRetrievalStatus;
import com.evtavel.collab.groupware.IContact;
import com.evtavel.collab.groupware.IContactList;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.util.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.mail.MailMessage;
import portlets.collaboration.groupware.mail.MailStatus;
import portlets.collaboration.groupware.mail.ReadReport;
import portlets.collaboration.groupware.mail.RecipientInfo;
import portlets.collaboration.groupware.mail.content.advancedSearchView.advancedSearchViewController;
import portlets.collaboration.groupware.mail.content.messageListView.messageListViewController;
import portlets.collaboration.groupware.pref.MailPreferences;

public class MailDelegate extends GroupwareDelegate {
    
    /**
     * Keys for a full message view. The array includes both body keys, every display address list,
     * the save-in-sent flag and ATTACHMENTS, so convertMessage fills the bodies, content type and
     * attachment array when given these keys.
     */
    public static final Key[] DEFAULT_MESSAGE_KEYS = {IItem.ID,
                                                      IItem.PARENT_ID,
                                                      IMailMessage.BODY,
                                                      IMailMessage.BODY_HTML,
                                                      IMailMessage.SUBJECT,
                                                      IMailMessage.DELIVERY_DATE,
                                                      IMailMessage.SIZE,
                                                      IMailMessage.DISPLAY_FROM,
                                                      IMailMessage.DISPLAY_TO,
                                                      IMailMessage.DISPLAY_CC,
                                                      IMailMessage.DISPLAY_BCC,
                                                      IMailMessage.RECIPIENTS,
                                                      IMailMessage.IMPORTANCE,
                                                      IMailMessage.UNREAD,
                                                      IMailMessage.READ_RECEIPT_REQUESTED,
                                                      IMailMessage.SENDER_NAME,
                                                      IMailMessage.SENDER_ADDRESS,
                                                      IMailMessage.SENT_DATE,
                                                      IGroupwareItem.DATE_CREATED,
                                                      IAttachmentSupport.HAS_ATTACHMENT,
                                                      MailProvider.MAIL_SAVE_IN_SENT_KEY,
                                                      IAttachmentSupport.ATTACHMENTS};

    /**
     * Lighter keys for list rows. The array has no body keys and no attachment array, only
     * HAS_ATTACHMENT, so convertMessage sets neither body nor content type with this set.
     */
    public static final Key[] DEFAULT_MESSAGE_LIST_KEYS = 
        {IItem.ID,
         IItem.PARENT_ID,
         IGroupwareItem.DATE_CREATED,
         IMailMessage.SUBJECT,
         IMailMessage.DELIVERY_DATE,
         IMailMessage.SIZE,
         IMailMessage.DISPLAY_FROM,
         IMailMessage.DISPLAY_TO,
         IMailMessage.IMPORTANCE,
         IMailMessage.UNREAD,
         MailProvider.MAIL_SAVE_IN_SENT_KEY,
         IAttachmentSupport.HAS_ATTACHMENT
        };
    
    /**
     * Keys for contact lookups. Display name and SMTP address are the two fields
     * convertContactsToMap reads.
     */
    public static final Key[] DEFAULT_CONTACT_LIST_KEYS = 
        {IItem.ID, IItem.PARENT_ID, IContact.DISPLAY_NAME, 
         IContact.SMTP_ADDRESS};

    
    /**
     * Fills the given form in place and returns it. Most fields are copied only when the message
     * holds their key, but the two body fields follow the keys argument instead, like the
     * attachment rule in convertGroupwareItem.
     */
    public static MailMessage convertMessage(IMailMessage message,
                                             MailMessage messageForm,
                                             HttpServletRequest request,
                                             Key[] keys,
                                             Locale locale)
                                             throws CollaborationException
    {
        MailMessage portletMessage = messageForm;
        portletMessage.setID(message.getID());
        
        convertGroupwareItem(portletMessage,
                             message,
                             request,
                             keys,
                             locale);
        
        // An unreadable UNREAD flag is logged at developer-info level and leaves the form's flag
        // unchanged, so the conversion still continues.
        try
        {
            if (message.containsKey(IMailMessage.UNREAD))
                portletMessage.setIsUnread(message.isUnread());
        } catch (PropertyMissingException pme) {
            Log.getLogger().log(pme,
                                PortletLogPrototype.DEV_INFO,
                                new Object[]{"MailDelegate",
                                             "convertMessage()"});
        }
        
        // The subject reaches the form twice: through setSubject in convertGroupwareItem and here
        // through setEscapedSubject.
        if (message.containsKey(IGroupwareItem.SUBJECT))
            portletMessage.setEscapedSubject(message.getSubject());
        
        if (message.containsKey(IGroupwareItem.DATE_CREATED))
            portletMessage.setDateCreated(message.getDateCreated());
        
        if (message.containsKey(IMailMessage.DISPLAY_TO))
            portletMessage.setDisplayTo(message.getToAddresses());
        
        if (message.containsKey(IMailMessage.DISPLAY_CC))
            portletMessage.setDisplayCc(message.getCcAddresses());
        
        if (message.containsKey(IMailMessage.DISPLAY_BCC))
            portletMessage.setDisplayBcc(message.getBccAddresses());
        
        if (message.containsKey(IMailMessage.DISPLAY_FROM))
            portletMessage.setDisplayFrom(message.getFromAddresses());
        
        if (message.containsKey(IMailMessage.DELIVERY_DATE))
            portletMessage.setDateDelivered(message.getDateDelivered());
        
        // The sent date is stored as a locale-formatted string from convertDateToString. The
        // created and delivered dates are passed on as returned.
        if (message.containsKey(IMailMessage.SENT_DATE))
            portletMessage.setDateSent(convertDateToString(message.getDateSent(),
                                                           locale,
                                                           true));
        
        // Body choice: the HTML body is taken first and the plain text cleared, then BODY sets the
        // plain text and switches the type to plain only when the HTML body is blank. With both
        // keys and non-blank HTML, the form holds both bodies with the HTML type. With only BODY,
        // the type becomes plain unless the form already held HTML.
        if (containsKey(keys,IMailMessage.BODY_HTML))
        {
            portletMessage.setBodyHtml(message.getBodyHtml());
            portletMessage.setBodyText(null);
            portletMessage.setContentType(PortletItem.getContentTypeHTML());
        }
        
        if (containsKey(keys,IMailMessage.BODY))
        {
            portletMessage.setBodyText(message.getBody());
            
            if (StringUtility.isBlank(portletMessage.getBodyHtml()))
            {
                portletMessage.setBodyHtml(null);
                portletMessage.setContentType(PortletItem.getContentTypePLAIN());
            }
        }
        
        if (message.containsKey(IMailMessage.READ_RECEIPT_REQUESTED))
            portletMessage.setIsReadReceiptRequested(message.isReadReceiptRequested());
        
        // Save-in-sent is a custom property. A missing value, or a value whose underlying object
        // is null, counts as false.
        if (message.containsKey(MailProvider.MAIL_SAVE_IN_SENT_KEY))
        {
            IValue ivSaveInSent = message.getProperty(MailProvider.MAIL_SAVE_IN_SENT_KEY);
            
            if (ivSaveInSent != null && ivSaveInSent.getObject() != null)
                portletMessage.setIsSaveSent(ivSaveInSent.getBoolean());
            else
                portletMessage.setIsSaveSent(false);
        }
        
        // build the body text of a read receipt
        if (portletMessage.isReadReceipt())
        {
            // The receipt text is made of five localized labels with the To addresses, the
            // subject, the sent date as returned by the message, and the read date. The cast
            // expects any form reporting isReadReceipt to be a ReadReport, which the four-argument
            // overload creates for IReadReport messages.
            StringBuffer sbBody = new StringBuffer();
            
            ResourceKey key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_REPORT_YOUR_MESSAGE;
            String sReportYour = PortletResourceBundle.i().getString(locale,key.getKey());
            
            key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_REPORT_TO;
            String sReportTo = PortletResourceBundle.i().getString(locale,key.getKey());
            
            key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_REPORT_SUBJECT;
            String sReportSubject = PortletResourceBundle.i().getString(locale,key.getKey());
            
            key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_REPORT_SENT;
            String sReportSent = PortletResourceBundle.i().getString(locale,key.getKey());
            
            key = PortletResourceBundle.MAILPROVIDER_GET_MESSAGE_REPORT_WAS_READ_ON;
            String sWasReadOn = PortletResourceBundle.i().getString(locale,key.getKey());
            
            sbBody.append(sReportYour);
            sbBody.append("\n\n");
            sbBody.append(sReportTo);
            sbBody.append(message.getToAddresses());
            sbBody.append("\n");
            sbBody.append(sReportSubject);
            sbBody.append(message.getSubject());
            sbBody.append("\n");
            sbBody.append(sReportSent);
            sbBody.append(message.getDateSent());
            sbBody.append("\n\n");
            sbBody.append(sWasReadOn);
            sbBody.append(" ");
            sbBody.append(((ReadReport)portletMessage).getDateRead());
        
            // This replaces any plain body set from BODY above. The HTML body and content type are
            // left as they were.
            portletMessage.setBodyText(sbBody.toString());
        }
        
        return portletMessage;
    }
    
    
    /**
     * Appends the signature right after the body with no separator, so body "Hi" and signature "--
     * A" give "Hi-- A". Only the body that matches the form's content type is changed. The form is
     * returned unchanged when there are no preferences, no signature, the add flag is off, or the
     * content type is blank.
     */
    public static MailMessage addSignature(MailMessage messageForm,
    									   MailPreferences mailPrefs)
    									   throws CollaborationException
    {
        MailMessage portletMessage = messageForm;
        
        String sMsgBodyPlain = portletMessage.getBodyText();
        String sMsgBodyHtml  = portletMessage.getBodyHtml();
        String sContentType  = portletMessage.getContentType();
        
        if (mailPrefs != null)
        {
            MailPreferences.Signature signature = mailPrefs.getSignature();
        
            if (signature != null)
            {
            	boolean bAddToMsg = signature.getAddToMessage();
            
            	if (bAddToMsg)
            	{
                
            		if (!StringUtility.isBlank(sContentType) && 
            			sContentType.equals(MailMessage.getContentTypePLAIN()))
            		{    
            			String sSignaturePlain = signature.getText();
            			
            			// A blank body leaves the signature on its own. When both the body and the
            			// signature are blank, the body is not touched.
            			if (!StringUtility.isBlank(sMsgBodyPlain))
                            sSignaturePlain = sMsgBodyPlain + sSignaturePlain;
            			
            			if (!StringUtility.isBlank(sSignaturePlain))
                        {
            				portletMessage.setBodyText(sSignaturePlain);
                        }
            		}	
                
            		if (!StringUtility.isBlank(sContentType) && 
            			sContentType.equals(MailMessage.getContentTypeHTML()))
            		{    
            			String sSignatureHtml = signature.getTextHtml();
                        
            			if (!StringUtility.isBlank(sMsgBodyHtml))
                            sSignatureHtml = sMsgBodyHtml + sSignatureHtml;
            			
            			if (!StringUtility.isBlank(sSignatureHtml))
                        {
            				portletMessage.setBodyHtml(sSignatureHtml);
                        }
            		}	
            	} // if (bAddToMsg)
            } // if (signature != null)
        } // if (mailPrefs != null)
        
        return portletMessage;
    }
    
    
    /**
     * Maps the retrieval status to two resource keys and an image name. The defaults are the
     * unknown texts with the red image. A failure swaps in the error texts but keeps the red
     * image. Not-running uses the error title with its own message. Success switches to the ok
     * texts and the green image. Any other status, or a null status, keeps the defaults.
     */
    public static MailStatus convertMailStatus(ICmMailRetrievalStatus mailRetrievalStatus)
        throws CollaborationException
    {
        MailStatus mailStatus = null;
        String sTitle = "mail.message_list_view.text.message_status_unknown_title";
        String sMessage = "mail.message_list_view.text.message_status_unknown_message";
        String sImage = "risk_red.gif";
        
        if (mailRetrievalStatus != null)
        {
            int iStatus = mailRetrievalStatus.getStatus();
            
            // status 1: retrieval error
            if (iStatus == ICmMailRetrievalStatus.STATUS_FAIL)
            {
                sTitle = "mail.message_list_view.text.message_status_error_title";
                sMessage = "mail.message_list_view.text.message_status_error_message";
            }
            
            // status 2: retrieval not running, status 0: ok
            if (iStatus == ICmMailRetrievalStatus.STATUS_NOT_RUNNING)
            {
                sTitle = "mail.message_list_view.text.message_status_error_title";
                sMessage = "mail.message_list_view.text.message_status_not_running_message";
            }
            else if (iStatus == ICmMailRetrievalStatus.STATUS_SUCCESS)
            {
                sTitle = "mail.message_list_view.text.message_status_ok_title";
                sMessage = "mail.message_list_view.text.message_status_ok_message";
                sImage = "risk_green.gif";
            }
        }
        
        mailStatus = new MailStatus(sTitle,sMessage,sImage);
        
        return mailStatus;
    }
    
    /**
     * Picks ReadReport for IReadReport messages, so that the read-receipt branch of the other
     * overload finds the type its cast needs. All other messages get a plain MailMessage.
     */
    public static MailMessage convertMessage(IMailMessage message,
                                             HttpServletRequest request,
                                             Key[] keys,
                                             Locale locale)
                                             throws CollaborationException
    {
        MailMessage portletMessage;
        
        if (message instanceof IReadReport)
            portletMessage = new ReadReport(message.getID());
        else
            portletMessage = new MailMessage(message.getID());
        
        portletMessage = convertMessage(message,portletMessage,request,keys,locale);
        
        return portletMessage;
    }
    
    /**
     * Converts the messages in array order, with one new form per message. A
     * CollaborationException from any single message stops the whole list.
     */
    public static List convertMessages(IMailMessage[] messages,
                                       HttpServletRequest request,
                                       Key[] keys,
                                       Locale locale)
                                       throws CollaborationException
    {
        if (null == messages)
        {
            return new ArrayList(); // return an empty list if the messages array is null
        }
        
        int iLength = messages.length;
        List portletMessages = new ArrayList();
        
        for (int i=0; i<iLength; i++)
        {
            portletMessages.add(convertMessage(messages[i],request,keys,locale));
        }
        
        return portletMessages;
    }
    
    /**
     * Builds a map from SMTP address to display name. When two contacts share an address, the
     * later one in the array wins.
     */
    public static Map convertContactsToMap(IContactList contacts)
                                       throws CollaborationException
    {
        if (null == contacts)
        {
            return new HashMap(); // return an empty Map if the list is null
        }
        
        IContact[] contactArray = contacts.getContacts();
        
        int iLength = contactArray.length;
        Map contactsMap = new HashMap();
        
        for (int i=0; i<iLength; i++)
        {
            contactsMap.put(contactArray[i].getSmtpAddress(),
                            contactArray[i].getDisplayName());
        }
        
        return contactsMap;
    }
    
    /**
     * Returns true only when the form is one of the two BeginForm types and its target or selected
     * folder ID equals the passed ID, which must not be blank. Any other object, including null,
     * gives false.
     */
    public static boolean isSelectedFolder(Object form, String sPassedFolderId)
        throws PortletException, CollaborationException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[]{"MailDelegate", "isSelectedFolder()"});
        
        String sSelectedFolder = null;
        
        if (form instanceof advancedSearchViewController.BeginForm)
        {
            advancedSearchViewController.BeginForm bf = 
                (advancedSearchViewController.BeginForm)form;
            sSelectedFolder = bf.getTargetFolderID();
            if (!StringUtility.isBlank(sPassedFolderId) &&
                !StringUtility.isBlank(sSelectedFolder) &&
                sPassedFolderId.equals(sSelectedFolder))
            {
                return true;
            }
        }
        
        if (form instanceof messageListViewController.BeginForm)
        {
            messageListViewController.BeginForm bf = 
                (messageListViewController.BeginForm)form;
            sSelectedFolder = bf.getSelectedFolderID();
            if (!StringUtility.isBlank(sPassedFolderId) &&
                !StringUtility.isBlank(sSelectedFolder) &&
                sPassedFolderId.equals(sSelectedFolder))
            {
                return true;
            } 
        }
        
        return false;
    }

    /**
     * Treats the given separator and ';' alike, since each becomes ';' before splitting. Tokens
     * are then trimmed and empty ones dropped. For example, with ',' the input " a1, b2;; " gives
     * two RecipientInfo entries, both of the given type. Null or whitespace-only input gives an
     * empty list.
     */
    public static ArrayList<RecipientInfo> parseRecipients(String sRecipients,
                                                           char cEmailSeparator,
                                                           RecipientType recipientType)
    {
        ArrayList<RecipientInfo> listRecipients = new ArrayList<RecipientInfo>();

        if (sRecipients != null && sRecipients.trim().length() >= 1) // make sure string is NOT empty
        {
            sRecipients = sRecipients.trim().replace(cEmailSeparator, ';');
            
            StringTokenizer st = new StringTokenizer(sRecipients,";");
            while(st.hasMoreTokens())
            {
                String sTempToken = st.nextToken().trim();
                
                if (sTempToken != null && sTempToken.length() > 0)
                {
                    // Each accepted token is logged at developer-debug level before it is wrapped.
                    Log.getLogger().log(PortletLogPrototype.DEV_DEBUG,
                                        "==================== adding recipient: " + sTempToken);
                    RecipientInfo recip = new RecipientInfo(sTempToken);
                    recip.setRecipientType(recipientType);
                    listRecipients.add(recip);
                }
            }

            return listRecipients;
        }
        else
        {
            return listRecipients;
        }
    }
    
    
    /**
     * Joins the recipients' SMTP addresses with ';'. Null recipients and recipients without an
     * address are skipped. An empty array gives an empty string.
     */
    public static String buildDisplayLine(IMailRecipient[] recipients)
        throws CollaborationException
    {
        if (recipients.length <= 0)
        {
            return "";
        }
        
        StringBuffer sbBuffer = new StringBuffer();
        
        for (int i=0; i<recipients.length; i++)
        {
            if (null != recipients[i] &&
                null != recipients[i].getSmtpAddress())
            {
                if (i != 0)
                {
                    sbBuffer.append(";");
                }
                sbBuffer.append(recipients[i].getSmtpAddress());
            }
        }
        
        return sbBuffer.toString();
    }

    
}
    
// EOF
