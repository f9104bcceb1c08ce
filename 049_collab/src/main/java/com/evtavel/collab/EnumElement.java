package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.util.DigestUtility;
import com.evtavel.collab.util.IDigestSupport;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

/*===========================================================================
  class declaration
 ===========================================================================*/
/**
 * Base class for the elements of all enumerations in the collaboration API.
 *
 */
public class EnumElement implements Serializable, Comparable, IDigestSupport {

  //
  // Constants
  //
  private final static byte[] MAGIC_ENUM_ELEMENT = { 0x49, 0x08, (byte)0xA4, 0x04 };

  //
  // Member data
  //
  /**
   * Represents the properties value for this enumeration.
   */
  protected int m_iValue;

  /**
   * Value object version of this enumeration.
   */
  protected transient Integer   m_value;

  /**
   * String version of this enum.
   */
  protected transient String    m_sStr;

  // initialized in constructor
  private transient float                 m_fSortValue;
  private transient ResourceKey           m_rk;
  private transient ResourceBundleWrapper m_rb;

  /**
   * m_enumClass and m_iValue are the only serialized fields. readResolve uses them to find the
   * canonical element, which restores the transient state.
   */
  private Class                           m_enumClass;
  private transient CollabEnum            m_enumeration;


  /*===========================================================================
    class implementation

   ===========================================================================*/
  /** For internal use only */
  public EnumElement(Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, float fSortValue, String sStr) {
    m_enumClass = enumClass;
    m_rb = rb;
    m_rk = rk;
    m_iValue = iValue;
    // This is the cached wrapper for getIntegerValue. It is transient, so it is set only on
    // constructed instances, which readResolve returns in place of deserialized copies.
    m_value = new Integer(iValue);
    m_fSortValue = fSortValue;
    m_sStr = sStr;
  }
 

   /**
    * Returns true if this enumeration is the default for its
    * enumeration set.
    */
   public boolean isDefault() {
     return getEnumeration().isDefaultElement(this);
   }


  /**
   * Returns the int value for this Enum.
   */
  public int getIntValue() { return m_iValue; }
 

  /**
   * Returns the Object wrapper for this enumeration's value.
   */
  public Integer getIntegerValue() { return m_value; }


  /**
   * Returns the string for this Enum. This is not supported by all properties.
   */
  public String getString() { return m_sStr; }


  /**
   * Returns the localized name of this enumeration in the given locale.
   */
  public String getDisplayName(Locale locale) {
    // m_rb and m_rk are transient and are set only by the constructor.
    return m_rb.getString(locale, m_rk.getKey());
  }


  /**
   * Compares elements by their sort value.
   *
   * @param obj the Object to compare to.
   * @return a negative integer, zero, or a positive integer as this object
   * is less than, equal to, or greater than the specified object.
   * @throws ClassCastException if the specified object's type prevents it
   * from being compared to this Object.
   */
  public int compareTo(Object obj) {
    if (!(obj instanceof EnumElement)) {
      throw new ClassCastException(obj.getClass().getName());
    }
    // This orders by sort value alone. Two elements with different int values but equal sort
    // values compare as 0, while equals treats them as different.
    if (m_fSortValue > ((EnumElement)obj).m_fSortValue) {
      return 1;
    }
    if (m_fSortValue == ((EnumElement)obj).m_fSortValue) {
      return 0;
    }
    return -1;
  }
 

  /**
   * For internal use only.
   * Sets the enumeration this enum element belongs to.
   */
  void setEnumeration(CollabEnum enumeration) {
    m_enumeration = enumeration;
  }

  /**
   * For internal use only.
   * Returns the enumeration this enum element belongs to.
   */
  public synchronized CollabEnum getEnumeration() {
    // lazily initialize the enumeration through the enum class's static "i" method
    if (null == m_enumeration) {
      // The enum class must declare a public static no-argument method named i that returns its
      // CollabEnum. Reflection failures surface as CollaborationRuntimeException, and the method
      // is synchronized so the lookup is done once.
      try {
        Method instanceMethod = m_enumClass.getMethod("i", (Class [])null);
        m_enumeration = (CollabEnum) instanceMethod.invoke((Object)null, (Object [])null);
      }
      catch (NoSuchMethodException nsm) {
        throw new CollaborationRuntimeException(nsm, Context.getDefault(), CollabResourceBundle.ENUMELEMENT_GET_ENUMERATION_EXCEPTION);
      }
      catch ( IllegalAccessException iae ) {
        throw new CollaborationRuntimeException(iae, Context.getDefault(), CollabResourceBundle.ENUMELEMENT_GET_ENUMERATION_EXCEPTION);
      }
      catch ( InvocationTargetException ite ) {
        throw new CollaborationRuntimeException(ite, Context.getDefault(), CollabResourceBundle.ENUMELEMENT_GET_ENUMERATION_EXCEPTION);
      }
    }

    return m_enumeration;
  }


  /**
   * For internal use only.
   * This allows the element to be serialized correctly. That is we always map a
   * deserialized enum to this same enum value.
   */
  protected Object readResolve() throws ObjectStreamException {
    // m_enumeration is transient and null after deserialization, so this resolves it reflectively.
    // It then returns the element registered for the same int value.
    return getEnumeration().getElement(m_iValue);
  }


  /**
   * Two elements are equal if they are of the same class and have the same
   * int value.
   */
  public boolean equals(Object o) {
    // This requires the exact same runtime class, so an instance of a subclass never equals an
    // instance of its parent.
    if (null == o || !o.getClass().equals(getClass())) {
      return false;
    }
 
    return ((EnumElement)o).m_iValue == m_iValue;
  }
 
  /**
   * Used to get a description of this enumeration settings.
   * Primarly useful for debugging but could be useful elsewhere too.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("{enum=");
    // getEnumeration can throw, and catching that keeps toString usable even when the enum class
    // cannot be resolved.
    try {
      buf.append(getEnumeration());
    }
    catch (Exception e) {
      buf.append(e.toString());
    }
    buf.append(";value=");
    buf.append(m_iValue);
    buf.append(";sort value=");
    buf.append(m_fSortValue);
    buf.append(";str=");
    buf.append(m_sStr);
    buf.append(";display name=");
    buf.append(getDisplayName(Locale.getDefault()));
    buf.append("}");
 
    return buf.toString();
  }
 

  //////////////////////////////
  // BEGIN:       updateDigest -
  //////////////////////////////
  public void updateDigest(MessageDigest digest) {
    DigestUtility.updateDigestObject(digest, MAGIC_ENUM_ELEMENT);
    // Class name plus int value mirrors equals. The sort value and string are not part of the
    // digest.
    DigestUtility.updateDigestString(digest, getClass().getName() );
    DigestUtility.updateDigestInt(digest, getIntValue());
  }
  //////////////////////////////
  // END:       updateDigest
  //////////////////////////////


} // end class declaration
