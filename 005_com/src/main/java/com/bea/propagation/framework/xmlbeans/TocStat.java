package com.bea.propagation.framework.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XmlBeans schema type for a TOC name/value entry.
 * Java type: com.bea.propagation.framework.xmlbeans.TocStat
 */
public interface TocStat extends XmlObject {
	
	/**
	 * Resolved once, when this interface is initialized, through TocStat's class loader, and from
	 * the same type system as TocNode and TocResource. TocNode uses this one type for both its
	 * stat and its info elements, so a change here affects both lists.
	 */
	public static final SchemaType type = (SchemaType) org.apache.xmlbeans.XmlBeans
	.typeSystemForClassLoader(TocStat.class.getClassLoader(),
	    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
	    .resolveHandle("tocstat313etype");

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
     * Gets the "value" value
     */
    public abstract java.lang.String getValue();

    /**
     * Gets (as xml) the "value" value
     */
    public abstract XmlString xgetValue();

    /**
     * Sets the "value" value
     */
    public abstract void setValue(java.lang.String value);

    /**
     * Sets (as xml) the "value" value
     */
    public abstract void xsetValue(XmlString value);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Creates an empty TocStat with neither name nor value set. The loader follows the current
         * thread's context class loader, which may differ from the one that resolved type. Null
         * options means defaults.
         */
        public static com.bea.propagation.framework.xmlbeans.TocStat newInstance() {
          return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /**
         * Same as newInstance() with the caller's options. Null behaves like the no-argument form.
         */
        public static com.bea.propagation.framework.xmlbeans.TocStat newInstance(XmlOptions options) {
          return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string as a TocStat document. Malformed XML, or a root that does
            // not match this type, gives XmlException and no partial result.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            // String parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.File file) throws XmlException, java.io.IOException {
            // IOException covers opening or reading the file. XmlException covers content that
            // does not parse as this type.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            // File parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.net.URL u) throws XmlException, java.io.IOException {
            // Fetches from the URL and can block on network or file access. A failed fetch is
            // reported as IOException.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            // URL parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            // Reads the stream as one document. Read failures arrive as IOException.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            // Stream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.Reader r) throws XmlException, java.io.IOException {
            // The Reader has already decoded the characters, so any encoding declaration in the
            // text is not applied.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            // Reader parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            // Only XmlException is declared, so StAX read problems surface in that form.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            // StAX parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(org.w3c.dom.Node node) throws XmlException {
            // Parses from a DOM node. No I/O is involved.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            // DOM parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // XMLStreamException from the source stream passes through next to XmlException.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocStat parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // XMLInputStream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocStat) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Checking happens in the returned wrapper, so callers read from it rather than from
          // xis.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocStat.type, null);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocStat.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }

}
