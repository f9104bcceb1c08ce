/*
 * Holds a value of the CookieProtocol string enumeration type, inheriting storage and enumeration
 * handling from the XmlBeans JavaStringEnumerationHolderEx base.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.CookieProtocol;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;
import org.apache.xmlbeans.SchemaType;

/**
 * An XML CookieProtocol.
 *
 * This is a string enumeration type.
 */
public class CookieProtocolImpl extends JavaStringEnumerationHolderEx implements CookieProtocol
{

  private static final long serialVersionUID = 1L;

  public CookieProtocolImpl(SchemaType sType)
  {
    // The public constructor fixes the base class flag to false, while the protected constructor
    // below lets subclasses choose it.
    super(sType, false);
  }

  protected CookieProtocolImpl(SchemaType sType, boolean b)
  {
    super(sType, b);
  }
}
