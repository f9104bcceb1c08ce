/*
 * Wraps a schema-defined string enumeration as an XmlBeans value. Both constructors pass the
 * schema type to JavaStringEnumerationHolderEx, and the public constructor always passes false for
 * the flag that the protected one exposes.
 */
package com.bea.propagation.netuix.xmlbeans.desktopInstance.impl;
/**
 * An XML defnType(@http://www.bea.com/netuix/management/inventory/schema/desktop-instance/9.0).
 *
 * This is an atomic type that is a restriction of com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType.
 */
public class DefnTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements com.bea.propagation.netuix.xmlbeans.desktopInstance.DefnType
{
    private static final long serialVersionUID = 1L;
    
    public DefnTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, false);
    }
    
    protected DefnTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
