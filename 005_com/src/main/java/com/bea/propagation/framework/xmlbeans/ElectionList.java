/*
 * Declares the XMLBeans binding for the election-list schema type: a static SchemaType handle, a
 * Factory that creates or parses documents of that type, and accessors for an integer
 * electionCount element and a repeated election element whose items are Election objects. Every
 * Factory method forwards to the context type loader together with the type handle, so each input
 * source gets the same typed parse. The overloads without XmlOptions pass null, which leaves the
 * loader's defaults in effect. The count is a separate element from the repeated election items
 * that sizeOfElectionArray reports.
 */
package com.bea.propagation.framework.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML schema type for a list of elections.
 * Java type: com.bea.propagation.framework.xmlbeans.ElectionList
 *
 * Automatically generated - do not modify.
 */
public interface ElectionList extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the compiled type system found
     * through ElectionList's own class loader; every Factory method passes this handle so the
     * result is typed as ElectionList.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader( ElectionList.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s5DDAA8C81CD78FC8F43D60C8382DB949" ).resolveHandle( "electionlist6894type" );
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static ElectionList newInstance() {
          // Builds an empty document of this type; the cast holds because the loader instantiates
          // the type it is asked for.
          return (ElectionList) XmlBeans.getContextTypeLoader().newInstance( ElectionList.type, null );
        }
        
        public static ElectionList newInstance( XmlOptions options ) {
          // Like every options overload below, this differs only in passing the caller's
          // XmlOptions instead of null.
          return (ElectionList) XmlBeans.getContextTypeLoader().newInstance( ElectionList.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ElectionList parse( java.lang.String xmlAsString )
            throws XmlException
        {
          // The string must hold the whole XML text; malformed input raises XmlException rather
          // than returning null.
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( xmlAsString, ElectionList.type, null );
        }
        
        public static ElectionList parse( java.lang.String xmlAsString, XmlOptions options )
            throws XmlException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( xmlAsString, ElectionList.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ElectionList parse( java.io.File file )
            throws XmlException, java.io.IOException
        {
          // File and URL sources add IOException for failures in reading the bytes, kept apart
          // from XmlException for problems in the content.
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( file, ElectionList.type, null );
        }
        
        public static ElectionList parse( java.io.File file, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( file, ElectionList.type, options );
        }
        
        /**
         * The loader opens and reads the URL itself, so a failure to reach or read it arrives as
         * IOException.
         */
        public static ElectionList parse( java.net.URL u )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( u, ElectionList.type, null );
        }
        
        public static ElectionList parse( java.net.URL u, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( u, ElectionList.type, options );
        }
        
        /**
         * Byte input, so the parser works out the character encoding from the document; the Reader
         * overload suits text that is already decoded.
         */
        public static ElectionList parse( java.io.InputStream is )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( is, ElectionList.type, null );
        }
        
        public static ElectionList parse( java.io.InputStream is, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( is, ElectionList.type, options );
        }
        
        public static ElectionList parse( java.io.Reader r )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( r, ElectionList.type, null );
        }
        
        public static ElectionList parse( java.io.Reader r, XmlOptions options )
            throws XmlException, java.io.IOException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( r, ElectionList.type, options );
        }
        
        /**
         * StAX and DOM sources declare only XmlException, since no file, URL or stream is opened
         * here.
         */
        public static ElectionList parse( javax.xml.stream.XMLStreamReader sr )
            throws XmlException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( sr, ElectionList.type, null );
        }
        
        public static ElectionList parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( sr, ElectionList.type, options );
        }
        
        /**
         * Builds the typed document from an existing DOM node instead of from text.
         */
        public static ElectionList parse( org.w3c.dom.Node node )
            throws XmlException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( node, ElectionList.type, null );
        }
        
        public static ElectionList parse( org.w3c.dom.Node node, XmlOptions options )
            throws XmlException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( node, ElectionList.type, options );
        }
        
        public static ElectionList parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Stream failures surface as the XMLBeans XMLStreamException, separately from content
          // errors.
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( xis, ElectionList.type, null );
        }
        
        public static ElectionList parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (ElectionList) XmlBeans.getContextTypeLoader().parse( xis, ElectionList.type, options );
        }
        
        /**
         * Wraps the given stream so its events are validated against this type as they are read,
         * rather than producing an ElectionList.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ElectionList.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
            throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ElectionList.type, options );
        }
        
        /**
         * The private constructor leaves Factory usable only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "electionCount" element
     */
    int getElectionCount();
    
    /**
     * Gets (as xml) the "electionCount" element
     */
    org.apache.xmlbeans.XmlInt xgetElectionCount();
    
    /**
     * Sets the "electionCount" element
     */
    void setElectionCount(int electionCount);
    
    /**
     * Sets (as xml) the "electionCount" element
     */
    void xsetElectionCount(org.apache.xmlbeans.XmlInt electionCount);
    
    /**
     * Gets array of all "election" elements
     */
    Election[] getElectionArray();
    
    /**
     * Gets ith "election" element
     */
    Election getElectionArray(int i);
    
    /**
     * Returns number of "election" element
     */
    int sizeOfElectionArray();
    
    /**
     * Sets array of all "election" element
     */
    void setElectionArray(Election[] electionArray);
    
    /**
     * Sets ith "election" element
     */
    void setElectionArray(int i, Election election);
    
    /**
     * Inserts the value as the ith "election" element
     */
    Election insertNewElection(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "election" element
     */
    Election addNewElection();
    
    /**
     * Removes the ith "election" element
     */
    void removeElection(int i);
}
