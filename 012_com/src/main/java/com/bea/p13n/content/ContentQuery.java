/*
 * Turns a contentQuery XML element into the text of a rule expression. createExpression walks the
 * root's children: each contentPropertyComparison becomes a group of name-operator-value clauses
 * joined by the element's logic attribute, while an expression child short-circuits and returns
 * its own text after passing it through ExpressionHelper. Property values come from the
 * PropertyProvider given at construction. With doOnlyEventProperties set, only event properties
 * are resolved while building, and user, request and session properties are written as property
 * calls. ContentQueryBase supplies the mapping of type, logic and operator names and the
 * conversion of literal values.
 */
package com.bea.p13n.content;

import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.expression.PropertyRef;
import com.bea.content.expression.RequestPropertyRef;
import com.bea.content.expression.SessionPropertyRef;
import com.bea.content.expression.UserPropertyRef;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.util.DefaultEntityResolver;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ContentQuery
extends ContentQueryBase
{
    /**
     * Source for property values looked up while building; may be null, in which case immediate
     * lookups yield null and processExpression falls back to the empty provider.
     */
    private PropertyProvider propProvider;
    /**
     * When true, getProperty resolves only event properties and emits user, request and session
     * properties as references, and processExpression skips realization. When false, every
     * property is looked up at once and expressions are realized.
     */
    private boolean doOnlyEventProperties;

    /**
     * Parses query XML into a DOM Document without validation, expanding entity references and
     * dropping comments.
     */
    public static Document parse(InputSource src)
      throws SAXException, IOException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setExpandEntityReferences(true);
        dbf.setIgnoringComments(true);
        dbf.setIgnoringElementContentWhitespace(true);
        dbf.setValidating(false);
        DocumentBuilder parser = null;

        try {
            parser = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException ex) {
            throw new SAXException("Unable to get DocumentBuilder: " +
                ex.toString());
        }
        // Entities are resolved through the shared default resolver. The handler below makes
        // errors and fatal errors abort the parse by rethrowing them, while warnings only go to
        // standard error.
        parser.setEntityResolver(DefaultEntityResolver.instance);
        parser.setErrorHandler
            (new ErrorHandler() {
                public void error(SAXParseException ex)
                  throws SAXException {
                      throw ex;
                }
        
                public void fatalError(SAXParseException ex)
                  throws SAXException {
                      throw ex;
                }
        
                public void warning(SAXParseException ex) {
                    System.err.println("SAX Warning: " + ex.toString());
                }
                });

        return parser.parse(src);
    }

    public ContentQuery(PropertyProvider pp, boolean doOnlyEventProperties)
    {
        propProvider = pp;
        this.doOnlyEventProperties = doOnlyEventProperties;
    }

    public ContentQuery(PropertyProvider pp)
    {
        // Defaults to resolving only event properties during building.
        this(pp,true);
    }

    public ContentQuery()
    {
        // No provider, so any event property met in a comparison resolves to null.
        this((PropertyProvider) null);
    }

	/**
	 * Builds the expression string first and then parses it, so any text createExpression produces
	 * must be valid input for ExpressionHelper.parse.
	 */
	public Expression createExpressionTree(Element root) throws IllegalArgumentException {
		return ExpressionHelper.parse(createExpression(root));
	}
	
    public String createExpression(Element root)
      throws IllegalArgumentException
    {
        boolean disableFixFlag = false;
        //check root
        if (!stripNamespace(root.getTagName()).equals("contentQuery"))
            throw new IllegalArgumentException("Unknown root tag name <" +
                root.getTagName() + ">");

        // Setting the system property wlp.disable.content.rule.fix to true (any case) or 1 selects
        // the alternative grouping below; it is read on every call.
        String sysProp = System.getProperty("wlp.disable.content.rule.fix");
        if((sysProp != null) && (sysProp.equalsIgnoreCase("true")||sysProp.equals("1")))
            disableFixFlag = true;

        //lets walk the query tree
        StringBuffer expression = new StringBuffer();
        String logic = getLogic(getAttribute(root, "logic", true));
        NodeList kids = root.getChildNodes();
        Node node = null;
        Element elem = null;
        String localName = null;

        // applyLogic turns true after the first comparison, so the logic operator goes only
        // between comparisons and never before the first.
        boolean applyLogic = false;
        for (int i = 0; i < kids.getLength(); i++) {
            node = kids.item(i);
            switch(node.getNodeType()) {
                case Node.ELEMENT_NODE: {
                    elem = (Element) node;
                    localName = stripNamespace(elem.getTagName());

                    if (localName.equals("contentPropertyComparison")) {
                        // Fix on, with logic and: comparisons A and B produce (A) && (B), each
                        // group's closing parenthesis being written when the next one opens and
                        // the last one after the loop. Fix off: processPropertyComparison brackets
                        // the comparison and each operator itself, so one clause x == 'a' per
                        // comparison gives ((x == 'a')) && ((y == 'b')).
                        if(!disableFixFlag) {
                            if (applyLogic) {
                                expression.append(")").append(" ").
                                    append(logic).append(" ").append("(");
                                processPropertyComparison(expression, elem, disableFixFlag);
                            } else {
                                expression.append("(");
                                processPropertyComparison(expression, elem, disableFixFlag);
                            }                                        
                        } else {
                            if (applyLogic)
                                expression.append(" ").append(logic).append(" ");
                            processPropertyComparison(expression, elem, disableFixFlag);
                        }                        
                        applyLogic = true;

                    }
                    else if (localName.equals("expression")) {
                        // An expression child returns at once, discarding any comparisons already
                        // appended and ignoring later siblings.
                        return processExpression(getCharacterData(elem));
                    }
                    else
                        throw new IllegalArgumentException("Unexpected " +
                            "child of <contentQuery>:" + elem.getTagName());
                }
                // Nodes other than elements, such as whitespace text, are skipped.
                break;
            }
        }
        // Closes the last group opened on the fix-on path; a root with no comparisons yields the
        // empty string with no stray parenthesis.
        if(!disableFixFlag && (expression.length() > 0)) {
            expression.append(")");
        }

        return expression.toString();
    }

    /**
     * Parses free-form expression text and, when properties are to be resolved now, realizes it
     * against the provider (or the empty provider) before turning it back into text.
     */
    private String processExpression(String origExpr)
      throws IllegalArgumentException
    {
        Expression expr = ExpressionHelper.parse(origExpr);
        if (!doOnlyEventProperties) {
            PropertyProvider pp = propProvider;
            if (pp == null)
                pp = EMPTY_PROP_PROVIDER;
            expr = ExpressionHelper.realize(expr, pp);
        }
        return ExpressionHelper.toString(expr);
    }

    private void processPropertyComparison( StringBuffer expression,
            Element e, boolean disableFlag)
      throws IllegalArgumentException
    {
        // The comparison's logic joins both its operator elements and the values inside each
        // operator, and its type governs how every value is converted.
        String logic = getLogic(getAttribute(e, "logic", true));
        int type = getType(getAttribute(e, "type", true));
        // This toProperty call becomes the left-hand side of every clause in the comparison.
        String name = getName(e);
        NodeList kids = e.getChildNodes();

        Node node = null;
        Element childElem = null;

        boolean applyLogic = false;
        if(disableFlag)
            expression.append('(');            
        for (int i = 0; i < kids.getLength(); i++) {
            node = kids.item(i);
            switch(node.getNodeType()) {
                case Node.ELEMENT_NODE: {
                    childElem = (Element) node;
                    if (applyLogic) {
                        expression.append(" ").append(logic).append(" ");
                    }
                    if(disableFlag)
                        expression.append("(");
                    createExpression(expression, name, logic, type, childElem);
                    if(disableFlag)
                        expression.append(")");                    
                    applyLogic = true;
                }
                break;
            }
        }
        if(disableFlag)
            expression.append(')');
    }

    /**
     * Emits one clause per literal or property child of an operator element. For example, an
     * equals element holding literals a and b, with string type and logic or, gives
     * toProperty('n') == 'a' || toProperty('n') == 'b'.
     */
    private void createExpression( 
            StringBuffer expression, String name, String logic,
            int type, Element e)
    {
        boolean stringContains = false;
        String operator = getOperator(stripNamespace(e.getTagName()));
        // A contains operator is written as like, with createRHS wrapping the value in asterisks.
        if(STRING_CONTAINS.equals(operator)) {
            stringContains = true;
            operator = "like";
        }
        NodeList kids = e.getChildNodes();

        Node node = null;
        Element kid = null;
        Object value = null;
        String tagName = null;
        boolean applyLogic = false;

        for (int i = 0; i < kids.getLength(); i++) {
            node = kids.item(i);
            switch(node.getNodeType()) {
                case Node.ELEMENT_NODE: {
                    kid = (Element) node;
                    tagName = stripNamespace(kid.getTagName());
                    value = null;
                    if (tagName.equals("literal"))
                        value = getLiteral(kid);
                    else if (tagName.equals("property"))
                        value = getProperty(kid);
                    else
                        throw new IllegalArgumentException("Invalid <" +
                            tagName + "> found..expected <literal> or " +
                            "<property>");
                    // Set operators need a list on the right: a null value becomes an empty list,
                    // rendered (), and a single value a one-element list. Collections and property
                    // references pass unchanged.
                    if ("in".equals(operator) ||
                        "containsall".equals(operator) ||
                        "containsany".equals(operator)) {
                        if (value == null) {
                            value = Collections.EMPTY_LIST;
                        }
                        else if (!(value instanceof Collection) &&
                            !(value instanceof PropertyRef)) {
                            value = Collections.singletonList(value);
                        }
                    }
                    if (applyLogic) {
                        expression.append(" ").append(logic).append(" ");
                    }
                    expression.append(name).append(" ");
                    expression.append(operator).append(" ");
                    createRHS(expression, value, type, stringContains);
                    applyLogic = true;
                }
                break;
            }
        }
    }

    private void createRHS( 
            StringBuffer expression, Object value, int type,
            boolean stringContains) 
      throws IllegalArgumentException
    {
        // A property reference is written as a set-specific call, e.g. a user reference with set S
        // and name N becomes userProperty('S', 'N'); a null set or name is written as an empty
        // string.
        if (value != null && value instanceof PropertyRef) {
            PropertyRef propRef = (PropertyRef) value;
            Object o = propRef.getPropertySet();
            String propertySet = o != null ? o.toString() : "";
            o = propRef.getPropertyName();
            String propertyName = o != null ? o.toString() : "";

            // Only user, request and session references have a rendering; any other PropertyRef
            // subtype is rejected.
            if (propRef instanceof UserPropertyRef)
                expression.append("user");
            else if (propRef instanceof RequestPropertyRef)
                expression.append("request");
            else if (propRef instanceof SessionPropertyRef)
                expression.append("session");
            else
                throw new IllegalArgumentException(
                    "Invalid property set type found (" +
                        propRef.getPropertyType() + ")");

            expression.append("Property(").append('\'');
            expression.append(ExpressionHelper.
                                  toStringLiteral(propertySet));
            expression.append('\'').append(',').append(' ').
                append('\'');
            expression.append(ExpressionHelper.
                    toStringLiteral(propertyName));
            expression.append('\'').append(')');

            return;
        }

        // A collection is written as a parenthesized comma list, so [1, 2] of type long gives (1,
        // 2). A scalar goes through the same loop as a one-element iterator, without parentheses.
        boolean isList = (value != null && value instanceof Collection);
        Iterator it = null;
        if (isList) {
            expression.append("(");
            it = ((Collection) value).iterator();
        }
        else {
            it = Collections.singletonList(value).iterator();
        }

        while (it.hasNext()) {
            // Each element is converted to the comparison type; a null stays null and is written
            // as the bare word null.
            value = getValueAsType(it.next(), type);
            if (value == null)
                expression.append("null");
            else if (type == TYPE_DATE) {
                // Dates become a toDate call carrying the shared format pattern together with the
                // timestamp formatted by it, so the pattern and value always agree.
                Timestamp ts = (Timestamp) value;

                expression.append("toDate").append('(').append('\'');
                {
                    expression.append(dateFormatStr).append('\'').
                        append(',').append(' ').append('\'');
                    expression.append(
                        ExpressionHelper.toStringLiteral(
                            dateFormat.format(ts)));
                }
                expression.append('\'').append(')');
            }
            else if (type == TYPE_STRING) {
                expression.append("'");
                if (!stringContains) {
                    expression.append(ExpressionHelper.toStringLiteral(
                                          (String) value));
                }
                else {
                    // For contains, the escaped literal gets a leading and a trailing asterisk
                    // unless already present: abc becomes *abc*, *abc becomes *abc*, and an empty
                    // literal stays empty, giving ''.
                    String literal = ExpressionHelper.toStringLiteral(
                        (String) value);
                    int len = literal.length();
                    if (len > 0) {
                        if (literal.charAt(0) != '*') {
                            expression.append("*");
                        }
                        expression.append(literal);
                        if (literal.charAt(len - 1) != '*') {
                            expression.append("*");
                        }
                    }
                }
                expression.append("'");
            } else {
                // Long, double and boolean values are written through toString, e.g. 5, 2.5 or
                // true.
                expression.append(value.toString());
            }
            if (it.hasNext()) {
                expression.append(", ");
            }
        }
        if (isList)
            expression.append(")");
    }

    /**
     * Literals are the element's raw text; conversion happens later in getValueAsType.
     */
    private Object getLiteral(Element e)
      throws IllegalArgumentException
    {
        return getCharacterData(e);
    }

    private Object getProperty(Element e)
      throws IllegalArgumentException
    {
        NodeList kids = e.getChildNodes();
        // Only an element with no child nodes at all is rejected. One holding only whitespace
        // passes this check and falls through to the missing-field checks or the provider lookup.
        if (kids.getLength() <= 0)
           throw new IllegalArgumentException(
                   "<property> does not contain children");

        String propertySetType = null;
        String propertySet = null;
        String propertyName = null;

        Node node = null;
        Element childElem = null;
        for (int i = 0; i < kids.getLength(); i++) {
            node = kids.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                childElem = (Element) node;
                if (stripNamespace(childElem.getTagName()).
                        equals("propertySetType"))
                    propertySetType = getCharacterData(childElem);
                else if (stripNamespace(childElem.getTagName()).
                        equals("propertySet"))
                    propertySet = getCharacterData(childElem);
                else if (stripNamespace(childElem.getTagName()).
                        equals("propertyName"))
                    propertyName = getCharacterData(childElem);
                else
                    throw new IllegalArgumentException("Unknown element type:" +
                            childElem.getTagName());
            }
        }

        // Event properties, or all properties when doOnlyEventProperties is false, are looked up
        // now. The value may be of any type, including a collection, and is null without a
        // provider. The three fields are not checked for presence on this path.
        if ("event".equalsIgnoreCase(propertySetType) || !doOnlyEventProperties) {
            if (propProvider == null)
                return null;
            return propProvider.getProperty(
                    propertySetType, propertySet, propertyName);
        }

        // When a reference is built instead, all three fields are required, and the set type,
        // compared case-insensitively, picks the reference class.
        if (propertySetType == null)
            throw new IllegalArgumentException(
                "<property> is missing <propertySetType>");
        if (propertySet == null)
            throw new IllegalArgumentException("<property> is missing <propertySet>");
        if (propertyName == null)
            throw new IllegalArgumentException("<property> is missing <propertyName>");
        if ("user".equalsIgnoreCase(propertySetType))
            return new UserPropertyRef(propertySet, propertyName);
        if ("request".equalsIgnoreCase(propertySetType))
            return new RequestPropertyRef(propertySet, propertyName);
        if ("session".equalsIgnoreCase(propertySetType))
            return new SessionPropertyRef(propertySet, propertyName);

        throw new IllegalArgumentException("Unknown propertySetType '"
            + propertySetType + "'");
    }

  /**
   * Builds the left-hand side: name age with propertySet Demo gives toProperty('Demo', 'age'), and
   * without propertySet it gives toProperty('age').
   */
  private String getName( Element elem) {
    String  name = getAttribute(elem, "name", true);
    String propertySet = getAttribute(elem, "propertySet", false);
    String retName = "toProperty(";

    if ( propertySet != null )
        retName += "'" + ExpressionHelper.toStringLiteral(propertySet) + "', ";

    retName += "'" + ExpressionHelper.toStringLiteral(name) + "')";
    return retName;
  }

  /**
   * normalize merges adjacent text nodes so the text is read as one node, and only the first child
   * is examined. Text or CDATA is accepted, while a comment or element there throws. An element
   * with no children yields the empty string.
   */
  public static String getCharacterData(Element e)
    throws IllegalArgumentException
  {
    e.normalize();
    NodeList kids = e.getChildNodes();
    if (kids.getLength() <= 0)
      return "";

    Node kid = kids.item(0);
    if (kid instanceof CharacterData && !(kid instanceof Comment))
      return ((CharacterData) kid).getData();

    throw new IllegalArgumentException("Element <" + e.getTagName() +
      "> does not contain only character data (found a ");
  }

  private String getAttribute(Element elem, String name, boolean required)
    throws IllegalArgumentException
  {
    // DOM getAttribute returns an empty string for a missing attribute, so absent and empty are
    // treated alike: required attributes throw and optional ones come back as null.
    String ret = elem.getAttribute(name);
    if (required && ret.length() == 0)
      throw new IllegalArgumentException(
        "Required Attribute: " + name + " not found on Element:" +
        elem.getTagName());

    return ret.length() > 0 ? ret : null;
  }

  /**
   * Drops any prefix up to the first colon, so q:literal matches literal whatever prefix the
   * document uses.
   */
  private String stripNamespace(String name)
  {
    int pos = name.indexOf(':');
    if (pos < 0)
      return name;
    return name.substring(pos + 1);
  }
}
