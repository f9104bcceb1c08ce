package portlets.collaboration.groupware.model.mail;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * Contains any mail relevant data.
 * 
 */
public class MailModel extends AbstractModel implements Serializable
{
    /**
     * Fixed version id; changing it makes instances serialized earlier fail to deserialize into
     * this class.
     */
    static final long serialVersionUID = 1L;

    // Contains mail specific user preferences
    private MailPreferences m_mailPrefs;

    /**
     * When we are creating a new email Message we need to pick this separator
     * character up when wanting to separate names of the recipients.
     */
    public static char RECIPIENT_NAME_SEPARATOR = ';';

    /**
     * If this flag is true, the list of folders has been modified and will
     * have to be re-fetched.
     */
    private boolean m_bRefechNeeded = true;

    /**
     * This variable contains the folder navigation of the optional parent folder
     * for gateways that support hierarchical folders
     */
    private FolderNavigation m_folderNavigation = null;

    // List of files that are attached with this item
    public AttachmentInfo[] m_attachmentInfoArray;

    // Indicates if we should show or hide attachment tab
    private boolean m_bShowAttachmentTab;

    /**
     * This variable represents whether this page is used for editing or replying
     */
    public boolean m_bEditPage;

    /**
     * Creates a new {@link MailModel} with the provided provider capabilities.
     * 
     * @param capabilities
     *          the provider capabilities
     * @param groupwarePrefs
     *          the general groupware preferences
     * @param mailPrefs
     *          the mail specific preferences
     * @param accounts
     *          the user accounts
     */
    public MailModel( ProviderCapabilities capabilities,
        GeneralPreferences groupwarePrefs,
        MailPreferences mailPrefs, Accounts accounts )
    {
        // The base class keeps capabilities, general preferences and accounts. Only the mail
        // preferences are held here, and they are stored as passed, without a null check.
        super( capabilities, groupwarePrefs, accounts );
        m_mailPrefs = mailPrefs;
    }

    /**
     * @return The mail specific user preferences.
     */
    public MailPreferences getMailPreferences()
    {
        return m_mailPrefs;
    }

    /**
     * Concatenates a string array into one string. Separates the single strings
     * with a ';'
     * 
     * @param strings
     *          String array to convert
     * @return Concatenated String
     */
    public static String getConcatenatedString( String[] strings )
    {
        // A null array and an empty array both give an empty string rather than null, so callers
        // can output the result directly.
        if( strings == null )
            return "";

        int iLength = strings.length;
        if( iLength == 0 )
            return "";

        // Example: {"a", "b", "c"} becomes "a;b;c", and a single element gets no separator. The
        // separator is the literal ';' written below; it is not read from
        // RECIPIENT_NAME_SEPARATOR. A null element is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < iLength; i++ )
        {
            sb.append( strings[i] );
            if( i != (iLength - 1) ) // only separate if neccessary
                sb.append( ";" );
        }

        return sb.toString();
    }

    /**
     * This method sets the "Edit" flag which indicates whether this page is used
     * for editing or replying to message
     * 
     * @param bEditPage
     *          set to true if we are editing the message else false
     */
    public void setEditPage( boolean bEditPage )
    {
        m_bEditPage = bEditPage;
    }

    /**
     * Returns whether this jsp is used by "Edit" or "Reply" action.
     * 
     * @return true if the page is used by "Edit" option otherwise false
     */
    public boolean isEditPage()
    {
        return m_bEditPage;
    }

    /**
     * Getter method for the recipient name separator.
     * 
     * @return the recipient name separator
     */
    public char getRecipientNameSeparator()
    {
        return RECIPIENT_NAME_SEPARATOR;
    }

    /**
     * Returns whether we need to refetch the folders ( i.e. the folder list was
     * modified by adding, editing or removing one
     * 
     * @return true if we need to refetch the folders; otherwise false
     */
    public boolean isRefechNeeded()
    {
        // The flag starts as true, so the first call reports that the folder list must be fetched.
        return m_bRefechNeeded;
    }

    /**
     * Sets the flag that indicates whether we have to refetch the folders
     * (because the list of folders has changed.)
     * 
     * @param refechNeeded
     *          new value for the refetch flag
     */
    public void setRefechNeeded( boolean refechNeeded )
    {
        m_bRefechNeeded = refechNeeded;
    }

    /**
     * Returns the array of attachments for the mail item.
     * 
     * @return the array of attachments for the mail item
     */
    public AttachmentInfo[] getAttachmentInfoArray()
    {
        return m_attachmentInfoArray;
    }

    /**
     * Sets the array of attachments for the mail item.
     * 
     * @param attachmentInfoArray
     *          the array of attachments for the mail item
     */
    public void setAttachmentInfoArray( AttachmentInfo[] attachmentInfoArray )
    {
        // Stores the caller's array reference, so later changes to that array show through the
        // getter.
        m_attachmentInfoArray = attachmentInfoArray;
    }

    /**
     * Returns true if the attachment tab page is to be shown, otherwise false.
     * 
     * @return true if the attachment tab page is to be shown, otherwise false
     */
    public boolean isShowAttachmentTab()
    {
        return m_bShowAttachmentTab;
    }

    /**
     * Sets the flag to show / hide the attachment tab page.
     * 
     * @param bShowAttachmentTab
     *          true to show the attachment tab page, false to hide
     */
    public void setShowAttachmentTab( boolean bShowAttachmentTab )
    {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }

    /**
     * Returns the folder navigation.
     * 
     * @return the folder navigation
     */
    public FolderNavigation getFolderNavigation()
    {
        // Returns null until setFolderNavigation is first called. The setter rejects null, so once
        // a value is set it cannot be cleared again.
        return m_folderNavigation;
    }

    /**
     * Sets the folder navigation.
     * 
     * @param newFolderNavigation
     *          the new folder navigation
     */
    public void setFolderNavigation( FolderNavigation newFolderNavigation )
    {
        if( newFolderNavigation == null )
            throw new IllegalArgumentException(
                "'folder navigation' may not be null" );
        m_folderNavigation = newFolderNavigation;
    }
}
