package com.bea.p13n.entitlements.resource;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Entitlement Resource Definition related exception.
 * 
 */
public class EntitlementResourceException extends ApplicationException {
    /** Exception message key.
	 */
    public static final String MESSAGE_KEY = "p13n.entitlement.exception";

    /** Constructs the EntitlementResourceException object with the specified message key.
	 */
    public EntitlementResourceException(String arg) {
        // The argument is passed to ApplicationException unchanged. Callers in this package pass
        // plain message text.
        super(arg);
    }

    /** Constructs the EntitlementResourceException object with the specified message key
	 *  and target exception.
	 */
    public EntitlementResourceException(String arg, Exception exception) {
        // Keeps the underlying exception together with the message.
        super(arg, exception);
    }
}
