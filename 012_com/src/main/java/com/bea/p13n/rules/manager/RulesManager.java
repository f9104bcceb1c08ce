/*
 * Remote EJB interface of the rules service, with every call able to fail with RemoteException.
 * The evaluate methods run a whole rule set or one named rule over the input objects and return an
 * Iterator of results, and the filter variants take an ObjectFilter such as RuleResultClassFilter.
 * The rule set methods mirror RuleSetRepository: the getRuleSet format values 0 and 1 are the
 * FORMAT_XML and FORMAT_RULESET constants there, and the one-argument getRuleSet returns the XML
 * text. Instances come from RulesManagerHome.create.
 */
package com.bea.p13n.rules.manager;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBObject;

/**
 * Remote interface of the rules manager: stores rule sets and runs them
 * over input objects.
 */
public interface RulesManager extends EJBObject
{
    /**
     * Runs all rules of a rule set.
     *
     * @return the results of the rules.
     */
    public Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects)
        throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Runs all rules of a rule set.
     *
     * @return the results of the rules that pass the filter.
     */
    public Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects, ObjectFilter filter)
        throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Runs one rule of a rule set.
     */
    public Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects)
        throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * Runs one rule of a rule set.
     */
    public Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects,
                                 ObjectFilter filter)
        throws RemoteException, IllegalArgumentException, ApplicationException;

    /**
     * @param format 0 for the XML text, 1 for the parsed rule set.
     */
    public Object getRuleSet(String ruleSetUri, int format)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               RemoteException;

    /**
     * @return the XML text of the rule set.
     */
    public String getRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               RemoteException;

    /**
     * Same contract as RuleSetRepository.setRuleSet: the archive supplies both URI and text, and a
     * store may refuse with UnsupportedOperationException.
     */
    public void setRuleSet(RuleSetArchive archive)
        throws ApplicationException, IllegalArgumentException, UnsupportedOperationException,
               RemoteException;

    /**
     * Same contract as RuleSetRepository.removeRuleSet: throws RuleSetNotFoundException when the
     * URI is not held.
     */
    public void removeRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               UnsupportedOperationException, RemoteException;

    /**
     * @return the URIs of the rule sets held.
     */
    public Collection getRuleSets()
        throws ApplicationException, RemoteException;
}
