/*
 * Implements a container item that can hold both child items and subcontainers, and turns each
 * query into a call on the context's stub. Both holds flags are stored as properties and set to
 * true during construction. The item and subcontainer queries re-read these flags each time; when
 * the matching flag is false they return an empty result without reaching the stub. New children
 * are made through ItemFactory with PARENT_ID set to this container's ID, and they are committed
 * only when asked. Item queries can run on the calling thread or on a new thread; either way,
 * results and failures go to an IProgress instead of being returned.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.IProgress;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.InvalidStateException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ItemFactory;
import com.evtavel.collab.util.Assert;

import java.lang.reflect.Array;

public class ContainerImpl 
    extends ItemImpl implements IContainer
{
	protected static final ItemImpl[] EMPTY_ITEM_ARRAY = new ItemImpl[0];
    /**
     * Built once from the minimum item keys and shared by every call to getItems() with no
     * arguments.
     */
    private static final QueryProfile MINIMUM_ITEMS = new QueryProfile(IItem.MINIMUM_ITEM_KEYS);
    
    protected ContainerImpl() throws CollaborationException
    {
        // The no-argument constructor also marks the container as holding both subcontainers and
        // items; either flag can be changed later through the two internal setters.
        init();
    }
    
    public ContainerImpl(Context context,
            RootContainerImpl root, ContainerClass type)
        throws CollaborationException
    {
        super(context, root, type);
        // init runs after super so the holds flags are written as properties of the item the
        // superclass set up; a different setting can be applied afterwards through
        // setHoldsSubcontainersInternal or setHoldsItemsInternal.
        init();
    }
    
    private void init() throws CollaborationException
    {
        setHoldsSubcontainersInternal(true);
        setHoldsItemsInternal(true);        
    }
    
    public Key getTypeKey()
    {
        return IContainer.CONTAINER_CLASS;
    }

    /**
     * @see com.evtavel.collab.IContainer#addSubcontainer(String)
     */
    public IContainer addSubcontainer(String sName)
        throws CollaborationException
    {
        validate();
        // The refusal comes before any child object is created, so nothing is left half-made when
        // HOLDS_SUBCONTAINERS is false.
        if (!holdsSubcontainers())
        {
            throw new OperationUnsupportedException(m_context, 
                CollabResourceBundle.IMPL_CONTAINERIMPL_ADDSUBCONTAINER_UNSUPPORTED_EXCEPTION);
        }
        
        ItemClass itemClass = null;
        // A root container gives its subcontainers the plain container class; any other container
        // passes on its own item class, so containers below the root keep the class of their
        // parent.
        if(this instanceof IRootContainer) {
        	itemClass = IContainer.CLASS;
        }
        else {
        	itemClass = this.getItemClass();
        }
        // The child is created with bCommit false and the name is set only on the local object, so
        // nothing reaches the stub's commitItem here; committing is left to the caller.
        ContainerImpl o = (ContainerImpl) add(itemClass, false);
        o.setPropertyInternal(IContainer.NAME, sName, false);
        
        return o;
    }
    
    
    /**
     * Creates an item of the container class's default item type with PARENT_ID pointing here and
     * does not commit it; unlike add(boolean), it refuses whenever HOLDS_ITEMS is false, even when
     * the default type is a container class.
     */
    public IItem add() throws CollaborationException {
        validate();

		if (!holdsItems())
		{
			throw new OperationUnsupportedException(m_context,
					CollabResourceBundle.IMPL_CONTAINERIMPL_ADD_UNSUPPORTED_EXCEPTION);
		}
		
		// This check comes before creation because the new child's PARENT_ID is copied from
		// getID().
		checkHasID();
		
		ItemClass defaultType = ((ContainerClass) m_type).getDefaultItemClass();
        ItemImpl io = ItemFactory.i().createItem(m_context, m_root, defaultType);
        io.setPropertyInternal(IItem.PARENT_ID, getID(), false);
       
        return io;
        
    }
    
    
    /**
     * Container classes go through createContainer and all other classes through createItem. A
     * container class is accepted even when HOLDS_ITEMS is false, while a root container class is
     * always rejected. The new child goes to the stub's commitItem only when bCommit is true.
     */
    public IItem add(ItemClass type, boolean bCommit)
        throws CollaborationException
    {
        validate();
        if (!holdsItems() && !(type instanceof ContainerClass))
        {
            throw new OperationUnsupportedException(m_context,
                CollabResourceBundle.IMPL_CONTAINERIMPL_ADD_UNSUPPORTED_EXCEPTION);
        }
        
        checkHasID();
        // This test comes after checkHasID, so a container without an ID fails that check first,
        // even when a root container class is passed.
        if (type instanceof RootContainerClass)
        {
            throw new InvalidArgumentException(m_context,
                CollabResourceBundle.IMPL_CONTAINERIMPL_ADD_ROOTCONTAINER_EXCEPTION);
        }
     
	    ItemImpl io;
        if (type instanceof ContainerClass)
        {
            io = ItemFactory.i().createContainer(m_context, m_root,
                (ContainerClass) type);
        }
        else
        {
            io = ItemFactory.i().createItem(m_context, m_root, type);
        }
        io.setPropertyInternal(IItem.PARENT_ID, getID(), false);
        
        if (bCommit)
        {
            m_context.getStub().commitItem(io);
        }
        
        return io;
    }
    
    
    /**
     * Passes on the default item class, so this overload accepts it even when HOLDS_ITEMS is
     * false, provided that class is a container class.
     */
    public IItem add(boolean bCommit)
        throws CollaborationException
    {
        ItemClass defaultType = ((ContainerClass) m_type).getDefaultItemClass();
        return add(defaultType, bCommit);
    }

    /**
     * @see com.evtavel.collab.IContainer#hasSubcontainer(String)
     */
    public boolean hasSubcontainer(String sName)
        throws CollaborationException
    {
        validate();
        return (null != getSubcontainer(sName));
    }
    
    
    /**
     * @see com.evtavel.collab.IContainer#getSubcontainer(String)
     */
    public IContainer getSubcontainer(String sName)
        throws CollaborationException
    {
        return getSubcontainer(sName, new FetchProfile(IContainer.MINIMUM_CONTAINER_KEYS));
    }
    
    
    /**
     * @see com.evtavel.collab.IContainer#getSubcontainer(String, com.evtavel.collab.FetchProfile)
     */
    public IContainer getSubcontainer(String sName, FetchProfile fetchProfile)
        throws CollaborationException
    {
        validate();
        ValueRestriction nameRestriction = new ValueRestriction(IContainer.NAME,
            2, sName);
        // FetchProfile.MINIMUM is widened to the minimum container keys, which is the same profile
        // the one-argument overload passes.
        if (fetchProfile.equals(FetchProfile.MINIMUM))
        {
            fetchProfile = new FetchProfile(IContainer.MINIMUM_CONTAINER_KEYS);
        }
        // The query goes through getSubcontainers, so a container that holds no subcontainers
        // gives an empty array and this method returns null.
        QueryProfile profile = new QueryProfile(nameRestriction, fetchProfile, null, 0);
        IContainer[] subs = getSubcontainers(profile);
        if (subs.length > 0)
        {
            // At most one subcontainer per name is expected; two matches trip the assertion
            // instead of one being picked.
            Assert.isTrue(subs.length == 1, "getSubcontainer() "
                + "returned multiple containers");
            return subs[0];
        }
        return null;
    }
    
    
    /**
     * @see com.evtavel.collab.IContainer#getSubcontainers()
     */
    public IContainer[] getSubcontainers()
        throws CollaborationException
    {
        validate();
        return getSubcontainers(new QueryProfile(
            IContainer.MINIMUM_CONTAINER_KEYS));
    }


    /**
     * @see com.evtavel.collab.IContainer#getSubcontainers(com.evtavel.collab.QueryProfile)
     */
    public IContainer[] getSubcontainers(QueryProfile queryProfile)
        throws CollaborationException
    {
        validate();
        IContainer[] returnArray;
        
        if (holdsSubcontainers())
        {
            returnArray = m_context.getStub().getSubcontainers(this, queryProfile);
        }
        else
        {
            // The empty array's component type is this object's runtime class, so the result can
            // be cast to that class's own array type.
            returnArray = (IContainer[]) Array.newInstance(getClass(), 0);
        }
        return returnArray;
    }


    /** Returns the container's name. */
    public String getName()
    {
        validate();
        try
        {
            // A CollaborationException while reading NAME becomes null, which lets toString call
            // this without a try block.
            return (String) getValueInternalObject(IContainer.NAME);
        }
        catch (CollaborationException ce)
        {
            return null;
        }
    }


    /** Changes the container's name to sName. */
    public void setName(String sName)
        throws CollaborationException
    {
        validate();
        setProperty(IContainer.NAME, sName);
    }


    public int getItemCount()
        throws CollaborationException
    {
	    validate();
        // The null restriction is handed to the stub as it is; what the count covers in that case
        // is up to the stub.
        return getItemCount(null);
    }


    public int getItemCount(Restriction restriction)
        throws CollaborationException
    {
	    validate();
	    // Because of the cast, any non-null restriction must be a CompilableRestriction, or a
	    // ClassCastException results; a container without HOLDS_ITEMS returns 0 without asking the
	    // stub.
	    return (!holdsItems()) ? 0 : m_context.getStub().getItemCount(this, (CompilableRestriction) restriction);
    }
    
    
    public IItem[] getItems()
        throws CollaborationException
    {
        validate();
        return getItems(MINIMUM_ITEMS);
    }


    public IItem[] getItems(QueryProfile queryProfile)
        throws CollaborationException
    {
        validate();
        // The empty result has the default item class's array type; see getEmptyDefaultItemArray.
        return (!holdsItems()) ? getEmptyDefaultItemArray() : m_context.getStub()
            .getItems(this, queryProfile);
    }
    
    /**
     * Thread that runs the unpaged progress query; run never throws from the query, because
     * getItemsInternal reports failures to the progress.
     */
    static class ItemGetter2 extends Thread
    {
        private IProgress m_progress;
        private QueryProfile m_queryProfile;

		private final ContainerImpl container;

        ItemGetter2(ContainerImpl container, IProgress progress, QueryProfile queryProfile)
        {
        	this.container = container;
            m_progress = progress;
            m_queryProfile = queryProfile;
        }

        public void run()
        {
            this.container.getItemsInternal(m_progress, m_queryProfile);
        }
    }

    /**
     * Hands its outcome to progress rather than returning it. An exception from holdsItems goes to
     * exceptionOccured and ends the call. A container without items gets 100 of 100 and an empty
     * typed array at once, on the calling thread. Otherwise the stub query runs on a new
     * ItemGetter2 thread or inline. validate runs outside the try, so anything it throws reaches
     * the caller.
     */
    public void getItems(IProgress progress, boolean bCreateThread, QueryProfile queryProfile)
    {
        validate();
        boolean bHoldsItems;
        try
        {
            bHoldsItems = holdsItems();
        }
        catch (Throwable t)
        {
            progress.exceptionOccured(t);
            return;
        }

        if  (!bHoldsItems)
        {
            progress.setMaximum(100);
            progress.setProgress(100);
            progress.setResults(getEmptyDefaultItemArray());
        } 
        else if (bCreateThread)
        {
            new ItemGetter2(this, progress, queryProfile).start();
        }
        else
        {
            getItemsInternal(progress, queryProfile);
        }
    }


    /**
     * Every Throwable from the stub, runtime errors included, is passed to the progress, so a
     * calling ItemGetter2 thread always ends normally.
     */
    protected void getItemsInternal(IProgress progress, QueryProfile queryProfile)
    {
        try
        {
            m_context.getStub().getItems(progress, this, 
            	queryProfile);
        }
        catch (Throwable t)
        {
            progress.exceptionOccured(t);
        }
    }


    public IItemList getItems(QueryProfile queryProfile,
        int iPageSize, int iPage)
        throws CollaborationException
    {
        validate();
        // A container without items answers with an ItemListImpl that holds an empty typed array
        // and zero for page, page count, total and start index.
        return (!holdsItems()) ? getEmptyDefaultItemList() : m_context.getStub()
            .getItems(this, queryProfile, iPageSize, iPage);
    }
    
    
    private IItem[] getEmptyDefaultItemArray()
    {
        ItemClass defaultType = ((ContainerClass) m_type).getDefaultItemClass();
        // The component type is the Java class of the default item class, so callers can cast even
        // an empty result to that type's own array class.
        return (IItem[]) Array.newInstance(defaultType.getJavaClass(), 0);
    }


    private IItemList getEmptyDefaultItemList()
    {
        return new ItemListImpl(getEmptyDefaultItemArray(), 0, 0, 0, 0);
    }
    
    /**
     * A deleted container prints only a localized marker in braces. Otherwise a missing ID or
     * parent ID prints as <uninitialized> and a null root container as <null>. A failure while
     * reading a holds flag leaves that label in place with no value after it.
     */
    public String toString()
    {
        if (isDeleted())
        {
            return "{"
                + m_context.getProgrammerString(
                    CollabResourceBundle.IMPL_ITEMIMPL_TOSTRING_DELETED)
                + "}";
        }
        
        StringBuffer buf = new StringBuffer();
        buf.append("{container name=");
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
                
        buf.append(";parent-id=");
        try
        {
            buf.append(getParentID());
        }
        catch (InvalidStateException ise)
        {
            buf.append("<uninitialized>");
        }
        
        buf.append(";item-class=");
        buf.append(getItemClass());
        buf.append(";root-container-id=");
        if (null != getRootContainer())
            buf.append(getRootContainer().getID());
        else
            buf.append("<null>");
        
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
    
    
    public ContainerClass getContainerClass()
    {
        return (ContainerClass) m_type;
    }

    
    public boolean isUnder(IContainer parent)
        throws CollaborationException
    {
        // The order is parent first, then this container; the cast means any parent that is not a
        // ContainerImpl causes a ClassCastException.
        return m_context.getStub().isContainerUnder((ContainerImpl) parent, this);
    }
    
    
    public boolean holdsSubcontainers()
        throws CollaborationException
    {
        // Read from the property each time and not cached, so a later call to
        // setHoldsSubcontainersInternal is seen at once.
        return getValueInternalBoolean(IContainer.HOLDS_SUBCONTAINERS);
    }


    public boolean holdsItems()
        throws CollaborationException
    {
        return getValueInternalBoolean(IContainer.HOLDS_ITEMS);
    }


    public void setHoldsSubcontainersInternal(boolean bHoldsSubcontainers)
        throws CollaborationException
    {
        // Written through setPropertyInternal, the same call init uses during construction, rather
        // than through the public setProperty.
        setPropertyInternal(IContainer.HOLDS_SUBCONTAINERS,
            (bHoldsSubcontainers) ? Boolean.TRUE : Boolean.FALSE, false);
    }

    public void setHoldsItemsInternal(boolean bHoldsItems)
        throws CollaborationException
    {
        setPropertyInternal(IContainer.HOLDS_ITEMS, bHoldsItems ? Boolean.TRUE
            : Boolean.FALSE, false);
    }
    
	/**
	 * Thread that runs the paged progress query; like ItemGetter2, it relies on getItemsInternal
	 * to report every failure to the progress.
	 */
	static class ItemGetter1 extends Thread
	{
	    private IProgress m_progress;
	    private QueryProfile m_queryProfile;
	    private int m_iPageSize;
	    private int m_iPage;

		private final ContainerImpl container;

	    ItemGetter1(ContainerImpl container, IProgress progress, QueryProfile queryProfile,
	    	int iPageSize, int iPage)
	    {
	    	this.container = container;
	        m_progress = progress;
	        m_queryProfile = queryProfile;
	        m_iPageSize = iPageSize;
	        m_iPage = iPage;
	    }

	    public void run()
	    {
	        this.container.getItemsInternal(m_progress, m_queryProfile, m_iPageSize, m_iPage);
	    }
	}


	public void getItems(IProgress progress, boolean bCreateThread,
		QueryProfile queryProfile, int iPageSize, int iPage)
	{
	    // Unlike the unpaged overload, this does not call validate or check HOLDS_ITEMS itself;
	    // the getItems(queryProfile, iPageSize, iPage) call in getItemsInternal does both, and
	    // anything it throws is reported to progress.
	    if (bCreateThread)
	    {
	        new ItemGetter1(this, progress, queryProfile, iPageSize, iPage).start();
	    }
	    else
	    {
	        getItemsInternal(progress, queryProfile, iPageSize, iPage);
	    }
	}


	protected void getItemsInternal(IProgress progress, QueryProfile queryProfile,
		int iPageSize, int iPage)
	{
	    // Progress starts at 0 of 100 and jumps to 100 only after the page arrives; on failure it
	    // stays at 0 and exceptionOccured is called instead of setResults.
	    progress.setMaximum(100);
	    progress.setProgress(0);
	    try
	    {
	        IItemList itemList = getItems(queryProfile, iPageSize, iPage);
	        progress.setProgress(100);
	        progress.setResults(itemList);
	    }
	    catch (Throwable t)
	    {
	        progress.exceptionOccured(t);
	    }
	}

}
