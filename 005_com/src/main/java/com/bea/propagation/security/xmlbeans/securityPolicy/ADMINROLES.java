package com.bea.propagation.security.xmlbeans.securityPolicy;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

/**
 * An XML ADMINROLES.
 *
 * This is a complex type.
 */
public interface ADMINROLES extends XmlObject
{
    /**
     * Resolved once, at interface initialization, through this interface's class loader. Its
     * handle differs from the one in APPSCOPEDROLES even though both expose the same ROLE
     * accessors, so the two are distinct schema types.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ADMINROLES.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949").resolveHandle("adminroles0b73type");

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
         * Uses the current thread's context type loader. Null options select the defaults. The new
         * instance holds no ROLE elements yet.
         */
        public static ADMINROLES newInstance() {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().newInstance( ADMINROLES.type, null );
        }

        public static ADMINROLES newInstance(XmlOptions options) {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().newInstance( ADMINROLES.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static ADMINROLES parse(java.lang.String xmlAsString) throws XmlException {
          // Input is parsed against ADMINROLES.type and the result is cast. Malformed XML raises
          // XmlException. Overloads without options pass null for the defaults.
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, ADMINROLES.type, null );
        }

        /** @param xmlAsString the string value to parse */
        public static ADMINROLES parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( xmlAsString, ADMINROLES.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static ADMINROLES parse(java.io.File file) throws XmlException, IOException {
          // IOException covers a file that cannot be opened or read.
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( file, ADMINROLES.type, null );
        }

        /** @param file the file from which to load an xml document */
        public static ADMINROLES parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( file, ADMINROLES.type, options );
        }

        /** @param u the url from which to load an xml document */
        public static ADMINROLES parse(java.net.URL u) throws XmlException, IOException {
          // The URL form fetches the resource itself, so read failures also arrive as IOException.
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( u, ADMINROLES.type, null );
        }

        /** @param u the url from which to load an xml document */
        public static ADMINROLES parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( u, ADMINROLES.type, options );
        }

        /** @param is the inputstream from which to load an xml document */
        public static ADMINROLES parse(java.io.InputStream is) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( is, ADMINROLES.type, null );
        }

        /** @param is the inputstream from which to load an xml document */
        public static ADMINROLES parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( is, ADMINROLES.type, options );
        }

        /** @param r the reader from which to load an xml document */
        public static ADMINROLES parse(java.io.Reader r) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( r, ADMINROLES.type, null );
        }

        /** @param r the reader from which to load an xml document */
        public static ADMINROLES parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( r, ADMINROLES.type, options );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static ADMINROLES parse(XMLStreamReader sr) throws XmlException {
          // The stream-reader and DOM forms declare only XmlException.
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( sr, ADMINROLES.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static ADMINROLES parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( sr, ADMINROLES.type, options );
        }

        /** @param node the Node from which to load an xml document */
        public static ADMINROLES parse(org.w3c.dom.Node node) throws XmlException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( node, ADMINROLES.type, null );
        }

        /** @param node the Node from which to load an xml document */
        public static ADMINROLES parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( node, ADMINROLES.type, options );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static ADMINROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLBeans stream forms can also throw that stream's XMLStreamException.
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( xis, ADMINROLES.type, null );
        }

        /** @param xis the XMLInputStream from which to load an xml document */
        public static ADMINROLES parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (ADMINROLES) XmlBeans.getContextTypeLoader().parse( xis, ADMINROLES.type, options );
        }

        /**
         * Wraps the stream so its events are checked against ADMINROLES.type while they are read;
         * no ADMINROLES object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ADMINROLES.type, null );
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ADMINROLES.type, options );
        }

        private Factory() { } // No instance
    }
}
