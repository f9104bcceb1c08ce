package com.evtavel.collab.messaging;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.messaging.impl.RecipientImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A recipient of an {@link IMessage}.
 */
public interface IRecipient extends IItem {
  /**
   * 0x02003000 (the recipient item mask) + 1.
   */
  public static final int KEYID_ADDRESS = 33566721;
  /** The address of the recipient. */
  public static final Key ADDRESS = new Key("messaging:recipient:address", Key.VALUE_STRING, false, KEYID_ADDRESS);

  /** The item class of recipients. */
  public static final ItemClass CLASS = ItemClassFactory.createItemClass("messaging.recipient",
                                                                         IItem.CLASS,
                                                                         new Key[] { ADDRESS },
                                                                         RecipientImpl.class,
                                                                         null);

  /** Returns the address of the recipient. */
  public String getAddress() throws CollaborationException;

  /** Sets the address of the recipient. */
  public void setAddress(String sAddress) throws CollaborationException;
}
