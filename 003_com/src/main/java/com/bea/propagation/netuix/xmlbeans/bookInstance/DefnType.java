/*
 * Defines a schema string type restricted to three values, "file", "fixed" and "dynamic", and
 * gives each value both a string form and an int form. The nested Enum class builds one shared
 * table from the three values. The constants on the interface are taken from that table, so
 * callers can compare values with == and switch on the int codes 1, 2 and 3. The static type field
 * binds this interface to its compiled schema type. Every Factory method hands that field to the
 * XmlBeans loader, so the values it creates, parses or validates are all of this type. MarkupDef
 * uses this type for its definitionType value.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An enumerated string type with the values "file", "fixed" and "dynamic".
 */
public interface DefnType extends XmlString
{
    /**
     * Resolved once, when the interface is first initialized: the named type system is loaded
     * through the class loader that loaded this interface, and the handle is looked up in it.
     * FixedId, InstanceType and MarkupDef use the same type system name, so all four types come
     * from one compiled schema. Every Factory method below depends on this field.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DefnType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("defntype0241type");
    
    /**
     * Returns the current value as its shared Enum object rather than as text, so it can be
     * compared with FILE, FIXED or DYNAMIC using ==. The declared return type is the base class,
     * so callers cast it to DefnType.Enum when they need that type.
     */
    StringEnumAbstractBase enumValue();
    /**
     * Stores the value from an enum object; passing FIXED, for example, makes the stored text
     * "fixed".
     */
    void set(StringEnumAbstractBase e);
    
    /**
     * Each constant is looked up by exact, case-sensitive string in Enum.table, which makes Enum
     * initialize first. The constants are therefore the very objects the table holds, so
     * forString("fixed") == FIXED is true.
     */
    static final Enum FILE = Enum.forString("file");
    static final Enum FIXED = Enum.forString("fixed");
    static final Enum DYNAMIC = Enum.forString("dynamic");
    
    /**
     * Enum.INT_FILE is a compile-time constant, so these copies are constants too and can serve as
     * case labels. For example, a value read as "dynamic" has intValue() 3 and matches case
     * INT_DYNAMIC.
     */
    static final int INT_FILE = Enum.INT_FILE;
    static final int INT_FIXED = Enum.INT_FIXED;
    static final int INT_DYNAMIC = Enum.INT_DYNAMIC;
    
    /**
     * Enumeration value class for com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_FILE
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
         * Private, so the only instances are the three built into table below; that is what makes
         * == comparison reliable.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Each code must stay unique, because forInt finds a value by this number; forInt(2)
         * returns the "fixed" entry.
         */
        static final int INT_FILE = 1;
        static final int INT_FIXED = 2;
        static final int INT_DYNAMIC = 3;
        
        /**
         * Holds the only three Enum objects. forString maps exact text to them and forInt maps int
         * codes to them, so forString("dynamic") and forInt(3) return the same object. A new value
         * needs an entry here, a new INT_ code and matching constants on the interface.
         */
        public static final StringEnumAbstractBase.Table table =
            new StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("file", INT_FILE),
                new Enum("fixed", INT_FIXED),
                new Enum("dynamic", INT_DYNAMIC),
            }
        );
        /**
         * Declared explicitly so the serial version stays the same when other members of the class
         * change.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Called by Java deserialization: it swaps the freshly read copy for the table entry with
         * the same int code. A deserialized FIXED is then the very object FIXED again, and ==
         * checks still hold.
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
         * Converts a plain Java object into a value of this type through the schema type itself,
         * not through the context type loader that the other methods use.
         */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType newValue(java.lang.Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) type.newValue( obj ); }
        
        /**
         * Creates an empty instance of this type through the thread's context type loader; the
         * null argument means default options.
         */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), but passes the caller's options to the loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the XML text with this type as the expected type and casts the result;
          // malformed text raises XmlException. The overloads that follow differ only in their
          // input source and in passing null or the caller's options.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the document from a file; read failures arrive as IOException and parse failures
          // as XmlException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException{
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Fetches the document from the URL before parsing, so access errors arrive as
          // IOException.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Reads raw bytes, leaving it to the parser to decode them into characters.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // The Reader supplies characters that are already decoded.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Parses events from a StAX reader, for callers that already stream the XML.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the value from an existing DOM node rather than from text.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the XmlBeans XMLInputStream API, so that API's XMLStreamException can also
          // reach the caller.
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build an object: it returns a stream that passes on the events of xis while
          // checking them against this type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the method above, with the caller's options used for the validation.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
