/*
 * Loads workflow definitions. Factory.parse reads an XML stream with a schema type loader compiled
 * lazily from the bundled XSD, rejects documents that fall outside the schema or fail validation,
 * and only then builds the object. The private constructor walks the root element's children once,
 * collecting statuses into an id-to-name map and transitions into a from-status-to-list map, both
 * in document order. Callers get read-only views, and the parsed XmlObject stays available for
 * anything the maps do not cover.
 */
package com.bea.content.virtual.workflow.schema;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A workflow document (schema workflow.xsd beside this class, namespace
 * {@value #NAMESPACE}): the workflow's name, its statuses and the transitions allowed between
 * them. {@link Factory#parse(InputStream)} reads a document and validates it against the schema.
 */
public final class WorkflowDocument {

    public static final String NAMESPACE = "urn:content:workflow";

    private static final String SCHEMA = "com/bea/content/virtual/workflow/schema/workflow.xsd";

    /**
     * The status of a node that has no status in its workflow yet.
     */
    public static final int UNDEFINED_STATUS = -1;

    /**
     * Compiled once and shared by all parses; it is written and read only inside the synchronized
     * getLoader.
     */
    private static SchemaTypeLoader loader;

    private final XmlObject xml;
    private final String name;
    /**
     * LinkedHashMap keeps the order in which elements appear; a repeated status id overwrites the
     * name but keeps its first position.
     */
    private final Map<Integer, String> statuses = new LinkedHashMap<Integer, String>();
    private final Map<Integer, List<Integer>> transitions = new LinkedHashMap<Integer, List<Integer>>();

    private WorkflowDocument(XmlObject xml) {
        this.xml = xml;
        // The cursor starts on the document node, so the first toFirstChild moves to the root
        // element, whose name attribute names the workflow. The second toFirstChild descends to
        // the root's first child element.
        XmlCursor c = xml.newCursor();
        try {
            c.toFirstChild();
            name = c.getAttributeText(new javax.xml.namespace.QName("name"));
            // Child elements other than status and transition are passed over without effect as
            // the cursor moves from sibling to sibling.
            boolean more = c.toFirstChild();
            while (more) {
                String element = c.getName().getLocalPart();
                if (element.equals("status")) {
                    statuses.put(intAttribute(c, "id"), c.getAttributeText(new javax.xml.namespace.QName("name")));
                } else if (element.equals("transition")) {
                    Integer from = intAttribute(c, "from");
                    // Transitions are grouped by source. For example, from="1" to="2" followed by
                    // from="1" to="3" gives 1 → [2, 3], and a repeated pair is added twice.
                    List<Integer> to = transitions.get(from);
                    if (to == null) {
                        to = new ArrayList<Integer>();
                        transitions.put(from, to);
                    }
                    to.add(intAttribute(c, "to"));
                }
                more = c.toNextSibling();
            }
        } finally {
            // Releases the cursor; this is done in finally so that an exception from an attribute
            // parse still disposes it.
            c.dispose();
        }
    }

    private static Integer intAttribute(XmlCursor c, String attribute) {
        // Whitespace around the number is trimmed, so id=" 3 " reads as 3.
        return Integer.valueOf(c.getAttributeText(new javax.xml.namespace.QName(attribute)).trim());
    }

    /**
     * @return the document as read
     */
    public XmlObject getXmlObject() {
        return xml;
    }

    public String getName() {
        return name;
    }

    /**
     * @return status id to status name, in document order
     */
    public Map<Integer, String> getStatuses() {
        return Collections.unmodifiableMap(statuses);
    }

    /**
     * @return the statuses a node in the given status may move to, in document order
     */
    public List<Integer> getTransitions(int fromStatus) {
        List<Integer> to = transitions.get(Integer.valueOf(fromStatus));
        // A status with no outgoing transitions gets an empty list rather than null. This includes
        // UNDEFINED_STATUS, unless the document lists from="-1".
        return to == null ? Collections.<Integer>emptyList() : Collections.unmodifiableList(to);
    }

    /**
     * Reads workflow documents.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Reads and validates a workflow document.
         *
         * @throws XmlException when the stream is not a valid workflow document
         * @throws IOException when the stream cannot be read
         */
        public static WorkflowDocument parse(InputStream is) throws XmlException, IOException {
            XmlOptions options = new XmlOptions();
            // Line numbers are kept so that the validation errors reported below can point at
            // their place in the stream.
            options.setLoadLineNumbers();
            XmlObject xml = getLoader().parse(is, null, options);
            List<XmlError> errors = new ArrayList<XmlError>();
            XmlOptions validation = new XmlOptions();
            validation.setErrorListener(errors);
            // A root element the loader does not know parses as plain XmlObject.type, so such a
            // document is rejected on its type alone. Otherwise the errors collected by the
            // listener are appended to the message, one per line.
            if (xml.schemaType() == XmlObject.type || !xml.validate(validation)) {
                StringBuilder sb = new StringBuilder("Not a valid workflow document (" + NAMESPACE + ")");
                for (XmlError error : errors) {
                    sb.append("\n").append(error);
                }
                throw new XmlException(sb.toString());
            }
            return new WorkflowDocument(xml);
        }
    }

    /**
     * Compiles the schema once, at first use.
     */
    private static synchronized SchemaTypeLoader getLoader() throws XmlException, IOException {
        if (loader == null) {
            // The schema is loaded from the class path through this class's loader. A missing
            // resource is reported as an IOException, so parse callers see it the same way as an
            // unreadable stream.
            InputStream xsd = WorkflowDocument.class.getClassLoader().getResourceAsStream(SCHEMA);
            if (xsd == null) {
                throw new IOException("Workflow schema not found: " + SCHEMA);
            }
            XmlObject schema;
            try {
                schema = XmlObject.Factory.parse(xsd, new XmlOptions().setLoadLineNumbers());
            } finally {
                xsd.close();
            }
            SchemaTypeSystem sts = XmlBeans.compileXsd(new XmlObject[] { schema },
                                                       XmlBeans.getBuiltinTypeSystem(), null);
            // The union with the built-in type system lets the loader resolve XSD built-in types
            // alongside the compiled workflow types.
            loader = XmlBeans.typeLoaderUnion(new SchemaTypeLoader[] { sts, XmlBeans.getBuiltinTypeSystem() });
        }
        return loader;
    }
}
