/*
 * Maps a producer-definition XML document onto typed Java getters and setters backed by the
 * XmlBeans store. The outer class reaches the top-level "producer" element. The nested
 * ProducerImpl reads and writes that element's children and its unqualified "name" attribute. Most
 * accessors take the shared monitor() lock and call check_orphaned() before touching the store,
 * then find the child by its QName and position. Plain getters convert the found node to a Java
 * value and return null, 0 or false when it is missing, while the x-prefixed getters return the
 * stored XML object itself. Single-value setters reuse the first matching child and add one only
 * when none exists.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.ProducerDocument;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Document-level wrapper whose getter and setter act on the "producer" child at index 0, while
 * addNewProducer appends another one after any that already exist.
 */
public class ProducerDocumentImpl extends XmlComplexContentImpl implements ProducerDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Receives the schema type this instance is bound to and passes it to the base class, which
     * uses it to type-check and build child values.
     */
    public ProducerDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Namespace-qualified element name used as the lookup key in the store; a "producer" element
     * in any other namespace, or in none, will not match it.
     */
    private static final QName PRODUCER$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "producer");
    
    
    /**
     * Gets the "producer" element
     */
    public ProducerDocument.Producer getProducer()
    {
        // Holding the store's monitor keeps the orphan check, the lookup and the cast together as
        // one step, so another thread using the same store cannot change the children in between.
        synchronized (monitor())
        {
            // Checks that this object is still attached to its store before reading, since a
            // detached object has no children to look up.
            check_orphaned();
            ProducerDocument.Producer target = null;
            // Index 0 selects the first "producer" child; the cast relies on the store having
            // built that child with the schema's Producer type.
            target = (ProducerDocument.Producer)get_store().find_element_user(PRODUCER$0, 0);
            // A document with no "producer" child gives null here rather than an empty element, so
            // callers must test for null before reading fields.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "producer" element
     */
    public void setProducer(ProducerDocument.Producer producer)
    {
        // Delegates to the base-class helper, where the short 1 selects single-element mode: the
        // first "producer" child is reused if present, otherwise one is created, and the given
        // value is copied into it.
        generatedSetterHelperImpl(producer, PRODUCER$0, 0, (short) 1);
    }
    
    /**
     * Appends and returns a new empty "producer" element
     */
    public ProducerDocument.Producer addNewProducer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ProducerDocument.Producer target = null;
            // Appends after any existing "producer" children, so calling this twice leaves two of
            // them and getProducer still returns the first, not the one just added.
            target = (ProducerDocument.Producer)get_store().add_element_user(PRODUCER$0);
            return target;
        }
    }
    /**
     * An XML producer(@http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0).
     */
    public static class ProducerImpl extends XmlComplexContentImpl implements ProducerDocument.Producer
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Each ProducerImpl wraps one "producer" element; the constructor hands its schema type to
         * the base class, just as the outer class does.
         */
        public ProducerImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Every child element below shares the producer-definition namespace, and each accessor
         * pair uses one of these keys to find its child in the store.
         */
        private static final QName PRODUCERHANDLE$0 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "producer-handle");
        private static final QName PRODUCERID$2 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "producer-id");
        private static final QName DESCRIPTION$4 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "description");
        private static final QName COOKIEPROTOCOL$6 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "cookie-protocol");
        private static final QName VENDOR$8 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "vendor");
        private static final QName REGISTRATIONHANDLE$10 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "registration-handle");
        private static final QName WSDLURL$12 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "wsdl-url");
        private static final QName REQUIRESREGISTRATION$14 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "requires-registration");
        private static final QName STOREREGISTRATIONPROPERTIES$16 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "store-registration-properties");
        private static final QName ISENABLED$18 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "is-enabled");
        private static final QName REGISTRATIONPROPERTY$20 = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "registration-property");
        /**
         * The empty namespace URI makes "name" an unqualified attribute, so only a "name"
         * attribute with no namespace prefix is matched by the attribute accessors.
         */
        private static final QName NAME$22 = new QName("", "name");
        
        
        /**
         * Gets the "producer-handle" element
         */
        public String getProducerHandle()
        {
            synchronized (monitor())
            {
                // Runs before the lookup so a detached object fails here instead of reading from a
                // store it no longer belongs to.
                check_orphaned();
                SimpleValue target = null;
                // Reads only the first "producer-handle" child; any later duplicates in a parsed
                // document are ignored by this getter.
                target = (SimpleValue)get_store().find_element_user(PRODUCERHANDLE$0, 0);
                if (target == null)
                {
                    // Null means the element is absent, which differs from a present but empty
                    // element; an empty element comes back as an empty string.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "producer-handle" element
         */
        public XmlString xgetProducerHandle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(PRODUCERHANDLE$0, 0);
                // Returns the live stored node, or null when absent; changing the returned
                // XmlString changes the document directly.
                return target;
            }
        }
        
        /**
         * Sets the "producer-handle" element
         */
        public void setProducerHandle(String producerHandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-create: the first call adds the element, and later calls overwrite the
                // text of that same element rather than adding another.
                target = (SimpleValue)get_store().find_element_user(PRODUCERHANDLE$0, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(PRODUCERHANDLE$0);
                }
                // setStringValue replaces the element's whole text content with the given string.
                target.setStringValue(producerHandle);
            }
        }
        
        /**
         * Sets (as xml) the "producer-handle" element
         */
        public void xsetProducerHandle(XmlString producerHandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(PRODUCERHANDLE$0, 0);
                if (target == null)
                {
                    // Created only when missing, so the element count stays unchanged after the
                    // first xset call.
                    target = (XmlString)get_store().add_element_user(PRODUCERHANDLE$0);
                }
                // set copies the value of the passed XmlString into the stored node; the argument
                // itself is not attached to this document.
                target.set(producerHandle);
            }
        }
        
        /**
         * Gets the "producer-id" element
         */
        public int getProducerId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "producer-id" child; its text is parsed as an int only if the
                // element exists.
                target = (SimpleValue)get_store().find_element_user(PRODUCERID$2, 0);
                if (target == null)
                {
                    // A missing element yields 0, the same as a stored value of 0, so this getter
                    // cannot tell the two apart.
                    return 0;
                }
                // getIntValue parses the element's text as an xs:int, so text such as 42 comes
                // back as the integer 42.
                return target.getIntValue();
            }
        }
        
        /**
         * Gets (as xml) the "producer-id" element
         */
        public XmlInt xgetProducerId()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(PRODUCERID$2, 0);
                // Unlike getProducerId, this returns null for a missing element, which is the way
                // to tell absent apart from a stored 0.
                return target;
            }
        }
        
        /**
         * Sets the "producer-id" element
         */
        public void setProducerId(int producerId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(PRODUCERID$2, 0);
                if (target == null)
                {
                    // Adds the "producer-id" child only on first use; a later setProducerId(7)
                    // after setProducerId(3) rewrites the same element's text to 7.
                    target = (SimpleValue)get_store().add_element_user(PRODUCERID$2);
                }
                // setIntValue writes the number as the element's text.
                target.setIntValue(producerId);
            }
        }
        
        /**
         * Sets (as xml) the "producer-id" element
         */
        public void xsetProducerId(XmlInt producerId)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(PRODUCERID$2, 0);
                if (target == null)
                {
                    // Creates the element when missing so the copy below always has a target.
                    target = (XmlInt)get_store().add_element_user(PRODUCERID$2);
                }
                // Copies the XmlInt's value into the stored element rather than linking the passed
                // object into the document.
                target.set(producerId);
            }
        }
        
        /**
         * Gets the "description" element
         */
        public String getDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    // Returns null when there is no "description" child, leaving it to callers to
                    // supply any default text.
                    return null;
                }
                // The element's full text content is returned as is.
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "description" element
         */
        public XmlString xgetDescription()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(DESCRIPTION$4, 0);
                // Returns the stored node or null; the caller can work on the element through it
                // without copying.
                return target;
            }
        }
        
        /**
         * Sets the "description" element
         */
        public void setDescription(String description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    // Appended at the end of the child list the first time a description is set.
                    target = (SimpleValue)get_store().add_element_user(DESCRIPTION$4);
                }
                // Overwrites any earlier description text in the same element.
                target.setStringValue(description);
            }
        }
        
        /**
         * Sets (as xml) the "description" element
         */
        public void xsetDescription(XmlString description)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(DESCRIPTION$4, 0);
                if (target == null)
                {
                    // The element is added once; later xsetDescription calls copy new values into
                    // it.
                    target = (XmlString)get_store().add_element_user(DESCRIPTION$4);
                }
                // Copies the value, so later changes to the passed XmlString do not show up here.
                target.set(description);
            }
        }
        
        /**
         * Gets the "cookie-protocol" element
         */
        public CookieProtocol.Enum getCookieProtocol()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Finds the first "cookie-protocol" child; an enumerated value is read from it
                // only when present.
                target = (SimpleValue)get_store().find_element_user(COOKIEPROTOCOL$6, 0);
                if (target == null)
                {
                    // Null stands for an absent element, which isSetCookieProtocol reports as
                    // false.
                    return null;
                }
                // getEnumValue maps the element text to the matching schema enumeration constant,
                // which is then cast to CookieProtocol.Enum.
                return (CookieProtocol.Enum)target.getEnumValue();
            }
        }
        
        /**
         * Gets (as xml) the "cookie-protocol" element
         */
        public CookieProtocol xgetCookieProtocol()
        {
            synchronized (monitor())
            {
                check_orphaned();
                CookieProtocol target = null;
                // The cast to CookieProtocol relies on the store typing this child with the
                // enumeration's schema type.
                target = (CookieProtocol)get_store().find_element_user(COOKIEPROTOCOL$6, 0);
                return target;
            }
        }
        
        /**
         * True if has "cookie-protocol" element
         */
        public boolean isSetCookieProtocol()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts all "cookie-protocol" children; with two present the count is 2 and the
                // result is true, with none it is 0 and false.
                return get_store().count_elements(COOKIEPROTOCOL$6) != 0;
            }
        }
        
        /**
         * Sets the "cookie-protocol" element
         */
        public void setCookieProtocol(CookieProtocol.Enum cookieProtocol)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(COOKIEPROTOCOL$6, 0);
                if (target == null)
                {
                    // Adds the element on first use so the enum can be written below.
                    target = (SimpleValue)get_store().add_element_user(COOKIEPROTOCOL$6);
                }
                // setEnumValue writes the enum constant's text form as the element content.
                target.setEnumValue(cookieProtocol);
            }
        }
        
        /**
         * Sets (as xml) the "cookie-protocol" element
         */
        public void xsetCookieProtocol(CookieProtocol cookieProtocol)
        {
            synchronized (monitor())
            {
                check_orphaned();
                CookieProtocol target = null;
                target = (CookieProtocol)get_store().find_element_user(COOKIEPROTOCOL$6, 0);
                if (target == null)
                {
                    // The element is created only when missing; otherwise the existing node is
                    // overwritten.
                    target = (CookieProtocol)get_store().add_element_user(COOKIEPROTOCOL$6);
                }
                // Copies the value of the given CookieProtocol into the stored node.
                target.set(cookieProtocol);
            }
        }
        
        /**
         * Unsets the "cookie-protocol" element
         */
        public void unsetCookieProtocol()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first "cookie-protocol" child at index 0; after this,
                // isSetCookieProtocol is false unless further duplicates remain.
                get_store().remove_element(COOKIEPROTOCOL$6, 0);
            }
        }
        
        /**
         * Gets the "vendor" element
         */
        public String getVendor()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "vendor" child.
                target = (SimpleValue)get_store().find_element_user(VENDOR$8, 0);
                if (target == null)
                {
                    // Missing vendor gives null rather than an empty string.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "vendor" element
         */
        public XmlString xgetVendor()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(VENDOR$8, 0);
                // Returns the live vendor node or null when absent.
                return target;
            }
        }
        
        /**
         * Sets the "vendor" element
         */
        public void setVendor(String vendor)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(VENDOR$8, 0);
                if (target == null)
                {
                    // Added once; later setVendor calls overwrite the same element's text.
                    target = (SimpleValue)get_store().add_element_user(VENDOR$8);
                }
                // The new text fully replaces any earlier vendor value.
                target.setStringValue(vendor);
            }
        }
        
        /**
         * Sets (as xml) the "vendor" element
         */
        public void xsetVendor(XmlString vendor)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(VENDOR$8, 0);
                if (target == null)
                {
                    // Created only if missing, so the copy below has a node to write into.
                    target = (XmlString)get_store().add_element_user(VENDOR$8);
                }
                // Copies the XmlString's value rather than attaching the argument.
                target.set(vendor);
            }
        }
        
        /**
         * Gets the "registration-handle" element
         */
        public String getRegistrationHandle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "registration-handle" child.
                target = (SimpleValue)get_store().find_element_user(REGISTRATIONHANDLE$10, 0);
                if (target == null)
                {
                    // Returns null when no registration handle is stored.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "registration-handle" element
         */
        public XmlString xgetRegistrationHandle()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(REGISTRATIONHANDLE$10, 0);
                // The stored node or null; an absent element is not created by this getter.
                return target;
            }
        }
        
        /**
         * Sets the "registration-handle" element
         */
        public void setRegistrationHandle(String registrationHandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(REGISTRATIONHANDLE$10, 0);
                if (target == null)
                {
                    // First call adds the element; repeated calls reuse it.
                    target = (SimpleValue)get_store().add_element_user(REGISTRATIONHANDLE$10);
                }
                // Replaces the whole text of the registration-handle element.
                target.setStringValue(registrationHandle);
            }
        }
        
        /**
         * Sets (as xml) the "registration-handle" element
         */
        public void xsetRegistrationHandle(XmlString registrationHandle)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(REGISTRATIONHANDLE$10, 0);
                if (target == null)
                {
                    // Added only when missing.
                    target = (XmlString)get_store().add_element_user(REGISTRATIONHANDLE$10);
                }
                // Copies the value from the given XmlString.
                target.set(registrationHandle);
            }
        }
        
        /**
         * Gets the "wsdl-url" element
         */
        public String getWsdlUrl()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "wsdl-url" child; its text is returned unchanged, with no URL
                // parsing or checks.
                target = (SimpleValue)get_store().find_element_user(WSDLURL$12, 0);
                if (target == null)
                {
                    // Null when the element is absent.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "wsdl-url" element
         */
        public XmlString xgetWsdlUrl()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(WSDLURL$12, 0);
                // Returns the stored node, or null when no "wsdl-url" child exists.
                return target;
            }
        }
        
        /**
         * Sets the "wsdl-url" element
         */
        public void setWsdlUrl(String wsdlUrl)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(WSDLURL$12, 0);
                if (target == null)
                {
                    // Adds the element on first use only.
                    target = (SimpleValue)get_store().add_element_user(WSDLURL$12);
                }
                // Stores the given string as text without checking its form.
                target.setStringValue(wsdlUrl);
            }
        }
        
        /**
         * Sets (as xml) the "wsdl-url" element
         */
        public void xsetWsdlUrl(XmlString wsdlUrl)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(WSDLURL$12, 0);
                if (target == null)
                {
                    // Created when missing so set below always has a target.
                    target = (XmlString)get_store().add_element_user(WSDLURL$12);
                }
                // Copies the value of the passed XmlString.
                target.set(wsdlUrl);
            }
        }
        
        /**
         * Gets the "requires-registration" element
         */
        public boolean getRequiresRegistration()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "requires-registration" child.
                target = (SimpleValue)get_store().find_element_user(REQUIRESREGISTRATION$14, 0);
                if (target == null)
                {
                    // A missing element reads as false, the same as an explicit false, so absence
                    // cannot be told apart here.
                    return false;
                }
                // getBooleanValue reads the xs:boolean text, where both "true" and "1" give true.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "requires-registration" element
         */
        public XmlBoolean xgetRequiresRegistration()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(REQUIRESREGISTRATION$14, 0);
                // Returns null when the element is missing, which separates absent from an
                // explicit false.
                return target;
            }
        }
        
        /**
         * Sets the "requires-registration" element
         */
        public void setRequiresRegistration(boolean requiresRegistration)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(REQUIRESREGISTRATION$14, 0);
                if (target == null)
                {
                    // Adds the element on first use; later calls rewrite it.
                    target = (SimpleValue)get_store().add_element_user(REQUIRESREGISTRATION$14);
                }
                // setBooleanValue writes the flag as the element's text.
                target.setBooleanValue(requiresRegistration);
            }
        }
        
        /**
         * Sets (as xml) the "requires-registration" element
         */
        public void xsetRequiresRegistration(XmlBoolean requiresRegistration)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(REQUIRESREGISTRATION$14, 0);
                if (target == null)
                {
                    // Created only when no element exists yet.
                    target = (XmlBoolean)get_store().add_element_user(REQUIRESREGISTRATION$14);
                }
                // Copies the XmlBoolean's value into the stored node.
                target.set(requiresRegistration);
            }
        }
        
        /**
         * Gets the "store-registration-properties" element
         */
        public boolean getStoreRegistrationProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "store-registration-properties" child.
                target = (SimpleValue)get_store().find_element_user(STOREREGISTRATIONPROPERTIES$16, 0);
                if (target == null)
                {
                    // Missing element reads as false, identical to a stored false.
                    return false;
                }
                // Parses the element text as an xs:boolean.
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "store-registration-properties" element
         */
        public XmlBoolean xgetStoreRegistrationProperties()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(STOREREGISTRATIONPROPERTIES$16, 0);
                // Stored node or null; null means the element was never written.
                return target;
            }
        }
        
        /**
         * Sets the "store-registration-properties" element
         */
        public void setStoreRegistrationProperties(boolean storeRegistrationProperties)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(STOREREGISTRATIONPROPERTIES$16, 0);
                if (target == null)
                {
                    // Added on first use only.
                    target = (SimpleValue)get_store().add_element_user(STOREREGISTRATIONPROPERTIES$16);
                }
                // Overwrites the flag in the existing element.
                target.setBooleanValue(storeRegistrationProperties);
            }
        }
        
        /**
         * Sets (as xml) the "store-registration-properties" element
         */
        public void xsetStoreRegistrationProperties(XmlBoolean storeRegistrationProperties)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(STOREREGISTRATIONPROPERTIES$16, 0);
                if (target == null)
                {
                    // Created when missing.
                    target = (XmlBoolean)get_store().add_element_user(STOREREGISTRATIONPROPERTIES$16);
                }
                // Copies the value from the given XmlBoolean.
                target.set(storeRegistrationProperties);
            }
        }
        
        /**
         * Gets the "is-enabled" element
         */
        public boolean getIsEnabled()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks up the first "is-enabled" child.
                target = (SimpleValue)get_store().find_element_user(ISENABLED$18, 0);
                if (target == null)
                {
                    // An absent element reads as false, so an unset producer appears disabled
                    // through this getter.
                    return false;
                }
                return target.getBooleanValue();
            }
        }
        
        /**
         * Gets (as xml) the "is-enabled" element
         */
        public XmlBoolean xgetIsEnabled()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISENABLED$18, 0);
                // Returns null when absent, letting callers separate unset from explicitly false.
                return target;
            }
        }
        
        /**
         * Sets the "is-enabled" element
         */
        public void setIsEnabled(boolean isEnabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(ISENABLED$18, 0);
                if (target == null)
                {
                    // Added on first use; later calls rewrite the same node.
                    target = (SimpleValue)get_store().add_element_user(ISENABLED$18);
                }
                // Writes the flag as the element's text.
                target.setBooleanValue(isEnabled);
            }
        }
        
        /**
         * Sets (as xml) the "is-enabled" element
         */
        public void xsetIsEnabled(XmlBoolean isEnabled)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlBoolean target = null;
                target = (XmlBoolean)get_store().find_element_user(ISENABLED$18, 0);
                if (target == null)
                {
                    // Created only when missing.
                    target = (XmlBoolean)get_store().add_element_user(ISENABLED$18);
                }
                // Copies the value of the given XmlBoolean.
                target.set(isEnabled);
            }
        }
        
        /**
         * Gets array of all "registration-property" elements
         */
        public RegistrationProperty[] getRegistrationPropertyArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList();
                // Fills the list with every "registration-property" child in document order.
                get_store().find_all_element_users(REGISTRATIONPROPERTY$20, targetList);
                // Sized from the list, so three children give an array of length 3, and no
                // children give an empty array rather than null.
                RegistrationProperty[] result = new RegistrationProperty[targetList.size()];
                // The array is new, but its items are the store's own nodes, so editing an item
                // edits the document while replacing array slots does not.
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "registration-property" element
         */
        public RegistrationProperty getRegistrationPropertyArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                RegistrationProperty target = null;
                // Fetches the child at position i counted in document order among
                // "registration-property" elements only.
                target = (RegistrationProperty)get_store().find_element_user(REGISTRATIONPROPERTY$20, i);
                if (target == null)
                {
                    // No element at position i, for example i equal to 3 when only three exist,
                    // raises IndexOutOfBoundsException instead of returning null.
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "registration-property" element
         */
        public int sizeOfRegistrationPropertyArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts the "registration-property" children; valid indexes for the indexed
                // accessors run from 0 to this count minus one.
                return get_store().count_elements(REGISTRATIONPROPERTY$20);
            }
        }
        
        /**
         * Sets array of all "registration-property" element
         */
        public void setRegistrationPropertyArray(RegistrationProperty[] registrationPropertyArray)
        {
            check_orphaned();
            // The base-class helper makes the stored children match the array's contents, so the
            // element count afterwards equals the array length.
            arraySetterHelper(registrationPropertyArray, REGISTRATIONPROPERTY$20);
        }
        
        /**
         * Sets ith "registration-property" element
         */
        public void setRegistrationPropertyArray(int i, RegistrationProperty registrationProperty)
        {
            // The short 2 selects array-item mode, which writes into the existing child at
            // position i rather than appending one.
            generatedSetterHelperImpl(registrationProperty, REGISTRATIONPROPERTY$20, i, (short) 2);
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "registration-property" element
         */
        public RegistrationProperty insertNewRegistrationProperty(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                RegistrationProperty target = null;
                // Inserts a new empty child at position i and shifts later ones up: with three
                // children, inserting at 1 puts the new one at 1 and moves old 1 and 2 to 2 and 3.
                target = (RegistrationProperty)get_store().insert_element_user(REGISTRATIONPROPERTY$20, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "registration-property" element
         */
        public RegistrationProperty addNewRegistrationProperty()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RegistrationProperty target = null;
                // Appends a new empty child after all existing ones, so with three present it
                // becomes index 3.
                target = (RegistrationProperty)get_store().add_element_user(REGISTRATIONPROPERTY$20);
                return target;
            }
        }
        
        /**
         * Removes the ith "registration-property" element
         */
        public void removeRegistrationProperty(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the child at position i and shifts later ones down: removing 0 of three
                // moves old 1 and 2 to 0 and 1.
                get_store().remove_element(REGISTRATIONPROPERTY$20, i);
            }
        }
        
        /**
         * Gets the "name" attribute
         */
        public String getName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Attributes are looked up by name alone, with no index, since an element carries
                // at most one attribute of a given name.
                target = (SimpleValue)get_store().find_attribute_user(NAME$22);
                if (target == null)
                {
                    // Null when the element has no "name" attribute.
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" attribute
         */
        public XmlString xgetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$22);
                // Returns the stored attribute node or null when it is absent.
                return target;
            }
        }
        
        /**
         * True if has "name" attribute
         */
        public boolean isSetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True exactly when the attribute node exists, even if its value is an empty
                // string.
                return get_store().find_attribute_user(NAME$22) != null;
            }
        }
        
        /**
         * Sets the "name" attribute
         */
        public void setName(String name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_attribute_user(NAME$22);
                if (target == null)
                {
                    // Adds the attribute only when missing; later calls overwrite the existing
                    // value.
                    target = (SimpleValue)get_store().add_attribute_user(NAME$22);
                }
                // Replaces the attribute's value with the given string.
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" attribute
         */
        public void xsetName(XmlString name)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_attribute_user(NAME$22);
                if (target == null)
                {
                    // Created when missing so set below has a target.
                    target = (XmlString)get_store().add_attribute_user(NAME$22);
                }
                // Copies the value of the passed XmlString into the attribute.
                target.set(name);
            }
        }
        
        /**
         * Unsets the "name" attribute
         */
        public void unsetName()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Drops the attribute so that isSetName is false and getName returns null
                // afterwards.
                get_store().remove_attribute(NAME$22);
            }
        }
    }
}
