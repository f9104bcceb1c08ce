/*
 * Models, with Apache XMLBeans, a simple string type whose allowed values are file, fixed and
 * dynamic. Each allowed value is a single Enum object kept in a shared table that maps both its
 * string and its int code: 1, 2 or 3. The constants FILE, FIXED, DYNAMIC and INT_FILE, INT_FIXED,
 * INT_DYNAMIC point at those table entries. enumValue and set convert between the XML value and
 * these objects. Factory creates, converts or parses values against the SchemaType that is
 * resolved once in type.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition;

/**
 * As a subtype of XmlString, a DefnType still offers the plain string accessors such as
 * getStringValue. enumValue gives the same content as one of the Enum objects.
 */
public interface DefnType extends org.apache.xmlbeans.XmlString
{
    /**
     * Looked up once during initialization, from the named type system through this interface's
     * class loader. The handle string selects this simple type within that system, and every
     * Factory method depends on the result.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DefnType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("defntype55b4type");
    
    /**
     * Returns the current value as one of the Enum objects, so callers can compare with == or
     * switch on intValue(). Cast the result to DefnType.Enum to compare it with FILE, FIXED or
     * DYNAMIC.
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    /**
     * Sets the content from an Enum object; for example, set(DefnType.FIXED) stores the text
     * fixed.
     */
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * Taken from the table by string. FILE is therefore the very object that
     * Enum.forString("file") returns, so == comparison with parsed values works.
     */
    static final Enum FILE = Enum.forString( "file" );
    static final Enum FIXED = Enum.forString( "fixed" );
    static final Enum DYNAMIC = Enum.forString( "dynamic" );
    
    /**
     * Int codes copied from Enum so they can serve as switch labels; a value whose intValue() is 2
     * matches case INT_FIXED.
     */
    static final int INT_FILE = Enum.INT_FILE;
    static final int INT_FIXED = Enum.INT_FIXED;
    static final int INT_DYNAMIC = Enum.INT_DYNAMIC;
    
    /**
     * Enumeration value class for com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_FOO
     * Enum.forString(s); // returns the enum value for a string
     * Enum.forInt(i); // returns the enum value for an int
     * </pre>
     * Enumeration objects are immutable singleton objects that
     * can be compared using == object equality. They have no
     * public constructor. See the constants defined within this
     * class for all the valid values.
     */
    static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
    {
        /**
         * Returns the enum value for a string, or null if none.
         */
        public static Enum forString(java.lang.String s)
            { return (Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int, or null if none.
         */
        public static Enum forInt(int i)
            { return (Enum)table.forInt(i); }
        
        /**
         * The constructor is private, so the three entries built in table are the only instances.
         * The superclass stores the string and the int code.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Codes start at 1 and follow the order of the table entries. forInt(1) returns the file
         * entry, while forInt(0) and forInt(4) return null because no entry has those codes.
         */
        static final int INT_FILE = 1;
        static final int INT_FIXED = 2;
        static final int INT_DYNAMIC = 3;
        
        /**
         * Shared lookup behind forString and forInt, built once when Enum initializes. The
         * interface constants FILE, FIXED and DYNAMIC call forString, so they rely on this table
         * already being filled. A new value needs both an INT_ code and an entry here.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
            new Enum( "file", INT_FILE ),
            new Enum( "fixed", INT_FIXED ),
            new Enum( "dynamic", INT_DYNAMIC ),
            }
        );
        /**
         * Fixing serialVersionUID at 1 keeps serialization compatibility from depending on a hash
         * computed from the class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * During deserialization, this swaps the freshly read copy for the table entry that has
         * the same int code. That keeps == comparisons and switches working on values read back
         * from a stream; for example, a deserialized fixed value resolves to forInt(2), which is
         * FIXED.
         */
        private java.lang.Object readResolve() { return forInt( intValue() ); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts a plain Java object into a DefnType value through the SchemaType, for example
         * newValue("dynamic"). Unlike parse, it takes a value, not XML markup.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType newValue(java.lang.Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) type.newValue( obj ); }
        
        /**
         * Creates an empty value with default options; set it afterwards through set(Enum) or the
         * string setters.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        /**
         * Options reach the loader unchanged; null matches the no-argument overload.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML markup whose text content becomes the value. Malformed input raises
          // XmlException; call validate() on the result to check the text against file, fixed and
          // dynamic.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. Read failures surface as IOException, and bad XML surfaces
          // as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Fetches the URL's content through the loader; network or access failures surface as
         * IOException.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Reading raw bytes lets the parser take the character encoding from the XML declaration.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * A Reader supplies characters that are already decoded, so the declared encoding does not
         * affect how the text is read.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Builds the value from StAX XMLStreamReader events. Only XmlException is declared here,
         * unlike the File, URL, stream and Reader forms.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Builds the value from the content of a DOM node.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Reads from the XMLBeans XMLInputStream API, which can also fail with XMLStreamException.
         */
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        /**
         * Returns a stream that yields the given events and checks them against this simple type
         * as they are read, without building a DefnType object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, null );
        }
        
        /**
         * Options can carry validation settings such as an error listener; null matches the
         * single-argument overload.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
