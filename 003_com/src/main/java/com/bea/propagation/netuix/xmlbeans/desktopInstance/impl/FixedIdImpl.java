/*
 * Holds the int value of the fixedId simple type. The JavaIntHolderEx base stores the int and
 * checks it against the restrictions of the given SchemaType; both constructors only forward the
 * type and flag.
 */
package com.bea.propagation.netuix.xmlbeans.desktopInstance.impl;
/**
 * An XML fixedId(@http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0).
 *
 * This is an atomic type that is a restriction of com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId.
 */
public class FixedIdImpl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements com.bea.propagation.netuix.xmlbeans.desktopInstance.FixedId
{
    private static final long serialVersionUID = 1L;
    
    public FixedIdImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected FixedIdImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
