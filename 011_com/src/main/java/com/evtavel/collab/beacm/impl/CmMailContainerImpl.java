/*
 * Adapts the groupware mail container so that generic mail requests work on the configurable
 * message and read-report classes. Calls to add and buildProfile that name the generic
 * IMailMessage class are swapped for ICmMailMessage before reaching MailContainerImpl, and add
 * also swaps IReadReport for ICmReadReport. getMailMessages builds a class-restricted profile,
 * fetches one page of items and wraps them in a MailListImpl. setName turns a null name into an
 * empty string.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.beacm.ICmMailContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.groupware.IMailMessage;
import com.evtavel.collab.groupware.IMailMessageList;
import com.evtavel.collab.groupware.IReadReport;
import com.evtavel.collab.groupware.impl.MailContainerImpl;
import com.evtavel.collab.groupware.impl.MailListImpl;
import com.evtavel.collab.groupware.impl.MailMessageImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * Configurable Mail Container Implementation.
 * Supports configurable mail by overriding add, buildProfile, setName and getMailMessages.
 * @see com.evtavel.collab.groupware.impl.MailContainerImpl
 */

public class CmMailContainerImpl extends MailContainerImpl implements ICmMailContainer
{
    //////////////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////////////

    public CmMailContainerImpl(Context context, RootContainerImpl root, ContainerClass type)
            throws CollaborationException
    {
        super(context, root, type);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Implementation of the ICmMailContainer interface
    ///////////////////////////////////////////////////////////////////////////////

    public IMailMessageList getMailMessages(QueryProfile queryProfile, int iPageSize, int iPage)
        throws CollaborationException
    {
        // The class is passed directly here, so the overridden buildProfile below gets
        // ICmMailMessage without needing its swap.
        QueryProfile profile = buildProfile(queryProfile, ICmMailMessage.CLASS);
        IItemList itemList = getItems(profile, iPageSize, iPage);
        IItem[]  items  = itemList.getItems();
        MailMessageImpl[] messages = new MailMessageImpl[items.length];
        // The copy into a MailMessageImpl array throws ArrayStoreException if any returned item is
        // not a MailMessageImpl.
        System.arraycopy (items, 0, messages, 0, items.length);
        MailListImpl mail = new MailListImpl(messages, itemList.getPage(), itemList.getPageCount(), itemList.getTotalItemCount(), itemList.getItemStartIndex());
        return mail;
    }//getMailMessages

    public void setName( String sName ) throws CollaborationException{
    	// A null name becomes the empty string, so the superclass never receives null.
    	if(sName == null) sName = "";
    	super.setName( sName );
    }  
    
    public IItem add(ItemClass type, boolean bCommit) throws CollaborationException
    {
    	// Uses equals here, so any ItemClass equal to the generic read report class is swapped for
    	// ICmReadReport.
    	if (IReadReport.CLASS.equals(type))
    	{
    		return super.add(ICmReadReport.CLASS, bCommit);
    	}
    	else if (IMailMessage.CLASS.equals(type))
    	{
    		return super.add(ICmMailMessage.CLASS, bCommit);
    	}
    	else
    	{
    		// Every other class, including the Cm classes themselves, passes through unchanged.
    		return super.add(type, bCommit);
    	}
    }

    protected QueryProfile buildProfile(QueryProfile oldProfile, ItemClass itemClass) throws CollaborationException
    {
    	// This checks identity rather than equals, so only the IMailMessage.CLASS instance itself
    	// is replaced; any other class goes to the superclass as given.
    	if (itemClass == IMailMessage.CLASS)
    	{
    		itemClass = ICmMailMessage.CLASS;
    	}
    	
    	return super.buildProfile(oldProfile, itemClass);
    }
}//CmMailContainerImpl
