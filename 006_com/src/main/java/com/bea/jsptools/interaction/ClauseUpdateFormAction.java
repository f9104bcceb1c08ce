/*
 * Applies the values posted from a rule-editing form to one clause of a rule model. updateClause
 * finds the clause among the rule's conditions by matching its toString text, then picks one
 * protected updater from a clause type string. Each updater reads request parameters, parses them
 * and writes them into the model in place. Dates are parsed with a SimpleDateFormat built from the
 * tools framework's calendar pattern and preferred locale, and numbers with Long, Double or
 * Integer. Property-to-literal clauses are handled one container at a time by
 * updatePropertyContainer. Every updater that updateClause calls wraps any exception in
 * ClauseUpdateException, keeping the original as the cause.
 */
package com.bea.jsptools.interaction;

import com.bea.commerce.ebusiness.shoppingcart.model.CartContainsCategoryModel;
import com.bea.commerce.ebusiness.shoppingcart.model.CartContainsSKUModel;
import com.bea.commerce.ebusiness.shoppingcart.model.CartTotalModel;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.p13n.model.Comparison;
import com.bea.p13n.model.Operator;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.rules.model.BranchModel;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.DateTimeBetweenModel;
import com.bea.p13n.rules.model.DateTimeModel;
import com.bea.p13n.rules.model.EventTypeModel;
import com.bea.p13n.rules.model.PropertyToLiteralModel;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.model.SegmentModel;
import com.bea.portal.tools.ugm.Property;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/** This form action handles updating clause values from the parameters
 * of a posted form request.
 */
@ResourceBundlePaths(resourceBundlePaths={@ResourceBundlePath(bundlePath="")
                                         ,@ResourceBundlePath(name="ruleDetails",
                                                    bundlePath="wlp.tools.im.campaigns.scenarios.rules.RuleDetails")
                                         ,@ResourceBundlePath(name="dateTimeBetweenClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.dateTimeBetweenClauseEditor")
                                         ,@ResourceBundlePath(name="dateAfterClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.dateAfterClauseEditor")
                                         ,@ResourceBundlePath(name="dateClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.dateClauseEditor")
                                         ,@ResourceBundlePath(name="dateTimeAfterClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.dateTimeAfterClauseEditor")
                                         ,@ResourceBundlePath(name="timeBetweenClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.timeBetweenClauseEditor")
                                         ,@ResourceBundlePath(name="propertyToLiteralEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.propertyToLiteralEditor")
                                         ,@ResourceBundlePath(name="dateBetweenClauseEditor",
                                                    bundlePath="wlp.tools.WEB-INF.tags.model.renderer.dateBetweenClauseEditor")
})
public class ClauseUpdateFormAction {
    // These keys match the name attributes of the @ResourceBundlePaths entries above, and are
    // passed to ToolsFrameworkUtilities to pick a bundle; in this class only the rule-details and
    // property-to-literal keys are used.
    static public final String RULE_DETAILS_BUNDLE_KEY = "ruleDetails";
    static public final String DATE_TIME_BETWEEN_CLAUSE_EDITOR_BUNDLE_KEY = "dateTimeBetweenClauseEditor";
    static public final String DATE_AFTER_CLAUSE_EDITOR_BUNDLE_KEY = "dateAfterClauseEditor";
    static public final String DATE_CLAUSE_EDITOR_BUNDLE_KEY = "dateClauseEditor";
    static public final String DATE_TIME_AFTER_CLAUSE_EDITOR_BUNDLE_KEY = "dateTimeAfterClauseEditor";
    static public final String TIME_BETWEEN_CLAUSE_EDITOR_BUNDLE_KEY = "timeBetweenClauseEditor";
    static public final String PROPERTY_TO_LITERAL_EDITOR_BUNDLE_KEY = "propertyToLiteralEditor";
    static public final String DATE_BETWEEN_CLAUSE_EDITOR_BUNDLE_KEY = "dateBetweenClauseEditor";

    /** Updates the clause and rule model for a given clause type in a
     * rule. Each clause has different values to update and so behavior
     * of this method depends on the type of clause to be updated.
     *
     * @param request The http servlet request for the form page. This
     * request must contain all of the parameters that are needed by
     * this method to update the clause
     * @param rule The rule model for the rule that contains the clause
     * @param type The type of clause that is to be updated
     * @param clauseToString The toString value for the clause to be
     * updated
     */
    public void updateClause(HttpServletRequest request,
                             RuleModel rule,
                             String type,
                             String clauseToString) throws ClauseUpdateException {
        assert rule != null : "null rule model";
        assert type != null : "null type";
        assert clauseToString != null : "null clause to string";

        // Assertions run only when enabled with -ea, so this explicit check is what rejects null
        // arguments at run time; the message comes from the "clause.update.exception" key of the
        // ruleDetails bundle.
        if (rule == null || type == null || clauseToString == null) {
            String errorMsg =
                ToolsFrameworkUtilities.getMessage("clause.update.exception",
                                                   RULE_DETAILS_BUNDLE_KEY,
                                                   request,
                                                   ClauseUpdateFormAction.class);
            throw new ClauseUpdateException(errorMsg);
        }

        RuleModel.ConditionsModel cm = rule.getConditionsModel();
        assert cm != null : "null conditions model";
        ClauseModel[] clauses = cm.getClauseModels();
        assert clauses != null : "null clause models";
        // findClause returns the first clause whose toString equals clauseToString, so the caller
        // must pass the exact text of a clause currently in this rule, or the lookup yields null
        // and the exception below is thrown.
        ClauseModel theClause = findClause(clauses, clauseToString);
        assert theClause != null : "null clause";

        if (theClause == null) {
            String errorMsg =
                ToolsFrameworkUtilities.getMessage("clause.update.exception",
                                                   RULE_DETAILS_BUNDLE_KEY,
                                                   request,
                                                   ClauseUpdateFormAction.class);
            throw new ClauseUpdateException(errorMsg);
        }

        // Each cast assumes the type string matches the clause's real class; a mismatch throws
        // ClassCastException here, outside any updater's catch. A type string matching no branch
        // leaves the rule unchanged, and the event, request, session and user literal types all
        // share updatePropertyToLiteralClause.
        if (type.equals("wlp:branch-condition")) {
            updateBranchClause((BranchModel)theClause, request);
        } else if (type.equals("wlp:date-between")) {
            updateDateBetweenClause((DateTimeBetweenModel)theClause, request);
        } else if (type.equals("wlp:date-is")) {
            updateDateIsClause((DateTimeModel)theClause, request);
        } else if (type.equals("wlp:date-is-after")) {
            updateDateAfterClause((DateTimeModel)theClause, request);
        } else if (type.equals("wlp:datetime-between")) {
            updateDateTimeBetweenClause((DateTimeBetweenModel)theClause, request);
        } else if (type.equals("wlp:datetime-is-after")) {
            updateDateTimeAfterClause((DateTimeModel)theClause, request);
        } else if (type.equals("wlp:event-to-literal")) {
            updatePropertyToLiteralClause((PropertyToLiteralModel)theClause, request);
        } else if (type.equals("wlp:event-type")) {
            updateEventTypeClause((EventTypeModel)theClause, request);
        } else if (type.equals("wlp:request-to-literal")) {
            updatePropertyToLiteralClause((PropertyToLiteralModel)theClause, request);
        } else if (type.equals("wlp:segment-condition")) {
            updateSegmentClause((SegmentModel)theClause, request);
        } else if (type.equals("wlp:session-to-literal")) {
            updatePropertyToLiteralClause((PropertyToLiteralModel)theClause, request);
        } else if (type.equals("wlp:shopping-cart-contains-category")) {
            updateShoppingCartCategoryClause((CartContainsCategoryModel)theClause, request);
        } else if (type.equals("wlp:shopping-cart-contains-sku")) {
            updateShoppingCartSKUClause((CartContainsSKUModel)theClause, request);
        } else if (type.equals("wlp:shopping-cart-total")) {
            updateShoppingCartTotalClause((CartTotalModel)theClause, request);
        } else if (type.equals("wlp:time-between")) {
            updateTimeBetweenClause((DateTimeBetweenModel)theClause, request);
        } else if (type.equals("wlp:user-to-literal")) {
            updatePropertyToLiteralClause((PropertyToLiteralModel)theClause, request);
        }
    }

    // Reads "dateTimeBetweenStart" and "dateTimeBetweenEnd" and parses both with the combined
    // date-time pattern, storing them as the range's bottom and top.
    protected void updateDateTimeBetweenClause(DateTimeBetweenModel dateTimeBetweenModel,
                                               HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeBetweenModel != null;
        try {
            String dateFormatPattern =
                ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            String start = request.getParameter("dateTimeBetweenStart");
            String end = request.getParameter("dateTimeBetweenEnd");
            Calendar startDate = Calendar.getInstance();
            // A missing parameter, or text that does not fit the pattern, makes parse throw; the
            // catch below turns that into ClauseUpdateException.
            startDate.setTime(dateFormat.parse(start));
            // The bottom is stored before the end value is parsed, so if the end fails to parse,
            // the model keeps the new bottom with its old top.
            dateTimeBetweenModel.setBottom(startDate);
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(dateFormat.parse(end));
            dateTimeBetweenModel.setTop(endDate);
        } catch (Exception cause) {
            // The cause's message becomes the new exception's message, and initCause attaches the
            // original so its stack trace is kept.
            ClauseUpdateException exception =
                new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Parses "dateIsAfter" with the date-only pattern. It is the only updater here that falls back
    // to Locale.getDefault when the preferred locale is missing.
    protected void updateDateAfterClause(DateTimeModel dateTimeModel,
                                         HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeModel != null;
        try {
            String dateIsAfter = request.getParameter("dateIsAfter");
            String dateFormatPattern = ToolsFrameworkUtilities.getCalendarDateFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            //locales may return null or empty string for default locale
            if(locale == null || locale.toString().equals("")) {
                locale = Locale.getDefault();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(dateFormat.parse(dateIsAfter));
            dateTimeModel.setCalendar(startDate);
        } catch (Exception cause) {
            ClauseUpdateException exception =
                new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Same as the date-after update except that the parameter is named "_dateIs" with a leading
    // underscore and no locale fallback is applied.
    protected void updateDateIsClause(DateTimeModel dateTimeModel,
                                      HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeModel != null;
        try {
            String dateFormatPattern = ToolsFrameworkUtilities.getCalendarDateFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            String dateIs = request.getParameter("_dateIs");
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(dateFormat.parse(dateIs));
            dateTimeModel.setCalendar(startDate);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Parses "dateTimeIsAfter" with the date-time pattern rather than the date-only one, so the
    // posted text must carry a time part as well.
    protected void updateDateTimeAfterClause(DateTimeModel dateTimeModel,
                                             HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeModel != null;
        try {
            String dateFormatPattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            String dateTimeIsAfter = request.getParameter("dateTimeIsAfter");
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(dateFormat.parse(dateTimeIsAfter));
            dateTimeModel.setCalendar(startDate);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateEventTypeClause(EventTypeModel eventTypeModel, HttpServletRequest request)
    throws ClauseUpdateException {
        assert eventTypeModel != null;
        try {
            // getParameterValues returns every value posted under "event" (for example all checked
            // boxes), or null when none was sent, and that array is handed to the model unchanged.
            String[] events = request.getParameterValues("event");
            eventTypeModel.setEventTypes(events);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateSegmentClause(SegmentModel segmentModel, HttpServletRequest request)
    throws ClauseUpdateException {
        assert segmentModel != null;
        try {
            // All posted "segment" values replace the model's segments; when the parameter is
            // absent, null is passed on.
            String[] segments = request.getParameterValues("segment");
            segmentModel.setSegments(segments);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateShoppingCartCategoryClause(CartContainsCategoryModel
                                                    cartContainsCategoryModel,
                                                    HttpServletRequest
                                                    request) throws ClauseUpdateException {
        assert cartContainsCategoryModel != null;
        try {
            String quantity = request.getParameter("categoryQuantity");
            // new Long accepts only whole-number text: "3" gives 3, while "3.5", an empty string
            // or a missing parameter throws NumberFormatException, which is wrapped below.
            cartContainsCategoryModel.setQuantity(new Long(quantity));
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateShoppingCartSKUClause(CartContainsSKUModel cartContainsSKUModel,
                                               HttpServletRequest request) throws ClauseUpdateException {
        assert cartContainsSKUModel != null;
        try {
            // The SKU quantity is read from the "cartSKU" parameter and parsed the same way as the
            // category quantity.
            String quantity = request.getParameter("cartSKU");
            cartContainsSKUModel.setQuantity(new Long(quantity));
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateShoppingCartTotalClause(CartTotalModel cartTotalModel,
                                                 HttpServletRequest request) throws ClauseUpdateException {
        assert cartTotalModel != null;
        try {
            String quantity = request.getParameter("cartTotal");
            // The total is parsed as a Double ("19.99" gives 19.99) and stored before the operator
            // is read, so a bad operator leaves the new value in place.
            cartTotalModel.setValue(new Double(quantity));
            String operator = request.getParameter("operator");
            cartTotalModel.setOperator(Operator.valueOf(operator));
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Uses the time-only pattern with "timeBetweenStart" and "timeBetweenEnd". Both are parsed
    // before either is stored, so a parse failure leaves the model untouched.
    protected void updateTimeBetweenClause(DateTimeBetweenModel dateTimeBetweenModel,
                                           HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeBetweenModel != null;
        try {
            String dateFormatPattern = ToolsFrameworkUtilities.getCalendarTimeFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            String start = request.getParameter("timeBetweenStart");
            String end = request.getParameter("timeBetweenEnd");
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(dateFormat.parse(start));
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(dateFormat.parse(end));
            dateTimeBetweenModel.setBottom(startDate);
            dateTimeBetweenModel.setTop(endDate);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Rebuilds a property container's comparisons from the posted values, keeping each
    // comparison's operator and converting the value to the property's type, then sets the AND/OR
    // join. If InteractionUtil finds no property for the container, nothing changes. Only
    // ParseException is wrapped here; other failures, such as too few posted values, propagate as
    // they are.
    public void updatePropertyContainer(PropertyContainer propContainer, HttpServletRequest request) throws ClauseUpdateException {
        // The bundle is loaded up front only to supply the "invalid.property.value" message for
        // the restricted-value check.
        ResourceBundle dateFormatResourceBundle = ToolsFrameworkUtilities.getResourceBundle(PROPERTY_TO_LITERAL_EDITOR_BUNDLE_KEY,
                                                                                            request, ClauseUpdateFormAction.class);
        String dateFormatPattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, getClass().getClassLoader());
        Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
        Property prop = InteractionUtil.getProperty(propContainer, request);
        if (prop != null) {
            // The request parameter holding this container's values is named by the unique
            // property id, and the same id plus "JoinType" names the join parameter.
            String pname = InteractionUtil.createUniquePropertyId(propContainer);
            String[] values = request.getParameterValues(pname);
            // Only the first posted value is checked against the restricted set; with no values,
            // newVal is null.
            String newVal = (values == null || values.length <= 0) ? null : values[0];
            // For a restricted property, the first value must equal the toString of one allowed
            // value. For example, with allowed values red and blue, posting "green", or nothing at
            // all, throws before any comparison is changed.
            if (prop.isRestricted()) {
                boolean found = false;
                Collection vals = prop.getRestrictedValues();
                for (Iterator iterator = vals.iterator(); iterator.hasNext();) {
                    Object o = iterator.next();
                    if (o.toString().equals(newVal)) {
                        found = true;
                        break;
                    }
                }

                if (!found) throw new ClauseUpdateException(dateFormatResourceBundle.getString("invalid.property.value"));
            }
            // The loop indexes values by comparison position, so at least as many values must be
            // posted as there are comparisons. For example, an integer property with two
            // comparisons and values "5" and "10" yields new comparisons holding 5L and 10L under
            // the original operators.
            Comparison[] comps = propContainer.getComparisons();
            ArrayList<Comparison> newComps = new ArrayList<Comparison>();
            try {
                // Property type codes: 2 numeric, 1 integer, 0 boolean, 4 date, otherwise text
                for (int j = 0; j < comps.length; j++) {
                    Comparison comp = comps[j];
                    Comparison newComp = null;
                    if (prop.getType() == PropertyDefinition.FLOAT) {
                        newComp = new Comparison(comp.getOperator(), new Double(values[j]));
                    } else if (prop.getType() == PropertyDefinition.INTEGER) {
                            newComp = new Comparison(comp.getOperator(), new Long(values[j]));
                    } else if (prop.getType() == PropertyDefinition.BOOLEAN) {
                        // Boolean.valueOf gives true only for "true" in any letter case; every
                        // other text, including null, gives false.
                        newComp = new Comparison(comp.getOperator(), Boolean.valueOf(values[j]));
                    } else if (prop.getType() == PropertyDefinition.DATE_TIME) {
                        Calendar date = Calendar.getInstance();
                        // Date-time values use the same combined date-time pattern as the
                        // date-time clause editors.
                        date.setTime(dateFormat.parse(values[j]));
                        newComp = new Comparison(comp.getOperator(), date);
                    } else {
                        newComp = new Comparison(comp.getOperator(), values[j]);
                    }
                    newComps.add(newComp);
                }
            } catch (ParseException cause) {
                ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
                exception.initCause(cause);
                throw exception;
            }
            // The new comparisons are stored before the join type is read, so a failure resolving
            // the join leaves the converted values applied.
            propContainer.setComparisonsList(newComps);

            // Set the container logic (AND/OR).
            String containerLogic = request.getParameter(pname + "JoinType");

            // The join is resolved by JoinType.valueOf from whatever text was posted under the id
            // plus "JoinType".
            PropertyContainer.JoinType joinType = PropertyContainer.JoinType.valueOf(containerLogic);
            propContainer.setJoin(joinType);
        }
    }

    protected void updatePropertyToLiteralClause(PropertyToLiteralModel propertyToLiteralModel,
                                                 HttpServletRequest request) throws ClauseUpdateException {
        assert propertyToLiteralModel != null;
        try {

            PropertyContainer[] propContainers = propertyToLiteralModel.getPropertyContainers();

            // Containers are updated in array order and changed in place, so an exception from a
            // later container leaves the earlier ones already updated; the catch below wraps it.
            for (int i = 0; i < propContainers.length; i++) {
                PropertyContainer propContainer = propContainers[i];
                updatePropertyContainer(propContainer, request);
            }

            // The same array, now holding the updated containers, is set back on the model.
            propertyToLiteralModel.setPropertyContainers(propContainers);

        } catch (Exception cause) {
            ClauseUpdateException exception =
                new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    protected void updateDateBetweenClause(DateTimeBetweenModel dateTimeBetweenModel,
                                           HttpServletRequest request) throws ClauseUpdateException {
        assert dateTimeBetweenModel != null;
        try {
            String dateFormatPattern = ToolsFrameworkUtilities.getCalendarDateFormat(request, getClass().getClassLoader());
            Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern, locale);
            String start = request.getParameter("dateBetweenStart");
            String end = request.getParameter("dateBetweenEnd");
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(dateFormat.parse(start));
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(dateFormat.parse(end));
            dateTimeBetweenModel.setBottom(startDate);
            dateTimeBetweenModel.setTop(endDate);
        } catch (Exception cause) {
            ClauseUpdateException exception = new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    /** Sets the bottom and top values of the branch model from the
     * "bottomValue" and "topValue" request parameters.
     *
     * @param model The branch model to update.
     * @param request The http servlet request for the form page. This
     * request must contain all of the parameters that are needed by
     * this method to update the branch model
     */
    protected void updateBranchClause(BranchModel model, HttpServletRequest request)
    throws ClauseUpdateException {
        assert model != null;
        try {
            String bottom = request.getParameter("bottomValue");
            String top = request.getParameter("topValue");
            // Both bounds must be whole-number text for Integer.parseInt; the bottom is stored
            // before the top is parsed, so a bad top leaves the new bottom applied.
            model.setBottom(Integer.parseInt(bottom));
            model.setTop(Integer.parseInt(top));
        } catch (Exception cause) {
            ClauseUpdateException exception =
                new ClauseUpdateException(cause.getLocalizedMessage());
            exception.initCause(cause);
            throw exception;
        }
    }

    // Linear search that returns the first clause whose toString equals the given text, or null
    // when none does.
    private ClauseModel findClause(ClauseModel[] clauses, String toString) {
        for (int i = 0; i < clauses.length; i++) {
            ClauseModel claus = clauses[i];
            if (claus.toString().equals(toString))
                return claus;
        }
        return null;
    }

    // Overload with the arguments swapped. It stores every posted value as a plain String
    // comparison value, with no type conversion, restriction check or join update.
    protected void updatePropertyContainer(HttpServletRequest request,
                                        PropertyContainer propContainer)
    throws Exception {
        assert request != null;
        assert propContainer != null;
        InteractionUtil.getProperty(propContainer, request);

        String pname = InteractionUtil.createUniquePropertyId(propContainer);
        // Unlike the public overload, this one passes the property id through makeJSFriendly
        // before using it as the parameter name.
        pname = InteractionUtil.makeJSFriendly(pname);
        String[] newVals = request.getParameterValues(pname);

        // When nothing is posted under that name, the container's comparisons are left as they
        // were.
        if (newVals != null && newVals.length > 0) {
            Comparison[] comps = propContainer.getComparisons();
            ArrayList<Comparison> newComps = new ArrayList<Comparison>();
            for (int j = 0; j < comps.length; j++) {
                Comparison comp = comps[j];
                // As in the public overload, newVals must have at least one entry per comparison,
                // or indexing past its end throws.
                Comparison newComp = new Comparison(comp.getOperator(), newVals[j]);
                newComps.add(newComp);
            }

            propContainer.setComparisonsList(newComps);
        }
    }
}
