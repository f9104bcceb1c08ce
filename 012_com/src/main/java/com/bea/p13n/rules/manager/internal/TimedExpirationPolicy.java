/*
 * Marks a parsed rule set out of date with a one-way flag: once expire() sets it, isExpired()
 * returns true from then on.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;

/**
 * Tells when a parsed rule set is out of date: once {@link #expire()} has
 * been called (the rule set was replaced or removed).
 */
public class TimedExpirationPolicy implements ExpirationPolicy
{
    /**
     * Volatile, so a call to expire() on one thread is seen by isExpired() on any other thread.
     */
    private volatile boolean expired = false;

    public void expire()
    {
        expired = true;
    }

    public boolean isExpired()
    {
        return expired;
    }
}
