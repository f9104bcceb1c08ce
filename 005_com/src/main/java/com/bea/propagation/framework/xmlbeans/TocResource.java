package com.bea.propagation.framework.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XmlBeans schema type for a TOC resource.
 * Java type: com.bea.propagation.framework.xmlbeans.TocResource
 */
public interface TocResource extends XmlObject {
	
	/**
	 * Resolved once, when this interface is initialized, through TocResource's own class loader.
	 * It names the same type system as TocNode and TocStat. TocNode holds zero or more of these as
	 * its resource elements. All factory methods below depend on this field.
	 */
	public static final SchemaType type = (SchemaType) org.apache.xmlbeans.XmlBeans
	.typeSystemForClassLoader(TocResource.class.getClassLoader(),
	    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
	    .resolveHandle("tocresourcea4f8type");

    /**
     * Gets the "name" value
     */
    public abstract java.lang.String getName();

    /**
     * Gets (as xml) the "name" value
     */
    public abstract XmlString xgetName();

    /**
     * Sets the "name" value
     */
    public abstract void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" value
     */
    public abstract void xsetName(XmlString name);

    /**
     * Gets the "location" value
     */
    public abstract java.lang.String getLocation();

    /**
     * Gets (as xml) the "location" value
     */
    public abstract XmlString xgetLocation();

    /**
     * Sets the "location" value
     */
    public abstract void setLocation(java.lang.String location);

    /**
     * Sets (as xml) the "location" value
     */
    public abstract void xsetLocation(XmlString location);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Creates an empty TocResource with neither name nor location set. The loader comes from
         * the current thread's context class loader, not necessarily the one that resolved type.
         * Null options means defaults.
         */
        public static com.bea.propagation.framework.xmlbeans.TocResource newInstance() {
          return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /**
         * Same as newInstance() with the caller's options. Null behaves like the no-argument form.
         */
        public static com.bea.propagation.framework.xmlbeans.TocResource newInstance(XmlOptions options) {
          return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string as a TocResource document. Malformed XML, or a root that
            // does not match this type, gives XmlException instead of a partial object.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            // String parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.File file) throws XmlException, java.io.IOException {
            // IOException covers opening or reading the file. XmlException covers content that
            // does not parse as this type.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            // File parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.net.URL u) throws XmlException, java.io.IOException {
            // Fetches from the URL, so the call can block on network or file access. A failed
            // fetch is reported as IOException.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            // URL parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            // Reads the stream as one document. Read failures arrive as IOException.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            // Stream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.Reader r) throws XmlException, java.io.IOException {
            // The Reader supplies decoded characters, so any encoding declaration in the text does
            // not change decoding.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            // Reader parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            // Only XmlException is declared, so StAX read problems reach the caller in that form.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            // StAX parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(org.w3c.dom.Node node) throws XmlException {
            // Parses from a DOM node. No I/O is involved.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            // DOM parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // XMLStreamException from the source stream passes through next to XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocResource parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // XMLInputStream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocResource) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Checking happens in the returned wrapper, so callers read from it rather than from
          // xis.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocResource.type, null);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocResource.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }

}
