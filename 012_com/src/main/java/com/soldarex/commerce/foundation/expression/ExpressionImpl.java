package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

/**
 * Represents an expression, which places conditions on a specific property
 * or group of properties.
 * Expression is a base-interface of a content criteria statement,
 * and user profile logical and criteria statements.
 *
 * @see java.io.Serializable
 */
public class ExpressionImpl implements Expression
{

    public boolean not = false;

    /**
     * Retrieves whether the expression is negative or not.
     *
     * @return Boolean of whether expression is negative.
     */
    public boolean getNot()
    {

        return not;
    }

    /**
     * Toggles whether an expression is negative or not.
     *
     * @param not True for negative, false for not.
     */
    public void setNot(boolean not)
    {

        this.not = not;
    }

    public Object value()
    {
        // Only the not flag exists at this level. Subclasses override this to copy their own
        // fields, and clone() picks up the override.
        Expression aCopy = ExpressionHome.create();
        
        aCopy.setNot(not);
		
        return aCopy;
    }

    public Object clone()
    {
        // Does not call Object.clone. The copy is whatever value() builds, so subclasses get their
        // own type back without extra code.
        return value();
    }

    public String interfaceName()
    {

        return "Expression";
    }

    public void setByValue(Object value)
    {

        if ( value instanceof Expression )
        {
            Expression that = (Expression)value;
            this.setNot(that.getNot());
        }
    }

    // Comparable

    public int compareTo(Object o)
    {
		
        int result = 0;
        Expression target;

        // The passed in object must be an Expression
        if (!(o instanceof Expression))
        {
            throw new ClassCastException();
        }
        target = (Expression)o;

        // The flags compare as the strings "false" and "true", so a plain expression sorts before
        // a negated one. For example, false against true gives a negative result.
        result = (not+"").compareTo(target.getNot()+"");
        
        return result;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        try
        { 
            // Equality means compareTo returns 0. A non-Expression makes compareTo throw
            // ClassCastException, which becomes false here.
            return this.compareTo(o) == 0;
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }

    public String toString()
    {
        return ExpressionHelper.toString(this);
    }

    public void valueOf(String searchExpression)
    {
        
    }

}
