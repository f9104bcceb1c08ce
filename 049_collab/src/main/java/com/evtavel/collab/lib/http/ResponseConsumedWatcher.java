package com.evtavel.collab.lib.http;

/**
 * This package private interface allows a class to register to an
 * {@link HttpResponseBody}. When the {@link HttpResponseBody} detects it's
 * contents have been consumed it notifies the <CODE>ResponseConsumedWatcher</CODE>
 * of this fact by calling the {@link #responseConsumed} method.
 */
interface ResponseConsumedWatcher
{

	/**
	 * Called when the response stream has been entirely consumed.
	 */
	void responseConsumed();
}
