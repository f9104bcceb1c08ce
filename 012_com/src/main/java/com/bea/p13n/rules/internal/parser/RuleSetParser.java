/*
 * Turns rule set XML into a RuleSet in two steps. A SAX handler first builds a generic syntax
 * tree, choosing the node class for each element from its namespace and local name. A
 * WlcsTransformVisitor then walks that tree and must yield a RuleSet, which is given the URI. SAX,
 * I/O, configuration, traversal and unchecked failures all become ParseException with the URI in
 * the message, plus the line and column when they are known. Each parse creates a new tree
 * builder, but the SAX factory is shared by every parse on this parser.
 */
package com.bea.p13n.rules.internal.parser;

import com.bea.p13n.content.query.ContentQueryNode;
import com.bea.p13n.expression.internal.parser.ParseException;
import com.bea.p13n.expression.internal.parser.ast.AstTraversalException;
import com.bea.p13n.expression.internal.parser.ast.Attribute;
import com.bea.p13n.expression.internal.parser.ast.Node;
import com.bea.p13n.expression.internal.parser.ast.TextNode;
import com.bea.p13n.expression.internal.parser.expression.VariableNode;
import com.bea.p13n.rules.internal.RuleSet;
import com.bea.p13n.rules.internal.parser.core.CoreTransformVisitor;
import com.bea.p13n.rules.internal.parser.wlcs.WlcsNode;
import com.bea.p13n.rules.internal.parser.wlcs.WlcsTransformVisitor;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses rule set documents. The XML is read into a syntax tree (one node
 * per element; elements of the rule extensions language get their own node
 * classes, elements of the content query language are ContentQueryNodes),
 * which a {@link WlcsTransformVisitor} turns into a {@link RuleSet}.
 * Character data that is only white space is dropped.
 */
public class RuleSetParser
{
    /** Namespace of the content query language (without its version). */
    public static final String CONTENT_QUERY_NAMESPACE_PREFIX = "http://www.bea.com/servers/p13n/xsd/content/query/";

    /**
     * Shared by every parse; it must be namespace aware, or createNode would never see the
     * namespaces it dispatches on.
     */
    private SAXParserFactory factory;

    /**
     * Package-private: instances come from RuleSetParserFactory, which configures the factory.
     */
    RuleSetParser(SAXParserFactory factory)
    {
        this.factory = factory;
    }

    /**
     * Parses a rule set.
     *
     * @param uri the rule set URI (kept on the RuleSet and used in messages).
     * @param in the XML text.
     * @return the RuleSet.
     * @exception ParseException if the XML is not well formed or does not
     *            describe a rule set.
     */
    public Object parse(String uri, Reader in)
        throws ParseException
    {
        Node root = parseTree(uri, in);
        try {
            Object result = root.accept(new WlcsTransformVisitor(), null);
            // A root of another known element, such as a single rule or an operator, transforms
            // into something else, hence this check.
            if (!(result instanceof RuleSet))
                throw new ParseException("Rule set " + uri + ": root element " + root
                    + " is not a <rule-set>", root.getLine(), root.getColumn(), null);
            RuleSet ruleSet = (RuleSet) result;
            // The URI is set here because the XML tree does not carry it.
            ruleSet.setUri(uri);
            return ruleSet;
        }
        catch (AstTraversalException ex) {
            // Traversal errors carry a line but no column, so -1 marks the column as unknown.
            throw new ParseException("Rule set " + uri + ": " + ex.getMessage(),
                                     ex.getLine(), -1, ex);
        }
        catch (RuntimeException ex) {
            // Unchecked failures, including the IllegalStateException from createNode, are
            // reported as ParseException as well.
            throw new ParseException("Rule set " + uri + ": " + ex, ex);
        }
    }

    /**
     * Reads the XML into a syntax tree.
     */
    private Node parseTree(String uri, Reader in)
        throws ParseException
    {
        TreeBuilder builder = new TreeBuilder();
        try {
            SAXParser parser = factory.newSAXParser();
            parser.parse(new InputSource(in), builder);
        }
        catch (SAXParseException ex) {
            throw new ParseException("Rule set " + uri + ": " + ex.getMessage(),
                                     ex.getLineNumber(), ex.getColumnNumber(), ex);
        }
        catch (SAXException ex) {
            throw new ParseException("Rule set " + uri + ": " + ex.getMessage(), ex);
        }
        catch (IOException ex) {
            throw new ParseException("Rule set " + uri + ": " + ex.toString(), ex);
        }
        catch (ParserConfigurationException ex) {
            throw new ParseException("Rule set " + uri + ": " + ex.toString(), ex);
        }
        // Guards against a parse that finished without reporting any element.
        if (builder.root == null)
            throw new ParseException("Rule set " + uri + ": empty document");
        return builder.root;
    }

    /**
     * Creates the node for an element.
     */
    protected Node createNode(String namespaceURI, String localName)
    {
        if (namespaceURI != null) {
            // A local name the extension language does not list falls through to the generic
            // handling below.
            if (namespaceURI.startsWith(WlcsNode.NAMESPACE_PREFIX)) {
                Class cl = WlcsNode.getNodeClass(localName);
                if (cl != null) {
                    try {
                        // The node class needs a public no-argument constructor; any failure to
                        // create it surfaces from parse as a ParseException.
                        return (Node) cl.newInstance();
                    }
                    catch (Exception ex) {
                        throw new IllegalStateException("Cannot create " + cl.getName() + ": " + ex);
                    }
                }
            }
            else if (namespaceURI.startsWith(CONTENT_QUERY_NAMESPACE_PREFIX)) {
                return new ContentQueryNode();
            }
        }
        // A <variable> element with no namespace or in the expression namespace becomes a
        // VariableNode; the visitor dispatches on that type.
        if ("variable".equals(localName)
            && (namespaceURI == null || namespaceURI.startsWith(CoreTransformVisitor.EXPRESSION_NAMESPACE_PREFIX)))
            return new VariableNode();
        // Every other element becomes a generic Node, and the visitor decides whether it is valid.
        return new Node();
    }

    /**
     * SAX handler building the tree.
     */
    private class TreeBuilder extends DefaultHandler
    {
        /**
         * Set by the first startElement; null after parsing means no element was seen.
         */
        Node root;
        /**
         * Stack of open elements; the last one is the parent of whatever comes next.
         */
        private LinkedList stack = new LinkedList();
        /**
         * Collects character data across several characters callbacks until the next element
         * boundary.
         */
        private StringBuffer text = new StringBuffer();
        private Locator locator;

        public void setDocumentLocator(Locator locator)
        {
            this.locator = locator;
        }

        private void flushText()
        {
            // Called at every start and end tag, so text is split at child boundaries: "a<b/>c"
            // gives text "a", node b, then text "c".
            if (text.length() > 0) {
                String s = text.toString();
                text.setLength(0);
                // Runs that are only white space are dropped; text that is kept retains its
                // surrounding white space.
                if (s.trim().length() > 0 && !stack.isEmpty())
                    ((Node) stack.getLast()).addChild(new TextNode(s));
            }
        }

        public void startElement(String uri, String localName, String qName, Attributes atts)
        {
            flushText();
            // Falls back to the qualified name without its prefix: "x:name" gives "name", and with
            // no colon indexOf returns -1, so the whole name is kept.
            if (localName == null || localName.length() == 0)
                localName = qName.substring(qName.indexOf(':') + 1);
            // An empty namespace becomes null, which the visitor treats as both the core and the
            // expression language.
            if (uri != null && uri.length() == 0)
                uri = null;
            Node node = createNode(uri, localName);
            // Without a locator, line and column are -1, which later errors and showBadLines treat
            // as unknown.
            node.init(uri, localName,
                      (locator != null ? locator.getLineNumber() : -1),
                      (locator != null ? locator.getColumnNumber() : -1));
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getLocalName(i);
                // Attribute names use the same prefix-stripping fallback as element names.
                if (name == null || name.length() == 0)
                    name = atts.getQName(i).substring(atts.getQName(i).indexOf(':') + 1);
                node.addAttribute(new Attribute(atts.getURI(i), name, atts.getValue(i)));
            }
            // The first element becomes the root; every later one is attached to the open element
            // on top of the stack.
            if (stack.isEmpty())
                root = node;
            else
                ((Node) stack.getLast()).addChild(node);
            stack.addLast(node);
        }

        public void endElement(String uri, String localName, String qName)
        {
            // Text is flushed before popping, so it lands in the element being closed.
            flushText();
            stack.removeLast();
        }

        public void characters(char[] ch, int start, int length)
        {
            text.append(ch, start, length);
        }

        public void error(SAXParseException ex)
            throws SAXException
        {
            // DefaultHandler ignores recoverable errors; rethrowing makes them end the parse.
            throw ex;
        }
    }
}
