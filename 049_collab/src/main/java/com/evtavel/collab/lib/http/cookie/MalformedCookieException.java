package com.evtavel.collab.lib.http.cookie;

import com.evtavel.collab.lib.http.HttpException;

/**
 * This class represents an exception that occurred during cookie parsing.
 */
public class MalformedCookieException extends HttpException
{

	/**
	 * Constructor.
	 */
	public MalformedCookieException()
	{
		// Extends HttpException, so handlers catching HttpException also receive cookie parse
		// failures; the message stays unset.
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sMessage Reason
	 */
	public MalformedCookieException( String sMessage )
	{
		super( sMessage );
		return;
	}

}
