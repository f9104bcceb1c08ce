/*
 * Holds one parsed rule set: its URI, its rules in the order they were added, and an optional
 * expiration policy. Rules are kept in a growing list. getRules copies them into a new array, and
 * getRule searches them by name from the front.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.ExpirationPolicy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed rule set: its rules in document order.
 */
public class RuleSet implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String uri;
    private List rules = new ArrayList();
    /**
     * Transient, so a deserialized copy has no policy and getExpirationPolicy returns null until
     * one is set again.
     */
    private transient ExpirationPolicy expirationPolicy;

    public RuleSet()
    {
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public void addRule(Rule rule)
    {
        rules.add(rule);
    }

    /** @return the rules, in order. */
    public Rule[] getRules()
    {
        // Returns a fresh array each call, so callers that change it leave the list untouched.
        return (Rule[]) rules.toArray(new Rule[rules.size()]);
    }

    /** @return the rule of that name, or null. */
    public Rule getRule(String ruleName)
    {
        // Linear scan from the front: with duplicate names the earliest added rule wins, and a
        // null ruleName matches nothing and yields null.
        for (int i = 0; i < rules.size(); i++) {
            Rule r = (Rule) rules.get(i);
            if (r.getName().equals(ruleName))
                return r;
        }
        return null;
    }

    /**
     * @return the policy telling when this parsed copy is out of date, or null.
     */
    public ExpirationPolicy getExpirationPolicy()
    {
        return expirationPolicy;
    }

    public void setExpirationPolicy(ExpirationPolicy expirationPolicy)
    {
        this.expirationPolicy = expirationPolicy;
    }

    public String toString()
    {
        return "RuleSet[" + uri + ", " + rules + "]";
    }
}
