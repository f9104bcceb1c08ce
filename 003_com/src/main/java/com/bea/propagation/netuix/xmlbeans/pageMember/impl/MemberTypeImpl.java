package com.bea.propagation.netuix.xmlbeans.pageMember.impl;

import com.bea.propagation.netuix.xmlbeans.pageMember.MemberType;
import com.bea.xbean.values.JavaStringEnumerationHolderEx;
import com.bea.xml.SchemaType;

/**
 * An XML simple type holding an enumerated string value.
 */
public class MemberTypeImpl extends JavaStringEnumerationHolderEx implements MemberType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Fixes the holder flag to false; subclasses can choose the flag through the protected
     * constructor.
     */
    public MemberTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected MemberTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
