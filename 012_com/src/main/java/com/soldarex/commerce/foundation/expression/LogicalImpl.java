package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

import java.util.Collection;
import java.util.Vector;

/**
 * Represents a logical statement. A logical statement is a collection of
 * child expressions along with the operator which separates each
 * child.
 *
 * @see Logical
 */
public class LogicalImpl extends ExpressionImpl implements Logical,java.lang.Cloneable
{

    /**
     * This collection object is never replaced, only cleared and refilled. A reference from
     * getAllChildren therefore keeps seeing later changes.
     */
    public Collection children = new Vector();
    public String logical = null;

    
    public Collection getAllChildren()
    {

        // Returns the live collection, not a copy. Adding or removing through it changes this
        // logical directly.
        return children;
    }

    public void setAllChildren(Collection children)
    {

        this.children.clear();
        this.children.addAll(children);
    }

    public boolean addChildren(Expression element)
    {
        return children.add(element);
    }

    public boolean addAllChildren(Collection c)
    {
        return children.addAll(c);
    }

    public void clearChildren()
    {
        children.clear();
    }
    
    public boolean containsChildren(Expression element)
    {
        return children.contains(element);
    }

    public boolean containsAllChildren(Collection c)
    {
        return children.containsAll(c);
    }

    public boolean equalsChildren(java.lang.Object o)
    {
        return children.equals(o);
    }

    public int hashCodeChildren()
    {
        return children.hashCode();
    }
    
    public boolean isEmptyChildren()
    {
        return children.isEmpty();
    }

    public java.util.Iterator iteratorChildren()
    {
        return children.iterator();
    }

   
    public boolean removeChildren(Expression element)
    {
        return children.remove(element);
    }

    public boolean removeAllChildren(Collection c)
    {
        return children.removeAll(c);
    }
    
    public boolean retainAllChildren(Collection c)
    {
        return children.retainAll(c);
    }

    public int sizeChildren()
    {
        return children.size();
    }

    
    /**
     * Retrieves the logical string.
     *
     * @return Logical string, eg <code>&&</code>.
     */
    public String getLogical()
    {

        return logical;

    }

    /**
     * Sets the logical string.
     *
     * @param logical The logical string to use, eg <code>&&</code> or
     *            <code>||</code>.
     */
    public void setLogical(String logical)
    {

        this.logical = logical;

    }

    
    public Object value()
    {
        Logical aCopy = LogicalHome.create();

        aCopy.setNot(not);

        
        // The children are handed over as this object's collection. The child expressions
        // themselves are not copied here, so both logicals refer to the same child objects.
        aCopy.setAllChildren(this.getAllChildren());

        aCopy.setLogical(this.logical);

        return aCopy;
    }

    
    public String interfaceName()
    {

        return "Logical";
    }

    public void setByValue(Object value)
    {
        // The not flag is copied for any Expression. Children and the operator are replaced only
        // when value is a Logical.
        super.setByValue(value);

        if ( value instanceof Logical )
        {
            Logical that = (Logical)value;
            this.setAllChildren(
                    that.getAllChildren() );
            this.setLogical(that.getLogical());
        }
    }

    /**
     * @return -1 if logical is less.
     * @return 0 if logical is equal.
     * @return 1 if logical is greater.
     */
    public int compareTo(Object o)
    {
        int result = 0;
        Logical target;

        // The passed in object must be a Logical.
        if (!(o instanceof Logical))
        {
            throw new ClassCastException();
        }
        target = (Logical)o;

        // Compare logical condition
        if (result == 0)
        {
            // Only the operator string is compared. Children and the not flag are ignored, so the
            // inherited equals treats two logicals with the same operator as equal.
            String other = target.getLogical();
            if (logical == null || other == null)
                result = (logical == null ? 0 : 1) - (other == null ? 0 : 1);
            else
                result = logical.compareTo(other);
        }

        return result;
    }

    /**
     * Accepts a logical, or a single criteria which becomes the only child.
     * Throws an exception for anything else.
     */
    public void valueOf(String expression) throws IllegalArgumentException
    {
        // A parsed Logical replaces children, operator and not flag. A parsed Criteria becomes the
        // only child while this object keeps its operator and not flag. A null result raises the
        // exception.
        Expression expr = ExpressionHelper.parse(expression);
        if (expr instanceof Logical)
            setByValue((Logical)expr);
        else if (expr instanceof Criteria)
        {
            clearChildren();
            addChildren(expr);
        }
        else
            throw new IllegalArgumentException("Not a Criteria");
    }
}
