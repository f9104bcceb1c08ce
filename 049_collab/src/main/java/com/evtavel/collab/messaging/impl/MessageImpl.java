/*
 * Implements a message item that keeps its recipient list in a RecipientSupport bound to this
 * item, and each recipient method simply delegates to it. Sending passes the OP_SEND operation to
 * the context's stub for execution. Body accessors are inherited from MessagingItemImpl.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.Context;

public class MessageImpl extends MessagingItemImpl implements IMessage {

  /**
   * Created once per message after the superclass constructor returns, with this item as owner, so
   * new recipients use this item's context and root container and IRecipient.CLASS as their item
   * class.
   */
  private RecipientSupport m_recipientSupport = new RecipientSupport(this, IRecipient.CLASS);
  
  public MessageImpl(Context context, RootContainerImpl root, ItemClass itemClass)
      throws CollaborationException {
    super(context, root, itemClass);
  }

  public void addRecipient(String sAddress) throws CollaborationException {    
    m_recipientSupport.addRecipient(sAddress);
  }
  
  public IRecipient[] getRecipients() throws CollaborationException {
    return m_recipientSupport.getRecipients();
  }
  
  public void removeRecipient(String sAddress) throws CollaborationException {
    m_recipientSupport.removeRecipient(sAddress);
  }
  
  public void setRecipients(String[] addresses) throws CollaborationException {
    m_recipientSupport.setRecipients(addresses);
  }
  
  /**
   * MESSAGE_ITEM_MASK is 0x02002000, so this id works out to 0x02002001, the first id in the
   * message range.
   */
  public static final int OPID_SEND =   IMessagingKeyIds.MESSAGE_ITEM_MASK + 1;
                   
  public static final ItemOperation OP_SEND = new ItemOperation(OPID_SEND, "OP_SEND");                                                                                                                        
  public void send()                                   
     throws com.evtavel.collab.CollaborationException  
  {                                                    
     // The null argument sends no extra data with the operation, and this method returns as soon
     // as the stub call completes or throws.
     m_context.getStub().executeOperation(this, OP_SEND, null);
  }                                                    
   
}
