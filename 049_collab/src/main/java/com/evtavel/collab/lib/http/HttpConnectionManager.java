package com.evtavel.collab.lib.http;

/**
 * This interface represents a manager for HTTP connections.
 */
public interface HttpConnectionManager
{

	/**
	 * Returns an actual connection.
	 *
	 * @param hostConfiguration Host configuration where connection is asked for.
	 *
	 * @return Actual connection.
	 */
	HttpConnection getConnection( HostConfiguration hostConfiguration );


	/**
	 * Returns an actual connection.
	 *
	 * @param hostConfiguration Host configuration where connection is asked for.
	 * @param timeout Timeout in ms.
	 *
	 * @return Actual connection.
	 *
	 * @throws HttpException if <CODE>timeout</CODE> is exceeded.
	 */
	HttpConnection getConnection( HostConfiguration hostConfiguration, long timeout ) throws HttpException;


	/**
	 * Releases a actual connection.
	 *
	 * @param httpConnection Connection that is to be released
	 */
	void releaseConnection( HttpConnection httpConnection );
}
