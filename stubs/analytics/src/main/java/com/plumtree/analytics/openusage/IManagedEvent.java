// Stand-in for the analytics server's client API com.plumtree.analytics.openusage.IManagedEvent.
package com.plumtree.analytics.openusage;

/**
 * An event for the analytics server: parameters (numbers, texts) and dimensions (named groups of
 * properties), sent once filled.
 */
public interface IManagedEvent {

    /** The dimension of a name, made on first use. */
    ManagedDimension getDimensionParameter(String name);

    /** Sets a parameter (an Integer, Long or String). */
    void setParameter(String name, Object value);

    /** Sends the event to the analytics server. */
    void sendEvent();
}
