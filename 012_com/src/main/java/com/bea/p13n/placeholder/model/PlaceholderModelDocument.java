/*
 * Converts between a PlaceholderModel and its placeholder XML. Writing builds the text by hand in
 * a fixed element order, leaving out an absent description and an empty query list. Reading walks
 * a DOM tree, accepts the known child elements in any order and ignores the rest. The parse helper
 * gives the same text typed by the placeholder schema, which PlaceholderModel uses for its
 * document.
 */
package com.bea.p13n.placeholder.model;

import com.bea.p13n.content.model.ContentQueryModel;
import com.bea.p13n.model.ModelSchema;
import com.bea.p13n.rules.model.RuleModelDocument;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads and writes a {@link PlaceholderModel} as the placeholder document the placeholder service
 * reads ({@code <placeholder>} with its name, description, type, query definitions and
 * mixGlobals).
 */
public final class PlaceholderModelDocument
{
    /** The namespace of placeholder documents. */
    public static final String NAMESPACE = "http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1";

    /**
     * Classpath resource of the schema, handed to ModelSchema, which compiles it once.
     */
    private static final String SCHEMA = "com/bea/p13n/placeholder/model/placeholder.xsd";

    private PlaceholderModelDocument()
    {
    }

    /**
     * @param placeholder the placeholder
     * @return its document
     */
    public static String toString(PlaceholderModel placeholder)
    {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // The namespace is the root's default namespace, so every child element written below
        // belongs to it as well.
        xml.append("<placeholder xmlns=\"").append(NAMESPACE).append("\">");
        RuleModelDocument.element(xml, "name", placeholder.getName());
        // Description is the only optional scalar here; name and type are passed on even when
        // null.
        if (placeholder.getDescription() != null)
        {
            RuleModelDocument.element(xml, "description", placeholder.getDescription());
        }
        RuleModelDocument.element(xml, "type", placeholder.getType());
        // Null means there are no query definitions, and then the whole contentQueries element is
        // left out.
        QueryDefinitionModel[] queries = placeholder.getQueryDefinitionModels();
        if (queries != null)
        {
            xml.append("<contentQueries>");
            for (QueryDefinitionModel query : queries)
            {
                xml.append("<queryDefinition>");
                if (query.getName() != null)
                {
                    RuleModelDocument.element(xml, "queryName", query.getName());
                }
                // The content query writes its own element between queryName and queryPriority.
                query.getContentQueryModel().appendTo(xml);
                // A query's priority starts as MEDIUM, so null reaches here only after
                // setPriority(null).
                RuleModelDocument.element(xml, "queryPriority",
                    (query.getPriority() == null) ? null : query.getPriority().getText());
                xml.append("</queryDefinition>");
            }
            xml.append("</contentQueries>");
        }
        // Always written, as "true" or "false".
        RuleModelDocument.element(xml, "mixGlobals", String.valueOf(placeholder.getMixGlobals()));
        xml.append("</placeholder>");
        return xml.toString();
    }

    /**
     * Reads a placeholder document.
     *
     * @param xml the document
     * @param options options of the reading; may be null
     * @return the placeholder
     * @throws XmlException the document is not a placeholder
     */
    public static PlaceholderModel parsePlaceholderModel(String xml, XmlOptions options) throws XmlException
    {
        Element root;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getLocalName, which returns null on nodes from a
            // parser that is not namespace aware.
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            // Any parser or configuration failure is rethrown as XmlException, with the cause
            // kept.
            throw new XmlException("Cannot read the placeholder: " + e.getMessage(), e);
        }
        // The root is matched by local name only, so its namespace is not compared.
        if (!"placeholder".equals(root.getLocalName()))
        {
            throw new XmlException("Not a placeholder: " + root.getNodeName());
        }
        PlaceholderModel placeholder = new PlaceholderModel();
        for (Element child : children(root))
        {
            String name = child.getLocalName();
            if ("name".equals(name))
            {
                // Name and type are trimmed, but description keeps its whitespace. A repeated
                // element overwrites the earlier value, so the last one wins.
                placeholder.setName(child.getTextContent().trim());
            }
            else if ("description".equals(name))
            {
                placeholder.setDescription(child.getTextContent());
            }
            else if ("type".equals(name))
            {
                placeholder.setType(child.getTextContent().trim());
            }
            else if ("mixGlobals".equals(name))
            {
                // Only "true" in any case, after trimming, sets it: " TRUE " gives true, while
                // "yes" or "1" gives false.
                placeholder.setMixGlobals("true".equalsIgnoreCase(child.getTextContent().trim()));
            }
            else if ("contentQueries".equals(name))
            {
                // Only the direct queryDefinition children count; each is added in document order
                // and adopted by the placeholder.
                for (Element definition : children(child))
                {
                    if ("queryDefinition".equals(definition.getLocalName()))
                    {
                        placeholder.addQueryDefinitionModel(readQuery(definition));
                    }
                }
            }
        }
        return placeholder;
    }

    /**
     * Builds one query definition; an absent contentQuery or queryPriority leaves the defaults, a
     * new ContentQueryModel and MEDIUM.
     */
    private static QueryDefinitionModel readQuery(Element definition)
    {
        QueryDefinitionModel query = new QueryDefinitionModel();
        for (Element child : children(definition))
        {
            String name = child.getLocalName();
            if ("queryName".equals(name))
            {
                query.setName(child.getTextContent().trim());
            }
            else if ("contentQuery".equals(name))
            {
                query.setContentQueryModel(ContentQueryModel.read(child));
            }
            else if ("queryPriority".equals(name))
            {
                // Unknown text falls back to LOWEST, so "normal" gives MEDIUM but "urgent" gives
                // LOWEST.
                query.setPriority(QueryDefinitionModel.Priority.fromText(child.getTextContent().trim()));
            }
        }
        return query;
    }

    /**
     * @return the document, typed by the placeholder schema
     */
    static XmlObject parse(String xml) throws XmlException
    {
        // Package-private; PlaceholderModel passes it the text from toString to get its
        // schema-typed document.
        return ModelSchema.parse(SCHEMA, xml);
    }

    private static List<Element> children(Element parent)
    {
        List<Element> elements = new ArrayList<Element>();
        // Takes direct children only, in document order, skipping text, comments and other nodes
        // that are not elements.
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
