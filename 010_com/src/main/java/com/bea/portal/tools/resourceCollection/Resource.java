package com.bea.portal.tools.resourceCollection;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML resource.
 *
 * This is a complex type.
 */
public interface Resource extends XmlObject
{
    /**
     * Resolved from the same compiled type system as Capability, so the capability and
     * altCapability elements hold Capability objects from that one system. The handle string must
     * match that system's resources, or no type is found for Resource.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Resource.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s06FFDDC20C90D84C306E7D4A2B663701").resolveHandle("resource6a2etype");
    
    /**
     * Gets array of all "capability" elements
     */
    com.bea.portal.tools.resourceCollection.Capability[] getCapabilityArray();
    
    /**
     * Gets ith "capability" element
     */
    com.bea.portal.tools.resourceCollection.Capability getCapabilityArray(int i);
    
    /**
     * Returns number of "capability" element
     */
    int sizeOfCapabilityArray();
    
    /**
     * Sets array of all "capability" element
     */
    void setCapabilityArray(com.bea.portal.tools.resourceCollection.Capability[] capabilityArray);
    
    /**
     * Sets ith "capability" element
     */
    void setCapabilityArray(int i, com.bea.portal.tools.resourceCollection.Capability capability);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "capability" element
     */
    com.bea.portal.tools.resourceCollection.Capability insertNewCapability(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "capability" element
     */
    com.bea.portal.tools.resourceCollection.Capability addNewCapability();
    
    /**
     * Removes the ith "capability" element
     */
    void removeCapability(int i);
    
    /**
     * Gets array of all "altCapability" elements
     */
    com.bea.portal.tools.resourceCollection.Capability[] getAltCapabilityArray();
    
    /**
     * Gets ith "altCapability" element
     */
    com.bea.portal.tools.resourceCollection.Capability getAltCapabilityArray(int i);
    
    /**
     * Returns number of "altCapability" element
     */
    int sizeOfAltCapabilityArray();
    
    /**
     * Sets array of all "altCapability" element
     */
    void setAltCapabilityArray(com.bea.portal.tools.resourceCollection.Capability[] altCapabilityArray);
    
    /**
     * Sets ith "altCapability" element
     */
    void setAltCapabilityArray(int i, com.bea.portal.tools.resourceCollection.Capability altCapability);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "altCapability" element
     */
    com.bea.portal.tools.resourceCollection.Capability insertNewAltCapability(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "altCapability" element
     */
    com.bea.portal.tools.resourceCollection.Capability addNewAltCapability();
    
    /**
     * Removes the ith "altCapability" element
     */
    void removeAltCapability(int i);
    
    /**
     * Gets the "description" element
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" element
     */
    XmlString xgetDescription();
    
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
    void xsetDescription(XmlString description);
    
    /**
     * Unsets the "description" element
     */
    void unsetDescription();
    
    /**
     * Gets the "type" element
     */
    java.lang.String getType();
    
    /**
     * Gets (as xml) the "type" element
     */
    XmlString xgetType();
    
    /**
     * Sets the "type" element
     */
    void setType(java.lang.String type);
    
    /**
     * Sets (as xml) the "type" element
     */
    void xsetType(XmlString type);
    
    /**
     * Gets the "alias" element
     */
    java.lang.String getAlias();
    
    /**
     * Gets (as xml) the "alias" element
     */
    XmlString xgetAlias();
    
    /**
     * True if has "alias" element
     */
    boolean isSetAlias();
    
    /**
     * Sets the "alias" element
     */
    void setAlias(java.lang.String alias);
    
    /**
     * Sets (as xml) the "alias" element
     */
    void xsetAlias(XmlString alias);
    
    /**
     * Unsets the "alias" element
     */
    void unsetAlias();
    
    /**
     * Gets the "taxonomy" element
     */
    java.lang.String getTaxonomy();
    
    /**
     * Gets (as xml) the "taxonomy" element
     */
    XmlString xgetTaxonomy();
    
    /**
     * True if has "taxonomy" element
     */
    boolean isSetTaxonomy();
    
    /**
     * Sets the "taxonomy" element
     */
    void setTaxonomy(java.lang.String taxonomy);
    
    /**
     * Sets (as xml) the "taxonomy" element
     */
    void xsetTaxonomy(XmlString taxonomy);
    
    /**
     * Unsets the "taxonomy" element
     */
    void unsetTaxonomy();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.portal.tools.resourceCollection.Resource newInstance() {
          // Creates an empty Resource in which both capability arrays start with zero elements and
          // no optional element is set.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().newInstance( com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /**
         * Options go to the loader unchanged. The overloads without options pass null for library
         * defaults.
         */
        public static com.bea.portal.tools.resourceCollection.Resource newInstance(XmlOptions options) {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().newInstance( com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the text as a Resource. The cast is valid because the loader is asked for this
          // type. A document whose root does not fit Resource, or text that is not well formed,
          // raises XmlException.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.File file) throws XmlException, java.io.IOException {
          // Read errors on the file are reported as IOException, while content errors are reported
          // as XmlException.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( file, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( file, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader opens the URL, so connection failures also arrive as IOException.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( u, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( u, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The stream is handed to the loader as raw bytes, so the XML declaration in the
          // document governs its decoding.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( is, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( is, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Characters from the Reader are already decoded, so an encoding named in the document
          // does not change how it is read.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( r, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( r, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( sr, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( sr, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(org.w3c.dom.Node node) throws XmlException {
          // The node must hold content that fits the Resource type, or XmlException is thrown.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( node, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( node, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param xis an XMLInputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Uses the WebLogic stream API, whose read failures surface as XMLStreamException.
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( xis, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param xis an XMLInputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Resource parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.portal.tools.resourceCollection.Resource) XmlBeans.getContextTypeLoader().parse( xis, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /** @param xis the XMLInputStream to validate */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // This wraps the stream rather than loading it. Events pulled through the result are
          // checked against the Resource type while being read, and nothing is built from them.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.portal.tools.resourceCollection.Resource.type, null );
        }
        
        /** @param xis the XMLInputStream to validate */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.portal.tools.resourceCollection.Resource.type, options );
        }
        
        /**
         * The private constructor keeps Factory to static use only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
