package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.spi.Context;

import java.io.InputStream;

/**
 * An item whose content lives in the storage backend: content is read through the context's stub,
 * and deletion is sent to the stub as an operation.
 */
public class AttachmentImpl extends ItemImpl implements IAttachment {
	//
	// Operations 
	//
	public static final int OPID_DELETE_ATTACHMENT                    = 0x01004001;
	/**
	 * Operation passed to the stub by delete(); its ID and name identify the attachment deletion
	 * to the backend.
	 */
	public static final ItemOperation OP_DELETE_ATTACHMENT			  = new ItemOperation(OPID_DELETE_ATTACHMENT, "OP_DELETE_ATTACHMENT"); //$NON-NLS-1$

	/**
	 * Constructor. Basically passes the arguments through to the
	 * superclass.
	 *
	 * @param	context		current execution context
	 * @param	jsi				root container this attachment is part of
	 * @param	jsvClass		item class information and item definition data
	 *							for this attachment
	 * @throws	CollabExc	if unable to access data for this attachment
	 */
	public AttachmentImpl (final Context context,
						   final RootContainerImpl jsi,
						   final ItemClass jsvClass)
		throws CollaborationException {
		super(context, jsi, jsvClass);
		}

	/**
	 * Returns name of the attachment.
	 *
	 * @return	name of the attachment.
	 * @throws	CollabExc	if property value cannot be retrieved
	 */
	public String getName() throws CollaborationException {
		return getProperty(IAttachment.NAME, true).getString();
		}

	/**
	 * Returns size of the attachment.
	 *
	 * @return	size of the attachment.
	 * @throws	CollabExc	if property value cannot be retrieved
	 */
	public int getSize() throws CollaborationException {
		return getProperty(IAttachment.SIZE, true).getInt();
		}

	/**
	 * Returns input stream for the attachment data.  If the attachment
	 * has no ID, null is returned.
	 *
	 * @return	input stream for the attachment data
	 * @throws	CollabExc	if input stream cannot be read
	 */
	public InputStream getInputStream() throws CollaborationException {
		//
		// If no id defined, it must be a new attachment with no content
		//
		if (getID() == null)
			return null;
			
		//
		// Go get the attachment stream
		//
		return m_context.getStub().getAttachmentInputStream(this);
		}

	/**
	 * Commits content of this attachment.
	 *
	 * @param	source		source for item content
	 */
	public void commit(IAttachmentSource source) {
	}

	/**
	 * Deletes this item from the storage backend.
	 * 
	 * @throws	CollabExc
	 *				if the deletion operation fails
	 */
	public void delete() throws CollaborationException {
		// Validation runs first, so an item that fails it never reaches the stub.
		validate();
		m_context.getStub().executeOperation(this, OP_DELETE_ATTACHMENT, null);
		}

	/**
	 * Deletes this item through the superclass delete, bypassing the
	 * attachment delete operation.
	 */
	public void deleteInternal() throws CollaborationException {
		// Calls the base delete directly; calling delete() here would dispatch to this class's
		// override and send OP_DELETE_ATTACHMENT instead.
		super.delete();
		}
	}
