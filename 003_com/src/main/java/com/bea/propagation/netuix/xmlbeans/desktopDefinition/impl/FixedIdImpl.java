/*
 * Holds one schema-typed int value, with storage and range handling inherited from the XMLBeans
 * int holder.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.desktopDefinition.FixedId;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

public class FixedIdImpl
  extends JavaIntHolderEx
  implements FixedId
{
  private static final long serialVersionUID = 1L;
  
  public FixedIdImpl(SchemaType sType)
  {
    super(sType, false);
  }
  
  /**
   * Lets subclasses pass their own flag to the base holder, while the public constructor always
   * passes false.
   */
  protected FixedIdImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
