/*
 * Implements InstanceType on the XmlBeans string-enumeration holder, the typed form behind the
 * InstanceType.Enum values; the public constructor passes false for the superclass flag, while
 * subclasses may pass their own.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance.impl;

import com.bea.propagation.netuix.xmlbeans.portletInstance.InstanceType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

@SuppressWarnings("all")
public class InstanceTypeImpl extends JavaStringEnumerationHolderEx implements InstanceType
{
  private static final long serialVersionUID = 1L;

  public InstanceTypeImpl(SchemaType sType)
  {
    super(sType, false);
  }

  protected InstanceTypeImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
