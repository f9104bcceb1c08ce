// Stand-in for the portal framework XML binding com.bea.netuix.application.communities.meta.XmlLockableExpirationType.
package com.bea.netuix.application.communities.meta;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.w3c.dom.Element;

/**
 * When communities made from the template expire: an XML dateTime (the element's text), possibly
 * locked.
 */
public class XmlLockableExpirationType extends LockableElement {

    XmlLockableExpirationType(Element element) {
        super(element);
    }

    /** The expiry, or null when the element is empty. */
    public Calendar getDateTime() {
        String text = text();
        if (text.length() == 0) {
            return null;
        }
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(text).toGregorianCalendar();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
