package com.bea.propagation.netuix.xmlbeans.pageDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML fixed-id value.
 *
 * This is an atomic int type implementing
 * com.bea.propagation.netuix.xmlbeans.pageDefinition.FixedId.
 */
public class FixedIdImpl extends JavaIntHolderEx implements
    FixedId {
  private static final long serialVersionUID = 1L;

  /**
   * The public constructor fixes the flag to false. Only subclasses can choose it, through the
   * protected form.
   */
  public FixedIdImpl(SchemaType sType) {
    super(sType, false);
  }

  protected FixedIdImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
