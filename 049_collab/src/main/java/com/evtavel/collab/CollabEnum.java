package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.Arrays;

/*===========================================================================
  class declaration
 ===========================================================================*/
/**
 * All enumeration classes in the Collab API derive from Collab Enum.
 *
 */
public class CollabEnum implements IDigestSupport {
  //
  // Constants
  //
  private final static byte[] MAGIC_ENUM = { 0x71, 0x6E, 0x7E, 0x0C };

  //
  // Member data
  //
  /** Elements indexed by value, or by bit position for maskable enums. */
  protected EnumElement[] m_elements;

  private Class m_elementClass;
  private Class m_enumClass;
  private int m_iSize;
  private ResourceBundleWrapper m_rbWrapper;
  private EnumElement m_defaultElement;
  private String m_sInternalName;
  private boolean m_bMaskable;


  /*===========================================================================
    class implementation

   ===========================================================================*/
  protected CollabEnum() {}


  public CollabEnum(Class elementClass, int iSize, ResourceBundleWrapper rbWrapper, EnumElement defaultElement, String sInternalName, boolean bMaskable) {
 
    m_elementClass = elementClass;
    m_iSize = iSize;
    // getClass() records the concrete subclass, whose name appears in the out-of-range exception
    // message.
    m_enumClass = getClass();
    // Array.newInstance gives the array the runtime type of elementClass, so a subclass can cast
    // it to its own element array type. Storing an element of another class throws
    // ArrayStoreException.
    m_elements = (EnumElement []) Array.newInstance(elementClass, iSize);
 
    m_rbWrapper = rbWrapper;
    m_defaultElement = defaultElement;
    m_sInternalName = sInternalName;
 
    m_bMaskable = bMaskable;
  }


  /** For internal use only. */
  public void addElement(EnumElement element) {
    // note the actual array index may be different than the element value
    m_elements[m_bMaskable ? getMaskableIndex(element.getIntValue()) : element.getIntValue()] = element;
    // Linking back here spares the element the reflective lookup in EnumElement.getEnumeration.
    element.setEnumeration(this);
  }
 

  /**
   * You usually will call a public static method of your class such as 
   * getBreedType() to retrieve a specified enum element. This method is
   * available so that your code may retrieve an enum element by providing
   * its int value. The method is public because it is common practice to
   * store an enumeration setting on a persistent store by writing the
   * integer value of the setting.
   */
  // a value beyond the enum's range results in an InvalidArgumentException.
  public EnumElement getElement(int iValue) {
    // For a maskable enum the value must be a single bit. For example, 8 maps to slot 3, while 0
    // or 6 throws IllegalArgumentException before the range check below.
    int iPosition = m_bMaskable ? getMaskableIndex(iValue) : iValue;
    if (iPosition >= m_elements.length) {
      Object[] params = { new Integer(iValue), m_enumClass.getName() };
      ExceptionResourceKey key = CollabResourceBundle.ENUM_GET_ELEMENT_EXCEPTION;
      throw new InvalidArgumentException(Context.getDefault(), key, params);
    }
    return m_elements[iPosition];
  }
 
 
  // for internal use only.
  public EnumElement getDefaultElement() {
    return m_defaultElement;
  }


  protected void setDefaultElement(EnumElement element) {
    m_defaultElement = element;
  }


  /** For internal use only. */
  public boolean isDefaultElement(EnumElement element) {
    return (m_defaultElement == element);
  }
 
 
  /**
   * Returns a copy of the elements provided by the enumeration. The copy is
   * sorted using the element's sort order.
   */
  public EnumElement[] getElements() {
    // The copy has m_iSize slots and is sorted by sort value, not by int value. The internal array
    // keeps its own index order.
    EnumElement[] elements = (EnumElement[]) Array.newInstance(m_elementClass, m_iSize);
 
    System.arraycopy(m_elements, 0, elements, 0, m_iSize);
    Arrays.sort(elements);
    return elements;
  }


  /**
   * For internal use only. Use this method if you want the elements in the raw,
   * unsorted array.
   */
  public EnumElement[] getRawElements() {
    EnumElement[] elements = (EnumElement[]) Array.newInstance(m_elementClass, m_iSize);
 
    System.arraycopy(m_elements, 0, elements, 0, m_iSize);
    return elements;
  }


  /**
   * Provided for completeness, use of this method is not required.
   * @return the ResourceBundleWrapper instance
   */
  public ResourceBundleWrapper getResourceBundle() {
    return m_rbWrapper;
  }


  /**
   * For internal use only. Returns the internal name of this enumeration.
   */
  public String getInternalName() {
    return m_sInternalName;
  }


  // returns the bit position of a single-bit mask value
  private static int getMaskableIndex(int iMaskValue) {
    // Bits 0 to 31 cover every int. 1 << 31 is Integer.MIN_VALUE, so that negative value maps to
    // position 31.
    int iMax = 32;
    for (int i = 0; i < iMax; ++i) {
      if ((1 << i) == iMaskValue) {
        return i;
      }
    }
 
    throw new IllegalArgumentException("illegal mask value: " + iMaskValue);
  }


  public void updateDigest(MessageDigest digest) {
    // The leading constant marks this input as an enum, and the internal name and element class
    // name then identify it. The elements themselves are not digested.
    DigestUtility.updateDigestObject(digest, MAGIC_ENUM);
    DigestUtility.updateDigestString(digest, m_sInternalName);
    DigestUtility.updateDigestString(digest, m_elementClass.getName());
  }

} // end class declaration
