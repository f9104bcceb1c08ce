/*
 * Runs rules through a nested rules-manager control. Values from the RuleParams property set are
 * copied into fields when the control is created and again on every property change, and the
 * setters can change them afterwards. evaluateRule and evaluateRuleSet validate that state in
 * checkArgs, which also rebuilds the result filter. They then call the filtered or unfiltered
 * manager overload depending on doFilter. evaluate and evaluateAll write their arguments into the
 * same fields before delegating, so those values stay in effect for later calls.
 */
package com.bea.p13n.controls.rules;

import com.bea.p13n.controls.ejb.rules.RulesManagerEJBControl;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.exceptions.ApplicationException;
import com.bea.p13n.rules.manager.RuleResultClassFilter;
import com.bea.p13n.util.debug.Debug;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

@ControlImplementation()
public class RulesExecutorControlImpl implements RulesExecutorControl, Serializable
{

    static final long serialVersionUID = -9003501045229080057L;

    /**
     * Nested control that RulesExecutorControlImplClientInitializer writes through reflection;
     * every evaluation goes through it.
     */
    @Control()
    private RulesManagerEJBControl rulesManager;

    /**
     * Set by RulesExecutorControlImplInitializer.initServices and cleared by resetServices.
     * onCreate and refreshProperties read the RuleParams property set through it.
     */
    @Context()
    ControlBeanContext ctrlContext;

    private String rulesetUri;

    private String ruleName;

    /**
     * When true, evaluations pass filter to the manager, and checkArgs requires exactly one of
     * filterClass or filterClasses to be set.
     */
    private boolean doFilter;

    /**
     * Rebuilt by checkArgs on every evaluation while doFilter is true; otherwise it keeps its
     * earlier value and is not used.
     */
    private RuleResultClassFilter filter;

    /**
     * The setters and setRuleParams keep at most one of filterClass and filterClasses non-null by
     * clearing the other.
     */
    private Class filterClass;

    private Class[] filterClasses;

    private String filterRuleName;

    private static final Debug debug = Debug.getInstance(RulesExecutorControlImpl.class);

    /* Methods to evaluate rules */

    public Iterator evaluateRule(Object[] inputObjects) throws IllegalArgumentException, ApplicationException,
        P13nControlException
    {

        // true means a single-rule evaluation also requires ruleName.
        checkArgs(inputObjects, true);

        try
        {
            // When doFilter is false the unfiltered overload is called, so a filter left over from
            // an earlier call is ignored.
            if (!doFilter)
            {
                return rulesManager.evaluateRule(this.rulesetUri, this.ruleName, inputObjects);
            }
            else
            {
                return rulesManager.evaluateRule(this.rulesetUri, this.ruleName, inputObjects, this.filter);
            }
        }
        catch (RemoteException localException)
        {
            // The message names the two debug categories to enable and is followed by the remote
            // exception's text; the remote exception itself is kept as the cause.
            StringBuffer sb = new StringBuffer(
                "\n\n *** Enable debug on com.bea.p13n.rules.internal.RulesManagerImpl " + " and " +
                    "com.bea.p13n.controls.rules.RulesExecutorControlImpl for more info\n\n");
            sb.append(localException.toString());

            throw new P13nControlException(sb.toString(), localException);
        }
    }

    public Iterator evaluateRuleSet(Object[] inputObjects) throws IllegalArgumentException, ApplicationException,
        P13nControlException
    {

        // false means a rule-set evaluation does not need ruleName, so it may be null.
        checkArgs(inputObjects, false);

        try
        {
            if (!doFilter)
            {
                return rulesManager.evaluateRuleSet(this.rulesetUri, inputObjects);
            }
            else
            {
                return rulesManager.evaluateRuleSet(this.rulesetUri, inputObjects, this.filter);
            }
        }
        catch (RemoteException localException)
        {
            StringBuffer sb = new StringBuffer(
                "\n\n *** Enable debug on com.bea.p13n.rules.internal.RulesManagerImpl " + " and " +
                    "com.bea.p13n.controls.rules.RulesExecutorControlImpl for more info\n\n");
            sb.append(localException.toString());

            throw new P13nControlException(sb.toString(), localException);
        }
    }

    public Iterator evaluate(String rulesetUri, String ruleName, Object[] inputObjects) throws IllegalArgumentException,
        ApplicationException, P13nControlException
    {
        // The arguments overwrite the stored fields instead of being passed through, so a later
        // evaluateRule call reuses them. A null here is rejected by checkArgs.
        this.rulesetUri = rulesetUri;
        this.ruleName = ruleName;
        return evaluateRule(inputObjects);
    }

    public Iterator evaluateAll(String rulesetUri, Object[] inputObjects) throws IllegalArgumentException,
        ApplicationException, P13nControlException
    {
        // Only rulesetUri is replaced; the stored ruleName is left as it is, and evaluateRuleSet
        // does not check it.
        this.rulesetUri = rulesetUri;
        return evaluateRuleSet(inputObjects);
    }

    // Methods to change the filter

    public void setFilterClass(String className) throws ClassNotFoundException
    {
        // Class.forName resolves the name through the loader that defined this class. An unknown
        // name throws ClassNotFoundException before either field changes.
        this.filterClass = Class.forName(className);
        // Clearing the list keeps only one kind of filter set, which checkArgs requires.
        this.filterClasses = null;
    }

    public void setFilterClasses(String[] classNames) throws ClassNotFoundException
    {
        // Each name is trimmed, so " a.B" resolves as "a.B". If any name fails to load, the
        // exception leaves both fields unchanged.
        this.filterClasses = getFilterClassNames(classNames);
        this.filterClass = null;
    }

    public void setFilterRule(String filterRuleName)
    {
        // The name is stored as given; unlike setRuleParams, this method does not turn an empty
        // string into null.
        this.filterRuleName = filterRuleName;
    }

    public void setDoFilter(boolean doFilter)
    {
        this.doFilter = doFilter;
    }

    /* LifeCycle events */

    @EventHandler(field = "ctrlContext", eventSet = ControlBeanContext.LifeCycle.class, eventName = "onPropertyChange")
    public void onPropertyChange(final PropertyChangeEvent evt) throws ControlException
    {
        // Each property change reloads rulesetUri, ruleName, doFilter and filterRuleName from the
        // property set. This replaces any values set through the setters or through evaluate.
        refreshProperties();
    }

    private void refreshProperties() throws ControlException
    {
        RulesExecutorControl.RuleParams ruleParams = ctrlContext
            .getControlPropertySet(RulesExecutorControl.RuleParams.class);
        setRuleParams(ruleParams);
    }

    @EventHandler(field = "ctrlContext", eventSet = ControlBeanContext.LifeCycle.class, eventName = "onCreate")
    public void onCreate() throws ControlException
    {
        // Performs the same loading as refreshProperties, once, when the control is created.
        RulesExecutorControl.RuleParams ruleParams = ctrlContext
            .getControlPropertySet(RulesExecutorControl.RuleParams.class);
        setRuleParams(ruleParams);
    }

    private void setRuleParams(RulesExecutorControl.RuleParams ruleParams) throws ControlException
    {
        rulesetUri = ruleParams.rulesetUri();
        ruleName = ruleParams.ruleName();

        doFilter = ruleParams.filterResults();
        String filterClassName = ruleParams.filterClassName();
        try
        {
            // A null or empty name leaves the current filterClass and filterClasses unchanged.
            if (filterClassName != null && filterClassName.length() > 0)
            {
                setFilterClass(filterClassName);
            }
        }
        catch (ClassNotFoundException e)
        {
            throw new ControlException("Unable to load class indicated in rule filter class " + filterClassName);
        }

        // This is handled after filterClassName, so when both are given the list wins and
        // filterClass is cleared.
        String filterClassNames = ruleParams.filterClassNames();
        try
        {
            if (filterClassNames != null && filterClassNames.length() > 0)
            {
                filterClasses = getFilterClasses(filterClassNames);
                filterClass = null;
            }
        }
        catch (ClassNotFoundException e)
        {
            throw new ControlException("Unable to load class indicated in rule filter class " + filterClassNames);
        }

        filterRuleName = ruleParams.filterRuleName();

        // An empty name is turned into null, so the filter is built with a null rule name instead
        // of an empty one.
        if (filterRuleName != null && filterRuleName.length() == 0)
        {
            this.filterRuleName = null;
        }
    }

    /**
     * Splits a comma-separated list and loads each trimmed name. For example, "a.B, c.D" splits
     * into "a.B" and " c.D", which trim to two class names. A trailing comma, as in "a.B,", adds
     * nothing, because String.split drops trailing empty strings.
     */
    private Class[] getFilterClasses(String filterClasses) throws ClassNotFoundException
    {
        // Take comma separated list
        String[] classNames = filterClasses.split(",");
        Class[] classes = new Class[classNames.length];
        for (int counter = 0; counter < classNames.length; counter++)
        {
            classes[counter] = Class.forName(classNames[counter].trim());
        }
        return classes;
    }

    /**
     * Loads each trimmed name in array order. The first unknown name throws, and no array is
     * returned.
     */
    private Class[] getFilterClassNames(String[] filterClasses) throws ClassNotFoundException
    {

        Class[] classes = new Class[filterClasses.length];
        for (int counter = 0; counter < filterClasses.length; counter++)
        {
            classes[counter] = Class.forName(filterClasses[counter].trim());
        }
        return classes;
    }

    /**
     * filterClass takes precedence when it is set. checkArgs calls this only after confirming that
     * exactly one of the two fields is non-null.
     */
    private RuleResultClassFilter getObjectFilter()
    {
        if (this.filterClass != null)
        {
            return new RuleResultClassFilter(this.filterRuleName, this.filterClass);
        }
        else
        {
            return new RuleResultClassFilter(this.filterRuleName, this.filterClasses);
        }
    }

    /**
     * Validates the stored state before each evaluation. When filtering is on, it also rebuilds
     * filter from the current filter fields, so setter changes take effect on the next call.
     */
    private void checkArgs(Object[] inputObjects, boolean checkRuleName)
    {
        if (this.rulesetUri == null)
        {
            throw new IllegalArgumentException("rulesetUri cannot be null");
        }

        if (checkRuleName)
        {
            if (this.ruleName == null)
            {
                throw new IllegalArgumentException("ruleName cannot be null");
            }
        }

        if (this.doFilter == true)
        {
            // Make sure exactly one of filterClass or filterClasses is set
            if (this.filterClasses != null && this.filterClass != null)
            {
                throw new IllegalArgumentException(
                    "When filtering, only ONE of filterClass or filterClasses must be set");
            }
            else if (this.filterClasses == null && this.filterClass == null)
            {
                throw new IllegalArgumentException(
                    "When filtering, either filterClass or filterClasses must be set");
            }
            this.filter = getObjectFilter();
        }

        // This check runs after the filter has been rebuilt, so a null array still replaces filter
        // before the NullPointerException is thrown.
        if (inputObjects == null)
        {
            throw new NullPointerException("Object array of input objects cannot be null");
        }

        // Logs only when debug output is enabled for this class. A null rule name, as in the
        // rule-set case, is shown as ALL RULES.
        if (debug.ON)
        {
            debug.out("Evaluating with ruleset: " + this.rulesetUri + ", rule: " +
                (this.ruleName == null ? " ALL RULES" : this.ruleName) + " on objects: ");
            for (Object obj : inputObjects)
            {
                debug.out("Object: " + obj.toString());
            }

            debug.out("Filtering: " + this.doFilter);
            if (this.doFilter)
            {
                if (this.filterClass != null)
                {
                    debug.out("Filter class " + this.filterClass.getName());
                }
                else
                {
                    // do filterClasses
                    debug.out("Filter classes: ");
                    // filterClasses is non-null here, because the checks above reject the case
                    // where both fields are null.
                    for (Class cl : this.filterClasses)
                    {
                        debug.out(cl.getName());
                    }
                }

                if (this.filterRuleName != null)
                {
                    debug.out("Filter rule: " + this.filterRuleName);
                }
            }
        }
    }
}
