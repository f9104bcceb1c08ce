/*
 * Wraps JavaMail's InternetAddress so callers parse and format RFC 822 addresses without touching
 * the JavaMail types. Parse failures in the one-argument constructor are converted into
 * CollaborationException with a resource-bundle message. The three-argument constructor builds the
 * address from parts, and its charset error propagates unchanged. The accessors delegate to the
 * wrapped JavaMail object.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.impl.CollabResourceBundle;

import java.io.UnsupportedEncodingException;

import javax.mail.internet.AddressException;

/**
 * An RFC 822 address ("Name &lt;user@host&gt;"), parsed and formatted by JavaMail's
 * <code>javax.mail.internet.InternetAddress</code>; parse failures are reported as
 * <code>CollaborationException</code>s.
 */
public class InternetAddress
{
    private javax.mail.internet.InternetAddress m_address;

    /**
     * Parses an address.
     *
     * @param sAddress the address, e.g. <code>"Jane Doe &lt;jane@example.com&gt;"</code>
     * @throws CollaborationException if the address cannot be parsed
     */
    public InternetAddress(String sAddress) throws CollaborationException
    {
        try
        {
            // JavaMail parses the whole string, splitting the personal name from the user@host
            // part.
            m_address = new javax.mail.internet.InternetAddress(sAddress);
        }
        catch (AddressException ae)
        {
            // The failing text is passed as the message argument, so the report shows which
            // address was rejected.
            throw new CollaborationException(ae, Context.getBuiltin(),
                CollabResourceBundle.INTERNETADDRESS_PARSE_EXCEPTION, sAddress);
        }
    }

    /**
     * Builds an address from its parts; the personal name is encoded in the given charset.
     */
    public InternetAddress(String sAddress, String sPersonal, String sCharset)
        throws UnsupportedEncodingException
    {
        // An unknown charset raises UnsupportedEncodingException directly instead of a
        // CollaborationException.
        m_address = new javax.mail.internet.InternetAddress(sAddress, sPersonal, sCharset);
    }

    /** Returns the address part (user@host). */
    public String getAddress()
    {
        return m_address.getAddress();
    }

    /** Returns the personal name, decoded, or null. */
    public String getPersonal()
    {
        return m_address.getPersonal();
    }

    /** Returns the address in RFC 822 form with the personal name not encoded. */
    public String toUnicodeString()
    {
        // Unlike toString, the personal name stays in readable form, for display rather than for
        // mail headers.
        return m_address.toUnicodeString();
    }

    /** Returns the address in RFC 822 form with the personal name encoded. */
    public String toString()
    {
        return m_address.toString();
    }
}
