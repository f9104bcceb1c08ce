/*
 * Implements FlagChar on the XmlBeans integer value holder; the public constructor passes false
 * for the superclass flag, while subclasses may pass their own.
 */
package com.bea.propagation.netuix.xmlbeans.portletInstance.impl;

import com.bea.propagation.netuix.xmlbeans.portletInstance.FlagChar;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

@SuppressWarnings("all")
public class FlagCharImpl extends JavaIntHolderEx implements FlagChar
{
  private static final long serialVersionUID = 1L;

  public FlagCharImpl(SchemaType sType)
  {
    super(sType, false);
  }

  protected FlagCharImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
