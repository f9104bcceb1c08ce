/*
 * Stores a messaging item's plain and HTML bodies as the BODY and BODY_HTML properties of the
 * underlying ItemImpl. Reads go through getValueInternalObject and writes through setProperty. The
 * two constructors either wrap an existing ItemImpl or create a new item for a context, root
 * container and item class.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.IMessagingItem;
import com.evtavel.collab.spi.Context;

public class MessagingItemImpl extends ItemImpl implements IMessagingItem {

  public MessagingItemImpl(ItemImpl impl) throws CollaborationException {
    super(impl);
  }

  public MessagingItemImpl(Context context, RootContainerImpl root, ItemClass itemClass)
      throws CollaborationException {
    super(context, root, itemClass);
  }

  public String getBody() throws CollaborationException {
    // The cast relies on the stored object being a String, as the key is declared, and it returns
    // null when the property holds null.
    return (String)getValueInternalObject(BODY);
  }

  public void setBody(String sBody) throws CollaborationException {
    setProperty(BODY, sBody);
  }

  public String getBodyHtml() throws CollaborationException {
    return (String)getValueInternalObject(BODY_HTML);
  }

  public void setBodyHtml(String sBody) throws CollaborationException {
    setProperty(BODY_HTML, sBody);
  }

}
