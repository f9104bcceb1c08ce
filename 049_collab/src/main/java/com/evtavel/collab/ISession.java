package com.evtavel.collab;

import com.evtavel.collab.log.ILogListener;
import com.evtavel.collab.log.LogLevel;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 *  Defines a live communication session to the source of the collaborative data.
 *  <br>
 *  In order to use a <code>ISession</code>, it has to be opened and
 *  logged in.
 *  <br>
 *  A <code>{@link IRootContainer}</code> can be obtained from the session
 *  via <code>getDefaultRootContainer</code>.
 */
public interface ISession extends Serializable
{
	
	/** when the session instance is first created it's in this state */
	final int STATE_UNINITIALIZED = 0;
	
	/** when open() and login() have not yet been invoked */
	final int STATE_INITIALIZED = 1;

	/** when open() has been invoked */
	final int STATE_OPEN = 2;

	/** when login() has been invoked */
	final int STATE_AUTHENTICATED = 3;
	
	/**
	 * use this as the value of a property where you'd like to remove the property/attribute. 
	 */
	final Object PROPVALUE_REMOVE = new Object();

	
	/**
	 *  Indicates the object which is the service provider of the 
	 *  collaboration service.
	 */
	final String PROP_PROVIDER = "collaboration.service_provider";

	/**
	 * Indicates whether collaboration service providers should be allowed
	 * to automatically fetch the details of an <code>IItem</code> 
	 * or <code>IDocument</code>.
	 */
	final String PROP_AUTO_FETCH = "collaboration.auto_fetch";
	
	/**
	 *  The property for indicating the main schema of the data store.  
	 */
	final String PROP_SCHEMA = "collaboration.schema";
	
	/**
	 *  The property for indicating the default locale of the data store.  
	 */
	final String PROP_LOCALE = "collaboration.locale";

	/**
	 *  The property for indicating the default locale used by programmers.  
	 */
	final String PROP_PROGRAMMER_LOCALE = "collaboration.programmer.locale";

	/**
	 *  The property for indicating the default locale for administrative tasks.  
	 */
	final String PROP_ADMIN_LOCALE = "collaboration.admin.locale";
	
	/**
	 *  The property for indicating the logging level of the session. 
	 */
	final String PROP_LOG_LEVEL = "collaboration.log.level";

	
	/**
	 *  The property for indicating whether caching is enabled or not.
	 */
	final String PROP_CACHE_ENABLED = "collaboration.cache.enabled";

	
	
	/**
	 *  The property for indicating how often the cache is updated with 
	 *  changes on the server.
	 */
	final String PROP_CACHE_UPDATE_MILLIS = "collaboration.cache.update.millis";
	
	
	/**
	 *  The property for indicating how often the cache checks for dependency.
	 */
	final String PROP_CACHE_DEPENDENCY_CHECK_MILLIS = "collaboration.cache.dependency_check.millis";
	
	
	/**
	 *  The property for indicating whether soft references are used or not in
	 *  the cache.
	 */
	final String PROP_CACHE_USE_SOFT_REFERENCES = "collaboration.cache.soft_references";


	/**
	 * The property for indicating the maximum number of entries in the query cache.
	 */
	final String PROP_CACHE_QUERY_MAX = "collaboration.cache.query_max";


	/**
	 * Adds a log listener.
	 * <br>
	 * @param ll the log listener
	 * @throws CollaborationException 
	 */	
	void addLogListener(ILogListener ll) throws CollaborationException;
	
	/**
	 * Closes the ISession object and frees any resourced allocated to it.
	 */
	void close() throws CollaborationException;


	/**
	 * Ends the named timer and returns the time that the timer took.
	 * @param sName name of the timer.
	 */
	long endTimer(String sName) throws CollaborationException;
	
	/**
	 * Ends the unnamed timer and returns the time that the timer took.
	 */
	long endTimer() throws CollaborationException;
	
	/**
	 * Obtains the locale being used by administrative tasks.
	 * <br>
	 * @return the administrative task locale
	 */
	Locale getAdminLocale();
	
	/**
	 * Obtains the attribute associated with this ISession.
	 * <br>
	 * @param sName the name of the attribute
	 * <br>
	 * @return the <code>Object</code> associated with the name
	 */
	Object getAttribute(String sName);
	
	
	/**
	 * Get the default root container for this session.
	 * <br>
	 * @return <code>IRootContainer</code> the default root container
	 * @throws CollaborationException
	 */
	IRootContainer getDefaultRootContainer() throws CollaborationException;

	/**
	 * Get the default root container for this session, filled according to
	 * the given fetch profile.
	 * <br>
	 * @param fp FetchProfile used to fill the container objects.
	 * <br>
	 * @return <code>IRootContainer</code> the default root container
	 * @throws CollaborationException
	 */
	IRootContainer getDefaultRootContainer(FetchProfile fp) throws CollaborationException;
	
	/**
	 * Obtains the default locale being used by the session.
	 * <br>
	 * @return default locale
	 */
	Locale getLocale();


	
	/**
	 * Obtain the current <code>LogLevel</code>.
	 * @return current <code>LogLevel</code>
	 */
	LogLevel getLogLevel();
	
    /**
     *  Allows an arbitrary option to be retrieved from this <code>ISession</code> 
     *  object.
     *  <br>
     *  @param sOption the option to be retrieved
     *  <br>
     *  @return <code>Object</code> the value of the option
     */
    Object getOption(String sOption) throws CollaborationException;
	
    /**
     *  Allows multiple options to be retrieved from this <code>ISession</code> object.
     *  <br>
     *  @param sOptions an array of options to be retrieved
     *  <br>
     *  @return <code>Objects[]</code> the values of the options
     */
    Object[] getOptions(String[] sOptions) throws CollaborationException;

	/**
	 * Obtains the default locale being used by programmers.
	 * <br>
	 * @return default programmer locale
	 */
	Locale getProgrammerLocale();

	/**
	 * Obtains the specified property value.
	 * <br>
	 * @param sName the name of the property to be obtained
	 * <br>
	 * @return the property value (or <code>null</code> if the property not set)
	 */
	Object getProperty(String sName) throws CollaborationException;

	/**
	 * Get the properties of this session.
	 * <br>
	 * @param bOverse flag passed to the provider
	 * <br>
	 * @return a <code>java.util.Map</code> of the properties.
	 */
	Map getProperties(boolean bOverse) throws CollaborationException;

	/**
	 *  Retreives the <code>IProvider</code> that was used to create the 
	 *  <code>ISession</code>.
	 *  <br> 
	 *  @return the <code>IProvider</code> for this <code>ISession</code>
	 */
	IProvider getProvider() throws CollaborationException;
	
	/**
	 *  Determines whether a particular capability is supported.
	 *  <br>
	 *  @param capability the capability to be checked
	 *  <br>
	 *  @return <code>true</code> if the indicated capability is 
	 *  supported.  Otherwise, <code>false</code> is returned.
	 *  <br>
	 *  @exception CollaborationException if there is a problem on the server.
	 */
	boolean isCapabilitySupported(String capability) throws CollaborationException;
	
	/**
	 *  Allows the indicated message to be added to the tail of the log.
	 *  <br>
	 *  @param message the message to be written to the log
	 *  <br>
	 *  @exception CollaborationException if there is a problem on the server.
	 */
	void log(String message) throws CollaborationException;
	
	/**
	 *  Attempts to log in the user with the default authentication.
	 * 
	 * @throws CollaborationException if some problem occured on the server.
	 */
	void login() throws CollaborationException;

	/**
	 *  Attempts to log in the user with the provided authentication information.
     * 
	 * @param ht a map of options for logging in
     * <br>
	 * @throws CollaborationException if some problem occured on the server.
	 */
	void login(Map ht) throws CollaborationException;
	
	/**
	 *  Logs the current <code>ISession</code> object out, if logged in.
	 */
	void logout() throws CollaborationException;
	
	/**
	 * Opens the ISession object.
	 * @throws CollaborationException if some problem occured on the server.
	 */
	void open() throws CollaborationException;

	/**
	 * Opens the ISession object.  This is the same as <code>open()</code> 
	 * but allows properties to be set beforehand.
	 * @param props the properties to open this session with.
	 * @throws CollaborationException
	 */
	void open(Map props) throws CollaborationException;
	
	/**
	 * Removes the attribute associated with the given name and returns
	 * the removed value.
	 * <br>
	 * @param sName attribute name
	 * @return previous attribute value associated with the name or
	 * <code>null</code> if the attribute does not exist in the
	 * <code>ISession</code> instance. 
	 */
	Object removeAttribute(String sName);
	
	/**
	 * Sets the locale for the administrator.
	 * <br>
	 * @param locale administrator locale
	 */
	void setAdminLocale(Locale locale);
	
	/**
	 * Sets the attribute specific to this ISession.
	 * <br>
	 * @param sName attribute name.
	 * @param a attribute value.
	 */
	Object setAttribute(String sName, Object a);
	
	/**
	 * Sets the locale for the current interface.
	 * <br>
	 * @param locale interface locale
	 */
	void setLocale(Locale locale);
	
	/**
	 * Sets the logging level.
	 * <br>
	 * @param lv the <code>LogLevel</code> to be set for this session
	 */
	void setLogLevel(LogLevel lv) throws CollaborationException;

    /**
     *  Allows an arbitrary option to be set on this <code>ISession</code> object.
     *  <br>
     *  @param sOption the option to be set
	 * 	@param aValue the value containing the option
     */
    void setOption(String sOption, Object aValue) throws CollaborationException;
	
    /**
     *  Allows multiple options to be set on this <code>ISession</code> object.
     *  <br>
     *  @param sOptions an array of options to be set
	 * 	@param aValues the values containing the options
     */
    void setOptions(String[] sOptions, Object[] aValues) throws CollaborationException;

	/**
	 * Sets the locale for the current programmer.
	 * <br>
	 * @param locale programmer locale
	 */
	void setProgrammerLocale(Locale locale);

	/**
	 * Begins a named timer.
	 * @param sNamedTimerId
	 */
	void startTimer(String sNamedTimerId) throws CollaborationException;
	
	/**
	 * Starts an unnamed timer.
	 */
	void startTimer() throws CollaborationException;
	
	/**
	 * Obtain the current state of this object.
	 * <br>
	 * @see #STATE_UNINITIALIZED
	 * @see #STATE_INITIALIZED
	 * @see #STATE_OPEN
	 * @see #STATE_AUTHENTICATED
	 * @return <code>int</code> the state of this object.
	 */
	int getState();


	
	/**
	 * Starts profiling the provider.
	 */
	void startProfile() throws CollaborationException;
	
	/**
	 * Starts profiling the provider.
	 * <br>
	 * @param bThreadSpecific dictates whether to profile just this thread
	 */
	void startProfile(boolean bThreadSpecific) throws CollaborationException;
	
	/**
	 * Stops the provider's profiler.
	 * @return <code>String</code> the profiling result.
	 * <br>
	 * @throws CollaborationException
	 */
	String endProfile() throws CollaborationException;


	/**
	 * Invalidate the cache.
	 */
	void invalidateCache() throws CollaborationException;
	
}
