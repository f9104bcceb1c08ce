package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * The AddressEntryImpl provides the default implementation of the {@link com.evtavel.collab.groupware.IAddressEntry}
 * interface. See {@link com.evtavel.collab.groupware.IAddressEntry} for details.
 * 
 */
public class AddressEntryImpl extends PersonImpl implements IAddressEntry {

  /**
   * Constructor for the AddressEntryImpl.
   *
   * @param context     The context object that serves as the base for this AddressEntry.
   * @param root        The RootContainer object, which is the root of the folder hierachy containing this item.
   * @param itemClass   The type of this item.
   * @exception         {@link com.evtavel.collab.CollaborationException}
   */
  public AddressEntryImpl(Context context, RootContainerImpl root, ItemClass itemClass)
      throws CollaborationException {
    // Only the ADDRESS accessors are added here; all other person properties come from PersonImpl.
    super(context, root, itemClass);
  }
  
  /* (non-Javadoc)
   * @see com.evtavel.collab.groupware.IAddressEntry#setAddress(java.lang.String)
   */
  public void setAddress(String sAddress) throws CollaborationException {
    // getAddress reads back the same IAddressEntry.ADDRESS property that this sets.
    setProperty(IAddressEntry.ADDRESS, sAddress);
  }

  /* (non-Javadoc)
   * @see com.evtavel.collab.groupware.IAddressEntry#getAddress()
   */
  public String getAddress() throws CollaborationException {
    return getProperty(IAddressEntry.ADDRESS, true).getString();
  }

}
