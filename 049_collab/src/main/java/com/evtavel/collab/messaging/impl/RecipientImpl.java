/*
 * Represents one message recipient, and the only property handled here is its ADDRESS. Equality
 * and hashing both go by that address, ignoring case, so recipients built separately for "Bob@x"
 * and "bob@X" are equal and hash alike.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.Context;

import java.util.Locale;

public class RecipientImpl extends ItemImpl implements IRecipient {

  public RecipientImpl(Context context, RootContainerImpl root, ItemClass itemClass)
      throws CollaborationException {
    super(context, root, itemClass);
  }

  public String getAddress() throws CollaborationException {
    return (String)getValueInternalObject(ADDRESS);
  }

  public void setAddress(String sAddress) throws CollaborationException {
    setProperty(ADDRESS, sAddress);
  }

  public boolean equals(Object o) {
    // Only RecipientImpl instances can be equal, so any other IRecipient implementation always
    // compares unequal.
    if (false == o instanceof RecipientImpl) {
      return false;
    }
    String sAddress1 = null;
    String sAddress2 = null;
    // A failure reading either address makes the pair unequal instead of letting the exception
    // escape equals.
    try {
      sAddress1 = ((RecipientImpl)o).getAddress();
      sAddress2 = getAddress();
    } catch (Exception e) {
      return false;
    }
    // Two missing addresses count as equal, while one missing and one present do not.
    if (null == sAddress1 && null == sAddress2) {
      return true;
    } 
    if (null != sAddress1 && null != sAddress2) {
      return sAddress1.equalsIgnoreCase(sAddress2);
    } 
    return false;
  }
  
  public int hashCode() {
    String sAddress = null;
    try {
      sAddress = getAddress();
    } catch (Exception e) {      
      return super.hashCode();
    }
    // Falls back to the ItemImpl hash when the address is unreadable. Otherwise the address is
    // hashed as equals compares it, ignoring case, and all null addresses hash alike.
    if (null != sAddress) {
      return sAddress.toLowerCase(Locale.ENGLISH).hashCode();
    }
    return 0;
  }
}
