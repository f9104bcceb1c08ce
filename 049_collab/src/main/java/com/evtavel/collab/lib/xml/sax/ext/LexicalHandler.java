package com.evtavel.collab.lib.xml.sax.ext;

import org.xml.sax.SAXException;

/**
 * Receives lexical events that content callbacks omit. Each start call is paired with its end
 * call, and entity pairs carry the same name.
 */
public interface LexicalHandler
{
	/**
	 * Indicates start of a DTD
	 */
	public void startDTD(String name, String publicId, String systemId)
		throws SAXException;

	/**
	 * Indicates end of a DTD
	 */
	public void endDTD()
		throws SAXException;

	/**
	 * Indicates start of an entity reference
	 */
	public void startEntity(String name)
		throws SAXException;

	/**
	 * Indicates end of an entity reference
	 */
	public void endEntity(String name)
		throws SAXException;

	/**
	 * Indicates start of a CDATA section.
	 */
	public void startCDATA()
		throws SAXException;

	/**
	 * Indicates end of a CDATA section
	 */
	public void endCDATA()
		throws SAXException;

	/**
	 * Reports a comment
	 */
	public void comment(char[] ch, int start, int length)
		throws SAXException;
}
