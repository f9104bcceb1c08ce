/*
 * Translates a content-search expression tree into one SQL query string and a list of bind
 * parameters over the node table and the property value tables. generateSearchInfo drives a
 * recursive descent. parseExpression unwraps NOT nodes and sends leaves and AND/OR branches to
 * their handlers. AND children build up one shared Info, while OR children become UNIONs or, when
 * all of them test one unmapped property, a single grouped condition. Condition maps pass through
 * handleConditionMapGenerate to generateExpressionSQL, which writes placeholders and their
 * parameters in matching order. The shared logicalNotMode flag is flipped around negated subtrees,
 * and sortCriteria and searchPaths must be captured before any Info is built because Info reads
 * them.
 */
package com.bea.content.repo.internal.server.common;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.Search;
import com.bea.content.expression.SortCriteria;
import com.bea.content.internal.server.common.BaseSearchSQLGenerator;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.operator.logical.LogicalNot;
import com.bea.p13n.util.debug.Debug;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewSearchSQLGenerator extends BaseSearchSQLGenerator {
    private static final Debug DEBUG = Debug.getInstance(NewSearchSQLGenerator.class);

    /**
     * Column references are built from this field, but Info's select and from buffers spell the
     * same table name literally, so the two must name the same table.
     */
    private String nodeTable = "CM_NODE";
    /**
     * Aliases created for this table are skipped when generateWhereClause adds NODE_ID joins,
     * because the table is linked through the class column instead.
     */
    private String objectClassTable = "CM_OBJECT_CLASS";

    /**
     * Copied from the Search by generateSearchInfo. Every Info constructor reads it to extend the
     * select list, and generateOrderByClause reads it too, so it must be set before the first Info
     * of a run is created.
     */
    private SortCriteria[] sortCriteria;
    /**
     * Copied from the Search. Each Info.generateSQL appends one LIKE test per non-null entry, so
     * every UNION branch and every derived-table subquery carries the same path filter.
     */
    public String[] searchPaths;

    /**
     * Builds a generator for a sample expression with a fixed database product name, then prints
     * the SQL and parameters. For this input the AND root keeps color = 'orange' as a condition on
     * the root Info. The OR of two different properties is not combinable, so it becomes two full
     * SELECTs joined by UNION, which are then joined into the root FROM as a derived table under
     * the next alias.
     */
    public static void main(String[] args) {
        String expression = "color = 'orange' && (city = 'boston' || age > 25)";
        Search search = new Search(expression);
        NewSearchSQLGenerator vs = new NewSearchSQLGenerator(search, true, "pointbase");
        try {
            Info info = vs.generateSearchInfo();
            System.out.printf("\nexpression : [%s]\n", expression);
            System.out.printf("\nsql : %s", info.getSQL());
            System.out.printf("\nparams : %s", info.getParams());
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the inherited value view and value table names at the property view and table.
     * determineTableToUseForBranchExpression compares against these names when it picks the table
     * for a shared join.
     */
    public NewSearchSQLGenerator(Search search, boolean supportsLikeEscapeClause,
                                 String dbProductName) {
        super(search, supportsLikeEscapeClause, dbProductName);
        valueViewName = "CM_PROPERTY_V";
        valueTableName = "CM_PROPERTY";
    }


    /**
     * Returns an empty Info when the search has no expression. Otherwise it parses the whole tree
     * as a top-level query (queryType 1), so the root result already holds full SQL, and then
     * appends ORDER BY to that SQL.
     */
    @Override
    public Info generateSearchInfo() throws RepositoryException {
        if (getSearch().getExpression() == null) {
            return new Info();
        } else {
            if (DEBUG.ON)
                DEBUG.out(">>> Search Expression : " + getSearch().getExpression());
            // Must run before parseExpression, because the Info constructor reads sortCriteria to
            // build the select list and generateSearchPathClause reads searchPaths.
            this.sortCriteria = getSearch().getSortCriteria();
            this.searchPaths = getSearch().getSearchPaths();


            // A null parent and queryType 1 make the root node create its own Info and render
            // complete SELECT text.
            Info info = parseExpression(null, getSearch().getExpression(), 1);
            // ORDER BY is appended last so it follows the whole statement, including any UNION
            // produced by an OR root.
            this.generateOrderByClause(info);
            if (DEBUG.ON) {
                DEBUG.out(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                DEBUG.out(">>>>>> FINAL RESULT : \n"+info.getSQL());
                DEBUG.out(">>>>>> PARAMS ("+info.getParams().size()+") : "+info.getParams());
                DEBUG.out(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                this.externalSQL = info.getSQL().toString();
                this.externalParams = info.getParams();
            }

            return info;

        }
    }

    /**
     * Dispatches one node. A LogicalNot is unwrapped with the flag toggled, valid leaves go to
     * parseLeafNode, valid branches go to parseBranchNode, and anything else raises
     * RepositoryException. queryType 1 means the node must yield a standalone SELECT; queryType 2
     * means it only adds conditions to parentInfo.
     */
    protected Info parseExpression(Info parentInfo, Expression expr,
                                   int queryType) throws RepositoryException {
        if (expr instanceof LogicalNot) {
            // Toggling instead of setting lets double negation cancel: NOT NOT (x = 1) flips the
            // flag twice and parses x = 1 plainly.
            logicalNotMode = !logicalNotMode;

            Info i = parseExpression(parentInfo, (Expression) expr.getSubExpression(0), queryType);
            // Restoring the flag after the recursion keeps the siblings of the negated subtree in
            // the original mode.
            logicalNotMode = !logicalNotMode;
            return i;
        } else if (ExpressionHelper.isValidLeafNode(expr)) {
            return parseLeafNode(parentInfo, expr, queryType);
        } else if (ExpressionHelper.isValidBranchNode(expr)) {
            return parseBranchNode(parentInfo, expr, queryType);
        } else {
            throw new RepositoryException(textFormatter.expressionTypeError(
                                                                                     expr.getClass
                                                                             ().getName()));
        }
    }

    /**
     * Handles AND and OR. OR either builds one grouped condition on a single join (the combinable
     * case) or a UNION of standalone SELECTs, one per child. AND merges its children into one
     * Info: leaves and nested ANDs add conditions, and OR children become derived tables in the
     * FROM list. SQL text is rendered only when queryType is 1, except in the combinable OR path,
     * which always renders it.
     */
    protected Info parseBranchNode(Info parentInfo, Expression expr,
                                   int queryType) throws RepositoryException {
        short exprType = getExpressionType(expr);
        Info info;
        if (exprType != AND_TYPE && exprType != OR_TYPE) {
            throw new RepositoryException(textFormatter.branchExpressionError(
                                                                                       expr
                                                                               .getClass().getName
                                                                                       ()));
        }

        // Reusing parentInfo lets a nested AND share the caller's FROM list, aliases, conditions
        // and parameters. A fresh Info is made only at the top of a query.
        if (parentInfo == null)
            info = new Info();
        else
            info = parentInfo;

        int numKids = expr.getSubExpressionCount();
        if (DEBUG.ON) {
            DEBUG.out("BranchNodeParse, subExpressionCount : " + numKids);
            DEBUG.out("Expression : "+expr);
        }

        // OR
        if (exprType == OR_TYPE) {
            // Combinable means every child is a simple comparison on the same property that has no
            // column mapping, for example city = 'a' || city LIKE 'b*'.
            boolean combineMode = evaluateCombinable(expr);

            // With a single child there is nothing to group, so that case takes the UNION path,
            // which then yields a single SELECT with no UNION keyword.
            if (combineMode && numKids > 1) {

                // One alias serves all children, so the property-name test is written once and
                // each child only adds its value test. The view is chosen when any child needs it.
                String alias = info.nextAlias(determineTableToUseForBranchExpression(expr));

                Expression subExpr = (Expression) expr.getSubExpression(0);

                PropertyRef propRef = ExpressionHelper.getLeftHandSide(subExpr);
                String propName = propRef.getPropertyName().toString();


                // The property name comes from the first child, and evaluateCombinable ensures all
                // children share it. For city = 'boston' || city = 'denver' on a fresh Info this
                // writes A1.PROPERTY_NAME = ? AND ( with city as the first parameter.
                this.generateLHSExpression(info, alias, propName);
                info.getConditionBuf().append("(");

                for (int i = 0; i < numKids; i++) {

                    if (i > 0)
                        info.getConditionBuf().append(" OR ");

                    subExpr = (Expression) expr.getSubExpression(i);
                    Object val = ExpressionHelper.getRightHandSide(subExpr);
                    // Each child's operator and value go through the implicit condition map, which
                    // splits the test by the stored value type. The resulting groups are joined
                    // with OR inside the parentheses opened above.
                    Map map = this.getImplicitPropertyConditionMap(getExpressionType(subExpr), val);
                    Info in = handleConditionMapGenerate(map, alias);
                    info.getConditionBuf().append(in.getConditionBuf());
                    info.getParams().addAll(in.getParams());
                }
                info.getConditionBuf().append(")");


                info.generateWhereClause();
                info.generateSQL();

            } else {
                // Non-combinable OR: each child is parsed as its own top-level query with a fresh
                // Info and queryType 1. Each therefore contributes a complete SELECT with its own
                // joins, lifecycle filter and search-path test.
                for (int i = 0; i < numKids; i++) {
                    if (DEBUG.ON)
                        DEBUG.out("OR_TYPE, subExpresssion (" + i + ") :" +
                                expr.getSubExpression(i));

                    Info in = parseExpression(null, (Expression) expr.getSubExpression(i),
                                              1);
                    // Parameters are appended in the same order as the SELECT texts, which matches
                    // the placeholder order across the UNION.
                    info.getSQL().append(in.getSQL());
                    info.getParams().addAll(in.getParams());

                    // Separators go only between branches, so three children give S1 UNION S2
                    // UNION S3. UNION also removes NODE_IDs that appear in more than one branch.
                    if (i < numKids - 1)
                        info.getSQL().append("\nUNION\n");
                }

            }
        }
        // AND
        else if (exprType == AND_TYPE) {
            // Keep track of AND clause
            boolean addANDClause = false;
            // Set per child when a NOT wrapper is unwrapped, so that the flag toggle is undone
            // after that child only.
            boolean undoNotMode;
            for (int i = 0; i < numKids; i++) {
                undoNotMode = false;
                Expression subExpression = (Expression) expr.getSubExpression(i);
                if (DEBUG.ON)
                    DEBUG.out("AND_TYPE, subExpresssion (" + i + ") :" +
                            expr.getSubExpression(i));
                // Unwrap a logical NOT and toggle the not mode for this sub expression
                short subExpressionType = getExpressionType(subExpression);
                // A negated child is unwrapped here instead of through parseExpression. This way a
                // negated OR is still recognised as OR below and goes to the derived-table path
                // with the flag set.
                if (subExpressionType == NOT_TYPE) {
                    logicalNotMode = !logicalNotMode;
                    if (DEBUG.ON) DEBUG.out("**** Setting logicalNotMode :"+logicalNotMode);
                    subExpression = (Expression) subExpression.getSubExpression(0);
                    subExpressionType = getExpressionType(subExpression);
                    undoNotMode = true;
                }

                // An OR child cannot share this Info's WHERE clause, so it is parsed into a
                // standalone query (possibly a UNION) and joined as a derived table.
                // generateWhereClause then joins that table's NODE_ID column to CM_NODE.NODE_ID
                // like any other alias.
                if (subExpressionType == OR_TYPE) {
                    Info in = parseExpression(null, subExpression, 1);
                    StringBuffer sql = new StringBuffer("\n(").append(in.getSQL()).append(')');
                    // nextAlias records in fromBufAliasPosition where the derived-table text
                    // starts, just after the comma and space.
                    info.nextAlias(sql.toString());
                    int paramAddIndex = 0;
                    // Counts the placeholders that appear in the FROM list before the new derived
                    // table. Those parameters sit at the front of the list because FROM is
                    // rendered before WHERE.
                    String subStr = info.fromBuf.substring(0, info.getFromBufAliasPosition());
                    for (int q = 0; q < subStr.length(); q++) {
                        if (subStr.charAt(q) == '?')
                            paramAddIndex++;
                    }

                    // Inserting at that index keeps the parameters in placeholder order. Example:
                    // an earlier derived table used 2 parameters and one condition added 1, giving
                    // [f1, f2, c1]; the new subquery's [g1] goes in at index 2, giving [f1, f2,
                    // g1, c1].
                    info.getParams().addAll(paramAddIndex, in.getParams());

                } else {

                    // The separator is written before parsing so that the child's condition
                    // follows it. addANDClause stays false until some earlier non-OR child has
                    // been parsed, so a leading OR child does not leave a dangling AND.
                    if (i != 0 && addANDClause) {
                        info.getConditionBuf().append("\nAND ");
                    }
                    // queryType 2 makes the child append its condition to this Info instead of
                    // rendering SQL.
                    parseExpression(info, subExpression, 2);

                    //no AND clause has been added, remove the AND clause
                    if (i != 0 && addANDClause &&
                            info.getConditionBuf().substring(info.getConditionBuf().length() -
                            "\nAND ".length()).equals("\nAND ")) {

                        // If the child added nothing, for example a nested AND whose children were
                        // all OR derived tables, the buffer still ends with the separator, and it
                        // is cut off here.
                        info.getConditionBuf()
                                .delete(info.getConditionBuf().length() - "\nAND ".length(),
                                        info.getConditionBuf().length());
                    }
                    addANDClause = true;
                }

                // Undoes the toggle made for a negated child, so later siblings see the original
                // mode.
                if (undoNotMode) {
                    undoNotMode = false;
                    logicalNotMode = !logicalNotMode;
                    if (DEBUG.ON) DEBUG.out("**** Unset logicalNotMode :"+logicalNotMode);

                }
            }
            // Only a top-level AND renders SQL. A nested AND (queryType 2) leaves the rendering to
            // whoever owns the Info.
            if (queryType == 1) {
                info.generateWhereClause();
                info.generateSQL();
            }
        }

        return info;
    }

    /**
     * Turns one comparison into a condition. Under logicalNotMode the operator is replaced by the
     * result of getReverseExprType, so most negations become a reversed comparison;
     * generateExpressionSQL adds a SQL NOT only for LIKE forms and lists. Names found in
     * propertyColumnMap go to the explicit handler, and all other names become joins on the value
     * table matched by property name.
     */
    protected Info parseLeafNode(Info parentInfo, Expression expr,
                                 int queryType) throws RepositoryException {
        Info info;

        short exprType = getExpressionType(expr);
        if (logicalNotMode) {
            exprType = getReverseExprType(exprType);
        }

        PropertyRef propRef = ExpressionHelper.getLeftHandSide(expr);
        Object o = propRef.getPropertyName();
        // A reference without a property name cannot be mapped to any column, so the search fails.
        if (o == null) {
            throw new RepositoryException(textFormatter.nullPropertyTypeInExpression());
        }
        String name = o.toString();
        Object val = ExpressionHelper.getRightHandSide(expr);

        // Cannot specify a list for these operator values
        if (val != null && val instanceof Collection && (exprType == GREATER_THAN_TYPE ||
                exprType == GREATER_OR_EQUALS_TYPE ||
                exprType == LESS_THAN_TYPE ||
                exprType == LESS_OR_EQUALS_TYPE ||
                exprType == LIKE_TYPE ||
                exprType == LIKE_IGNORE_CASE_TYPE
                || exprType == COLLECTION_CONTAINS_TYPE)) {
            // Only the listed range, LIKE and contains operators refuse a collection value. IN,
            // equality and the other operators let lists through.
            throw new RepositoryException(textFormatter.listNotAllowed(getExpressionString
                    (exprType), name));
        }

        // queryType 1 gets a fresh Info even when a parent is given, which produces a standalone
        // SELECT. queryType 2 writes into the parent's buffers and parameter list.
        if (queryType == 1) {
            info = new Info();
        } else {
            info = parentInfo;
        }

        // A non-null mapping routes the name to handleExplicitPropertyExpression. Unmapped names
        // are treated as stored properties and matched by name in the value table.
        String colName = propertyColumnMap.get(name);
        if (colName != null) {
            this.handleExplicitPropertyExpression(info, exprType, name, val);

        } else {
            this.handleImplicitPropertyExpression(info, exprType, name, val);
        }


        if (queryType == 2) {
            return info;
        }

        info.generateWhereClause();
        info.generateSQL();

        return info;
    }


    /**
     * Builds the condition for a mapped property into a local Info, then appends it to parentInfo
     * in parentheses so that any OR inside stays grouped. Any joins it needs are registered on
     * parentInfo, either through nextAlias or directly in its FROM buffer. cm_value accepts
     * COLLECTION_CONTAINS_ALL but not NOT_EQUALS; every other mapped name accepts NOT_EQUALS but
     * not COLLECTION_CONTAINS_ALL.
     */
    protected void handleExplicitPropertyExpression(Info parentInfo,
                                                    short exprType, String exprColumn, Object val)
            throws RepositoryException {
        if (exprColumn.equals("cm_value")) {
            if (exprType != EQUALS_TYPE && exprType != GREATER_THAN_TYPE && exprType != LESS_THAN_TYPE && exprType != GREATER_OR_EQUALS_TYPE && exprType != LESS_OR_EQUALS_TYPE && exprType != LIKE_TYPE && exprType != LIKE_IGNORE_CASE_TYPE && exprType != COLLECTION_CONTAINS_TYPE && exprType != COLLECTION_CONTAINS_ALL_TYPE && exprType != IN_TYPE) {
                throw new RepositoryException(textFormatter.invalidExpressionForProperty(
                                                                                                 getExpressionString(exprType),
                                                                                                 exprColumn));
            }
        } else if (exprType != EQUALS_TYPE && exprType != NOT_EQUALS_TYPE && exprType != GREATER_THAN_TYPE && exprType != LESS_THAN_TYPE && exprType != GREATER_OR_EQUALS_TYPE && exprType != LESS_OR_EQUALS_TYPE && exprType != LIKE_TYPE && exprType != LIKE_IGNORE_CASE_TYPE && exprType != COLLECTION_CONTAINS_TYPE && exprType != IN_TYPE) {
            throw new RepositoryException(textFormatter.invalidExpressionForProperty(
                                                                                             getExpressionString(exprType),
                                                                                             exprColumn));
        }

        Info info = new Info();
        String columnName = propertyColumnMap.get(exprColumn);


        // These two flags are stored as 0 or 1 with opposite polarity: true becomes 1 for
        // cm_isContent but 0 for cm_isHierarchy.
        if (exprColumn.equals("cm_isContent") || exprColumn.equals("cm_isHierarchy")) {
            if (val instanceof Collection) {
                Iterator<?> it = ((Collection) val).iterator();

                List<Object> valList = new ArrayList();
                while (it.hasNext()) {
                    Object o = it.next();
                    // Long entries pass through unchanged. Any other entry counts as true only
                    // when it is Boolean true, so for cm_isHierarchy the list [true, "x"] becomes
                    // [0, 1].
                    if (o instanceof Long) {
                        valList.add(o);
                    } else {
                        int result = exprColumn.equals("cm_isContent") ? 0 : 1;
                        if (o instanceof Boolean && ((Boolean) o).booleanValue()) {
                            result = exprColumn.equals("cm_isContent") ? 1 : 0;

                        }
                        valList.add(result);
                    }
                }
                String lhs = nodeTable + '.' + columnName;
                info = generateExpressionSQL(lhs, exprType, valList, null);
            } else {
                // In the scalar case a null value leaves param null, which generateExpressionSQL
                // turns into IS NULL or IS NOT NULL.
                Integer param = null;
                if (val instanceof Boolean) {


                    Boolean v = (Boolean) val;

                    if (exprColumn.equals("cm_isContent")) {
                        param = v.booleanValue() ? 1 : 0;
                    } else {
                        param = v.booleanValue() ? 0 : 1;
                    }

                } else if (val instanceof Long) {
                    Long l = (Long) val;
                    // Any nonzero Long counts as true, so 5 on cm_isHierarchy gives param 0 and on
                    // cm_isContent gives 1.
                    boolean bv = l.longValue() == 0 ? false : true;
                    if (exprColumn.equals("cm_isContent")) {
                        param = bv ? 1 : 0;
                    } else {
                        param = bv ? 0 : 1;
                    }
                } else if (val != null) {

                    // Any other non-null value, such as a String, is treated as true.
                    if (exprColumn.equals("cm_isContent"))
                        param = 1;
                    else
                        param = 0;
                }

                String lhs = nodeTable + '.' + columnName;
                info = generateExpressionSQL(lhs, exprType, param, null);
            }
        } else if (exprColumn.equals("cm_objectClass")) {


            // A null class is tested directly on the node row's class column, with no join.
            if (val == null) {
                String lhs = nodeTable + "." + columnName;
                info = generateExpressionSQL(lhs, exprType, val, null);
            } else {
                // The class table gets its own alias in the parent FROM list. generateWhereClause
                // skips this alias for NODE_ID joins because the link is the class-column equality
                // written next.
                String alias = parentInfo.nextAlias(objectClassTable);
                info.getConditionBuf().append(alias).append('.').append(columnName);
                info.getConditionBuf().append(" = ");
                info.getConditionBuf().append(nodeTable).append('.').append(columnName)
                        .append(" AND ");
                // Only a String or a Collection of names is accepted as a class value.
                if (val != null && !(val instanceof String) && !(val instanceof Collection)) {
                    throw new RepositoryException(textFormatter.classValueMismatchError(
                                                                                                "OBJECT_CLASS_NAME",
                                                                                                "String",
                                                                                                val.getClass().getName()));
                }
                // Produces a test such as A2.OBJECT_CLASS_NAME = ?. Because the whole result is
                // wrapped in parentheses at the end, the OR ... IS NULL appended below applies to
                // the join plus the name test together.
                Info in = generateExpressionSQL(alias + "." + "OBJECT_CLASS_NAME", exprType, val,
                                                null);
                info.getConditionBuf().append(in.getConditionBuf());
                info.getParams().addAll(in.getParams());

                //Need to add CM_NODE.OBJECT_CLASS_ID IS NULL when appropriate.
                if (shouldAddNullClause(exprType, val))
                    info.getConditionBuf().append(" OR ").append(nodeTable)
                            .append(".OBJECT_CLASS_ID IS NULL");
            }
        } else if (exprColumn.equals("cm_objectClassInstance")) {
            if (DEBUG.ON)
                DEBUG.out("cm_objectClassInstance ::::::: The Expression Type is : " +
                        exprType + ", value :" + val);

            // Range, IN and contains operators are refused here, so only equality, NOT_EQUALS and
            // the LIKE forms reach the path match below.
            if (exprType == IN_TYPE || exprType == COLLECTION_CONTAINS_TYPE || exprType == GREATER_THAN_TYPE || exprType == GREATER_OR_EQUALS_TYPE || exprType == LESS_OR_EQUALS_TYPE || exprType == LESS_THAN_TYPE)
                throw new RepositoryException(textFormatter.invalidExpressionForProperty(
                                                                                                 getExpressionString(exprType),
                                                                                                 exprColumn));

            if (val == null) {
                String lhs = nodeTable + "." + columnName;
                info = generateExpressionSQL(lhs, exprType, val, null);
            } else {
                // The class table is added by its bare name, not through nextAlias. It therefore
                // gets no alias, no aliasMap entry and no NODE_ID join, and fromBufAliasPosition
                // is left unchanged.
                parentInfo.fromBuf.append(", ").append(objectClassTable);
                info.getConditionBuf().append(objectClassTable).append('.').append(columnName);
                info.getConditionBuf().append(" = ");
                info.getConditionBuf().append(nodeTable).append('.').append(columnName)
                        .append(" AND ");
                String mod_val = val.toString();
                Map<?, ?> map = this.getPathPropertyConditionMap("PATH", exprType, mod_val);
                boolean logicalNotModeChanged = false;
                // During generation the flag ends up set exactly when exprType is NOT_EQUALS.
                // Under NOT mode, EQUALS and the LIKE forms clear it; outside NOT mode, NOT_EQUALS
                // sets it. generateExpressionSQL then writes NOT before both LIKE tests, and the
                // map joins them with AND.
                if (logicalNotMode) {
                    if (exprType == EQUALS_TYPE || exprType == LIKE_TYPE
                            || exprType == LIKE_IGNORE_CASE_TYPE) {
                        logicalNotMode = !logicalNotMode;
                        logicalNotModeChanged = true;
                    }
                } else {
                    if (exprType == NOT_EQUALS_TYPE) {
                        logicalNotMode = !logicalNotMode;
                        logicalNotModeChanged = true;

                    }
                }

                Info in = handleConditionMapGenerate(map, objectClassTable);
                info.getConditionBuf().append(in.getConditionBuf());
                info.getParams().addAll(in.getParams());
                // Restores the caller's flag so that later expressions are unaffected.
                if(logicalNotModeChanged)logicalNotMode = !logicalNotMode;

                //Need to add CM_NODE.OBJECT_CLASS_ID IS NULL when appropriate.
                if (shouldAddNullClause(exprType, val))
                    info.getConditionBuf().append(" OR ").append(nodeTable)
                            .append(".OBJECT_CLASS_ID IS NULL");
            }

        } else {
            if (exprColumn.equals("cm_value")) {
                // Copying the parent's current alias makes the local Info's nextAlias, called
                // inside handleImplicitPropertyExpression, compute the same name the parent
                // registers here. Example: a parent at A2 registers A3 in its FROM list, and the
                // local Info also yields A3, so the condition refers to the joined table. The
                // local FROM text is discarded.
                info.alias = parentInfo.alias;
                parentInfo.nextAlias(determineTableToUse(exprType, val));
                // For cm_value, generateLHSExpression writes no PROPERTY_NAME test, so the value
                // is matched against properties of any name.
                handleImplicitPropertyExpression(info, exprType, exprColumn, val);
            } else if (exprColumn.equals("cm_contentType") ||
                    exprColumn.equals("cm_binarySize") ||
                    exprColumn.equals("cm_binaryName")) {
                // The binary metadata columns are read from a new alias of the value table, and
                // the condition also requires the binary property type.
                String alias = parentInfo.nextAlias(valueTableName);
                Map conditionMap = this.getExplicitPropertyConditionMap(columnName, true,
                                                                              exprType, val);
                info = handleConditionMapGenerate(conditionMap, alias);
            } else {
                // Other mapped names are node-table columns. The value must be an instance of the
                // class registered in propertyTypeMap, or a Collection.
                Class<?> cl = (Class<?>) propertyTypeMap.get(exprColumn);
                if (val != null && (!cl.isInstance(val) && !(val instanceof Collection))) {
                    throw new RepositoryException(textFormatter.classValueMismatchError(
                                                                                                columnName,
                                                                                                cl.getName(),
                                                                                                val.getClass().getName()));
                }
                Map<?, ?> map = this.getExplicitPropertyConditionMap(columnName, false, exprType, val);
                // Prefixing with the table name instead of an alias applies the test to the
                // CM_NODE row itself, with no join.
                Info in = handleConditionMapGenerate(map, nodeTable);
                info.getConditionBuf().append(in.getConditionBuf());
                info.getParams().addAll(in.getParams());
            }
        }

        // The parentheses keep any internal OR from binding with neighbouring AND conditions.
        parentInfo.getConditionBuf().append('(').
                append(info.getConditionBuf()).append(')');
        parentInfo.getParams().addAll(info.getParams());
    }


    //  Matches paths that end in the given value ("*/value") or contain it as a
    //  path segment ("*/value/*").
    private Map<String, List<BaseSearchSQLGenerator.Condition>> getPathPropertyConditionMap
            (String columnName, short exprType, String val) {
        HashMap<String, List<BaseSearchSQLGenerator.Condition>> map = new HashMap<String,
                List<BaseSearchSQLGenerator.Condition>>();

        String condition;
        List<BaseSearchSQLGenerator.Condition> list = new ArrayList<BaseSearchSQLGenerator.Condition>();

        // NOT_EQUALS must fail both patterns, so its two tests are joined with AND. Other
        // operators need either pattern to match, so theirs are joined with OR.
        if (exprType == NOT_EQUALS_TYPE)
            condition = " AND ";
        else
            condition = " OR ";

        // The operator is forced to LIKE, with LIKE_IGNORE_CASE kept as is, so both values pass
        // through toSQLLike in generateExpressionSQL.
        list.add(new BaseSearchSQLGenerator.Condition(this, columnName, (exprType == LIKE_IGNORE_CASE_TYPE) ? exprType : LIKE_TYPE,
                                  "*/" + val));
        list.add(new BaseSearchSQLGenerator.Condition(this,columnName, (exprType == LIKE_IGNORE_CASE_TYPE) ? exprType : LIKE_TYPE,
                                  "*/" + val + "/*"));

        map.put(condition, list);
        return map;
    }

    /**
     * Joins a new alias of the value table or view for one stored property and appends a
     * parenthesised test: the property-name match, followed by value tests chosen by the value's
     * Java type. The value must be null, a Collection, a Boolean, a String, a Number or a
     * Timestamp.
     */
    protected void handleImplicitPropertyExpression(Info parentInfo,
                                                    short exprType, String exprColumn, Object val)
            throws RepositoryException {
        if (val != null) {
            if (!(val instanceof Collection) && !(val instanceof Boolean) &&
                    !(val instanceof String) &&
                    !(val instanceof Number) &&
                    !(val instanceof Timestamp)) {
                throw new RepositoryException(textFormatter.classValueMismatchError(
                                                                                            exprColumn,
                                                                                            "Boolean, Number, String, Timestamp",
                                                                                            val.getClass().getName()));
            }
        }

        // Each call registers one more join on parentInfo. Two tests on the same property in one
        // AND therefore use independent rows; for example, age > 1 && age < 5 joins A1 and A2.
        String alias = parentInfo.nextAlias(determineTableToUse(exprType, val));

        Info info = new Info();


        // CONTAINS_ALL must show that every element is present, which a single row cannot do.
        // generateExpressionSQL therefore builds EXISTS subqueries from the alias and property
        // name passed as lhs.
        if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {

            String lhs = alias + '.' + exprColumn;
            info = generateExpressionSQL(lhs, exprType, val, null);

        } else {

            // Shape of the result: (A1.PROPERTY_NAME = ? AND (type and value tests)), with the
            // property name as the first parameter.
            info.getConditionBuf().append('(');
            generateLHSExpression(info, alias, exprColumn);
            Map<?, ?> map = getImplicitPropertyConditionMap(exprType, val);
            Info in = handleConditionMapGenerate(map, alias);
            info.getConditionBuf().append(in.getConditionBuf());
            info.getParams().addAll(in.getParams());

            info.getConditionBuf().append(')');
        }

        parentInfo.getConditionBuf().append(info.getConditionBuf());
        parentInfo.getParams().addAll(info.getParams());

    }

    /**
     * Writes the property-name test for the given alias and adds the name as a parameter. A name
     * starting with * is converted by toSQLLike and matched with LIKE; cm_value writes nothing.
     * The output ends with AND, so the caller must append a value test next.
     */
    private void generateLHSExpression(Info info, String alias, String exprColumn) {
        if (exprColumn != null && exprColumn.equals("cm_value"))
            return;

        info.getConditionBuf().append(alias).append('.');

        if (exprColumn.startsWith("*")) {
            exprColumn = toSQLLike(exprColumn, supportsLikeEscapeClause, false);
            info.getConditionBuf().append("PROPERTY_NAME LIKE ?").append(" AND ");
        } else {

            info.getConditionBuf().append("PROPERTY_NAME = ?").append(" AND ");
        }
        info.getParams().add(exprColumn);
    }

    /**
     * Builds a condition map with one key for a mapped column; the key is the connector placed
     * between list entries. For a property-table column, a PROPERTY_TYPE = BINARY test is joined
     * with AND to the column test. When shouldAddNullClause holds, the column test becomes (col op
     * ? OR col IS NULL), either nested under the type test or standing alone.
     */
    private Map<String, List<BaseSearchSQLGenerator.Condition>> getExplicitPropertyConditionMap(String columnName,
                                                                                         boolean isPropertyColumn, short exprType, Object val) {

        HashMap<String, List<BaseSearchSQLGenerator.Condition>> map = new HashMap<String,
                List<BaseSearchSQLGenerator.Condition>>();
        // The placeholder key survives only when the list ends with at most one entry, so it is
        // never written between entries.
        String condition = " NOT USED ";
        List<BaseSearchSQLGenerator.Condition> list = new ArrayList<BaseSearchSQLGenerator.Condition>();

        // A null column name gives a map with no key.
        if (columnName == null) {
            return map;
        }

        BaseSearchSQLGenerator.Condition propCond = null;
        if (isPropertyColumn) {
            propCond = new BaseSearchSQLGenerator
                    .Condition(this, "PROPERTY_TYPE", EQUALS_TYPE, PropertyDefinition.BINARY);
            list.add(propCond);
            condition = " AND ";
        }

        if (shouldAddNullClause(exprType, val)) {
            List<BaseSearchSQLGenerator.Condition> subList = new ArrayList<BaseSearchSQLGenerator.Condition>();
            subList.add(new BaseSearchSQLGenerator.Condition(this, columnName, exprType, val));
            subList.add(new BaseSearchSQLGenerator.Condition(this, columnName, EQUALS_TYPE, null));
            HashMap<String, List<BaseSearchSQLGenerator.Condition>> submap = new HashMap<String,
                    List<BaseSearchSQLGenerator.Condition>>();
            submap.put(" OR ", subList);
            // With a type test present, the OR pair is attached as its sub-map and renders as
            // (A1.PROPERTY_TYPE = ? AND (A1.col op ? OR A1.col IS NULL)).
            if (isPropertyColumn) {
                propCond.setSubConditionMap(submap);
            } else {

                // Without a type test, the OR pair becomes the whole list.
                list = subList;
                condition = " OR ";
            }
        }
        // Otherwise...
        else {
            list
                    .add(new BaseSearchSQLGenerator.Condition(this, columnName, exprType, val));
        }

        map.put(condition, list);
        return map;
    }

    private Map<String, List<BaseSearchSQLGenerator.Condition>> getImplicitPropertyConditionMap
            (short exprType, Object val) throws RepositoryException {

        // Builds the value tests for a stored property based on the value's Java type; for a
        // Collection the type comes from its first element. Each typed branch pairs a
        // PROPERTY_TYPE test with the matching value column. Numbers are compared against both
        // LONG_VALUE and DOUBLE_VALUE, joined with OR.
        HashMap<String, List<BaseSearchSQLGenerator.Condition>> map = new HashMap<String,
                List<BaseSearchSQLGenerator.Condition>>();
        // As in the explicit map, this key survives only when the list ends with at most one
        // entry.
        String condition = " NOT USED ";
        List<BaseSearchSQLGenerator.Condition> list = new ArrayList<BaseSearchSQLGenerator.Condition>();

        // handleType records the first element's type for collections: 3 for String, 0 for
        // Boolean, 4 for Timestamp, 2 for Number, and -1 when none is recognised.
        int handleType = -1;
        Object first = null;

        // A null value tests all six value columns. Each gets IS NULL joined by AND, or, for
        // NOT_EQUALS, IS NOT NULL joined by OR; that is, no stored value versus some stored value.
        if (val == null) {
            list.add(new BaseSearchSQLGenerator.Condition(this, "BOOLEAN_VALUE", exprType, val));
            list.add(new BaseSearchSQLGenerator.Condition(this, "DATETIME_VALUE", exprType, val));
            list.add(new BaseSearchSQLGenerator.Condition(this, "TEXT_VALUE", exprType, val));
            list.add(new BaseSearchSQLGenerator.Condition(this, "LONG_VALUE", exprType, val));
            list.add(new BaseSearchSQLGenerator.Condition(this, "DOUBLE_VALUE", exprType, val));
            list.add(new BaseSearchSQLGenerator.Condition(this, "BLOB_FILE_NAME", exprType, val));
            condition = (exprType == NOT_EQUALS_TYPE) ? " OR " : " AND ";
        }

        if (val instanceof Collection) {
            // The value type of the list is taken from its first element
            Iterator<?> it = ((Collection<?>) val).iterator();
            // Only the first element decides the branch. An empty collection leaves handleType at
            // -1.
            if (it.hasNext()) {
                Object o = it.next();
                if (first == null) {

                    if (o instanceof String)
                        handleType = 3;
                    else if (o instanceof Boolean)
                        handleType = 0;
                    else if (o instanceof Timestamp)
                        handleType = 4;
                    else if (o instanceof Number)
                        handleType = 2;

                    first = o;
                }
                if (first != null && !first.getClass().isInstance(o)) {

                    throw new RepositoryException(textFormatter.expressionTypeError(
                                                                                             o.getClass().getName()));
                }
            }

            // An empty collection, or a null or unrecognised first element, yields the marker
            // column 1. handleConditionMapGenerate renders it as 1 = 0, which matches nothing.
            if (handleType == -1) {

                list.add(new BaseSearchSQLGenerator.Condition(this, "1", EQUALS_TYPE, "0"));
            }
        }

        // Number branch output without the null clause: ((A1.PROPERTY_TYPE = ? AND A1.LONG_VALUE
        // op ?) OR (A1.PROPERTY_TYPE = ? AND A1.DOUBLE_VALUE op ?)).
        if ((val instanceof Number) || handleType == 2) {
            // With the null clause, each numeric column test becomes (col op ? OR col IS NULL)
            // under its type test.
            if (shouldAddNullClause(exprType, val)) {
                BaseSearchSQLGenerator.Condition conLong = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                                   EQUALS_TYPE,
                                                                   PropertyDefinition.LONG);
                List<BaseSearchSQLGenerator.Condition> listLong = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listLong
                        .add(new BaseSearchSQLGenerator.Condition(this, "LONG_VALUE", exprType, val));
                listLong.add(new BaseSearchSQLGenerator.Condition(this, "LONG_VALUE", EQUALS_TYPE, null));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapLong = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapLong.put(" OR ", listLong);
                conLong.setSubConditionMap(mapLong);

                BaseSearchSQLGenerator.Condition conDouble = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                                     EQUALS_TYPE,
                                                                     PropertyDefinition.DOUBLE);
                List<BaseSearchSQLGenerator.Condition> listDouble = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listDouble
                        .add(new BaseSearchSQLGenerator.Condition(this, "DOUBLE_VALUE", exprType, val));
                listDouble
                        .add(new BaseSearchSQLGenerator.Condition(this, "DOUBLE_VALUE", EQUALS_TYPE, null));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapDouble = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapDouble.put(" OR ", listDouble);
                conDouble.setSubConditionMap(mapDouble);
                list.add(conLong);
                list.add(conDouble);
            }
            // Otherwise...
            else {
                BaseSearchSQLGenerator.Condition conLong = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                                   EQUALS_TYPE,
                                                                   PropertyDefinition.LONG);
                List<BaseSearchSQLGenerator.Condition> listLong = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listLong
                        .add(new BaseSearchSQLGenerator.Condition(this, "LONG_VALUE", exprType, val));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapLong = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapLong.put(" OR ", listLong);
                conLong.setSubConditionMap(mapLong);

                BaseSearchSQLGenerator.Condition conDouble = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                                     EQUALS_TYPE,
                                                                     PropertyDefinition.DOUBLE);
                List<BaseSearchSQLGenerator.Condition> listDouble = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listDouble
                        .add(new BaseSearchSQLGenerator.Condition(this, "DOUBLE_VALUE", exprType, val));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapDouble = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapDouble.put(" OR ", listDouble);
                conDouble.setSubConditionMap(mapDouble);
                list.add(conLong);
                list.add(conDouble);
            }
            condition = " OR ";

        } else if ((val instanceof String) || handleType == 3) {
            // String branch without the null clause: (A1.PROPERTY_TYPE = ? AND A1.TEXT_VALUE op
            // ?). With the null clause it is a single type test carrying the OR-with-IS-NULL
            // sub-map.
            BaseSearchSQLGenerator.Condition conText = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                               EQUALS_TYPE,
                                                               PropertyDefinition.STRING);
            list.add(conText);
            if (shouldAddNullClause(exprType, val)) {
                List<BaseSearchSQLGenerator.Condition> listText = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listText
                        .add(new BaseSearchSQLGenerator.Condition(this, "TEXT_VALUE", exprType, val));
                listText.add(new BaseSearchSQLGenerator.Condition(this, "TEXT_VALUE", EQUALS_TYPE, null));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapText = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapText.put(" OR ", listText);
                conText.setSubConditionMap(mapText);
            }
            // Otherwise...
            else {
                list
                        .add(new BaseSearchSQLGenerator.Condition(this, "TEXT_VALUE", exprType, val));
                condition = " AND ";
            }
        } else if ((val instanceof Boolean) || handleType == 0) {
            // Same layout as the String branch, on BOOLEAN_VALUE.
            BaseSearchSQLGenerator.Condition conBool = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                               EQUALS_TYPE,
                                                               PropertyDefinition.BOOLEAN);
            list.add(conBool);
            if (shouldAddNullClause(exprType, val)) {
                List<BaseSearchSQLGenerator.Condition> listBool = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listBool
                        .add(new BaseSearchSQLGenerator.Condition(this, "BOOLEAN_VALUE", exprType,
                        val));
                listBool
                        .add(new BaseSearchSQLGenerator.Condition(this, "BOOLEAN_VALUE", EQUALS_TYPE,
                                          null));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapBool = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapBool.put(" OR ", listBool);
                conBool.setSubConditionMap(mapBool);
            }
            // Otherwise...
            else {
                list.add(new BaseSearchSQLGenerator.Condition(this, "BOOLEAN_VALUE", exprType,
                        val));
                condition = " AND ";
            }
        } else if ((val instanceof Timestamp) || handleType == 4) {
            // Same layout as the String branch, on DATETIME_VALUE.
            BaseSearchSQLGenerator.Condition conTime = new BaseSearchSQLGenerator.Condition(this, "PROPERTY_TYPE",
                                                               EQUALS_TYPE,
                                                               PropertyDefinition.DATE);
            list.add(conTime);
            if (shouldAddNullClause(exprType, val)) {
                List<BaseSearchSQLGenerator.Condition> listTime = new ArrayList<BaseSearchSQLGenerator.Condition>();
                listTime.add(new BaseSearchSQLGenerator.Condition(this, "DATETIME_VALUE", exprType,
                        val));
                listTime
                        .add(new BaseSearchSQLGenerator.Condition(this, "DATETIME_VALUE", EQUALS_TYPE,
                                          null));
                HashMap<String, List<BaseSearchSQLGenerator.Condition>> mapTime = new HashMap<String,
                               List<BaseSearchSQLGenerator.Condition>>();
                mapTime.put(" OR ", listTime);
                conTime.setSubConditionMap(mapTime);
            }
            // Otherwise...
            else {
                condition = " AND ";
                list.add(new BaseSearchSQLGenerator.Condition(this, "DATETIME_VALUE", exprType,
                        val));
            }
        }

        // A non-null value of any other type leaves the list empty, and handleConditionMapGenerate
        // then writes nothing for it.
        map.put(condition, list);
        return map;
    }


    /**
     * Renders one test on lhs into a fresh Info, adding one ? and one parameter per bound value,
     * in text order. IN and CONTAINS_ANY become lhs [NOT] IN (?, ...). CONTAINS_ALL becomes a type
     * test plus nested EXISTS subqueries. Everything else becomes lhs op ?, or IS [NOT] NULL for a
     * null value. A non-null dataType restricts the classes of values or elements.
     */
    protected Info generateExpressionSQL(String lhs, short exprType,
                                         Object rhs, Class<?> dataType) throws RepositoryException {
        Info info = new Info();

        if (exprType == IN_TYPE || exprType == COLLECTION_CONTAINS_ANY_TYPE) {
            if (!(rhs instanceof Collection)) {
                throw new RepositoryException(textFormatter.invalidSearchOperator(
                                                                                          getExpressionString(exprType),
                                                                                          lhs));
            }
            // An empty list matches nothing, so 1 = 0 is written and no IN list is opened.
            if (((Collection<?>) rhs).isEmpty()) {
                info.getConditionBuf().append(" 1 = 0 ");
            } else {
                if (exprType == LIKE_IGNORE_CASE_TYPE)
                    info.getConditionBuf().append(toUpper).append('(');
                info.getConditionBuf().append(lhs);
                if (exprType == LIKE_IGNORE_CASE_TYPE) {
                    info.getConditionBuf().append(')');
                }
                // Under NOT mode the list test is negated in SQL, for example A1.LONG_VALUE NOT IN
                // (?, ?).
                if (logicalNotMode) {
                    info.getConditionBuf().append(" NOT");
                }
                info.getConditionBuf().append(" IN (");
            }

            boolean printComma = false;
            Iterator<?> it = ((Collection<?>) rhs).iterator();

            // SQL type used for null parameters
            int nullParamType = 12;
            while (it.hasNext()) {
                Object o = it.next();
                // A dataType mismatch fails the whole search; null elements are exempt from the
                // check.
                if (dataType != null && !dataType.isInstance(o) && o != null) {
                    throw new RepositoryException(textFormatter.classValueMismatchError(
                                                                                                lhs,
                                                                                                dataType.getName(),
                                                                                                o.getClass().getName()));
                }
                // A nested collection is bound as its toString text.
                if (o instanceof Collection) {
                    info.getParams().add(o.toString());
                } else if (o != null) {
                    // Booleans bind as 1 or 0.
                    if (o instanceof Boolean) {
                        nullParamType = 16;
                        o = ((Boolean) o).booleanValue() ? 1 : 0;
                    } else {

                        // Id columns take Long parameters. An element that does not parse is
                        // dropped with no placeholder, so ["12", "x"] binds only 12.
                        if (lhs.endsWith(".NODE_ID") || lhs.endsWith(".PARENT_NODE_ID") || lhs
                                .endsWith(".OBJECT_CLASS_ID")) {

                            nullParamType = 2;

                            try {
                                o = Long.valueOf(o.toString());
                            } catch (NumberFormatException ne) {

                                continue;
                            }

                        } else if (o instanceof Number) {
                            nullParamType = 2;
                        } else if (o instanceof Timestamp) {
                            nullParamType = 93;
                        }
                    }
                    info.getParams().add(o);
                } else {
                    // A null element binds as a typed null, using the type code left by the most
                    // recent preceding element, or the default when no element set one.
                    info.getParams().add(new BaseSearchSQLGenerator.NullParameter(nullParamType));
                }
                // Commas go only between placeholders, so three elements give ?, ?, ?.
                if (printComma) {
                    info.getConditionBuf().append(", ");
                } else {
                    printComma = true;
                }
                info.getConditionBuf().append("?");
            }
            if (!((Collection<?>) rhs).isEmpty()) {
                info.getConditionBuf().append(')');
            }
        } else if (exprType == COLLECTION_CONTAINS_ALL_TYPE) {
            if (!(rhs instanceof Collection)) {
                throw new RepositoryException(textFormatter.invalidSearchOperator(
                                                                                          getExpressionString(exprType),
                                                                                          lhs));
            } else if (!(((Collection) rhs).isEmpty())) {
                // Here lhs is alias.propertyName, as built by handleImplicitPropertyExpression. It
                // is split back into its parts, so A1.color gives A1 and color.
                String alias = lhs.substring(0, lhs.indexOf('.'));
                Iterator<?> it = ((Collection<?>) rhs).iterator();
                // The first element's type and value tests on the outer alias, with = or, under
                // NOT mode, !=, select the outer row. The EXISTS chain then requires every
                // element, the first included, each through its own joined row.
                Map<String, List<BaseSearchSQLGenerator.Condition>> cond =
                        getImplicitPropertyConditionMap(
                                logicalNotMode ? NOT_EQUALS_TYPE : EQUALS_TYPE, it.next());
                info = handleConditionMapGenerate(cond, alias);
                String propName = lhs.substring(lhs.indexOf('.') + 1);
                Info in = generateExistsClause(alias, propName, ((Collection<?>) rhs).iterator(),
                                                     1);
                info.getConditionBuf().append(in.getConditionBuf());
                info.getParams().addAll(in.getParams());

            } else {
                // An empty list matches nothing.
                info.getConditionBuf().append(" 1 = 0 ");
            }
        } else {

            // Other operators get no SQL NOT here; for plain leaves, parseLeafNode has already
            // reversed them.
            if (logicalNotMode &&
                    (exprType == LIKE_IGNORE_CASE_TYPE || exprType == LIKE_TYPE)) {
                info.getConditionBuf().append("NOT ");
            }
            // Case-insensitive LIKE wraps the column in the toUpper function, and toSQLLike is
            // told to fold the pattern as well.
            if (exprType == LIKE_IGNORE_CASE_TYPE)
                info.getConditionBuf().append(toUpper).append('(');
            info.getConditionBuf().append(lhs);
            if (exprType == LIKE_IGNORE_CASE_TYPE) {
                info.getConditionBuf().append(')');
            }
            if (dataType != null) {
                verifyIsInstance(lhs, rhs, dataType);
            }

            if (rhs != null) {
                // LIKE needs a value whose class is exactly String; a Number, for example, is
                // refused.
                if ((exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) &&
                        rhs.getClass() != String.class) {
                    throw new RepositoryException(textFormatter.invalidOperatorAgainstProperty
                            (getExpressionString(
                                                         exprType),
                                                        rhs.getClass().getName(), lhs));
                }
                if (exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) {
                    rhs = toSQLLike(rhs.toString(), supportsLikeEscapeClause,
                                          exprType == LIKE_IGNORE_CASE_TYPE);

                }
                info.getConditionBuf().append(getSQLOperator(exprType));

                // A collection that reaches this branch is bound as its toString text.
                if (rhs instanceof Collection)
                    info.getParams().add(rhs.toString());
                else {

                    if (rhs instanceof Boolean) {
                        rhs = ((Boolean) rhs).booleanValue() ? 1 : 0;
                    }

                    // Id columns bind as Long. A value that does not parse discards the whole test
                    // and returns 1 = 0, so NODE_ID = 'abc' matches nothing instead of failing.
                    if (lhs.endsWith(".NODE_ID") || lhs.endsWith(".PARENT_NODE_ID") || lhs
                            .endsWith(".OBJECT_CLASS_ID")) {
                        try {
                            rhs = Long.valueOf(rhs.toString());
                        } catch (NumberFormatException ne) {
                            Info nInfo = new Info();
                            nInfo.getConditionBuf().append(" 1 = 0 ");
                            return nInfo;
                        }
                    }

                    info.getParams().add(rhs);
                }
                info.getConditionBuf().append('?');
                // The escape clause is written only when the database supports it and the
                // inherited addEscapeClause flag is on.
                if ((exprType == LIKE_TYPE || exprType == LIKE_IGNORE_CASE_TYPE) &&
                        supportsLikeEscapeClause && addEscapeClause) {
                    info.getConditionBuf().append(" ESCAPE '\\' ");
                }
            } else {
                // A null value cannot be bound, so NOT_EQUALS becomes IS NOT NULL and every other
                // operator becomes IS NULL.
                String sqlComp = exprType == NOT_EQUALS_TYPE ? " IS NOT NULL" : " IS NULL";
                info.getConditionBuf().append(sqlComp);
            }
        }
        return info;
    }


    /**
     * Renders a condition map with one key on the columns of prefix, which is an alias or a table
     * name. Entries are joined with the key. An entry with a sub-map renders as (entry AND sub1
     * <subkey> sub2), with inner parentheses only when the sub-list has more than one entry. The
     * whole list is parenthesised unless it is empty, and parameters are collected in placeholder
     * order.
     */
    protected Info handleConditionMapGenerate(Map conditionMap,
                                              String prefix) throws RepositoryException {
        Info info = new Info();
        // Only the first key is read.
        String condition = conditionMap.keySet().iterator().next().toString();
        List columns = (List) conditionMap.get(condition);
        if (columns.size() > 0)
            info.getConditionBuf().append('(');

        for (int i = 0; i < columns.size(); i++) {
            BaseSearchSQLGenerator
                    .Condition cond = (BaseSearchSQLGenerator.Condition) columns.get(i);
            if (cond.getSubConditionMap() != null)
                info.getConditionBuf().append('(');
            // The marker column 1 stands for a condition that cannot hold and takes no parameter.
            if (cond.getColumn().equals("1")) {

                info.getConditionBuf().append(" 1 = 0 ");
            } else {
                String lhs = prefix + "." + cond.getColumn();
                Info in = generateExpressionSQL(lhs, cond.getExprType(), cond.getValue(), null);
                info.getConditionBuf().append(in.getConditionBuf());
                info.getParams().addAll(in.getParams());
            }

            if (cond.getSubConditionMap() != null) {
                info.getConditionBuf().append(" AND ");
                String subCondition = cond.getSubConditionMap().keySet().iterator().next()
                        .toString();
                List subColumns = (List) cond.getSubConditionMap().get(subCondition);
                if (subColumns.size() > 1)
                    info.getConditionBuf().append('(');
                for (int j = 0; j < subColumns.size(); j++) {
                    BaseSearchSQLGenerator.Condition sub =
                            (BaseSearchSQLGenerator.Condition) subColumns.get(j);
                    String l = prefix + "." + sub.getColumn();

                    Info subInfo = generateExpressionSQL(l, sub.getExprType(), sub.getValue(), null);
                    info.getConditionBuf().append(subInfo.getConditionBuf());
                    info.getParams().addAll(subInfo.getParams());
                    if (j < subColumns.size() - 1)
                        info.getConditionBuf().append(subCondition);
                }
                if (subColumns.size() > 1)
                    info.getConditionBuf().append(')');
            }
            if (cond.getSubConditionMap() != null) {
                info.getConditionBuf().append(')');
            }
            if (i < columns.size() - 1)
                info.getConditionBuf().append(condition);
        }

        if (columns.size() > 0)
            info.getConditionBuf().append(')');

        return info;
    }


    /**
     * Consumes one element from the iterator and writes, after a newline, AND EXISTS (SELECT 1
     * FROM table Bn ...), requiring a row of the same node with this property and this value. If
     * more elements remain, the next EXISTS is nested inside this one's parentheses at depth + 1;
     * for example [a, b] gives EXISTS (... B1 ... AND EXISTS (... B2 ...)). The iterator must hold
     * at least one element.
     */
    private Info generateExistsClause(String outerAlias, String name, Iterator it,
                                            int depth) throws RepositoryException {


        Info info = new Info();
        Object val = it.next();

        // Only the outermost EXISTS is negated under NOT mode, so the chain fails a node only when
        // every element is present.
        if (logicalNotMode && depth == 1)
            info.getConditionBuf().append("\nAND NOT ");
        else info.getConditionBuf().append("\nAND ");

        //depth increases in recursive calls
        String innerAlias = "B" + depth;

        // Each depth uses its own alias B1, B2 and so on, and every subquery correlates to
        // outerAlias by NODE_ID rather than to the subquery around it.
        info.getConditionBuf().append("EXISTS (");
        info.getConditionBuf().append("SELECT 1 FROM ")
                .append(determineTableToUse(EQUALS_TYPE, val))
                .append(' ').append(innerAlias).append(' ');
        info.getConditionBuf().append("WHERE ").append(outerAlias).append(".NODE_ID=")
                .append(innerAlias).append(".NODE_ID").append(" AND ");
        // Adds the property-name test on the inner alias, so each EXISTS checks the same property.
        generateLHSExpression(info, innerAlias, name);

        Map map = getImplicitPropertyConditionMap(EQUALS_TYPE, val);
        Info in = handleConditionMapGenerate(map, innerAlias);
        info.getConditionBuf().append(in.getConditionBuf());
        info.getParams().addAll(in.getParams());

        if (it.hasNext()) {
            Info in2 = generateExistsClause(outerAlias, name, it, depth + 1);
            info.getConditionBuf().append(in2.getConditionBuf());
            info.getParams().addAll(in2.getParams());
        }

        info.getConditionBuf().append(')');

        return info;
    }

    /**
     * Appends ORDER BY using select-list positions. NODE_ID sorts by position 1, and every other
     * sort column takes the next position from 2 upward, in the order the Info constructor
     * appended those columns. Example: X ascending, NODE_ID descending and Y ascending give ORDER
     * BY 2 ASC, 1 DESC, 3 ASC. If any sort property has no column mapping, no ORDER BY is written
     * at all.
     */
    private void generateOrderByClause(Info info) {
        if (sortCriteria == null) {
            return;
        }

        // Verify that the sort columns are searchable before we try to do anything
        for (SortCriteria criteria : sortCriteria) {
            String propName = criteria.propertyName;
            String colName = propertyColumnMap.get(propName);

            if (DEBUG.ON)
                DEBUG.out("Order by property : " + propName + ", column : " + colName);
            if (colName == null) {
                // If we are sorting on properties not stored in searchable columns; we
                // will do no sorting at all.
                return;
            }
        }

        // Counting starts at 2 because column 1 is always CM_NODE.NODE_ID.
        int pos = 2;
        for (int i = 0; i < sortCriteria.length; i++) {
            String propName = sortCriteria[i].propertyName;
            boolean isAscending = sortCriteria[i].isAscending;
            String colName = propertyColumnMap.get(propName);

            if (i == 0)
                info.getSQL().append("\nORDER BY ");
            else
                info.getSQL().append(", ");
            if (colName.equals("NODE_ID"))
                info.getSQL().append(1).append(" ");
            else
                info.getSQL().append(pos++).append(" ");
            info.getSQL().append(isAscending ? "ASC" : "DESC");
        }
    }

    /**
     * True when every child is a plain comparison (=, !=, <, >, <=, >=, LIKE or case-insensitive
     * LIKE) on one and the same property name that has no column mapping. Any other operator, a
     * nested branch or NOT, a missing name, a mapped name or a second name gives false. Example: a
     * = 1 || a > 5 is combinable; a = 1 || b = 2 is not.
     */
    private boolean evaluateCombinable(Expression expr) throws RepositoryException {
        String propName = null;

        for (int i = 0; i < expr.getSubExpressionCount(); i++) {

            Expression subExpr = (Expression) expr.getSubExpression(i);
            short exprType = getExpressionType(subExpr);

            switch (exprType) {
                case NOT_EQUALS_TYPE:
                case EQUALS_TYPE:
                case GREATER_THAN_TYPE:
                case LESS_THAN_TYPE:
                case GREATER_OR_EQUALS_TYPE:
                case LESS_OR_EQUALS_TYPE:
                case LIKE_TYPE:
                case LIKE_IGNORE_CASE_TYPE:

                    PropertyRef propRef = ExpressionHelper.getLeftHandSide(subExpr);
                    Object o = propRef.getPropertyName();
                    if (o == null)
                        return false;
                    if (propertyColumnMap.get(o.toString()) != null)
                        return false;
                    if (propName == null)
                        propName = o.toString();
                    else if (!propName.equals(o.toString())) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the value view if determineTableToUse picks it for any child's operator and value,
     * and the value table otherwise, so one shared alias can serve every child.
     */
    private String determineTableToUseForBranchExpression(Expression expr) throws RepositoryException {
        String table = valueTableName;
        for (int i = 0; i < expr.getSubExpressionCount(); i++) {
            Expression subExpr = (Expression) expr.getSubExpression(i);

            short exprType = getExpressionType(subExpr);
            Object val = ExpressionHelper.getRightHandSide(subExpr);

            String tableForExpression = determineTableToUse(exprType, val);
            if (tableForExpression.equals(valueViewName))
                return valueViewName;
        }
        return table;
    }

    /**
     * Accumulates one SELECT: the select, from and where buffers, plus the inherited condition
     * buffer, SQL buffer and parameter list. Aliases A1, A2 and so on are issued in FROM order,
     * and aliasMap maps each to its table text. Callers fill conditionBuf, then call
     * generateWhereClause and generateSQL once each, in that order.
     */
    class Info extends BaseSearchSQLGenerator.BaseInfo {
        /**
         * Maps each alias to its table text. generateWhereClause iterates it to join each alias to
         * CM_NODE by NODE_ID.
         */
        Map<String, String> aliasMap = new HashMap<String, String>();
        /**
         * The last alias issued. A0 means none yet, so the first nextAlias returns A1.
         */
        String alias = "A0";
        /**
         * Starts with NODE_ID so that it is column 1 for positional ORDER BY; the constructor may
         * append sort columns after it.
         */
        StringBuffer selectBuf = new StringBuffer("SELECT DISTINCT CM_NODE.NODE_ID");
        StringBuffer fromBuf = new StringBuffer("FROM CM_NODE");
        StringBuffer whereBuf = new StringBuffer("WHERE ");

        /**
         * Appends each sort column that has a mapping and is not NODE_ID, in sortCriteria order;
         * generateOrderByClause relies on this order for its positions.
         */
        public Info() {
            super(NewSearchSQLGenerator.this);
            if (sortCriteria == null) {
                return;
            }

            // Add the searchable sort columns to the select list
            for (SortCriteria criteria : sortCriteria) {
                String propName = criteria.propertyName;
                String colName = propertyColumnMap.get(propName);
                if (colName != null && !colName.equals("NODE_ID")) {
                    selectBuf.append(", ").append(nodeTable).append('.').append(colName);
                }
            }
        }

        /**
         * Increments the numeric suffix of alias, appends a comma, the table text after
         * removeDistinct, and the new alias to the FROM buffer, records the offset where the table
         * text starts, and maps the alias to that text. Example: after A2 the call returns A3.
         */
        protected String nextAlias(String aliasTable) {
            aliasTable = removeDistinct(aliasTable);
            String aliasNumber = this.alias.substring(1);
            int i = Integer.valueOf(aliasNumber).intValue() + 1;

            alias = "A" + String.valueOf(i);
            // The +2 skips the comma and space, so the offset points at the table text;
            // parseBranchNode counts placeholders before this offset.
            fromBufAliasPosition = fromBuf.length() + 2;
            fromBuf.append(", ").append(aliasTable).append(" ").append(alias);
            aliasMap.put(alias, aliasTable);

            return alias;
        }


        /**
         * Writes one CM_NODE.NODE_ID = alias.NODE_ID join for each alias except those of the
         * object-class table, then the lifecycle status filter, then the accumulated conditions.
         * The joins appear in HashMap iteration order.
         */
        protected void generateWhereClause() {
            String lhs = nodeTable + ".NODE_ID";

            for (String alias : aliasMap.keySet()) {
                if (aliasMap.get(alias).equals(objectClassTable)) continue;

                String rhs = alias + ".NODE_ID";
                whereBuf.append(lhs).append(" = ").append(rhs);
                whereBuf.append(" AND ");
            }

            // Every query, including each UNION branch and each subquery, carries this lifecycle
            // filter. It closes the join list, so no trailing AND is left.
            whereBuf.append(nodeTable).append('.').append("LIFECYCLE_STATUS").append(" = ")
                    .append(4);

            // The conditions are linked with AND unless the buffer already begins with that
            // separator, which avoids a doubled AND.
            if (conditionBuf.length() > 0) {
                if (!conditionBuf.toString().startsWith("\nAND ")) {
                    whereBuf.append("\nAND ");
                }
                whereBuf.append(conditionBuf);
            }
        }


        /**
         * Must follow generateWhereClause. The search-path clause is appended last, so its
         * parameters come after the WHERE parameters, matching placeholder order.
         */
        protected void generateSQL() {
            sql.append(selectBuf).append('\n');
            sql.append(fromBuf).append('\n');
            sql.append(whereBuf);
            generateSearchPathClause();
        }

        /**
         * Appends AND (CM_NODE.<path column> LIKE ? OR ...) with one parameter per non-null path,
         * and nothing when there are no paths.
         */
        private void generateSearchPathClause() {

            if (searchPaths == null || searchPaths.length == 0) {
                return;
            }

            StringBuffer buf = new StringBuffer("\nAND (");

            for (int i = 0; i < searchPaths.length; i++) {
                String path = searchPaths[i];
                if (path != null) {
                    // Each path becomes a prefix pattern: a leading and a trailing slash are
                    // ensured and % is appended, so content/news becomes /content/news/% when
                    // toSQLLike leaves it unchanged.
                    path = toSQLLike(path, supportsLikeEscapeClause, false);
                    if (!path.startsWith("/")) {
                        path = "/" + path;
                    }
                    if (!path.endsWith("/")) {
                        path = path + "/";
                    }
                    path = path + "%";
                    if (i > 0) {
                        buf.append(" OR ");
                    }

                    buf.append(nodeTable).append('.');
                    buf.append(propertyColumnMap.get("cm_path")).append(' ');
                    try {
                        buf.append(BaseSearchSQLGenerator.getSQLOperator(LIKE_TYPE)).append(" ?");
                        if (supportsLikeEscapeClause && addEscapeClause) {
                            buf.append(" ESCAPE '\\' ");
                        }
                    } catch (Exception e) {
                    }
                    // Path parameters go at the end of this Info's own list, matching the path
                    // placeholders that end the SQL.
                    params.add(path);
                }
            }

            buf.append(")");
            sql.append(buf);

        }

    }

}
