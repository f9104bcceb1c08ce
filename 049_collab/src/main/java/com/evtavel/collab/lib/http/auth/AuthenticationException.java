package com.evtavel.collab.lib.http.auth;

import com.evtavel.collab.lib.http.HttpException;

/**
 * This class represents an exception that occurred during authentication.
 */
public class AuthenticationException extends HttpException
{

	/**
	 * Constructor.
	 */
	public AuthenticationException()
	{
		// Extends HttpException, so handlers catching HttpException also receive authentication
		// failures; the message stays unset here.
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sMessage Reason
	 */
	public AuthenticationException( String sMessage )
	{
		super( sMessage );
		return;
	}

}
