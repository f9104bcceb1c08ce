/*
 * Runtime value holder for DefnType, a string enumeration kept by the XMLBeans enumeration holder
 * for a given schema type.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance.impl;

import com.bea.propagation.netuix.xmlbeans.pageInstance.DefnType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

public class DefnTypeImpl extends JavaStringEnumerationHolderEx implements DefnType
{
    private static final long serialVersionUID = 1L;
    
    public DefnTypeImpl(SchemaType sType)
    {
        super( sType, false );
    }
    
    /**
     * Forwards the flag unchanged to the superclass; the public constructor fixes it to false.
     */
    protected DefnTypeImpl(SchemaType sType, boolean b)
    {
        super( sType, b );
    }
}
