package com.evtavel.collab;

import com.evtavel.collab.spi.Context;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *  Provides information about the provider.
 */
public interface IProvider
{
	/**
	 *  Obtains the provider's vendor name.
	 * 
	 *  @param locale <code>Locale</code> locale of the session
	 *  @return <code>String</code> the vendor name
	 */
	String getVendorName(Locale locale);
	
	/**
	 * Obtain the Vendor independent provider name.
	 * @return <code>String</code> .
	 */
	String getInternalName();
		
	
	/** obtain the Legal Trademark statement
	 *   @param locale <code>Locale</code> locale of the session
	 * 	 @return <code>String</code> legal trademark statement
	 */
	String getLegalTrademarks(Locale locale);
	
	
	/**
	 *  Obtains the provider's public name.
	 *  @param locale <code>Locale</code> locale of the session
	 *  @return <code>String</code> the provider name
	 */
	String getName(Locale locale);
	

	/**
	 *  Obtains the name of the backend this provider 
	 *  connects to.
	 *  This does <b>NOT</b> include the provider name!
	 *  <br> 
	 *  @param locale <code>Locale</code> locale of the session
	 *  @return <code>String</code> name of the backend
	 */
	String getBackendName(Locale locale);
	
	
	/**
	 * Get the name of the logger to use for this provider
	 * @return String name to use for getting the logger
	 */
	String getLoggerName();

	/**
	 * Get the base path and bundle name common to all this provider's resource bundles.
	 * @return String base path for the resource bundle name.
	 */
	String getResourceBase();
	
	
	/**
	 *  Returns a list of session properties required for this session to be opened.
	 *  @param props   <code>Map</code> map of already set properties.
	 *  @return <code>List</code> a <code>List</code> of <code>SessionProperty</code>
	 *  objects that are necessary to open this session.
	 */
	List getRequiredSessionProperties(Map props) throws CollaborationException;

	
	/**
	 * Get all the supported session properties for this provider
	 * @param props <code>Map</code> session properties
	 * @return <code>List</code> <code>SessionProperty</code> list of all properties that this 
	 * 		provider will allow to be set at session creation time.
	 */
	List getSessionProperties(Map props) throws CollaborationException;
	
	
	/**
	 * get the SessionProperty with this name
	 */
	SessionProperty getSessionProperty(String sName);
	
	
	/**
	 * validate the values given for each property are valid.
	 * @param ctx context of the exception if one is thrown
	 * @param props Map of property key/value pairs used to attempt to login.
	 * @throws CollaborationException if there is an invalid property
	 */
	void validateSessionProperties(Context ctx, Map props) throws CollaborationException;
	
	
	
	/**
	 * Sets a provider specific property.
	 * @param sKey the property key
	 * @param sValue the property value
	 */
	void setProviderProperty(String sKey, String sValue);

	
	
	/**
	 * get the provider property.
	 */
	String getProviderProperty(String sKey);
	


	/**
	 *  Indicates whether the provider supports a specific schema version.
	 *  @param schema <code>String</code> the schema.
	 *  @return <code>boolean</code> <code>true</code> if the provider supports the schema, <code>false</code>
	 *  otherwise
	 */
	boolean supportsSchema(String schema);


	
	/**
	 * Does this provider support cache dependencies?
	 * @return <code>boolean</code> <code>true</code> if the provider supports getting cache
	 * dependency information, <code>false</code> otherwise
	 */
	boolean supportsCacheDependencies();

	
	
	/**
	 * Get the name of the provider.
	 * <br>
	 * @return <code>String</code> name of the provider
	 */
	String toString();

	
	
	/**
	 * Adds mapping to the class map.
	 * @param clsNameKey Key of the class name property.
	 * @param sFriendlyName String textual name of this class.
	 * @param itemClass ItemClass to use using this name.
	 */
	void addClassMapping( Key clsNameKey, String sFriendlyName, ItemClass itemClass );
	
	
}
