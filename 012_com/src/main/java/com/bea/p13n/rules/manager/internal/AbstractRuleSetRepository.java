/*
 * Turns stored rule set XML into parsed RuleSet objects and keeps one parsed copy per URI, keyed
 * by the exact text it came from. getRuleSet loads the text from the subclass on every call and
 * parses only when that text differs from the cached one, so a change made straight to the store
 * is noticed on the next request. Whenever a cached RuleSet is replaced or dropped, by a newer
 * text, setRuleSet or removeRuleSet, its expiration policy is expired. ContextPool.isExpired
 * checks that policy, so pools built on the old RuleSet are rebuilt. All access to the cache is
 * synchronized on the parsed map.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.common.ExpirationPolicy;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.RuleSetParserFactory;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the repositories that store rule sets as XML text. Subclasses
 * load, store and remove the text; this class parses it on request and
 * keeps the parsed rule set until the text changes.
 */
public abstract class AbstractRuleSetRepository implements RuleSetRepository
{
    /** URI to Parsed (the XML and its RuleSet) */
    private Map parsed = new HashMap();

    /**
     * @return the XML text of the rule set.
     * @exception RuleSetNotFoundException if there is none.
     */
    public abstract String ruleSetLoad(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, RemoteException;

    /**
     * Stores the rule set (adds or replaces it).
     */
    public abstract void ruleSetStore(RuleSetArchive archive)
        throws ApplicationException, RemoteException;

    /**
     * Removes the rule set.
     */
    public abstract void ruleSetRemove(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, RemoteException;

    /**
     * Returns the same RuleSet object for as long as the text is unchanged. ContextPoolFactory
     * relies on that identity to reuse its pools.
     */
    public Object getRuleSet(String uri, int format)
        throws RuleSetNotFoundException, IllegalArgumentException, ApplicationException,
               RemoteException
    {
        // Checked before any load, so a bad format fails even for a URI that does not exist.
        if (format != FORMAT_XML && format != FORMAT_RULESET)
            throw new IllegalArgumentException("bad format (" + format + ")");
        // Loads on every call, even with a warm cache. The text comparison below is what detects a
        // changed rule set.
        String xml = ruleSetLoad(uri);
        // Covers subclasses that return null rather than throwing for an absent URI.
        if (xml == null)
            throw new RuleSetNotFoundException(uri, this);
        if (format == FORMAT_XML)
            return xml;

        // The parse runs inside the lock, so concurrent requests wait rather than parse the same
        // text twice.
        synchronized (parsed) {
            Parsed p = (Parsed) parsed.get(uri);
            // Compares the text, not identity: if a URI's text goes from A to B and back to A,
            // every change means a fresh parse.
            if (p != null && p.xml.equals(xml))
                return p.ruleSet;
            // Parsed before the old copy is expired. If parsing throws, the old entry stays cached
            // and unexpired, and the method fails.
            RuleSet ruleSet = parse(uri, xml);
            if (p != null)
                expire(p.ruleSet);
            parsed.put(uri, new Parsed(xml, ruleSet));
            return ruleSet;
        }
    }

    /**
     * A null archive or URI is rejected before the store is touched.
     */
    public void setRuleSet(RuleSetArchive archive)
        throws ApplicationException, IllegalArgumentException, UnsupportedOperationException,
               RemoteException
    {
        if (archive == null || archive.getUri() == null)
            throw new IllegalArgumentException("rule set archive without URI");
        ruleSetStore(archive);
        // Runs only after the store succeeded, so a failed store keeps the cached parse. The next
        // getRuleSet then parses the new text.
        forget(archive.getUri());
    }

    public void removeRuleSet(String uri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               UnsupportedOperationException, RemoteException
    {
        // If the URI is absent the subclass throws, and forget is skipped.
        ruleSetRemove(uri);
        forget(uri);
    }

    /**
     * Listing is not supported by default.
     */
    public Collection getRuleSets()
        throws ApplicationException, RemoteException
    {
        // Subclasses that can enumerate their URIs override this, as MemoryRuleSetRepository does.
        throw new UnsupportedOperationException(getClass().getName() + " does not list its rule sets");
    }

    /**
     * Parses rule set text.
     */
    protected RuleSet parse(String uri, String xml)
        throws ParseException, ApplicationException
    {
        // The URI is passed to the parser alongside the text, and the result is cast to RuleSet,
        // so the parser has to produce one.
        RuleSet ruleSet = (RuleSet) RuleSetParserFactory.createParser().parse(uri, new StringReader(xml));
        // Every parsed set gets its own policy object, so expiring one URI's RuleSet leaves the
        // others alone.
        ruleSet.setExpirationPolicy(new TimedExpirationPolicy());
        return ruleSet;
    }

    /**
     * Removes and expires the cached parse; a URI that was never parsed is a no-op.
     */
    private void forget(String uri)
    {
        synchronized (parsed) {
            Parsed p = (Parsed) parsed.remove(uri);
            if (p != null)
                expire(p.ruleSet);
        }
    }

    /**
     * The null check covers a parse override that leaves the rule set with no policy.
     */
    private static void expire(RuleSet ruleSet)
    {
        ExpirationPolicy policy = ruleSet.getExpirationPolicy();
        if (policy != null)
            policy.expire();
    }

    /**
     * The text is kept with its RuleSet so getRuleSet can tell whether the cached parse still
     * matches the store.
     */
    private static class Parsed
    {
        String xml;
        RuleSet ruleSet;

        Parsed(String xml, RuleSet ruleSet)
        {
            this.xml = xml;
            this.ruleSet = ruleSet;
        }
    }
}
