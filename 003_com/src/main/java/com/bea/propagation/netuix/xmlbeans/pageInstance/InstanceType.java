/*
 * Models a string-valued schema type limited to "ADMIN", "PRIMARY" and "USER", matched exactly as
 * written in upper case. A nested Enum holds one shared instance per value in a table keyed both
 * by text and by int codes 1 to 3. The interface constants expose those instances and codes, and
 * readResolve keeps the sharing intact across serialization. The Factory turns Java values, XML
 * text, files, URLs, byte and character streams, StAX readers and DOM nodes into instances by
 * passing type to the context type loader. The structure mirrors DefnType, with different values.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance;

public interface InstanceType extends org.apache.xmlbeans.XmlString
{
    /**
     * Looked up once, when the interface initializes, through this interface's class loader and
     * the same type-system name the sibling types use; a failed lookup prevents the interface from
     * initializing.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(InstanceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("instancetypee167type");
    
    /**
     * Gives back the shared Enum instance for the current text, which can be tested with ==
     * against ADMIN, PRIMARY or USER, or switched on through intValue().
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    /**
     * Replaces the current value with the text of the given constant.
     */
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * Resolved through the Enum table by exact text; lowercase "admin" has no entry, so only the
     * upper-case spellings map to these constants.
     */
    static final Enum ADMIN = Enum.forString("ADMIN");
    static final Enum PRIMARY = Enum.forString("PRIMARY");
    static final Enum USER = Enum.forString("USER");
    
    /**
     * Mirror the nested codes for use as case labels; a stored "USER" yields 3 from
     * enumValue().intValue() and matches INT_USER.
     */
    static final int INT_ADMIN = Enum.INT_ADMIN;
    static final int INT_PRIMARY = Enum.INT_PRIMARY;
    static final int INT_USER = Enum.INT_USER;
    
    /**
     * Enumerated type 'instanceType'
     */
    public final static class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
    {
        /**
         * Returns the enum constant of type 'instanceType' with the specified string value
         */
        public static Enum forString(java.lang.String s)
            { return (Enum)table.forString(s); }
        
        /**
         * Returns the enum constant of type 'instanceType' with the specified int value
         */
        public static Enum forInt(int i)
            { return (Enum)table.forInt(i); }
        
        /**
         * The private constructor limits the instances to the three created for table.
         */
        private Enum(java.lang.String s, int i)
        {
            super(s, i);
        }
        
        /**
         * Codes run 1, 2, 3 in table order, so forInt(2) gives the "PRIMARY" entry.
         */
        static final int INT_ADMIN = 1;
        static final int INT_PRIMARY = 2;
        static final int INT_USER = 3;
        
        /**
         * The single registry behind forString and forInt, so both lookups return these same
         * objects; a string that is not one of the three finds no entry.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
              new Enum("ADMIN", INT_ADMIN),
              new Enum("PRIMARY", INT_PRIMARY),
              new Enum("USER", INT_USER),
            }
        );
        private static final long serialVersionUID = 1L;
        /**
         * Deserialization would otherwise produce a second object for the same value; this
         * replaces it with the table entry of equal code, so identity checks keep working.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts a plain Java object, for example the string "ADMIN", straight into an instance
         * through the schema type, with no XML parsing.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType newValue(java.lang.Object obj) {
          return (InstanceType) type.newValue(obj); }
        
        /**
         * Creates an empty instance from the context type loader using default options.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * With null options this matches the no-argument form exactly.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Reads XML text, requests this type from the context type loader, and casts the result;
          // malformed XML raises XmlException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Like each options overload below, this only forwards the caller's options where the
         * short form passes null.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opening or reading the file can fail with IOException as well as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Content is fetched from the URL first, so unreachable addresses fail with IOException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input; the parser decides the character encoding.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character input, already decoded before parsing.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from where the StAX reader currently stands and declares only XmlException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the instance from a DOM node rather than from serialized text.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XmlBeans stream API, whose failures surface as XMLStreamException.
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Produces no instance; wraps the stream so each event is checked against this type as
          // it is read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
