/*
 * FinderException subclass built from a message alone, passing null as the superclass's second
 * argument.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.wsrp.registry.find.FinderException;

public class RegistryConfigNotFoundException extends FinderException
{

	private static final long serialVersionUID = 1L;

	public RegistryConfigNotFoundException(String a_message) 
	{
		super(a_message, null);
	}

}
