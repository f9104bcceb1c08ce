/*
 * Holds a single string value of the DefnType schema type, limited to that type's enumeration, and
 * inherits all storage and checking from JavaStringEnumerationHolderEx; the public constructor
 * passes false as the second argument, while the protected one passes its boolean argument through
 * unchanged.
 */
package com.bea.propagation.netuix.xmlbeans.bookInstance.impl;

import com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML DefnType(@http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0).
 * 
 * This is an atomic type that is a restriction of com.bea.propagation.netuix.xmlbeans.bookInstance.DefnType.
 */
public class DefnTypeImpl extends JavaStringEnumerationHolderEx implements DefnType
{
    private static final long serialVersionUID = 1L;
    
    public DefnTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected DefnTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
