/*
 * Defines the typed view of an XML document whose root is a single resource-collection element
 * holding an ordered list of resource elements. Each interface's static type field resolves its
 * schema type through that interface's own class loader, and the helper class caches the loaded
 * Class. Every Factory method passes that type to the XMLBeans context type loader and casts the
 * result to the matching interface. Callers either parse existing XML through the Factory, or
 * start from newInstance and build the tree with addNewResourceCollection and then addNewResource.
 */
package com.bea.portal.tools.resourceCollection;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.w3c.dom.Node;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one resource-collection(@http://com/bea/portal/tools/resource-collection) element.
 */
public interface ResourceCollectionDocument extends XmlObject {
    /**
     * Resolved once when the interface initializes. The conditional loads this interface's Class
     * only while the helper field is still null, and stores it there. That class's loader then
     * locates the named schema type system, and the handle lookup yields the document type. A
     * missing class surfaces as the NoClassDefFoundError raised by the helper.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((ResourceCollectionDocumentHelper.resourceCollectionDocumentClass == null ? ResourceCollectionDocumentHelper.resourceCollectionDocumentClass = ResourceCollectionDocumentHelper.loadClass("com.bea.portal.tools.resourceCollection.ResourceCollectionDocument") : ResourceCollectionDocumentHelper.resourceCollectionDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s06FFDDC20C90D84C306E7D4A2B663701").resolveHandle("resourcecollection535bdoctype");

    /**
     * Gets the "resource-collection" element
     */
    ResourceCollection getResourceCollection();

    /**
     * Sets the "resource-collection" element
     */
    void setResourceCollection(ResourceCollection resourceCollection);

    /**
     * Appends and returns a new empty "resource-collection" element
     */
    ResourceCollection addNewResourceCollection();

    /**
     * Holds only static creation and parsing methods, and cannot itself be instantiated. Each pair
     * of overloads differs only in whether the caller's options are passed on or null is passed to
     * use the defaults.
     */
    public static final class Factory {
        public static ResourceCollectionDocument newInstance() {
            // The new document is empty and has no resource-collection element until one is added
            // with addNewResourceCollection.
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().newInstance(ResourceCollectionDocument.type, null);
        }

        /**
         * Same as the no-argument form, except that the given options are applied to the created
         * document.
         */
        public static ResourceCollectionDocument newInstance(XmlOptions options) {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().newInstance(ResourceCollectionDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ResourceCollectionDocument parse(String xmlAsString) throws XmlException {
            // The string is parsed as XML text itself, not as a file name or URL; content that
            // cannot be parsed raises XmlException.
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ResourceCollectionDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ResourceCollectionDocument parse(File file) throws XmlException, IOException {
            // Failures while reading the file raise IOException, while content that cannot be
            // parsed raises XmlException.
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(file, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(file, ResourceCollectionDocument.type, options);
        }

        /**
         * The content is fetched from the URL before it is parsed, so access failures come back as
         * IOException rather than XmlException.
         */
        public static ResourceCollectionDocument parse(URL url) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(url, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(URL url, XmlOptions options) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(url, ResourceCollectionDocument.type, options);
        }

        /**
         * A byte stream leaves character decoding to the parser.
         */
        public static ResourceCollectionDocument parse(InputStream inputStream) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ResourceCollectionDocument.type, options);
        }

        /**
         * Characters from a Reader are already decoded, so any encoding named in the XML
         * declaration plays no part in reading them.
         */
        public static ResourceCollectionDocument parse(Reader reader) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(reader, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(Reader reader, XmlOptions options) throws XmlException, IOException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(reader, ResourceCollectionDocument.type, options);
        }

        /**
         * Parsing takes its events from the StAX reader rather than from serialized text.
         */
        public static ResourceCollectionDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(XMLStreamReader xmlStreamReader, XmlOptions options) throws XmlException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ResourceCollectionDocument.type, options);
        }

        /**
         * Builds the typed document from an existing DOM node instead of from text.
         */
        public static ResourceCollectionDocument parse(Node node) throws XmlException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(node, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(node, ResourceCollectionDocument.type, options);
        }

        /**
         * Accepts the XMLBeans stream type, which can throw XMLStreamException while its events
         * are read, in addition to XmlException.
         */
        public static ResourceCollectionDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceCollectionDocument.type, null);
        }

        public static ResourceCollectionDocument parse(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return (ResourceCollectionDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ResourceCollectionDocument.type, options);
        }

        /**
         * Wraps the given stream instead of parsing it, so events pass through to the caller while
         * they are checked against the document type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceCollectionDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ResourceCollectionDocument.type, options);
        }

        /**
         * Private, so the Factory is only ever used through its static methods.
         */
        private Factory() {
        }
    }

    /**
     * An XML resource-collection(@http://com/bea/portal/tools/resource-collection).
     *
     * This is a complex type.
     */
    public interface ResourceCollection extends XmlObject {
        /**
         * Uses the same one-time lookup as the document type, but for the nested interface, cached
         * in a separate helper field. The dollar sign is the binary name that Class.forName
         * expects for a nested type.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader((ResourceCollectionDocumentHelper.resourceCollectionClass == null ? ResourceCollectionDocumentHelper.resourceCollectionClass = ResourceCollectionDocumentHelper.loadClass("com.bea.portal.tools.resourceCollection.ResourceCollectionDocument$ResourceCollection") : ResourceCollectionDocumentHelper.resourceCollectionClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s06FFDDC20C90D84C306E7D4A2B663701").resolveHandle("resourcecollectionaac4elemtype");

        /**
         * Gets array of all "resource" elements
         */
        Resource[] getResourceArray();

        /**
         * Gets ith "resource" element
         */
        Resource getResourceArray(int i);

        /**
         * Returns number of "resource" element
         */
        int sizeOfResourceArray();

        /**
         * Sets array of all "resource" element
         */
        void setResourceArray(Resource[] resourceArray);

        /**
         * Sets ith "resource" element
         */
        void setResourceArray(int i, Resource resource);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "resource" element
         */
        Resource insertNewResource(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "resource" element
         */
        Resource addNewResource();

        /**
         * Removes the ith "resource" element
         */
        void removeResource(int i);

        /**
         * Offers only newInstance and no parse methods, so a collection made here starts empty and
         * detached from any document.
         */
        public static final class Factory {
            public static ResourceCollectionDocument.ResourceCollection newInstance() {
                return (ResourceCollectionDocument.ResourceCollection) XmlBeans.getContextTypeLoader().newInstance(ResourceCollectionDocument.ResourceCollection.type, null);
            }

            /**
             * Same as the no-argument form, with the given options applied to the created
             * collection.
             */
            public static ResourceCollectionDocument.ResourceCollection newInstance(XmlOptions options) {
                return (ResourceCollectionDocument.ResourceCollection) XmlBeans.getContextTypeLoader().newInstance(ResourceCollectionDocument.ResourceCollection.type, options);
            }

            private Factory() {
            }
        }
    }
}
