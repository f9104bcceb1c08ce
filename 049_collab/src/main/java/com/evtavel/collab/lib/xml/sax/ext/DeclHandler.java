/*
 * Callback interface for DTD declarations: element content models, attribute definitions, and
 * internal and external entity declarations, each of which may throw SAXException.
 */
package com.evtavel.collab.lib.xml.sax.ext;

import org.xml.sax.SAXException;

public interface DeclHandler
{
	public void elementDecl(String name, String model)
		throws SAXException;

	public void attributeDecl(String eName, String aName, String type,
							  String valueDefault, String value)
		throws SAXException;

	public void internalEntityDecl(String name, String value)
		throws SAXException;

	public void externalEntityDecl(String name, String publicId,
									String systemId)
		throws SAXException;
}
