/*
 * Gives advislets the rule manager's result class filter under their own package; both
 * constructors forward the rule name and one class, or an array of classes, unchanged.
 */
package com.bea.p13n.rules.advislets;

/**
 * A {@link com.bea.p13n.rules.manager.RuleResultClassFilter} for advislets.
 */
public class RuleResultClassFilter extends com.bea.p13n.rules.manager.RuleResultClassFilter
{
    private static final long serialVersionUID = 1L;

    public RuleResultClassFilter(String ruleName, Class filterClass)
    {
        super(ruleName, filterClass);
    }

    public RuleResultClassFilter(String ruleName, Class[] filterClasses)
    {
        super(ruleName, filterClasses);
    }
}
