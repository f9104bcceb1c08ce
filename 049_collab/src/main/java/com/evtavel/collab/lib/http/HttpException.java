package com.evtavel.collab.lib.http;

/**
 * This class represents an exception occurring during HTTP processing.
 */
public class HttpException extends URIException
{

	/**
	 * Constructor.
	 */
	public HttpException()
	{
		// Leaves the message unset; uses the superclass default constructor.
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sMessage Reason
	 */
	public HttpException( String sMessage )
	{
		super( sMessage );
		return;
	}

}
