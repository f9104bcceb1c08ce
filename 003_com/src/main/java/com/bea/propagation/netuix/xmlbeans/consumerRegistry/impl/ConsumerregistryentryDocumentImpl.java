/*
 * Maps an XML document whose root is a single consumerregistryentry element onto typed Java
 * getters and setters backed by the Apache XMLBeans node store. The outer class reads, replaces or
 * appends that root element. The nested entry class exposes twelve child elements (four strings,
 * five URIs, a boolean, a short and a base64 byte array) and one unqualified "name" attribute.
 * Every accessor locks the tree-wide monitor(), checks that the object is still attached, then
 * finds or creates the node in get_store() by its QName, so all reads and writes go straight to
 * the XML and no copy is held in Java fields. The setters overwrite the first matching node and
 * create one only when none exists.
 */
package com.bea.propagation.netuix.xmlbeans.consumerRegistry.impl;

import com.bea.propagation.netuix.xmlbeans.consumerRegistry.ConsumerregistryentryDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBase64Binary;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * A document containing one consumerregistryentry(@http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0) element.
 *
 * This is a complex type.
 */
public class ConsumerregistryentryDocumentImpl extends XmlComplexContentImpl implements ConsumerregistryentryDocument
{
    /**
     * Pins the serialization version id instead of letting the JVM compute one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type up to the base class, which keeps it as the type of this XML value and
     * uses it to type the children it creates.
     */
    public ConsumerregistryentryDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified name of the root element, used for every lookup and insertion in the outer class.
     * Namespace and local name must match the instance document exactly, or reads return null and
     * writes add an element the schema does not expect.
     */
    private static final QName CONSUMERREGISTRYENTRY$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "consumerregistryentry");
    
    /**
     * Gets the "consumerregistryentry" element
     */
    @Override
    public Consumerregistryentry getConsumerregistryentry() {
        // Store access happens under the monitor shared by the whole XML tree, so readers and
        // writers on the same document take turns here, and the lookup cannot race with a removal.
        synchronized (monitor()) {
            // Throws if this object has been disconnected from its tree, for example after its
            // node was removed, instead of reading from a detached store.
            check_orphaned();
            ConsumerregistryentryDocument.Consumerregistryentry target = null;
            // Index 0 picks the first matching child. If addNewConsumerregistryentry has appended
            // a second entry, this still returns the first one.
            target = (ConsumerregistryentryDocument.Consumerregistryentry) get_store().find_element_user(CONSUMERREGISTRYENTRY$0, 0);
            // A missing root element gives null, so callers must check before reading any entry
            // field.
            if (target == null) {
                return null;
            }
            // The returned object is live: changes made through it go directly into this document.
            return target;
        }
    }
    
    /**
     * Sets the "consumerregistryentry" element
     */
    @Override
    public void setConsumerregistryentry(ConsumerregistryentryDocument.Consumerregistryentry consumerregistryentry) {
        // Delegates to the base-class helper, which does the lookup, creation and value copy under
        // the lock itself. Index 0 targets the first entry element.
        generatedSetterHelperImpl(consumerregistryentry, CONSUMERREGISTRYENTRY$0, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "consumerregistryentry" element
     */
    @Override
    public Consumerregistryentry addNewConsumerregistryentry() {
        // Same lock and orphan check as the getter, so the append is atomic with respect to other
        // accessors on this tree.
        synchronized (monitor()) {
            check_orphaned();
            ConsumerregistryentryDocument.Consumerregistryentry target = null;
            // add_element_user creates a new child even when an entry already exists, so calling
            // this twice leaves two entries, and the getter sees only the first. Use the setter to
            // replace content.
            target = (ConsumerregistryentryDocument.Consumerregistryentry) get_store().add_element_user(CONSUMERREGISTRYENTRY$0);
            return target;
        }
    }
    /**
     * An XML consumerregistryentry(@http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0).
     *
     * This is a complex type.
     */
    public static class ConsumerregistryentryImpl extends XmlComplexContentImpl implements ConsumerregistryentryDocument.Consumerregistryentry
    {
        /**
         * Pins the serialization version id for the nested entry type.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Binds this entry instance to its schema type through the base class.
         */
        public ConsumerregistryentryImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Child element names all share the root element's namespace. Each accessor pair below
         * uses exactly one of these constants, so a wrong constant silently reads or writes a
         * different element.
         */
        private static final QName ATTRWSRPREGHANDLE$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_REG_HANDLE");
        private static final QName ATTRWSRPPRODUCERHANDLE$2 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_PRODUCER_HANDLE");
        /**
         * This and the other four URL elements are exposed as XmlAnyURI by the xget methods, while
         * the plain getters and setters pass the value as a String.
         */
        private static final QName ATTRWSRPWSDLURL$4 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_WSDL_URL");
        private static final QName ATTRWSRPSVCDESCPORTURL$6 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_SVCDESC_PORT_URL");
        private static final QName ATTRWSRPPORTLETMNGTPORTURL$8 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_PORTLETMNGT_PORT_URL");
        private static final QName ATTRWSRPMARKUPPORTURL$10 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_MARKUP_PORT_URL");
        /**
         * The only boolean child. Its plain getter maps absence to false.
         */
        private static final QName ATTRWSRPREQUIRESREG$12 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_REQUIRES_REG");
        private static final QName ATTRWSRPREGPORTURL$14 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_REG_PORT_URL");
        private static final QName ATTRWSRPVENDORNAME$16 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_VENDOR_NAME");
        /**
         * The only short child. Its plain getter maps absence to 0.
         */
        private static final QName ATTRWSRPCOOKIEPROTOCOL$18 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_COOKIE_PROTOCOL");
        private static final QName ATTRWSRPDESC$20 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_DESC");
        /**
         * Base64 element carrying raw bytes rather than text.
         */
        private static final QName ATTRWSRPSTATE$22 = new QName("http://www.bea.com/netuix/management/inventory/schema/consumer-registry/9.0", "ATTR_WSRP_STATE");
        /**
         * The empty namespace means this matches an unprefixed name attribute on the entry
         * element, not one qualified with the schema namespace.
         */
        private static final QName NAME$24 = new QName("", "name");
        
        /**
         * Gets the "ATTR_WSRP_REG_HANDLE" element
         */
        @Override
        public String getATTRWSRPREGHANDLE() {
            // Lookup and read happen in one critical section, so another thread cannot remove the
            // node between finding it and reading its text.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reads only the first ATTR_WSRP_REG_HANDLE child. Further duplicates in parsed
                // input are ignored by every accessor of this pair.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREGHANDLE$0, 0);
                // Null marks a missing element, so it is distinct from a present element with
                // empty text, which yields an empty string.
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REG_HANDLE" element
         */
        @Override
        public XmlString xgetATTRWSRPREGHANDLE() {
            // Exposes the typed node itself rather than its text, so callers can validate it or
            // edit it in place. The result is null when the element is missing.
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Reading never changes the document: an absent element gives null instead of a
                // new empty node.
                target = (XmlString) get_store().find_element_user(ATTRWSRPREGHANDLE$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_REG_HANDLE" element
         */
        @Override
        public void setATTRWSRPREGHANDLE(String attrwsrpreghandle) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: reuse the first existing element so repeated calls overwrite it.
                // For example, setting "a" then "b" leaves one element containing "b".
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREGHANDLE$0, 0);
                if (target == null) {
                    // Only a missing element is added, and only while holding the lock, so two
                    // concurrent setters cannot both insert a child.
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPREGHANDLE$0);
                }
                // Writes the text through the generic SimpleValue interface, whatever concrete
                // type the store created.
                target.setStringValue(attrwsrpreghandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REG_HANDLE" element
         */
        @Override
        public void xsetATTRWSRPREGHANDLE(XmlString attrwsrpreghandle) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Same find-or-create step as the String setter, but the node is cast to XmlString
                // to accept a typed value.
                target = (XmlString) get_store().find_element_user(ATTRWSRPREGHANDLE$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRWSRPREGHANDLE$0);
                }
                // set copies the value of the given XmlString into the stored node. The argument
                // object itself is not inserted into the tree.
                target.set(attrwsrpreghandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        @Override
        public String getATTRWSRPPRODUCERHANDLE() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Only the first child with this name is visible through this accessor pair, even
                // if the store holds more.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$2, 0);
                // Returning early avoids calling getStringValue on a missing node.
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        @Override
        public XmlString xgetATTRWSRPPRODUCERHANDLE() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the stored node or null, with no side effects on the document.
                target = (XmlString) get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        @Override
        public void setATTRWSRPPRODUCERHANDLE(String attrwsrpproducerhandle) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Overwrites the existing producer handle when present. Otherwise the next step
                // appends one.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$2, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$2);
                }
                target.setStringValue(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PRODUCER_HANDLE" element
         */
        @Override
        public void xsetATTRWSRPPRODUCERHANDLE(XmlString attrwsrpproducerhandle) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRWSRPPRODUCERHANDLE$2, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRWSRPPRODUCERHANDLE$2);
                }
                // Copies the typed value into the node, leaving the caller's XmlString unattached.
                target.set(attrwsrpproducerhandle);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_WSDL_URL" element
         */
        @Override
        public String getATTRWSRPWSDLURL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Although the schema types this element as anyURI, the getter returns the stored
                // lexical text as a String without parsing it as a URI.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPWSDLURL$4, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_WSDL_URL" element
         */
        @Override
        public XmlAnyURI xgetATTRWSRPWSDLURL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // The cast relies on the store creating this child with its declared anyURI type.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPWSDLURL$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_WSDL_URL" element
         */
        @Override
        public void setATTRWSRPWSDLURL(String attrwsrpwsdlurl) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps at most one WSDL URL element written by this class.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPWSDLURL$4, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPWSDLURL$4);
                }
                // The URL is passed as plain text. No URI object is built on the Java side.
                target.setStringValue(attrwsrpwsdlurl);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_WSDL_URL" element
         */
        @Override
        public void xsetATTRWSRPWSDLURL(XmlAnyURI attrwsrpwsdlurl) {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // Looks up the node as XmlAnyURI so the typed value can be copied into it.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPWSDLURL$4, 0);
                if (target == null) {
                    target = (XmlAnyURI) get_store().add_element_user(ATTRWSRPWSDLURL$4);
                }
                // Copies the URI value from the argument into the stored element.
                target.set(attrwsrpwsdlurl);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_SVCDESC_PORT_URL" element
         */
        @Override
        public String getATTRWSRPSVCDESCPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Same first-child lookup as the other URL getters; the service description URL is
                // read as text.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPSVCDESCPORTURL$6, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_SVCDESC_PORT_URL" element
         */
        @Override
        public XmlAnyURI xgetATTRWSRPSVCDESCPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // Null when the element is missing, otherwise the live anyURI node.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPSVCDESCPORTURL$6, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_SVCDESC_PORT_URL" element
         */
        @Override
        public void setATTRWSRPSVCDESCPORTURL(String attrwsrpsvcdescporturl) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reuses an existing service description URL element before creating one.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPSVCDESCPORTURL$6, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPSVCDESCPORTURL$6);
                }
                target.setStringValue(attrwsrpsvcdescporturl);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_SVCDESC_PORT_URL" element
         */
        @Override
        public void xsetATTRWSRPSVCDESCPORTURL(XmlAnyURI attrwsrpsvcdescporturl) {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPSVCDESCPORTURL$6, 0);
                if (target == null) {
                    target = (XmlAnyURI) get_store().add_element_user(ATTRWSRPSVCDESCPORTURL$6);
                }
                // Copies the given URI into the element without attaching the argument itself.
                target.set(attrwsrpsvcdescporturl);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_PORTLETMNGT_PORT_URL" element
         */
        @Override
        public String getATTRWSRPPORTLETMNGTPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reads the first portlet management URL child, or returns null when none exists.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPPORTLETMNGTPORTURL$8, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_PORTLETMNGT_PORT_URL" element
         */
        @Override
        public XmlAnyURI xgetATTRWSRPPORTLETMNGTPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // Typed view of the same node that the String getter reads.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPPORTLETMNGTPORTURL$8, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_PORTLETMNGT_PORT_URL" element
         */
        @Override
        public void setATTRWSRPPORTLETMNGTPORTURL(String attrwsrpportletmngtporturl) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Overwrite-or-append for the portlet management URL, done inside the lock.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPPORTLETMNGTPORTURL$8, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPPORTLETMNGTPORTURL$8);
                }
                target.setStringValue(attrwsrpportletmngtporturl);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_PORTLETMNGT_PORT_URL" element
         */
        @Override
        public void xsetATTRWSRPPORTLETMNGTPORTURL(XmlAnyURI attrwsrpportletmngtporturl) {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPPORTLETMNGTPORTURL$8, 0);
                if (target == null) {
                    target = (XmlAnyURI) get_store().add_element_user(ATTRWSRPPORTLETMNGTPORTURL$8);
                }
                // Value copy, not reference insertion.
                target.set(attrwsrpportletmngtporturl);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_MARKUP_PORT_URL" element
         */
        @Override
        public String getATTRWSRPMARKUPPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Markup URL lookup, first match only.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPMARKUPPORTURL$10, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_MARKUP_PORT_URL" element
         */
        @Override
        public XmlAnyURI xgetATTRWSRPMARKUPPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // Returns the live node, so edits made through it change this entry directly.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPMARKUPPORTURL$10, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_MARKUP_PORT_URL" element
         */
        @Override
        public void setATTRWSRPMARKUPPORTURL(String attrwsrpmarkupporturl) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the existing markup URL element if one is present.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPMARKUPPORTURL$10, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPMARKUPPORTURL$10);
                }
                target.setStringValue(attrwsrpmarkupporturl);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_MARKUP_PORT_URL" element
         */
        @Override
        public void xsetATTRWSRPMARKUPPORTURL(XmlAnyURI attrwsrpmarkupporturl) {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPMARKUPPORTURL$10, 0);
                if (target == null) {
                    target = (XmlAnyURI) get_store().add_element_user(ATTRWSRPMARKUPPORTURL$10);
                }
                // Copies the typed URI into the markup element.
                target.set(attrwsrpmarkupporturl);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_REQUIRES_REG" element
         */
        @Override
        public boolean getATTRWSRPREQUIRESREG() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREQUIRESREG$12, 0);
                // A missing element reads as false, so false here cannot tell absence from an
                // explicit false. xgetATTRWSRPREQUIRESREG returns null when absent and can tell
                // them apart.
                if (target == null) {
                    return false;
                }
                // getBooleanValue converts the element text using the XML Schema boolean lexical
                // forms true, false, 1 and 0.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REQUIRES_REG" element
         */
        @Override
        public XmlBoolean xgetATTRWSRPREQUIRESREG() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Unlike the plain getter, this returns null instead of false for a missing
                // element.
                target = (XmlBoolean) get_store().find_element_user(ATTRWSRPREQUIRESREG$12, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_REQUIRES_REG" element
         */
        @Override
        public void setATTRWSRPREQUIRESREG(boolean attrwsrprequiresreg) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // After any set call the element exists, so xget sees it even when the plain
                // getter still returns false as before.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREQUIRESREG$12, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPREQUIRESREG$12);
                }
                // Stores the boolean as schema text in the found or newly created element.
                target.setBooleanValue(attrwsrprequiresreg);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REQUIRES_REG" element
         */
        @Override
        public void xsetATTRWSRPREQUIRESREG(XmlBoolean attrwsrprequiresreg) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean) get_store().find_element_user(ATTRWSRPREQUIRESREG$12, 0);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_element_user(ATTRWSRPREQUIRESREG$12);
                }
                // Copies the XmlBoolean value into the stored node.
                target.set(attrwsrprequiresreg);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_REG_PORT_URL" element
         */
        @Override
        public String getATTRWSRPREGPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Registration port URL, read as stored text. A missing element yields null.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREGPORTURL$14, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_REG_PORT_URL" element
         */
        @Override
        public XmlAnyURI xgetATTRWSRPREGPORTURL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                // Live anyURI node or null, with no document change.
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPREGPORTURL$14, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_REG_PORT_URL" element
         */
        @Override
        public void setATTRWSRPREGPORTURL(String attrwsrpregporturl) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create keeps repeated sets on a single registration URL element.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPREGPORTURL$14, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPREGPORTURL$14);
                }
                target.setStringValue(attrwsrpregporturl);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_REG_PORT_URL" element
         */
        @Override
        public void xsetATTRWSRPREGPORTURL(XmlAnyURI attrwsrpregporturl) {
            synchronized (monitor()) {
                check_orphaned();
                XmlAnyURI target = null;
                target = (XmlAnyURI) get_store().find_element_user(ATTRWSRPREGPORTURL$14, 0);
                if (target == null) {
                    target = (XmlAnyURI) get_store().add_element_user(ATTRWSRPREGPORTURL$14);
                }
                // Copies the typed URI into the registration element.
                target.set(attrwsrpregporturl);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_VENDOR_NAME" element
         */
        @Override
        public String getATTRWSRPVENDORNAME() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Vendor name is plain schema string text, read from the first matching child.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPVENDORNAME$16, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_VENDOR_NAME" element
         */
        @Override
        public XmlString xgetATTRWSRPVENDORNAME() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Typed XmlString view, null when the element is absent.
                target = (XmlString) get_store().find_element_user(ATTRWSRPVENDORNAME$16, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_VENDOR_NAME" element
         */
        @Override
        public void setATTRWSRPVENDORNAME(String attrwsrpvendorname) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Overwrites the first vendor name element, creating it only if needed.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPVENDORNAME$16, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPVENDORNAME$16);
                }
                target.setStringValue(attrwsrpvendorname);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_VENDOR_NAME" element
         */
        @Override
        public void xsetATTRWSRPVENDORNAME(XmlString attrwsrpvendorname) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRWSRPVENDORNAME$16, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRWSRPVENDORNAME$16);
                }
                // Copies the given string value into the stored node.
                target.set(attrwsrpvendorname);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_COOKIE_PROTOCOL" element
         */
        @Override
        public short getATTRWSRPCOOKIEPROTOCOL() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPCOOKIEPROTOCOL$18, 0);
                if (target == null) {
                    // Absence reads as 0, the same ambiguity as the boolean getter: a stored 0 and
                    // a missing element look alike. Use the xget method to distinguish them.
                    return 0;
                }
                // getShortValue parses the element text as a short.
                return target.getShortValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_COOKIE_PROTOCOL" element
         */
        @Override
        public XmlShort xgetATTRWSRPCOOKIEPROTOCOL() {
            synchronized (monitor()) {
                check_orphaned();
                XmlShort target = null;
                // Returns the XmlShort node, or null when the element is missing.
                target = (XmlShort) get_store().find_element_user(ATTRWSRPCOOKIEPROTOCOL$18, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_COOKIE_PROTOCOL" element
         */
        @Override
        public void setATTRWSRPCOOKIEPROTOCOL(short attrwsrpcookieprotocol) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the cookie protocol element if present, so sets never accumulate
                // duplicates.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPCOOKIEPROTOCOL$18, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPCOOKIEPROTOCOL$18);
                }
                // The short parameter already bounds the stored value to the range -32768 to
                // 32767.
                target.setShortValue(attrwsrpcookieprotocol);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_COOKIE_PROTOCOL" element
         */
        @Override
        public void xsetATTRWSRPCOOKIEPROTOCOL(XmlShort attrwsrpcookieprotocol) {
            synchronized (monitor()) {
                check_orphaned();
                XmlShort target = null;
                target = (XmlShort) get_store().find_element_user(ATTRWSRPCOOKIEPROTOCOL$18, 0);
                if (target == null) {
                    target = (XmlShort) get_store().add_element_user(ATTRWSRPCOOKIEPROTOCOL$18);
                }
                // Copies the typed short value into the element.
                target.set(attrwsrpcookieprotocol);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_DESC" element
         */
        @Override
        public String getATTRWSRPDESC() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Description text, first matching child, null when absent.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPDESC$20, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_DESC" element
         */
        @Override
        public XmlString xgetATTRWSRPDESC() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Typed view of the description, with no side effect when absent.
                target = (XmlString) get_store().find_element_user(ATTRWSRPDESC$20, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_DESC" element
         */
        @Override
        public void setATTRWSRPDESC(String attrwsrpdesc) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create for the description element under the lock.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPDESC$20, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPDESC$20);
                }
                target.setStringValue(attrwsrpdesc);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_DESC" element
         */
        @Override
        public void xsetATTRWSRPDESC(XmlString attrwsrpdesc) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(ATTRWSRPDESC$20, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRWSRPDESC$20);
                }
                // Copies the XmlString value into the description node.
                target.set(attrwsrpdesc);
            }
        }
        
        /**
         * Gets the "ATTR_WSRP_STATE" element
         */
        @Override
        public byte[] getATTRWSRPSTATE() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Null marks a missing state element.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPSTATE$22, 0);
                if (target == null) {
                    return null;
                }
                // getByteArrayValue decodes the element's base64 text into bytes.
                return target.getByteArrayValue();
            }
        }
        
        /**
         * Gets (as xml) the "ATTR_WSRP_STATE" element
         */
        @Override
        public XmlBase64Binary xgetATTRWSRPSTATE() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBase64Binary target = null;
                // Exposes the base64 node itself, so callers can read the encoded text or replace
                // it.
                target = (XmlBase64Binary) get_store().find_element_user(ATTRWSRPSTATE$22, 0);
                return target;
            }
        }
        
        /**
         * Sets the "ATTR_WSRP_STATE" element
         */
        @Override
        public void setATTRWSRPSTATE(byte[] attrwsrpstate) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Reuses the existing state element so only one holds the bytes written by this
                // class.
                target = (SimpleValue) get_store().find_element_user(ATTRWSRPSTATE$22, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWSRPSTATE$22);
                }
                // The bytes are stored as base64 text by the element's base64Binary type.
                target.setByteArrayValue(attrwsrpstate);
            }
        }
        
        /**
         * Sets (as xml) the "ATTR_WSRP_STATE" element
         */
        @Override
        public void xsetATTRWSRPSTATE(XmlBase64Binary attrwsrpstate) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBase64Binary target = null;
                target = (XmlBase64Binary) get_store().find_element_user(ATTRWSRPSTATE$22, 0);
                if (target == null) {
                    target = (XmlBase64Binary) get_store().add_element_user(ATTRWSRPSTATE$22);
                }
                // Copies the given base64 value into the state node.
                target.set(attrwsrpstate);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        @Override
        public String getName() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Attributes are found without an index because an element can carry at most one
                // attribute with a given name.
                target = (SimpleValue) get_store().find_attribute_user(NAME$24);
                // A missing attribute yields null, unlike a present one with empty text.
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" attribute
         */
        @Override
        public XmlString xgetName() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the attribute node or null, without creating it.
                target = (XmlString) get_store().find_attribute_user(NAME$24);
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        @Override
        public boolean isSetName() {
            synchronized (monitor()) {
                check_orphaned();
                // Checks only whether the attribute exists: a name set to an empty string still
                // counts as set.
                return get_store().find_attribute_user(NAME$24) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        @Override
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // The same find-or-create pattern as the elements, applied to the attribute list.
                target = (SimpleValue) get_store().find_attribute_user(NAME$24);
                if (target == null) {
                    // Reached only when the attribute is missing, so an existing name is
                    // overwritten and never duplicated.
                    target = (SimpleValue) get_store().add_attribute_user(NAME$24);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        @Override
        public void xsetName(XmlString name) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_attribute_user(NAME$24);
                if (target == null) {
                    // Creates the attribute if needed, then copies the typed value into it.
                    target = (XmlString) get_store().add_attribute_user(NAME$24);
                }
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        @Override
        public void unsetName() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the attribute, after which getName and xgetName return null and
                // isSetName returns false.
                get_store().remove_attribute(NAME$24);
            }
        }
    }
}
