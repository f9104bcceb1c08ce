package com.bea.propagation.netuix.xmlbeans.producerDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Document form holding the single "producer" element. Producer.Factory offers only newInstance,
 * so parsed producer definitions always come in through this type's Factory, followed by
 * getProducer.
 */
public interface ProducerDocument extends XmlObject {
  /**
   * Resolved from the same type system as the other types in this package, under its own handle.
   * It binds every Factory method below to the document type rather than to the bare element.
   */
  final SchemaType type = (SchemaType)
      XmlBeans.typeSystemForClassLoader(
          ProducerDocument.class.getClassLoader(),
          "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
          "producer01b5doctype");


  /**
   * Gets the "producer" element.
   */
  com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer getProducer();

  /**
   * Sets the "producer" element.
   */
  void setProducer(
      com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer producer);

  /**
   * Appends and returns a new empty "producer" element.
   */
  com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer addNewProducer();

  /**
   * The "producer" element.
   * <p/>
   * This is a complex type.
   */
  public interface Producer extends XmlObject {
    /**
     * Type of the "producer" element. Only cookieProtocol and the name attribute have isSet and
     * unset, so they are the only members this interface treats as optional. registrationProperty
     * repeats and its index methods count from 0.
     */
    final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(
            Producer.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
            "producera147elemtype");


    /**
     * Gets the "producerHandle" element.
     */
    java.lang.String getProducerHandle();

    /**
     * Gets (as xml) the "producerHandle" element.
     */
    XmlString xgetProducerHandle();

    /**
     * Sets the "producerHandle" element.
     */
    void setProducerHandle(java.lang.String producerHandle);

    /**
     * Sets (as xml) the "producerHandle" element.
     */
    void xsetProducerHandle(XmlString producerHandle);

    /**
     * Gets the "producerId" element.
     */
    int getProducerId();

    /**
     * Gets (as xml) the "producerId" element.
     */
    XmlInt xgetProducerId();

    /**
     * Sets the "producerId" element.
     */
    void setProducerId(int producerId);

    /**
     * Sets (as xml) the "producerId" element.
     */
    void xsetProducerId(XmlInt producerId);

    /**
     * Gets the "description" element.
     */
    java.lang.String getDescription();

    /**
     * Gets (as xml) the "description" element.
     */
    XmlString xgetDescription();

    /**
     * Sets the "description" element.
     */
    void setDescription(java.lang.String description);

    /**
     * Sets (as xml) the "description" element.
     */
    void xsetDescription(XmlString description);

    /**
     * Gets the "cookieProtocol" element.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol.Enum getCookieProtocol();

    /**
     * Gets (as xml) the "cookieProtocol" element.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol xgetCookieProtocol();

    /**
     * True if has "cookieProtocol" element.
     */
    boolean isSetCookieProtocol();

    /**
     * Sets the "cookieProtocol" element.
     */
    void setCookieProtocol(
        com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol.Enum cookieProtocol);

    /**
     * Sets (as xml) the "cookieProtocol" element.
     */
    void xsetCookieProtocol(
        com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol cookieProtocol);

    /**
     * Unsets the "cookieProtocol" element.
     */
    void unsetCookieProtocol();

    /**
     * Gets the "vendor" element.
     */
    java.lang.String getVendor();

    /**
     * Gets (as xml) the "vendor" element.
     */
    XmlString xgetVendor();

    /**
     * Sets the "vendor" element.
     */
    void setVendor(java.lang.String vendor);

    /**
     * Sets (as xml) the "vendor" element.
     */
    void xsetVendor(XmlString vendor);

    /**
     * Gets the "registrationHandle" element.
     */
    java.lang.String getRegistrationHandle();

    /**
     * Gets (as xml) the "registrationHandle" element.
     */
    XmlString xgetRegistrationHandle();

    /**
     * Sets the "registrationHandle" element.
     */
    void setRegistrationHandle(java.lang.String registrationHandle);

    /**
     * Sets (as xml) the "registrationHandle" element.
     */
    void xsetRegistrationHandle(XmlString registrationHandle);

    /**
     * Gets the "wsdlUrl" element.
     */
    java.lang.String getWsdlUrl();

    /**
     * Gets (as xml) the "wsdlUrl" element.
     */
    XmlString xgetWsdlUrl();

    /**
     * Sets the "wsdlUrl" element.
     */
    void setWsdlUrl(java.lang.String wsdlUrl);

    /**
     * Sets (as xml) the "wsdlUrl" element.
     */
    void xsetWsdlUrl(XmlString wsdlUrl);

    /**
     * Gets the "requiresRegistration" element.
     */
    boolean getRequiresRegistration();

    /**
     * Gets (as xml) the "requiresRegistration" element.
     */
    XmlBoolean xgetRequiresRegistration();

    /**
     * Sets the "requiresRegistration" element.
     */
    void setRequiresRegistration(boolean requiresRegistration);

    /**
     * Sets (as xml) the "requiresRegistration" element.
     */
    void xsetRequiresRegistration(XmlBoolean requiresRegistration);

    /**
     * Gets the "storeRegistrationProperties" element.
     */
    boolean getStoreRegistrationProperties();

    /**
     * Gets (as xml) the "storeRegistrationProperties" element.
     */
    XmlBoolean xgetStoreRegistrationProperties();

    /**
     * Sets the "storeRegistrationProperties" element.
     */
    void setStoreRegistrationProperties(boolean storeRegistrationProperties);

    /**
     * Sets (as xml) the "storeRegistrationProperties" element.
     */
    void xsetStoreRegistrationProperties(
        XmlBoolean storeRegistrationProperties);

    /**
     * Gets the "isEnabled" element.
     */
    boolean getIsEnabled();

    /**
     * Gets (as xml) the "isEnabled" element.
     */
    XmlBoolean xgetIsEnabled();

    /**
     * Sets the "isEnabled" element.
     */
    void setIsEnabled(boolean isEnabled);

    /**
     * Sets (as xml) the "isEnabled" element.
     */
    void xsetIsEnabled(XmlBoolean isEnabled);

    /**
     * Gets array of all "registrationProperty" elements.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty[] getRegistrationPropertyArray();

    /**
     * Gets ith "registrationProperty" element.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty getRegistrationPropertyArray(
        int i);

    /**
     * Returns number of "registrationProperty" element.
     */
    int sizeOfRegistrationPropertyArray();

    /**
     * Sets array of all "registrationProperty" element.
     */
    void setRegistrationPropertyArray(
        com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty[] registrationPropertyArray);

    /**
     * Sets ith "registrationProperty" element.
     */
    void setRegistrationPropertyArray(
        int i,
        com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty registrationProperty);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "registrationProperty" element.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty insertNewRegistrationProperty(
        int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "registrationProperty" element.
     */
    com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty addNewRegistrationProperty();

    /**
     * Removes the ith "registrationProperty" element.
     */
    void removeRegistrationProperty(int i);

    /**
     * Gets the "name" attribute.
     */
    java.lang.String getName();

    /**
     * Gets (as xml) the "name" attribute.
     */
    XmlString xgetName();

    /**
     * True if has "name" attribute.
     */
    boolean isSetName();

    /**
     * Sets the "name" attribute.
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute.
     */
    void xsetName(XmlString name);

    /**
     * Unsets the "name" attribute.
     */
    void unsetName();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory {
      /**
       * Creates a standalone Producer with no child elements or attributes. It belongs to no
       * ProducerDocument.
       */
      public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer newInstance() {
        return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer) XmlBeans.getContextTypeLoader()
            .newInstance(type, null);
      }

      /**
       * Passing null options gives the same result as the no-argument overload.
       */
      public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer newInstance(
          XmlOptions options) {
        return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument.Producer) XmlBeans.getContextTypeLoader()
            .newInstance(type, options);
      }

      /**
       * Holds only static methods and is never instantiated.
       */
      private Factory() {
      } // No instance
    }

  }

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */

  public static final class Factory {
    /**
     * Starts an empty document with no producer element. Call addNewProducer to create the root
     * before filling in its fields.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument newInstance() {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .newInstance(type, null);
    }

    /**
     * Passing null options gives the same result as the no-argument overload.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument newInstance(
        XmlOptions options) {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .newInstance(type, options);
    }

    /**
     * @param xmlAsString the string value to parse
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.lang.String xmlAsString)
        throws XmlException {
      // Parses the text as a whole producer document; malformed XML raises XmlException.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(xmlAsString, type, null);
    }

    /**
     * Same as the overload above with options. Null options matches passing nothing.
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.lang.String xmlAsString, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(xmlAsString, type, options);
    }

    /**
     * @param file the file from which to load an xml document
     */
    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.File file)
        throws XmlException, java.io.IOException {
      // File read failures surface as IOException, while content problems surface as XmlException.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(file, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.File file, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(file, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.net.URL u)
        throws XmlException, java.io.IOException {
      // Reads the document from the URL. Connection or read failures raise IOException.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(u, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.net.URL u, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(u, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.InputStream is)
        throws XmlException, java.io.IOException {
      // For a byte stream, the XML declaration or byte order mark decides the character encoding.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(is, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.InputStream is, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(is, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.Reader r)
        throws XmlException, java.io.IOException {
      // A Reader supplies characters that are already decoded, so an encoding named in the XML
      // declaration does not change how the text is read.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(r, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        java.io.Reader r, XmlOptions options)
        throws XmlException, java.io.IOException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(r, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        javax.xml.stream.XMLStreamReader sr)
        throws XmlException {
      // Builds the document from a StAX reader instead of raw text; only XmlException is declared.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(sr, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        javax.xml.stream.XMLStreamReader sr, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(sr, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        org.w3c.dom.Node node)
        throws XmlException {
      // Builds the document from an existing DOM node rather than serialized XML.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(node, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        org.w3c.dom.Node node, XmlOptions options)
        throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(node, type, options);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Source is a WebLogic XMLInputStream; stream-level errors raise XMLStreamException.
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(xis, type, null);
    }

    public static com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument) XmlBeans.getContextTypeLoader()
          .parse(xis, type, options);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      // Wraps the stream so events are checked against the document type as they are read. No
      // ProducerDocument object is built.
      return XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, null);
    }

    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader()
          .newValidatingXMLInputStream(xis, type, options);
    }

    /**
     * Holds only static methods and is never instantiated.
     */
    private Factory() {
    } // No instance
  }

}
