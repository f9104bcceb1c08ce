/*
 * A condition clause comparing properties with literal values. Each property container becomes a
 * multi-or or multi-and of its comparisons, and all containers sit inside one outer multi-and.
 * RuleModelDocument.readClause recognizes this shape and rebuilds it, so the element names, the
 * negation wrapping and the "*...*" pattern form must keep matching readContainer and operator
 * there. The property's variable comes from its own property-set type or, when that is null, from
 * the clause type.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.model.Comparison;
import com.bea.p13n.model.Operator;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.model.PropertyRefModel;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.Calendar;

/**
 * A clause comparing properties (of the user's profile, the request, the session or an
 * application-defined property set) with values: "wlp:user-to-literal", "wlp:request-to-literal",
 * "wlp:session-to-literal", "wlp:application-defined-to-literal". All its property containers
 * must hold; the comparisons of one container are joined by the container's join.
 */
public class PropertyToLiteralModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Never null: the setter turns null into an empty array, and get and set both copy the array.
     */
    private PropertyContainer[] propertyContainers = new PropertyContainer[0];

    public PropertyToLiteralModel(String clauseType)
    {
        super(clauseType);
    }

    /**
     * Makes the clause a new one of the clause type: without property containers.
     *
     * @param clauseType the clause type (that of the clause)
     */
    public void initializeNew(String clauseType)
    {
        this.propertyContainers = new PropertyContainer[0];
    }

    public PropertyContainer[] getPropertyContainers()
    {
        return propertyContainers.clone();
    }

    public void setPropertyContainers(PropertyContainer[] propertyContainers)
    {
        this.propertyContainers = (propertyContainers == null) ? new PropertyContainer[0] : propertyContainers.clone();
    }

    protected void writeExpression(StringBuilder xml)
    {
        // The outer multi-and is what readClause looks for. An empty clause writes an empty
        // multi-and, which then reads back as a raw clause.
        xml.append("<multi-and>");
        for (PropertyContainer container : propertyContainers)
        {
            // Any join other than OR is written as multi-and.
            String join = (container.getJoin() == PropertyContainer.JoinType.OR) ? "multi-or" : "multi-and";
            xml.append('<').append(join).append('>');
            for (Comparison comparison : container.getComparisons())
            {
                writeComparison(xml, container.getProperty(), comparison);
            }
            xml.append("</").append(join).append('>');
        }
        xml.append("</multi-and>");
    }

    private void writeComparison(StringBuilder xml, PropertyRefModel property, Comparison comparison)
    {
        Operator operator = comparison.getOperator();
        // A comparison with no operator writes nothing, so a container may come out empty.
        if (operator == null)
        {
            return;
        }
        // The two "does not contain" operators are written as their positive element inside not;
        // readContainer unwraps it and operator() turns the negation back on.
        boolean negated = (operator == Operator.STRING_DOES_NOT_CONTAIN) || (operator == Operator.COLLECTION_DOES_NOT_CONTAIN);
        String element = element(operator);
        if (negated)
        {
            xml.append("<not>");
        }
        xml.append('<').append(element).append('>');
        writeProperty(xml, property);
        Object value = comparison.getValue();
        // String contains becomes a like pattern: "abc" is written as "*abc*", and readContainer
        // strips the first and last characters again.
        if ((operator == Operator.STRING_CONTAINS) || (operator == Operator.STRING_DOES_NOT_CONTAIN))
        {
            value = "*" + value + "*";
        }
        writeLiteral(xml, value);
        xml.append("</").append(element).append('>');
        if (negated)
        {
            xml.append("</not>");
        }
    }

    /**
     * The default covers both collection operators, and any other operator not listed. The reader
     * matches the local names "like" and "contains".
     */
    private static String element(Operator operator)
    {
        switch (operator)
        {
            case EQUAL_TO: return "equal-to";
            case NOT_EQUAL_TO: return "not-equal-to";
            case GREATER_THAN: return "greater-than";
            case GREATER_THAN_OR_EQUAL_TO: return "greater-than-or-equal-to";
            case LESS_THAN: return "less-than";
            case LESS_THAN_OR_EQUAL_TO: return "less-than-or-equal-to";
            case STRING_CONTAINS: case STRING_DOES_NOT_CONTAIN: return "string:like";
            default: return "collection:contains";
        }
    }

    private void writeProperty(StringBuilder xml, PropertyRefModel property)
    {
        xml.append("<wlcs:get-property><variable>");
        RuleModelDocument.element(xml, "type-alias", typeAlias(property));
        xml.append("</variable>");
        // The property-set element is written only when a set name exists; readProperty takes it
        // as the property set.
        if (property.getPropertySetName() != null)
        {
            RuleModelDocument.element(xml, "wlcs:property-set", property.getPropertySetName());
        }
        RuleModelDocument.element(xml, "wlcs:name", property.getName());
        xml.append("</wlcs:get-property>");
    }

    /**
     * The rules language's variable holding the property: the user's profile, the request, the
     * session, the event; an application-defined property set is bound under its own name.
     */
    private String typeAlias(PropertyRefModel property)
    {
        // An explicit property-set type wins; otherwise RuleModelInfoSvc.propertySetType derives
        // it from the clause type. USER, and any type not checked below, gives "user".
        PropertyRefModel.PropertySetType type = property.getPropertySetType();
        if (type == null)
        {
            type = RuleModelInfoSvc.propertySetType(getClauseType());
        }
        if (type == PropertyRefModel.PropertySetType.REQUEST)
        {
            return "request";
        }
        if (type == PropertyRefModel.PropertySetType.SESSION)
        {
            return "session";
        }
        if (type == PropertyRefModel.PropertySetType.EVENT)
        {
            return "event";
        }
        if (type == PropertyRefModel.PropertySetType.APPLICATION_DEFINED)
        {
            // An application-defined set is bound to a variable named after the set. readProperty
            // maps any alias it does not know to APPLICATION_DEFINED, which is how such a clause
            // reads back.
            return property.getPropertySetName();
        }
        return "user";
    }

    /**
     * The tests must run in this order: Long and Integer are written as long before the broader
     * Number test catches every other number as double. Anything else, null included, is written
     * as a string through String.valueOf, so null becomes the text "null".
     */
    private static void writeLiteral(StringBuilder xml, Object value)
    {
        xml.append("<wlcs:literal>");
        if (value instanceof Boolean)
        {
            RuleModelDocument.element(xml, "wlcs:boolean", value.toString());
        }
        else if ((value instanceof Long) || (value instanceof Integer))
        {
            RuleModelDocument.element(xml, "wlcs:long", value.toString());
        }
        else if (value instanceof Number)
        {
            RuleModelDocument.element(xml, "wlcs:double", value.toString());
        }
        else if (value instanceof Calendar)
        {
            RuleModelDocument.element(xml, "wlcs:time-instant", TimeInstant.createTimeInstant((Calendar) value).toString());
        }
        else
        {
            RuleModelDocument.element(xml, "wlcs:string", String.valueOf(value));
        }
        xml.append("</wlcs:literal>");
    }
}
