package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmItem;
import com.evtavel.collab.beacm.ICmMailContainer;
import com.evtavel.collab.beacm.ICmMailMessage;
import com.evtavel.collab.groupware.IEmbeddedAttachment;
import com.evtavel.collab.groupware.IMailRecipient;
import com.evtavel.collab.groupware.RecipientType;
import com.evtavel.collab.groupware.RecipientTypeEnum;
import com.evtavel.collab.groupware.impl.MailMessageImpl;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.messaging.IRecipient;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.InternetAddress;
import com.evtavel.collab.util.Guid;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Mail message for this backend. Recipients are kept as one IMailRecipient array in the RECIPIENTS
 * property. Every change rewrites the whole array and then rebuilds the DISPLAY_TO, DISPLAY_CC or
 * DISPLAY_BCC text for the affected types. Attachments are not held here; they are queried through
 * the stub.
 */
public class CmMailMessageImpl extends MailMessageImpl implements ICmMailMessage {

	/**
	 * Operation identifier of the operation that deletes a Cm Mail Message.
	 */
	public static final int OPID_DELETE_CM_MAIL_MESSAGE = 0x0B006001;
	
	/**
	 * Operation that deletes a Cm Mail Message.
	 */
	public static final ItemOperation OP_DELETE_CM_MAIL_MESSAGE = new ItemOperation
	(
		OPID_DELETE_CM_MAIL_MESSAGE,
		new Class[]
		{
			ContainerImpl.class,
			FetchProfile.class
		},
	    "OP_DELETE_CM_MAIL_MESSAGE"
	);
	

	/**
	 * Creates a new <code>ICmMailMessage</code> instance. This method should
	 * not be used by external callers. <code>IMailMessage</code> instances must
	 * be created through their <code>IContainer</code>.
	 * 
	 * @param context
	 *            The Context under which this instance was created.
	 * @param root
	 *            The RootContainer of the Container holding this IItem.
	 * @param itemClass
	 *            The single ItemClass associated with this instance.
	 * 
	 * @exception CollaborationException
	 *                Failed to create a new <code>ICmMailMessage</code>
	 *                instance.
	 */
	public CmMailMessageImpl(Context context, RootContainerImpl root,
			ItemClass itemClass) throws CollaborationException {
		super(context, root, itemClass);
	}

	/**
	 * Returns the size of this <code>ICmMailMessage</code> in bytes.
	 * 
	 * @return The size of this <code>ICmMailMessage</code> in bytes.
	 * 
	 * @exception CollaborationException
	 *                Failed to access the size of this <code>ICmMailMessage</code>.
	 */
	public int getSize() throws CollaborationException {
        // A stored MESSAGE_SIZE is used only when it is greater than zero. Zero, a negative value
        // or a missing property all fall back to super.getSize(). The PropertyMissingException is
        // swallowed so that a missing size behaves like zero.
        try {
            int iMessageSize = getValueInternalInt(MESSAGE_SIZE);
            if (iMessageSize>0) {
                return iMessageSize;
            }
        }
        catch (PropertyMissingException pe)
        {
    }
    
    	return super.getSize();
	}

	/**
	 * Returns the unique message ID of this <code>ICmMailMessage</code>.
	 */
	public String getMessageID() throws CollaborationException {
		// The cast assumes MESSAGE_ID holds a String; any other type throws ClassCastException.
		return (String)getValueInternalObject( MESSAGE_ID );
	}

	/**
	 * Returns the inbound header string of this item.
	 * 
	 * @return The inbound header string of this item.
	 */
	public String getHeaders() throws CollaborationException {
		return (String)getValueInternalObject( HEADERS );
	}


	/**
	 * Returns the mime body of an inbound item received over the
	 * Internet path.
	 * 
	 * @return The mime body of an inbound item received over the Internet path.
	 */
	public String getMimeBody() throws CollaborationException {
		return (String)getValueInternalObject( MIME_BODY );
	}

	/**
	 * Returns whether this item has an attachment
	 * 
	 * @return True if this item has an attachment
	 */
	public boolean hasAttachment() throws CollaborationException {
		return getValueInternalBoolean(HAS_ATTACHMENT);
	}

	/**
	 * Returns the <code>IAttachment</code> at a given location in this persistent
	 * item.
	 * 
	 * @param iIndex
	 *            The index of the required <code>IAttachment</code>.
	 * 
	 * @return A reference to an <code>IAttachment</code> or null if the index
	 *         is greater than the number of available attachments or no
	 *         attachments exist.
	 * 
	 * @exception CollaborationException
	 *                Failed to retrieve the <code>IAttachment</code> from the
	 *                persistent storage.
	 */
	public IAttachment getAttachment( int iIndex )
			throws CollaborationException {
		// Each call queries the stub for the full attachment list, so looping over indexes costs
		// one query per index.
		IAttachment[] attachments = getAttachments();
		// An index at or past the number of attachments yields null instead of throwing.
		if (attachments != null && iIndex < attachments.length) {
			return attachments[iIndex];
		} else {
			return null;
		}
	}

	/**
	 * Creates a new <code>IAttachment</code> from given attachment source and
	 * adds it to this item through the stub.
	 * 
	 * @param source
	 *            A <code>IAttachmentSource</code> from which to create the new
	 *            <code>IAttachment</code>.
	 * 
	 * @return The added <code>IAttachment</code>.
	 * 
	 * @exception CollaborationException
	 *                Failed to add the given <code>IAttachment</code> to this.
	 */
	public IAttachment addAttachment(IAttachmentSource source)
			throws CollaborationException {
		// The context's stub must be a CmStub, or the cast throws ClassCastException.
		CmStub stub = (CmStub) m_context.getStub();
		return stub.addAttachment(this, source);
	}

	/**
	 * Returns the <code>IAttachment</code> items in this
	 * <code>IPersistentItem</code>.
	 * 
	 * @return A array of the <code>IAttachment</code> instances associated
	 *         with this item.
	 * 
	 * @exception CollaborationException
	 *                Failed to retrieve the <code>IAttachment</code> instances
	 */
	public IAttachment[] getAttachments() throws CollaborationException {
		CmStub stub = (CmStub) m_context.getSession().getStubInternal();

		// Only child items whose item class is the attachment class are returned.
		Restriction res = new ValueRestriction( IItem.ITEM_CLASS, 
												2, 
												ICmAttachment.CLASS.getInternalName() );
		QueryProfile pQry = new QueryProfile( res );

		IItem[] items = stub.getItems(this, pQry);
		// The stub returns an IItem[], which cannot be cast to IAttachment[] as a whole. arraycopy
		// checks each element and throws ArrayStoreException on any item that is not an
		// IAttachment.
		IAttachment[] userMessageList = new IAttachment[items.length];
		System.arraycopy(items, 0, userMessageList, 0, items.length);

		return userMessageList;
	}

	/**
	 * Returns the count of <code>IAttachment</code> in this
	 * <code>ICmMailMessage</code>.
	 * 
	 * @return The count of <code>IAttachment</code> in this
	 *         <code>ICmMailMessage</code>.
	 * 
	 * @exception CollaborationException
	 *                Failed to retrieve the attachment count
	 */
	public int getAttachmentCount() throws CollaborationException {
		// Reads the ATTACHMENT_COUNT property instead of counting the result of getAttachments().
		return  getValueInternalInt( ICmItem.ATTACHMENT_COUNT );
	}

	/**
	 * Convenience method to quickly add a recipient of type TO to this mail
	 * message.
	 * 
	 * @param sAddress
	 *            A <code>String</code> representing the e-mail address of the
	 *            recipient to be added to this mail message. In some cases,
	 *            this argument can be null
	 * 
	 * @exception CollaborationException
	 *                Failed to Add the given <code>IRecipient</code> to this,
	 *                or an attempt was made to add a recipient to a previously
	 *                persistent item.
	 */
	public void addRecipient(String sAddress) throws CollaborationException {
		// The address also serves as the display name.
		addRecipient(RecipientTypeEnum.TO, sAddress, sAddress);
	}

	/**
	 * Returns the recipients of this mail message.
	 * 
	 * @return The recipients of this mail message.
	 * 
	 */
	public IRecipient[] getRecipients() throws CollaborationException {
		// Never returns null. A missing property, or one whose value is null, gives an empty
		// array.
		IMailRecipient[] recipients = new IMailRecipient[0];
		IValue recipientsValue = getProperty(ICmMailMessage.RECIPIENTS);
		if (recipientsValue != null && null != recipientsValue.getObject()) {
			recipients = (IMailRecipient[]) recipientsValue.getObject();
		}

		return recipients;
	}

	/**
	 * Removes the recipients of this mail message with the given e-mail
	 * address.
	 * 
	 * @param sAddress
	 *            A <code>String</code> representing the e-mail address of the
	 *            recipients to be removed from this mail message.
	 * 
	 * @exception CollaborationException
	 *                Failed to remove the given <code>IRecipient</code> from
	 *                this, or an attempt was made to remove a recipient from a
	 *                previously persistent item.
	 */
	public void removeRecipient(String sAddress) throws CollaborationException {
		// Locked so that this read-modify-write of RECIPIENTS cannot interleave with another
		// recipient change on the same message.
		synchronized (this) {
			List tmpRecs = new LinkedList();
			// Collects the types of the removed recipients, so that only those display fields are
			// rebuilt. Example: removing "a@x" from TO a@x, CC A@X and TO b@y keeps b@y and
			// rebuilds DISPLAY_TO and DISPLAY_CC.
			HashSet<RecipientType> typeSet = new HashSet<RecipientType>(3);
			IMailRecipient[] recipients = (IMailRecipient[]) getRecipients();
			for (int i = 0; i < recipients.length; i++) {
				// The address match ignores case. A recipient with a null address is always
				// removed. A null sAddress matches no non-null address, so only null-address
				// recipients go.
				IRecipient rec = (IRecipient) recipients[i];
				// If not null and if the address is the same, make it an
				// exclusion, otherwise include it
				if (rec.getAddress() != null
						&& !rec.getAddress().equalsIgnoreCase(sAddress)) {
					tmpRecs.add(recipients[i]);
				} else {
					typeSet.add(recipients[i].getType());
				}
			}
			recipients = (IMailRecipient[]) tmpRecs
					.toArray(new IMailRecipient[0]);

			// Update the Recipients Field
			setProperty(ICmMailMessage.RECIPIENTS, recipients);

			// Update the Display Fields
			Iterator<RecipientType> iterator = typeSet.iterator();
			while (iterator.hasNext()) {
				setDisplayField(recipients, iterator.next());
			}
		}
	}

	/**
	 * Removes the recipient of this mail message.
	 * 
	 * @param recipient
	 *            The <code>IRecipient</code> to be removed from this mail
	 *            message.
	 * 
	 * @exception CollaborationException
	 *                Failed to remove the given <code>IRecipient</code> from
	 *                this, or an attempt was made to remove a recipient from a
	 *                previously persistent item.
	 */
	public void removeRecipient(IMailRecipient recipient)
			throws CollaborationException {
		synchronized (this) {
			List tmpRecs = new LinkedList();
			IMailRecipient[] recipients = (IMailRecipient[]) getRecipients();
			for (int i = 0; i < recipients.length; i++) {
				IMailRecipient rec = recipients[i];
				// If the ID is not the same, add the recipient to the list
				// --Otherwise, exclude (remove) this recipient from the
				// new recipient list
				if (!rec.getID().equals(recipient.getID())) {
					tmpRecs.add(recipients[i]);
				}
			}
			recipients = (IMailRecipient[]) tmpRecs
					.toArray(new IMailRecipient[0]);

			// Update the Recipients Field
			setProperty(ICmMailMessage.RECIPIENTS, recipients);

			// Update the Display Field
			setDisplayField(recipients, recipient.getType());
		}
	}

	/**
	 * Removes the recipients of this mail message with the given e-mail
	 * address and recipient type.
	 * 
	 * @param sAddress
	 *            A <code>String</code> representing the e-mail address of the
	 *            recipients to be removed from this mail message.
	 * @param type
	 *            The <code>RecipientType</code> of the recipients to be
	 *            removed from this mail message.
	 * 
	 * @exception CollaborationException
	 *                Failed to remove the given <code>IRecipient</code> from
	 *                this, or an attempt was made to remove a recipient from a
	 *                previously persistent item.
	 */
	public void removeRecipient(String sAddress, RecipientType type)
			throws CollaborationException {
		synchronized (this) {
			List tmpRecs = new LinkedList();

			IMailRecipient[] recipients = (IMailRecipient[]) getRecipients();
			for (int i = 0; i < recipients.length; i++) {
				IMailRecipient rec = recipients[i];
				// A recipient is removed only when its type equals the given type and its address
				// is null or equal to sAddress ignoring case. Only that type's display field is
				// rebuilt.
				if (!rec.getType().equals(type)) {
					// If not the right type, include it
					tmpRecs.add(recipients[i]);
				} else if (rec.getAddress() != null
						&& !rec.getAddress().equalsIgnoreCase(sAddress)) {
					// If not right address, include it
					tmpRecs.add(recipients[i]);
				}
			}
			recipients = (IMailRecipient[]) tmpRecs
					.toArray(new IMailRecipient[0]);

			// Update the Recipients Field
			setProperty(ICmMailMessage.RECIPIENTS, recipients);

			// Update the Display Field
			setDisplayField(recipients, type);
		}
	}

	/**
	 * Convenience method to quickly set the recipients of type TO of this mail
	 * message.
	 * 
	 * @param reciepients
	 *            A <code>String[]</code> representing the e-mail addresses of
	 *            the recipients to be added to this mail message.
	 * 
	 * @exception CollaborationException
	 *                Failed to Set the given <code>IRecipient</code> to this,
	 *                or an attempt was made to set a recipient to a previously
	 *                persistent item.
	 */
	public void setRecipients(String[] reciepients)
			throws CollaborationException {
		// Add all Recipients as "To"
		List tmpRecs = new LinkedList();
		// Replaces every existing recipient, whatever its type, with TO recipients whose name
		// equals their address.
		RecipientType type = RecipientTypeEnum.TO;
		synchronized (this) {
			for (int i = 0; i < reciepients.length; i++) {
				IMailRecipient recipient = createMailRecipient(type, reciepients[i], reciepients[i]);
				tmpRecs.add(recipient);
			}
			IMailRecipient[] recipients = (IMailRecipient[]) tmpRecs.toArray(new IMailRecipient[0]);			

			// Update the Recipients Field
			setProperty(ICmMailMessage.RECIPIENTS, recipients);

			// Update the Display Fields
			setDisplayField(recipients, type);
			setProperty(ICmMailMessage.DISPLAY_CC, null);
			setProperty(ICmMailMessage.DISPLAY_BCC, null);
		}
	}
	
	/**
	 * Adds a recipient to this mail message.
	 * 
	 * @param type
	 *            The <code>RecipientType</code> of the recipient to be added
	 *            to this mail message.
	 * @param sAddress
	 *            A <code>String</code> representing the e-mail address of the
	 *            recipient to be added to this mail message.
	 * @param sName
	 *            A <code>String</code> representing the name of the recipient
	 *            to be added to this mail message.
	 * 
	 * @exception CollaborationException
	 *                Failed to Add the given <code>IRecipient</code> to this,
	 *                or an attempt was made to add a recipient to a previously
	 *                persistent item.
	 */
	public IMailRecipient addRecipient(RecipientType type, String sAddress,
			String sName) throws CollaborationException {
		// The new recipient is built before the lock is taken, since building it touches only the
		// new object.
		IMailRecipient recipient = createMailRecipient(type, sAddress, sName);
		synchronized (this) {
			// Update the Recipient Field
			IValue recipientsValue = getProperty(ICmMailMessage.RECIPIENTS);
			IMailRecipient[] recipients = null;
			// Two empty cases, a missing property or a null value, both start a one-element array.
			// Otherwise the array is copied into one that is one longer, with the new recipient
			// last. For example, 2 existing recipients become a length of 3 with the new one at
			// index 2.
			if (recipientsValue == null) {
				recipients = new IMailRecipient[1];
				recipients[0] = recipient;
			} else {
				IMailRecipient[] newRecipients = new IMailRecipient[0];
				recipients = (IMailRecipient[]) recipientsValue.getObject();
				if (recipients == null) {
					newRecipients = new IMailRecipient[1];
					newRecipients[0] = recipient;
				} else {
					newRecipients = new IMailRecipient[recipients.length + 1];
					System.arraycopy(recipients, 0, newRecipients, 0,
							recipients.length);
					newRecipients[recipients.length] = recipient;
				}
				recipients = newRecipients;
			}
			setProperty(ICmMailMessage.RECIPIENTS, recipients);

			// Update the DisplayField
			setDisplayField(recipients, type);
		}
		return recipient;
	}

	/**
	 * Returns the recipients of this mail message for a certain recipient type.
	 * 
	 * @param type
	 *            The <code>RecipientType</code> of the recipients to return to
	 *            this call of the method.
	 * 
	 * @return A array of recipients
	 * 
	 * @exception CollaborationException
	 *                If failure occurs while getting the recipients of this
	 *                message
	 */
	public IMailRecipient[] getRecipientsByType(RecipientType type)
			throws CollaborationException {
		List tmpRecs = new LinkedList();
		IMailRecipient[] recs = (IMailRecipient[]) getRecipients();
		for (int i = 0; recs != null && i < recs.length; i++) {
			if (recs[i].getType().equals(type)) {
				tmpRecs.add(recs[i]);
			}
		}
		return (IMailRecipient[]) tmpRecs.toArray(new IMailRecipient[0]);
	}

	/**
	 * Create a Cm mail recipient
	 */
	private IMailRecipient createMailRecipient(RecipientType type,
			String sAddress, String sName) throws CollaborationException {
		// Each recipient gets a fresh GUID as its ID; the ID-based removeRecipient relies on this.
		// The same address fills ADDRESS, SMTP_ADDRESS and DISPLAY_ADDRESS.
		CmMailRecipientImpl recipient = new CmMailRecipientImpl(m_context,
				m_root, ICmMailContainer.CLASS);
		recipient.setProperty(ICmMailRecipient.ID, Guid.getGuidString(false, false));
		recipient.setProperty(ICmMailRecipient.ADDRESS, sAddress);
		recipient.setProperty(ICmMailRecipient.SMTP_ADDRESS, sAddress);
		recipient.setProperty(ICmMailRecipient.DISPLAY_ADDRESS, sAddress);
		recipient.setProperty(ICmMailRecipient.NAME, sName);
		recipient.setProperty(ICmMailRecipient.TYPE, type);
		return recipient;
	}

	/**
	 * Adds an embedded (inline) attachment to this item.
	 * <p>
	 * Explicitly specifies that an embedded attachment is not supported.
	 * 
	 * @param sID
	 *            The CID that uniquely identifies this
	 *            <code>IEmbeddedAttachment</code>.
	 * @param sName
	 *            The name of the <code>IEmbeddedAttachment</code>.
	 * @param iSize
	 *            The size of the <code>IEmbeddedAttachment</code>.
	 * 
	 * @throws UnsupportedOperationException
	 *             This method is not supported by this API.
	 */
	public IEmbeddedAttachment addEmbeddedAttachment(String sID, String sName,
			int iSize) throws CollaborationException {
		// Throws an unchecked exception, not a CollaborationException, so callers catching only
		// the declared type will not see it.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Delete implementation that runs the delete operation before deleting
	 * the item.
	 */
	public void delete() throws CollaborationException {
		// The delete operation runs while the message still exists. If it throws, super.delete()
		// is never reached.
		m_context.getStub().executeOperation(this, OP_DELETE_CM_MAIL_MESSAGE,	new Object[] { this });
		// Delete the mail/attachment objects
		super.delete();
	}
	
    /**
	 * Set the message display field.
	 */
	protected void setDisplayField(IMailRecipient[] recipients, RecipientType type) throws CollaborationException 
	{
		// Joins every recipient of the given type with "; ". Two TO recipients give "first;
		// second", each formatted by InternetAddress.toUnicodeString.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < recipients.length; i++) {
			if (recipients[i].getType().equals(type)) {
				try {
					String sCurrentAddress = recipients[i].getAddress();
					String sCurrentName = recipients[i].getName();

					// With no address, the name is used as the address and the name is dropped.
					// Only when both are null is this an error.
					if(null == sCurrentAddress)
					{
						sCurrentAddress = sCurrentName;
						sCurrentName = null;
					}

					if(null == sCurrentAddress && null == sCurrentName)
					{
						throw new CollaborationException( m_context, 
								CmResourceBundle.CM_MAIL_MESSAGE_IMPL_ADD_RECIPIENT_ENCODING_EXCEPTION, 
								new Object[] 
								{   sCurrentAddress, 
									sCurrentName,
									null } );
					}
					
					// The name is encoded as UTF-8. An UnsupportedEncodingException is rewrapped
					// as a CollaborationException.
					InternetAddress inetAddress = new InternetAddress(
						sCurrentAddress, 
						sCurrentName, 
						"UTF-8");
					if(buffer.length() > 0) { buffer.append("; "); }
					buffer.append(inetAddress.toUnicodeString());
				}
				catch (UnsupportedEncodingException uee)
				{
					throw new CollaborationException(
						uee,
						m_context, 
						CmResourceBundle.CM_MAIL_MESSAGE_IMPL_ADD_RECIPIENT_EXCEPTION);
				}
			}
		}
		Key displayKey = null;
		// Any type other than TO or CC is written to DISPLAY_BCC.
		if (type.equals(RecipientTypeEnum.TO)) {
			displayKey = ICmMailMessage.DISPLAY_TO;
		}
		else if (type.equals(RecipientTypeEnum.CC)) {
			displayKey = ICmMailMessage.DISPLAY_CC;
		}
		else {
			displayKey = ICmMailMessage.DISPLAY_BCC;
		}
		// With no matching recipients the property is cleared with null rather than set to an
		// empty string.
		if (buffer.length() > 0) {
			setProperty(displayKey, buffer.toString());
		}
		else {
			setProperty(displayKey, null);
		}
	}

}
