/*
 * Implements the menudefinition document and element interfaces on top of the
 * XmlComplexContentImpl store. Each accessor takes the object's monitor and calls check_orphaned
 * before doing anything else. It then looks up its child element or attribute in the store by
 * QName. Setters look up the child first and add it only when it is missing, so repeated sets
 * overwrite one node instead of appending more. Element accessors use index 0, so only the first
 * matching child is read or written. The name attribute alone can be tested and removed, through
 * isSetName and unsetName.
 */
package com.bea.propagation.netuix.xmlbeans.menuDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.menuDefinition.MenudefinitionDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * An XML document.
 * This is a document object.
 */
public class MenudefinitionDocumentImpl extends XmlComplexContentImpl implements MenudefinitionDocument {
    /**
     * Fixed serialization version for document instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The XmlComplexContentImpl superclass binds the given schema type. It also provides the store
     * and the monitor that every accessor below relies on.
     */
    public MenudefinitionDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified name of the root element. Store lookups match both the namespace URI and the local
     * name, so a menudefinition element in another namespace is not found.
     */
    private static final QName MENUDEFINITION$0 =
            new QName("http://www.bea.com/netuix/management/inventory/schema/menu-definition/9.0", "menudefinition");

    /**
     * Gets the "menudefinition" element
     */
    @Override
    public Menudefinition getMenudefinition() {
        // Holding the monitor keeps this lookup from interleaving with writes to the same store
        // from other threads.
        synchronized (monitor()) {
            // Fails if this object has been detached from its store, before any lookup is tried.
            check_orphaned();
            Menudefinition target = null;
            // Index 0 selects the first menudefinition child. The result is null when the document
            // has no root element yet, for example right after Factory.newInstance.
            target = (Menudefinition) get_store().find_element_user(MENUDEFINITION$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "menudefinition" element
     */
    @Override
    public void setMenudefinition(Menudefinition menudefinition) {
        // Delegates to the superclass helper with the element name and index 0, so the value lands
        // on the first menudefinition child.
        generatedSetterHelperImpl(menudefinition, MENUDEFINITION$0, 0, (short) 1);
    }

    /**
     * Appends and returns a new empty "menudefinition" element
     */
    @Override
    public Menudefinition addNewMenudefinition() {
        synchronized (monitor()) {
            check_orphaned();
            Menudefinition target = null;
            // Appends without looking up first, so the returned element is new and empty and must
            // be filled through its own setters.
            target = (Menudefinition) get_store().add_element_user(MENUDEFINITION$0);
            return target;
        }
    }
    /**
     * An XML menudefinition element.
     *
     * This is a complex type.
     */
    public static class MenudefinitionImpl extends XmlComplexContentImpl implements Menudefinition {
        /**
         * Fixed serialization version for element instances.
         */
        private static final long serialVersionUID = 1L;

        /**
         * A static nested class, so its instances exist without any enclosing document instance;
         * the superclass binds the element schema type passed in.
         */
        public MenudefinitionImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * The three child element names share the root element's namespace, so the children must
         * be namespace-qualified to be found.
         */
        private static final QName ATTRFILE$0 =
                new QName("http://www.bea.com/netuix/management/inventory/schema/menu-definition/9.0", "ATTR_FILE");
        private static final QName ATTRFILEDELETED$2 =
                new QName("http://www.bea.com/netuix/management/inventory/schema/menu-definition/9.0", "ATTR_FILE_DELETED");
        private static final QName ATTRWEBAPP$4 =
                new QName("http://www.bea.com/netuix/management/inventory/schema/menu-definition/9.0", "ATTR_WEBAPP");
        /**
         * Empty namespace URI: name is an unqualified attribute, unlike the qualified child
         * elements above.
         */
        private static final QName NAME$6 =
                new QName("", "name");

        /**
         * Gets the "ATTR_FILE" element
         */
        @Override
        public String getATTRFILE() {
            // Same monitor and orphan check as every accessor, so the read sees a consistent
            // store.
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRFILE$0, 0);
                // No ATTR_FILE child gives null; otherwise the text of the first one is returned.
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ATTR_FILE" element
         */
        @Override
        public XmlString xgetATTRFILE() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the store's own node for the first ATTR_FILE child, or null when there
                // is none, with no conversion to String.
                target = (XmlString) get_store().find_element_user(ATTRFILE$0, 0);
                return target;
            }
        }

        /**
         * Sets the "ATTR_FILE" element
         */
        @Override
        public void setATTRFILE(String attrfile) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Looking up before adding keeps a single element. Setting "a" and then "b" leaves
                // one ATTR_FILE child holding "b", not two children.
                target = (SimpleValue) get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRFILE$0);
                }
                target.setStringValue(attrfile);
            }
        }

        /**
         * Sets (as xml) the "ATTR_FILE" element
         */
        @Override
        public void xsetATTRFILE(XmlString attrfile) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Same find-or-add step as setATTRFILE, after which set writes the given
                // XmlString's value into the stored node.
                target = (XmlString) get_store().find_element_user(ATTRFILE$0, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRFILE$0);
                }
                target.set(attrfile);
            }
        }

        /**
         * Gets the "ATTR_FILE_DELETED" element
         */
        @Override
        public boolean getATTRFILEDELETED() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(ATTRFILEDELETED$2, 0);
                // A missing element reads as false, so this getter cannot tell an absent
                // ATTR_FILE_DELETED from an explicit false. xgetATTRFILEDELETED returns null in
                // the absent case.
                if (target == null) {
                    return false;
                }
                // Reads the content as xs:boolean, so both "true" and "1" give true.
                return target.getBooleanValue();
            }
        }

        /**
         * Gets (as xml) the "ATTR_FILE_DELETED" element
         */
        @Override
        public XmlBoolean xgetATTRFILEDELETED() {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Unlike the primitive getter, a null result here marks an absent element.
                target = (XmlBoolean) get_store().find_element_user(ATTRFILEDELETED$2, 0);
                return target;
            }
        }

        /**
         * Sets the "ATTR_FILE_DELETED" element
         */
        @Override
        public void setATTRFILEDELETED(boolean attrfiledeleted) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Creates the element on the first write. setBooleanValue then stores the
                // primitive as xs:boolean content, and later calls overwrite the same node.
                target = (SimpleValue) get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRFILEDELETED$2);
                }
                target.setBooleanValue(attrfiledeleted);
            }
        }

        /**
         * Sets (as xml) the "ATTR_FILE_DELETED" element
         */
        @Override
        public void xsetATTRFILEDELETED(XmlBoolean attrfiledeleted) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = null;
                // Find-or-add as in setATTRFILEDELETED, then set writes the given XmlBoolean's
                // value into the stored node.
                target = (XmlBoolean) get_store().find_element_user(ATTRFILEDELETED$2, 0);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_element_user(ATTRFILEDELETED$2);
                }
                target.set(attrfiledeleted);
            }
        }

        /**
         * Gets the "ATTR_WEBAPP" element
         */
        @Override
        public String getATTRWEBAPP() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Mirrors getATTRFILE for ATTR_WEBAPP: null when the element is absent, otherwise
                // the text of the first one.
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "ATTR_WEBAPP" element
         */
        @Override
        public XmlString xgetATTRWEBAPP() {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Returns the first ATTR_WEBAPP node itself, or null when there is none.
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP$4, 0);
                return target;
            }
        }

        /**
         * Sets the "ATTR_WEBAPP" element
         */
        @Override
        public void setATTRWEBAPP(String attrwebapp) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-add, as for ATTR_FILE, so repeated calls overwrite one ATTR_WEBAPP
                // child.
                target = (SimpleValue) get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null) {
                    target = (SimpleValue) get_store().add_element_user(ATTRWEBAPP$4);
                }
                target.setStringValue(attrwebapp);
            }
        }

        /**
         * Sets (as xml) the "ATTR_WEBAPP" element
         */
        @Override
        public void xsetATTRWEBAPP(XmlString attrwebapp) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = null;
                // Same find-or-add step, followed by set with the given XmlString.
                target = (XmlString) get_store().find_element_user(ATTRWEBAPP$4, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRWEBAPP$4);
                }
                target.set(attrwebapp);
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
                // Attributes are looked up by name only, with no index, since XML allows at most
                // one attribute of a given name on an element.
                target = (SimpleValue) get_store().find_attribute_user(NAME$6);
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
                // Returns the attribute node itself, or null when the attribute is absent.
                target = (XmlString) get_store().find_attribute_user(NAME$6);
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
                // Tests presence only, so an attribute that exists with an empty value still
                // counts as set.
                return get_store().find_attribute_user(NAME$6) != null;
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
                // Adds the attribute on the first write; later calls overwrite its value.
                target = (SimpleValue) get_store().find_attribute_user(NAME$6);
                if (target == null) {
                    target = (SimpleValue) get_store().add_attribute_user(NAME$6);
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
                // Same find-or-add step as setName, then set with the given XmlString.
                target = (XmlString) get_store().find_attribute_user(NAME$6);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(NAME$6);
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
                // After removal, getName and xgetName return null and isSetName returns false
                // until the attribute is set again.
                get_store().remove_attribute(NAME$6);
            }
        }
    }
}
