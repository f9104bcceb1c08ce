package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.groupware.IAddressEntry;
import com.evtavel.collab.groupware.IAddressEntryContainer;
import com.evtavel.collab.groupware.IAddressEntryList;
import com.evtavel.collab.groupware.IPerson;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * The AddressEntryContainerImpl implements the {@link com.evtavel.collab.groupware.IAddressEntryContainer}
 * interface. See {@link com.evtavel.collab.groupware.IAddressEntryContainer} for details.
 * 
 */
public class AddressEntryContainerImpl extends ContainerImpl implements IAddressEntryContainer {

  public AddressEntryContainerImpl(Context context,
                                   RootContainerImpl root,
                                   ContainerClass type) 
                                   throws CollaborationException {
    super(context, root, type); 
  }

  /**
   * Gets all address entries of the Container.
   *
   * @return                                                 IAddressEntry[]
   * @exception  com.evtavel.collab.CollaborationException  if the entries
   *      cannot be retrieved
   */
  public IAddressEntry[] getEntries()
      throws CollaborationException {
    // A default QueryProfile is used, with no restriction supplied by the caller.
    QueryProfile qp = new QueryProfile();    
    return getEntries(qp);
  }
    
  /**
   * Gets the address entries of the Container that match the specified QueryProfile.
   *
   * @param  qp                                              The query profile.
   * @return                                                 IAddressEntry[]
   * @exception  com.evtavel.collab.CollaborationException  if the entries
   *      cannot be retrieved
   */
  public IAddressEntry[] getEntries(QueryProfile qp)
      throws CollaborationException {
    IItem[] items = getItems(qp);
    IAddressEntry[] entries = new IAddressEntry[items.length];
    for (int i = 0; i < items.length; i++) {
      // The cast throws ClassCastException if any returned item does not implement IAddressEntry.
      entries[i] = (IAddressEntry)items[i];
    }
    return entries;
  }

  /* (non-Javadoc)
   * @see com.evtavel.collab.groupware.IAddressEntryContainer#getEntries(com.evtavel.collab.QueryProfile, int, int)
   */
  public IAddressEntryList getEntries(QueryProfile qp, 
                                       int iPageSize, 
                                       int iPage)  throws CollaborationException {
    IItemList itemList = getItems(qp, iPageSize, iPage);
    IItem[] items = itemList.getItems();
    // The array copy throws ArrayStoreException if any item is not an AddressEntryImpl, which is
    // stricter than the interface cast in getEntries(QueryProfile).
    AddressEntryImpl[] entries = new AddressEntryImpl[items.length];
    System.arraycopy(items, 0, entries, 0, items.length);
    // The page number, page count, total and start index are passed through unchanged from the
    // item list.
    AddressEntryListImpl entryList = new AddressEntryListImpl(entries , 
                                                         itemList.getPage(),
                                                         itemList.getPageCount(),
                                                         itemList.getTotalItemCount(),
                                                         itemList.getItemStartIndex());
    return entryList;  
  }

  /**
   * Resolves information about a recipient of a message. E.g. if the SMTP address of a person
   * is known use this method to get all the details about that person from the address book.
   *
   * The profile is only used to specify the fields desired in the resolved entries.
   *
   * @param sInfo the identifying information about the recipient, e.g. a name
   *        or an SMTP address.
   * @param profile the profile describing which fields are desired.
   *
   * @return an array of IAddressEntry's
   * @throws com.evtavel.collab.CollaborationException
   */
  public IAddressEntry[] resolve(String sInfo, FetchProfile profile)
    throws CollaborationException {
  	
  	Restriction res = null;
  	// Input containing "@" is matched only against the SMTP address. Any other input is matched
  	// against first name, last name or SMTP address. A null sInfo throws NullPointerException
  	// here.
  	if(-1 !=  sInfo.indexOf("@"))
  	{
  	  res = Restriction.createContentRestriction(IPerson.SMTP_ADDRESS, sInfo, Restriction.WHERE_PREFIX, true);
  	} // if
  	else
  	{
      res = Restriction.createOrRestriction(new Restriction[]{
        Restriction.createContentRestriction(IPerson.FIRST_NAME, sInfo, Restriction.WHERE_PREFIX, true),
        Restriction.createContentRestriction(IPerson.LAST_NAME, sInfo, Restriction.WHERE_PREFIX, true),
        Restriction.createContentRestriction(IPerson.SMTP_ADDRESS, sInfo, Restriction.WHERE_PREFIX, true)
      });  		
  	} // else
    
    // The restriction decides which entries match; the caller's profile only selects the fields
    // fetched.
    QueryProfile qp = new QueryProfile(res, profile, null, 0);
    return getEntries(qp);
   
  }
}
