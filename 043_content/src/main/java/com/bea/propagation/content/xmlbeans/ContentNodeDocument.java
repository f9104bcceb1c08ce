/*
 * Models a document whose single root is a content node: a named entry with a parent path and an
 * integer node type, an optional type path, workflow name and workflow-inheritance flag, and an
 * ordered list of ContentProperty children. The outer type wraps the root, and its Factory parses
 * whole documents from text, files, URLs, streams, readers, StAX or DOM sources. The inner
 * ContentNode carries the fields and the property list. Its own Factory only creates empty nodes,
 * so reading a node from XML goes through the outer Factory and then getContentNode. Both types
 * resolve their schema handles from the same type system by class loader.
 */
package com.bea.propagation.content.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

public interface ContentNodeDocument extends XmlObject {
    /**
     * Handle for the document-level type, which the outer Factory uses so that parsed XML is read
     * as a whole content-node document.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ContentNodeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentnodecc68doctype");

    /**
     * A document from newInstance starts empty, so build its root with addNewContentNode before
     * filling in fields.
     */
    ContentNodeDocument.ContentNode getContentNode();

    void setContentNode(ContentNodeDocument.ContentNode contentNode);

    /**
     * Creates a new empty root element inside this document and returns it so the caller can fill
     * it in.
     */
    ContentNodeDocument.ContentNode addNewContentNode();

    public interface ContentNode extends XmlObject {
        /**
         * Handle for the root node's element type, resolved from the same type system as the
         * document type.
         */
        public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(ContentNodeDocument.ContentNode.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCF109CEB9C9AB3ADD39A065F829A67D1").resolveHandle("contentnodeebb6elemtype");

        /**
         * Name, parent path and node type have no isSet or unset methods, so they are required
         * values of every node.
         */
        String getName();

        XmlString xgetName();

        void setName(String name);

        void xsetName(XmlString name);

        String getParentPath();

        XmlString xgetParentPath();

        void setParentPath(String parentPath);

        void xsetParentPath(XmlString parentPath);

        int getNodeType();

        XmlInt xgetNodeType();

        void setNodeType(int nodeType);

        void xsetNodeType(XmlInt nodeType);

        /**
         * Type path, workflow name and the inheritance flag are optional, and each has an
         * isSet/unset pair to tell absence from a stored value.
         */
        String getTypePath();

        XmlString xgetTypePath();

        boolean isSetTypePath();

        void setTypePath(String typePath);

        void xsetTypePath(XmlString typePath);

        void unsetTypePath();

        String getWorkflowName();

        XmlString xgetWorkflowName();

        boolean isSetWorkflowName();

        void setWorkflowName(String workflowName);

        void xsetWorkflowName(XmlString workflowName);

        void unsetWorkflowName();

        /**
         * Returns a primitive boolean, so an unset flag and false look alike here; call
         * isSetIsWorkflowInherited to tell them apart.
         */
        boolean getIsWorkflowInherited();

        XmlBoolean xgetIsWorkflowInherited();

        boolean isSetIsWorkflowInherited();

        void setIsWorkflowInherited(boolean isWorkflowInherited);

        void xsetIsWorkflowInherited(XmlBoolean isWorkflowInherited);

        void unsetIsWorkflowInherited();

        /**
         * Returns every property in document order; the indexes used by the single-element forms
         * below count in the same order.
         */
        ContentProperty[] getPropertyArray();

        /**
         * The index is zero-based and must be below sizeOfPropertyArray.
         */
        ContentProperty getPropertyArray(int index);

        int sizeOfPropertyArray();

        /**
         * Replaces the whole property list, so afterwards the node holds exactly the given
         * properties in the given order.
         */
        void setPropertyArray(ContentProperty[] properties);

        void setPropertyArray(int index, ContentProperty property);

        /**
         * Inserts an empty property at the index, moving the property that was there and every
         * later one up by one, and returns the new property for filling.
         */
        ContentProperty insertNewProperty(int index);

        /**
         * Appends an empty property at the end and returns it for filling.
         */
        ContentProperty addNewProperty();

        /**
         * Later properties shift down one place, so a loop that removes several by index should
         * run from the highest index down.
         */
        void removeProperty(int index);

        /**
         * Only creates empty nodes and has no parse methods, so a node read from XML comes from
         * ContentNodeDocument.Factory followed by getContentNode.
         */
        public static final class Factory {
            public static ContentNodeDocument.ContentNode newInstance() {
                return (ContentNodeDocument.ContentNode)XmlBeans.getContextTypeLoader().newInstance(ContentNodeDocument.ContentNode.type, null);
            }

            public static ContentNodeDocument.ContentNode newInstance(XmlOptions options) {
                return (ContentNodeDocument.ContentNode)XmlBeans.getContextTypeLoader().newInstance(ContentNodeDocument.ContentNode.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Creates and parses whole documents through the context type loader, passing the document
     * type handle and either the given options or null for defaults.
     */
    public static final class Factory {
        public static ContentNodeDocument newInstance() {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().newInstance(ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument newInstance(XmlOptions options) {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().newInstance(ContentNodeDocument.type, options);
        }

        /**
         * Throws XmlException when the text cannot be read as this document type.
         */
        public static ContentNodeDocument parse(String text) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(text, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(String text, XmlOptions options) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(text, ContentNodeDocument.type, options);
        }

        /**
         * The file, URL, stream and reader forms can also throw IOException when the source itself
         * fails.
         */
        public static ContentNodeDocument parse(File file) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(file, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(file, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(URL url) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(url, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(url, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(InputStream stream) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(stream, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(InputStream stream, XmlOptions options) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(stream, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(Reader reader) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(reader, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(reader, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(XMLStreamReader streamReader) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(streamReader, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(XMLStreamReader streamReader, XmlOptions options) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(streamReader, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(Node node) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(node, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(node, ContentNodeDocument.type, options);
        }

        public static ContentNodeDocument parse(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(inputStream, ContentNodeDocument.type, null);
        }

        public static ContentNodeDocument parse(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ContentNodeDocument)XmlBeans.getContextTypeLoader().parse(inputStream, ContentNodeDocument.type, options);
        }

        /**
         * Returns a stream that validates events against the document type as they pass through,
         * without building objects.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentNodeDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream inputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(inputStream, ContentNodeDocument.type, options);
        }

        /**
         * Private constructor keeps the Factory static-only.
         */
        private Factory() {
        }
    }
}
