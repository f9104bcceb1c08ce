/*
 * Sets the base for query restrictions that a provider's compiler turns into its own query form.
 * It also fixes how restriction classes compare: equality starts with an exact class match and
 * hashing with the class.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.spi.IRestrictionCompiler;

/**
 * Base of the restriction classes: a restriction that a provider's
 * {@link IRestrictionCompiler} can turn into its own query form.
 */
public abstract class CompilableRestriction extends Restriction
{
    /**
     * Compiles this restriction with the given compiler (double dispatch to the
     * <code>compileRestriction</code> overload of the concrete class).
     *
     * @param compiler the provider's restriction compiler
     * @return the compiled form, or null if it cannot be compiled
     */
    public abstract Object compile(IRestrictionCompiler compiler)
        throws CollaborationException;

    /**
     * Restrictions of different classes are never equal; subclasses compare
     * their own fields after this check.
     */
    public boolean equals(Object obj)
    {
        // Comparing exact classes, not using instanceof, keeps equals symmetric: a subclass
        // instance never equals an instance of its parent, and null gives false.
        return (null != obj) && (getClass() == obj.getClass());
    }

    /**
     * Subclasses combine their own fields.
     */
    public int hashCode()
    {
        // Equal restrictions share a class, so hashing the class keeps hashCode consistent with
        // equals.
        return getClass().hashCode();
    }
}
