package com.evtavel.collab;

import java.io.IOException;
import java.io.InputStream;

/**
 *  Allows access to the contents of a source to be added as an attachment.
 *  <br>
 *  An <code>IAttachmentSource</code> can be added as an attachment by passing 
 *  it as an argument to the <code>IAttachmentSupport.addAttachment</code> 
 *  method.  The size of the <code>IAttachmentSource</code> should be 
 *  equal to the number of bytes available from the <code>InputStream</code> 
 *  associated with the <code>IAttachmentSource</code>.
 *
 */
public interface IAttachmentSource
{
	/**
	 *  Obtains an <code>InputStream</code> that can be used to read the contents 
	 *  of the location that the <code>IAttachmentSource</code> represents.
	 */
	InputStream getInputStream() throws CollaborationException, IOException;
	
	/**
	 *  Obtains the name of the location that the <code>IAttachmentSource</code> 
	 *  represents.  If no name is available, then <code>null</code> is 
	 *  returned.
	 */
	String getName() throws CollaborationException;
	
	/**
	 *  Obtains the size of the location that the <code>IAttachmentSource</code> 
	 *  represents, in bytes.
	 */
	int getSize() throws CollaborationException;
}
