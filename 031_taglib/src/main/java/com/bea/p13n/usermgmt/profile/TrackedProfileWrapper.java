/*
 * An anonymous in-memory profile that also carries the tracking id its visitor is known by. The id
 * is final and set once in the constructor.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * The profile of an anonymous visitor whose behavior is tracked: an
 * anonymous profile known by a tracking id (kept e.g. in a cookie), so that
 * scenarios may use it as the visitor's profile.
 */
public class TrackedProfileWrapper extends AnonymousProfileWrapper {

    private static final long serialVersionUID = 1L;

    private final String trackingId;

    /**
     * @param trackingId the id the visitor is tracked by
     */
    public TrackedProfileWrapper(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Returns the id the visitor is tracked by. */
    public String getTrackingId() {
        return trackingId;
    }
}
