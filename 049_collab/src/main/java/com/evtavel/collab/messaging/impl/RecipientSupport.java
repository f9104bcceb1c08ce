/*
 * Manages the RECIPIENTS array property of an owning ItemImpl. Each address string becomes a new
 * recipient item, created through ItemFactory in the owner's context and root container with the
 * configured item class. That item is then added, used to remove a match, or the whole list is
 * replaced. getRecipients reads the property back as IRecipient[]. Its only state is the owner and
 * recipient class, fixed at construction.
 */
package com.evtavel.collab.messaging.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.messaging.IMessage;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.ItemFactory;

import java.io.Serializable;

/**
 * A helper class used to manipulate Recipient objects inside of an Item.
 */
public class RecipientSupport implements Serializable {
  protected ItemImpl       m_impl;
  protected ItemClass      m_recipientItemClass;
  
  public RecipientSupport(ItemImpl impl, ItemClass recipientItemClass) {
    m_impl                = impl;
    m_recipientItemClass  = recipientItemClass;
  }
  
  public RecipientImpl addRecipient(String sAddress) throws CollaborationException {
    RecipientImpl recip = createRecipient(sAddress);
    // A new item is appended on every call, and nothing here checks for an existing recipient with
    // the same address.
    m_impl.addToArrayPropertyInternal(IMessage.RECIPIENTS , recip);
    return recip;
  }

  public IRecipient[] getRecipients() throws CollaborationException {
    IValue value = m_impl.getProperty(IMessage.RECIPIENTS);
    // Returns null, not an empty array, when the property or its value is absent.
    if (value != null && value.getObject() != null) {
      IItem temps[] = (IItem[])value.getObject();
      IRecipient recipients[];
      // An array already typed IRecipient[] is returned as is, shared with the item. Otherwise its
      // elements are copied into a new IRecipient[], and System.arraycopy throws
      // ArrayStoreException if any element is not an IRecipient.
      if(temps instanceof IRecipient[]) {
        recipients = (IRecipient[])temps;
      } else {
        recipients = new IRecipient[temps.length];
        System.arraycopy(temps, 0, recipients, 0, temps.length);          
      }      
      return recipients;
    } else {
      return null;
    }
  }
  
  public void removeRecipient(String sAddress) throws CollaborationException {
    // A new recipient is built just for the address to remove, and RecipientImpl equality compares
    // addresses ignoring case.
    RecipientImpl recip = createRecipient(sAddress);
    m_impl.removeFromArrayPropertyInternal(IMessage.RECIPIENTS, recip);
  }

  public RecipientImpl[] setRecipients(String[] addresses) throws CollaborationException {
    RecipientImpl[] recips = createRecipientArray(addresses);
    // Replaces the whole list in one step. An empty addresses array gives an empty recipient list,
    // and a null one throws NullPointerException in createRecipientArray.
    m_impl.setPropertyInternal(IMessage.RECIPIENTS, recips, false);
    return recips;
  }
  
  /*
   * Creates a Recipient for each address
   */
  private RecipientImpl[] createRecipientArray(String[] addresses) throws CollaborationException {
    // The factory is asked for addresses.length items, and the cast requires it to return a
    // RecipientImpl[]. Each element then takes the address at the same index.
    RecipientImpl[] recips = (RecipientImpl[])ItemFactory.i().createItemArray(m_impl.getContextInternal(), (RootContainerImpl)m_impl.getRootContainer(), m_recipientItemClass, addresses.length, true);
    for (int i = 0; i < recips.length; i++) {
      recips[i].setAddress(addresses[i]);
    }
    return recips;
  }

  protected RecipientImpl createRecipient(String sAddress) throws CollaborationException {
    RecipientImpl recip = (RecipientImpl)ItemFactory.i().createItem(m_impl.getContextInternal(), (RootContainerImpl)m_impl.getRootContainer(), m_recipientItemClass);    
    recip.setAddress(sAddress);
    return recip;
  }

}
