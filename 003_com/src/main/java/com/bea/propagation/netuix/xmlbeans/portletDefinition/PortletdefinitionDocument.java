/*
 * Binds, through Apache XMLBeans, an XML document whose single root is a portletdefinition element
 * to typed Java objects. The outer interface stands for the document and the nested
 * Portletdefinition interface for its root, which holds a long list of ATTR_ child elements plus
 * optional name and public attributes. Both interfaces resolve their SchemaType from the same
 * named type system used by the portlet category binding, and each Factory gives that type to the
 * context type loader to create or parse instances. Callers parse with
 * PortletdefinitionDocument.Factory and read getPortletdefinition(), or build one with
 * newInstance(), addNewPortletdefinition() and then the child setters.
 */
package com.bea.propagation.netuix.xmlbeans.portletDefinition;


/**
 * A document containing one portletdefinition(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0) element.
 *
 * This is a complex type.
 */
public interface PortletdefinitionDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Initialised once with the interface, by loading the named type system through this
     * interface's own class loader and picking the document type by handle. The same system name
     * appears in the portlet category binding, so both bindings depend on one schema resource. The
     * outer Factory passes this value as the type for every create and parse call.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PortletdefinitionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("portletdefinition5aeedoctype");
    
    /**
     * Gets the "portletdefinition" element
     */
    com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition getPortletdefinition();
    
    /**
     * Sets the "portletdefinition" element
     */
    void setPortletdefinition(com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition portletdefinition);
    
    /**
     * Appends and returns a new empty "portletdefinition" element
     */
    com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition addNewPortletdefinition();
    
    /**
     * An XML portletdefinition(@http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0).
     *
     * This is a complex type.
     */
    public interface Portletdefinition extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Shares the document's type system but resolves the element type by a different handle.
         * Most children come with four accessors: get and set use Java values, and xget and xset
         * use XMLBeans wrappers. Most values are strings; yes-or-no ones such as ATTR_CACHEABLE
         * are boolean, ATTR_CACHE_EXPIRES is long, and ATTR_WSRP_STATE_CHANGE_FLAG is byte. That
         * byte's Java range is -128 to 127, so passing (byte) 200 stores -56.
         * ATTR_WSRP_USER_PROPERTIES is instead a Userproperties child with get, set and addNew.
         * Only the name and public attributes have isSet and unset, so no ATTR_ element can be
         * removed through this interface.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Portletdefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF46E09E8B264B5CB5D5C1D7548276428").resolveHandle("portletdefinition80d5elemtype");
        
        /**
         * Gets the "ATTR_DEFN_LABEL" element
         */
        java.lang.String getATTRDEFNLABEL();
        
        /**
         * Gets (as xml) the "ATTR_DEFN_LABEL" element
         */
        org.apache.xmlbeans.XmlString xgetATTRDEFNLABEL();
        
        /**
         * Sets the "ATTR_DEFN_LABEL" element
         */
        void setATTRDEFNLABEL(java.lang.String attrdefnlabel);
        
        /**
         * Sets (as xml) the "ATTR_DEFN_LABEL" element
         */
        void xsetATTRDEFNLABEL(org.apache.xmlbeans.XmlString attrdefnlabel);
        
        /**
         * Gets the "ATTR_INSTANCE_LABEL" element
         */
        java.lang.String getATTRINSTANCELABEL();
        
        /**
         * Gets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        org.apache.xmlbeans.XmlString xgetATTRINSTANCELABEL();
        
        /**
         * Sets the "ATTR_INSTANCE_LABEL" element
         */
        void setATTRINSTANCELABEL(java.lang.String attrinstancelabel);
        
        /**
         * Sets (as xml) the "ATTR_INSTANCE_LABEL" element
         */
        void xsetATTRINSTANCELABEL(org.apache.xmlbeans.XmlString attrinstancelabel);
        
        /**
         * Gets the "ATTR_THEME_LABEL" element
         */
        java.lang.String getATTRTHEMELABEL();
        
        /**
         * Gets (as xml) the "ATTR_THEME_LABEL" element
         */
        org.apache.xmlbeans.XmlString xgetATTRTHEMELABEL();
        
        /**
         * Sets the "ATTR_THEME_LABEL" element
         */
        void setATTRTHEMELABEL(java.lang.String attrthemelabel);
        
        /**
         * Sets (as xml) the "ATTR_THEME_LABEL" element
         */
        void xsetATTRTHEMELABEL(org.apache.xmlbeans.XmlString attrthemelabel);
        
        /**
         * Gets the "ATTR_MARKUP_DEFN" element
         */
        java.lang.String getATTRMARKUPDEFN();
        
        /**
         * Gets (as xml) the "ATTR_MARKUP_DEFN" element
         */
        org.apache.xmlbeans.XmlString xgetATTRMARKUPDEFN();
        
        /**
         * Sets the "ATTR_MARKUP_DEFN" element
         */
        void setATTRMARKUPDEFN(java.lang.String attrmarkupdefn);
        
        /**
         * Sets (as xml) the "ATTR_MARKUP_DEFN" element
         */
        void xsetATTRMARKUPDEFN(org.apache.xmlbeans.XmlString attrmarkupdefn);
        
        /**
         * Gets the "ATTR_DEFAULT_ORIENTATION" element
         */
        java.lang.String getATTRDEFAULTORIENTATION();
        
        /**
         * Gets (as xml) the "ATTR_DEFAULT_ORIENTATION" element
         */
        org.apache.xmlbeans.XmlString xgetATTRDEFAULTORIENTATION();
        
        /**
         * Sets the "ATTR_DEFAULT_ORIENTATION" element
         */
        void setATTRDEFAULTORIENTATION(java.lang.String attrdefaultorientation);
        
        /**
         * Sets (as xml) the "ATTR_DEFAULT_ORIENTATION" element
         */
        void xsetATTRDEFAULTORIENTATION(org.apache.xmlbeans.XmlString attrdefaultorientation);
        
        /**
         * Gets the "ATTR_DEFAULT_MINIMIZED" element
         */
        boolean getATTRDEFAULTMINIMIZED();
        
        /**
         * Gets (as xml) the "ATTR_DEFAULT_MINIMIZED" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRDEFAULTMINIMIZED();
        
        /**
         * Sets the "ATTR_DEFAULT_MINIMIZED" element
         */
        void setATTRDEFAULTMINIMIZED(boolean attrdefaultminimized);
        
        /**
         * Sets (as xml) the "ATTR_DEFAULT_MINIMIZED" element
         */
        void xsetATTRDEFAULTMINIMIZED(org.apache.xmlbeans.XmlBoolean attrdefaultminimized);
        
        /**
         * Gets the "ATTR_CONTENT_URI" element
         */
        java.lang.String getATTRCONTENTURI();
        
        /**
         * Gets (as xml) the "ATTR_CONTENT_URI" element
         */
        org.apache.xmlbeans.XmlString xgetATTRCONTENTURI();
        
        /**
         * Sets the "ATTR_CONTENT_URI" element
         */
        void setATTRCONTENTURI(java.lang.String attrcontenturi);
        
        /**
         * Sets (as xml) the "ATTR_CONTENT_URI" element
         */
        void xsetATTRCONTENTURI(org.apache.xmlbeans.XmlString attrcontenturi);
        
        /**
         * Gets the "ATTR_FILE" element
         */
        java.lang.String getATTRFILE();
        
        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRFILE();
        
        /**
         * Sets the "ATTR_FILE" element
         */
        void setATTRFILE(java.lang.String attrfile);
        
        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        void xsetATTRFILE(org.apache.xmlbeans.XmlString attrfile);
        
        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        boolean getATTRFILEDELETED();
        
        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRFILEDELETED();
        
        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        void setATTRFILEDELETED(boolean attrfiledeleted);
        
        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        void xsetATTRFILEDELETED(org.apache.xmlbeans.XmlBoolean attrfiledeleted);
        
        /**
         * Gets the "ATTR_EDIT_URI" element
         */
        java.lang.String getATTREDITURI();
        
        /**
         * Gets (as xml) the "ATTR_EDIT_URI" element
         */
        org.apache.xmlbeans.XmlString xgetATTREDITURI();
        
        /**
         * Sets the "ATTR_EDIT_URI" element
         */
        void setATTREDITURI(java.lang.String attredituri);
        
        /**
         * Sets (as xml) the "ATTR_EDIT_URI" element
         */
        void xsetATTREDITURI(org.apache.xmlbeans.XmlString attredituri);
        
        /**
         * Gets the "ATTR_HELP_URI" element
         */
        java.lang.String getATTRHELPURI();
        
        /**
         * Gets (as xml) the "ATTR_HELP_URI" element
         */
        org.apache.xmlbeans.XmlString xgetATTRHELPURI();
        
        /**
         * Sets the "ATTR_HELP_URI" element
         */
        void setATTRHELPURI(java.lang.String attrhelpuri);
        
        /**
         * Sets (as xml) the "ATTR_HELP_URI" element
         */
        void xsetATTRHELPURI(org.apache.xmlbeans.XmlString attrhelpuri);
        
        /**
         * Gets the "ATTR_BACKING_FILE" element
         */
        java.lang.String getATTRBACKINGFILE();
        
        /**
         * Gets (as xml) the "ATTR_BACKING_FILE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRBACKINGFILE();
        
        /**
         * Sets the "ATTR_BACKING_FILE" element
         */
        void setATTRBACKINGFILE(java.lang.String attrbackingfile);
        
        /**
         * Sets (as xml) the "ATTR_BACKING_FILE" element
         */
        void xsetATTRBACKINGFILE(org.apache.xmlbeans.XmlString attrbackingfile);
        
        /**
         * Gets the "ATTR_FORKABLE" element
         */
        boolean getATTRFORKABLE();
        
        /**
         * Gets (as xml) the "ATTR_FORKABLE" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRFORKABLE();
        
        /**
         * Sets the "ATTR_FORKABLE" element
         */
        void setATTRFORKABLE(boolean attrforkable);
        
        /**
         * Sets (as xml) the "ATTR_FORKABLE" element
         */
        void xsetATTRFORKABLE(org.apache.xmlbeans.XmlBoolean attrforkable);
        
        /**
         * Gets the "ATTR_FORK_RENDER" element
         */
        boolean getATTRFORKRENDER();
        
        /**
         * Gets (as xml) the "ATTR_FORK_RENDER" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRFORKRENDER();
        
        /**
         * Sets the "ATTR_FORK_RENDER" element
         */
        void setATTRFORKRENDER(boolean attrforkrender);
        
        /**
         * Sets (as xml) the "ATTR_FORK_RENDER" element
         */
        void xsetATTRFORKRENDER(org.apache.xmlbeans.XmlBoolean attrforkrender);
        
        /**
         * Gets the "ATTR_CACHEABLE" element
         */
        boolean getATTRCACHEABLE();
        
        /**
         * Gets (as xml) the "ATTR_CACHEABLE" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRCACHEABLE();
        
        /**
         * Sets the "ATTR_CACHEABLE" element
         */
        void setATTRCACHEABLE(boolean attrcacheable);
        
        /**
         * Sets (as xml) the "ATTR_CACHEABLE" element
         */
        void xsetATTRCACHEABLE(org.apache.xmlbeans.XmlBoolean attrcacheable);
        
        /**
         * Gets the "ATTR_CACHE_EXPIRES" element
         */
        long getATTRCACHEEXPIRES();
        
        /**
         * Gets (as xml) the "ATTR_CACHE_EXPIRES" element
         */
        org.apache.xmlbeans.XmlLong xgetATTRCACHEEXPIRES();
        
        /**
         * Sets the "ATTR_CACHE_EXPIRES" element
         */
        void setATTRCACHEEXPIRES(long attrcacheexpires);
        
        /**
         * Sets (as xml) the "ATTR_CACHE_EXPIRES" element
         */
        void xsetATTRCACHEEXPIRES(org.apache.xmlbeans.XmlLong attrcacheexpires);
        
        /**
         * Gets the "ATTR_WEBAPP" element
         */
        java.lang.String getATTRWEBAPP();
        
        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        org.apache.xmlbeans.XmlString xgetATTRWEBAPP();
        
        /**
         * Sets the "ATTR_WEBAPP" element
         */
        void setATTRWEBAPP(java.lang.String attrwebapp);
        
        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        void xsetATTRWEBAPP(org.apache.xmlbeans.XmlString attrwebapp);
        
        /**
         * Gets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        java.lang.String getATTRWSRPPORTLETHANDLE();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPPORTLETHANDLE();
        
        /**
         * Sets the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        void setATTRWSRPPORTLETHANDLE(java.lang.String attrwsrpportlethandle);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PORTLET_HANDLE" element
         */
        void xsetATTRWSRPPORTLETHANDLE(org.apache.xmlbeans.XmlString attrwsrpportlethandle);
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        java.lang.String getATTRWSRPPRODUCERHANDLE();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        org.apache.xmlbeans.XmlString xgetATTRWSRPPRODUCERHANDLE();
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        void setATTRWSRPPRODUCERHANDLE(java.lang.String attrwsrpproducerhandle);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        void xsetATTRWSRPPRODUCERHANDLE(org.apache.xmlbeans.XmlString attrwsrpproducerhandle);
        
        /**
         * Gets the "ATTR_WSRP_USER_PROPERTIES" element
         */
        com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties getATTRWSRPUSERPROPERTIES();
        
        /**
         * Sets the "ATTR_WSRP_USER_PROPERTIES" element
         */
        void setATTRWSRPUSERPROPERTIES(com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties attrwsrpuserproperties);
        
        /**
         * Appends and returns a new empty "ATTR_WSRP_USER_PROPERTIES" element
         */
        com.bea.propagation.netuix.xmlbeans.portletDefinition.Userproperties addNewATTRWSRPUSERPROPERTIES();
        
        /**
         * Gets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        byte getATTRWSRPSTATECHANGEFLAG();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        org.apache.xmlbeans.XmlByte xgetATTRWSRPSTATECHANGEFLAG();
        
        /**
         * Sets the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        void setATTRWSRPSTATECHANGEFLAG(byte attrwsrpstatechangeflag);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_STATE_CHANGE_FLAG" element
         */
        void xsetATTRWSRPSTATECHANGEFLAG(org.apache.xmlbeans.XmlByte attrwsrpstatechangeflag);
        
        /**
         * Gets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        boolean getATTRWSRPREQUIRESURLTEMPLATES();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRWSRPREQUIRESURLTEMPLATES();
        
        /**
         * Sets the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        void setATTRWSRPREQUIRESURLTEMPLATES(boolean attrwsrprequiresurltemplates);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REQUIRES_URL_TEMPLATES" element
         */
        void xsetATTRWSRPREQUIRESURLTEMPLATES(org.apache.xmlbeans.XmlBoolean attrwsrprequiresurltemplates);
        
        /**
         * Gets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        boolean getATTRWSRPTEMPLATEINSESSION();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRWSRPTEMPLATEINSESSION();
        
        /**
         * Sets the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        void setATTRWSRPTEMPLATEINSESSION(boolean attrwsrptemplateinsession);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_TEMPLATE_IN_SESSION" element
         */
        void xsetATTRWSRPTEMPLATEINSESSION(org.apache.xmlbeans.XmlBoolean attrwsrptemplateinsession);
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        boolean getATTRWSRPPRODUCEROFFERED();
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        org.apache.xmlbeans.XmlBoolean xgetATTRWSRPPRODUCEROFFERED();
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        void setATTRWSRPPRODUCEROFFERED(boolean attrwsrpproduceroffered);
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_OFFERED" element
         */
        void xsetATTRWSRPPRODUCEROFFERED(org.apache.xmlbeans.XmlBoolean attrwsrpproduceroffered);
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * True if has "name" attribute
         */
        boolean isSetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        /**
         * Unsets the "name" attribute
         */
        void unsetName();
        
        /**
         * Gets the "public" attribute
         */
        boolean getPublic();
        
        /**
         * Gets (as xml) the "public" attribute
         */
        org.apache.xmlbeans.XmlBoolean xgetPublic();
        
        /**
         * True if has "public" attribute
         */
        boolean isSetPublic();
        
        /**
         * Sets the "public" attribute
         */
        void setPublic(boolean xpublic);
        
        /**
         * Sets (as xml) the "public" attribute
         */
        void xsetPublic(org.apache.xmlbeans.XmlBoolean xpublic);
        
        /**
         * Unsets the "public" attribute
         */
        void unsetPublic();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Here type means Portletdefinition.type, the nearest enclosing field, so this creates
             * a standalone portletdefinition element with none of its children yet, not a
             * document. Its ATTR_ children are then set on the returned object, with
             * ATTR_WSRP_USER_PROPERTIES created by addNewATTRWSRPUSERPROPERTIES(). getPublic()
             * returns a primitive, so isSetPublic() is what tells an absent public attribute from
             * false.
             */
            public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition newInstance() {
              // getContextTypeLoader() works from the thread's context class loader, while type
              // itself was resolved through this interface's class loader; the cast narrows the
              // XmlObject the loader returns to Portletdefinition.
              return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Differs from the call above only in handing the caller's XmlOptions to the loader;
             * null options make the two identical.
             */
            public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument.Portletdefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            /**
             * No instances: the Factory exists only for its static methods.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty PortletdefinitionDocument. The root element exists only after
         * addNewPortletdefinition() or setPortletdefinition(), and the ATTR_ children are filled
         * in after that, so the build order is document, root, children.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument newInstance() {
          // Same pairing as in the nested Factory, but with the document type: the context type
          // loader creates a whole document and the cast narrows its XmlObject result.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Options variant of the empty-document creation; the XmlOptions object goes to the loader
         * unchanged.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text held entirely in memory, with null options for the loader defaults.
          // Malformed input raises XmlException, but parsing alone is not full schema validation,
          // so a caller who needs the many ATTR_ children checked against their declared types
          // should call validate() on the result.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Same string parse with caller options; each later source type below repeats this pairing
         * of a null-options form and an options form.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File input may fail while reading with IOException, separately from XmlException for
          // the XML itself.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /**
         * File parse with caller options passed straight through; null here equals the
         * one-argument form.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Loads from a URL, so an unreachable or unreadable location surfaces as IOException
         * rather than XmlException.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL parse with options; the location is read the same way, and only the loader settings
         * differ.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Bytes are handed to the parser, which decides the character encoding from the byte order
         * mark or the XML declaration, as the XML standard lays down.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * InputStream parse with caller options; encoding is handled the same way as in the form
         * above.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Characters from a Reader are already decoded, so the encoding in any XML declaration
         * does not change how the text is read.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader parse with caller options, otherwise identical to the form above.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Continues from a StAX XMLStreamReader; only XmlException is declared, since no java.io
         * source is opened here.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX parse with caller options passed to the loader unchanged.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the typed view from an existing DOM node rather than from text, so no IOException
         * is declared.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM parse with caller options; passing null gives the same result as the one-argument
         * form.
         */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads through the older XMLBeans XMLInputStream API, which adds XMLStreamException to
          // what callers must catch.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Older-stream parse with caller options; it throws the same exceptions as the form
          // above.
          return (com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream, not a document, so nothing is cast; passing type lets the returned
          // stream check events against the portletdefinition document type as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream form with caller options, handed through unchanged.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Private, so the Factory serves only as a holder for static creation and parse methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
