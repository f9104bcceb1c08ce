package com.bea.propagation.netuix.xmlbeans.bookInstance.impl;

import com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML FixedId(@http://www.bea.com/netuix/management/inventory/schema/book-instance/9.0).
 * 
 * This is an atomic type that is a restriction of com.bea.propagation.netuix.xmlbeans.bookInstance.FixedId.
 */
public class FixedIdImpl extends JavaIntHolderEx implements FixedId
{
    /**
     * Kept constant so serialized instances stay readable across rebuilds.
     */
    private static final long serialVersionUID = 1L;
    
    public FixedIdImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    /**
     * Lets a subclass pass the superclass flag itself; the public constructor always passes false.
     */
    protected FixedIdImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
