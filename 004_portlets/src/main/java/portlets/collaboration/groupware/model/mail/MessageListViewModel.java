package portlets.collaboration.groupware.model.mail;

import com.evtavel.collab.groupware.IMailMessage;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.FolderNavigation;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.mail.MailFilter;
import portlets.collaboration.groupware.mail.MailStatus;
import portlets.collaboration.groupware.pref.MailPreferences;

/**
 * The backing bean for the mail view
 */
public class MessageListViewModel extends MailViewModel implements Serializable
{
    /**
     * Unique serialization id
     */
    static final long serialVersionUID = 1L;

    /**
     * Whether a search is currently performed
     */
    private boolean m_isSearch = false;

    /**
     * Whether a advanced search is currently performed
     */
    private boolean m_isAdvancedSearch = false;

    /**
     * Whether a mail filter is used
     */
    private boolean m_isFilter = false;

    /**
     * Whether the current folder is the drafts folder.
     */
    private boolean m_isDrafts = false;

    /**
     * Whether the current folder contains sentitems.
     */
    private boolean m_isSent = false;

    /**
     * The filter that is selected.
     */
    private MailFilter m_selectedFilter;

    /**
     * All filters available.
     */
    private MailFilter[] m_filters;

    /**
     * The terms on which to match are contained in this array.
     */
    private String[] m_searchTerms;

    /**
     * The selected column reprents the field to sort by.
     */
    private String m_sSelectedColumn;

    /**
     * The sort order which was selected currently.
     */
    private int m_iSelectedSortOrder;

    /**
     * This is only set and read through its accessors; nothing in this class derives it from the
     * selected sort order.
     */
    private int m_iNextSortOrder;

    /**
     * The title for the from column.
     */
    private String m_sFromTitle;

    /**
     * The title for the to column.
     */
    private String m_sToTitle;

    /**
     * The subtitle for the mail view.
     */
    private String m_sSubTitle;

    /**
     * The information for the whole mailbox.
     */
    private MailStatus m_mailStatus;

    /**
     * This variable contains the folder navigation of the mailbox in the
     * hierarchy used for navigating to the parent if there is one.
     */
    private FolderNavigation m_folderNavigation = null;

    /**
     * Creates a new {@link MessageListViewModel} with the arguments provided.
     * 
     * @param capabilites
     *          the provider capabilities
     * @param groupwarePrefs
     *          the groupware preferences
     * @param mailPrefs
     *          the mail specific user preferences
     * @param accounts
     *          the use accounts
     */
    public MessageListViewModel( ProviderCapabilities capabilites,
        GeneralPreferences groupwarePrefs, MailPreferences mailPrefs,
        Accounts accounts )
    {
        // All search, filter and sort state starts unset. The flags are false, the arrays and
        // strings are null, and the sort orders are 0.
        super( capabilites, groupwarePrefs, mailPrefs, accounts );
    }

    /**
     * Returns the currently selected filter.
     * 
     * @return the currently selected filter
     */
    public MailFilter getSelectedFilter()
    {
        // Returns null until setSelectedFilter is called; the setter itself refuses null.
        return m_selectedFilter;
    }

    /**
     * Sets the new selected filter.
     * 
     * @param newSelectedFilter
     *          the currently selected mail filter
     */
    public void setSelectedFilter( MailFilter newSelectedFilter )
    {
        if( newSelectedFilter == null )
            throw new IllegalArgumentException( "Begins string must not be null!" );

        m_selectedFilter = newSelectedFilter;
    }

    /**
     * Returns the filters for the current folder
     * 
     * @return the filters
     */
    public MailFilter[] getFilters()
    {
        return m_filters;
    }

    /**
     * Sets the filters for the current folder.
     * 
     * @param newFilters
     *          the new filters
     */
    public void setFilters( MailFilter[] newFilters )
    {
        // An empty array is rejected as well as null, so once set the filter list always holds at
        // least one entry. Before the first call the getter returns null.
        if( (newFilters == null) || (newFilters.length <= 0) )
            throw new IllegalArgumentException(
                "Mail filter string must not be null!" );

        m_filters = newFilters;
    }

    /**
     * Tells whether the simple search is currently used
     * 
     * @return true if the simple search is used otherwise false
     */
    public boolean getIsSearch()
    {
        // The search, advanced search and filter flags are independent. Nothing here keeps them
        // mutually exclusive or clears one when another is set.
        return m_isSearch;
    }

    /**
     * Sets whether the simple search is used currently.
     * 
     * @param bIsSearch
     *          true if the simple search is used; otherwise false
     */
    public void setIsSearch( boolean bIsSearch )
    {
        m_isSearch = bIsSearch;
    }

    /**
     * Tells whether the advanced search is currently used
     * 
     * @return true if the advanced search is used; otherwise false
     */
    public boolean getIsAdvancedSearch()
    {
        return m_isAdvancedSearch;
    }

    /**
     * Sets whether the advanced is currently used.
     * 
     * @param bIsAdvancedSearch
     *          true if the advanced search is used; otherwise false
     */
    public void setIsAdvancedSearch( boolean bIsAdvancedSearch )
    {
        m_isAdvancedSearch = bIsAdvancedSearch;
    }

    /**
     * Tells whether a mail filter is currently used.
     * 
     * @return true if a mail filter is currently used; otherwise false
     */
    public boolean getIsFilter()
    {
        return m_isFilter;
    }

    /**
     * Sets the flag to indicate that the current folder is the draft folder
     * 
     * @param isDraft
     *          true if the current folder is the draft folder
     */
    public void setIsDrafts( boolean isDraft )
    {
        m_isDrafts = isDraft;
    }

    /**
     * Tells whether the drafts-folder is currently used.
     * 
     * @return true if the drafts folder is used; otherwise false
     */
    public boolean getIsDrafts()
    {
        return m_isDrafts;
    }

    /**
     * Sets the flag to indicate that the current folder is the sent folder
     * 
     * @param isSent
     *          true if the current folder is the sent folder
     */
    public void setIsSent( boolean isSent )
    {
        // The drafts and sent flags are set by the caller and are not checked against each other.
        m_isSent = isSent;
    }

    /**
     * Tells whether the sent-folder is currently displayed.
     * 
     * @return true if the sent folder is displayed; otherwise false
     */
    public boolean getIsSent()
    {
        return m_isSent;
    }

    /**
     * Sets whether a mail filter is used.
     * 
     * @param bIsFilter
     *          true if a mail filter is used; otherwise false
     */
    public void setIsFilter( boolean bIsFilter )
    {
        m_isFilter = bIsFilter;
    }

    /**
     * Returns the currently used search terms.
     * 
     * @return the currently used search terms
     */
    public String[] getSearchTerms()
    {
        return m_searchTerms;
    }

    /**
     * Sets the new search terms currently used.
     * 
     * @param newSearchTerms
     *          the new search terms
     */
    public void setSearchTerms( String[] newSearchTerms )
    {
        // As with the filters, both null and an empty array are rejected. The getter still returns
        // null until this is first called.
        if( (newSearchTerms == null) || (newSearchTerms.length <= 0) )
            throw new IllegalArgumentException( "Begins string must not be null!" );

        m_searchTerms = newSearchTerms;
    }

    /**
     * Returns the column that is currently used to sort the list.
     * 
     * @return the column that is currently used to sort the list
     */
    public String getSelectedColumn()
    {
        return m_sSelectedColumn;
    }

    /**
     * Sets the new selected column for sorting.
     * 
     * @param sNewSelectedColumn
     *          the selected column that is currently used
     */
    public void setSelectedColumn( String sNewSelectedColumn )
    {
        // No null check here; passing null clears the selected column.
        m_sSelectedColumn = sNewSelectedColumn;
    }

    /**
     * Returns the order in which the columns ware sorted previously.
     * 
     * @return the last sort order
     */
    public int getSelectedSortOrder()
    {
        // An int field defaults to 0, which equals getAscSortValue(), so a new model reports
        // ascending order.
        return m_iSelectedSortOrder;
    }

    /**
     * Sets the order in which the columns ware sorted previously.
     * 
     * @param iNewSelectedSortOrder
     *          the last sort order
     */
    public void setSelectedSortOrder( int iNewSelectedSortOrder )
    {
        m_iSelectedSortOrder = iNewSelectedSortOrder;
    }

    /**
     * Returns the title for the from column.
     * 
     * @return the title for the from column
     */
    public String getFromTitle()
    {
        return m_sFromTitle;
    }

    /**
     * Set the title which is used for the from column.
     * 
     * @param sNewFromTitle
     *          the title to set for the from column
     */
    public void setFromTitle( String sNewFromTitle )
    {
        m_sFromTitle = sNewFromTitle;
    }

    /**
     * Returns the title for the to column.
     * 
     * @return the title for the to column
     */
    public String getToTitle()
    {
        return m_sToTitle;
    }

    /**
     * Set the title which is used for the to column.
     * 
     * @param sNewToTitle
     *          the title to set for the to column
     */
    public void setToTitle( String sNewToTitle )
    {
        m_sToTitle = sNewToTitle;
    }

    /**
     * Returns the sub title for the mail view.
     * 
     * @return the sub title for the mail view.
     */
    public String getSubTitle()
    {
        return m_sSubTitle;
    }

    /**
     * Sets the new sub title for the mail view.
     * 
     * @param sNewSubTitle
     *          the new sub title for the mail view.
     */
    public void setSubTitle( String sNewSubTitle )
    {
        m_sSubTitle = sNewSubTitle;
    }

    /**
     * Returns the property name which is used to identfy the from field of a
     * mail.
     * 
     * @return the property name for the from field of a mail
     */
    public String getFromProperty()
    {
        // The column keys come from the IMailMessage property constants, so the view sorts and
        // labels by the same IDs the library uses.
        return IMailMessage.DISPLAY_FROM.getID();
    }

    /**
     * Returns the property name which is used to identfy the to field of a mail.
     * 
     * @return the property name for the to field of a mail
     */
    public String getToProperty()
    {
        return IMailMessage.DISPLAY_TO.getID();
    }

    /**
     * Returns the property name which is used to identfy the size field of a
     * mail.
     * 
     * @return the property name for the size field of a mail
     */
    public String getSizeProperty()
    {
        return IMailMessage.SIZE.getID();
    }

    /**
     * Returns the property name which is used to identfy the subject field of a
     * mail.
     * 
     * @return the property name for the subject field of a mail
     */
    public String getSubjectProperty()
    {
        return IMailMessage.SUBJECT.getID();
    }

    /**
     * Returns the property name which is used to identfy the delivery date field
     * of a mail.
     * 
     * @return the property name for the delivery date field of a mail
     */
    public String getDateProperty()
    {
        return IMailMessage.DELIVERY_DATE.getID();
    }

    /**
     * Returns the descending sort value.
     * 
     * @return the descending sort value
     */
    public int getDescSortValue()
    {
        // These fixed codes are what the selected and next sort orders are compared against: 1
        // means descending and 0 means ascending.
        return 1;
    }

    /**
     * Returns the ascending sort value.
     * 
     * @return the ascending sorting
     */
    public int getAscSortValue()
    {
        return 0;
    }

    /**
     * Returns the information for the whole mailbox
     * 
     * @return the information for the whole mailbox
     */
    public MailStatus getMailStatus()
    {
        return m_mailStatus;
    }

    /**
     * Sets the information for the whole mailbox used at the folder list
     * 
     * @param sNewMailStatus
     *          the information for the whole mailbox
     */
    public void setMailStatus( MailStatus sNewMailStatus )
    {
        // No null check; the mail status may be cleared by passing null.
        m_mailStatus = sNewMailStatus;
    }

    /**
     * Returns the next column sort order.
     * 
     * @return the next column sort order
     */
    public int getNextSortOrder()
    {
        return m_iNextSortOrder;
    }

    /**
     * Sets the next column sort order.
     * 
     * @param iNextSortOrder
     *          the next column sort order
     */
    public void setNextSortOrder( int iNextSortOrder )
    {
        m_iNextSortOrder = iNextSortOrder;
    }

    /**
     * Returns the folder navigation which is used to navigate to the gateways
     * parent folder
     * 
     * @return the folder navigation
     */
    @Override
    public FolderNavigation getFolderNavigation()
    {
        // This value lives in this class's own field, separate from the private one in MailModel.
        // Both accessors are overridden together so reads and writes use the same field. It is
        // null until first set.
        return m_folderNavigation;
    }

    /**
     * Sets the folder navigation which is used to navigate to the gateways parent
     * folder.
     * 
     * @param newFolderNavigation
     *          the folder navigation to set
     */
    @Override
    public void setFolderNavigation( FolderNavigation newFolderNavigation )
    {
        // Null is refused here as well, so once set the navigation cannot be reset to null.
        if( newFolderNavigation == null )
            throw new IllegalArgumentException(
                "'folder navigation' may not be null" );
        m_folderNavigation = newFolderNavigation;
    }
}
