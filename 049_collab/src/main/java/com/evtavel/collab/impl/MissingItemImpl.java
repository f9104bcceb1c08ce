/*
 * Represents an item marked missing: both constructors set m_bIsMissing, and the write operations
 * commit, copyTo, delete and moveTo throw OperationUnsupportedException naming the operation that
 * was refused. Both getParent overloads return null, and every other behavior is inherited from
 * ItemImpl.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IMissingItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.spi.Context;

public class MissingItemImpl extends ItemImpl implements IMissingItem
{
	
    public MissingItemImpl()
    {
 		m_bIsMissing = true;
    }

    public MissingItemImpl(Context context,
            RootContainerImpl root, ItemClass type)
        throws CollaborationException
    {
        super(context, root, type);
        m_bIsMissing = true;
    }
    
    public void commit()
		throws CollaborationException {
    	// The operation name is passed as an argument to the localized message, so one resource
    	// entry serves all four refusals.
    	throw new OperationUnsupportedException(m_context,
                CollabResourceBundle.SPI_MISSINGITEMIMPL_NOT_SUPPORTED_EXCEPTION,
                "commit");
    }
    
	public void copyTo(IContainer container)
		throws CollaborationException {
    	throw new OperationUnsupportedException(m_context,
                CollabResourceBundle.SPI_MISSINGITEMIMPL_NOT_SUPPORTED_EXCEPTION,
                "copyTo");
	}
    
	public void delete()
		throws CollaborationException {
    	throw new OperationUnsupportedException(m_context,
                CollabResourceBundle.SPI_MISSINGITEMIMPL_NOT_SUPPORTED_EXCEPTION,
                "delete");
	}
    
	public IItem getParent()
		throws CollaborationException {
    	// Returns null rather than throwing, so code that walks up the parent chain stops here.
    	return null;
	}
    
	public IItem getParent(FetchProfile profile)
		throws CollaborationException {
    	return null;
	}
    
	public void moveTo(IContainer container)
		throws CollaborationException{
    	throw new OperationUnsupportedException(m_context,
                CollabResourceBundle.SPI_MISSINGITEMIMPL_NOT_SUPPORTED_EXCEPTION,
                "moveTo");
	}
}
