package com.bea.p13n.content.expression;

import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.collection.CollectionContains;
import com.bea.p13n.expression.operator.collection.CollectionContainsAll;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessOrEquals;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.logical.LogicalAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiAnd;
import com.bea.p13n.expression.operator.logical.LogicalMultiOr;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.expression.operator.logical.LogicalOr;
import com.bea.p13n.expression.operator.string.StringLike;
import com.soldarex.commerce.foundation.expression.Criteria;
import com.soldarex.commerce.foundation.expression.CriteriaHome;
import com.soldarex.commerce.foundation.expression.Logical;
import com.soldarex.commerce.foundation.expression.LogicalHome;
import com.soldarex.commerce.foundation.expression.SearchHome;

import java.util.Iterator;

/**
 * Converts the old expression and search objects to new versions 
 * and vice versa.
 */
public class ExpressionAdapter
{
	/**
	 * Delegates with isNewPropertyRef false, so leaf references use the PropertyRef class from
	 * this package.
	 */
	public static Expression toExpression(com.soldarex.commerce.foundation.expression.Expression orig) throws IllegalArgumentException {
		return toExpression(orig, false);
	}

	/**
	 * Converts the foundation version of an expression to the new version.
	 */
	public static Expression toExpression(
			com.soldarex.commerce.foundation.expression.Expression orig, boolean isNewPropertyRef) 
		throws IllegalArgumentException
	{
		// A null input gives a null output, and the same holds for each child during recursion.
		if(orig == null)
			return null;
	    
	    // first, handle the easy case (a criteria):
        if(orig instanceof Criteria) {
            Criteria c = (Criteria)orig;
            Expression e = createLeafExpression(c.getScope(), c.getProperty(), 
                c.getComparator(), c.getCriteria(), isNewPropertyRef);
            
            // now see if we need to create a not expr to wrap this scenario:
            if(c.getNot()) {
                // The old criteria negation becomes a LogicalNot wrapper. The reverse conversion
                // turns this wrapper back into setNot(true).
                e = new LogicalNot(e);
            }
            return e;
        }
		
		// second, handle the harder case (a logical):
        if(orig instanceof Logical) {
            Logical l = (Logical)orig;
            
            // create the logical expressions (either AND or OR):
            Expression e = createBranchExpression(l.getLogical());
            
            // walk the children to add the new sub expressions:
            Iterator kids = l.iteratorChildren();
            com.soldarex.commerce.foundation.expression.Expression kid = null;
            while(kids.hasNext()) {
                kid = (com.soldarex.commerce.foundation.expression.Expression)kids.next();
                // Children are converted recursively in iterator order, and every child receives
                // the same isNewPropertyRef choice.
                e.addSubExpression(toExpression(kid, isNewPropertyRef));
            }
            
            // now see if we need to create a not expr to wrap this scenario:
            if(l.getNot()) {
                e = new LogicalNot(e);
            }            
            return e;
        }
		
		// since foundation expressions are either criteria or logicals,
		// we should never get to here, but if we do, we should always report it:
		throw new IllegalArgumentException("Invalid old expression found " +
			"(got a "+orig.getClass().getName());
	}

	/**
	 * Helper method used during conversion of old expressions to new expressions.
	 * This method creates a new leaf expression (everything but a logical).
	 */
	public static Expression createLeafExpression(String propertySet, String propertyName, 
		 String comparator, Object literal) throws IllegalArgumentException
	{
        return createLeafExpression(propertySet, propertyName, comparator, literal, false);
    }

	/**
	 * Helper method used during conversion of old expressions to new expressions.
	 * This method creates a new leaf expression (everything but a logical).
	 */
	public static Expression createLeafExpression(String propertySet, String propertyName, 
		 String comparator, Object literal, boolean isNewPropertyRef)
		 throws IllegalArgumentException
	{
		// create a new property reference:
		Object ref = null;
		// isNewPropertyRef picks the com.bea.content.expression PropertyRef over the one in this
		// package. In both cases a null propertySet uses the name-only constructor.
		if(isNewPropertyRef) {
		    ref = propertySet != null ? new com.bea.content.expression.PropertyRef(propertySet, propertyName) 
		        : new com.bea.content.expression.PropertyRef(propertyName);
		}
		else {
	        ref = propertySet != null ? new PropertyRef(propertySet, propertyName)
	        :  new PropertyRef(propertyName);
		}
        		
		// now map the old comparator to the right new expression:
		if("==".equals(comparator))
			return new Equals(ref, literal);
		else if("!=".equals(comparator)) 
			return new NotEquals(ref, literal);
		else if(">".equals(comparator)) 
			return new GreaterThan(ref, literal);
		else if(">=".equals(comparator))  
			return new GreaterOrEquals(ref, literal);
		else if("<".equals(comparator))  
			return new LessThan(ref, literal);
		else if("<=".equals(comparator))  
			return new LessOrEquals(ref, literal);
		else if("like".equals(comparator))  
			return new StringLike(ref, literal, false);
		else if("likeignorecase".equals(comparator))  
			return new StringLike(ref, literal, true);
		else if("contains".equals(comparator))  
			return new CollectionContains(ref, literal);
		else if("containsall".equals(comparator))
			return new CollectionContainsAll(ref, literal);
		else
			throw new IllegalArgumentException("Invalid old TypesHelper comparator value ("+
				comparator+")");
	}

	/**
	 * Helper method used during conversion of old expressions to new expressions.
	 * This method creates a new branch (either AND or OR).
	 */
	public static Expression createBranchExpression(String logicalComparator) 
		throws IllegalArgumentException
	{
		// Both operators always produce the multi-child variants. A null or unknown string throws,
		// because equals on a literal is false for null.
		if("&&".equals(logicalComparator))
			return new LogicalMultiAnd();
		else if("||".equals(logicalComparator))
			return new LogicalMultiOr();
		else
			throw new IllegalArgumentException("Invalid old TypesHelper logical comparator value ("+
				logicalComparator+")");
	}

	/**
	 * Converts a new expression into an old
	 * expression object.
	 */
	public static com.soldarex.commerce.foundation.expression.Expression 
	    toExpression(Expression orig) 
		throws IllegalArgumentException
	{
		if(orig == null)
			return null;
	    
		// handle a not node by converting its child and flagging it as negated:
        if(orig instanceof LogicalNot) {
            // Only sub-expression 0 is converted. Negation is carried as a flag on the old node,
            // not as a separate node.
            Expression kid = ExpressionHelper.getSubExpression(orig, 0);
            com.soldarex.commerce.foundation.expression.Expression e = 
                toExpression(kid);
			// If the negated child converts to null, the whole not node converts to null.
			if(e == null)
				return null;
            e.setNot(true);
            return e;
        }
        else if(ExpressionHelper.isValidLeafNode(orig)) {
			// get the primitive value associated with 
			// the Expression object:
			PropertyRef ref = ExpressionHelper.getLeftHandSide(orig);
			Object propertySet = ref.getPropertySet();
			Object propertyName = ref.getPropertyName();
			// check various error conditions:
			if(propertySet != null && (!(propertySet instanceof String))) {
			    throw new IllegalArgumentException("Invalid property set found (got a "+
					propertySet.getClass().getName());
			}			  
			else if (propertyName == null ||  (!(propertyName instanceof String))) {
				throw new IllegalArgumentException("Invalid property name found (got a "+
					(propertyName == null ? "null" : propertyName.getClass().getName()));
			}
			String comparator = getComparator(orig);
			Object literal = ExpressionHelper.getRightHandSide(orig);

			Criteria c = CriteriaHome.create();
			// The flag is cleared here so that negation is set only by the LogicalNot branch
			// above.
			c.setNot(false);
			c.setScope((String)propertySet);
			c.setProperty((String)propertyName);
			c.setComparator(comparator);
			c.setCriteria(literal);
			return c;
		}
		// now tackle the harder case (a branch node):
        else if(ExpressionHelper.isValidBranchNode(orig)) {
			// Throws for branch types other than AND/OR, before any old Logical is created.
			String comparator = getLogicalComparator(orig);
			Logical l = LogicalHome.create();
			l.setNot(false);
			l.setLogical(comparator);
			
			// add the children:
			int numKids = orig.getSubExpressionCount();
			Expression kid = null;
			// Children are added in index order, which keeps the ordering of the new expression.
			for(int i=0; i<numKids; i++) {
				kid = ExpressionHelper.getSubExpression(orig, i);
				l.addChildren(toExpression(kid));
			}
			return l;
        }
		else {
			throw new IllegalArgumentException("Invalid expression (got a "+
				orig.getClass().getName()+")");
        }
	}

	/**
	 * Helper method to get the right comparator (in old string form) for the
	 * left and right side of an expression.
	 */
	public static String getComparator(Expression expr) throws IllegalArgumentException {
		if(expr == null) {
			return null;
		}
		// These strings must stay the exact inverse of the mapping in createLeafExpression. For
		// example, a new LessOrEquals becomes "<=", and "<=" becomes a new LessOrEquals again.
		if(expr instanceof Equals)
			return "==";
		else if(expr instanceof NotEquals)
			return "!=";
		else if(expr instanceof GreaterThan)
			return ">";
		else if(expr instanceof GreaterOrEquals)
			return ">=";
		else if(expr instanceof LessThan)
			return "<";
		else if(expr instanceof LessOrEquals)
			return "<=";
		else if(expr instanceof StringLike) {
			// The case-insensitive flag picks between the two like forms. This mirrors the
			// true/false passed to StringLike when building leaves.
			if(((StringLike)expr).isCaseInsensitiveMatch()) {
				return "likeignorecase";
			}
			else {
				return "like";
			}
		}
		else if(expr instanceof CollectionContains)
			return "contains";
		else if(expr instanceof CollectionContainsAll)
			return "containsall";
		else
			throw new IllegalArgumentException("Invalid leaf node: "+
				expr.getClass().getName());
	}

	/**
	 * Helper method to get the right logical comparator (in old string form) for the
	 * left and right side of an expression.
	 */
	public static String getLogicalComparator(Expression expr) {
		// Binary and multi variants map to the same string. Converting back therefore always gives
		// the multi variant, so a LogicalAnd returns as a LogicalMultiAnd.
		if(expr == null)
			return null;
		else if(expr instanceof LogicalAnd || expr instanceof LogicalMultiAnd)
			return "&&";
		else if(expr instanceof LogicalOr || expr instanceof LogicalMultiOr)
			return "||";
		else
			throw new IllegalArgumentException("Invalid branch node: "+
				expr.getClass().getName());
	}

	/**
	 * Converts the old foundation version of a search object
	 * to a new search object.
	 */
	public static Search toSearch(com.soldarex.commerce.foundation.expression.Search orig)
		throws IllegalArgumentException
	{
		// orig must be non-null. Only its expression may be null, and a null expression carries
		// over as null.
		return new Search(orig.getMaxReturn(), orig.getSort(), 
			toExpression(orig.getExpression()));
	}

	/**
	 * Converts a new search object to the old foundation search object.
	 */
	public static com.soldarex.commerce.foundation.expression.Search toSearch(Search orig)
		throws IllegalArgumentException
	{
		// Max return and sort are copied unchanged. Only the expression tree is converted.
		com.soldarex.commerce.foundation.expression.Search s = SearchHome.create();
		s.setMaxReturn(orig.getMaxReturn());
		s.setSort(orig.getSort());
		s.setExpression(toExpression(orig.getExpression()));
		return s;
	}
}
