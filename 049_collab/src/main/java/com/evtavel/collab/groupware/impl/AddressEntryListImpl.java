/*
 * Holds one page of address entries. The array and its paging numbers (page, page count, total
 * items, start index) go to ItemListImpl, and the typed array is kept for getEntries.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IAddressEntryList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * The AddressEntryListImpl gives access to a page of address entries contained in a folder.
 * 
 */

public class AddressEntryListImpl extends ItemListImpl implements IAddressEntryList {

  private IAddressEntry[] m_entries = null;
  
  public AddressEntryListImpl(AddressEntryImpl[] entries,
                        int iPage,
                        int iPageCount,
                        int iTotalItems,
                        int iItemStartIndex) {
    super(entries, iPage, iPageCount, iTotalItems, iItemStartIndex);                        	
    m_entries = entries;
  }


  /* (non-Javadoc)
   * @see com.evtavel.collab.groupware.IAddressEntryList#getEntries()
   */
  public IAddressEntry[] getEntries() {
    // This branch runs only if the constructor received null. It then builds the typed array once
    // from the inherited m_items and caches it.
    if (m_entries == null) {
      m_entries = new IAddressEntry[m_items.length];
      System.arraycopy(m_items, 0, m_entries, 0, m_items.length);
    }
    return m_entries;
  }

}
