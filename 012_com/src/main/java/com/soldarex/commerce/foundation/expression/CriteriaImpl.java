package com.soldarex.commerce.foundation.expression;

import com.soldarex.commerce.util.ExpressionHelper;

/**
 * Represents a criteria statement with value, property and comparator.
 *
 * @see Criteria
 */
public class CriteriaImpl extends ExpressionImpl implements Criteria,
    java.lang.Cloneable
{
    /**
     * Public fields sit beside the accessors. The copy and compare methods below read these fields
     * directly on this object but use the getters on the other object.
     */
    public Object criteria = null;
    public String property = null;
    public String scope = null;
    public String comparator = null;

    public Object getCriteria()
    {

        return criteria;
    }

    public void setCriteria(Object criteria)
    {

        this.criteria = criteria;
    }

    public String getProperty()
    {

        return property;
    }

    public void setProperty(String property)
    {

        this.property = property;
    }

    public String getScope()
    {

        return scope;
    }

    public void setScope(String scope)
    {

        this.scope = scope;
    }

    public String getComparator()
    {

        return comparator;
    }

    public void setComparator(String comparator)
    {

        this.comparator = comparator;
    }

    public Object value()
    {
        // Builds a fresh Criteria through CriteriaHome and copies the not flag plus all four
        // fields. The criteria value object itself is handed over, not duplicated. clone() from
        // ExpressionImpl returns this result.
        Criteria aCopy = CriteriaHome.create();

        aCopy.setNot(not);
        aCopy.setCriteria(this.criteria);
        aCopy.setProperty(this.property);
        aCopy.setComparator(this.comparator);
        aCopy.setScope(this.scope);

        return aCopy;
    }

    public String interfaceName()
    {

        return "Criteria";
    }

    public void setByValue(Object value)
    {
        // The not flag is copied first for any Expression. The four criteria fields change only
        // when value is a Criteria, so a Logical passed here updates just the negation.
        super.setByValue(value);

        if ( value instanceof Criteria )
        {
            Criteria that = (Criteria)value;
            this.setCriteria(that.getCriteria());
            this.setProperty(that.getProperty());
            this.setComparator(that.getComparator());
            this.setScope(that.getScope());

        }
    }

    /**
     * @return -1 if criteria, property and condition is less.
     * @return  0 if criteria, property and condition is equal.
     * @return  1 if criteria, property and condition is greater.
     */
    public int compareTo(Object o)
    {
        // Orders by criteria value, then property, then comparator. The not flag takes no part, so
        // the inherited equals treats criteria that differ only in negation as equal. A null
        // criteria on this side always compares as less.
        int result = 0;
        Criteria target;

        // The passed in object must be a Criteria
        if (!(o instanceof Criteria))
        {
            throw new ClassCastException();
        }
        target = (Criteria)o;

        // if this.criteria is null, return -1
        if (this.criteria == null)
            return -1;
        
        // if both criteria are non-null, and both are comparable, then compare them.
        // otherwise use equals to compare.
        try
        {
           // A Comparable value compares against a differently typed value by throwing
           // ClassCastException, which is caught below and reported as greater. A non-Comparable
           // value that equals the other one goes on to the property comparison.
           if (this.criteria instanceof Comparable && target.getCriteria() != null)
               result = ((Comparable) this.criteria) .compareTo(target.getCriteria());
           else
           { 
               if (this.criteria.equals(target.getCriteria()))
               	   result = 0;
               else return 1;
           }
        }
        catch (ClassCastException e)
        {
            return 1;
        }
        
        if (result == 0)
        {
            // if result = 0,
            //   if this.criteria == target.criteria and this.property != target.property
            //   then compare the two propeties.
            
            // This is to make sure the property
            // and comparator are non-null.
            if (this.property == null)
                return -1;

            result = this.property.compareTo(target.getProperty());
                
            if (result == 0)
            {
                // compare condition
                
                // Make sure the condition is non-null
                if (this.comparator == null)
                    return -1;

                result = this.comparator.compareTo(target.getComparator());
            }
        }

        return result;
    }

    /**
     * This only supports one simple criteria, not multiple children.
     */
    public void valueOf(String expression) throws IllegalArgumentException
    {
        // A null parse result is not a Criteria, so it raises the same IllegalArgumentException. A
        // ParseException from the helper passes through unchanged.
        Expression expr = ExpressionHelper.parse(expression);
        if (expr instanceof Criteria)
            setByValue((Criteria)expr);
        else
            throw new IllegalArgumentException("Not a Criteria");
    }
}
