/*
 * Runtime value holder for FixedId, which keeps an int through the XMLBeans int holder; the public
 * constructor fixes the superclass flag to false, and the protected one forwards it.
 */
package com.bea.propagation.netuix.xmlbeans.pageInstance.impl;

import com.bea.propagation.netuix.xmlbeans.pageInstance.FixedId;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

public class FixedIdImpl extends JavaIntHolderEx implements FixedId
{
    private static final long serialVersionUID = 1L;
    
    public FixedIdImpl(SchemaType sType)
    {
        super( sType, false );
    }
    
    protected FixedIdImpl(SchemaType sType, boolean b)
    {
        super( sType, b );
    }
}
