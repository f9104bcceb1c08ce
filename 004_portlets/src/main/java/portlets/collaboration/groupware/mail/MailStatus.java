package portlets.collaboration.groupware.mail;

import portlets.collaboration.groupware.GroupwareItem;

/**
 * a mail store's status
 */
public class MailStatus extends GroupwareItem {

    /**
     * These fields default to empty strings only for the one- and no-argument constructors. The
     * three-argument constructor stores whatever it is given, including null.
     */
    protected String m_sTitle = ""; //$NON-NLS-1$
    protected String m_sImage = ""; //$NON-NLS-1$

    protected String m_sMessage = ""; //$NON-NLS-1$

    /** 
     * constructor
     */
    public MailStatus() {
        this( null );
    }

    /** 
     * constructor
     */
    public MailStatus( String id ) {
        super( id );
    }

    /** 
     * constructor
     */
    public MailStatus( String sTitle, String sMessage, String sImage ) {
        // Uses a null ID, so a status is identified by its title, message and image rather than by
        // an item ID.
        this( null );
        setTitle( sTitle );
        setMessage( sMessage );
        setImage( sImage );
    }

    /**
     * helper to obtain the title of that status
     */
    public String getTitle() {
        return m_sTitle;
    }

    /**
     * helper to fill in the title of that status
     */
    public void setTitle( String sTitle ) {
        m_sTitle = sTitle;
    }

    /**
     * helper to obtain the image of that status
     */
    public String getImage() {
        return m_sImage;
    }

    /**
     * helper to fill in the image of that status
     */
    public void setImage( String sImage ) {
        m_sImage = sImage;
    }

    /**
     * helper to obtain the message of that status
     */
    public String getMessage() {
        return m_sMessage;
    }

    /**
     * helper to fill in the message of that status
     */
    public void setMessage( String sMessage ) {
        m_sMessage = sMessage;
    }
}
