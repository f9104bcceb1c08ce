package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

/**
 * An XML APPSCOPEDROLES.
 *
 * This is a complex type.
 */
public interface APPSCOPEDROLES extends XmlObject
{
    /**
     * Resolved once, at interface initialization, through this interface's class loader. It uses
     * its own handle, separate from ADMINROLES, although the ROLE accessors are identical. Keep
     * the system name and handle exactly as they are, because every Factory method depends on this
     * value.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(APPSCOPEDROLES.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("appscopedroleseec4type");

    /**
     * Gets array of all "ROLE" elements
     */
    public ROLE[] getROLEArray();

    /**
     * Gets ith "ROLE" element
     */
    public ROLE getROLEArray(int i);

    /**
     * Returns number of "ROLE" element
     */
    public int sizeOfROLEArray();

    /**
     * Sets array of all "ROLE" element
     */
    public void setROLEArray(ROLE[] rOLEArray);

    /**
     * Sets ith "ROLE" element
     */
    public void setROLEArray(int i, ROLE rOLE);

    /**
     * Inserts the value as the ith "ROLE" element
     */
    public ROLE insertNewROLE(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "ROLE" element
     */
    public ROLE addNewROLE();

    /**
     * Removes the ith "ROLE" element
     */
    public void removeROLE(int i);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Uses the current thread's context type loader rather than this class's loader. Null
         * options select the defaults. The result starts with no ROLE elements.
         */
        public static APPSCOPEDROLES newInstance() {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().newInstance( APPSCOPEDROLES.type, null );
        }

        public static APPSCOPEDROLES newInstance(XmlOptions options) {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().newInstance( APPSCOPEDROLES.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static APPSCOPEDROLES parse(java.lang.String xmlAsString) throws XmlException {
          // Input is parsed against APPSCOPEDROLES.type and the result is cast. Malformed XML
          // raises XmlException. Each overload without options passes null, meaning default
          // options.
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, APPSCOPEDROLES.type, null );
        }

        /** @param xmlAsString the string value to parse */
        public static APPSCOPEDROLES parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, APPSCOPEDROLES.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.File file) throws XmlException, IOException {
          // IOException is thrown when the file cannot be opened or read.
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( file, APPSCOPEDROLES.type, null );
        }

        /** @param file the file from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( file, APPSCOPEDROLES.type, options );
        }

        /** @param u the url from which to load an xml document */
        public static APPSCOPEDROLES parse(java.net.URL u) throws XmlException, IOException {
          // The URL form reads the resource itself, so failures while fetching it arrive as
          // IOException.
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( u, APPSCOPEDROLES.type, null );
        }

        /** @param u the url from which to load an xml document */
        public static APPSCOPEDROLES parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( u, APPSCOPEDROLES.type, options );
        }

        /** @param is the inputstream from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.InputStream is) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( is, APPSCOPEDROLES.type, null );
        }

        /** @param is the inputstream from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( is, APPSCOPEDROLES.type, options );
        }

        /** @param r the reader from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.Reader r) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( r, APPSCOPEDROLES.type, null );
        }

        /** @param r the reader from which to load an xml document */
        public static APPSCOPEDROLES parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( r, APPSCOPEDROLES.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static APPSCOPEDROLES parse(XMLStreamReader sr) throws XmlException {
          // The stream-reader and DOM forms declare only XmlException, with no IOException.
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( sr, APPSCOPEDROLES.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static APPSCOPEDROLES parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( sr, APPSCOPEDROLES.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static APPSCOPEDROLES parse(org.w3c.dom.Node node) throws XmlException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( node, APPSCOPEDROLES.type, null );
        }

        /** @param node the Node from which to load an xml document */
        public static APPSCOPEDROLES parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( node, APPSCOPEDROLES.type, options );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static APPSCOPEDROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLBeans stream forms can also throw that stream's XMLStreamException.
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( xis, APPSCOPEDROLES.type, null );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static APPSCOPEDROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (APPSCOPEDROLES) XmlBeans.getContextTypeLoader().parse( xis, APPSCOPEDROLES.type, options );
        }

        /**
         * Returns a wrapping stream that checks events against APPSCOPEDROLES.type as they are
         * consumed, without building an APPSCOPEDROLES object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, APPSCOPEDROLES.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, APPSCOPEDROLES.type, options );
        }

        private Factory() { } // No instance
    }
}
