package com.bea.propagation.framework.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * XmlBeans schema type for a TOC node.
 * Java type: com.bea.propagation.framework.xmlbeans.TocNode
 */
public interface TocNode extends XmlObject {
	
	/**
	 * The schema type behind every factory call below. It is resolved once, when this interface is
	 * initialized, through the class loader that loaded TocNode, so the named type system and
	 * handle must be reachable from that loader. TocResource and TocStat name the same type
	 * system. Of the scalar values, only operation and accepted have isSet and unset methods, so
	 * only those two can be tested for presence or removed.
	 */
	public static final SchemaType type = (SchemaType) org.apache.xmlbeans.XmlBeans
	.typeSystemForClassLoader(TocNode.class.getClassLoader(),
	    "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949")
	    .resolveHandle("tocnode516ctype");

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
     * Gets the "type" value
     */
    public abstract java.lang.String getType();

    /**
     * Gets (as xml) the "type" value
     */
    public abstract XmlString xgetType();

    /**
     * Sets the "type" value
     */
    public abstract void setType(java.lang.String type);

    /**
     * Sets (as xml) the "type" value
     */
    public abstract void xsetType(XmlString type);

    /**
     * Gets the "taxonomy" value
     */
    public abstract java.lang.String getTaxonomy();

    /**
     * Gets (as xml) the "taxonomy" value
     */
    public abstract XmlString xgetTaxonomy();

    /**
     * Sets the "taxonomy" value
     */
    public abstract void setTaxonomy(java.lang.String taxonomy);

    /**
     * Sets (as xml) the "taxonomy" value
     */
    public abstract void xsetTaxonomy(XmlString taxonomy);

    /**
     * Gets the "filename" value
     */
    public abstract java.lang.String getFilename();

    /**
     * Gets (as xml) the "filename" value
     */
    public abstract XmlString xgetFilename();

    /**
     * Sets the "filename" value
     */
    public abstract void setFilename(java.lang.String filename);

    /**
     * Sets (as xml) the "filename" value
     */
    public abstract void xsetFilename(XmlString filename);

    /**
     * Gets the "operation" value
     */
    public abstract java.lang.String getOperation();

    /**
     * Gets (as xml) the "operation" value
     */
    public abstract XmlString xgetOperation();

    /**
     * True if has "operation" value
     */
    public abstract boolean isSetOperation();

    /**
     * Sets the "operation" value
     */
    public abstract void setOperation(java.lang.String operation);

    /**
     * Sets (as xml) the "operation" value
     */
    public abstract void xsetOperation(XmlString operation);

    /**
     * Unsets the "operation" value
     */
    public abstract void unsetOperation();

    /**
     * Gets the "accepted" value
     */
    public abstract boolean getAccepted();

    /**
     * Gets (as xml) the "accepted" value
     */
    public abstract XmlBoolean xgetAccepted();

    /**
     * True if has "accepted" value
     */
    public abstract boolean isSetAccepted();

    /**
     * Sets the "accepted" value
     */
    public abstract void setAccepted(boolean accepted);

    /**
     * Sets (as xml) the "accepted" value
     */
    public abstract void xsetAccepted(XmlBoolean accepted);

    /**
     * Unsets the "accepted" value
     */
    public abstract void unsetAccepted();

    /**
     * Gets array of all "resource" elements
     */
    public abstract TocResource[] getResourceArray();

    /**
     * Gets ith "resource" element
     */
    public abstract TocResource getResourceArray(int i);

    /**
     * Returns number of "resource" element
     */
    public abstract int sizeOfResourceArray();

    /**
     * Sets array of all "resource" element
     */
    public abstract void setResourceArray(TocResource[] resourceArray);

    /**
     * Sets ith "resource" element
     */
    public abstract void setResourceArray(int i, TocResource resource);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "resource" element
     */
    public abstract TocResource insertNewResource(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "resource" element
     */
    public abstract TocResource addNewResource();

    /**
     * Removes the ith "resource" element
     */
    public abstract void removeResource(int i);

    /**
     * Gets array of all "stat" elements
     */
    public abstract TocStat[] getStatArray();

    /**
     * Gets ith "stat" element
     */
    public abstract TocStat getStatArray(int i);

    /**
     * Returns number of "stat" element
     */
    public abstract int sizeOfStatArray();

    /**
     * Sets array of all "stat" element
     */
    public abstract void setStatArray(TocStat[] statArray);

    /**
     * Sets ith "stat" element
     */
    public abstract void setStatArray(int i, TocStat stat);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "stat" element
     */
    public abstract TocStat insertNewStat(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "stat" element
     */
    public abstract TocStat addNewStat();

    /**
     * Removes the ith "stat" element
     */
    public abstract void removeStat(int i);

    /**
     * Gets array of all "info" elements
     */
    public abstract TocStat[] getInfoArray();

    /**
     * Gets ith "info" element
     */
    public abstract TocStat getInfoArray(int i);

    /**
     * Returns number of "info" element
     */
    public abstract int sizeOfInfoArray();

    /**
     * Sets array of all "info" element
     */
    public abstract void setInfoArray(TocStat[] infoArray);

    /**
     * Sets ith "info" element
     */
    public abstract void setInfoArray(int i, TocStat info);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "info" element
     */
    public abstract TocStat insertNewInfo(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "info" element
     */
    public abstract TocStat addNewInfo();

    /**
     * Removes the ith "info" element
     */
    public abstract void removeInfo(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Creates an empty TocNode with no values and no resource, stat or info children. The
         * context type loader follows the current thread's context class loader, which need not be
         * the loader used to resolve type above. Null options means the library defaults.
         */
        public static com.bea.propagation.framework.xmlbeans.TocNode newInstance() {
          return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /**
         * Same as newInstance() but hands the caller's options to the loader. Null options behaves
         * like the no-argument form.
         */
        public static com.bea.propagation.framework.xmlbeans.TocNode newInstance(XmlOptions options) {
          return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().newInstance(com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string as one document of this type and casts the result to
            // TocNode. Text that is not well-formed XML, or whose root does not match this type,
            // ends in XmlException rather than a partial object.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            // String parse with caller options. With null it acts exactly like the one-argument
            // form.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.File file) throws XmlException, java.io.IOException {
            // Reads and parses the file. IOException covers failures opening or reading it, and
            // XmlException covers content that cannot be parsed as this type.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            // File parse with caller options. It throws the same exceptions as the one-argument
            // form.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(file, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.net.URL u) throws XmlException, java.io.IOException {
            // Loads the document from the URL, so the call can block on network or file access.
            // IOException reports a failed fetch.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            // URL parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(u, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            // Reads the stream as one document. IOException reports read failures, and
            // XmlException reports content that does not parse as this type.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            // Stream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(is, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.Reader r) throws XmlException, java.io.IOException {
            // The Reader already supplies decoded characters, so an encoding declaration inside
            // the XML text does not change how the input is decoded.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            // Reader parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(r, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            // Only XmlException is declared here, so problems reported by the StAX reader reach
            // the caller as XmlException, not as IOException.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            // StAX parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(sr, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(org.w3c.dom.Node node) throws XmlException {
            // Parses from an existing DOM node. No I/O happens, so only XmlException is declared.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            // DOM parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(node, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // The stream's own XMLStreamException passes through alongside XmlException, so
            // callers must handle both.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** @param xis the XMLInputStream from which to load an xml document */
        public static com.bea.propagation.framework.xmlbeans.TocNode parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // XMLInputStream parse with caller options.
            return (com.bea.propagation.framework.xmlbeans.TocNode) XmlBeans.getContextTypeLoader().parse(xis, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The checking happens in the returned wrapper, so the caller must read from that stream
          // rather than from xis.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocNode.type, null);
        }
        
        /** Wraps the stream in one that validates against this type. */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating wrapper with caller options. Null means defaults.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.bea.propagation.framework.xmlbeans.TocNode.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }

}
