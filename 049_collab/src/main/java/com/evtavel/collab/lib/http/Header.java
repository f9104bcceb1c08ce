package com.evtavel.collab.lib.http;

/**
 * A class to represent an HTTP header.
 */
public class Header extends NameValuePair
{

	/**
	 * Constructor.
	 */
	public Header()
	{
		this( null, null );
		return;
	}


	/**
	 * Constructor.
	 *
	 * @param sName the Header name.
	 * @param sValue the Header value.
	 */
	public Header( String sName, String sValue )
	{
		super( sName, sValue );
		return;
	}


	/**
	 * Returns the external form of the header.
	 *
	 * @return The external form of the header.
	 */
	public String toExternalForm()
	{
		StringBuffer sb = new StringBuffer();
		// A null name or value is written as empty and every line ends in CRLF, so name "Host"
		// with a null value gives "Host: \r\n".
		sb.append( ( null == getName() ) ? "" : getName() ).append( ": " ).append( ( null == getValue() ) ? "" : getValue() ).append( "\r\n" );
		return sb.toString();
	}


	/**
	 * Returns a String representation of the header.
	 *
	 * @return The string representation of the header.
	 */
	public String toString()
	{
		// The result includes the trailing CRLF, so it is not suitable for single-line display.
		return toExternalForm();
	}


	/**
	 * Parses the value to construct an array of header elements.
	 *
	 * @return an array of the Header Elements
	 *
	 * @throws HttpException If it was impossible to parse the header element.
	 */
	public HeaderElement[] getValues() throws HttpException
	{
		return HeaderElement.parse( getValue() );
	}

}
