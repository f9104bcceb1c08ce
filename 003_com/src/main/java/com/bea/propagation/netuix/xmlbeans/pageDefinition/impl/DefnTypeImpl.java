package com.bea.propagation.netuix.xmlbeans.pageDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML definition-type value.
 *
 * This is an atomic string enumeration type implementing
 * com.bea.propagation.netuix.xmlbeans.pageDefinition.DefnType.
 */
public class DefnTypeImpl extends JavaStringEnumerationHolderEx implements
    DefnType {
  private static final long serialVersionUID = 1L;

  /**
   * Always passes false as the second flag. Subclasses that need a different value use the
   * protected constructor.
   */
  public DefnTypeImpl(SchemaType sType) {
    super(sType, false);
  }

  protected DefnTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
