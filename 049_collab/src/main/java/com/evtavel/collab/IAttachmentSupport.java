package com.evtavel.collab;

/**
 *	API for items or documents that can hold attachments.
 *	<br>
 *	An <code>IAttachment</code> can be obtained by invoking the 
 *	<code>IAttachmentSupport.getAttachment</code> or
 *	<code>IAttachmentSupport.getAttachments</code> method.
 *
 */

public interface IAttachmentSupport
{
	/**
	 * Key ID for Key: collab:attachment:attachments
	 */
	int KEYID_ATTACHMENTS = 16793604;
	
	/**
	 * Key for the attachments of an item.
	 */
	Key ATTACHMENTS = new Key("collab:attachment:attachments",
		Key.VALUE_ARRAY | Key.VALUE_ITEM, // type
		false,
		KEYID_ATTACHMENTS);

	/**
	 * Key ID for Key: collab:attachment:has_attachment
	 */
	int KEYID_HAS_ATTACHMENT = 16793605;
	
	/**
	 * Key for whether an item has attachments.
	 */
	Key HAS_ATTACHMENT = new Key("collab:attachment:has_attachment",
		Key.VALUE_BOOLEAN, // type
		true,
		KEYID_HAS_ATTACHMENT);

	/**
	 *  Allows an attachment to be added to the item or document.
	 *  <br>
	 *  If no name is returned by the <code>IAttachmentSource.getName</code>
	 *  method, then this method should generate an appropriate name.
	 *  <br>
	 *  @param source The file attachment
	 *  @return The <code>IAttachment</code> that represents the attachment
	 *  <br>
	 *  @exception CollaborationException if there is a problem on the server.
	 */
	IAttachment addAttachment(IAttachmentSource source) throws CollaborationException;
	
	
	/**
	 * Retrieves the <code>IAttachment</code> for an given index.
	 * <br>
	 * @param index the index for which the attachment is requested.
	 * <br>
	 * @return The <code>IAttachment</code>.
	 * <br>
	 * @exception CollaborationException if there is a problem on the server.
	 */
	IAttachment getAttachment(int index) throws CollaborationException;
	
	
	/**
	 * Determine the number of attachments on this item or document
	 * <br>
	 * @return the number of attachments on the item
	 */
	int getAttachmentCount() throws CollaborationException;

	
	/**
	 * Fetches all the attachments from the server
	 * <br>
	 * @return An array of the <code>IAttachment</code>s.
	 * <br>
	 * @exception CollaborationException if there is a problem on the server.
	 */
	IAttachment[] getAttachments() throws CollaborationException;

	/**
	 * Determine if this item or document has attachments.
	 * @return <code>true</code> if this item has one or more attachments,
	 * <code>false</code> otherwise
	 * @throws CollaborationException
	 */
	boolean hasAttachment() throws CollaborationException;
}
