/*
 * Filters rule results by class with ObjectFilter.accept, passing an object when it is an instance
 * of any listed class. The rule name is only kept and returned by getRuleName; accept never looks
 * at it, so any selection by rule has to come from the code that reads getRuleName. It is
 * Serializable, so a filter can travel as an argument of the remote RulesManager calls.
 */
package com.bea.p13n.rules.manager;

import com.bea.p13n.common.ObjectFilter;

import java.io.Serializable;

/**
 * Selects the rule results that are instances of one of the given classes
 * and, when a rule name is given, that were made by that rule.
 */
public class RuleResultClassFilter implements ObjectFilter, Serializable
{
    private static final long serialVersionUID = 1L;

    private String ruleName;
    /**
     * A null array means every object passes. A non-null empty array means none do. Null entries
     * inside it are skipped.
     */
    private Class[] classes;

    /**
     * @param ruleName the rule whose results are wanted, or null for any rule.
     * @param filterClass the class of the results wanted (null for any).
     */
    public RuleResultClassFilter(String ruleName, Class filterClass)
    {
        // A null class becomes a null array rather than {null}, so the single-class form with null
        // lets everything pass instead of nothing.
        this(ruleName, filterClass == null ? null : new Class[] { filterClass });
    }

    /**
     * @param ruleName the rule whose results are wanted, or null for any rule.
     * @param filterClasses the classes of the results wanted (null for any).
     */
    public RuleResultClassFilter(String ruleName, Class[] filterClasses)
    {
        this.ruleName = ruleName;
        this.classes = filterClasses;
    }

    /** @return the rule whose results pass, or null for any rule. */
    public String getRuleName()
    {
        return ruleName;
    }

    /**
     * @return true if the object is an instance of one of the classes.
     */
    public boolean accept(Object o)
    {
        // Case of no class list: returns true even for a null object.
        if (classes == null)
            return true;
        for (int i = 0; i < classes.length; i++) {
            // isInstance is false for a null o, so when a class list is present null results never
            // pass.
            if (classes[i] != null && classes[i].isInstance(o))
                return true;
        }
        return false;
    }

    public String toString()
    {
        // For rule "r" and classes {String, null} this builds RuleSetArchive-style text
        // "RuleResultClassFilter[rule=r, classes=java.lang.String,null]"; a null list prints
        // "any".
        StringBuffer buf = new StringBuffer("RuleResultClassFilter[rule=").append(ruleName).append(", classes=");
        if (classes == null)
            buf.append("any");
        else {
            for (int i = 0; i < classes.length; i++)
                buf.append(i > 0 ? "," : "").append(classes[i] == null ? null : classes[i].getName());
        }
        return buf.append(']').toString();
    }
}
