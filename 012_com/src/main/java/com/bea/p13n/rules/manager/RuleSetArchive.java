/*
 * Holds a rule set as a URI together with its XML text, in a Serializable form so it can cross
 * remote calls.
 */
package com.bea.p13n.rules.manager;

import java.io.Serializable;

/**
 * A rule set as stored: its URI and its XML text.
 */
public interface RuleSetArchive extends Serializable
{
    /** @return the URI of the rule set. */
    public String getUri();

    /**
     * The only mutator; the text can be set only by an implementation's constructor.
     */
    public void setUri(String uri);

    /** @return the XML text of the rule set. */
    public String getRuleSet();
}
