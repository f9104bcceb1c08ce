/*
 * Holds one string value from a schema enumeration, with storage and lookup inherited from the
 * XMLBeans string-enumeration holder.
 */
package com.bea.propagation.netuix.xmlbeans.desktopDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.desktopDefinition.DefnType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

public class DefnTypeImpl
  extends JavaStringEnumerationHolderEx
  implements DefnType
{
  private static final long serialVersionUID = 1L;
  
  public DefnTypeImpl(SchemaType sType)
  {
    super(sType, false);
  }
  
  /**
   * Lets subclasses pass their own flag to the base holder, while the public constructor always
   * passes false.
   */
  protected DefnTypeImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
