/*
 * Binds an XML document holding a single contentWorkflow element, whose only data is a string
 * "name" attribute, to typed Java accessors through Apache XmlBeans. Both interfaces carry a
 * static SchemaType resolved from the same compiled type system, and every Factory method hands
 * that type to the context type loader, which builds, parses or validates against it. Callers get
 * a document from the outer Factory, then reach the inner element with getContentWorkflow or
 * create it with addNewContentWorkflow. They read and write its name through the plain get/set
 * pair or the typed xget/xset pair.
 */
package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one contentWorkflow element.
 *
 * This is a complex type.
 */
public interface ContentWorkflowDocument extends XmlObject {
    /**
     * Resolved once, while the interface is initialized, by loading the named type system through
     * this interface's class loader and looking up the document type's handle. Each outer Factory
     * method passes this field to the loader, so changing the handle or the system name redirects
     * every parse and newInstance below.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentworkflow1325doctype");

    /**
     * Gets the "contentWorkflow" element
     */
    com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow getContentWorkflow();

    /**
     * Sets the "contentWorkflow" element
     */
    void setContentWorkflow(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow contentWorkflow);

    /**
     * Appends and returns a new empty "contentWorkflow" element
     */
    com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow addNewContentWorkflow();

    /**
     * This is a complex type.
     */
    public interface ContentWorkflow extends XmlObject {
        /**
         * Type of the contentWorkflow element itself. It comes from the same type system as the
         * document type but under its own handle, and the inner Factory uses it to create the
         * element outside any document.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentworkflow7116elemtype");

        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();

        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();

        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);

        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);

        /**
         * A factory class with only static methods for creating instances
         * of this type.
         */
        public final class Factory {
            /**
             * Returns an empty ContentWorkflow using null options, which means the loader's
             * defaults. The result is a standalone fragment until a caller passes it to
             * setContentWorkflow on a document.
             */
            public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow newInstance() {
                return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow.type, null);
            }

            /**
             * Same as the no-argument form, but forwards the caller's options to the loader, which
             * applies them while creating the instance.
             */
            public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow newInstance(org.apache.xmlbeans.XmlOptions options) {
                return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.ContentWorkflow.type, options);
            }

            /**
             * The private constructor leaves the static methods as the only entry points, so a
             * Factory never holds state.
             */
            private Factory() {
            } // No instance of this class allowed

        }
    }

    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public final class Factory {
        /**
         * Creates an empty document of this type. The contentWorkflow element does not exist yet,
         * so getContentWorkflow finds nothing until addNewContentWorkflow or setContentWorkflow
         * has run.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument newInstance() {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        /**
         * Variant that forwards caller options to the loader instead of the null used by the form
         * above.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * Parses XML text and casts the loader's result to this interface. The cast holds because
         * the loader is asked to produce ContentWorkflowDocument.type. Malformed text, or a root
         * element the loader cannot type this way, surfaces as XmlException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        /**
         * Options form of the string parse. Each parse overload below pairs a null-options call
         * with one that forwards caller options, and both go through the same loader call.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * The File, URL, InputStream and Reader forms follow the same path as the string form.
         * They also declare IOException because the loader opens or reads the source itself.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * The StAX reader and DOM node forms take input that is already open or already built.
         * They declare only XmlException, since nothing is read from a file or network here.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * The XMLInputStream forms also declare the XmlBeans stream exception that pulling events
         * from that stream can raise.
         */
        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentWorkflowDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentWorkflowDocument) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * Wraps the given stream so that the events read through it are checked against this
         * document type as they pass, instead of building an object. The caller reads the returned
         * stream in place of the original one.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, null);
        }

        /**
         * Options form of the validating wrapper; the options reach the loader unchanged.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentWorkflowDocument.type, options);
        }

        /**
         * Same rule as the inner Factory: there are no instances, only static calls.
         */
        private Factory() {
        } // No instance of this class allowed

    }
}
