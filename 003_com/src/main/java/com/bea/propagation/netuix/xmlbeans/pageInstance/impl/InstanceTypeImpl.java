/*
 * Runtime holder for InstanceType values, a string enumeration on the XMLBeans enumeration holder;
 * the protected constructor forwards its flag, while the public one fixes it to false.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance.impl;

import com.bea.propagation.netuix.xmlbeans.pageInstance.InstanceType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

public class InstanceTypeImpl extends JavaStringEnumerationHolderEx implements InstanceType
{
    private static final long serialVersionUID = 1L;
    
    public InstanceTypeImpl(SchemaType sType)
    {
        super( sType, false );
    }
    
    protected InstanceTypeImpl(SchemaType sType, boolean b)
    {
        super( sType, b );
    }
}
