package com.evtavel.collab.lib.http;

/** 
 * This <CODE>MethodRetryHandler</CODE> can be used to customize HttpClient's
 * method retry behaviour.
 */
public interface MethodRetryHandler
{

	/**
	 * Determines if a method should be retried after an exception was thrown
	 * while attempting to execute it.
	 *
	 * @param httpMethod The actual HTTP method.
	 * @param httpConnection Actual connection
	 * @param exception The actual HTTP recoverable exception
	 * @param nExecutionCount Actual retry number.
	 * @param bRequestSent <tt>true</tt> if the request has been sent to the server,
	 * <tt>false</tt> otherwise.
	 *
	 * @return <tt>true</tt> if the method should be retried,
	 * <tt>false</tt> otherwise.
	 */
	boolean retryMethod( HttpMethod httpMethod, HttpConnection httpConnection, HttpRecoverableException exception, int nExecutionCount, boolean bRequestSent );
}
