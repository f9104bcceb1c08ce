/*
 * Defines a schema string type limited to the upper-case values "ADMIN", "PRIMARY" and "USER",
 * each paired with an int code. The nested Enum class owns a single table of three singleton
 * objects, and the constants on the interface are drawn from that table, so == comparisons and
 * switch statements on the codes 1 to 3 both work. The static type field links the interface to
 * its compiled schema type. Every Factory method passes that field to the XmlBeans loader, so the
 * objects it creates, parses or validates carry this type.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An enumerated string type with the values "ADMIN", "PRIMARY" and "USER".
 */
public interface InstanceType extends XmlString
{
    /**
     * Looked up once, when the interface initializes, from the same named type system that
     * DefnType, FixedId and MarkupDef use. The loader is the one that loaded InstanceType, and the
     * Factory methods rely on this field.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(InstanceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("instancetypeeb4dtype");
    
    /**
     * Gives the stored value as its table object, so it can be tested with == against ADMIN,
     * PRIMARY or USER. The declared type is the base class, so a cast to InstanceType.Enum is
     * needed to hold it as this type.
     */
    StringEnumAbstractBase enumValue();
    /**
     * Stores the value from an enum object; passing USER makes the stored text "USER".
     */
    void set(StringEnumAbstractBase e);
    
    /**
     * Looked up by exact text, so the capitals matter: forString("admin") does not find ADMIN.
     * Each constant is the same object that the table holds.
     */
    static final Enum ADMIN = Enum.forString("ADMIN");
    static final Enum PRIMARY = Enum.forString("PRIMARY");
    static final Enum USER = Enum.forString("USER");
    
    /**
     * Compile-time constants copied from Enum, so they work as case labels. A value read as
     * "PRIMARY" has intValue() 2 and matches case INT_PRIMARY.
     */
    static final int INT_ADMIN = Enum.INT_ADMIN;
    static final int INT_PRIMARY = Enum.INT_PRIMARY;
    static final int INT_USER = Enum.INT_USER;
    
    /**
     * Enumeration value class for com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_ADMIN
     * Enum.forString(s); // returns the enum value for a string
     * Enum.forInt(i); // returns the enum value for an int
     * </pre>
     * Enumeration objects are immutable singleton objects that
     * can be compared using == object equality. They have no
     * public constructor.
     */
    static final class Enum extends StringEnumAbstractBase
    {
        /**
         * Returns the enum value for a string.
         */
        public static Enum forString(java.lang.String s)
            { return (Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int.
         */
        public static Enum forInt(int i)
            { return (Enum)table.forInt(i); }
        
        /**
         * Private, so no objects exist beyond the three in table; this is why identity comparison
         * is reliable.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * forInt finds values by these numbers, so they must stay distinct; forInt(3) gives the
         * "USER" entry.
         */
        static final int INT_ADMIN = 1;
        static final int INT_PRIMARY = 2;
        static final int INT_USER = 3;
        
        /**
         * The single source of the three Enum objects. forString looks up text and forInt looks up
         * the code, so forString("ADMIN") and forInt(1) return the same object. A further value
         * would need a new entry here, a new INT_ code and matching interface constants.
         */
        public static final StringEnumAbstractBase.Table table =
            new StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("ADMIN", INT_ADMIN),
                new Enum("PRIMARY", INT_PRIMARY),
                new Enum("USER", INT_USER),
            }
        );
        /**
         * Explicit, so the serial form keeps the same version when other members change.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Runs during Java deserialization and replaces the read copy with the table entry of the
         * same code. A deserialized USER is then identical to the constant USER, and == keeps
         * working.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType newValue(java.lang.Object obj) {
          // Turns a Java object into an InstanceType through the schema type itself, without the
          // context type loader.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) type.newValue( obj ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType newInstance() {
          // Empty instance from the thread's context type loader; null selects default options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType newInstance(XmlOptions options) {
          // Variant of newInstance() that forwards the caller's options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text with InstanceType as the expected type, which is what makes the cast
          // match. Malformed input raises XmlException, and the remaining overloads only vary the
          // source and the options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Text overload with caller-supplied options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Loads from a file: I/O problems raise IOException and content problems raise
          // XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException{
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Retrieves the URL's content and parses it; retrieval failures raise IOException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Parses a byte stream and lets the parser determine the encoding.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Parses from a Reader that already delivers decoded characters.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Parses from a StAX event reader.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the value from an existing DOM node rather than from text.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads through the XmlBeans XMLInputStream API, which adds XMLStreamException to the
          // possible failures.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Yields a stream, not an InstanceType: events from xis are forwarded and checked
          // against this type as they pass.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating stream that uses the caller's options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
