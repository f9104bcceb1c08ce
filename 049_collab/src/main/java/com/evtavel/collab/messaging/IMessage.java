package com.evtavel.collab.messaging;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * A message that can be sent to recipients.
 */
public interface IMessage extends IMessagingItem {
  /**
   * 0x02002000 (the message item mask) + 1.
   */
  public static final int KEYID_RECIPIENTS = 33562625;
  /** The recipients of the message, an array of {@link IRecipient} items. */
  public static final Key RECIPIENTS = new Key("messaging:message:recipients", Key.VALUE_ARRAY | Key.VALUE_ITEM, false, KEYID_RECIPIENTS);

  /** Adds a recipient of the given address. */
  public void addRecipient(String sAddress) throws CollaborationException;

  /** Returns the recipients, or null when there are none. */
  public IRecipient[] getRecipients() throws CollaborationException;

  /** Removes the recipient of the given address. */
  public void removeRecipient(String sAddress) throws CollaborationException;

  /** Replaces the recipients by recipients of the given addresses. */
  public void setRecipients(String[] addresses) throws CollaborationException;

  /** Sends the message. */
  public void send() throws CollaborationException;
}
