package com.evtavel.collab;

import java.io.IOException;
import java.io.InputStream;

/**
 *  Allows existing <code>InputStream</code>s to be used as sources for a
 *  attachment that is stored in a data store.
 *
 */
public class InputStreamAttachmentSource implements IAttachmentSource
{
	private InputStream m_input;
	private String m_sName;
	private int m_iSize;
	
	/**
	 *  Creates a <code>IAttachmentSource</code> for an <code>InputStream</code>.
	 *  <br>
	 *  @param input the <code>InputStream</code>
	 *  @param sName the name of the attachment
	 *  @param iSize the size of the attachment
	 */
	public InputStreamAttachmentSource(InputStream input, 
		String sName, int iSize)
	{
		m_input = input;
		m_sName = sName;
		// Size is taken as given and never checked against the stream, though IAttachmentSource
		// expects the two to match.
		m_iSize = iSize;
	}
	
	/**
	 * @see com.evtavel.collab.IAttachmentSource#getInputStream()
	 */
	public InputStream getInputStream() throws IOException {
		// The same stream is returned every time, so a second caller continues wherever the first
		// stopped reading.
		return m_input;
	}


	/**
	 * @see com.evtavel.collab.IAttachmentSource#getName()
	 */
	public String getName() {
		return m_sName;
	}


	/**
	 * @see com.evtavel.collab.IAttachmentSource#getSize()
	 */
	public int getSize() {
		return m_iSize;
	}
}
