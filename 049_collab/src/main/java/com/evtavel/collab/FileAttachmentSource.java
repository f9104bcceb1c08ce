package com.evtavel.collab;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Provides an attachment source based upon a file.
 *  <br>
 *  Invoke the <code>InputStream getInputStream()</code> method to obtain 
 *  an <code>InputStream</code> that can be used to read the contents of the file.
 *  <br>
 *  Invoke the <code>getSize</code> method to obtain the size of the file in bytes.
 *
 */
public class FileAttachmentSource implements IAttachmentSource
{
	/**
	 * Never reassigned after construction, so name, size and stream all describe the same path.
	 */
	private File m_file;
	
	/**
	 *  Creates a <code>FileAttachmentSource</code> for the indicated file.
	 *  @param sFile the filename of the file
	 */
	public FileAttachmentSource(String sFile)
	{
		this(new File(sFile));
	}
		
	/**
	 *  Creates a <code>FileAttachmentSource</code> for the indicated file.
	 *  @param file the file
	 */
	public FileAttachmentSource(File file)
	{
		m_file = file;
	}
	
	/**
	 * @see com.evtavel.collab.IAttachmentSource#getInputStream()
	 */
	public InputStream getInputStream() throws IOException {
		// Each call opens a fresh stream at the start of the file, which the caller must close; a
		// missing file surfaces here as FileNotFoundException.
		return new FileInputStream(m_file);
	}
	
	/**
	 * @see com.evtavel.collab.IAttachmentSource#getName()
	 */
	public String getName() {
		return m_file.getName();
	}

	/**
	 * @see com.evtavel.collab.IAttachmentSource#getSize()
	 */
	public int getSize() {
		// File.length() gives 0 for a missing file; the long is narrowed to int.
		return (int)(m_file.length());
	}
}
