/*
 * Defines InstanceType, an XML string type whose values are the four names ADMIN, LIBRARY, PRIMARY
 * and USER. An Enum class maps each name to an int, and a Factory creates and parses instances.
 * The schema type is resolved once from the type system found through this interface's class
 * loader, and the Factory passes it to the XmlBeans loaders. Callers work with a value either as
 * text, inherited from XmlString, or as one of the Enum singletons, which compare with == and can
 * be switched on through the INT_ constants.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * An XML InstanceType.
 *
 * This is an atomic type that is a restriction of org.apache.xmlbeans.XmlString.
 */
public interface InstanceType extends XmlString
{
    /**
     * Resolved when the interface is first initialized; every Factory method below uses this same
     * type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(InstanceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("instancetypeb38ctype");
    
    /**
     * Returns the current text as its Enum constant. The declared type is the base class, so a
     * cast to InstanceType.Enum is needed to call forString-style members or compare against INT_
     * values.
     */
    StringEnumAbstractBase enumValue();
    /**
     * Stores the text of the given enum value, so set(USER) leaves the element reading "USER".
     */
    void set(StringEnumAbstractBase e);
    
    /**
     * Each constant is fetched from Enum.table by its text, so ADMIN here is the same object as
     * the table's entry, and == comparison with it works.
     */
    static final Enum ADMIN = Enum.forString("ADMIN");
    static final Enum LIBRARY = Enum.forString("LIBRARY");
    static final Enum PRIMARY = Enum.forString("PRIMARY");
    static final Enum USER = Enum.forString("USER");
    
    /**
     * These copy the Enum ints so switch statements can use them directly from InstanceType; for
     * example, case INT_PRIMARY matches intValue() 3.
     */
    static final int INT_ADMIN = Enum.INT_ADMIN;
    static final int INT_LIBRARY = Enum.INT_LIBRARY;
    static final int INT_PRIMARY = Enum.INT_PRIMARY;
    static final int INT_USER = Enum.INT_USER;
    
    /**
     * Enumeration value class for com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType.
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
     * public constructor. See the constant declarations
     * within this class for all the valid values.
     */
    static final class Enum extends StringEnumAbstractBase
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
         * The constructor is private, so the four entries built in table are the only instances.
         * The string and int go to StringEnumAbstractBase, which supplies toString() and
         * intValue().
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Numbering starts at 1 and follows the table order, so forInt(0) or forInt(5) finds no
         * entry and returns null.
         */
        static final int INT_ADMIN = 1;
        static final int INT_LIBRARY = 2;
        static final int INT_PRIMARY = 3;
        static final int INT_USER = 4;
        
        /**
         * Maps in both directions between each value's text and its int, e.g. "LIBRARY" to 2 and 2
         * back to LIBRARY; forString and forInt both read from here.
         */
        public static final StringEnumAbstractBase.Table table =
            new StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("ADMIN", INT_ADMIN),
                new Enum("LIBRARY", INT_LIBRARY),
                new Enum("PRIMARY", INT_PRIMARY),
                new Enum("USER", INT_USER),
            }
        );
        private static final long serialVersionUID = 1L;
        /**
         * After deserialization, this replaces the new copy with the table's singleton that has
         * the same int, so == comparisons stay valid; a USER that is read back in becomes the
         * entry with intValue 4.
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
         * Builds an InstanceType from a Java object through the schema type itself, bypassing the
         * context loader and any options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType newValue(java.lang.Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) type.newValue( obj ); }
        
        /**
         * Creates a new value that is not part of any document, using the loader tied to the
         * current thread's context class loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same creation, with options handed to the loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text as this type; badly formed text raises XmlException.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Same text parse, with options that apply to this call only.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Loads the file; read errors raise IOException and XML errors raise XmlException.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File load with caller-supplied options.
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Fetches the XML from the URL before parsing it.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL fetch with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Parses the bytes read from the stream.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Stream parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Parses characters from the reader, so no byte decoding happens at this level.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Takes its input events from a StAX reader.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the value from a DOM node.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads from an XmlBeans XMLInputStream, whose own errors surface as XMLStreamException.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /**
         * XMLInputStream parse with caller-supplied options.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a wrapper that checks the stream's events against InstanceType while they are
         * read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /**
         * Validating wrapper with caller-supplied options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
