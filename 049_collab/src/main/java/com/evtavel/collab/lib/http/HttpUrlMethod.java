package com.evtavel.collab.lib.http;

import java.net.MalformedURLException;

/**
 * This interface represents an HTTP method associated with an URL.
 */
public interface HttpUrlMethod extends HttpMethod
{

	/**
	 * Sets the URL to be used.
	 *
	 * @param sUri URL to be used.
	 *
	 * @throws MalformedURLException If the URL is malformed.
	 */
	void setUrl( String sUri ) throws MalformedURLException;


	/**
	 * Returns the actual Url.
	 *
	 * @return The actual URL.
	 */
	String getUrl();

}
