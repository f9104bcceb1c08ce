/*
 * Hands out one ContextPool per owner and rule set URI, built on the RuleSet the repository
 * returns in FORMAT_RULESET. A cached pool is reused until its RuleSet's policy reports it
 * expired; the pool is then rebuilt on the RuleSet the repository now returns. All pools share one
 * capacity. The pools map is locked only around lookups and puts, never around the repository
 * call.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a context pool per rule set of a repository. A pool is made anew
 * when the parsed rule set it runs has expired (the rule set was replaced).
 */
public class ContextPoolFactory
{
    private RuleSetRepository repository;
    private int capacity;
    /**
     * Keyed by owner, a bar and the URI. Entries are replaced but never removed.
     */
    private Map pools = new HashMap();

    /**
     * @param repository where the rule sets come from.
     * @param capacity how many free contexts each pool keeps.
     */
    public ContextPoolFactory(RuleSetRepository repository, int capacity)
    {
        this.repository = repository;
        this.capacity = capacity;
    }

    /**
     * @param owner names the user of the pool (pools are kept per owner and URI).
     * @param ruleSetUri the rule set.
     * @return the pool of contexts for the rule set.
     * @exception RuleSetNotFoundException if the repository holds no such rule set.
     */
    public ContextPool getContextPool(String owner, String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, RemoteException
    {
        // Owner "app" and URI "rules/a" give key "app|rules/a"; a null owner becomes the text
        // "null".
        String key = owner + "|" + ruleSetUri;
        synchronized (pools) {
            ContextPool pool = (ContextPool) pools.get(key);
            // Fast path: a live pool is returned without touching the repository.
            if (pool != null && !pool.isExpired())
                return pool;
        }
        // Outside the lock, so a slow load or parse for one key does not block lookups of others;
        // failures from the repository come out of this method before the map is changed.
        RuleSet ruleSet = (RuleSet) repository.getRuleSet(ruleSetUri, RuleSetRepository.FORMAT_RULESET);
        synchronized (pools) {
            ContextPool pool = (ContextPool) pools.get(key);
            // Checked again because another thread may have put a pool in the meantime. The
            // identity test keeps that pool only when it runs the very RuleSet just fetched, so
            // two racing callers end up sharing one pool.
            if (pool == null || pool.isExpired() || pool.getRuleSet() != ruleSet) {
                pool = new ContextPool(ruleSet, capacity);
                pools.put(key, pool);
            }
            return pool;
        }
    }
}
