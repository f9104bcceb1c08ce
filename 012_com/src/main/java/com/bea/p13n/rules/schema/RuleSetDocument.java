/*
 * Parses rule-set XML text with the JDK DOM parser into a read-only holder. Factory.parse reads
 * the text, checks the root element, and for each direct rule child builds a RuleDocument.Rule
 * from the rule's trimmed name and the rule element written back out as text. Every failure, in
 * parsing or in writing a rule out, comes back as an XmlException. The holder and its rule set are
 * Serializable and keep the rules in document order.
 */
package com.bea.p13n.rules.schema;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A rule set document of the rules language ({@code <rule-set>} holding rules).
 */
public final class RuleSetDocument implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Set once by Factory.parse; the constructor is private, so parsing is the only way to get a
     * document.
     */
    private final RuleSet ruleSet;

    private RuleSetDocument(RuleSet ruleSet)
    {
        this.ruleSet = ruleSet;
    }

    public RuleSet getRuleSet()
    {
        return ruleSet;
    }

    /**
     * The rule set element: its rules.
     */
    public static final class RuleSet implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private final RuleDocument.Rule[] rules;

        private RuleSet(RuleDocument.Rule[] rules)
        {
            this.rules = rules;
        }

        /**
         * @return the rules, in order (a copy)
         */
        public RuleDocument.Rule[] getRuleArray()
        {
            // clone copies only the array: callers may reorder or replace entries without
            // affecting this set, but the Rule objects are shared.
            return rules.clone();
        }
    }

    /**
     * Reads rule set documents.
     */
    public static final class Factory
    {
        private Factory()
        {
        }

        /**
         * @param xml a rule set document
         * @return the document
         * @throws XmlException the text is not a rule set document
         */
        public static RuleSetDocument parse(String xml) throws XmlException
        {
            Element root;
            try
            {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Needed for the local-name checks below: a parser that is not namespace aware
                // leaves getLocalName null, and then no root or rule would ever match.
                factory.setNamespaceAware(true);
                factory.setExpandEntityReferences(false);
                // do not resolve external entities or load an external DTD
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // The whole text is read from memory; malformed XML, a DOCTYPE that cannot be
                // handled or a parser lacking one of the features set above all end in the catch.
                root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            }
            catch (Exception e)
            {
                // Parser setup errors are wrapped too, so callers only ever see XmlException.
                throw new XmlException("Cannot read the rule set: " + e.getMessage(), e);
            }
            // Only the local name is compared, so <x:rule-set> in any namespace, or in none, is
            // accepted.
            if (!"rule-set".equals(root.getLocalName()))
            {
                throw new XmlException("Not a rule set: " + root.getNodeName());
            }
            List<RuleDocument.Rule> rules = new ArrayList<RuleDocument.Rule>();
            // Only direct children are read: text, comments and other elements are skipped, and a
            // rule nested deeper is not found. A rule set with no rule children gives a
            // zero-length array.
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if ((n instanceof Element) && "rule".equals(n.getLocalName()))
                {
                    rules.add(new RuleDocument.Rule(name((Element) n), text((Element) n)));
                }
            }
            return new RuleSetDocument(new RuleSet(rules.toArray(new RuleDocument.Rule[rules.size()])));
        }

        /**
         * Takes the first direct name child, trimmed (" Rule1 \n" gives "Rule1"), or null when the
         * rule has none.
         */
        private static String name(Element rule)
        {
            for (Node n = rule.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if ((n instanceof Element) && "name".equals(n.getLocalName()))
                {
                    return n.getTextContent().trim();
                }
            }
            return null;
        }

        private static String text(Element element) throws XmlException
        {
            try
            {
                // An identity transformer, made anew for each rule, writes the whole rule element,
                // its name child included, without an XML declaration.
                javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                StringWriter out = new StringWriter();
                transformer.transform(new DOMSource(element), new StreamResult(out));
                return out.toString();
            }
            catch (Exception e)
            {
                // Any transformer error aborts the whole parse instead of skipping the rule.
                throw new XmlException("Cannot write the rule: " + e.getMessage(), e);
            }
        }
    }
}
