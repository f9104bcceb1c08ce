package com.evtavel.collab.lib.http.auth;

import com.evtavel.collab.lib.http.HttpException;

/**
 * This class represents an exception that occurred during authentication challenge parsing.
 */
public class MalformedChallengeException extends HttpException
{

	/**
	 * Constructor.
	 */
	public MalformedChallengeException()
	{
		// Extends HttpException, so handlers catching HttpException also receive challenge parse
		// failures; the message stays unset.
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sMessage Reason
	 */
	public MalformedChallengeException( String sMessage )
	{
		super( sMessage );
		return;
	}

}
