package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * This class represents exceptions that are a result of a session having been timed out.
 */
public class SessionTimeoutException extends CollaborationException
{
	/**
	 * Creates the exception.
	 */
	public SessionTimeoutException( Context context, ExceptionResourceKey baseKey )
	{
		super( context, baseKey );
	}

	/**
	 * A constructor with parameters.
	 */
	public SessionTimeoutException( Context context, ExceptionResourceKey baseKey, Object params )
	{
		// params goes to CollaborationException unchanged. Callers in this package pass either a
		// single value or an Object[] for several.
		super( context, baseKey, params );
	}

	/**
	 * Constructor to wrap an exception.
	 */
	public SessionTimeoutException( Throwable t, Context context, ExceptionResourceKey baseKey )
	{
		super( t, context, baseKey );
	}

	/**
	 * Constructor to wrap an exception with parameters.
	 */
	public SessionTimeoutException( Throwable t, Context context, ExceptionResourceKey baseKey, Object params )
	{
		// Same as the three-argument wrapping constructor, with message parameters added.
		super( t, context, baseKey, params );
	}

}
