/*
 * Holds the To, CC and BCC address arrays for a mail message, each null until set; MailManager's
 * listing prints only the lists that are non-null and non-empty.
 */
package com.bea.p13n.mail;

/**
 * A MailRecipients object encapsulates all fields used to compile a list
 * of recipients for a MailMessage.
 *
 * @see MailMessage
 */

public class MailRecipients implements java.io.Serializable {

    /**
     * These fields have package access, so classes in this package can read or replace them
     * without the accessors.
     */
    String[] toAddresses = null;
    String[] ccAddresses = null;
    String[] bccAddresses = null;

    public String[] getToAddresses() {
	return toAddresses;
    }
    public void setToAddresses(String[] addresses) {
	toAddresses = addresses;
    }
    public void setToAddress(String address) {
	// Replaces any earlier To list with a one-element array rather than appending; the CC and BCC
	// single-address setters work the same way.
	toAddresses = new String[1];
	toAddresses[0] = address;
    }

    public String[] getCcAddresses() {
	return ccAddresses;
    }
	public void setCcAddresses(String[] addresses) {
		ccAddresses = addresses;
	}
	public void setCcAddress(String address) {
		ccAddresses = new String[1];
		ccAddresses[0] = address;
	}

	public String[] getBccAddresses() {
		return bccAddresses;
	}
	public void setBccAddresses(String[] addresses) {
		bccAddresses = addresses;
	}
	public void setBccAddress(String address) {
		bccAddresses = new String[1];
		bccAddresses[0] = address;
	}
}
