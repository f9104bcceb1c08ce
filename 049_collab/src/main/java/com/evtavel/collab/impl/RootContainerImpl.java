/*
 * Models the top container of a container tree: it has no parent, points m_root at itself, and
 * refuses to be copied or moved. Lookups, bulk deletes and bulk moves by ID are handed to the
 * context's stub with this root passed along, so the stub resolves the IDs within this root.
 * toString gives a one-line summary that still completes when the ID is missing or a container
 * query fails.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.InvalidStateException;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.spi.Context;

public class RootContainerImpl extends ContainerImpl implements IRootContainer
{
	
	////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////

    public RootContainerImpl(Context context, RootContainerClass type) throws CollaborationException
    {
        // A null parent marks this as the top of the tree; setting m_root to itself lets code that
        // follows m_root land on this object, and the class's internal name is stored under
        // CONTAINER_CLASS.
        super(context, null, type);
        m_root = this;
        setPropertyInternal(CONTAINER_CLASS, type.getInternalName(), true);
    }

	////////////////////////////////////////////////////////////////////////////
	// IRootContainer Methods
	////////////////////////////////////////////////////////////////////////////

    public IContainer getContainerByID(String sID) throws CollaborationException
    {
        // Fetches with a fresh profile built from the minimum container keys, so those keys are
        // requested without touching any shared profile.
        return (IContainer)getItemByID(sID, new FetchProfile(IContainer.MINIMUM_CONTAINER_KEYS));
    }

    public IContainer getContainerByID(String sID, FetchProfile profile) throws CollaborationException
    {
        // A caller's minimum profile is widened with the container keys, which modifies the
        // caller's own profile object; the shared FetchProfile.MINIMUM instance is excluded by the
        // identity check, so passing it requests no extra keys.
        if (profile.getType() == FetchProfile.TYPE_MINIMUM && profile != FetchProfile.MINIMUM)
        {
            profile.addKeys(MINIMUM_CONTAINER_KEYS);
        }
        return (IContainer)getItemByID(sID, profile);
    }
    
    public IItem getItemByID(String sID) throws CollaborationException
    {
        return getItemByID(sID, FetchProfile.MINIMUM);
    }
    
    public IItem getItemByID(String sID, FetchProfile profile) throws CollaborationException
    {
        return m_context.getStub().getItem(this, sID, profile);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // IItem Methods
    ////////////////////////////////////////////////////////////////////////////
    
    public IItem getParent() throws CollaborationException
    {
        // The root has no parent, so both getParent overloads return null whatever profile is
        // given.
        return null;
    }

    public void copyTo(IContainer container) throws OperationUnsupportedException
    {
        // Copying or moving the root is rejected for every target container.
        throw new OperationUnsupportedException(m_context);
    }
    
    public IItem getParent(FetchProfile profile) throws CollaborationException
    {
        return null;
    }
    
    public void moveTo(IContainer container) throws OperationUnsupportedException
    {
        throw new OperationUnsupportedException(m_context);
    }

    ////////////////////////////////////////////////////////////////////////////
    // IContainer Methods
    ////////////////////////////////////////////////////////////////////////////

    public void deleteItems(String[] sIDs) throws CollaborationException
    {
        m_context.getStub().deleteItems(this, sIDs);
    }

    public void moveItems(String[] sIDs, IContainer target) throws CollaborationException
    {
        // The target must be a ContainerImpl; any other IContainer fails the cast with
        // ClassCastException before the stub is called.
        m_context.getStub().moveItems(this, sIDs, (ContainerImpl)target);
    }
    
    public IItem[] getItemsByID(String[] sIDs, FetchProfile profile) throws CollaborationException
    {
        return m_context.getStub().getItems(this, sIDs, profile);
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Object Methods
    ////////////////////////////////////////////////////////////////////////////
    
    public String toString()
    {
        // A deleted root prints only the deleted marker, without reading its name, ID or container
        // flags.
        if (isDeleted()) return "{" + m_context.getProgrammerString(CollabResourceBundle.IMPL_ITEMIMPL_TOSTRING_DELETED) + "}";
        
        StringBuffer buf = new StringBuffer();
        buf.append("{root-container name=");
        buf.append(getName());
        buf.append(";id=");
        try
        {
            buf.append(getID());
        }
        catch (InvalidStateException ise)
        {
            buf.append("<uninitialized>");
        }
        buf.append(";item-class=");
        buf.append(getItemClass());
        // If the query fails, its label has already been appended and is left without a value, and
        // the rest of the string is still built.
        try
        {
            buf.append(";holds-subcontainers=");
            buf.append(holdsSubcontainers());
        }
        catch (CollaborationException ce)
        {
        }
        try
        {
            buf.append(";holds-items=");
            buf.append(holdsItems());
        }
        catch (CollaborationException ce)
        {
        }
        buf.append("}");
        return buf.toString();
    }
}
