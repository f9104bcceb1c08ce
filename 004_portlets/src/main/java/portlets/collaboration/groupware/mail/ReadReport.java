/*
 * A mail message that also records the date it was read; its constructor changes the item type
 * from mail to return receipt.
 */
package portlets.collaboration.groupware.mail;

import java.util.Date;

import portlets.collaboration.common.ItemType;

public class ReadReport extends MailMessage {

    // the date of reading
    protected Date m_dateRead;

    public ReadReport() {
        this( null );
    }

    public ReadReport( String id ) {
        super( id );
        // This runs after the MailMessage constructor has set ItemType.MAIL, so it replaces that
        // type.
        setItemType( ItemType.RETURN_RECEIPT );
    }

    public void setDateRead( Date dateRead ) {
        this.m_dateRead = dateRead;
    }

    public Date getDateRead() {
        return m_dateRead;
    }
}
