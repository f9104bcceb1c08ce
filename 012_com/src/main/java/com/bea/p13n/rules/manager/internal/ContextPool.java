/*
 * Recycles Context objects for one RuleSet. reserveContext hands out a pooled context if one is
 * free and otherwise builds a new one bound to this pool, and releaseContext takes it back. Both
 * are synchronized on the pool. The pool never notices expiry on its own: isExpired only reports
 * the RuleSet's policy, and replacing an expired pool is left to ContextPoolFactory.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.engine.Context;

import java.util.LinkedList;

/**
 * A pool of contexts for running one rule set. At most capacity released
 * contexts are kept for reuse; reserveContext makes a new one when none is
 * free.
 */
public class ContextPool
{
    private RuleSet ruleSet;
    private int capacity;
    /**
     * Only released contexts are held here. Contexts in use are not tracked, so the number handed
     * out has no limit.
     */
    private LinkedList free = new LinkedList();

    public ContextPool(RuleSet ruleSet, int capacity)
    {
        this.ruleSet = ruleSet;
        this.capacity = capacity;
    }

    public RuleSet getRuleSet()
    {
        return ruleSet;
    }

    /**
     * @return an empty context for the rule set; release it when done.
     */
    public synchronized Context reserveContext()
    {
        // Taken from the front and returned at the back, so free contexts are reused in the order
        // they came back.
        if (!free.isEmpty())
            return (Context) free.removeFirst();
        // The new context gets this pool, which lets its release find the way back here.
        return new Context(ruleSet, this);
    }

    /**
     * Takes back a context (called by {@link Context#release()}).
     */
    public synchronized void releaseContext(Context context)
    {
        // With capacity 3 and three free contexts, a fourth release is dropped and the context is
        // left to the garbage collector; capacity 0 or less keeps none. The contains test stops
        // one context from being queued twice and so handed to two callers.
        if (free.size() < capacity && !free.contains(context))
            free.addLast(context);
    }

    /**
     * @return true once the rule set of this pool is out of date.
     */
    public boolean isExpired()
    {
        // A rule set with no policy never expires.
        return ruleSet.getExpirationPolicy() != null && ruleSet.getExpirationPolicy().isExpired();
    }
}
