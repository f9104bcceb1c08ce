/*
 * Turns search settings into content search objects and single query criteria. buildSearch reads a
 * SearchConfig and returns either a full-text Search, when keywords are present, or an
 * expression-based Search built by joining the config's metadata expressions with " && " and
 * adding a content-type filter. buildMetadataQuery and buildMetadataExpression make the single
 * criteria that such a config carries. The first picks a build method on the metadata query by
 * reflection, through the shared operatorMappings table. The second maps an operator name straight
 * to an expression operator. buildExpression writes expression text and supplies the fallback
 * filter of buildSearch.
 */
package com.bea.content.ui.framework.services.util;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.FullTextQueryFactory;
import com.bea.content.expression.FullTextSearchFactory;
import com.bea.content.expression.IFullTextSearch;
import com.bea.content.expression.IMetadataQuery;
import com.bea.content.expression.IMetadataQueryParameter;
import com.bea.content.expression.ITextQuery;
import com.bea.content.expression.ITextQueryParameter;
import com.bea.content.expression.InvalidQueryException;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.ui.framework.services.util.internal.ContentManagementUtil;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.comparative.Equals;
import com.bea.p13n.expression.operator.comparative.GreaterOrEquals;
import com.bea.p13n.expression.operator.comparative.GreaterThan;
import com.bea.p13n.expression.operator.comparative.LessThan;
import com.bea.p13n.expression.operator.comparative.NotEquals;
import com.bea.p13n.expression.operator.string.StringLike;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedActionException;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Class to build FullTextSearch expressions
 *
 */
public class SearchBuilder {

	/**
	 * Maps operator names used by callers to the names of the build methods that
	 * buildMetadataQuery invokes by reflection. It is filled once in the static block and only
	 * read after that. Keys are matched exactly, so "similarTo" has to keep its mixed case.
	 */
	private static Map<String, String> operatorMappings;

	static {
		operatorMappings = new Hashtable<String, String>();
		operatorMappings.put("contains", 		"buildContains");
		operatorMappings.put("equals", 			"buildEquals");
		operatorMappings.put("notequals", 		"buildNotEquals");
		operatorMappings.put("like", 			"buildLike");
		operatorMappings.put("likeignorecase", 	"buildLikeIgnoreCase");
		operatorMappings.put("similarTo", 		"buildSimilarTo");
		operatorMappings.put("isnull", 			"buildIsNull");
		operatorMappings.put("notnull", 		"buildNotNull");
		operatorMappings.put("range", 			"buildRange");
		operatorMappings.put("after", 			"buildAfter");
		operatorMappings.put("before", 			"buildBefore");
		operatorMappings.put("greaterthan",		"buildGreaterThan");
		operatorMappings.put("lessthan", 		"buildLessThan");
	}

	/**
	 * Builds operable search from the SearchConfig object
	 *
	 * @param searchConfig
	 * @return Search
	 * @throws InvalidQueryException
	 * @throws PrivilegedActionException
	 */
	public static Search buildSearch(SearchConfig searchConfig)
	throws InvalidQueryException, PrivilegedActionException {

		// The value "allTypeId" stands for every content type. It becomes the "*" type name below,
		// and the flag later decides whether a type criterion or filter is added at all.
		boolean isAllTypeId = searchConfig.getContentType().equals("allTypeId");
		String contentTypeName = null;
		if (isAllTypeId) {
			// User has chosen all types
			contentTypeName = "*";
		} else {
			// Get the Type object from Type ID
			contentTypeName = 
				ContentManagementUtil.getTypeById(searchConfig.getContentType()).getName();
		}
		
		// if there are keywords, this is a full text search
		if (searchConfig.getKeywords() != null) {
			ITextQuery textQuery = 
				FullTextQueryFactory.getTextQuery();
			// Text criterion matching content that contains any of the given keywords.
			ITextQueryParameter textCriteria = 
				textQuery.buildContainsAny(searchConfig.getKeywords());
			IMetadataQueryParameter metadataCriteria = null;
			// A class criterion is added for a specific type; for all types, with the "*" type
			// name, only on a non-UCM repository.
			if (searchConfig.getContentType() != null && (!isAllTypeId || !searchConfig.isUCMRepository())) {
				IMetadataQuery metadataQuery = 
					FullTextQueryFactory.getMetadataQuery();
				metadataCriteria = metadataQuery.buildEquals(
						IMetadataQuery.SystemProperty.cm_objectClass, contentTypeName);
			}
            // Each extra parameter is joined onto the current criterion with and(). When there is
            // no type criterion, the first parameter becomes the base. For example, parameters P1
            // and P2 with no type criterion give P1, then P1.and(P2).
            List<IMetadataQueryParameter> metadataQueryParams = 
            	searchConfig.getMetadataQueryParams();
            if(metadataQueryParams != null) {
                // combine all params with .and()
                for (IMetadataQueryParameter metadataQueryParam : metadataQueryParams) {
                    if (metadataCriteria != null) {
                        metadataCriteria.and(metadataQueryParam);
                    } else {
                        metadataCriteria = metadataQueryParam;
                    }
                }
            }
			// without any criteria, fall back to a match-all text query
			if (metadataCriteria == null && textCriteria == null) {
                textCriteria = textQuery.buildContainsAny(new String[]{"*"});
			}
			// building fulltextSearch expression
			IFullTextSearch searchExpression = 
				FullTextSearchFactory.buildFullTextSearch(metadataCriteria, textCriteria, false);
			// The full-text Search uses the same path, maximum count and sort criteria as the
			// expression branch, plus the config's full-text flag.
			return new Search(
					searchConfig.getSearchPath(),
					searchConfig.getMaxReturn(), 
					searchConfig.getSortCriteriaArray(),
					searchExpression,
					searchConfig.isPerformFullTextSearch());
		}

		// First let's handle metadata
		List<Expression> metadataExpressions = searchConfig.getMetadataExpressions();
		Expression queryFilterExpression = null;
		// An empty list leaves queryFilterExpression null. That skips the type filter below and
		// leads to the fallback expression at the end.
		for (Expression expression : metadataExpressions) {
			if (queryFilterExpression == null) {
				queryFilterExpression = expression;
			} else {
				// Joining is done as text: both sides are printed with ExpressionHelper.toString
				// and parsed again. So E1, E2, E3 become E1, then parse("E1 && E2"), then parse of
				// that result joined with E3. Each expression relies on the helper printing a form
				// it can parse again.
				String currentExpression = ExpressionHelper.toString(queryFilterExpression);
				String metadataExpression = ExpressionHelper.toString(expression);
				queryFilterExpression =
					ExpressionHelper.parse(currentExpression + " && " + metadataExpression);
			}
		}
		
		// A specific content type is added as a filter to the query. For all
		// content types, only non-UCM repositories get a wildcard type filter.
		if(queryFilterExpression != null && 
			searchConfig.getContentType() != null) {
			// The type filter is added only on top of an existing metadata filter. A search
			// without metadata expressions gets no type filter here.
			if (!isAllTypeId) {
				queryFilterExpression = ExpressionHelper.parse(
						ExpressionHelper.toString(queryFilterExpression) +
					   " && " + ExpressionHelper.toString
					   (new Equals(new PropertyRef( "cm_objectClass"), contentTypeName)));
			}
			else if (!searchConfig.isUCMRepository()){
				queryFilterExpression = ExpressionHelper.parse(
						ExpressionHelper.toString(queryFilterExpression) +
					   " && " + ExpressionHelper.toString
					   (new StringLike(new PropertyRef( "cm_objectClass"), contentTypeName )));
				}
		}		

		// With no metadata filter, the search uses a cm_createdBy "!=" expression from
		// buildExpression. Data type 3 falls in that method's quoted case.
		return new Search(
				searchConfig.getSearchPath(), 
				searchConfig.getMaxReturn(), 
				searchConfig.getSortCriteriaArray(),
				queryFilterExpression != null ? queryFilterExpression : 
				ExpressionHelper.parse(buildExpression("cm_createdBy", "!=", "", 3)));
	}

	/**
	 * Build a MetaDataQueryParameter.
	 * @param propertyName What property to search on.
	 * @param propertyType What datatype is the property.  Integer, double
	 * 	and date types get special handling.
	 * @param operator What operator will be used.
	 * @param criteria The criteria for the metadata query.
	 * @return
	 * @throws InvalidQueryException
	 */
	public static IMetadataQueryParameter buildMetadataQuery(String propertyName,
			int propertyType, String operator, Object... criteria) 
	throws InvalidQueryException {
		// Resolves the property, assembles the argument array, picks a build method by operator
		// and argument type, converts values for numeric and date properties, then invokes the
		// method.
		IMetadataQuery metadataQuery = FullTextQueryFactory.getMetadataQuery();

		IMetadataQuery.SystemProperty systemProperty = null;
		// A property name equal to a SystemProperty constant name is passed as that enum constant,
		// otherwise as the plain string. This choice also steers which overload is picked below.
		for(IMetadataQuery.SystemProperty systemProp :  IMetadataQuery.SystemProperty.values()) {
			if (propertyName.equals(systemProp.name())) {
				systemProperty = systemProp;
				break;
			}
		}
		
		// Create a properly sized object array w/ first object set to property name
		Object[] args = new Object[criteria.length + 1];
		// args holds the property first and the criteria after it. For example, criteria {"x"}
		// give args {property, "x"}, of length 2.
		args[0] = (systemProperty != null) ? systemProperty : propertyName;
		System.arraycopy(criteria, 0, args, 1, criteria.length);
		
		// resolve which "build" method should be invoked on the metadataQuery
		String buildMethodName = operatorMappings.get(operator);
		Method buildMethod = null;
		// Overloads are told apart only by their first parameter: its class name must equal the
		// runtime class name of args[0]. So a SystemProperty argument selects the enum overload
		// and a String selects the String one. Only methods declared on the concrete query class
		// are searched.
		Method[] methods = metadataQuery.getClass().getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(buildMethodName)) {
				String paramTypeName = methods[i].getParameterTypes()[0].getName();
				String argTypeName = args[0].getClass().getName();
				if (paramTypeName.equals(argTypeName)) {
					buildMethod = methods[i];
					break;
				}
			}
		}

		// The "contains" build method is given an array of values, so a single String is wrapped:
		// "foo" becomes {"foo"}.
		if (operator.equals("contains") && args[1] instanceof String) {
			String[] propValue = new String[1];
			propValue[0] =  (String)args[1];
			args[1] = propValue;
		} else if (operator.equals("greaterthan") || operator.equals("lessthan")) {
			// Make sure a numeric property is properly formated
			if (propertyType == 1) {
				// propertyType 1 parses the string as a Long and type 2 as a Double. For example,
				// "42" with type 1 becomes Long 42. A non-numeric string throws
				// NumberFormatException here.
				args[1] = new Long((String)args[1]);
			} else if (propertyType == 2) {
				args[1] = new Double((String)args[1]);
			}
		}
		
		// Take care of date filtering
		if (propertyType == 4) {
			// Determine if it was originally a dateValue
			if (!(args[1] instanceof Calendar)) {
				// Type 4 is treated as a date. A string criterion is parsed with the
				// common.dateFormat pattern from this bundle and replaced by a Calendar; a
				// Calendar criterion is passed on unchanged.
				ResourceBundle bundle = ResourceBundle.getBundle("portlets.wlp.contentpresenter.Common");
				SimpleDateFormat sdf = new SimpleDateFormat(bundle.getString ("common.dateFormat"));
				Date dateValue = sdf.parse((String) args[1], new ParsePosition(0));

				Calendar cal = Calendar.getInstance();
				cal.setTime(dateValue);
				args[1] = cal;
				
				if (operator.equals("range")) {
					// We need one additional value
					Object tempPropName = args[0];
					Object tempPropValue = args[1];
					// The range build method takes a second bound, so args grows by one slot. With
					// one criterion it goes from 2 to 3 entries, keeping the property and start
					// date.
					args = new Object[criteria.length + 2];
					
					args[0] = tempPropName;
					args[1] = tempPropValue;
					
					Calendar followingCal = Calendar.getInstance();
					followingCal.setTime(dateValue);
					
					// Set for beginning of next day
					followingCal.add(Calendar.DAY_OF_YEAR, 1);
					// The upper bound is midnight at the start of the following day. A value at
					// 14:30 on day D yields 00:00 on day D+1.
					followingCal.set(Calendar.HOUR_OF_DAY, 0);
					followingCal.set(Calendar.MINUTE, 0);
					followingCal.set(Calendar.SECOND, 0);
					followingCal.set(Calendar.MILLISECOND, 0);
					
					args[2] = followingCal;
				}
			}
		}
		
		IMetadataQueryParameter metadataQueryParam = null;
		try {
			// Access failures and exceptions thrown by the build method are both rethrown as
			// InvalidQueryException.
			metadataQueryParam  = (IMetadataQueryParameter)buildMethod.invoke(metadataQuery, args);
		} catch (IllegalAccessException iae) {
			throw new InvalidQueryException(iae);
		} catch (InvocationTargetException ite) {
			throw new InvalidQueryException(ite);
		}

		return metadataQueryParam;
	}

	/**
	 * Maps an operator name to an expression over a single property, using the first criterion as
	 * the value. The property is qualified by the property set unless its name starts with "cm_".
	 * Date operators accept a Calendar or a string in the common.dateFormat pattern. An operator
	 * not listed here gives null.
	 */
	public static Expression buildMetadataExpression(String propertySet, String propertyName, String operator,
			Object... criteria) {

		Object value = criteria;
		if (criteria instanceof Object[] || criteria instanceof String[]) {
			// Only the first criterion is used as the value.
			value = criteria[0];
		}

		PropertyRef propRef = new PropertyRef(propertyName);
		if (propertySet != null && !propertyName.startsWith("cm_")) {
			propRef = new PropertyRef(propertySet, propertyName);
		}

		if ("equals".equals(operator)) {
			Equals op = new Equals(propRef, value);
			return op;
		} else if ("notequals".equals(operator)) {
			NotEquals op = new NotEquals(propRef, value);
			return op;
		} else if ("likeignorecase".equals(operator)){
			StringLike op = new StringLike(propRef, (String) value, true);
			return op;
		} else if ("contains".equals(operator) || "similarTo".equals(operator)) {
			// Wraps the value in wildcards, so "abc" becomes "*abc*". "similarTo" is handled the
			// same way as "contains".
			String rhs = "*" + (String) value + "*";
			StringLike op = new StringLike(propRef, rhs);
			return op;
		} else if ("range".equals(operator)) {

			// Range covers the whole calendar day of the value: at or after that day's midnight
			// and before the next midnight. A value at 14:30 on day D gives [D 00:00, D+1 00:00).
			Calendar dayStart = Calendar.getInstance();
			Calendar nextDayStart = Calendar.getInstance();

			if (value instanceof Calendar) {
				// The times are copied into fresh Calendars, so the set calls below leave the
				// caller's Calendar unchanged.
				dayStart.setTime(((Calendar)value).getTime());
				nextDayStart.setTime(((Calendar)value).getTime());
			} else {
				ResourceBundle bundle = ResourceBundle.getBundle("portlets.wlp.contentpresenter.Common");
				SimpleDateFormat sdf = new SimpleDateFormat(bundle.getString ("common.dateFormat"));
				Date dateValue = sdf.parse((String) value, new ParsePosition(0));

				dayStart = Calendar.getInstance();
				dayStart.setTime(dateValue);

				nextDayStart = Calendar.getInstance();
				nextDayStart.setTime(dateValue);
			}

			// Set for beginning of day
			dayStart.set(Calendar.HOUR_OF_DAY, 0);
			dayStart.set(Calendar.MINUTE, 0);
			dayStart.set(Calendar.SECOND, 0);
			dayStart.set(Calendar.MILLISECOND, 0);

			// Set for beginning of next day
			nextDayStart.add(Calendar.DATE, 1);
			nextDayStart.set(Calendar.HOUR_OF_DAY, 0);
			nextDayStart.set(Calendar.MINUTE, 0);
			nextDayStart.set(Calendar.SECOND, 0);
			nextDayStart.set(Calendar.MILLISECOND, 0);

			PropertyRef endPropRef = new PropertyRef(propRef);
			GreaterOrEquals gt =
				new GreaterOrEquals(propRef, new Timestamp(dayStart.getTimeInMillis()));
			LessThan lt = new LessThan(endPropRef, new Timestamp(nextDayStart.getTimeInMillis()));
			// The two bounds are joined as text and parsed again, as in buildSearch.
			return ExpressionHelper.parse(
					ExpressionHelper.toString(gt) + " && " + 
					ExpressionHelper.toString(lt));

		} else if ("after".equals(operator)) {

			Calendar bound = null;

			if (value instanceof Calendar) {
				// Unlike range, "after" uses the moment as given, with no day rounding, and
				// compares strictly. A value at 14:30 excludes items at exactly 14:30.
				bound = ((Calendar)value);

			} else {
				ResourceBundle bundle = ResourceBundle.getBundle("portlets.wlp.contentpresenter.Common");
				SimpleDateFormat sdf = new SimpleDateFormat(bundle.getString ("common.dateFormat"));
				Date dateValue = sdf.parse((String) value, new ParsePosition(0));

				bound = Calendar.getInstance();
				bound.setTime(dateValue);
			}

			GreaterThan op = new GreaterThan(propRef, new Timestamp(bound.getTimeInMillis()));
			return op;
		} else if ("before".equals(operator)) {
			Calendar bound = null;

			if (value instanceof Calendar) {
				// "before" also uses the moment as given and keeps only values strictly earlier.
				bound = ((Calendar)value);

			} else {
				ResourceBundle bundle = ResourceBundle.getBundle("portlets.wlp.contentpresenter.Common");
				SimpleDateFormat sdf = new SimpleDateFormat(bundle.getString ("common.dateFormat"));
				Date dateValue = sdf.parse((String) value, new ParsePosition(0));

				bound = Calendar.getInstance();
				bound.setTime(dateValue);
			}

			LessThan op = new LessThan(propRef, new Timestamp(bound.getTimeInMillis()));
			return op;
		} else if ("greaterthan".equals(operator)) {
			// Numeric comparisons pass the value unchanged. There is no Long or Double conversion
			// here, unlike buildMetadataQuery.
			GreaterThan op = new GreaterThan(propRef, value);
			return op;
		} else if ("lessthan".equals(operator)) {
			LessThan op = new LessThan(propRef, value);
			return op;
		} else {
			return null;
		}
	}

	/**
	 * This method helps build the search expression string.
	 * @param lhs			name of the property to compare
	 * @param operator		operator.  "contains", "==", ...
	 * @param value			value to look for in the data elements
	 * @param dataType		0, 1, 2 - unquoted value, otherwise quoted value
	 * @return				properly formatted search expression
	 */
	private static String buildExpression(String lhs, String operator, 
			String value, int dataType) {
		String expr = "";

		// A null operator gives an empty string, and so does any operator not handled below.
		if(operator==null) {
			return expr;
		}

		// The value is escaped by ExpressionHelper.toStringLiteral before it is placed in the
		// text.
		String escapedValue = ExpressionHelper.toStringLiteral(value);

		if(operator.equals("==")) {
			// Data types 0, 1 and 2 insert the value bare; any other type wraps it in single
			// quotes. For example, lhs "size" with "==" and type 1 gives toProperty('size') =
			// followed by the escaped value.
			switch(dataType) {
			case 0:
			case 1:
			case 2: 
				expr = "toProperty('" + lhs + "')" + " = " + escapedValue;
				break;
			default:
				expr = "toProperty('" + lhs + "')" + " = '" + escapedValue + "'";
			break;
			}
		} else if (operator.equals("!=")) {
			switch(dataType) {
			case 0:
			case 1:
			case 2: 
				expr = "toProperty('" + lhs + "')" + " != " + escapedValue;
				break;
			default:
				expr = "toProperty('" + lhs + "')" + " != '" + escapedValue + "'";
			break;
			}
		} else if (operator.equals("contains")){
			// "contains" matches the value anywhere, as '*value*'. "like" below is a prefix match,
			// as 'value*'.
			expr = "toProperty('" + lhs + "')" + " like '*" + escapedValue + "*'";
		} else if (operator.equals("like")) {
			expr = "toProperty('" + lhs + "')" + " like '" + escapedValue + "*'";
		} else if (operator.equals(">")) {
			switch(dataType) {
			case 0:
			case 1:
			case 2: 
				expr = "toProperty('" + lhs + "')" + " > " + escapedValue;
				break;
			default:
				expr = "toProperty('" + lhs + "')" + " > '" + escapedValue + "'";
			break;
			}
		} else if (operator.equals("<")) {
			switch(dataType) {
			case 0:
			case 1:
			case 2: 
				expr = "toProperty('" + lhs + "')" + " < " + escapedValue;
				break;
			default:
				expr = "toProperty('" + lhs + "')" + " < '" + escapedValue + "'";
			break;
			}
		}
		return expr;
	}

}
