/*
 * Plain RuleSetArchive holding a URI and XML text as given, nulls included.
 */
package com.bea.p13n.rules.manager.internal;

import com.bea.p13n.rules.manager.RuleSetArchive;

/**
 * A rule set URI and its XML text.
 */
public class RuleSetArchiveImpl implements RuleSetArchive
{
    private static final long serialVersionUID = 1L;

    private String uri;
    private String ruleSet;

    public RuleSetArchiveImpl(String uri, String ruleSet)
    {
        this.uri = uri;
        this.ruleSet = ruleSet;
    }

    public String getUri()
    {
        return uri;
    }

    /**
     * Only the URI can change; the text is fixed at construction.
     */
    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public String getRuleSet()
    {
        return ruleSet;
    }

    /**
     * Shows only the URI, never the possibly long XML text.
     */
    public String toString()
    {
        return "RuleSetArchive[" + uri + "]";
    }
}
