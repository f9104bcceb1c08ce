package com.evtavel.collab.lib.http.auth;

import com.evtavel.collab.lib.http.Credentials;

/**
 * This interface represents an HTTP auth scheme.
 */
public interface AuthScheme
{
	/**
	 * Returns the scheme name.
	 *
	 * @return the scheme name.
	 */
	String getSchemeName();


	/**
	 * Returns the parameter with the given name, if available.
	 *
	 * @param sName The name of the parameter to be returned.
	 */
	String getParameter( String sName );


	/**
	 * Returns the realm variable.
	 *
	 * @return the realm name.
	 */
	String getRealm();


	/**
	 * Returns the id variable.
	 *
	 * @return The id.
	 */
	String getID();


	/**
	 * Produces authorization string using the given set of credentials,
	 * HTTP method, and uri string.
	 *
	 * @param credentials The set of credentials to be used for authentication.
	 * @param sMethod The HTTP method
	 * @param sUri The URI to be authenticated
	 *
	 * @return the authorization string
	 * 
	 * @throws AuthenticationException if authorization string cannot be generated
	 * due to authentication failure
	 */
	String authenticate( Credentials credentials, String sMethod, String sUri ) throws AuthenticationException;

}
