/*
 * Edits and reads the condition part of a role policy whose rule is kept as XML. Callers parse the
 * stored XML with getRuleModel, which falls back to an empty all-AND template, and then change the
 * model's conditions with the toggle, add and remove methods. Each of those methods turns the
 * whole model back into a string with RuleModelDocument.toString and passes it to
 * setRoleSegmentDoc, which stores it on the RolePolicyItem and persists it through
 * RolePolicyManager. The read methods walk the same clause list to format date clauses or to build
 * display Expressions with phrases from a resource bundle. getPropertyType and getOperator convert
 * between the string codes the editor passes around and the model's enums; the RuleModel passed in
 * is changed in place, and no state is kept between calls apart from constants.
 */
package com.bea.jsptools.deladmin;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.entitlements.common.InvalidArgsException;
import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyExpressionException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.management.RolePolicyManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.management.AdminServerNotRunningException;
import com.bea.p13n.model.Comparison;
import com.bea.p13n.model.Operator;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.model.PropertyContainer.JoinType;
import com.bea.p13n.model.PropertyRefModel;
import com.bea.p13n.model.PropertyRefModel.DataType;
import com.bea.p13n.model.PropertyRefModel.PropertySetType;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.DateTimeBetweenModel;
import com.bea.p13n.rules.model.DateTimeModel;
import com.bea.p13n.rules.model.PropertyToLiteralModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.bea.p13n.rules.model.RuleModelInfoSvc;
import com.bea.p13n.util.debug.Debug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.xmlbeans.XmlException;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Both bundle lookups below pass this class to ToolsFrameworkUtilities.getResourceBundle, and the
 * keys they read (condition phrases, join words and the date-time format) come from the bundle
 * named here.
 */
@ResourceBundlePath(bundlePath="wlp.tools.roleTools.expressions.roleExpressions")
public class ExpressionEditorHelper {

    /**
     * Used only in addExpressionClause, to print the serialized rule XML before it is persisted.
     */
    private static final Debug DEBUG = Debug.getInstance(ExpressionEditorHelper.class);

    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    public static final String DEF_NS_ATTR = "xmlns=\"http://www.bea.com/servers/p13n/xsd/expression/expressions/2.1.1\"";
    public static final String COLLECTION_NS_ATTR = "xmlns:collection=\"http://www.bea.com/servers/p13n/xsd/expression/collection/1.0.1\"";
    public static final String CQ_NS_ATTR = "xmlns:cq=\"http://www.bea.com/servers/p13n/xsd/content/query/1.1.1\"";
    public static final String CR_NS_ATTR = "xmlns:cr=\"http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1\"";
    public static final String MATH_NS_ATTR = "xmlns:math=\"http://www.bea.com/servers/p13n/xsd/expression/math/1.0.1\"";
    public static final String STRING_NS_ATTR = "xmlns:string=\"http://www.bea.com/servers/p13n/xsd/expression/string/1.0.1\"";
    public static final String WLCS_NS_ATTR = "xmlns:wlcs=\"http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1\"";

    /**
     * The namespace declarations are joined with single spaces so the result can be dropped
     * straight into a start tag, as emptyAndXML does for the root rule element.
     */
    public static final String ALL_NS_ATTR = DEF_NS_ATTR + " " +
        COLLECTION_NS_ATTR + " " +
        CQ_NS_ATTR + " " +
        CR_NS_ATTR + " " +
        MATH_NS_ATTR + " " +
        STRING_NS_ATTR + " " +
        WLCS_NS_ATTR;

    /**
     * Template for a rule with an empty name, no actions, an empty multi-and condition list and
     * is-complete set to false. getRuleModel parses it whenever no stored XML is given, so a new
     * model starts with AND as its outer join.
     */
    private static final String emptyAndXML =
            XML_HEADER +
            "<cr:rule is-complete=\"false\" " + ALL_NS_ATTR + ">" +
                    "    <cr:name></cr:name>" +
                    "    <cr:conditions>" +
                    "        <multi-and/>" +
                    "    </cr:conditions>" +
                    "    <cr:actions>" +
                    "    </cr:actions>" +
                    "</cr:rule>";

    public static String getNewRoleModelDocumentString() {
        return emptyAndXML;
    }

    /**
     * Flips the outer join between AND and OR and persists the result. currentCondition must not
     * be null because equals is called on it. Only the exact AND string switches to OR; any other
     * value, including an OR string or an unknown one, switches to AND.
     */
    public static void setExpressionCondition(RuleModel ruleModel, RolePolicyItem rpItem,
                String currentCondition) {

        String newXML = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        String val = PropertyContainer.JoinType.AND.toString();

        // If we're currently showing an "and" list, switch to an "or"
        if (currentCondition.equals(val)) {
            conditionClauseModel.setOuterJoin(PropertyContainer.JoinType.OR);
        }
        // Otherwise, we're currently showing an "or", switch to an "and"
        else {
            conditionClauseModel.setOuterJoin(PropertyContainer.JoinType.AND);
        }

        // The whole rule is serialized, not just the conditions, because the role segment document
        // holds the complete rule XML.
        newXML = RuleModelDocument.toString(ruleModel);

        setRoleSegmentDoc(rpItem, newXML);

    }

    /**
     * Replaces the single-date clause of clauseType with one holding newDate and persists.
     * RuleModelInfoSvc must create a DateTimeModel for this type, or the cast fails. The new
     * clause is appended, so it ends up after any other clauses.
     */
    public static void addNewDateClause(RuleModel ruleModel, RolePolicyItem rpItem,
                Date newDate, String clauseType) {

        String newXML = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        //to replace the clause of a given type,
        //we must first remove the existing clause of the same type
        ClauseModel[] existingClauseModels = conditionClauseModel.getClauseModels();
        // The loop stops at the first match, so if two clauses of this type were present, only one
        // is removed and the other stays next to the new one.
        for (int i=0;i<existingClauseModels.length;i++) {
            if (clauseType.equals(existingClauseModels[i].getClauseType())) {
                conditionClauseModel.removeClauseModel(existingClauseModels[i]);
                break;
            }
        }

        DateTimeModel dtm =
            (DateTimeModel)RuleModelInfoSvc.get().createNewClauseModel(clauseType);

        // The clause stores a Calendar, so the Date is wrapped in one using the default time zone
        // and locale.
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);
        dtm.setCalendar(c);

        conditionClauseModel.addClauseModel(dtm);

        newXML = RuleModelDocument.toString(ruleModel);

        setRoleSegmentDoc(rpItem, newXML);

    }

    /**
     * Range form of addNewDateClause for between-type clauses. The start date becomes the bottom
     * and the end date the top, which is the order getBetweenTwoDates and its siblings read back
     * as index 0 and 1. The two dates are not compared, so a start after the end is stored as
     * given.
     */
    public static void addNewDateClause(RuleModel ruleModel, RolePolicyItem rpItem,
                Date newDateStart, Date newDateEnd, String clauseType) {

        String newXML = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        //to replace the clause of a given type,
        //we must first remove the existing clause of the same type
        ClauseModel[] existingClauseModels = conditionClauseModel.getClauseModels();
        for (int i=0;i<existingClauseModels.length;i++) {
            if (clauseType.equals(existingClauseModels[i].getClauseType())) {
                conditionClauseModel.removeClauseModel(existingClauseModels[i]);
                break;
            }
        }

        DateTimeBetweenModel dtm =
            (DateTimeBetweenModel)RuleModelInfoSvc.get().createNewClauseModel(clauseType);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(newDateStart);
        c2.setTime(newDateEnd);
        dtm.setBottom(c1);
        dtm.setTop(c2);

        conditionClauseModel.addClauseModel(dtm);

        newXML = RuleModelDocument.toString(ruleModel);

        setRoleSegmentDoc(rpItem, newXML);

    }

    /**
     * The document is set on the item before persisting, so the item keeps the new XML even when
     * the save fails. Every failure is logged with the XML and exception class name and rethrown,
     * so callers learn that the policy was not stored.
     */
    public static void setRoleSegmentDoc(RolePolicyItem rpItem, String xml) {
        rpItem.setRoleSegmentDoc(xml);

        try {
            RolePolicyManager.setRolePolicy(rpItem);
        } catch (PolicyException pe) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pe.getClass().getName());
            throw pe;
        } catch (PolicyCreateException pce) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pce.getClass().getName());
            throw pce;
        } catch (AdminServerNotRunningException pce) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pce.getClass().getName());
            throw pce;
        } catch (PolicyNotFoundException pnfe) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pnfe.getClass().getName());
            throw pnfe;
        } catch (PolicyExistsException pee) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pee.getClass().getName());
            throw pee;
        } catch (PolicyExpressionException pee) {
            PortalAdminToolsLogger.errorPersistingClause(xml, pee.getClass().getName());
            throw pee;
        } catch (InvalidArgsException iae) {
            PortalAdminToolsLogger.errorPersistingClause(xml, iae.getClass().getName());
            throw iae;
        }
    }

    /**
     * Removes every clause of clauseType, unlike addNewDateClause, which stops at the first one.
     * Nothing is persisted when no clause matched. When every clause was of this type, a null
     * document is stored instead of an empty rule; for example, two clauses that both match give
     * found equal to length, 2 == 2, so null is stored.
     */
    public static void removeClause(RuleModel ruleModel, RolePolicyItem rpItem,
            String clauseType) {

        String newXML = null;

        int found = 0;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        //remove every clause of the given type
        ClauseModel[] existingClauseModels = conditionClauseModel.getClauseModels();
        for (int i=0;i<existingClauseModels.length;i++) {
            if (clauseType.equals(existingClauseModels[i].getClauseType())) {
                found++;
                conditionClauseModel.removeClauseModel(existingClauseModels[i]);
            }
        }

        if (found>0) {

            //detect if this clause was the only one, if so, clear the policy in it's entirety
            if (existingClauseModels.length==found) {
                newXML = null;
            }
            else {
                newXML = RuleModelDocument.toString(ruleModel);
            }

            setRoleSegmentDoc(rpItem, newXML);
        }

    }

    /**
     * Returns the outer join that setExpressionCondition last set, or the template's AND for a new
     * rule.
     */
    public static JoinType getExpressionCondition(RuleModel ruleModel) {

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        JoinType val = conditionClauseModel.getOuterJoin();
        
        return val;

    }

    /**
     * Formats the wlp:date-is clause with the caller's pattern and locale, or returns null when
     * there is none. The loop does not break, so if several such clauses exist, the last one wins.
     */
    public static String getDateIs(RuleModel ruleModel, String dateFormat, Locale locale) {

        String theDate = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:date-is")) {
                DateTimeModel model = (DateTimeModel)condition;
                SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat,locale);
                theDate = dateFormatter.format(model.getCalendar().getTime());
            }
        }
        return theDate;

    }

    /**
     * Same as getDateIs but for wlp:date-is-after. The loop breaks on the first match, so the
     * first such clause is returned.
     */
    public static String getDateIsAfter(RuleModel ruleModel, String dateFormat, Locale locale) {

        String theDate = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:date-is-after")) {
                DateTimeModel model = (DateTimeModel)condition;
                SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat,locale);
                theDate = dateFormatter.format(model.getCalendar().getTime());
                break;
            }
        }
        return theDate;

    }

    /**
     * For wlp:datetime-is-after; with no break, the last matching clause is the one formatted.
     */
    public static String getDateTimeIsAfter(RuleModel ruleModel, String dateFormat, Locale locale) {

        String theDate = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:datetime-is-after")) {
                DateTimeModel model = (DateTimeModel)condition;
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(dateFormat,locale);
                theDate = dateTimeFormatter.format(model.getCalendar().getTime());
            }
        }
        return theDate;

    }

    /**
     * Returns a two-element array with the bottom at index 0 and the top at index 1 of the
     * wlp:date-between clause. Both entries stay null when no such clause exists, and the last
     * match wins if there are several.
     */
    public static String[] getBetweenTwoDates(RuleModel ruleModel, String dateFormat, Locale locale) {

        String[] theDate = new String[2];

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:date-between")) {
                DateTimeBetweenModel model = (DateTimeBetweenModel)condition;
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(dateFormat,locale);
                theDate[0] = dateTimeFormatter.format(model.getBottom().getTime());
                theDate[1] = dateTimeFormatter.format(model.getTop().getTime());
            }
        }
        return theDate;

    }

    /**
     * Same as getBetweenTwoDates for wlp:time-between, so timeFormat would normally hold only a
     * time pattern.
     */
    public static String[] getBetweenTwoTimes(RuleModel ruleModel, String timeFormat, Locale locale) {

        String[] theDate = new String[2];

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:time-between")) {
                DateTimeBetweenModel model = (DateTimeBetweenModel)condition;
                SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat,locale);
                theDate[0] = timeFormatter.format(model.getBottom().getTime());
                theDate[1] = timeFormatter.format(model.getTop().getTime());
            }
        }
        return theDate;
    }

    /**
     * Same pattern for wlp:datetime-between clauses.
     */
    public static String[] getBetweenTwoDateTimes(RuleModel ruleModel, String dateFormat, Locale locale) {

        String[] theDate = new String[2];

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals("wlp:datetime-between")) {
                DateTimeBetweenModel model = (DateTimeBetweenModel)condition;
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(dateFormat,locale);
                theDate[0] = dateTimeFormatter.format(model.getBottom().getTime());
                theDate[1] = dateTimeFormatter.format(model.getTop().getTime());
            }
        }
        return theDate;
    }

    /**
     * Builds one Expression for each property container of each clause whose type equals
     * ruleClauseType; such clauses must be PropertyToLiteralModel. The display text is set/name
     * followed by localized comparison phrases joined by the container's join word. For example, a
     * container for set Demo, property age, join OR, with comparisons greater-than 18 and
     * less-than 65, gives "Demo/age " + GREATER_THAN + " '18' " + OR + " " + LESS_THAN + " '65'".
     */
    public static List<Expression> getExpressions(RuleModel ruleModel, String ruleClauseType,
             String dateFormat, HttpServletRequest request, Locale locale) {

        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ExpressionEditorHelper.class);

        // Get the property phrase strings from the property file
        String EQUAL                       = resourceBundle.getString("expressions.condition.is.equal");
        String NOT_EQUAL                   = resourceBundle.getString("expressions.condition.is.not.equal");
        String GREATER_THAN                = resourceBundle.getString("expressions.condition.is.greater.than");
        String GREATER_THAN_OR_EQUAL       = resourceBundle.getString("expressions.condition.is.greater.than.or.equal");
        String LESS_THAN                   = resourceBundle.getString("expressions.condition.is.less.than");
        String LESS_THAN_OR_EQUAL          = resourceBundle.getString("expressions.condition.is.less.than.or.equal");
        String CONTAINS                    = resourceBundle.getString("expressions.condition.contains");
        String STRING_DOES_NOT_CONTAIN     = resourceBundle.getString("expressions.condition.does.not.contain");

        String AND                         = resourceBundle.getString("expressions.condition.and");
        String OR                          = resourceBundle.getString("expressions.condition.or");

        // Keyed by Operator.toString so the lookup below can use op.toString(). The collection
        // operators reuse the string contains and does-not-contain phrases, so both kinds read
        // alike in the editor.
        HashMap<String, String> conditionMap = new HashMap<String, String>();
        conditionMap.put(Operator.EQUAL_TO.toString(), EQUAL);
        conditionMap.put(Operator.NOT_EQUAL_TO.toString(), NOT_EQUAL);
        conditionMap.put(Operator.GREATER_THAN.toString(), GREATER_THAN);
        conditionMap.put(Operator.GREATER_THAN_OR_EQUAL_TO.toString(), GREATER_THAN_OR_EQUAL);
        conditionMap.put(Operator.LESS_THAN.toString(), LESS_THAN);
        conditionMap.put(Operator.LESS_THAN_OR_EQUAL_TO.toString(), LESS_THAN_OR_EQUAL);
        conditionMap.put(Operator.STRING_CONTAINS.toString(), CONTAINS);
        conditionMap.put(Operator.STRING_DOES_NOT_CONTAIN.toString(), STRING_DOES_NOT_CONTAIN);
        conditionMap.put(Operator.COLLECTION_CONTAINS.toString(), CONTAINS);
        conditionMap.put(Operator.COLLECTION_DOES_NOT_CONTAIN.toString(), STRING_DOES_NOT_CONTAIN);

        HashMap<String, String> opMap = new HashMap<String, String>();
        opMap.put(JoinType.AND.toString(), AND);
        opMap.put(JoinType.OR.toString(), OR);

        List<Expression> expressions = new ArrayList<Expression>();

        // One formatter serves all Calendar values in this call, using the caller's pattern and
        // locale.
        SimpleDateFormat propPhraseDateTimeFormatter = new SimpleDateFormat(dateFormat,locale);

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        ClauseModel[] cModels = conditionClauseModel.getClauseModels();
        for (int i=0; i<cModels.length; i++) {
            ClauseModel condition = cModels[i];
            String clauseType = condition.getClauseType();

            if (clauseType.equals(ruleClauseType)) {
                PropertyToLiteralModel model = (PropertyToLiteralModel)condition;
                PropertyContainer[] propertyContainers = model.getPropertyContainers();

                for (int j=0; j<propertyContainers.length; j++) {

                    Comparison[] comps = propertyContainers[j].getComparisons();
                    String propertySetName = propertyContainers[j].getProperty().getPropertySetName();
                    String propertyName = propertyContainers[j].getProperty().getName();
                    DataType propertyType = propertyContainers[j].getProperty().getDataType();
                    JoinType joinLogic = propertyContainers[j].getJoin();

                    List<Condition> conditions = new ArrayList<Condition>();

                    String expressionText = propertySetName + "/" + propertyName + " ";
                    String conditionText = "";

                    for (int k=0; k<comps.length; k++) {
                        String value = "";
                        Comparison comparison = comps[k];

                        Object compValue = comparison.getValue();
                        // Calendar values are formatted with the caller's pattern, and numbers and
                        // booleans use toString. Other values are cast to String, which only works
                        // if the value already is one.
                        if (compValue instanceof Calendar) {
                            Calendar tempCal = (Calendar)compValue;
                            value = propPhraseDateTimeFormatter.format(tempCal.getTime());
                        } else if (compValue instanceof String) {
                            value = (String) compValue;
                        } else if (compValue instanceof Long) {
                            value = compValue.toString();
                        } else if (compValue instanceof Double) {
                            value = compValue.toString();
                        } else if (compValue instanceof Boolean) {
                            value = compValue.toString();
                        } else {
                            value = (String) compValue;
                        }

                        Operator op = comparison.getOperator();
                        // A comparison with no operator is left out of both the text and the
                        // Condition list. This covers comparisons that addExpressionClause built
                        // from an operator string getOperator did not recognize.
                        if (op!=null) {
                            String condVal = conditionMap.get(op.toString());
                            // The first phrase has no join word in front; later ones are prefixed
                            // with the localized AND or OR chosen by the container's join.
                            if (k==0) {
                                conditionText += condVal + " '" + value + "'";
                            } else {
                                String opVal = opMap.get(joinLogic.toString());
                                conditionText += " " +  opVal + " " + condVal + " '" + value + "'";
                            }

                            Condition c = new Condition(op.toString(), value);
                            conditions.add(c);
                        }
                    }

                    expressionText += conditionText;

                    // The type is passed as the numeric string code from getPropertyType, so it
                    // matches the propType codes that addExpressionClause takes when the
                    // expression is saved again.
                    Expression e = new Expression(propertySetName, propertyName,
                            getPropertyType(propertyType), joinLogic.toString(),
                            conditions, expressionText);

                    expressions.add(e);
                }
            }
        }

        return expressions;
    }

    /**
     * Appends a new property-to-literal clause of clauseType holding one property container, with
     * one comparison for each Condition, and persists the rule. A non-numeric value for integer or
     * double types throws NumberFormatException, and a date string that does not match the
     * bundle's format throws ParseException; in both cases nothing is added or stored.
     */
    public static void addExpressionClause(RuleModel ruleModel, RolePolicyItem rpItem,
                            String clauseType, String propSet, String propName,
                            String propType, String conditional,
                            List<Condition> conditions, HttpServletRequest request) throws ParseException, NumberFormatException {

        String newXML = null;

        RuleModel.ConditionsModel conditionClauseModel = ruleModel.getConditionsModel();

        PropertyToLiteralModel ptlm =
            (PropertyToLiteralModel)RuleModelInfoSvc.get().createNewClauseModel(clauseType);

        ptlm.initializeNew(clauseType);

        PropertySetType typeVar = null;

        // Only these four clause types select a property set type; any other clauseType leaves
        // typeVar null in the PropertyRefModel.
        if (clauseType.equals("wlp:user-to-literal")) {
            typeVar = PropertySetType.USER;
        }
        else if (clauseType.equals("wlp:request-to-literal")) {
            typeVar = PropertySetType.REQUEST;
        }
        else if (clauseType.equals("wlp:session-to-literal")) {
            typeVar = PropertySetType.SESSION;
        }
        else if (clauseType.equals("wlp:application-defined-to-literal")) {
            typeVar = PropertySetType.APPLICATION_DEFINED;
        }

        // Get the date-format string from the property file
        ResourceBundle resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request, ExpressionEditorHelper.class);
        String dateFormat                  = resourceBundle.getString("expressions.date.time.format");

        // A bundle resolved to its base file reports an empty locale, so the JVM default is used
        // then, and the date parse never runs with an empty locale.
        Locale locale = resourceBundle.getLocale();
        if (locale == null || locale.toString().equals("")) {
            locale = java.util.Locale.getDefault();
        }

        // Dates are parsed with the bundle's expressions.date.time.format pattern, not a pattern
        // supplied by the caller as the read methods use.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat,locale);

        DataType dataType = null;
        List<Comparison> comparisonList = new ArrayList<Comparison>();

        // propType codes: 0 boolean, 1 integer, 2 double, 3 string, 4 datetime, 5 user defined
        for (Condition c : conditions) {
            Comparison comparison = null;

            // propType is compared to the decimal string of each code, so "4" selects DATETIME.
            // dataType is set inside the loop, so with an empty condition list it stays null while
            // an empty comparison list is still stored.
            if (propType.equals(Integer.toString(0))) {
                dataType = DataType.BOOLEAN;
                // Operator strings go through getOperator; an unknown string gives a null
                // operator, which getExpressions later leaves out.
                comparison = new Comparison(getOperator(c.getOperator()), c.getValue());
            }else if (propType.equals(Integer.toString(3))){
                dataType = DataType.STRING;
                comparison = new Comparison(getOperator(c.getOperator()), c.getValue());
            }else if (propType.equals(Integer.toString(1))) {
                dataType = DataType.INTEGER;
                // Integer values are stored as Long, and getExpressions turns them back into text
                // with toString.
                comparison = new Comparison(getOperator(c.getOperator()), new Long(c.getValue()));
            }
            else if (propType.equals(Integer.toString(2))) {
                dataType = DataType.DOUBLE;
                comparison = new Comparison(getOperator(c.getOperator()), new Double(c.getValue()));
            }
            else if (propType.equals(Integer.toString(4))) {
                dataType = DataType.DATETIME;
                // The parsed Date is wrapped in a Calendar because DATETIME comparisons hold
                // Calendars, which getExpressions later formats for display.
                Date d = dateFormatter.parse(c.getValue());
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                comparison = new Comparison(getOperator(c.getOperator()), cal);
            }
            else if (propType.equals(Integer.toString(5))) {
                dataType = DataType.USER_DEFINED;
                comparison = new Comparison(getOperator(c.getOperator()), c.getValue());
            }

            comparisonList.add(comparison);
        }

        List<PropertyContainer> containerList = new ArrayList<PropertyContainer>();

        PropertyRefModel prm = new PropertyRefModel(dataType, propName, propSet, typeVar);

        // Only an exact OR string selects OR; any other conditional, including null-free unknown
        // text, falls back to AND.
        JoinType joinType = JoinType.AND;
        if (conditional.equals(JoinType.OR.toString())) {
           joinType = JoinType.OR;
        }
        PropertyContainer propContainer = new PropertyContainer(prm, joinType);
        propContainer.setComparisonsList(comparisonList);
        containerList.add(propContainer);

        PropertyContainer[] containers = new PropertyContainer[containerList.size()];
        for (int i=0; i<containerList.size(); i++) {
            containers[i] = containerList.get(i);
        }

        // containers always holds the single container added above, so the clause is added and
        // persisted on every call that reaches this point.
        if (containers.length>0) {
            ptlm.setPropertyContainers(containers);
            conditionClauseModel.addClauseModel(ptlm);

            newXML = RuleModelDocument.toString(ruleModel);
            DEBUG.out("newXML: ", newXML);

            setRoleSegmentDoc(rpItem, newXML);
        }

    }

    /**
     * Inverse of the propType codes in addExpressionClause: BOOLEAN 0, INTEGER 1, DOUBLE 2, STRING
     * 3, DATETIME 4, USER_DEFINED 5, each returned as a string, so DOUBLE gives "2". Any other
     * DataType gives null.
     */
    public static String getPropertyType(DataType type) {

        switch (type) {
            case BOOLEAN:     return Integer.toString(0);
            case INTEGER:     return Integer.toString(1);
            case DOUBLE:      return Integer.toString(2);
            case STRING:      return Integer.toString(3);
            case DATETIME:    return Integer.toString(4);
            case USER_DEFINED:return Integer.toString(5);

            default: return null;
        }
    }

    /**
     * Matches the string against each supported Operator's toString, the same form getExpressions
     * stores in Condition. Null or unmatched input returns null rather than throwing.
     */
    public static Operator getOperator(String op) {
        Operator oper = null;
        if (op!=null) {
            if (op.equals(Operator.EQUAL_TO.toString())) {
                oper = Operator.EQUAL_TO;
            }
            else if (op.equals(Operator.NOT_EQUAL_TO.toString())) {
                oper = Operator.NOT_EQUAL_TO;
            }
            else if (op.equals(Operator.GREATER_THAN.toString())) {
                oper = Operator.GREATER_THAN;
            }
            else if (op.equals(Operator.GREATER_THAN_OR_EQUAL_TO.toString())) {
                oper = Operator.GREATER_THAN_OR_EQUAL_TO;
            }
            else if (op.equals(Operator.LESS_THAN.toString())) {
                oper = Operator.LESS_THAN;
            }
            else if (op.equals(Operator.LESS_THAN_OR_EQUAL_TO.toString())) {
                oper = Operator.LESS_THAN_OR_EQUAL_TO;
            }
            else if (op.equals(Operator.STRING_CONTAINS.toString())) {
                oper = Operator.STRING_CONTAINS;
            }
            else if (op.equals(Operator.STRING_DOES_NOT_CONTAIN.toString())) {
                oper = Operator.STRING_DOES_NOT_CONTAIN;
            }
            else if (op.equals(Operator.COLLECTION_CONTAINS.toString())) {
                oper = Operator.COLLECTION_CONTAINS;
            }
            else if (op.equals(Operator.COLLECTION_DOES_NOT_CONTAIN.toString())) {
                oper = Operator.COLLECTION_DOES_NOT_CONTAIN;
            }
        }

        return oper;
    }

    /**
     * Parses stored rule XML into a model. Null or empty input parses the empty template instead,
     * so callers always get a model with a conditions list to work on. Malformed XML throws
     * XmlException.
     */
    public static RuleModel getRuleModel(String ruleXml) throws XmlException {
        RuleModel ruleModel = null;

        //require a valid rule model
        if (ruleXml!=null && ruleXml.length()>0) {
            ruleModel = RuleModelDocument.parseRuleModel(ruleXml, null);
        }
        else {
            ruleModel = RuleModelDocument.parseRuleModel(getNewRoleModelDocumentString(), null);
        }

        return ruleModel;
    }

}
