/*
 * Implements MemberType by inheriting string-enumeration storage from the XMLBeans holder class.
 * The constructors only pass the schema type and a content flag up to it.
 */
package com.bea.propagation.netuix.xmlbeans.bookMember.impl;

import com.bea.propagation.netuix.xmlbeans.bookMember.MemberType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

public class MemberTypeImpl extends JavaStringEnumerationHolderEx implements MemberType {
    private static final long serialVersionUID = 1;

    public MemberTypeImpl(SchemaType schemaType) {
        // false marks simple content.
        super(schemaType, false);
    }

    protected MemberTypeImpl(SchemaType schemaType, boolean complex) {
        super(schemaType, complex);
    }
}
