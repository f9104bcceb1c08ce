package portlets.collaboration.groupware.mail;

import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.Sender;
import com.evtavel.collab.util.StringUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.ItemType;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.GroupwareItem;
import portlets.collaboration.groupware.model.mail.MailModel;
import portlets.collaboration.groupware.provider.MailDelegate;

/**
 * A mail item. The constructors make it a leaf of type MAIL that holds no items or subcontainers.
 */
public class MailMessage extends GroupwareItem {

    // encryption and signature presence information
    protected boolean m_bUnread;
    protected boolean m_bSigned;
    protected boolean m_bReadReceiptRequested;
    protected boolean m_bSaveSent;
    protected boolean m_bEncrypted;

    protected String m_sEscapedSubject;
    protected String m_sDisplayTo;
    protected String m_sDisplayCc;
    protected String m_sDisplayBcc;
    protected String m_sDisplayFrom;

    protected ArrayList m_toMailRecipients;
    protected ArrayList m_ccMailRecipients;
    protected ArrayList m_bccMailRecipients;

    // used by compose or reply (from a form)
    protected String m_sSendTo;
    protected String m_sSendCc;
    protected String m_sSendBcc;

    protected String m_sDateSent;
    protected Date m_dateDelivered;
    protected String m_sSenderName;
    protected String m_sSenderAddress;
    protected String m_sSenderDisplayAddress;
    /**
     * The actions start as empty strings, so reading one before it is set never yields null.
     */
    protected String m_sMessageAction = ""; //$NON-NLS-1$
    protected String m_sMessageAction2 = ""; //$NON-NLS-1$
    protected Map m_messageActionOptions;
    protected Map m_importanceOptions;

    protected boolean m_bShowAttachmentTab;

    /**
     * Transient, so the uploaded file is not serialized with the message and is null after
     * deserialization.
     */
    protected transient FormFile m_file;
    protected String m_sInstanceLabel;

    /** 
     * constructor
     */
    public MailMessage() {
        this( null );
    }

    /** 
     * constructor
     */
    public MailMessage( String id ) {
        super( id );

        setHoldsItems( false );
        setHoldsSubcontainers( false );
        // Subclasses such as ReadReport replace this type after this constructor returns.
        setItemType(ItemType.MAIL);
    }

    public void setInstanceLabel( String sInstanceLabel ) {
        m_sInstanceLabel = sInstanceLabel;
    }

    public String getInstanceLabel() {
        return m_sInstanceLabel;
    }


    /**
     * helper to fill in the presence of that flag
     */
    public void setShowAttachmentTab( boolean bShowAttachmentTab ) {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }

    /**
     * helper to get the presence of that flag
     */
    public boolean isShowAttachmentTab() {
        return m_bShowAttachmentTab;
    }

    /** 
     * helper to fill in the presence of that flag
     */
    public void setIsUnread( boolean bUnread ) {
        m_bUnread = bUnread;
    }

    /** 
     * helper to fill in the presence of that flag
     */
    public void setIsEncrypted( boolean bEncrypted ) {
        m_bEncrypted = bEncrypted;
    }

    /** 
     * helper to fill in the presence of that flag
     */
    public void setIsSigned( boolean bSigned ) {
        m_bSigned = bSigned;
    }

    /** 
     * helper to fill in the presence of that flag
     */
    public void setIsReadReceiptRequested( boolean bReadReceiptRequested ) {
        m_bReadReceiptRequested = bReadReceiptRequested;
    }

    /** 
     * helper to fill in the presence of that flag
     */
    public void setIsSaveSent( boolean bSaveSent ) {
        m_bSaveSent = bSaveSent;
    }

    /** 
     * helper to fill in the subject of that message
     */
    public void setEscapedSubject( String sEscapedSubject ) {
        // The escaped subject comes from the current subject, so set the subject before calling
        // this. A blank subject leaves the previous escaped value unchanged, which is null if none
        // was ever set.
        String sTempSubject = getSubject();

        if ( !StringUtility.isBlank( sTempSubject ) ) {
            m_sEscapedSubject = StringUtility.htmlEscape( sTempSubject );
        }
    }

    /** 
     * helper to fill in the display To field of that message.
     */
    public void setDisplayTo( String sDisplayTo ) {
        m_sDisplayTo = validateString( sDisplayTo );
    }

    /** 
     * helper to fill in the Cc field of that message.
     */
    public void setDisplayCc( String sDisplayCc ) {
        m_sDisplayCc = validateString( sDisplayCc );
    }

    /** 
     * helper to fill in the Bcc field of that message.
     */
    public void setDisplayBcc( String sDisplayBcc ) {
        m_sDisplayBcc = validateString( sDisplayBcc );
    }

    /** 
     * helper to fill in the display From field of that message.
     */
    public void setDisplayFrom( String sDisplayFrom ) {
        m_sDisplayFrom = validateString( sDisplayFrom );
    }

    /**
     * helper to fill in the date sent of that message
     */
    public void setDateSent( String sDateSent ) {
        m_sDateSent = validateString( sDateSent );
    }

    /**
     * helper to fill in the date delivered of that message
     */
    public void setDateDelivered( Date dateDelivered ) {
        m_dateDelivered = dateDelivered;
    }

    /**
     * helper to fill in the name of the sender
     */
    public void setSender( Sender sender ) {
        // The sender must not be null, because all three of its fields are read here.
        m_sSenderAddress = validateString( sender.getAddress() );
        m_sSenderDisplayAddress = validateString( sender.getDisplayAddress() );
        m_sSenderName = validateString( sender.getName() );
    }

    /**
     * helper to obtain the presence of that flag
     */
    public boolean getIsEncrypted() {
        return m_bEncrypted;
    }

    /**
     * helper to obtain the presence of that flag
     */
    public boolean getIsReadReceiptRequested() {
        return m_bReadReceiptRequested;
    }

    /**
     * helper to obtain the presence of that flag
     */
    public boolean getIsSaveSent() {
        return m_bSaveSent;
    }

    /**
     * helper to obtain the presence of that flag
     */
    public boolean getIsSigned() {
        return m_bSigned;
    }

    /**
     * helper to obtain the presence of that flag
     */
    public boolean getIsUnread() {
        return m_bUnread;
    }

    /**
     * helper to obtain the date delivered of that message
     */
    public Date getDateDelivered() {
        return m_dateDelivered;
    }

    /**
     * helper to obtain the date sent of that message
     */
    public String getDateSent() {
        return m_sDateSent;
    }

    /**
     * helper to obtain display Bcc of that recipient list
     */
    public String getDisplayBcc() {
        return m_sDisplayBcc;
    }

    /**
     * helper to obtain display CC of that recipient list
     */
    public String getDisplayCc() {
        return m_sDisplayCc;
    }

    /**
     * helper to obtain display From of that recipient list
     */
    public String getDisplayFrom() {
        return m_sDisplayFrom;
    }

    /**
     * helper to obtain the subject of that message properly escaped for display
     */
    public String getEscapedSubject() {
        return m_sEscapedSubject;
    }

    /**
     * helper to obtain display To of that recipient list
     */
    public String getDisplayTo() {
        return m_sDisplayTo;
    }

    public String getSenderAddress() {
        return m_sSenderAddress;
    }

    public String getSenderDisplayAddress() {
        return m_sSenderDisplayAddress;
    }

    public String getSenderName() {
        return m_sSenderName;
    }

    /**
     * helper to return the body of that message to be displayed.
     */
    @Override
    public String getBodyForDisplay() {
        // getContentType() must not return null, since equals is called on it.
        if ( getContentType().equals( getContentTypeHTML() ) ) {
            String sBodyHtml = getBodyHtml();

            // An HTML message with a blank HTML body falls back to its plain text rendered as
            // HTML.
            if ( StringUtility.isBlank( sBodyHtml ) ) {
                sBodyHtml = getBodyTextAsHtml();
            }

            return sBodyHtml;
        }
        else {
            return getBodyTextAsHtml();
        }
    }

    @Override
    public String getBodyTextEscaped() {
        String sBodyText = null;

        String sContentType = getContentType();

        if ( getContentTypeHTML().equals( sContentType ) )
            sBodyText = getBodyHtml();
        else
            sBodyText = getBodyText();

        // A null body yields an empty string rather than null.
        if ( sBodyText == null ) {
            return ""; //$NON-NLS-1$
        }

        try {

            StringWriter writer = new StringWriter();

            BufferedReader reader = new BufferedReader( new StringReader( sBodyText ) );

            String sLine = null;
            // readLine strips line terminators, so a newline is written back after each line.
            while ( null != ( sLine = reader.readLine() ) ) {

                // re-escape entities so they are shown literally instead of being rendered as html
                sLine = StringUtility.substituteAll( sLine, "&lt;", "&amp;lt;" ); //$NON-NLS-1$ //$NON-NLS-2$
                // For example, "&lt;b&gt;" becomes "&amp;lt;b&amp;gt;", so the entity text itself
                // is shown instead of a tag. This must run before the br substitutions below,
                // because they match the re-escaped form.
                sLine = StringUtility.substituteAll( sLine, "&gt;", "&amp;gt;" ); //$NON-NLS-1$ //$NON-NLS-2$

                if ( getContentTypeHTML().equals( sContentType ) ) {
                    // An escaped break such as "&lt;br&gt;" has become "&amp;lt;br&amp;gt;" above,
                    // and here it turns back into a real "<br>" tag.
                    sLine = StringUtility.substituteAll( sLine, "&amp;lt;br&amp;gt;", "<br>" ); //$NON-NLS-1$ //$NON-NLS-2$
                }
                else {
                    // In plain text, both the re-escaped break and a literal "<br>" become newline
                    // characters.
                    sLine = StringUtility.substituteAll( sLine, "&amp;lt;br&amp;gt;", "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
                    sLine = StringUtility.substituteAll( sLine, "<br>", "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
                }
                writer.write( sLine );
                writer.write( "\n" ); //$NON-NLS-1$
            }

            reader.close();
            sBodyText = writer.toString();
        }
        catch (IOException io) {
            Log.getLogger().log(io, PortletLogPrototype.PORTLET_ITEM_GET_BODY_TEXT_AS_HTML_LOG);
        }


        return sBodyText;
    }



    public void setMessageActionOptions( Map messageActionOptions ) {
        this.m_messageActionOptions = messageActionOptions;
    }

    public Map getMessageActionOptions() {
        return m_messageActionOptions;
    }

    /**
     * helper to fill in the action on that message.
     */
    public void setMessageAction( String sMessageAction ) {
        m_sMessageAction = sMessageAction;
    }

    /**
     * helper to obtain action on that message.
     */
    public String getMessageAction() {
        return m_sMessageAction;
    }

    /**
     * helper to fill in the action on that message.
     */
    public void setMessageAction2( String sMessageAction2 ) {
        m_sMessageAction2 = sMessageAction2;
    }

    /**
     * helper to obtain action on that message.
     */
    public String getMessageAction2() {
        return m_sMessageAction2;
    }


    public void setImportanceOptions( Map importanceOptions ) {
        this.m_importanceOptions = importanceOptions;
    }

    public Map getImportanceOptions() {
        return m_importanceOptions;
    }

    /** 
     * helper to return the list of BCC recipients
     */
    public ArrayList getBccMailRecipients() {
        return m_bccMailRecipients;
    }

    /** 
     * helper to fill in the list of BCC recipients
     */
    public void setBccMailRecipients( ArrayList bccMailRecipients ) {
        this.m_bccMailRecipients = bccMailRecipients;
    }

    /** 
     * helper to return the list of CC recipients
     */
    public ArrayList getCcMailRecipients() {
        return m_ccMailRecipients;
    }

    /** 
     * helper to fill in the list of CC recipients
     */
    public void setCcMailRecipients( ArrayList ccMailRecipients ) {
        this.m_ccMailRecipients = ccMailRecipients;
    }

    /** 
     * helper to return the list of TO recipients
     */
    public ArrayList getToMailRecipients() {
        return m_toMailRecipients;
    }

    /** 
     * helper to fill in the list of TO recipients
     */
    public void setToMailRecipients( ArrayList toMailRecipients ) {
        this.m_toMailRecipients = toMailRecipients;
    }


    /** 
     * checks if all available recipient lists (Display and resolved) are empty
     */
    public boolean isRecipientsEmpty() {
        // True only when the display strings and the resolved lists are both empty. Recipients in
        // either form make this false.
        if ( ( isDisplayRecipientsEmpty() )
                && ( isResolvedRecipientsEmpty() ) ) {
            return true;
        }

        return false;
    }

    /** 
     * checks if all resolved recipient lists are empty
     */
    public boolean isResolvedRecipientsEmpty() {
        // A null list counts as empty. Any single recipient in To, Cc or Bcc is enough to return
        // false.
        if ( ( ( getToMailRecipients() != null )
                && ( getToMailRecipients().size() >= 1 ) )
                || ( ( getCcMailRecipients() != null )
                && ( getCcMailRecipients().size() >= 1 ) )
                || ( ( getBccMailRecipients() != null )
                && ( getBccMailRecipients().size() >= 1 ) ) ) {
            return false;
        }

        return true;
    }

    /** 
     * checks if all display recipient lists are empty
     */
    public boolean isDisplayRecipientsEmpty() {
        // The display strings are parsed again on every call. A null parse result counts as empty.
        ArrayList parsedTo = MailDelegate.parseRecipients( getDisplayTo(),
                MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.TO );

        ArrayList parsedCc = MailDelegate.parseRecipients( getDisplayCc(),
                MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.CC );

        ArrayList parsedBcc = MailDelegate.parseRecipients( getDisplayBcc(),
                MailModel.RECIPIENT_NAME_SEPARATOR, RecipientTypeEnum.BCC );

        if ( ( ( parsedTo != null ) && ( parsedTo.size() >= 1 ) )
                || ( ( parsedCc != null ) && ( parsedCc.size() >= 1 ) )
                || ( ( parsedBcc != null ) && ( parsedBcc.size() >= 1 ) ) ) {
            return false;
        }

        return true;
    }


    // used by compose or reply (from a form)

    /**
     * helper to obtain the BCC of the message that needs to be sent
     */
    public String getSendBcc() {
        return m_sSendBcc;
    }

    /** 
     * helper to fill in the BCC of the message that needs to be sent
     */
    public void setSendBcc( String sendBcc ) {
        m_sSendBcc = sendBcc;
    }

    /**
     * helper to obtain the CC of the message that needs to be sent
     */
    public String getSendCc() {
        return m_sSendCc;
    }

    /** 
     * helper to fill in the CC of the message that needs to be sent
     */
    public void setSendCc( String sendCc ) {
        m_sSendCc = sendCc;
    }

    /**
     * helper to obtain the To of the message that needs to be sent
     */
    public String getSendTo() {
        return m_sSendTo;
    }

    /** 
     * helper to fill in the To of the message that needs to be sent
     */
    public void setSendTo( String sendTo ) {
        m_sSendTo = sendTo;
    }

    /** 
     * helper to fill in the uploaded file of that message
     */
    public void setFile( FormFile file ) {
        m_file = file;
    }

    /** 
     * helper to get the uploaded file of that message
     */
    public FormFile getFile() {
        return m_file;
    }

    public boolean isReadReceipt() {
        // Compares the raw numeric value of the item type, so this depends on the value ItemType
        // assigns rather than on a constant name.
        return 2 == m_itemType.getValue();
    }
}
