package com.bea.propagation.netuix.xmlbeans.desktopInstance;

/**
 * Enumerated string type with three allowed values. Each value has a string form and an int code.
 */
public interface DefnType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved once, when the interface is initialized, through the class loader that loaded
     * DefnType. If the type system or handle cannot be found there, initialization fails and every
     * later use of DefnType fails with it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DefnType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("defntypeed36type");
    
    /**
     * Returns the enum type's value
     */
    public org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    
    /**
     * Sets the enum type's value
     */
    public void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * These constants come from the Enum table. They are therefore the same instances that
     * forString and forInt return, and can be compared with ==.
     */
    public static final DefnType.Enum FILE = DefnType.Enum.forString("file");
    public static final DefnType.Enum FIXED = DefnType.Enum.forString("fixed");
    public static final DefnType.Enum DYNAMIC = DefnType.Enum.forString("dynamic");
    
    
    /**
     * Exposes Enum's package-private codes as compile-time constants, so code outside the package
     * can use them as switch case labels.
     */
    public static final int INT_FILE = DefnType.Enum.INT_FILE;
    public static final int INT_FIXED = DefnType.Enum.INT_FIXED;
    public static final int INT_DYNAMIC = DefnType.Enum.INT_DYNAMIC;
    
    /**
     * Enumeration value class for com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType.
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
    public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
    {
        /**
         * Returns the enum value for a string, or null if none.
         */
        public static DefnType.Enum forString(java.lang.String s)
            { return (DefnType.Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int, or null if none.
         */
        public static DefnType.Enum forInt(int i)
            { return (DefnType.Enum)table.forInt(i); }
        
        /**
         * Private so that the table's three instances are the only ones in existence. Comparing
         * with == depends on this.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Codes must stay unique and match the table entries. forInt returns null for any other
         * int, such as 0 or 4.
         */
        static final int INT_FILE = 1;
        static final int INT_FIXED = 2;
        static final int INT_DYNAMIC = 3;
        
        /**
         * Built during Enum class initialization, which finishes before any forString or forInt
         * call runs, so those lookups never see an empty table.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new DefnType.Enum[]
            {
                new DefnType.Enum("file", DefnType.Enum.INT_FILE),
                new DefnType.Enum("fixed", DefnType.Enum.INT_FIXED),
                new DefnType.Enum("dynamic", DefnType.Enum.INT_DYNAMIC),
            }
        );
        /**
         * Fixed so that serialized values stay readable for as long as the int codes keep their
         * meaning.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Deserialization alone would produce a fresh Enum that fails == against the constants.
         * Mapping back through the int code returns the table's own instance instead, and a code
         * not in the table resolves to null.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType newValue(java.lang.Object obj) {
          // Builds a value of this type from a plain Java object, for example a String holding
          // "file".
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) type.newValue( obj ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType newInstance() {
          // Uses the context type loader, while type was resolved through DefnType's class loader.
          // Both must see the same type system. Null options means default behavior.
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole input as this type. Input that is not a DefnType document throws
          // XmlException instead of returning null.
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that its events are checked against this type as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Only the static factory methods are meant to be used.
         */
        private Factory() { } // No instance of this class allowed
    }
}
