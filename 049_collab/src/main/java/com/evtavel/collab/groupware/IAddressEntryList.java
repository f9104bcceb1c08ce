package com.evtavel.collab.groupware;

import com.evtavel.collab.IItemList;

/**
 IAddressEntryList is used to select and/or access an enumeration of
 <code>IAddressEntry</code>s from an
 {@link IGroupwareRootContainer IGroupwareRootContainer}.

 @see IGroupwareRootContainer
 */
public interface IAddressEntryList extends IItemList
{
   /**
    Get the {@link IAddressEntry <code>IAddressEntry</code>s} associated with this list.
    */
   public IAddressEntry[] getEntries();
}
