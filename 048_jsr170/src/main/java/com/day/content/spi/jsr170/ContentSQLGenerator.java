package com.day.content.spi.jsr170;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.util.debug.Debug;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

/**
 * The <code>ContentSQLGenerator</code> class generates a JCRSQL statement
 * based on a content API search.
 */
class ContentSQLGenerator {

    /**
     * the debug output
     */
    private static final Debug DEBUG =
        Debug.getInstance(ContentSQLGenerator.class);

    /**
     * formatter for month, day and hour as two decimal places with leading
     * zero.
     */
    private static final DecimalFormat XX_FORMAT = new DecimalFormat("00");

    /**
     * formatter for milliseconds as three decimal places with leading zeros.
     */
    private static final DecimalFormat XXX_FORMAT = new DecimalFormat("000");

    /**
     * formatter for year as four decimal places with leading zeros.
     */
    private static final DecimalFormat XXXX_FORMAT = new DecimalFormat("0000");

    /**
     * cm_uid is not in PSEUDO_PROPERTIES because its column depends on the configured UidMapper.
     * resolveName handles it separately.
     */
    private static final String PSEUDO_PROPERTY_UID = "cm_uid";

    private static final String COLUMN_JCR_PATH = "jcr:path";

    /**
     * Maps content API pseudo properties to JCR property names. Names that are not in the map pass
     * through unchanged.
     */
    private static final HashMap PSEUDO_PROPERTIES = new HashMap();

    static {
        PSEUDO_PROPERTIES.put("cm_createdDate", "createdDate");
        PSEUDO_PROPERTIES.put("cm_createdBy", "createdBy");
        PSEUDO_PROPERTIES.put("cm_modifiedDate", "modifiedDate");
        PSEUDO_PROPERTIES.put("cm_path", COLUMN_JCR_PATH);
        PSEUDO_PROPERTIES.put("cm_lifeCycleStatus", "lifeCycleStatus");
        PSEUDO_PROPERTIES.put("cm_objectClass", "jcr:primaryType");
        PSEUDO_PROPERTIES.put("cm_contentType", "contentType");
        PSEUDO_PROPERTIES.put("cm_binarySize", "binarySize");
        PSEUDO_PROPERTIES.put("cm_binaryName", "binaryName");
    }

    private final Search search;

    private final UidMapper uidMapper;

    /**
     * Accumulated while the expression is parsed, so an instance holds state for one generate()
     * call only. The static generate creates a fresh one each time.
     */
    private final StringBuffer whereClause = new StringBuffer();

    /**
     * Set when any leaf refers to jcr:path, for example through cm_path. In that case the search
     * path restriction is not added at all.
     */
    private boolean jcrPathUsed;

    /**
     * Creates a new ContentSQLGenerator.
     * @param search    Search
     */
    private ContentSQLGenerator(Search search, UidMapper uidMapper) {
        this.search = search;
        this.uidMapper = uidMapper;
    }

    /**
     * Generate the sql statement.
     *
     * @param search search expression
     * @param uidMapper uid mapper
     * @return <code>null</code> if no JCRSQL statement can
     *   be generated from the search expression.
     * @throws IllegalArgumentException is thrown if an unknown
     *   search expression is encountered.
     */
    public static String generate(Search search, UidMapper uidMapper)
            throws IllegalArgumentException {
        return new ContentSQLGenerator(search, uidMapper).generate();
    }

    /**
     * generate.
     * @return  String
     * @throws IllegalArgumentException if any.
     */
    private String generate() throws IllegalArgumentException {
        StringBuffer statement;
        Object optimized = Optimizer.optimize(search.getExpression());
        // Boolean.FALSE means the expression can never match, so no statement is produced. Any
        // other non-Expression result adds no condition.
        if (optimized == Boolean.FALSE) {
            // query can't be executed successfully
            return null;
        }
        if (optimized instanceof Expression) {
            parseExpression((Expression) optimized);
        }

        // use search paths
        statement = new StringBuffer();
        statement.append("select * from nt:base");
        if (!jcrPathUsed) {
            // jcr:path not yet in where clause, so we use the search paths
            String[] searchPaths = search.getSearchPaths();
            // Only the first search path is used. A trailing slash is stripped, so "/a/" and "/a"
            // both give "jcr:path like '/a/%'", which matches descendants only.
            if (searchPaths != null && searchPaths.length >= 1) {
                if (searchPaths.length > 1) {
                    DEBUG.out("Multiple search paths specified, taking first one.");
                }
                String searchPath = searchPaths[0];
                if (searchPath.endsWith("/")) {
                    searchPath = searchPath.substring(0, searchPath.length() - 1);
                }
                // The existing condition is wrapped before the path test is prepended. For
                // example, "p = 'x' " becomes "jcr:path like '/a/%' and (p = 'x' )".
                if (whereClause.length() > 0) {
                    whereClause.insert(0, " and (");
                    whereClause.append(')');
                }
                whereClause.insert(0, "jcr:path like '" + escape(searchPath) + "/%'");
            }
        }

        // With no conditions and no search path, the statement selects every nt:base node.
        if (whereClause.length() > 0) {
            statement.append(" where ");
            statement.append(whereClause);
        }
        SortCriteria[] sortCriterias = search.getSortCriteria();
        if (sortCriterias != null && sortCriterias.length > 0) {
            statement.append(" order by ");
            for (int i = 0; i < sortCriterias.length; i++) {
                SortCriteria sortCriteria = sortCriterias[i];
                if (i > 0) {
                    statement.append(',');
                }
                statement.append(resolveName(String.valueOf(sortCriteria.propertyName)));
                statement.append(' ');
                statement.append(sortCriteria.isAscending ? "asc" : "desc");
            }
        }

        return statement.toString();
    }

    /**
     * parseExpression.
     * @param expression Expression
     * @throws IllegalArgumentException if illegal argument.
     */
    private void parseExpression(Expression expression) throws IllegalArgumentException {
        // LogicalNot is checked before the leaf and branch tests and negates only its first
        // subexpression.
        if (expression instanceof LogicalNot) {
            whereClause.append("not (");
            parseExpression((Expression) expression.getSubExpression(0));
            whereClause.append(") ");
        } else if (ExpressionHelper.isValidLeafNode(expression)) {
            parseLeafNode(expression);
        } else if (ExpressionHelper.isValidBranchNode(expression)) {
            parseBranchNode(expression);
        } else {
            String msg = "Unknown expression type: " + expression;
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Parse a branch node.
     * @param expression    branch node to parse
     *
     * @throws IllegalArgumentException if branch node can't be parsed into
     *   a JCRSQL expression.
     */
    private void parseBranchNode(Expression expression)
            throws IllegalArgumentException {

        // Only AND and OR branches are accepted. Any other branch type throws before anything is
        // appended.
        ExpressionType exprType = ExpressionType.fromExpression(expression);
        int subExpressionCount = expression.getSubExpressionCount();
        if (exprType != ExpressionType.AND
                && exprType != ExpressionType.OR) {
            String msg = "Unable to handle branch node type: " + exprType;
            throw new IllegalArgumentException(msg);
        }

        // Parentheses are added only for more than one child. a AND b gives "(a = '1'  and b = '2'
        // ) ", while a single child is emitted bare.
        if (subExpressionCount > 1) {
            whereClause.append("(");
        }

        for (int i = 0; i < subExpressionCount; i++) {
            parseExpression((Expression) expression.getSubExpression(i));
            if (i < subExpressionCount - 1) {
                whereClause.append(' ');
                whereClause.append(exprType.toString());
                whereClause.append(' ');
            }
        }

        if (subExpressionCount > 1) {
                whereClause.append(") ");
        }
    }

    /**
     * Parse a leave node.
     *
     * @param expression    leaf node to parse
     *
     * @throws IllegalArgumentException if leaf node can't be parsed into
     *   a JCRSQL expression.
     */
    private void parseLeafNode(Expression expression) {

        ExpressionType exprType = ExpressionType.fromExpression(expression);
        PropertyRef ref = ExpressionHelper.getLeftHandSide(expression);
        // The pseudo name is resolved before the jcr:path test, so a cm_path condition counts as a
        // use of jcr:path.
        String propertyName = resolveName(ref.getPropertyName().toString());

        boolean isJcrPath = propertyName.equals(COLUMN_JCR_PATH);
        Object rightHandSide = ExpressionHelper.getRightHandSide(expression);

        if (exprType == ExpressionType.COLLECTION_CONTAINS) {
            whereClause.append("contains(");
            whereClause.append(propertyName);
            jcrPathUsed |= isJcrPath;
            whereClause.append(",'");
            whereClause.append(escape(rightHandSide.toString()));
            whereClause.append("') ");
        } else if (exprType == ExpressionType.IN ||
                exprType == ExpressionType.COLLECTION_CONTAINS_ANY) {
            // expand the right hand side collection into equality
            // comparisons joined by "or", skipping null values

            Iterator iter = ((Collection) rightHandSide).iterator();
            // Each non-null value becomes an equality test, and all are joined with or. For ["a",
            // null, "b"] this gives "(p = 'a' or p = 'b') ". An empty or all-null collection
            // appends nothing.
            boolean foundNonEmptyValue = false;
            while (iter.hasNext()) {
                Object propertyValue = iter.next();
                if (propertyValue == null) {
                    continue;
                }
                if (!foundNonEmptyValue) {
                    whereClause.append("(");
                } else {
                    whereClause.append(' ');
                    whereClause.append(ExpressionType.OR.toString());
                    whereClause.append(' ');
                }
                whereClause.append(propertyName);
                jcrPathUsed |= isJcrPath;
                whereClause.append(" = '");
                whereClause.append(escape(propertyValue.toString()));
                whereClause.append('\'');

                foundNonEmptyValue = true;
            }
            if (foundNonEmptyValue) {
                whereClause.append(") ");
            }

        } else if (exprType == ExpressionType.GREATER_THAN ||
                exprType == ExpressionType.GREATER_OR_EQUALS ||
                exprType == ExpressionType.LESS_THAN ||
                exprType == ExpressionType.LESS_OR_EQUALS ||
                exprType == ExpressionType.EQUALS ||
                exprType == ExpressionType.NOT_EQUALS ||
                exprType == ExpressionType.LIKE) {

            whereClause.append(propertyName);
            jcrPathUsed |= isJcrPath;
            whereClause.append(' ');

            // A null operand becomes a null test. NOT_EQUALS gives "is not null"; every other
            // operator here gives "is null".
            if (rightHandSide == null) {
                whereClause.append("is ");
                if (exprType == ExpressionType.NOT_EQUALS) {
                    whereClause.append("not ");
                }
                whereClause.append("null ");
            } else {
                Object propertyValue = rightHandSide;
                // Content API wildcards are mapped to SQL LIKE wildcards, so "a*b?" becomes
                // "a%b_".
                if (exprType == ExpressionType.LIKE) {
                    // replace between * -> %; ? -> _;
                    propertyValue = rightHandSide.toString()
                            .replace('*', '%')
                            .replace('?', '_');
                }

                whereClause.append(exprType.toString());
                whereClause.append(' ');
                whereClause.append(format(propertyValue));
                whereClause.append(' ');
            }
        } else {
            // LIKE_IGNORE_CASE, COLLECTION_CONTAINS_ALL and NOT leaves all end up here.
            String msg = "Unable to handle leaf node type: " + exprType;
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * resolveName.
     * @param name  String
     * @return String
     */
    private String resolveName(String name) {
        String resolvedName;

        // The uid column comes from the mapper because it differs between path-based and
        // UUID-based mapping.
        if (name.equals(PSEUDO_PROPERTY_UID)) {
            resolvedName = uidMapper.getUidColumn();
        } else {
            resolvedName = (String) PSEUDO_PROPERTIES.get(name);
            if (resolvedName == null) {
                resolvedName = name;
            }
        }
        return resolvedName;
    }

    /**
     * Escapes single quotes for use inside a quoted string literal.
     * @param value String
     * @return String
     */
    private static String escape(String value) {
        // Doubles single quotes for a quoted SQL literal, so O'Brien becomes 'O''Brien'.
        return value.replace("'", "''");
    }

    /**
     * format.
     * @param value Object
     * @return String
     */
    private static String format(Object value) {
        StringBuffer result = new StringBuffer();
        // Numbers are written unquoted and dates as TIMESTAMP literals. Everything else, including
        // booleans, becomes a quoted, escaped string.
        if (value instanceof Number) {
            result.append(value.toString());
        } else if (value instanceof Date) {
            result.append("TIMESTAMP '");
            result.append(format((Date) value));
            result.append('\'');
        } else {
            result.append('\'');
            result.append(escape(value.toString()));
            result.append('\'');
        }
        return result.toString();
    }

    /**
     *
     * @param date the date object
     * @return the formated date string
     */
    private static synchronized String format(Date date) {
        // format according to subset of ISO 8601
        // note, that we use Calendar instead of java.sql.Timestamp to preserve
        // canonical year (<= 9999) as required by ISO 8601

        Calendar cal = Calendar.getInstance();
        // The Calendar uses the JVM default time zone, so the timestamp is written in local time
        // together with that zone's offset.
        cal.setTime(date);

        // format prefix for canonical representation:
        // -(9999) |   BC
        // (0)     |   1 BC
        // (1)     |   1 AD
        // (9999)  |   9999 AD

        int year = cal.get(Calendar.YEAR);
        // BC years are shifted to astronomical numbering: 1 BC becomes 0 and 2 BC becomes -1,
        // which the four-digit format writes as "-0001".
        if (cal.isSet(Calendar.ERA) && cal.get(Calendar.ERA) == GregorianCalendar.BC) {
            year = 0 - year + 1;
        }

        // format date & time
        StringBuffer buf = new StringBuffer();

        buf.append(XXXX_FORMAT.format(year));
        buf.append('-');
        // Calendar.MONTH is zero-based, so January (0) is written as "01".
        buf.append(XX_FORMAT.format(cal.get(Calendar.MONTH) + 1));
        buf.append('-');
        buf.append(XX_FORMAT.format(cal.get(Calendar.DAY_OF_MONTH)));
        buf.append('T');
        buf.append(XX_FORMAT.format(cal.get(Calendar.HOUR_OF_DAY)));
        buf.append(':');
        buf.append(XX_FORMAT.format(cal.get(Calendar.MINUTE)));
        buf.append(':');
        buf.append(XX_FORMAT.format(cal.get(Calendar.SECOND)));
        buf.append('.');
        buf.append(XXX_FORMAT.format(cal.get(Calendar.MILLISECOND)));

        // format timezone (design rationale: generate canonical zone id Z if UTC)
        TimeZone tz = cal.getTimeZone();
        // This is the offset at this instant, so daylight saving time is included. -12600000 ms is
        // -210 minutes, which gives hours 3 and minutes 30, written as "-03:30". Math.abs undoes
        // the negative remainder.
        int offset = tz.getOffset(cal.getTimeInMillis());
        if (offset != 0) {
            int hours = Math.abs((offset / (60 * 1000)) / 60);
            int minutes = Math.abs((offset / (60 * 1000)) % 60);

            buf.append(offset < 0 ? '-' : '+');
            buf.append(XX_FORMAT.format(hours));
            buf.append(':');
            buf.append(XX_FORMAT.format(minutes));
        } else {
            // A zero offset is written as "Z" rather than "+00:00".
            buf.append('Z');
        }
        return buf.toString();
    }
}
