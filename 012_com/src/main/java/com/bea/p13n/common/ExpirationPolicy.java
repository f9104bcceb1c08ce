package com.bea.p13n.common;

/**
 * Tells when a cached object (e.g. a loaded rule set) is out of date.
 */
public interface ExpirationPolicy {

    /** Marks the object out of date now. */
    public void expire();

    /** Tells whether the object is out of date. */
    public boolean isExpired();
}
