/*
 * Signals a URI that a rule set store does not hold, and keeps the URI so a caller can read it
 * back.
 */
package com.bea.p13n.rules.manager;

import com.bea.p13n.rules.internal.RuleException;

/**
 * Thrown when a repository holds no rule set of the requested URI.
 */
public class RuleSetNotFoundException extends RuleException
{
    private static final long serialVersionUID = 1L;

    /**
     * The URI exactly as given, which may be null.
     */
    private String uri;

    /**
     * @param uri the URI not found.
     * @param repository the repository asked (only named in the message).
     */
    public RuleSetNotFoundException(String uri, Object repository)
    {
        // For uri "a" and a MemoryRuleSetRepository, the message is "Rule set not found: a (in "
        // plus the class's full name and ")"; with a null repository the suffix is left off.
        super("Rule set not found: " + uri
              + (repository != null ? " (in " + repository.getClass().getName() + ")" : ""));
        this.uri = uri;
    }

    /** @return the URI not found. */
    public String getUri()
    {
        return uri;
    }
}
