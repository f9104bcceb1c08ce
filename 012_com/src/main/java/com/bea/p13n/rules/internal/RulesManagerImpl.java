/*
 * Session bean that runs rule sets and manages their storage. All four public evaluate methods
 * lead into evaluate. It reserves a pooled Context for the rule set URI and feeds it the input
 * objects. It then runs either every rule or one named rule, copies out the results (optionally
 * filtered) and always releases the context. The get, set, remove and list calls go straight to a
 * static in-memory repository, which every bean instance shares with the pool factory. The EJB
 * lifecycle methods have no work to do.
 */
package com.bea.p13n.rules.internal;

import com.bea.p13n.common.ObjectFilter;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.internal.engine.Context;
import com.bea.p13n.rules.manager.RuleSetArchive;
import com.bea.p13n.rules.manager.RuleSetNotFoundException;
import com.bea.p13n.rules.manager.RuleSetRepository;
import com.bea.p13n.rules.manager.internal.ContextPool;
import com.bea.p13n.rules.manager.internal.ContextPoolFactory;
import com.bea.p13n.rules.manager.internal.MemoryRuleSetRepository;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The rules manager session bean (remote interface
 * {@link com.bea.p13n.rules.manager.RulesManager}). All instances share one
 * rule set repository and its context pools.
 */
public class RulesManagerImpl implements SessionBean
{
    private static final long serialVersionUID = 1L;

    private static final Debug debug = Debug.getInstance(RulesManagerImpl.class);

    /** Free contexts kept per rule set. */
    private static final int POOL_CAPACITY = 8;

    private static RuleSetRepository repository = new MemoryRuleSetRepository();
    /**
     * The factory builds its pools from the same repository and keeps up to POOL_CAPACITY free
     * contexts per rule set.
     */
    private static ContextPoolFactory poolFactory = new ContextPoolFactory(repository, POOL_CAPACITY);

    private SessionContext sessionContext;

    public void ejbCreate()
    {
    }

    public void setSessionContext(SessionContext ctx)
    {
        sessionContext = ctx;
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }

    public Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        return evaluate(ruleSetUri, null, inputObjects, null);
    }

    public Iterator evaluateRuleSet(String ruleSetUri, Object[] inputObjects, ObjectFilter filter)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        return evaluate(ruleSetUri, null, inputObjects, filter);
    }

    public Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        return evaluate(ruleSetUri, ruleName, inputObjects, null);
    }

    public Iterator evaluateRule(String ruleSetUri, String ruleName, Object[] inputObjects,
                                 ObjectFilter filter)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        // evaluate treats a null rule name as "run the whole rule set", so this overload rejects
        // null rather than silently running every rule.
        if (ruleName == null)
            throw new IllegalArgumentException("ruleName cannot be null");
        return evaluate(ruleSetUri, ruleName, inputObjects, filter);
    }

    /**
     * Runs the rule set (or one rule of it) and copies out the results.
     */
    private Iterator evaluate(String ruleSetUri, String ruleName, Object[] inputObjects,
                              ObjectFilter filter)
        throws RemoteException, IllegalArgumentException, ApplicationException
    {
        // Checked before any pool lookup so a missing URI never reaches the repository.
        if (ruleSetUri == null)
            throw new IllegalArgumentException("rulesetUri cannot be null");
        // The pool is looked up by this class's name together with the rule set URI.
        ContextPool pool = poolFactory.getContextPool(RulesManagerImpl.class.getName(), ruleSetUri);
        // Every context reserved here must go back to its pool; the finally block below does that
        // even when a rule throws or the rule name is unknown.
        Context context = pool.reserveContext();
        try {
            // Null arrays and null elements are skipped by addObject, so they never reach the
            // working memory.
            context.addObject(inputObjects);
            if (ruleName == null)
                context.run();
            else
                context.run(ruleName);
            // Results are copied before returning because release() clears the context's result
            // list and the context may be reserved by another caller right after.
            List results = new ArrayList();
            for (Iterator it = context.getObjects(filter); it.hasNext(); )
                results.add(it.next());
            if (debug.ON)
                debug.out("Rule set " + ruleSetUri + (ruleName != null ? " rule " + ruleName : "")
                          + " results: " + results);
            return results.iterator();
        }
        finally {
            // Clears the working memory and results, then hands the context back to the pool; the
            // copied iterator above stays valid.
            context.release();
        }
    }

    public Object getRuleSet(String ruleSetUri, int format)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               RemoteException
    {
        return repository.getRuleSet(ruleSetUri, format);
    }

    public String getRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               RemoteException
    {
        // The XML format is returned by the repository as a String, hence the cast.
        return (String) repository.getRuleSet(ruleSetUri, RuleSetRepository.FORMAT_XML);
    }

    public void setRuleSet(RuleSetArchive archive)
        throws ApplicationException, IllegalArgumentException, UnsupportedOperationException,
               RemoteException
    {
        repository.setRuleSet(archive);
    }

    public void removeRuleSet(String ruleSetUri)
        throws RuleSetNotFoundException, ApplicationException, IllegalArgumentException,
               UnsupportedOperationException, RemoteException
    {
        repository.removeRuleSet(ruleSetUri);
    }

    public Collection getRuleSets()
        throws ApplicationException, RemoteException
    {
        return repository.getRuleSets();
    }
}
