/*
 * Holds a string value limited to the enumeration declared by its schema type. All storage and
 * checking are inherited from the base holder.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.bookDefinition.DefnType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An atomic string enumeration type.
 */
public class DefnTypeImpl extends JavaStringEnumerationHolderEx implements DefnType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The public constructor passes false as the base flag; the protected one lets subclasses
     * choose it.
     */
    public DefnTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected DefnTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
