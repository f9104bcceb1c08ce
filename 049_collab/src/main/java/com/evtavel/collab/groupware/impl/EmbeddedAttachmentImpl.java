package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.groupware.IEmbeddedAttachment;
import com.evtavel.collab.impl.AttachmentImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.io.InputStream;

/**
 *
 * @see com.evtavel.collab.groupware.IEmbeddedAttachment
 */
public class EmbeddedAttachmentImpl
	extends AttachmentImpl
	implements IEmbeddedAttachment
{
	/**
	 * Operation for retrieving the embedded item.
	 * @see com.evtavel.collab.groupware.IEmbeddedAttachment#getItem
	 */
	public static final int OPID_GET_EMBEDDED_ITEM = 50376705;

	/**
	 * Operation for retrieving the embedded item.
	 * @see com.evtavel.collab.groupware.IEmbeddedAttachment#getItem
	 */
	public static final ItemOperation OP_GET_EMBEDDED_ITEM = new ItemOperation(OPID_GET_EMBEDDED_ITEM, 
		new Class[] { FetchProfile.class}, "OP_GET_EMBEDDED_ITEM");


    /**
     * Creates the attachment.
     * 
     * @param context Context for this object.
     * @param root Root container that owns this item.
     * @param itemClass ItemClass for the item.
     * @throws com.evtavel.collab.CollaborationException SPI exception.
     */
	public EmbeddedAttachmentImpl(final Context context, final RootContainerImpl root, final ItemClass itemClass)
		throws CollaborationException
	{
        super(context, root, itemClass);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IEmbeddedAttachment#getItem()
	 */
	public IItem getItem() throws CollaborationException
	{
		// Fetches the embedded item with the minimal FetchProfile.
		return getItem(FetchProfile.MINIMUM);
	}
	
	/**
	 * @see com.evtavel.collab.groupware.IEmbeddedAttachment#getItem(com.evtavel.collab.FetchProfile)
	 */
	public IItem getItem(FetchProfile profile) throws CollaborationException
	{
		// The single argument must match the FetchProfile parameter type declared for
		// OP_GET_EMBEDDED_ITEM. The stub's result is cast to IItem.
		return (IItem)m_context.getStub().executeOperation(this,OP_GET_EMBEDDED_ITEM,new Object[] { profile});
	}

    /**
     * Unsupported.
     * 
     * @see com.evtavel.collab.IAttachment#getInputStream()
     */
    public InputStream getInputStream()
    {
        // Always throws. The content is reached through getItem instead.
        throw new OperationUnsupportedException(m_context);
    }

    /**
     * Unsupported.
     * 
     * @see com.evtavel.collab.IAttachmentSettable#commit(com.evtavel.collab.IAttachmentSource)
     */
    public void commit(IAttachmentSource source)
    {
        // Always throws, whatever the source.
        throw new OperationUnsupportedException(m_context);
    }
}
