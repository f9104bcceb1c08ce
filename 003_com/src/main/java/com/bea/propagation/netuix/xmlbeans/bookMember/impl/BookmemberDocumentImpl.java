/*
 * Backs an XML document whose root is a bookmember element. All data lives in the XMLBeans store,
 * not in Java fields. The outer class reads, replaces or appends the root element. The nested
 * BookmemberImpl handles two child elements and three unqualified attributes: ATTR_ALIGNMENT holds
 * text, ATTR_MENU_POSTITION holds a short, and the attributes are name, type and default. Each
 * accessor holds monitor(), calls check_orphaned(), then finds or creates its node in get_store(),
 * so reads and writes on one document are serialized. Plain getters convert the node to a Java
 * value and fall back to null, 0 or false when it is absent. The x-getters return the node itself.
 */
package com.bea.propagation.netuix.xmlbeans.bookMember.impl;

import com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument;
import com.bea.propagation.netuix.xmlbeans.bookMember.MemberType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlShort;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

/**
 * Root-level wrapper; the only content it manages is the first bookmember element.
 */
public class BookmemberDocumentImpl extends XmlComplexContentImpl implements BookmemberDocument {
    private static final long serialVersionUID = 1;
    /**
     * Qualified name of the root element. The two child element names below share this namespace;
     * the attribute names have none.
     */
    private static final QName BOOKMEMBER = new QName("http://www.bea.com/netuix/management/inventory/schema/book-member/9.0", "bookmember");

    /**
     * Called by the XMLBeans runtime with the schema type of the document being built.
     */
    public BookmemberDocumentImpl(SchemaType schemaType) {
        super(schemaType);
    }

    @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument
    public BookmemberDocument.Bookmember getBookmember() {
        // Holding the monitor keeps this lookup consistent with setters running concurrently on
        // the same document. check_orphaned rejects access once this object has been detached from
        // its tree.
        synchronized (monitor()) {
            check_orphaned();
            // Index 0 selects the first matching element. When no root element exists, the method
            // returns null.
            BookmemberDocument.Bookmember member = (BookmemberDocument.Bookmember) get_store().find_element_user(BOOKMEMBER, 0);
            if (member == null) {
                return null;
            }
            return member;
        }
    }

    @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument
    public void setBookmember(BookmemberDocument.Bookmember bookmember) {
        // The library helper finds the element at index 0 and copies the given value into it,
        // creating the element if none exists. The kind value 1 is the helper's singleton mode, so
        // an existing element is overwritten and no second one is appended.
        generatedSetterHelperImpl(bookmember, BOOKMEMBER, 0, (short) 1);
    }

    @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument
    public BookmemberDocument.Bookmember addNewBookmember() {
        BookmemberDocument.Bookmember bookmember;
        synchronized (monitor()) {
            check_orphaned();
            // Appends a new empty element and returns it for the caller to fill. If a root already
            // exists, this adds a second one rather than replacing it.
            bookmember = (BookmemberDocument.Bookmember) get_store().add_element_user(BOOKMEMBER);
        }
        return bookmember;
    }

    /**
     * Content of the bookmember element. Child elements are looked up at index 0, so only the
     * first occurrence is read or written. Attributes are found by name alone and also support
     * isSet and unset, which the child elements do not.
     */
    public static class BookmemberImpl extends XmlComplexContentImpl implements BookmemberDocument.Bookmember {
        private static final long serialVersionUID = 1;
        /**
         * Child element names carry the book-member namespace and must match the schema's element
         * names character for character, or lookups find nothing.
         */
        private static final QName ATTRALIGNMENT = new QName("http://www.bea.com/netuix/management/inventory/schema/book-member/9.0", "ATTR_ALIGNMENT");
        private static final QName ATTRMENUPOSTITION = new QName("http://www.bea.com/netuix/management/inventory/schema/book-member/9.0", "ATTR_MENU_POSTITION");
        /**
         * Attribute names use the empty namespace, matching unqualified attributes on the element.
         */
        private static final QName NAME = new QName("", "name");
        private static final QName TYPE = new QName("", "type");
        private static final QName DEFAULT = new QName("", "default");

        public BookmemberImpl(SchemaType schemaType) {
            super(schemaType);
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public String getATTRALIGNMENT() {
            synchronized (monitor()) {
                check_orphaned();
                // Reads the first ATTR_ALIGNMENT child. A missing element yields null, not an
                // empty string.
                SimpleValue simpleValue = (SimpleValue) get_store().find_element_user(ATTRALIGNMENT, 0);
                if (simpleValue == null) {
                    return null;
                }
                return simpleValue.getStringValue();
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public XmlString xgetATTRALIGNMENT() {
            XmlString xmlString;
            synchronized (monitor()) {
                check_orphaned();
                // Returns the node itself, so changes made through it go straight into the
                // document. Returns null when the element is absent.
                xmlString = (XmlString) get_store().find_element_user(ATTRALIGNMENT, 0);
            }
            return xmlString;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void setATTRALIGNMENT(String attrAlignment) {
            synchronized (monitor()) {
                check_orphaned();
                // Find-or-create means repeated calls overwrite the same first element instead of
                // adding new ones.
                SimpleValue simpleValue = (SimpleValue) get_store().find_element_user(ATTRALIGNMENT, 0);
                if (simpleValue == null) {
                    simpleValue = (SimpleValue) get_store().add_element_user(ATTRALIGNMENT);
                }
                simpleValue.setStringValue(attrAlignment);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void xsetATTRALIGNMENT(XmlString xmlString) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = (XmlString) get_store().find_element_user(ATTRALIGNMENT, 0);
                if (target == null) {
                    target = (XmlString) get_store().add_element_user(ATTRALIGNMENT);
                }
                // set copies the value of xmlString into the node held by this document; the
                // argument itself is not inserted.
                target.set(xmlString);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public short getATTRMENUPOSTITION() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_element_user(ATTRMENUPOSTITION, 0);
                // An absent element reads as 0, which callers cannot tell apart from an explicit
                // 0. xgetATTRMENUPOSTITION returns null in that case and can be used to tell the
                // two apart.
                if (simpleValue == null) {
                    return 0;
                }
                // Converts the element's text to a short.
                return simpleValue.getShortValue();
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public XmlShort xgetATTRMENUPOSTITION() {
            XmlShort xmlShort;
            synchronized (monitor()) {
                check_orphaned();
                xmlShort = (XmlShort) get_store().find_element_user(ATTRMENUPOSTITION, 0);
            }
            return xmlShort;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void setATTRMENUPOSTITION(short menuPosition) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_element_user(ATTRMENUPOSTITION, 0);
                if (simpleValue == null) {
                    simpleValue = (SimpleValue) get_store().add_element_user(ATTRMENUPOSTITION);
                }
                // For example, setATTRMENUPOSTITION((short) 3) writes 3 into the first
                // ATTR_MENU_POSTITION element, creating it on the first call.
                simpleValue.setShortValue(menuPosition);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void xsetATTRMENUPOSTITION(XmlShort xmlShort) {
            synchronized (monitor()) {
                check_orphaned();
                XmlShort target = (XmlShort) get_store().find_element_user(ATTRMENUPOSTITION, 0);
                if (target == null) {
                    target = (XmlShort) get_store().add_element_user(ATTRMENUPOSTITION);
                }
                target.set(xmlShort);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public String getName() {
            synchronized (monitor()) {
                check_orphaned();
                // Attributes are found by name only, with no index, because an element carries at
                // most one attribute of each name.
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(NAME);
                if (simpleValue == null) {
                    return null;
                }
                return simpleValue.getStringValue();
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public XmlString xgetName() {
            XmlString xmlString;
            synchronized (monitor()) {
                check_orphaned();
                xmlString = (XmlString) get_store().find_attribute_user(NAME);
            }
            return xmlString;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public boolean isSetName() {
            boolean found;
            synchronized (monitor()) {
                check_orphaned();
                // Tests presence only; an attribute with an empty value still counts as set.
                found = get_store().find_attribute_user(NAME) != null;
            }
            return found;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void setName(String name) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(NAME);
                if (simpleValue == null) {
                    // The attribute is created on the first set; after that, the existing
                    // attribute is overwritten.
                    simpleValue = (SimpleValue) get_store().add_attribute_user(NAME);
                }
                simpleValue.setStringValue(name);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void xsetName(XmlString xmlString) {
            synchronized (monitor()) {
                check_orphaned();
                XmlString target = (XmlString) get_store().find_attribute_user(NAME);
                if (target == null) {
                    target = (XmlString) get_store().add_attribute_user(NAME);
                }
                target.set(xmlString);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void unsetName() {
            synchronized (monitor()) {
                check_orphaned();
                // Removes the attribute entirely. Afterwards getName returns null and isSetName
                // returns false.
                get_store().remove_attribute(NAME);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public MemberType.Enum getType() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(TYPE);
                if (simpleValue == null) {
                    return null;
                }
                // getEnumValue maps the attribute text to the matching MemberType.Enum instance;
                // for example, the text book yields MemberType.BOOK.
                return (MemberType.Enum) simpleValue.getEnumValue();
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public MemberType xgetType() {
            MemberType memberType;
            synchronized (monitor()) {
                check_orphaned();
                // Returns the attribute node typed as MemberType, whose enumValue and set methods
                // give enum access directly on the node.
                memberType = (MemberType) get_store().find_attribute_user(TYPE);
            }
            return memberType;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public boolean isSetType() {
            boolean found;
            synchronized (monitor()) {
                check_orphaned();
                found = get_store().find_attribute_user(TYPE) != null;
            }
            return found;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void setType(MemberType.Enum type) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(TYPE);
                if (simpleValue == null) {
                    simpleValue = (SimpleValue) get_store().add_attribute_user(TYPE);
                }
                // setEnumValue stores the enum's string, so MemberType.PAGE becomes the attribute
                // text page.
                simpleValue.setEnumValue(type);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void xsetType(MemberType memberType) {
            synchronized (monitor()) {
                check_orphaned();
                MemberType target = (MemberType) get_store().find_attribute_user(TYPE);
                if (target == null) {
                    target = (MemberType) get_store().add_attribute_user(TYPE);
                }
                // Copies memberType's value into this element's own type attribute node.
                target.set(memberType);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void unsetType() {
            synchronized (monitor()) {
                check_orphaned();
                get_store().remove_attribute(TYPE);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public boolean getDefault() {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(DEFAULT);
                if (simpleValue == null) {
                    // A missing default attribute reads as false. Use isSetDefault to tell an
                    // absent attribute from an explicit false.
                    return false;
                }
                return simpleValue.getBooleanValue();
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public XmlBoolean xgetDefault() {
            XmlBoolean xmlBoolean;
            synchronized (monitor()) {
                check_orphaned();
                xmlBoolean = (XmlBoolean) get_store().find_attribute_user(DEFAULT);
            }
            return xmlBoolean;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public boolean isSetDefault() {
            boolean found;
            synchronized (monitor()) {
                check_orphaned();
                found = get_store().find_attribute_user(DEFAULT) != null;
            }
            return found;
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void setDefault(boolean isDefault) {
            synchronized (monitor()) {
                check_orphaned();
                SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(DEFAULT);
                if (simpleValue == null) {
                    simpleValue = (SimpleValue) get_store().add_attribute_user(DEFAULT);
                }
                // For example, setDefault(true) creates the attribute if needed and stores the
                // value true.
                simpleValue.setBooleanValue(isDefault);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void xsetDefault(XmlBoolean xmlBoolean) {
            synchronized (monitor()) {
                check_orphaned();
                XmlBoolean target = (XmlBoolean) get_store().find_attribute_user(DEFAULT);
                if (target == null) {
                    target = (XmlBoolean) get_store().add_attribute_user(DEFAULT);
                }
                target.set(xmlBoolean);
            }
        }

        @Override // com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument.Bookmember
        public void unsetDefault() {
            synchronized (monitor()) {
                check_orphaned();
                // After removal, getDefault falls back to false.
                get_store().remove_attribute(DEFAULT);
            }
        }
    }
}
