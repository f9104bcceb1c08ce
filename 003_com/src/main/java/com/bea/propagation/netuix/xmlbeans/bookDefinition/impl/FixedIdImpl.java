/*
 * Holds an int value constrained by its schema type, with storage, parsing and checking inherited
 * from the int holder base.
 */
package com.bea.propagation.netuix.xmlbeans.bookDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.bookDefinition.FixedId;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An atomic int type.
 */
public class FixedIdImpl extends JavaIntHolderEx implements FixedId
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes false as the base flag; subclasses use the protected constructor to pass their own.
     */
    public FixedIdImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected FixedIdImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
