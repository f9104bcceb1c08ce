package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one contentType element.
 *
 * This is a complex type.
 */
public interface ContentTypeDocument extends XmlObject {
    /**
     * The type is resolved once, when the interface is first initialized. It is looked up by name
     * in a schema type system visible to this interface's own class loader, then by handle within
     * that system. If the loader cannot supply that type system, initialization fails and every
     * later use of ContentTypeDocument fails with it. The name and handle are lookup keys and must
     * match the schema resources exactly.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(com.bea.propagation.content.xmlbeans.ContentTypeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contenttype01a0doctype");

    /**
     * Gets the "contentType" element
     */
    com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType getContentType();

    /**
     * Sets the "contentType" element
     */
    void setContentType(com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType contentType);

    /**
     * Appends and returns a new empty "contentType" element
     */
    com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType addNewContentType();

    /**
     * This is a complex type.
     */
    public interface ContentType extends XmlObject {
        /**
         * The nested element type is resolved from the same type system name as the enclosing
         * document type, through this nested interface's own loader. Both fields therefore depend
         * on the same schema resources being present.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contenttyped4b6elemtype");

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
         * Gets the "parentPath" attribute
         */
        java.lang.String getParentPath();

        /**
         * Gets (as xml) the "parentPath" attribute
         */
        org.apache.xmlbeans.XmlString xgetParentPath();

        /**
         * True if has "parentPath" attribute
         */
        boolean isSetParentPath();

        /**
         * Sets the "parentPath" attribute
         */
        void setParentPath(java.lang.String parentPath);

        /**
         * Sets (as xml) the "parentPath" attribute
         */
        void xsetParentPath(org.apache.xmlbeans.XmlString parentPath);

        /**
         * Unsets the "parentPath" attribute
         */
        void unsetParentPath();

        /**
         * Gets the "workflowName" attribute
         */
        java.lang.String getWorkflowName();

        /**
         * Gets (as xml) the "workflowName" attribute
         */
        org.apache.xmlbeans.XmlString xgetWorkflowName();

        /**
         * True if has "workflowName" attribute
         */
        boolean isSetWorkflowName();

        /**
         * Sets the "workflowName" attribute
         */
        void setWorkflowName(java.lang.String workflowName);

        /**
         * Sets (as xml) the "workflowName" attribute
         */
        void xsetWorkflowName(org.apache.xmlbeans.XmlString workflowName);

        /**
         * Unsets the "workflowName" attribute
         */
        void unsetWorkflowName();

        /**
         * Gets the "isWorkflowInherited" attribute
         */
        boolean getIsWorkflowInherited();

        /**
         * Gets (as xml) the "isWorkflowInherited" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetIsWorkflowInherited();

        /**
         * True if has "isWorkflowInherited" attribute
         */
        boolean isSetIsWorkflowInherited();

        /**
         * Sets the "isWorkflowInherited" attribute
         */
        void setIsWorkflowInherited(boolean isWorkflowInherited);

        /**
         * Sets (as xml) the "isWorkflowInherited" attribute
         */
        void xsetIsWorkflowInherited(org.apache.xmlbeans.XmlBoolean isWorkflowInherited);

        /**
         * Unsets the "isWorkflowInherited" attribute
         */
        void unsetIsWorkflowInherited();

        /**
         * Gets the "isAbstract" attribute
         */
        boolean getIsAbstract();

        /**
         * Gets (as xml) the "isAbstract" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetIsAbstract();

        /**
         * Sets the "isAbstract" attribute
         */
        void setIsAbstract(boolean isAbstract);

        /**
         * Sets (as xml) the "isAbstract" attribute
         */
        void xsetIsAbstract(org.apache.xmlbeans.XmlBoolean isAbstract);

        /**
         * Gets the "isSearchable" attribute
         */
        boolean getIsSearchable();

        /**
         * Gets (as xml) the "isSearchable" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetIsSearchable();

        /**
         * Sets the "isSearchable" attribute
         */
        void setIsSearchable(boolean isSearchable);

        /**
         * Sets (as xml) the "isSearchable" attribute
         */
        void xsetIsSearchable(org.apache.xmlbeans.XmlBoolean isSearchable);

        /**
         * Gets the "description" element
         */
        java.lang.String getDescription();

        /**
         * Gets (as xml) the "description" element
         */
        org.apache.xmlbeans.XmlString xgetDescription();

        /**
         * True if has "description" element
         */
        boolean isSetDescription();

        /**
         * Sets the "description" element
         */
        void setDescription(java.lang.String description);

        /**
         * Sets (as xml) the "description" element
         */
        void xsetDescription(org.apache.xmlbeans.XmlString description);

        /**
         * Unsets the "description" element
         */
        void unsetDescription();

        /**
         * Gets array of all "propertyDefinition" elements
         */
        com.bea.propagation.content.xmlbeans.ContentPropertyDefinition[] getPropertyDefinitionArray();

        /**
         * Gets ith "propertyDefinition" element
         */
        com.bea.propagation.content.xmlbeans.ContentPropertyDefinition getPropertyDefinitionArray(int i);

        /**
         * Returns number of "propertyDefinition" element
         */
        int sizeOfPropertyDefinitionArray();

        /**
         * Sets array of all "propertyDefinition" element
         */
        void setPropertyDefinitionArray(com.bea.propagation.content.xmlbeans.ContentPropertyDefinition[] propertyDefinitionArray);

        /**
         * Sets ith "propertyDefinition" element
         */
        void setPropertyDefinitionArray(int i, com.bea.propagation.content.xmlbeans.ContentPropertyDefinition propertyDefinition);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "propertyDefinition" element
         */
        com.bea.propagation.content.xmlbeans.ContentPropertyDefinition insertNewPropertyDefinition(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "propertyDefinition" element
         */
        com.bea.propagation.content.xmlbeans.ContentPropertyDefinition addNewPropertyDefinition();

        /**
         * Removes the ith "propertyDefinition" element
         */
        void removePropertyDefinition(int i);

        /**
         * A factory class with only static methods for creating instances
         * of this type.
         */
        public final class Factory {
            /**
             * Creates a standalone contentType element that has no document around it. This
             * factory has no parse methods. To read a contentType from XML, parse the whole
             * ContentTypeDocument and take its element.
             */
            public static com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType newInstance() {
                return (com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType.type, null);
            }

            /**
             * Same as the no-argument form, but the caller's options apply to this one creation.
             * Passing null behaves like the no-argument form, which passes null itself.
             */
            public static com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType newInstance(org.apache.xmlbeans.XmlOptions options) {
                return (com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentTypeDocument.ContentType.type, options);
            }

            /**
             * The constructor is private and never called, so this Factory is reachable only
             * through its static methods.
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
         * Creates an empty document. It holds no contentType element until addNewContentType or
         * setContentType is called, so add or set the element before setting name and the other
         * attributes.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument newInstance() {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        /**
         * Options apply only to the instance created here. Null gives the same result as the
         * no-argument form.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Parses the text with ContentTypeDocument as the expected type. A well-formed document
         * whose root is not a contentType element is rejected with XmlException, so the cast is
         * made only on a result the loader accepted as this type.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        /**
         * The options cover loading and validation for this single call. Null is what the
         * one-argument form passes.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * I/O failures on the file surface as IOException. Malformed or mismatched XML surfaces as
         * XmlException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * The content is fetched from the URL during this call, so connection and read failures
         * arrive as IOException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * The stream is read here as bytes, so the parser, not the caller, determines the
         * character encoding.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Characters are already decoded by the Reader. An encoding named in the XML declaration
         * therefore does not change how the text is read.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Only XmlException is declared, so a failure in the StAX reader must reach the caller
         * inside an XmlException.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Reads an existing DOM node instead of text, so no IOException can arise here.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * WebLogic streaming input. Stream failures are declared separately as XMLStreamException,
         * apart from XmlException for content errors.
         */
        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static com.bea.propagation.content.xmlbeans.ContentTypeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (com.bea.propagation.content.xmlbeans.ContentTypeDocument) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Returns a new stream rather than a parsed object. Events read through it are checked
         * against ContentTypeDocument as they pass.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.content.xmlbeans.ContentTypeDocument.type, options);
        }

        /**
         * Private so that Factory cannot be instantiated or subclassed from outside.
         */
        private Factory() {
        } // No instance of this class allowed

    }
}
