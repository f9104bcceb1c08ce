package com.bea.propagation.netuix.xmlbeans.pageDefinition;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

import java.io.IOException;

import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * A document containing one pagedefinition element.
 *
 * This is a complex type.
 */
public interface PagedefinitionDocument extends XmlObject {
  /**
   * Gets the "pagedefinition" element
   * 
   * @return
   */
  com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition getPagedefinition();

  /**
   * Sets the "pagedefinition" element
   * 
   * @param pagedefinition
   */
  void setPagedefinition(
      com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition pagedefinition);

  /**
   * Appends and returns a new empty "pagedefinition" element
   * 
   * @return
   */
  com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition addNewPagedefinition();

  /**
   * An XML pagedefinition element.
   *
   * This is a complex type.
   */
  public interface Pagedefinition extends XmlObject {
    /**
     * Gets the "ATTR_DEFN_LABEL" element
     * 
     * @return
     */
    java.lang.String getATTRDEFNLABEL();

    /**
     * Gets (as xml) the "ATTR_DEFN_LABEL" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRDEFNLABEL();

    /**
     * Sets the "ATTR_DEFN_LABEL" element
     * 
     * @param attrdefnlabel
     */
    void setATTRDEFNLABEL(java.lang.String attrdefnlabel);

    /**
     * Sets (as xml) the "ATTR_DEFN_LABEL" element
     * 
     * @param attrdefnlabel
     */
    void xsetATTRDEFNLABEL(org.apache.xmlbeans.XmlString attrdefnlabel);

    /**
     * Gets the "ATTR_MARKUP_DEFN" element
     * 
     * @return
     */
    com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef getATTRMARKUPDEFN();

    /**
     * Sets the "ATTR_MARKUP_DEFN" element
     * 
     * @param attrmarkupdefn
     */
    void setATTRMARKUPDEFN(
        com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef attrmarkupdefn);

    /**
     * Appends and returns a new empty "ATTR_MARKUP_DEFN" element
     * 
     * @return
     */
    com.bea.propagation.netuix.xmlbeans.pageDefinition.MarkupDef addNewATTRMARKUPDEFN();

    /**
     * Gets the "ATTR_TITLE" element
     * 
     * @return
     */
    java.lang.String getATTRTITLE();

    /**
     * Gets (as xml) the "ATTR_TITLE" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRTITLE();

    /**
     * Sets the "ATTR_TITLE" element
     * 
     * @param attrtitle
     */
    void setATTRTITLE(java.lang.String attrtitle);

    /**
     * Sets (as xml) the "ATTR_TITLE" element
     * 
     * @param attrtitle
     */
    void xsetATTRTITLE(org.apache.xmlbeans.XmlString attrtitle);

    /**
     * Gets the "ATTR_LAYOUT_LABEL" element
     * 
     * @return
     */
    java.lang.String getATTRLAYOUTLABEL();

    /**
     * Gets (as xml) the "ATTR_LAYOUT_LABEL" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRLAYOUTLABEL();

    /**
     * Sets the "ATTR_LAYOUT_LABEL" element
     * 
     * @param attrlayoutlabel
     */
    void setATTRLAYOUTLABEL(java.lang.String attrlayoutlabel);

    /**
     * Sets (as xml) the "ATTR_LAYOUT_LABEL" element
     * 
     * @param attrlayoutlabel
     */
    void xsetATTRLAYOUTLABEL(org.apache.xmlbeans.XmlString attrlayoutlabel);

    /**
     * Gets the "ATTR_THEME_LABEL" element
     * 
     * @return
     */
    java.lang.String getATTRTHEMELABEL();

    /**
     * Gets (as xml) the "ATTR_THEME_LABEL" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRTHEMELABEL();

    /**
     * Sets the "ATTR_THEME_LABEL" element
     * 
     * @param attrthemelabel
     */
    void setATTRTHEMELABEL(java.lang.String attrthemelabel);

    /**
     * Sets (as xml) the "ATTR_THEME_LABEL" element
     * 
     * @param attrthemelabel
     */
    void xsetATTRTHEMELABEL(org.apache.xmlbeans.XmlString attrthemelabel);

    /**
     * Gets the "ATTR_WEBAPP" element
     * 
     * @return
     */
    java.lang.String getATTRWEBAPP();

    /**
     * Gets (as xml) the "ATTR_WEBAPP" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRWEBAPP();

    /**
     * Sets the "ATTR_WEBAPP" element
     * 
     * @param attrwebapp
     */
    void setATTRWEBAPP(java.lang.String attrwebapp);

    /**
     * Sets (as xml) the "ATTR_WEBAPP" element
     * 
     * @param attrwebapp
     */
    void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp);

    /**
     * Gets the "ATTR_WSRP_ORIGINAL_NAME" element
     * 
     * @return
     */
    java.lang.String getATTRWSRPORIGINALNAME();

    /**
     * Gets (as xml) the "ATTR_WSRP_ORIGINAL_NAME" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRWSRPORIGINALNAME();

    /**
     * Sets the "ATTR_WSRP_ORIGINAL_NAME" element
     * 
     * @param attrwsrporiginalname
     */
    void setATTRWSRPORIGINALNAME(java.lang.String attrwsrporiginalname);

    /**
     * Sets (as xml) the "ATTR_WSRP_ORIGINAL_NAME" element
     * 
     * @param attrwsrporiginalname
     */
    void xsetATTRWSRPORIGINALNAME(org.apache.xmlbeans.XmlString attrwsrporiginalname);

    /**
     * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
     * 
     * @return
     */
    java.lang.String getATTRWSRPPRODUCERHANDLE();

    /**
     * Gets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetATTRWSRPPRODUCERHANDLE();

    /**
     * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
     * 
     * @param attrwsrpproducerhandle
     */
    void setATTRWSRPPRODUCERHANDLE(java.lang.String attrwsrpproducerhandle);

    /**
     * Sets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
     * 
     * @param attrwsrpproducerhandle
     */
    void xsetATTRWSRPPRODUCERHANDLE(org.apache.xmlbeans.XmlString attrwsrpproducerhandle);

    /**
     * Gets the "name" attribute
     * 
     * @return
     */
    java.lang.String getName();

    /**
     * Gets (as xml) the "name" attribute
     * 
     * @return
     */
    org.apache.xmlbeans.XmlString xgetName();

    /**
     * True if has "name" attribute
     * 
     * @return
     */
    boolean isSetName();

    /**
     * Sets the "name" attribute
     * 
     * @param name
     */
    void setName(java.lang.String name);

    /**
     * Sets (as xml) the "name" attribute
     * 
     * @param name
     */
    void xsetName(org.apache.xmlbeans.XmlString name);

    /**
     * Unsets the "name" attribute
     */
    void unsetName();

    /**
     * Gets the "public" attribute
     * 
     * @return
     */
    boolean getPublic();

    /**
     * Gets (as xml) the "public" attribute
     * 
     * @return
     */
    org.apache.xmlbeans.XmlBoolean xgetPublic();

    /**
     * True if has "public" attribute
     * 
     * @return
     */
    boolean isSetPublic();

    /**
     * Sets the "public" attribute
     * 
     * @param publicValue
     */
    void setPublic(boolean publicValue);

    /**
     * Sets (as xml) the "public" attribute
     * 
     * @param publicValue
     */
    void xsetPublic(org.apache.xmlbeans.XmlBoolean publicValue);

    /**
     * Unsets the "public" attribute
     */
    void unsetPublic();

    /**
     * Gets the "hidden" attribute
     * 
     * @return
     */
    boolean getHidden();

    /**
     * Gets (as xml) the "hidden" attribute
     * 
     * @return
     */
    org.apache.xmlbeans.XmlBoolean xgetHidden();

    /**
     * True if has "hidden" attribute
     * 
     * @return
     */
    boolean isSetHidden();

    /**
     * Sets the "hidden" attribute
     * 
     * @param hiddenValue
     */
    void setHidden(boolean hiddenValue);

    /**
     * Sets (as xml) the "hidden" attribute
     * 
     * @param hiddenValue
     */
    void xsetHidden(org.apache.xmlbeans.XmlBoolean hiddenValue);

    /**
     * Unsets the "hidden" attribute
     */
    void unsetHidden();

    /**
     * A factory class with static methods for creating instances of this type.
     */
    public static final class Factory {
      /**
       * Creates a new Pagedefinition that is not attached to any existing document. Null options
       * means the type loader applies its defaults.
       */
      public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition newInstance() {
        // The loader comes from the calling thread's context class loader, not from this
        // interface's loader, so the result depends on what that thread can see.
        return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition) XmlBeans
            .getContextTypeLoader().newInstance(
                com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition.type,
                null);
      }

      /**
       * Same as the no-argument form, except the given options reach the type loader unchanged.
       * Passing null here is identical to calling newInstance().
       */
      public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition newInstance(
          XmlOptions options) {
        // The cast is needed because the loader's newInstance returns a plain XmlObject for
        // whatever type it is given.
        return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition) XmlBeans
            .getContextTypeLoader().newInstance(
                com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.Pagedefinition.type,
                options);
      }

      /**
       * Private and never called, so Factory can only be used through its static methods.
       */
      private Factory() {
      } // No instance
    }

    /**
     * Resolved once, when this nested interface is initialized, through the class loader that
     * loaded Pagedefinition. Both newInstance methods above create values of exactly this type. A
     * different handle string would bind the interface to a different schema component.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        Pagedefinition.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
        "pagedefinition52eaelemtype");
  }

  /**
   * A factory class with static methods for creating instances of this type.
   */
  public static final class Factory {
    /**
     * Creates an empty document with no pagedefinition root yet. Add one with addNewPagedefinition
     * or setPagedefinition before the document has content.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument newInstance() {
      // Uses the document-level type declared at the bottom of this interface, not
      // Pagedefinition.type, so the result is a whole document rather than a bare element.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().newInstance(
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              null);
    }

    /**
     * Options are forwarded unchanged. Null behaves exactly like the no-argument newInstance.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument newInstance(
        XmlOptions options) {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().newInstance(
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses a string containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        String xmlAsString) throws XmlException {
      // Passing the type asks the loader to read the text as this document type instead of picking
      // a type from the root element. Malformed text surfaces as XmlException.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              null);
    }

    /**
     * String form with options. The options go to the loader as given, and null is equivalent to
     * the one-argument parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        String xmlAsString, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses a file containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.File file) throws XmlException, IOException {
      // Declares IOException for failures while reading the file, kept separate from XmlException
      // for problems in its XML content.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              file,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * File form with options. Null options gives the same result as the one-argument file parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.File file, XmlOptions options) throws XmlException, IOException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              file,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses a URL containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.net.URL u) throws XmlException, IOException {
      // Declares IOException for failures while fetching the URL's content. XmlException still
      // covers content that cannot be read as this type.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              u,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * URL form with options. Null options matches the one-argument URL parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.net.URL u, XmlOptions options) throws XmlException, IOException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              u,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses an InputStream containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.InputStream is) throws XmlException, IOException {
      // The XML parser works out the character encoding from the bytes, unlike the Reader form,
      // whose characters are already decoded.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              is,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * InputStream form with options. Null options matches the one-argument stream parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              is,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses a Reader containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.Reader r) throws XmlException, IOException {
      // Characters arrive already decoded, so an encoding declaration in the XML prolog does not
      // change how this text is read.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              r,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * Reader form with options. Null options matches the one-argument Reader parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        java.io.Reader r, XmlOptions options) throws XmlException, IOException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              r,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses an XMLStreamReader containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        javax.xml.stream.XMLStreamReader sr) throws XmlException {
      // Declares only XmlException, so callers using a StAX reader need no IOException handling
      // here.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              sr,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * StAX form with options. Null options matches the one-argument StAX parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              sr,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Parses a DOM Node containing this type to provide an in memory XML value.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        org.w3c.dom.Node node) throws XmlException {
      // Reads from an in-memory DOM node. No I/O is involved, so only XmlException is declared.
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              node,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * DOM form with options. Null options matches the one-argument DOM parse.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              node,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Also declares the WebLogic stream's own XMLStreamException, raised while events are read
     * from xis, alongside XmlException for content errors.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              xis,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * XMLInputStream form with options. Null options matches the one-argument form.
     */
    public static com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument parse(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException,
        XMLStreamException {
      return (com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument) XmlBeans
          .getContextTypeLoader().parse(
              xis,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Wraps the XMLInputStream in one that validates it against this type.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, XMLStreamException {
      // Checks against the document type, not Pagedefinition.type, so the stream is expected to
      // carry a whole pagedefinition document.
      return XmlBeans
          .getContextTypeLoader()
          .newValidatingXMLInputStream(
              xis,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type, null);
    }

    /**
     * Same wrapping as above, with the options forwarded. Null options matches the one-argument
     * form.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(
        org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException,
        XMLStreamException {
      return XmlBeans
          .getContextTypeLoader()
          .newValidatingXMLInputStream(
              xis,
              com.bea.propagation.netuix.xmlbeans.pageDefinition.PagedefinitionDocument.type,
              options);
    }

    /**
     * Private and never called, so this Factory is static-only like the nested one.
     */
    private Factory() {
    } // No instance
  }

  /**
   * The document-level type, distinct from Pagedefinition.type. It comes from the same type system
   * but is resolved through PagedefinitionDocument's class loader when this interface is
   * initialized. Every parse and newInstance in the outer Factory uses it.
   */
  public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
      PagedefinitionDocument.class.getClassLoader(),
      "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle(
      "pagedefinition5968doctype");
}
