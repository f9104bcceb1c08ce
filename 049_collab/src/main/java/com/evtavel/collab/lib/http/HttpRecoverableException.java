package com.evtavel.collab.lib.http;

/**
 * Recoverable exception during HTTP transport.
 */
public class HttpRecoverableException extends HttpException
{

	/**
	 * Constructor.
	 */
	public HttpRecoverableException()
	{
		// Leaves the message unset; uses the superclass default constructor.
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sMessage reason
	 */
	public HttpRecoverableException( String sMessage )
	{
		super( sMessage );
		return;
	}

}
