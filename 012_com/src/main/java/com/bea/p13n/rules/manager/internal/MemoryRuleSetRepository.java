/*
 * Holds rule set XML in a HashMap by URI and serves it to AbstractRuleSetRepository, which does
 * the parsing and caching. Every access locks the map, and listing returns a copy of the URIs.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps rule sets in memory.
 */
public class MemoryRuleSetRepository extends AbstractRuleSetRepository
{
    /**
     * URI to XML text; null text is never stored.
     */
    private Map ruleSets = new HashMap();

    public String ruleSetLoad(String ruleSetUri)
        throws RuleSetNotFoundException
    {
        synchronized (ruleSets) {
            String xml = (String) ruleSets.get(ruleSetUri);
            // An absent URI throws here, so the null check in the base class is never reached for
            // this store.
            if (xml == null)
                throw new RuleSetNotFoundException(ruleSetUri, this);
            return xml;
        }
    }

    public void ruleSetStore(RuleSetArchive archive)
    {
        // Rejected before the lock, so a bad archive leaves the map as it was. The URI has already
        // been checked by setRuleSet.
        if (archive.getRuleSet() == null)
            throw new IllegalArgumentException("rule set " + archive.getUri() + " has no text");
        synchronized (ruleSets) {
            ruleSets.put(archive.getUri(), archive.getRuleSet());
        }
    }

    public void ruleSetRemove(String ruleSetUri)
        throws RuleSetNotFoundException
    {
        synchronized (ruleSets) {
            // A null from remove means the URI was absent; that is reported instead of being
            // ignored.
            if (ruleSets.remove(ruleSetUri) == null)
                throw new RuleSetNotFoundException(ruleSetUri, this);
        }
    }

    public Collection getRuleSets()
    {
        synchronized (ruleSets) {
            // A copy made under the lock, so callers can iterate it while others add or remove
            // rule sets.
            return new ArrayList(ruleSets.keySet());
        }
    }
}
