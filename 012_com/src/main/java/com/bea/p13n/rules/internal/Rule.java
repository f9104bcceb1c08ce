/*
 * Holds a rule's name, description, untyped condition, action values and an optional source line;
 * only the line can change after construction.
 */
package com.bea.p13n.rules.internal;

import java.io.Serializable;

/**
 * A rule: when its condition holds for some binding of its variables, its
 * actions are evaluated and their values become the rule's results.
 */
public class Rule implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private Object condition;
    private Object[] actions;
    /**
     * -1 marks an unknown line until setLine is called.
     */
    private int line = -1;

    /**
     * @param name the rule name.
     * @param description the description, may be null.
     * @param condition an Expression (or literal) that must be true, null for always.
     * @param actions the expressions (or literals) giving the results.
     */
    public Rule(String name, String description, Object condition, Object[] actions)
    {
        this.name = name;
        this.description = description;
        this.condition = condition;
        // A null actions array becomes an empty one, so getActions never returns null; a given
        // array is kept, not copied.
        this.actions = (actions == null ? new Object[0] : actions);
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    /** @return the condition, or null if the rule always applies. */
    public Object getCondition()
    {
        return condition;
    }

    public Object[] getActions()
    {
        // A shallow copy: replacing entries does not touch the rule, but the action objects
        // themselves are shared.
        return actions.clone();
    }

    /** @return the source line of the rule, or -1. */
    public int getLine()
    {
        return line;
    }

    public void setLine(int line)
    {
        this.line = line;
    }

    public String toString()
    {
        // Prints only the name, for example "Rule[welcome]".
        return "Rule[" + name + "]";
    }
}
