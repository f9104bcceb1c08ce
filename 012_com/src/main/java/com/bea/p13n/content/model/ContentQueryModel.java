/*
 * Holds a content query either as an expression string or as property containers, each pairing a
 * property reference with its comparisons, and converts it to and from the content query XML.
 * appendTo writes the XML as text, getRootXmlObject parses that text with XmlBeans, and read
 * builds a model from a DOM element by local names only. Data types and operators pass through
 * paired private mappings (type/dataType, operator/operator), so a written query reads back with
 * the same types and operators, though every literal comes back as a String. When an expression is
 * set, only it is written and the containers are left out.
 */
package com.bea.p13n.content.model;

import com.bea.p13n.model.Comparison;
import com.bea.p13n.model.Model;
import com.bea.p13n.model.Operator;
import com.bea.p13n.model.PropertyContainer;
import com.bea.p13n.model.PropertyRefModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.bea.p13n.xml.schema.TimeInstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A content query of the content query language ({@code <contentQuery>}, read by
 * {@link com.bea.p13n.content.ContentQuery}): properties of content, each compared with values;
 * the comparisons of one property joined by its container's join, the properties joined by the
 * query's logic. A query written as an expression of the expression language instead is kept as
 * that expression.
 */
public class ContentQueryModel extends Model
{
    private static final long serialVersionUID = 1L;

    /** The namespace of the content query language. */
    public static final String NAMESPACE = "http://www.bea.com/servers/p13n/xsd/content/query/1.1.1";

    /** How the properties of the query are joined. */
    public enum Logic
    {
        AND, OR
    }

    /**
     * Written as the logic attribute: OR writes or, and any other value, including AND or null,
     * writes and.
     */
    private Logic propertyContainerLogic = Logic.AND;
    /**
     * Never null: the setter turns null into an empty array, and both accessors copy the array, so
     * outside code cannot change it in place; the containers themselves are shared.
     */
    private PropertyContainer[] propertyContainers = new PropertyContainer[0];
    /**
     * When non-null, appendTo writes only this and skips the containers; read sets it from an
     * expression child element.
     */
    private String expression;

    public Logic getPropertyContainerLogic()
    {
        return propertyContainerLogic;
    }

    public void setPropertyContainerLogic(Logic propertyContainerLogic)
    {
        this.propertyContainerLogic = propertyContainerLogic;
    }

    public PropertyContainer[] getPropertyContainers()
    {
        return propertyContainers.clone();
    }

    public void setPropertyContainers(PropertyContainer[] propertyContainers)
    {
        this.propertyContainers = (propertyContainers == null) ? new PropertyContainer[0] : propertyContainers.clone();
    }

    /**
     * @return the query's expression (of the expression language) when it is written as one, else
     *         null
     */
    public String getExpression()
    {
        return expression;
    }

    public void setExpression(String expression)
    {
        this.expression = expression;
    }

    /**
     * @return the {@code <contentQuery>} element
     */
    public XmlObject getRootXmlObject()
    {
        // The XML text is built first and then parsed, so the returned object always matches what
        // appendTo writes.
        StringBuilder xml = new StringBuilder();
        appendTo(xml);
        try
        {
            XmlCursor cursor = XmlObject.Factory.parse(xml.toString()).newCursor();
            // The parse yields a document, and moving to its first child gives the contentQuery
            // element itself rather than the document wrapper.
            cursor.toFirstChild();
            XmlObject element = cursor.getObject();
            // The cursor is needed only to reach the element, so it is disposed before returning.
            cursor.dispose();
            return element;
        }
        catch (XmlException e)
        {
            // A parse failure surfaces as an unchecked IllegalStateException, so callers need not
            // handle XmlException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends the query as a {@code <contentQuery>} element of the content query language.
     *
     * @param xml where to write
     */
    public void appendTo(StringBuilder xml)
    {
        // For example, logic OR with one container on property title in set docs, of type STRING,
        // joined by AND and holding one EQUAL_TO comparison on x, gives contentQuery logic="or"
        // wrapping contentPropertyComparison name="title" propertySet="docs" type="string"
        // logic="and", which wraps an equals element whose literal holds x.
        xml.append("<cq:contentQuery xmlns:cq=\"").append(NAMESPACE).append("\" logic=\"")
            .append(propertyContainerLogic == Logic.OR ? "or" : "and").append("\">");
        if (expression != null)
        {
            RuleModelDocument.element(xml, "cq:expression", expression);
        }
        // An expression takes the place of the containers: when one is set, the loop runs over an
        // empty array.
        for (PropertyContainer container : (expression != null) ? new PropertyContainer[0] : propertyContainers)
        {
            PropertyRefModel property = container.getProperty();
            xml.append("<cq:contentPropertyComparison name=\"");
            // Names and set names go through attribute() so that an ampersand, less-than or double
            // quote cannot end the attribute early; a null name writes an empty attribute.
            attribute(xml, property.getName());
            xml.append('"');
            // The propertySet attribute is left out for a null set, and read turns it back into
            // null because an absent attribute reads as an empty string.
            if (property.getPropertySetName() != null)
            {
                xml.append(" propertySet=\"");
                attribute(xml, property.getPropertySetName());
                xml.append('"');
            }
            // Join OR writes or; AND or null writes and.
            xml.append(" type=\"").append(type(property.getDataType())).append("\" logic=\"")
                .append(container.getJoin() == PropertyContainer.JoinType.OR ? "or" : "and").append("\">");
            for (Comparison comparison : container.getComparisons())
            {
                // operator() throws IllegalArgumentException for an operator outside the eight it
                // lists, and by then the builder already holds part of the output.
                String operator = operator(comparison.getOperator());
                xml.append("<cq:").append(operator).append('>');
                // Each comparison becomes its own operator element holding one literal; read also
                // accepts several literals in one operator element.
                RuleModelDocument.element(xml, "cq:literal", literal(comparison.getValue()));
                xml.append("</cq:").append(operator).append('>');
            }
            xml.append("</cq:contentPropertyComparison>");
        }
        xml.append("</cq:contentQuery>");
    }

    /**
     * Reads a {@code <contentQuery>} element.
     *
     * @param contentQuery the element
     * @return the query
     */
    public static ContentQueryModel read(Element contentQuery)
    {
        ContentQueryModel model = new ContentQueryModel();
        // Only a logic of or, in any letter case, gives OR; a missing or different value gives
        // AND.
        model.setPropertyContainerLogic("or".equalsIgnoreCase(contentQuery.getAttribute("logic")) ? Logic.OR : Logic.AND);
        List<PropertyContainer> containers = new ArrayList<PropertyContainer>();
        // Children are matched by local name only, so any namespace prefix, or none, is accepted.
        for (Element comparisonElement : children(contentQuery))
        {
            // An expression child is stored here and then skipped by the next check, because its
            // name differs; if several appear, the last one wins.
            if ("expression".equals(comparisonElement.getLocalName()))
            {
                model.setExpression(comparisonElement.getTextContent());
            }
            if (!"contentPropertyComparison".equals(comparisonElement.getLocalName()))
            {
                continue;
            }
            // getAttribute gives an empty string for a missing attribute, so an empty or absent
            // propertySet becomes null.
            String set = comparisonElement.getAttribute("propertySet");
            // An unknown or missing type falls back to STRING through dataType().
            PropertyRefModel property = new PropertyRefModel(dataType(comparisonElement.getAttribute("type")),
                comparisonElement.getAttribute("name"), set.length() == 0 ? null : set, null);
            PropertyContainer container = new PropertyContainer(property,
                "or".equalsIgnoreCase(comparisonElement.getAttribute("logic")) ? PropertyContainer.JoinType.OR
                    : PropertyContainer.JoinType.AND);
            List<Comparison> comparisons = new ArrayList<Comparison>();
            // Every literal under every operator element becomes one Comparison whose value is the
            // literal's text as a String. For example, gt holding literals 5 and 7 gives two
            // GREATER_THAN comparisons with the values "5" and "7".
            for (Element operator : children(comparisonElement))
            {
                for (Element literal : children(operator))
                {
                    comparisons.add(new Comparison(operator(operator.getLocalName()), literal.getTextContent()));
                }
            }
            container.setComparisonsList(comparisons);
            containers.add(container);
        }
        // Containers keep document order. An expression in the same element does not stop them
        // from being read, but appendTo will not write them back.
        model.setPropertyContainers(containers.toArray(new PropertyContainer[containers.size()]));
        return model;
    }

    /**
     * Maps a data type to the type attribute: INTEGER is written as long, and null or any unlisted
     * type as string.
     */
    private static String type(PropertyRefModel.DataType dataType)
    {
        if (dataType == null)
        {
            return "string";
        }
        switch (dataType)
        {
            case BOOLEAN: return "boolean";
            case INTEGER: return "long";
            case DOUBLE: return "double";
            case DATETIME: return "date-time";
            default: return "string";
        }
    }

    /**
     * Inverse of type(), ignoring letter case. Anything unrecognised, including an empty
     * attribute, is STRING, so long reads back as INTEGER.
     */
    private static PropertyRefModel.DataType dataType(String type)
    {
        if ("boolean".equalsIgnoreCase(type))
        {
            return PropertyRefModel.DataType.BOOLEAN;
        }
        if ("long".equalsIgnoreCase(type))
        {
            return PropertyRefModel.DataType.INTEGER;
        }
        if ("double".equalsIgnoreCase(type))
        {
            return PropertyRefModel.DataType.DOUBLE;
        }
        if ("date-time".equalsIgnoreCase(type))
        {
            return PropertyRefModel.DataType.DATETIME;
        }
        return PropertyRefModel.DataType.STRING;
    }

    /**
     * Maps an operator to its element name; null is written as equals.
     */
    private static String operator(Operator operator)
    {
        if (operator == null)
        {
            return "equals";
        }
        switch (operator)
        {
            case NOT_EQUAL_TO: return "notEquals";
            case GREATER_THAN: return "gt";
            case GREATER_THAN_OR_EQUAL_TO: return "gte";
            case LESS_THAN: return "lt";
            case LESS_THAN_OR_EQUAL_TO: return "lte";
            case STRING_CONTAINS: return "contains";
            case COLLECTION_CONTAINS: return "collection-contains";
            case EQUAL_TO: return "equals";
            // Operators that have no element here are refused rather than written as equals.
            default:
                throw new IllegalArgumentException("A content query has no operator " + operator);
        }
    }

    /**
     * Inverse of operator(Operator), compared with letter case, so an unknown element name, such
     * as an uppercase GT, reads as EQUAL_TO.
     */
    private static Operator operator(String element)
    {
        if ("notEquals".equals(element))
        {
            return Operator.NOT_EQUAL_TO;
        }
        if ("gt".equals(element))
        {
            return Operator.GREATER_THAN;
        }
        if ("gte".equals(element))
        {
            return Operator.GREATER_THAN_OR_EQUAL_TO;
        }
        if ("lt".equals(element))
        {
            return Operator.LESS_THAN;
        }
        if ("lte".equals(element))
        {
            return Operator.LESS_THAN_OR_EQUAL_TO;
        }
        if ("contains".equals(element))
        {
            return Operator.STRING_CONTAINS;
        }
        if ("collection-contains".equals(element))
        {
            return Operator.COLLECTION_CONTAINS;
        }
        return Operator.EQUAL_TO;
    }

    /**
     * A Calendar is written through TimeInstant, so dates use that type's text form; null becomes
     * an empty literal, and anything else its toString().
     */
    private static String literal(Object value)
    {
        if (value instanceof Calendar)
        {
            return TimeInstant.createTimeInstant((Calendar) value).toString();
        }
        return (value == null) ? "" : value.toString();
    }

    /**
     * Escapes text for a double-quoted attribute value: only the ampersand, less-than and double
     * quote are replaced, and null appends nothing.
     */
    private static void attribute(StringBuilder xml, String text)
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': xml.append("&amp;"); break;
                case '<': xml.append("&lt;"); break;
                case '"': xml.append("&quot;"); break;
                default: xml.append(c);
            }
        }
    }

    /**
     * Returns only element children, in document order. Text, comments and other nodes between
     * them are skipped, and grandchildren are not included.
     */
    private static List<Element> children(Element parent)
    {
        List<Element> elements = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                elements.add((Element) n);
            }
        }
        return elements;
    }
}
