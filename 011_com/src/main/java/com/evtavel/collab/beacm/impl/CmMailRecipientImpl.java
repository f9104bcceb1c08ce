package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.groupware.impl.MailRecipientImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

/**
 * Recipient held inside CmMailMessageImpl's RECIPIENTS array. It is never stored on its own,
 * because commit is a no-op. It reaches storage only as part of its message.
 */
public class CmMailRecipientImpl extends MailRecipientImpl {
	
	/**
	 * Creates a new <code>IMailRecipient</code> instance. This method should
	 * not be used by external callers. <code>IMailRecipients</code> instances
	 * must be created through their <code>IMailMessage</code>.
	 * 
	 * @param context
	 *            The Context under which this instance was created.
	 * @param root
	 *            The RootContainer of the Container holding this
	 *            <code>IMailRecipient</code>.
	 * @param type
	 *            The single ContainerClass associated with this instance.
	 * 
	 * @exception CollaborationException
	 *                Failed to create a new <code>IMailRecipient</code>
	 *                instance.
	 */
	public CmMailRecipientImpl(Context context, RootContainerImpl root,
			ContainerClass type) throws CollaborationException {
		// Built by CmMailMessageImpl.createMailRecipient, which sets its ID, addresses, name and
		// type afterwards.
		super(context, root, type);
	}

	/**
	 * Does nothing; recipients are stored through their parent mail message.
	 */
	public void commit() throws CollaborationException { }

}
