package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.groupware.IAddressBook;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * The AddressBook implements the {@link com.evtavel.collab.groupware.IAddressBook}
 * interface. See {@link com.evtavel.collab.groupware.IAddressBook} for api details.
 * 
 */
public class AddressBookImpl extends RootContainerImpl implements IAddressBook {

  /**
   * Constructor for the AddressBookImpl.
   * 
   * @param context  The context for this Addressbook object.
   * @param type     The type of this Addressbook object.
   * @exception CollaborationException 
   */
  public AddressBookImpl(Context context, RootContainerClass type) throws CollaborationException {
    // The address book is read-only through this class: every mutating container operation below
    // always throws OperationUnsupportedException.
    super(context, type);
  }

  /**
   * Not supported by the address book.
   *
   * @param  sIDs                                           The IDs of the items to delete.
   * @exception  com.evtavel.collab.CollaborationException  always, as an
   *      OperationUnsupportedException
   */
  public void deleteItems(String[] sIDs) throws CollaborationException {
		// This throws for any input, including null or empty ID arrays.
		throw new OperationUnsupportedException(m_context);
  }

  /**
   * Not supported by the address book.
   *
   * @param  sIDs                                           The IDs of the items to move.
   * @param  target                                         The target container.
   * @exception  com.evtavel.collab.CollaborationException  always, as an
   *      OperationUnsupportedException
   */
  public void moveItems(String[] sIDs, IContainer target)
      throws CollaborationException {
		// This throws for any input, including a null target.
		throw new OperationUnsupportedException(m_context);
  }
 
  public IContainer addSubcontainer(String sName) throws CollaborationException {
		// Address books cannot hold new subcontainers, so this always throws.
		throw new OperationUnsupportedException(m_context);
  }
    
  /* (non-Javadoc)
   * @see com.evtavel.collab.IContainer#add()
   */
  public IItem add() throws CollaborationException {
		// Entries cannot be created through the address book, so this always throws.
		throw new OperationUnsupportedException(m_context);
  }
    
  /* (non-Javadoc)
   * @see com.evtavel.collab.IContainer#add(ItemClass, boolean)
   */
  public IItem add(ItemClass type, boolean openForSynch) throws CollaborationException {
		throw new OperationUnsupportedException(m_context);
  }

  /* (non-Javadoc)
   * @see com.evtavel.collab.IContainer#commit()
   */
  public void commit() throws CollaborationException {
		// Nothing can be changed through this class, so there is never anything to commit and this
		// always throws.
		throw new OperationUnsupportedException(m_context);
  }
}
