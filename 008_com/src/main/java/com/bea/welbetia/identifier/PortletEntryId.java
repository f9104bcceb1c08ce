package com.bea.welbetia.identifier;

import com.bea.netuix.application.identifier.Id;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * The type Portlet entry id.
 */
public class PortletEntryId extends Id {

    private static final long serialVersionUID = 1L;

    /** The constant DELIMITER. */
    public static final String DELIMITER = "?";

    private String handle;

    private String wsdl;

    /** This identifier is not unique, but should be adequately guaranteed by the combination
     * of the handle and the wsdl still being unique.
     */
    public PortletEntryId(String handle, String wsdl) {
        // Every instance passes the same numeric value to Id. Two ids are told apart only by
        // handle and wsdl in equals.
        super(Integer.MIN_VALUE);
        this.handle = handle;
        this.wsdl = wsdl;
    }

    /**
     * Gets handle.
     *
     * @return the handle
     */
    public String getHandle() {
        return handle;
    }

    /**
     * Gets wsdl.
     *
     * @return the wsdl
     */
    public String getWsdl() {
        return wsdl;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bea.netuix.application.identifier.Id#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        boolean returnVal = false;
        if (obj != null && obj instanceof PortletEntryId) {
            PortletEntryId pid = (PortletEntryId) obj;
            // The result is false when the other id's handle or wsdl is null. So an id with a null
            // field is never equal to any id, itself included.
            if ((pid.getHandle() != null) && (pid.getHandle().equals(handle)) && (pid.getWsdl() != null)
                && pid.getWsdl().equals(wsdl)) {
                returnVal = true;
            }
        }
        return returnVal;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bea.netuix.application.identifier.Id#toString()
     */
    public String toString() {
        String id = "";
        try {
            // Each part is encoded before joining, so a "?" inside a part cannot be mistaken for
            // DELIMITER. The whole string is then encoded again. Example: handle "a b" and wsdl
            // "x" give "pe?a+b?x", which becomes "pe%3Fa%2Bb%3Fx".
            String encHandle = URLEncoder.encode(handle, "UTF-8");
            String encWsdl = URLEncoder.encode(wsdl, "UTF-8");
            id = "pe" + DELIMITER + encHandle + DELIMITER + encWsdl;
            id = URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, an empty string is returned.
            PortalWelbeTiaLogger.reportEncodingError(e);
        }
        return id;
    }
}
