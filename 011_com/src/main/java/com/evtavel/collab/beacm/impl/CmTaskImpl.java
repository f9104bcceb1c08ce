/*
 * Task item for the CM provider that adds attachment handling on top of TaskImpl. Attachments are
 * added through the context's CmStub and are listed by querying this task's children for the
 * attachment item class. The count and the has-attachment flag are read from stored item values
 * instead of running that query. markComplete sets the completion fields and commits them in one
 * step.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmItem;
import com.evtavel.collab.beacm.ICmTask;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.groupware.impl.TaskImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Context;

public class CmTaskImpl extends TaskImpl implements ICmTask {
	public CmTaskImpl(Context context, RootContainerImpl cont, ItemClass itemClass)
			throws CollaborationException {
		super(context, cont, itemClass);
	}

	public IAttachment addAttachment(IAttachmentSource attachSource) throws CollaborationException {
		// The stub creates the attachment against this task and returns it.
		CmStub stub = (CmStub) m_context.getStub();
		return stub.addAttachment(this, attachSource);
	}

	public IAttachment getAttachment(int iIndex) throws CollaborationException {
		IAttachment[] attachments = getAttachments();
		if (null == attachments)
		{
			return null;
		}
		// Indexes at or beyond the array length return null, and each call reruns the attachment
		// query.
		if (iIndex < attachments.length)
		{
			return attachments[iIndex];
		}
		return null;			
	}

	public int getAttachmentCount() throws CollaborationException
	{
		// Read from the stored value rather than by running the attachment query.
		return getValueInternalInt(ICmItem.ATTACHMENT_COUNT);
	}

	public IAttachment[] getAttachments() throws CollaborationException {
		CmStub stub = (CmStub) m_context.getSession().getStubInternal();

		//
		// Create an item class restriction and use a query to fetch the attachments.
		//

		Restriction rest = new ValueRestriction(IItem.ITEM_CLASS, 2,
				ICmAttachment.CLASS.getInternalName());
		QueryProfile profile = new QueryProfile(rest);
		// The stub returns this task's items filtered to the attachment class; an empty result
		// gives a zero-length array.
		IItem[] items = stub.getItems(this, profile);
		IAttachment[] attachs = new IAttachment[items.length];
		// The copy into an IAttachment array throws ArrayStoreException for any returned item that
		// is not an IAttachment.
		System.arraycopy(items, 0, attachs, 0, items.length);
		return attachs;
	}

	public boolean hasAttachment() throws CollaborationException
	{
		return getValueInternalBoolean(IAttachmentSupport.HAS_ATTACHMENT);
	}

	public void markComplete(boolean bComplete, boolean bSend, boolean bSaveInSent) throws CollaborationException {
		// When bComplete is true this sets 100 percent and COMPLETED and commits; bSend and bSaveInSent are not used.
		if (bComplete)
		{
			// Percent and status are both set before the single commit, so they are saved
			// together.
			this.setPercentComplete(100.0);
			this.setStatus(TaskStatusEnum.COMPLETED);
			this.commit();
		}
	}
}
