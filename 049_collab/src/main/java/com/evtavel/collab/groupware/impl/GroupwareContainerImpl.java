package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.groupware.IGroupwareContainer;
import com.evtavel.collab.impl.AndRestriction;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Context;

/**
 * Implementation of IGroupwareContainer
 *
 * @see com.evtavel.collab.groupware.IGroupwareContainer
 */
public class GroupwareContainerImpl extends ContainerImpl
	implements IGroupwareContainer
{
	/**
	 * Empty Constructor.
	 */
	public GroupwareContainerImpl() throws CollaborationException
	{
	}
			
	/**
	 * Creates the container.
	 * 
	 * @param context Context for this object.
	 * @param root Root container that owns this container.
	 * @param type ContainerClass for the container.
	 * @throws com.evtavel.collab.CollaborationException SPI exception.
	 */
	public GroupwareContainerImpl(Context context, RootContainerImpl root, ContainerClass type)
		throws CollaborationException
	{
		super(context, root, type);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IGroupwareContainer#getTotalItemCount()
	 */
	public int getTotalItemCount()
		throws CollaborationException
	{
		// Read from the container's own property, not counted from its items.
		return getValueInternalInt(IGroupwareContainer.TOTAL_ITEM_COUNT);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IGroupwareContainer#getUnreadItemCount()
	 */
	public int getUnreadItemCount()
		throws CollaborationException
	{
		return getValueInternalInt(IGroupwareContainer.UNREAD_ITEM_COUNT);
	}
    
    /**
     * Creates a new QueryProfile that enhances the query parameters
     * with filtering for a given item class.
     * 
     * @param oldProfile Query profile to enhance.  May be null.
     * @param itemClass Item class for filter restriction.  May not be null.
     * @return New query profile containing an added restriction.
     * @throws com.evtavel.collab.CollaborationException SPI exception.
     */
    protected QueryProfile buildProfile(final QueryProfile oldProfile, final ItemClass itemClass)
        throws CollaborationException
    {
        QueryProfile profile;
        // A null itemClass throws NullPointerException here. Filtering is by the class's internal
        // name.
        Restriction r = ValueRestriction.createValueRestriction(IItem.ITEM_CLASS,
            2, itemClass.getInternalName());
        
        /* Combine the passed in restriction with an item class restriction. */
        Restriction newRestriction;
        // A null profile gives no caller restriction, sort, depth or paging to keep, only the
        // class's default keys.
        if (oldProfile == null)
        {
            return new QueryProfile(r, itemClass.getDefaultKeys());
        }
        else if (oldProfile.getRestriction() != null)
        {
            // AND keeps the caller's filter and the class filter both in force. Either one alone
            // would widen the result.
            newRestriction = AndRestriction.createAndRestriction(r,
                oldProfile.getRestriction());
        }
        else
        {
            newRestriction = r;
        }
            
        // A new profile is built so the caller's oldProfile is never modified.
        profile = new QueryProfile(
            newRestriction,
            oldProfile.getFetchProfile(),
            oldProfile.getSort(),
            oldProfile.getDepth());
        // Start index and length are not constructor arguments. Without these two lines a paged
        // query would silently restart from the default window.
        profile.setStartIndex(oldProfile.getStartIndex());
        profile.setLength(oldProfile.getLength());
        
        return profile;
    }
}
