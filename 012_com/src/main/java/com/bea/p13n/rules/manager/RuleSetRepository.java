package com.bea.p13n.rules.manager;

import com.bea.p13n.exceptions.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * A store of rule sets, keyed by URI.
 */
public interface RuleSetRepository
{
    /** getRuleSet format: the XML text (a String). */
    public static final int FORMAT_XML = 0;

    /** getRuleSet format: the parsed rule set (a com.bea.p13n.rules.internal.RuleSet). */
    public static final int FORMAT_RULESET = 1;

    /**
     * @param uri the rule set URI.
     * @param format FORMAT_XML or FORMAT_RULESET.
     * @exception RuleSetNotFoundException if there is no such rule set.
     * @exception IllegalArgumentException if the format is unknown.
     */
    public Object getRuleSet(String uri, int format)
        throws RuleSetNotFoundException, IllegalArgumentException, ApplicationException,
               RemoteException;

    /**
     * Stores (adds or replaces) a rule set.
     */
    public void setRuleSet(RuleSetArchive archive)
        throws ApplicationException, IllegalArgumentException, UnsupportedOperationException,
               RemoteException;

    /**
     * Removes a rule set.
     */
    public void removeRuleSet(String uri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               UnsupportedOperationException, RemoteException;

    /**
     * @return the URIs of the rule sets held.
     */
    public Collection getRuleSets()
        throws ApplicationException, RemoteException;
}
