/*
 * Turns a query tree rooted at a contentQuery element into an expression string, or into a parsed
 * Expression through createExpressionTree. createExpression joins the contentPropertyComparison
 * children with the root's logic attribute. processPropertyComparison joins a comparison's
 * operator children with that comparison's logic, and the private createExpression overload writes
 * one "name operator value" term per literal or property child. createRHS renders each value
 * according to the comparison's type. An expression child instead hands its text to
 * processExpression, and doOnlyEventProperties decides whether a property becomes a provider value
 * or a user, request or session reference.
 */
package com.bea.p13n.content;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.RequestPropertyRef;
import com.bea.content.expression.SessionPropertyRef;
import com.bea.content.expression.UserPropertyRef;
import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.internal.parser.ast.Attribute;
import com.bea.p13n.expression.internal.parser.ast.NodeListIterator;
import com.bea.p13n.expression.internal.parser.ast.TextNode;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * 
 * <P>
 * This class takes in a tree of queries encoded as a ContentQueryNode
 * tree and converts it into an expression string.
 * The queries are encoded in an XML language which allows for
 * complex and varying queries be issued to a content server.
 * </P>
 */
public class RulesContentQuery extends ContentQueryBase
{
	/**
	 * Source of property values for getProperty and for realization in processExpression; it may
	 * be null, and then getProperty returns null for any property it would resolve.
	 */
	private com.bea.content.expression.PropertyProvider propProvider;
	/**
	 * When true, only properties whose propertySetType is "event" go to the provider and the rest
	 * become PropertyRef objects that are kept in the output. When false, every property goes to
	 * the provider and expression children are realized.
	 */
	private boolean doOnlyEventProperties;

	public RulesContentQuery(com.bea.content.expression.PropertyProvider provider, boolean doOnlyEventProperties)
	{
		propProvider = provider;
		this.doOnlyEventProperties = doOnlyEventProperties;
	}

	public RulesContentQuery(com.bea.content.expression.PropertyProvider provider)
	{
		// Defaults to resolving only event properties.
		this(provider,true);
	}

	public RulesContentQuery()
	{
		// With no provider, every event property resolves to null.
		this(null);
	}

	public Expression createExpressionTree(ContentQueryNode root) throws IllegalArgumentException
	{
		return ExpressionHelper.parse(createExpression(root));
	}

	public String createExpression(ContentQueryNode root) throws IllegalArgumentException
	{
		// If the system property below is "true" (in any case) or "1", the other bracketing is
		// used: no parentheses around each comparison, but parentheses around each operator term
		// inside processPropertyComparison.
		boolean disableFixFlag = false;
		if (!root.getName().equals("contentQuery"))
			throw new IllegalArgumentException("Unknown root tag name <" + root.getName() + ">");

		String sysProp = System.getProperty("wlp.disable.content.rule.fix");
		if (sysProp != null && (sysProp.equalsIgnoreCase("true") || sysProp.equals("1")))
			disableFixFlag = true;

		StringBuffer expression = new StringBuffer();
		String logic = getLogic(getAttribute(root, "logic", true));
		NodeListIterator it = root.iterateChildren();
		boolean applyLogic = false;

		while(it.hasNext())
		{
			ContentQueryNode cqn = (ContentQueryNode)it.next();

			if (cqn.getName().equals("contentPropertyComparison"))
			{
				if (!disableFixFlag)
				{
					// With bracketing on, each comparison is wrapped so its inner logic cannot
					// bind across comparisons. For example, comparisons A and B under logic &&
					// give "(A) && (B)": the ")" that closes A is written when B starts, and the
					// ")" that closes B is written after the loop.
					if (applyLogic)
					{
						expression.append(")").append(" ").append(logic).append(" ").append("(");
						processPropertyComparison(expression, cqn, disableFixFlag);
					}
					else
					{
						expression.append("(");
						processPropertyComparison(expression, cqn, disableFixFlag);
					}
				}
				else
				{
					if (applyLogic)
					{
						expression.append(" ").append(logic).append(" ");
					}
					processPropertyComparison(expression, cqn, disableFixFlag);
				}
				applyLogic = true;
			}
			else if (cqn.getName().equals("expression"))
			{
		        // Returns at once with the processed expression text, dropping any comparisons
		        // already appended and never reading later children.
		        return processExpression(getCharacterData(cqn));
			}
			else
			{
				throw new IllegalArgumentException("Unexpected child of <contentQuery>:" + cqn.getName());
			}
		}

		if (!disableFixFlag)
		{
			// An empty contentQuery stays "", with no unmatched ")".
			if (expression.length() > 0)
			{
				expression.append(")");
			}
		}

		return expression.toString();
	}

	private String processExpression(String origExpr) throws IllegalArgumentException
	{
		// The text is parsed first, so a malformed expression element fails here. Realization runs
		// only when all properties are meant to be resolved, with EMPTY_PROP_PROVIDER standing in
		// for a missing provider.
		Expression expr = ExpressionHelper.parse(origExpr);
		if (!doOnlyEventProperties)
		{
			com.bea.content.expression.PropertyProvider provider = propProvider;
			if(provider==null)
				provider = EMPTY_PROP_PROVIDER;
    		expr = ExpressionHelper.realize(expr, provider);
		}
    
		return ExpressionHelper.toString(expr);
	}

	private void processPropertyComparison(StringBuffer expression, ContentQueryNode elem, boolean disableFlag) throws IllegalArgumentException
	{
		// logic joins this comparison's operator children and also each value inside one operator,
		// and name is the toProperty(...) left-hand side from getName.
		String logic = getLogic(getAttribute(elem, "logic", true));
		int type = getType(getAttribute(elem, "type", true));
		String name = getName(elem);

	   	NodeListIterator it = elem.iterateChildren();
		boolean applyLogic = false;
		while(it.hasNext())
		{
			Object child = it.next();
			if (child instanceof ContentQueryNode)
        	{
				ContentQueryNode node = (ContentQueryNode)child;
				if (applyLogic)
		        {
		            expression.append(" ").append(logic).append(" ");
		        }
		        if(disableFlag)
				{
					// Under the other bracketing the operator term is wrapped here instead,
					// because the caller adds no parentheses around the comparison.
					expression.append("(");
		        }
				createExpression(expression, name, logic, type, node);
				if(disableFlag)
				{
	            	expression.append(")");
				}
	        }
	        else
	        {
	            throw new IllegalArgumentException("Invalid child found (" + child.getClass().getName()+") expected ContentQueryNode");
	        }

	        applyLogic = true;
		}
	}

	// we assume expression to be non-null
	private void createExpression(StringBuffer expression, String name, String logic, int type, ContentQueryNode elem)
	{
		// Writes "name operator value" once per literal or property child, joined by the
		// comparison's logic. string-contains is rewritten to like, and stringContains tells
		// createRHS to add '*' wildcards.
		boolean stringContains = false;

		String operator = getOperator(elem.getName());
		if ("string-contains".equals(operator))
		{
			stringContains = true;
			operator = "like";
		}
		NodeListIterator it = elem.iterateChildren();
		boolean applyLogic = false;
		for(;it.hasNext();)
		{
			Object child = it.next();
		    if(child instanceof ContentQueryNode)
		    {
			    ContentQueryNode kid = (ContentQueryNode)child;
			    String tagName = kid.getName();
			    
			    Object value = null;
			    if (tagName.equals("literal"))
			    {
			        value = getLiteral(kid);
			    }
			    else if (tagName.equals("property"))
			    {
			        value = getProperty(kid);
			    }
			    else
			    {
			        throw new IllegalArgumentException("Invalid <" + tagName + "> found..expected <literal> or <property>");
			    }
			    // Set operators need a list on the right. A null value becomes an empty list,
			    // rendered "()", and a scalar is wrapped, so literal abc with in and a string type
			    // gives "('abc')". A PropertyRef stays as it is.
			    if("in".equals(operator) || "containsall".equals(operator) || "containsany".equals(operator))
			    {
					if(value==null)
					{
						value = Collections.EMPTY_LIST;
					}
					else if(!(value instanceof Collection) && !(value instanceof PropertyRef))
					{
						value = Collections.singletonList(value);
					}
				}
				if (applyLogic)
				{
					expression.append(" ").append(logic).append(" ");
				}
				expression.append(name).append(" ");
				expression.append(operator).append(" ");
				createRHS(expression, value, type, stringContains);
		    }
		    else
		    {
				throw new IllegalArgumentException("Invalid child found (" + child.getClass().getName()+") expected ContentQueryNode");
		    }
		    applyLogic = true;
		}
	}

	private void createRHS(StringBuffer expression, Object value, int type, boolean stringContains) throws IllegalArgumentException
	{
		// A property reference is rendered as its kind plus "Property('set', 'name')", such as
		// userProperty('s', 'n'); a null set or name is written as ''.
		if ( null != value && value instanceof PropertyRef)
		{
			PropertyRef propRef = (PropertyRef)value;
			Object propertySetObj = propRef.getPropertySet();
		    String propertySet = ( null == propertySetObj ) ? "" : propertySetObj.toString();
			Object propertyNameObj = propRef.getPropertyName();
			String propertyName =  ( null == propertyNameObj ) ? "" : propertyNameObj.toString();

			// first append the type
			if(propRef instanceof UserPropertyRef) 
			{
				expression.append("user");
			}
			else if(propRef instanceof RequestPropertyRef)
			{
				expression.append("request");
			}
			else if(propRef instanceof SessionPropertyRef)
			{
				expression.append("session");
			}
			else
			{
				throw new IllegalArgumentException("Invalid property set type found (" + propRef.getPropertyType() + ")");
			}

			expression.append("Property(");

			// now append the property set
			expression.append("'").append(ExpressionHelper.toStringLiteral(propertySet)).append("', ");

			// now append the property
			expression.append("'").append(ExpressionHelper.toStringLiteral(propertyName)).append("')");

			return;
		}

   	   	// A Collection is written in parentheses with ", " between items; a scalar is wrapped in a
   	   	// one-item iterator so the same loop renders both.
   	   	boolean isList = ((value != null) && value instanceof Collection);
	   	Iterator it = null; 

		if (isList) 
		{
			expression.append("(");
			it = ((Collection)value).iterator();
		}
		else
		{
			it = Collections.singletonList(value).iterator();
		}

		while(it.hasNext())
		{
			// Each item is converted by getValueAsType for the comparison's type; a null result is
			// written as the word null.
			value = getValueAsType(it.next(), type);

			if(value==null)
			{
				expression.append("null");
			}

		    // date type
		    else if(type==TYPE_DATE)
			{
			    // For dates the converted value must be a Timestamp. It is formatted with
			    // dateFormat, and the pattern string is passed to toDate alongside it.
			    Timestamp ts = (Timestamp)value;
		    	expression.append("toDate('").append("yyyy-MM-dd HH:mm:ss.z");
		    	expression.append("', '");
		    	expression.append(ExpressionHelper.toStringLiteral(dateFormat.format(ts))).append("')");
			}

			// string type, with support for string-contains
			else if(type==TYPE_STRING)
			{
				expression.append("'");
				if (!stringContains)
				{
					expression.append(ExpressionHelper.toStringLiteral((String)value));
				}
				else
				{
					// For string-contains a '*' is added at each end that lacks one, so abc gives
					// '*abc*' and *abc also gives '*abc*'. An empty string gives '' with no
					// wildcard.
					String literal = ExpressionHelper.toStringLiteral((String)value);
				  	int len = literal.length();
					if (len > 0)
					{
						if (literal.charAt(0) != '*')
							expression.append("*");
						expression.append(literal);
						if (literal.charAt(len-1) != '*')
							expression.append("*");
					}
				}
				expression.append("'");
			}

			else
		    {
		    	// Any other type is written through its toString with no quoting.
		    	expression.append(value.toString());
		    }

			if(it.hasNext())
			{
		    	expression.append(", ");
		    }
		}
		if(isList)
		{
			expression.append(")");
		}
	}

	private Object getLiteral(ContentQueryNode e) throws IllegalArgumentException
	{
		// A literal's value is always the node's text, a String, never a Collection.
		return getCharacterData(e);
	}


  	private Object getProperty(ContentQueryNode elem) throws IllegalArgumentException
  	{
	   	// Reads the three sub-elements, with a later duplicate overwriting an earlier one.
	   	// Non-node children are skipped and any other element name throws.
	   	String propertySetType = null;
	   	String propertySet = null;
	   	String propertyName = null;

	   	NodeListIterator it = elem.iterateChildren();
		while(it.hasNext())
		{
			Object child = it.next();
			if (child instanceof ContentQueryNode)
        	{
				ContentQueryNode node = (ContentQueryNode)child;
				if (node.getName().equals("propertySetType"))
		        {
		            propertySetType=getCharacterData(node);
		            continue;
		        }
		        if (node.getName().equals("propertySet"))
		        {
		            propertySet=getCharacterData(node);
		            continue;
		        }
		        if (node.getName().equals("propertyName"))
		        {
		            propertyName=getCharacterData(node);
		            continue;
		        }
				else
				{
			    	throw new IllegalArgumentException("Unknown element type:" + node.getName());
				}
	        }
	        else
	        {
			    continue;
	        }
		}

	    // check whether event property
	    if("event".equalsIgnoreCase(propertySetType) || !doOnlyEventProperties)
    	{
    		if(propProvider==null)
    			return null;
    		return propProvider.getProperty(propertySetType, propertySet, propertyName);
    	}
	    else
		{
    		// All three parts are required only when building a reference; the provider path
    		// accepts missing parts.
    		if(propertySetType==null)
    			throw new IllegalArgumentException("<property> is missing <propertySetType>");
    		if(propertySet==null)
    			throw new IllegalArgumentException("<property> is missing <propertySet>");
    		if(propertyName==null)
    			throw new IllegalArgumentException("<property> is missing <propertyName>");

    		if("user".equalsIgnoreCase(propertySetType))
    			return new UserPropertyRef(propertySet, propertyName);
    		else if("request".equalsIgnoreCase(propertySetType))
    			return new RequestPropertyRef(propertySet, propertyName);
    		else if("session".equalsIgnoreCase(propertySetType))
    			return new SessionPropertyRef(propertySet, propertyName);
    		else
    			throw new IllegalArgumentException("Unknown propertySetType '" + propertySetType +"'");
    	}
  	}

  
  	/**
  	 * Only the first child is examined and it must be a TextNode. A node with no children yields
  	 * "".
  	 */
  	private String getCharacterData(ContentQueryNode e) throws IllegalArgumentException
  	{
		NodeListIterator it = e.iterateChildren();
		
    	if (e.numChildren() > 0)
		{
			Object kid = it.next();
			if(kid instanceof TextNode)
        	{
				return ((TextNode)kid).getText();
			}
        	else
        	{
            	throw new IllegalArgumentException("Element <" + e.getName() + "> does not contain only character data (found a ");
			}
		}
    	else
    	{
			return "";
		}
  	}

  	private String getName(ContentQueryNode elem)
	{
	   // name is required and propertySet is optional. For example name title with no propertySet
	   // gives toProperty('title'), and with propertySet s it gives toProperty('s', 'title').
	   String name = getAttribute(elem, "name", true);
	   String propertySet = getAttribute(elem, "propertySet", false);
	   String retName="toProperty(";

	   if(propertySet!=null)
	   	retName += "'" + ExpressionHelper.toStringLiteral(propertySet) + "', ";
	
       retName += "'" + ExpressionHelper.toStringLiteral(name) + "')";
       return retName;
	}

  	private String getAttribute(ContentQueryNode elem, String name, boolean required) throws IllegalArgumentException
	{
	   	// A missing required attribute throws; a missing optional one yields null; a present
	   	// attribute returns its value.
	   	Attribute at = elem.getAttribute(name);
	    if(required&&(at==null))
	    {
	        throw new IllegalArgumentException("Required Attribute: " + name + " not found on Element:" + elem.getName());
	    }
	    else if(at==null)
		{
	        return null;
	    }
	    else
		{
	        return at.getValue();
	    }
	}
}
