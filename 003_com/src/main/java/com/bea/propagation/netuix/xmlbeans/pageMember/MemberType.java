/*
 * Defines a string-valued XMLBeans schema type whose allowed values are the two strings in the
 * nested Enum table, "book" and "portlet", coded as ints 1 and 2. The schema type is resolved once
 * from a compiled type system found through this interface's class loader. Every Factory method
 * hands that same type to XMLBeans, which creates or parses the instance and returns it cast to
 * MemberType. Callers read a value through enumValue() and compare it with BOOK or PORTLET, or
 * switch on its intValue() against INT_BOOK and INT_PORTLET.
 */
package com.bea.propagation.netuix.xmlbeans.pageMember;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Extends XmlString, so an instance keeps its plain string content; set(StringEnumAbstractBase)
 * writes one of the Enum table's values.
 */
public interface MemberType extends XmlString
{
    /**
     * Resolved during interface initialization by looking up a handle in the named type system;
     * all Factory methods share whatever this one lookup returns.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MemberType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("membertype6071type");
    
    /**
     * Gets the enum value for this MemberType
     */
    StringEnumAbstractBase enumValue();
    /**
     * Sets the value for this MemberType
     */
    void set(StringEnumAbstractBase e);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts a Java object into a value of this type through the SchemaType itself rather
         * than through the context type loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType newValue(Object obj) {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) type.newValue( obj ); }
        
        /**
         * Creates an empty instance through the thread's context type loader; null options means
         * the loader's defaults apply.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType newInstance() {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as the no-argument form, but the caller's options are forwarded to the loader.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType newInstance(XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /**
         * The string must hold XML markup, not just the bare enumeration word; text that cannot be
         * parsed as this type raises XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.lang.String xmlAsString) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /**
         * File, URL, stream and reader forms can fail while reading, so they also throw
         * IOException besides XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.File file) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * StAX and DOM sources are already in parsed form, so these overloads declare only
         * XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(org.w3c.dom.Node node) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads XMLBeans' own XMLInputStream events, so stream failures arrive as
         * XMLStreamException.
         */
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.bea.propagation.netuix.xmlbeans.pageMember.MemberType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.propagation.netuix.xmlbeans.pageMember.MemberType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Builds no instance; it returns a wrapper that checks events against this type while the
         * caller reads them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * The constructor is private, so the only instances are the two created in table, reached
     * through forString or forInt.
     */
    final class Enum extends StringEnumAbstractBase
    {
        /**
         * Codes stored with each value and returned by intValue(); forInt looks values up by these
         * numbers, so changing one changes which value an existing int maps to.
         */
        static final int INT_BOOK = 1;
        static final int INT_PORTLET = 2;
        
        /**
         * Returns the enum value for a string.
         */
        public static Enum forString(java.lang.String s) { return (Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int.
         */
        public static Enum forInt(int i) { return (Enum)table.forInt(i); }
        
        private Enum(java.lang.String s, int i) { super(s, i); }
        
        /**
         * Indexes both values by string and by int; for example, forString("portlet") and
         * forInt(2) give the same entry, while a string not listed here has no entry.
         */
        public static final StringEnumAbstractBase.Table table =
            new StringEnumAbstractBase.Table
        (
            new Enum[] {
                    new Enum("book", INT_BOOK),
                    new Enum("portlet", INT_PORTLET),
            }
        );
        private static final long serialVersionUID = 1L;
        /**
         * Called by Java serialization after an Enum is read back; it swaps the fresh copy for the
         * table instance with the same int, so deserialized values stay identical (==) to BOOK and
         * PORTLET.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * Taken from the table rather than newly constructed, so these constants are the same objects
     * that forString and forInt return.
     */
    public static final Enum BOOK = Enum.forString("book");
    public static final Enum PORTLET = Enum.forString("portlet");
    
    /**
     * Copies of the Enum codes (INT_BOOK is 1, INT_PORTLET is 2), so callers can switch on
     * intValue() without naming the nested class.
     */
    public static final int INT_BOOK = Enum.INT_BOOK;
    public static final int INT_PORTLET = Enum.INT_PORTLET;
    
}
