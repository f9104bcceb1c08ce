/*
 * Translates a Restriction tree into either a CM query expression string or, once a body key is
 * seen, a full-text search object. The dispatcher compileRestriction(Restriction) routes each node
 * by its runtime type to an overload. A logical node recurses back through the dispatcher for each
 * child and then joins the children's results. In string mode each leaf yields a fragment such as
 * toProperty('k') == 'v', and logical nodes wrap the fragments in parentheses joined by && or ||.
 * In full-text mode leaves yield metadata or text query parameters, which are merged into two
 * instance fields and packed into one IFullTextSearch, so the getters report useful values only
 * after a compile has run.
 */
package com.evtavel.collab.beacm.impl;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.FullTextQueryFactory;
import com.bea.content.expression.FullTextSearchFactory;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.IMetadataQuery;
import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.ITextQuery;
import com.bea.content.expression.ITextQueryParameter;
import com.bea.content.expression.InvalidQueryException;
import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmForumItem;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.impl.BinaryRestriction;
import com.evtavel.collab.impl.CompareRestriction;
import com.evtavel.collab.impl.ContentRestriction;
import com.evtavel.collab.impl.ExistsRestriction;
import com.evtavel.collab.impl.LogicalRestriction;
import com.evtavel.collab.impl.NotRestriction;
import com.evtavel.collab.impl.SizeRestriction;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.IRestrictionCompiler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;

/**
 * This class RestrictionCompiler is a recursive utility class to compile a
 * Restriction tree into a CM specific search expression.
 */
public class CmRestrictionCompiler implements IRestrictionCompiler
{
	/**
	 * Used in every thrown CollaborationException and for the schema lookup of enum keys.
	 */
	private Context m_context;
	// FTS specific
	private IMetadataQueryParameter m_metaDataQueryParameter;
	/**
	 * The text and metadata parameters accumulate across every logical node that this instance
	 * compiles, because nested nodes write to the same fields.
	 */
	private ITextQueryParameter m_textQueryParameter;
	/**
	 * Once set to true, nothing in this class sets it back, so later compiles with the same
	 * instance stay in full-text mode.
	 */
	private boolean m_bFullText = false;
	/**
	 * True only when both parameter kinds were present and the node that paired them was an AND;
	 * it makes buildFullTextSearch join them with AND rather than OR.
	 */
	private boolean m_bAndFullTextTerms = false;

	public CmRestrictionCompiler(Context context)
	{
		m_context = context;
	}

	/**
	 * Null until a metadata term has been merged during a full-text compile.
	 */
	public IMetadataQueryParameter getMetadataQueryParameter()
	{
		return m_metaDataQueryParameter;
	}

	public ITextQueryParameter getTextQueryParameter()
	{
		return m_textQueryParameter;
	}

	public boolean getFullTextSearch()
	{
		return m_bFullText;
	}

	public boolean getFullTextAndParameters()
	{
		return m_bAndFullTextTerms;
	}

	/**
	 * Returns the expression as a string compatible wit the CM query engine. <br>
	 * 
	 * @return myExpression The CM expression string
	 * @exception CollaborationException
	 * 
	 */
	public Object compileRestriction(LogicalRestriction logicalRestriction)
			throws CollaborationException
	{
		int iType = logicalRestriction.getType();
		Restriction[] subRestrictions = logicalRestriction.toArray();
		// The flag is raised before the children are compiled so that each child leaf takes its
		// full-text branch instead of producing a string.
		if (logicalRestriction.containsKey(IMailMessage.BODY, true))
		{
			m_bFullText = true;
		}

		//
		// Several issues arose from the FTS implementation of text and
		// metadata queries. In order to support reasonable queries we
		// impose some restrictions. The following are either assumptions
		// or requirements of the FTS portion of the CM provider:
		// 1. Only one IFullTextSearch object is constructed and returned
		// per CM provider implementation.
		// 2. Only one IMetadataQueryParameter may be used.
		// 3. Only one ITextQueryParameter may be used.
		// 4. If both a IMetadataQueryParameter and an
		// ITextQueryParameter are used, they are AND'ed only when the
		// logical restriction is an AND; otherwise they are OR'ed.
		// 5. Otherwise, the user is free to "AND" or "OR" terms
		// together.
		//
		Stack rs = new Stack();
		// Children are pushed in order and popped later, so they are combined last to first; with
		// children A and B the string result is (B) && (A).
		for (int i = 0; i < subRestrictions.length; i++)
		{
			Restriction subRestriction = subRestrictions[i];
			rs.push(compileRestriction(subRestriction));
		}
		// A child can also raise the flag while it is being compiled, for example a content
		// restriction on a body key, so the check comes after the loop.
		if (m_bFullText)
		{
			// combine text and/or metadata query terms into a single IFullTextSearch
			while (!rs.isEmpty())
			{
				// Only the two parameter kinds are merged; any other popped result, including
				// null, is passed over here.
				Object compiledRestriction = rs.pop();
				if (null != compiledRestriction
						&& compiledRestriction instanceof ITextQueryParameter)
				{
					// The first text term is stored as is, and later ones are joined with and() or
					// or() according to this node's type.
					if (null == m_textQueryParameter)
					{
						m_textQueryParameter = (ITextQueryParameter)compiledRestriction;
						// Example: under an AND node, if a metadata term was stored first, storing
						// the first text term sets the AND flag, so the two kinds are later joined
						// with AND.
						if (null != m_metaDataQueryParameter && Restriction.TYPE_AND == iType) // AND'ing?
						{
							m_bAndFullTextTerms = true;
						}
						continue;
					}
					if (Restriction.TYPE_AND == iType)
					{
						m_textQueryParameter = m_textQueryParameter
								.and((ITextQueryParameter)compiledRestriction);
					}
					else
					{
						m_textQueryParameter = m_textQueryParameter
								.or((ITextQueryParameter)compiledRestriction);
					}
				}
				else if (null != compiledRestriction
						&& compiledRestriction instanceof IMetadataQueryParameter)
				{
					// Mirrors the text branch: the first metadata term is stored, and the rest are
					// combined according to this node's type.
					if (null == m_metaDataQueryParameter)
					{
						m_metaDataQueryParameter = (IMetadataQueryParameter)compiledRestriction;
						if (null != m_textQueryParameter && Restriction.TYPE_AND == iType) // AND'ing?
						{
							m_bAndFullTextTerms = true;
						}
						continue;
					}
					if (Restriction.TYPE_AND == iType)
					{
						m_metaDataQueryParameter = m_metaDataQueryParameter
								.and((IMetadataQueryParameter)compiledRestriction);
					}
					else
					{
						m_metaDataQueryParameter = m_metaDataQueryParameter
								.or((IMetadataQueryParameter)compiledRestriction);
					}
				}
			}
			// bOr is the inverse of the AND flag, so the result is OR unless both kinds were
			// paired under an AND node.
			boolean bOr = true;
			if (m_bAndFullTextTerms)
			{
				bOr = false;
			}
			// One search object is built from whatever has accumulated in the two fields, either
			// of which may still be null.
			IFullTextSearch fullTextSearch = FullTextSearchFactory
					.buildFullTextSearch(m_metaDataQueryParameter, m_textQueryParameter, bOr);
			return fullTextSearch;
		}
		// Non-FTS...
		StringBuffer buff = new StringBuffer();
		String sOperator;
		// Only AND and OR nodes can be joined as strings; any other type throws.
		switch (iType)
		{
			case Restriction.TYPE_AND: // AND
			{
				sOperator = " && ";
				break;
			}
			case Restriction.TYPE_OR: // OR
			{
				sOperator = " || ";
				break;
			}
			default:
			{
				throw new CollaborationException(m_context,
						CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION, iType);
			}
		}
		// i counts the fragments actually appended, so the operator goes only between non-empty
		// fragments; if every child yields null or an empty string, the result is an empty string.
		int i = 0;
		while (!rs.isEmpty())
		{
			Object compiledRestriction = rs.pop();
			//
			// Do not append empty or null expressions
			//
			if (compiledRestriction != null && !"".equals(compiledRestriction.toString()))
			{
				if (i > 0)
				{
					buff.append(sOperator);
				}
				buff.append("(");
				buff.append(compiledRestriction);
				buff.append(")");
				++i;
			}
		}
		return buff.toString();
	}

	/**
	 * Returns the value restriction as a string compatible wit the CM query engine. <br>
	 * 
	 * @return myExpression The CM expression string
	 * @exception CollaborationException
	 * 
	 */
	public Object compileRestriction(ValueRestriction valueRestriction)
			throws CollaborationException
	{
		Key key = valueRestriction.getKey();
		String sKeyId = key.getID();
		// Parent-ID keys are searched under the stored name cm_parent_uid; every other key uses
		// its own ID.
		if (key.equals(IItem.PARENT_ID))
		{
			sKeyId = "cm_parent_uid";
		}

		// FTS-specific Key (metadata) value convert -AND
		// use of FTS expression
		if (m_bFullText && CmStub.SEARCHABLE_KEYS.contains(key))
		{
			// In full-text mode, keys in CmStub.SEARCHABLE_KEYS become metadata query parameters
			// instead of string fragments.
			IMetadataQuery mQuery = FullTextQueryFactory.getMetadataQuery();
			IMetadataQueryParameter parameter = null;
			// Colons in the key ID become dashes, so a key ID of a:b is queried as a-b.
			sKeyId = escapeProperty(sKeyId);
			Object value = valueRestriction.getValue();
			Calendar calendar = null;
			String string = null;
			// Only string and date keys are accepted here; a date is moved into a Calendar because
			// the range, before and after builders take that type.
			switch (key.getValueType())
			{
				case Key.VALUE_STRING: // string
					string = (String)value;
					break;
				case Key.VALUE_DATE: // date
					calendar = Calendar.getInstance();
					calendar.setTime((Date)value);
					break;
				default:
					throw new CollaborationException(m_context,
							CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_DATA_TYPE_EXCEPTION,
							key.getValueType());
			}

			try
			{
				// For dates each relation maps to a range, before or after builder; for strings
				// only EQUAL and NOT_EQUAL build a parameter, and the ordering relations throw.
				switch (valueRestriction.getRelation())
				{
					case Restriction.EQUAL: // equal
						//
						// TODO: how should strings be compared (e.g. should this be case-sensative?)
						//
						if (null != calendar)
						{
							// match within one millisecond of the value
							Calendar calBefore = Calendar.getInstance();
							// Example: a time t matches the range from t minus 1 ms to t plus 1
							// ms, built from copies so the original calendar is left unchanged.
							calBefore.setTime(calendar.getTime());
							calBefore.add(Calendar.MILLISECOND, -1);
							Calendar calAfter = Calendar.getInstance();
							calAfter.setTime(calendar.getTime());
							calAfter.add(Calendar.MILLISECOND, 1);
							parameter = mQuery.buildRange(sKeyId, calBefore, calAfter);
						}
						else if (null != string)
						{
							parameter = mQuery.buildEquals(sKeyId, string);
						}
						break;
					case Restriction.GREATER_EQUAL: // greater or equal
						if (null != calendar)
						{
							parameter = mQuery.buildAfter(sKeyId, calendar);
						}
						else if (null != string)
						{
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									new Object[]{valueRestriction.getRelation(), string});
						}
						break;
					case Restriction.LESS: // less
						if (null != calendar)
						{
							parameter = mQuery.buildBefore(sKeyId, calendar);
						}
						else if (null != string)
						{
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									new Object[]{valueRestriction.getRelation(), string});
						}
						break;
					case Restriction.GREATER: // greater
						if (null != calendar)
						{
							parameter = mQuery.buildAfter(sKeyId, calendar);
						}
						else if (null != string)
						{
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									new Object[]{valueRestriction.getRelation(), string});
						}
						break;
					case Restriction.NOT_EQUAL: // not equal
						if (null != calendar)
						{
							//
							// A date != some other date is expressed as
							// before the date OR after the date.
							//
							IMetadataQueryParameter parameter2;
							parameter = mQuery.buildBefore(sKeyId, calendar);
							parameter2 = mQuery.buildAfter(sKeyId, calendar);
							parameter = parameter.or(parameter2);
						}
						else if (null != string)
						{
							parameter = mQuery.buildNotEquals(sKeyId, string);
						}
						break;
					case Restriction.LESS_EQUAL: // less or equal
						if (null != calendar)
						{
							parameter = mQuery.buildBefore(sKeyId, calendar);
						}
						else if (null != string)
						{
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									new Object[]{valueRestriction.getRelation(), string});
						}
						break;
					default:
						throw new CollaborationException(m_context,
								CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_RELATION_EXCEPTION,
								valueRestriction.getRelation());
				}
				// May be null, for example for EQUAL on a string key whose value is null, since
				// then neither calendar nor string is set.
				return parameter;
			}
			catch (InvalidQueryException iqe)
			{
				// Builder failures are rethrown as CollaborationException, carrying the original
				// value.
				throw new CollaborationException(iqe, m_context,
						CmResourceBundle.CM_RESTRICTION_COMPILER_QUERY_EXCEPTION, value);
			}

		}

		// FTS-specific Item class value convert -AND-
		// use of FTS expression
		if (m_bFullText && key.equals(IItem.ITEM_CLASS))
		{
			// In full-text mode an item-class restriction compares the system object-class
			// property for equality, using the internal name when an ItemClass object was given
			// and otherwise casting the value to String.
			IMetadataQuery mQuery = FullTextQueryFactory.getMetadataQuery();
			IMetadataQueryParameter parameter = null;
			sKeyId = escapeProperty(sKeyId);
			Object value = valueRestriction.getValue();
			if (value instanceof ItemClass)
			{
				value = ((ItemClass)value).getInternalName();
			}
			try
			{
				parameter = mQuery.buildEquals(IMetadataQuery.SystemProperty.cm_objectClass, (String)value);
				return parameter;
			}
			catch (InvalidQueryException iqe)
			{
				throw new CollaborationException(iqe, m_context,
						CmResourceBundle.CM_RESTRICTION_COMPILER_QUERY_EXCEPTION, value);
			}
		}

		String sOp;
		// In string mode the relation picks an infix operator; unsupported relations throw before
		// the value is read.
		switch (valueRestriction.getRelation())
		{
			case Restriction.EQUAL:
				sOp = " == ";
				break;
			case Restriction.GREATER_EQUAL:
				sOp = " >= ";
				break;
			case Restriction.LESS:
				sOp = " < ";
				break;
			case Restriction.GREATER:
				sOp = " > ";
				break;
			case Restriction.NOT_EQUAL:
				sOp = " != ";
				break;
			case Restriction.LESS_EQUAL:
				sOp = " <= ";
				break;
			default:
				throw new CollaborationException(
						m_context,
						CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
						valueRestriction.getRelation());
		}
		Object value = valueRestriction.getValue();

		if (key.getValueType() == Key.VALUE_DATE)
		{
			// Dates are formatted as month, day, year, time and zone name in the formatter's
			// default zone, then wrapped in toDate(...).
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z");
			String sDate = format.format((Date)value);
			return toProperty(sKeyId) + sOp + "toDate('" + sDate + "')";
		}
		else if (key.getValueType() == Key.VALUE_ENUMELEMENT)
		{
			// Enum keys compare on the element's integer value, written unquoted.
			EnumElement element = (EnumElement)value;
			CollabEnum collabEnum = m_context.getSession().getSupportedSchema().getEnum(key);
			String storedVal = (String)m_context.getSession().getSupportedSchema()
					.getEnumStoreValue(collabEnum, element);
			storedVal = String.valueOf(element.getIntValue());
			return toProperty(sKeyId) + sOp + storedVal;
		}
		else if (key.getValueType() == Key.VALUE_STRING)
		{
			// Strings are escaped with ExpressionHelper.toStringLiteral and quoted; EQUAL on key k
			// with a value v that needs no escaping gives toProperty('k') == 'v'.
			return toProperty(sKeyId) + sOp + "'" + escapeValue(value.toString()) + "'";
		}
		else if (key.getValueType() == Key.VALUE_BOOLEAN)
		{
			// Booleans are written from toString(), unquoted.
			return toProperty(sKeyId) + sOp + value.toString();
		}
		else
		{
			try
			{
				// Other types try a float first, so a value whose text is 5 gives toProperty('k')
				// == 5.0; text that does not parse is quoted instead.
				float f = Float.parseFloat(value.toString());
				return toProperty(sKeyId) + sOp + f;
			}
			catch (NumberFormatException e)
			{
				return toProperty(sKeyId) + sOp + "'" + value.toString() + "'";
			}

		}

	}

	/**
	 * Returns the content restriction as a string compatible wit the CM query engine. <br>
	 * 
	 * @return myExpression The CM expression string
	 * @exception CollaborationException
	 * 
	 */
	public Object compileRestriction(ContentRestriction contentRestriction)
			throws CollaborationException
	{
		Key key = contentRestriction.getKey();
		String value = contentRestriction.getValue();
		int type = contentRestriction.getWhereType();
		boolean bIgnoreCase = contentRestriction.getIgnoreCase();

		// A body key here also switches this instance to full-text mode for the rest of its use.
		if (contentRestriction.containsKey(IMailMessage.BODY, false))
		{
			m_bFullText = true;
		}
		if (m_bFullText)
		{
			// Keys in CmStub.BINARY_KEYS become text query terms; all other keys become metadata
			// terms.
			if (CmStub.BINARY_KEYS.contains(key)) // Manage text search terms
			{
				ITextQuery tQuery = FullTextQueryFactory.getTextQuery();
				ITextQueryParameter parameter = null;
				String sValue = contentRestriction.getValue();

				try
				{
					switch (type)
					{
						// A full-string match is wrapped in double quotes, while prefix and
						// substring values go to buildEquals unchanged.
						case Restriction.WHERE_FULLSTRING:
							sValue = "\"" + sValue + "\"";
							parameter = tQuery.buildEquals(sValue);
							break;
						case Restriction.WHERE_PREFIX:
						case Restriction.WHERE_SUBSTRING:
							parameter = tQuery.buildEquals(sValue);
							break;
						default:
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									type);
					}
					return parameter;
				}
				catch (InvalidQueryException iqe)
				{
					throw new CollaborationException(iqe, m_context,
							CmResourceBundle.CM_RESTRICTION_COMPILER_QUERY_EXCEPTION, value);
				}
			}
			else
			// Manage non-text search terms
			{
				IMetadataQuery mQuery = FullTextQueryFactory.getMetadataQuery();
				IMetadataQueryParameter parameter = null;
				String sKeyId = escapeProperty(key.getID());
				String sValue = contentRestriction.getValue();
				try
				{
					// For metadata terms the value abc becomes abc* for a prefix and *abc* for a
					// substring, matched with or without case according to bIgnoreCase; a full
					// string uses buildEquals and does not consult the case flag.
					switch (type)
					{
						case Restriction.WHERE_FULLSTRING:
							parameter = mQuery.buildEquals(sKeyId, sValue);
							break;
						case Restriction.WHERE_PREFIX:
							sValue = sValue + "*";
							if (bIgnoreCase)
							{
								parameter = mQuery.buildLikeIgnoreCase(sKeyId, sValue);
							}
							else
							{
								parameter = mQuery.buildLike(sKeyId, sValue);
							}
							break;
						case Restriction.WHERE_SUBSTRING:
							sValue = "*" + sValue + "*";
							if (bIgnoreCase)
							{
								parameter = mQuery.buildLikeIgnoreCase(sKeyId, sValue);
							}
							else
							{
								parameter = mQuery.buildLike(sKeyId, sValue);
							}
							break;
						default:
							throw new CollaborationException(
									m_context,
									CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
									type);
					}
					return parameter;
				}
				catch (InvalidQueryException iqe)
				{
					throw new CollaborationException(iqe, m_context,
							CmResourceBundle.CM_RESTRICTION_COMPILER_QUERY_EXCEPTION, value);
				}
			}
		}
		String sKeyId = key.getID();
		String sOp;
		// String mode escapes the value here, before any wildcard is added, so the * characters
		// added below stay outside the escaping.
		value = escapeValue(value);

		if (contentRestriction.getIgnoreCase())
		{
			sOp = "likeignorecase";
		}
		else
		{
			sOp = "like";
		}

		// Example: a prefix abc on key k without ignore-case gives toProperty('k') like 'abc*'; a
		// full string always uses == whatever the case flag.
		switch (type)
		{
			case Restriction.WHERE_FULLSTRING:
				return toProperty(sKeyId) + " == '" + value + "'";

			case Restriction.WHERE_PREFIX:
				return toProperty(sKeyId) + " " + sOp + " '" + value + "*'";

			case Restriction.WHERE_SUBSTRING:
				return toProperty(sKeyId) + " " + sOp + " '*" + value + "*'";

			default:
				break;
		}
		// Unknown where-types return null, which an enclosing logical node skips.
		return null;
	}

	public Object compileRestriction(CompareRestriction compareRestriction)
			throws CollaborationException
	{
		String sOp;

		// Compares two properties with each other; for example, LESS on keys a and b gives
		// toProperty('a') < toProperty('b').
		switch (compareRestriction.getRelation())
		{
			case Restriction.LESS:
				sOp = " < ";
				break;
			case Restriction.LESS_EQUAL:
				sOp = " <= ";
				break;
			case Restriction.EQUAL:
				sOp = " == ";
				break;
			case Restriction.NOT_EQUAL:
				sOp = " != ";
				break;
			case Restriction.GREATER_EQUAL:
				sOp = " >= ";
				break;
			case Restriction.GREATER:
				sOp = " > ";
				break;
			default:
				throw new CollaborationException(
						m_context,
						CmResourceBundle.CM_RESTRICTION_COMPILER_VALUE_FTS_RELATION_EXCEPTION,
						compareRestriction.getRelation());
		}

		return toProperty(compareRestriction.getKey1().getID()) + sOp
				+ toProperty(compareRestriction.getKey2().getID());
	}

	public Object compileRestriction(ExistsRestriction existsRestriction)
			throws CollaborationException
	{
		// Existence is expressed as the property not being null.
		return toProperty(existsRestriction.getKey().getID()) + " != null";
	}

	public Object compileRestriction(SizeRestriction sizeRestriction) throws CollaborationException
	{
		throw new UnsupportedOperationException();
	}

	public Object compileRestriction(NotRestriction notRestriction) throws CollaborationException
	{
		return "Compiled Not ";
	}

	public Object compileRestriction(BinaryRestriction binaryRestriction)
			throws CollaborationException
	{
		throw new UnsupportedOperationException();
	}

	public Object compileRestriction(Restriction restriction) throws CollaborationException
	{
		// The flag is set before dispatch, so a body key (of a message or a forum item) anywhere in this restriction switches the
		// whole compile to full-text. Unknown restriction types return null.
		if (restriction.containsKey(IMailMessage.BODY, true) || restriction.containsKey(ICmForumItem.BODY, true))
		{
			m_bFullText = true;
		}
		if (restriction instanceof LogicalRestriction)
		{
			return compileRestriction((LogicalRestriction)restriction);
		}
		if (restriction instanceof ValueRestriction)
		{
			return compileRestriction((ValueRestriction)restriction);
		}
		if (restriction instanceof ContentRestriction)
		{
			return compileRestriction((ContentRestriction)restriction);
		}
		if (restriction instanceof CompareRestriction)
		{
			return compileRestriction((CompareRestriction)restriction);
		}
		if (restriction instanceof ExistsRestriction)
		{
			return compileRestriction((ExistsRestriction)restriction);
		}
		if (restriction instanceof SizeRestriction)
		{
			return compileRestriction((SizeRestriction)restriction);
		}
		if (restriction instanceof NotRestriction)
		{
			return compileRestriction((NotRestriction)restriction);
		}
		if (restriction instanceof BinaryRestriction)
		{
			return compileRestriction((BinaryRestriction)restriction);
		}
		return null;
	}

	/**
	 * Wraps a key ID for string queries, so x:y becomes toProperty('x-y').
	 */
	private String toProperty(String sName)
	{
		//
		// remove -:- form property
		//
		sName = sName.replace(':', '-');
		return "toProperty('" + sName + "')";
	}

	/**
	 * Applies the same colon replacement as toProperty but without the wrapper; it is used for
	 * full-text property names.
	 */
	private String escapeProperty(String sName)
	{
		//
		// remove -:- form property
		//
		sName = sName.replace(':', '-');

		return sName;
	}

	private String escapeValue(String value)
	{
		return ExpressionHelper.toStringLiteral(value);
	}
}
