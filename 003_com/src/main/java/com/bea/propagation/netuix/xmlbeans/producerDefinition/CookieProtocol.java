/*
 * Defines a schema-bound string type whose value is limited to three names, none, perGroup and
 * perUser, each paired with an int code from 1 to 3. The nested Enum holds the three instances in
 * one lookup table that maps both ways between name and code. The interface's constants are read
 * from that table, so they are the very same objects. The Factory creates values or parses them
 * from strings, files, URLs, streams, readers, DOM nodes or StAX readers, always against the
 * shared type field and with optional XmlOptions.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Extends XmlString, so the value is held as text. Producer in ProducerDocument exposes its
 * cookieProtocol element both as this type, through xgetCookieProtocol, and as
 * CookieProtocol.Enum, through getCookieProtocol.
 */
public interface CookieProtocol extends XmlString {
  /**
   * Resolved once, when the interface is initialized, from the type system found through this
   * interface's own class loader by its handle. Every Factory method below passes it, so the
   * loader builds or checks values of exactly this type.
   */
  final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          CookieProtocol.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
          "cookieprotocola10ftype");

  /**
   * Returns the current text as one of the Enum instances. Compare the result with == or switch on
   * its intValue against the INT_ codes.
   */
  StringEnumAbstractBase enumValue();

  /**
   * Stores the given enum as this value; pass one of NONE, PER_GROUP or PER_USER.
   */
  void set(StringEnumAbstractBase e);

  /**
   * Looked up from Enum.table rather than built here, so NONE is the very object that forString
   * and forInt return, and == comparison holds.
   */
  final Enum NONE = Enum.forString("none");
  final Enum PER_GROUP = Enum.forString("perGroup");
  final Enum PER_USER = Enum.forString("perUser");

  /**
   * Re-exported as public interface constants, because the Enum's own INT_ fields have package
   * access. They are compile-time constants, so they can serve as switch labels, e.g. case
   * CookieProtocol.INT_PER_USER for code 3.
   */
  final int INT_NONE = Enum.INT_NONE;
  final int INT_PER_GROUP = Enum.INT_PER_GROUP;
  final int INT_PER_USER = Enum.INT_PER_USER;

  /**
   * Enumeration value class for
   * com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol.
   * These enum values can be used as follows:
   * <pre>
   * enum.toString(); // returns the string value of the enum
   * enum.intValue(); // returns an int value, useful for switches
   * // e.g., case Enum.INT_XXXX
   * Enum.forString(s); // returns the enum value for a string
   * Enum.forInt(i); // returns the enum value for an int
   * </pre>
   * Enumeration objects are immutable singleton objects that
   * can be compared using == object equality. They have no
   * public constructor. See the constants defined within this
   * class for all the valid values.
   */
  static final class Enum extends StringEnumAbstractBase {
    /**
     * Returns the enum value for a string, or null if none.
     */
    public static Enum forString(java.lang.String s) {
      // Looks the string up in the shared table: forString("perGroup") returns PER_GROUP, while a
      // name outside the three yields null. Check for null before calling intValue on the result.
      return (Enum)table.forString(s);
    }
    /**
     * Returns the enum value corresponding to an int, or null if none.
     */
    public static Enum forInt(int i) {
      // Maps a code back to its instance: forInt(3) gives PER_USER, and 0 or any code above 3
      // gives null.
      return (Enum)table.forInt(i);
    }

    /**
     * Private, so the three objects created in table are the only ones this class builds, which is
     * what makes == comparison valid.
     */
    private Enum(java.lang.String s, int i) {
      super(s, i);
    }

    /**
     * Codes start at 1 and must stay in step with the entries in table and with the INT_ copies in
     * the enclosing interface, which read these values.
     */
    static final int INT_NONE = 1;
    static final int INT_PER_GROUP = 2;
    static final int INT_PER_USER = 3;

    /**
     * Both lookups go through this one table. Adding a value means a new INT_ code, a new entry
     * here and matching constants in the interface.
     */
    public static final StringEnumAbstractBase.Table table =
        new StringEnumAbstractBase.Table(
            new Enum[]{
              new Enum("none", INT_NONE),
              new Enum("perGroup", INT_PER_GROUP),
              new Enum("perUser", INT_PER_USER),
            });
    private static final long serialVersionUID = 1L;
    /**
     * Called during deserialization to swap the freshly read object for the table's instance with
     * the same code. A deserialized value therefore still compares == to NONE, PER_GROUP or
     * PER_USER.
     */
    private java.lang.Object readResolve() {
      return forInt(intValue());
    }
  }

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */

  public static final class Factory {
    /**
     * Converts a plain Java object into a value by calling the schema type itself rather than the
     * context type loader. The cast assumes the result implements this interface.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol newValue(java.lang.Object obj) {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) type.newValue( obj );
    }

    /**
     * Creates an empty value through the thread's context type loader, with null options meaning
     * defaults.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol newInstance() {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().newInstance( type, null );
    }

    /**
     * Same as the no-argument form, but the given XmlOptions steer creation.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol newInstance(XmlOptions options) {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().newInstance( type, options );
    }

    /** @param xmlAsString the string value to parse */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.lang.String xmlAsString) throws XmlException {
      // Parses XML text as an instance of this type; XmlException reports input that cannot be
      // read as such.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
    }

    /** @param file the file from which to load an xml document */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.File file) throws XmlException, java.io.IOException {
      // Reads the file before parsing, so I/O failures surface as IOException, apart from
      // XmlException for the XML itself.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse(file, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( file, type, options );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.net.URL u) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( u, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( u, type, options );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.InputStream is) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( is, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( is, type, options );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.Reader r) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( r, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( r, type, options );
    }

    /**
     * Builds the value from events pulled off a javax.xml.stream reader; this overload declares no
     * IOException.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( sr, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( sr, type, options );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(org.w3c.dom.Node node) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( node, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( node, type, options );
    }

    /**
     * Accepts the XMLBeans XMLInputStream form, whose read errors arrive as XMLStreamException
     * alongside XmlException.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( xis, type, null );
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol) XmlBeans.getContextTypeLoader().parse( xis, type, options );
    }

    /**
     * Wraps the stream so that events read from it are validated against this type as they pass,
     * instead of building a value.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
    }

    /**
     * Private and empty, so Factory is never instantiated and only holds static methods.
     */
    private Factory() { } // No instance
  }

}
