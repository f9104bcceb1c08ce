/*
 * Defines bit masks that split integer key and operation ids for the messaging schema into one
 * schema bit plus a separate range each for messaging items, messages and recipients.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.spi.ICollabKeyIds;

public interface IMessagingKeyIds extends ICollabKeyIds {
  public static final int MESSAGING_SCHEMA_MASK  = 0x02000000;
  public static final int MESSAGING_ITEM_MASK    = MESSAGING_SCHEMA_MASK | 0x00001000;
  public static final int MESSAGE_ITEM_MASK      = MESSAGING_SCHEMA_MASK | 0x00002000;
  public static final int RECIPIENT_ITEM_MASK    = MESSAGING_SCHEMA_MASK | 0x00003000;
}
