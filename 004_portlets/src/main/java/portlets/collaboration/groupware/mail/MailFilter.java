package portlets.collaboration.groupware.mail;

import portlets.collaboration.groupware.GroupwareItem;

/**
 * Class used to allow a user to filter items within a folder.
 */
public class MailFilter extends GroupwareItem {

    /** preset ALL Filter */
    public static final MailFilter ALL = new MailFilter(
            "0", "mail.message_list_view.link.filter_all"); //$NON-NLS-1$ //$NON-NLS-2$

    /** preset UNREAD Filter */
    public static final MailFilter UNREAD = new MailFilter(
            "1", "mail.message_list_view.link.filter_unread"); //$NON-NLS-1$ //$NON-NLS-2$

    /** preset HIGH PRIORITY Filter */
    public static final MailFilter HIGH_PRIORITY = new MailFilter(
            "2", "mail.message_list_view.link.filter_high_priority"); //$NON-NLS-1$ //$NON-NLS-2$


    /** the internal String representation used to identify the filter */
    protected String m_sValue;

    /** the text key of the text representation used to identify the filter */
    protected String m_sMessageKey;

    /** 
     * constructor
     */
    public MailFilter() {
        // Leaves the GroupwareItem ID null, so filters are told apart by value and message key,
        // not by ID.
        this(null);
    }

    /** 
     * constructor
     */
    public MailFilter(String sID) {
        super(sID);
    }

    /** 
     * constructor
     */
    public MailFilter(String sValue, String sMessageKey) {
        // The presets ALL, UNREAD and HIGH_PRIORITY come through here with a null ID. Their values
        // "0", "1" and "2" are what distinguish them.
        this(null);
        setValue(sValue);
        // The message key is a text key to be looked up for display, not the displayed text
        // itself.
        setMessageKey(sMessageKey);
    }

    /** 
     * helper to fill in the internal representation of the filter
     */
    public void setValue(String sValue) {
        m_sValue = sValue;
    }

    /** 
     * helper to get the internal representation of the filter
     */
    public String getValue() {
        return m_sValue;
    }

    /** 
     * helper to fill in the internal text representation used to
     * identify the filter
     */
    public void setMessageKey(String sMessageKey) {
        m_sMessageKey = sMessageKey;
    }

    /** 
     * helper to get the internal text representation used to 
     * identify the filter
     */
    public String getMessageKey() {
        return m_sMessageKey;
    }

}
