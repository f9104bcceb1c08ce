/*
 * Declares the typed XMLBeans view of a localization document. The outer type holds the
 * localization root element. Its nested Localization type carries an ordered, repeatable list of
 * ATTR_LOCALE entries of type Locale, plus an optional name attribute. Each type's static type
 * field binds it to a compiled schema type, and the Factory classes pass that field to
 * XmlBeans.getContextTypeLoader() to create or parse instances. Data flows from a Factory call to
 * the document, then through getLocalization or addNewLocalization to the root, whose array
 * methods read, insert, replace and remove locales by zero-based index.
 */
package com.bea.propagation.netuix.xmlbeans.localization;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one localization element.
 *
 * This is a complex type.
 */
public interface LocalizationDocument extends XmlObject
{
    /**
     * Resolved once when the interface is initialized, from the type system visible to this
     * interface's class loader. The same type-system name appears in Locale and in
     * Localization.type below, so all three types come from one compiled schema, and each handle
     * must match a type in it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(LocalizationDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("localization6623doctype");
    
    /**
     * Gets the "localization" element
     */
    com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization getLocalization();
    
    /**
     * Sets the "localization" element
     */
    void setLocalization(com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization localization);
    
    /**
     * Appends and returns a new empty "localization" element
     */
    com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization addNewLocalization();
    
    /**
     * An XML localization.
     *
     * This is a complex type.
     */
    public interface Localization extends XmlObject
    {
        /**
         * Describes the content of the root element itself, separate from the document type above,
         * which wraps the root. Instances made by Localization.Factory are therefore bare element
         * fragments without the document wrapper.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Localization.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("localization6398elemtype");
        
        /**
         * Gets array of all "ATTR_LOCALE" elements
         */
        com.bea.propagation.netuix.xmlbeans.localization.Locale[] getATTRLOCALEArray();
        
        /**
         * Gets ith "ATTR_LOCALE" element
         */
        com.bea.propagation.netuix.xmlbeans.localization.Locale getATTRLOCALEArray(int i);
        
        /**
         * Returns number of "ATTR_LOCALE" element
         */
        int sizeOfATTRLOCALEArray();
        
        /**
         * Sets array of all "ATTR_LOCALE" element
         */
        void setATTRLOCALEArray(com.bea.propagation.netuix.xmlbeans.localization.Locale[] attrlocaleArray);
        
        /**
         * Sets ith "ATTR_LOCALE" element
         */
        void setATTRLOCALEArray(int i, com.bea.propagation.netuix.xmlbeans.localization.Locale attrlocale);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "ATTR_LOCALE" element
         */
        com.bea.propagation.netuix.xmlbeans.localization.Locale insertNewATTRLOCALE(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "ATTR_LOCALE" element
         */
        com.bea.propagation.netuix.xmlbeans.localization.Locale addNewATTRLOCALE();
        
        /**
         * Removes the ith "ATTR_LOCALE" element
         */
        void removeATTRLOCALE(int i);
        
        /**
         * Gets the "name" value
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" value
         */
        XmlString xgetName();
        
        /**
         * True if "name" is set
         */
        boolean isSetName();
        
        /**
         * Sets the "name" value
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" value
         */
        void xsetName(XmlString name);
        
        /**
         * Unsets the "name" value
         */
        void unsetName();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an empty Localization in a new store of its own, with no ATTR_LOCALE entries
             * and no name attribute.
             */
            public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization newInstance() {
              // A null options argument makes the loader use its defaults.
              return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization.type, null );
            }
            
            /**
             * Same as the no-argument form, but the given XmlOptions apply when the new store is
             * created.
             */
            public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization newInstance(XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.Localization.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document whose localization root is absent until addNewLocalization or
         * setLocalization is called.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        /**
         * Each options overload in this Factory behaves like its twin without options, passing
         * options instead of null to the same loader call.
         */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as one XML document typed as LocalizationDocument; malformed
          // XML, or a root element the type does not accept, is reported as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // XmlOptions can adjust parsing, for example loading line numbers or replacing the
          // document element before typing.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.File file) throws XmlException, IOException {
          // Reads the file's bytes; file access failures surface as IOException, while content
          // errors surface as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          // Passing options here is how a caller sets parse behaviour for file input, since the
          // plain form always uses defaults.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        /** @param u the uri from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.net.URL u) throws XmlException, IOException {
          // Opens and reads the URL, so a missing resource or connection failure comes back as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // Reads raw bytes, so the character encoding comes from the XML itself, such as its
          // declaration, rather than from the caller.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          // Same byte-stream parse with options, which can also carry an explicit character
          // encoding for the input.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.Reader r) throws XmlException, IOException {
          // The Reader supplies already-decoded characters, so any encoding named in the XML
          // declaration does not change how the text is read.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          // Options here affect parsing and typing only, since character decoding is already fixed
          // by the Reader.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the document from StAX events pulled from the reader; unlike the file, URL,
          // stream and Reader forms, this signature declares only XmlException.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the typed document from an existing DOM node rather than from text, so no
          // character decoding takes place.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // Same DOM-based build, with options applied to loading and typing.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Takes the XMLBeans event-stream type; failures reading the stream are declared
          // separately as XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same event-stream parse, with options applied.
          return (com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument) XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a wrapper around xis that checks the events it passes on against the document
          // type, instead of building a document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same validating wrapper; options can, for instance, supply an error listener that
          // collects validation errors.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.localization.LocalizationDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
