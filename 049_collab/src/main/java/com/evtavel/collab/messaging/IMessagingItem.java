/*
 * Declares the plain-text and HTML body properties shared by messaging items, each a string Key
 * with its own numeric id, plus get and set accessors that may throw CollaborationException.
 */
package com.evtavel.collab.messaging;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;

/**
 * The root type for all Collab Messaging Items
 */
public interface IMessagingItem extends IItem {
  /**
   * 33558529 is IMessagingKeyIds.MESSAGING_ITEM_MASK (0x02001000) plus 1, and KEYID_BODY_HTML
   * below is that mask plus 2, so both ids fall in the messaging-item range.
   */
  public static final int KEYID_BODY = 33558529;
  public static final Key BODY = new Key("messaging:item:body", Key.VALUE_STRING, false, KEYID_BODY);

  public static final int KEYID_BODY_HTML = 33558530;
  public static final Key BODY_HTML = new Key("messaging:item:body_html", Key.VALUE_STRING, false, KEYID_BODY_HTML);
  
  public String getBody() throws CollaborationException;
  public void setBody(String sBody) throws CollaborationException;
  
  public String getBodyHtml() throws CollaborationException;
  public void setBodyHtml(String sBody) throws CollaborationException;
}
