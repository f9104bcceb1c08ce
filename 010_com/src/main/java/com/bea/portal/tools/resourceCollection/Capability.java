package com.bea.portal.tools.resourceCollection;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML capability.
 *
 * This is a complex type.
 */
public interface Capability extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the compiled schema type system named
     * here. Every Factory method passes this handle, so loaded and created objects are typed as
     * Capability. The system and handle names must match the compiled schema resources reachable
     * from this interface's class loader.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(Capability.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s06FFDDC20C90D84C306E7D4A2B663701").resolveHandle("capability98f8type");
    
    /**
     * Gets the "label" element
     */
    java.lang.String getLabel();
    
    /**
     * Gets (as xml) the "label" element
     */
    XmlString xgetLabel();
    
    /**
     * True if has "label" element
     */
    boolean isSetLabel();
    
    /**
     * Sets the "label" element
     */
    void setLabel(java.lang.String label);
    
    /**
     * Sets (as xml) the "label" element
     */
    void xsetLabel(XmlString label);
    
    /**
     * Unsets the "label" element
     */
    void unsetLabel();
    
    /**
     * Gets array of all "impliedCapability" elements
     */
    java.lang.String[] getImpliedCapabilityArray();
    
    /**
     * Gets ith "impliedCapability" element
     */
    java.lang.String getImpliedCapabilityArray(int i);
    
    /**
     * Gets (as xml) array of all "impliedCapability" elements
     */
    XmlString[] xgetImpliedCapabilityArray();
    
    /**
     * Gets (as xml) ith "impliedCapability" element
     */
    XmlString xgetImpliedCapabilityArray(int i);
    
    /**
     * Returns number of "impliedCapability" element
     */
    int sizeOfImpliedCapabilityArray();
    
    /**
     * Sets array of all "impliedCapability" element
     */
    void setImpliedCapabilityArray(java.lang.String[] impliedCapabilityArray);
    
    /**
     * Sets ith "impliedCapability" element
     */
    void setImpliedCapabilityArray(int i, java.lang.String impliedCapability);
    
    /**
     * Sets (as xml) array of all "impliedCapability" element
     */
    void xsetImpliedCapabilityArray(XmlString[] impliedCapabilityArray);
    
    /**
     * Sets (as xml) ith "impliedCapability" element
     */
    void xsetImpliedCapabilityArray(int i, XmlString impliedCapability);
    
    /**
     * Inserts the value as the ith "impliedCapability" element
     */
    void insertImpliedCapability(int i, java.lang.String impliedCapability);
    
    /**
     * Appends the value as the last "impliedCapability" element
     */
    void addImpliedCapability(java.lang.String impliedCapability);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "impliedCapability" element
     */
    XmlString insertNewImpliedCapability(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "impliedCapability" element
     */
    XmlString addNewImpliedCapability();
    
    /**
     * Removes the ith "impliedCapability" element
     */
    void removeImpliedCapability(int i);
    
    /**
     * Gets the "name" element
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" element
     */
    XmlString xgetName();
    
    /**
     * Sets the "name" element
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" element
     */
    void xsetName(XmlString name);
    
    /**
     * Gets the "key" element
     */
    java.lang.String getKey();
    
    /**
     * Gets (as xml) the "key" element
     */
    XmlString xgetKey();
    
    /**
     * Sets the "key" element
     */
    void setKey(java.lang.String key);
    
    /**
     * Sets (as xml) the "key" element
     */
    void xsetKey(XmlString key);
    
    /**
     * Gets the "shouldBeQuiesced" element
     */
    boolean getShouldBeQuiesced();
    
    /**
     * Gets (as xml) the "shouldBeQuiesced" element
     */
    XmlBoolean xgetShouldBeQuiesced();
    
    /**
     * True if has "shouldBeQuiesced" element
     */
    boolean isSetShouldBeQuiesced();
    
    /**
     * Sets the "shouldBeQuiesced" element
     */
    void setShouldBeQuiesced(boolean shouldBeQuiesced);
    
    /**
     * Sets (as xml) the "shouldBeQuiesced" element
     */
    void xsetShouldBeQuiesced(XmlBoolean shouldBeQuiesced);
    
    /**
     * Unsets the "shouldBeQuiesced" element
     */
    void unsetShouldBeQuiesced();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty Capability in which no element is set until a setter runs.
         */
        public static com.bea.portal.tools.resourceCollection.Capability newInstance() {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().newInstance( com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /**
         * Options pass straight to the loader. The forms without options pass null, which means
         * library defaults.
         */
        public static com.bea.portal.tools.resourceCollection.Capability newInstance(XmlOptions options) {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().newInstance( com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.lang.String xmlAsString) throws XmlException {
          // The loader comes from the thread's context class loader, so the schema types must be
          // reachable from that loader at call time. The cast holds because the loader is told to
          // produce this type. Input that is not well formed, or whose root does not fit this
          // type, raises XmlException.
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.File file) throws XmlException, java.io.IOException {
          // Failures reading the file surface as IOException, kept apart from XmlException for bad
          // or mistyped content.
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( file, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( file, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so network failures also arrive as
          // IOException.
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( u, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( u, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( is, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( is, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // A Reader supplies characters, so any encoding declared in the document is not used to
          // decode it.
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( r, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( r, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( sr, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( sr, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( node, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( node, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param xis an XMLInputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Parses from the WebLogic stream API. Stream-level failures arrive as
          // XMLStreamException rather than IOException.
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( xis, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param xis an XMLInputStream from which to load an xml document */
        public static com.bea.portal.tools.resourceCollection.Capability parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.portal.tools.resourceCollection.Capability) XmlBeans.getContextTypeLoader().parse( xis, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /** @param xis the XMLInputStream to validate */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // This does not load a document. It wraps the stream so that events read through it are
          // checked against the Capability type as they arrive.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.portal.tools.resourceCollection.Capability.type, null );
        }
        
        /** @param xis the XMLInputStream to validate */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.portal.tools.resourceCollection.Capability.type, options );
        }
        
        /**
         * Private so Factory stays a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
