/*
 * Holds the enumerated string value of the member type attribute, relying on the XMLBeans
 * string-enumeration holder base class for storage and for matching text to enumeration constants.
 */
package com.bea.propagation.netuix.xmlbeans.pageMember.impl;

import com.bea.propagation.netuix.xmlbeans.pageMember.MemberType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML simple type holding an enumerated string value.
 */
public class MemberTypeImpl extends JavaStringEnumerationHolderEx implements MemberType
{
    private static final long serialVersionUID = 1L;
    
    public MemberTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * The boolean goes straight to the base holder; the public constructor above always passes
     * false.
     */
    protected MemberTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
