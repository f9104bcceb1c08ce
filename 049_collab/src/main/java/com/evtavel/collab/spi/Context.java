package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.CollaborationRuntimeException;
import com.evtavel.collab.impl.SessionImpl;
import com.evtavel.collab.log.ILogContext;
import com.evtavel.collab.log.Logger;
import com.evtavel.collab.resource.ResourceBundleCache;
import com.evtavel.collab.resource.ResourceKey;
import com.evtavel.collab.util.Assert;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class contains the context values that are used by the collab
 * subsystem. Mainly, this includes the locales (user, admin, programmer),
 * a Session object and the Logger.
 */

public class Context implements Serializable {
	/**
	 * Transient, so it is null after deserialization, and getLogger rebuilds it on first use.
	 */
	private transient Logger m_logger;
	private SessionImpl m_session;
	private ILogContext m_logContext;
	private ILocaleConfig m_localeConfig;
	private String m_sLoggerName;
	/**
	 * Shared by all instances. They record the locales that s_defaultContext was last built with.
	 */
	private static Locale s_lastUserLocale;
	private static Locale s_lastAdminLocale;
	private static Locale s_lastProgrammerLocale;
   private ResourceBundleCache m_bundle;
	private Context m_parent;
	
	private static final String DEFAULT_LOGGER_NAME = "collab";
	private static final String DEFAULT_RESOURCE_BASE = "com.evtavel.collab.impl.collab_resources";
	
	private static Context s_builtinContext;
	private static Context s_defaultContext;
	
	static {
		SimpleInternalContext ictx = new SimpleInternalContext(
				Locale.US, Locale.US, Locale.US);
		s_builtinContext = new Context(
				DEFAULT_LOGGER_NAME, DEFAULT_RESOURCE_BASE, ictx, ictx, null, null);
	}
	
	/**
	 * Constructs a context.
	 * 
	 * @param sLoggerName The short logger name (not path).
	 * @param sResourceBase The base location to form resource bundle names for locales, "user",
	 * "admin", and "programmer".
	 * @param session The Session object to get locale information from.
	 * @param parent The parent context (can be null)
	 */
	public Context(String sLoggerName, String sResourceBase, SessionImpl session,
			Context parent) {
		this(sLoggerName, sResourceBase, null, null, session, parent);
	}
	
	/**
	 * Constructs a context. The internal session's locale configuration
	 * will be used, if present.
	 * 
	 * @param sLoggerName The short logger name (not path). For example, "MyComponent"
	 * @param sResourceBase The base location to form resource bundle names for locales, "user",
	 * "admin", and "programmer".
	 * @param localeConfig The default locale configuration, which will be overridden
	 * if a session exists.
	 * @param logContext The default log context, which will be overridden if a session exists.
	 * @param session The Session object to get locale information from, or null if
	 * none should be used.
	 * @param parent The parent context (can be null)
	 */
	public Context(String sLoggerName, String sResourceBase, ILocaleConfig localeConfig,
			ILogContext logContext, SessionImpl session, Context parent) {
		// Invariant: without a session, both localeConfig and logContext must be given, because
		// the lookups fall back to them.
		Assert.isTrue(null != session || null != localeConfig,
				"either Session or localeConfig must be non-null");
		Assert.isTrue(null != session || null != logContext,
				"either Session or logContext must be non-null");
		m_sLoggerName = sLoggerName;
		m_logContext = logContext;
		m_localeConfig = localeConfig;
	   // Bundles for each locale are resolved from this base name.
	   m_bundle = new ResourceBundleCache(sResourceBase);
	   m_session = session;
		m_parent = parent;
	}
	
	/** Creates a child context with its own resource base, sharing this context's session. */
	public Context createChild(String sResourceBase) {
		return new Context(m_sLoggerName, sResourceBase, m_localeConfig, m_logContext,
				m_session, this);
	}
	
	/**
	 * Gets the Logger for this context, creating it on first use with the
	 * parent context's logger as its parent.
	 * 
	 * @throws CollaborationRuntimeException if creation of the logger fails.
	 */
	public synchronized Logger getLogger() {
		// The parent's logger is created first, recursively up the chain, so each logger can be
		// linked to its parent's.
		try {
			if (null == m_logger) {
				m_logger = Logger.createLogger(m_sLoggerName, null != m_session
						? m_session.getInternalContext() : m_logContext,
								m_bundle.getBaseName(),
								(null == m_parent) ? null : m_parent.getLogger());
			}
			return m_logger;
		} catch (CollaborationException e) {
			throw new CollaborationRuntimeException(e);
		}
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * user locale.
	 * 
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the user locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getUserString(ResourceKey key) {
		return getUserString(key, null);
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * user locale, and using the args as message formatter arguments.
	 * 
	 * @see #getString(Locale, ResourceKey, Object)
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the user locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getUserString(ResourceKey key, Object args) {
		// The locale is read from getLocaleConfig on every call, so a session's locale change
		// applies at once.
		return getString(getLocaleConfig().getLocale(), key, args);
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * admin locale.
	 * 
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the admin locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getAdminString(ResourceKey key) {
		return getAdminString(key, null);
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * admin locale, and using the args as message formatter arguments.
	 * 
	 * @see #getString(Locale, ResourceKey, Object)
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the admin locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getAdminString(ResourceKey key, Object args) {
		return getString(getLocaleConfig().getAdminLocale(), key, args);
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * programmer locale.
	 * 
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the programmer locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getProgrammerString(ResourceKey key) {
		return getProgrammerString(key, null);
	}
	
	/**
	 * Gets a string from the context's resource bundle, associated with the
	 * programmer locale, and using the args as message formatter arguments.
	 *<p>
	 * The args can either be a single parameter, which will be formatted with
	 * the message, or an Object[] array, which will be treated as all the parameters.
	 * 
	 * @see #getString(Locale, ResourceKey, Object)
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the programmer locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getProgrammerString(ResourceKey key, Object args) {
		return getString(getLocaleConfig().getProgrammerLocale(), key, args);
	}

	/**
	 * Gets a string from this context's resource bundle, falling back to
	 * the parent contexts if the key is missing.
	 * 
	 * @param locale The locale to use for the resource bundle.
	 * @param key The key used to lookup the message in the resource bundle.
	 * @return the message, in the given locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getString(Locale locale, ResourceKey key) {
		return getString(locale, key, null);
	}

	/**
	 * Gets a string from this context's resource bundle, falling back to
	 * the parent contexts if the key is missing.
	 * 
	 * @param locale The locale to use for the resource bundle.
	 * @param key The key used to lookup the message in the resource bundle.
	 * @param args The arguments for formatting, which will be applied using the
	 * MessageFormat class if non-null
	 * @return the message, in the given locale.
	 * @throws MissingResourceException if the key is not found in any resource
	 * bundle level, from this context up the parent tree.
	 */
	public String getString(Locale locale, ResourceKey key, Object args) {
		// An Object[] is spread across the placeholders, and any other non-null args fills {0}.
		// Formatting errors are not MissingResourceException, so they do not trigger the parent
		// fallback.
		try {
			if (null != args) {
				if (args instanceof Object[]) {
					return MessageFormat.format(m_bundle.getString(locale, key.getKey()),
							(Object[])args);
				} else {
					return MessageFormat.format(m_bundle.getString(locale, key.getKey()),
							args);					
				}
			} else {
				return m_bundle.getString(locale, key.getKey());
			}
		} catch (MissingResourceException mre) {
			// The parent is tried with the same key and args. If every level misses, the caller
			// gets this level's exception. fillInStackTrace resets its trace to the point of the
			// rethrow.
			if (null != m_parent) {
				try {
					return m_parent.getString(locale, key, args);				
				} catch (MissingResourceException mre2) {
					//throw the original here, since it has locale info
					throw (MissingResourceException)mre.fillInStackTrace();
				}
			} else {
				throw (MissingResourceException)mre.fillInStackTrace();
			}
		}
	}
	
	/**
	 * Creates a collaboration exception info that can be used to retrieve
	 * information about an exception.
	 */
	public CollaborationExceptionInfo createExceptionInfo(
	      ExceptionResourceKey key) {
		return createExceptionInfo(key, null);
	}
	
	/**
	 * Creates a collaboration exception info that can be used to retrieve
	 * information about an exception, which also includes information
	 * about arguments.
	 * 
	 * @param key The key to use for the exception.
	 * @param param Either a single object to be formatted into the message, or
	 * an Object[] array of parameters to be formatted.
	 */
	public CollaborationExceptionInfo createExceptionInfo(
	      ExceptionResourceKey key, Object param) {
		// A single value, including null, is wrapped. For example, null becomes {null}, so the
		// info always gets a non-null array.
		if (!(param instanceof Object[])) {
			param = new Object[] { param };
		}
		
		return new CollaborationExceptionInfo(this, key, (Object[])param);
	}
	
	/** Gets the internal Session object used to construct this context. */
	public SessionImpl getSession() {
		return m_session;
	}
	
	/**
	 * Gets a session property, calling getPropertyInternal() on the
	 * (internal) Session object.
	 * 
	 * @return the property, or null if there is no session.
	 */
	public Object getSessionProperty(String sProperty) 
		throws CollaborationException {
		// Returns null when there is no session. It throws only if the session lookup fails.
		return (null != m_session ? m_session.getPropertyInternal(
				sProperty) : null);
	}
	
	/**
	 * Gets a boolean session property.
	 * 
	 * @param sProperty the property name.
	 * @param bDefault the default if it is not found, or not a boolean
	 * or string value.
	 */
	public boolean getBooleanSessionProperty(String sProperty, 
			boolean bDefault) {
		// Any CollaborationException gives bDefault. A string is true only for "true" in any case,
		// so "yes" gives false, not bDefault.
		try {
			Object propValue = getSessionProperty(sProperty);
			boolean bValue;
			
			if (null != propValue) {
				if (propValue instanceof String) {
					String sPropValue = (String)propValue;
					
					if (null != sPropValue) {
						bValue = Boolean.valueOf(sPropValue).booleanValue();
					} else {
						bValue = bDefault;
					}
				} else if (propValue instanceof Boolean){
					Boolean booleanPropValue = (Boolean)propValue;
					
					bValue = booleanPropValue.booleanValue();
				} else {
					bValue = bDefault;
				}
			} else {
				bValue = bDefault;
			}
			return bValue;
		} catch (CollaborationException ce) {
			return bDefault;
		}
	}
	
	/**
	 * Gets a long integer session property.
	 * 
	 * @param sProperty the property name.
	 * @param lDefault the default if it is not found, or not a long or
	 * string value.
	 */
	public long getLongSessionProperty(String sProperty, 
			long lDefault) {
		// A Long or a numeric string is used. Any other type, such as Integer 5, gives lDefault. A
		// non-numeric string throws NumberFormatException to the caller, since only
		// CollaborationException falls back.
		try {
			Object propValue = getSessionProperty(sProperty);
			long lValue;
			
			if (null != propValue) {
				if (propValue instanceof String) {
					lValue = Long.parseLong((String)propValue);					
				} else if (propValue instanceof Long){
					Long longPropValue = (Long)propValue;
					
					lValue = longPropValue.longValue();
				} else {
					lValue = lDefault;
				}
			} else {
				lValue = lDefault;
			}
			return lValue;
		} catch (CollaborationException ce) {
			return lDefault;
		}
	}

	/**
	 * Gets an integer session property.
	 * 
	 * @param sProperty the property name.
	 * @param iDefault the default if it is not found, or not an integer or
	 * string value.
	 */
	public int getIntegerSessionProperty(String sProperty, 
			int iDefault) {
		// An Integer or a numeric string is used. Any other type, such as Long 5, gives iDefault.
		// A non-numeric string throws NumberFormatException to the caller.
		try {
			Object propValue = getSessionProperty(sProperty);
			int iValue;
			
			if (null != propValue) {
				if (propValue instanceof String) {
					iValue = Integer.parseInt((String)propValue);					
				} else if (propValue instanceof Integer){
					Integer intPropValue = (Integer)propValue;
					
					iValue = intPropValue.intValue();
				} else {
					iValue = iDefault;
				}
			} else {
				iValue = iDefault;
			}
			return iValue;
		} catch (CollaborationException ce) {
			return iDefault;
		}
	}
	
	/** 
	 * Gets a Stub for the session. This is provided as a convenience.
	 * 
	 * @return the stub, or null if this context was not constructed
	 * with a Session.
	 */
	public final Stub getStub() throws CollaborationException {
		return (null != m_session ? m_session.getStubInternal() : null);
	}

	/** Gets the programmer locale. */
	public Locale getProgrammerLocale() {
		return getLocaleConfig().getProgrammerLocale();
	}
	
	/** Gets the user locale. */
	public Locale getUserLocale() {
		return getLocaleConfig().getLocale();
	}
	
	/** Gets the admin locale. */
	public Locale getAdminLocale() {
		return getLocaleConfig().getAdminLocale();
	}

	/** If a session exists, the session's locale information is returned,
	 * otherwise the configured one. This must be called every time the
	 * locale values are needed, since they can change.
	 */
	private ILocaleConfig getLocaleConfig() {
		try {
			return null != m_session ? m_session.getInternalContext()
					: m_localeConfig;			
		} catch (CollaborationException ce) {
			throw new CollaborationRuntimeException(ce);
		}
	}

	/** If a session exists, the session's log context is returned,
	 * otherwise the configured one.
	 */
	private ILogContext getLogContext() throws CollaborationException {
		return (null != m_session ? m_session.getInternalContext()
				: m_logContext);
	}
	
	/**
	 * Immutable holder that serves as both locale config and log context for contexts without a
	 * session. getLocale and getUserLocale return the same locale.
	 */
	private static class SimpleInternalContext implements ILocaleConfig,
			ILogContext, Serializable {
		private Locale i_userLocale;
		private Locale i_programmerLocale;
		private Locale i_adminLocale;
		
		public SimpleInternalContext(Locale userLocale,
				Locale programmerLocale, Locale adminLocale) {
			i_userLocale = userLocale;
			i_programmerLocale = programmerLocale;
			i_adminLocale = adminLocale;
		}
		public Locale getLocale() {
			return i_userLocale;
		}
		public Locale getUserLocale() {
			return i_userLocale;
		}
		public Locale getProgrammerLocale() {
			return i_programmerLocale;
		}
		public Locale getAdminLocale() {
			return i_adminLocale;
		}
		/**
		 * Always null for these contexts.
		 */
		public String getApplicationContext() {
			return null;
		}
	}

	/**
	 * Gets the default context, which uses the collaboration manager's
	 * default locales. It is rebuilt whenever those locales change.
	 */
	public static synchronized Context getDefault() {
		// Locales are compared by reference, so a new but equal Locale instance also causes a
		// rebuild. Contexts handed out earlier keep their old locales.
		if (null == s_defaultContext
				|| CollaborationManager.getDefaultUserLocale() != s_lastUserLocale
				|| CollaborationManager.getDefaultProgrammerLocale() != s_lastProgrammerLocale
				|| CollaborationManager.getDefaultAdminLocale() != s_lastAdminLocale) {
			s_lastUserLocale = CollaborationManager.getDefaultUserLocale();			
			s_lastProgrammerLocale = CollaborationManager.getDefaultProgrammerLocale();			
			s_lastAdminLocale = CollaborationManager.getDefaultAdminLocale();			
			
			SimpleInternalContext ictx = new SimpleInternalContext(
					s_lastUserLocale, s_lastProgrammerLocale, s_lastAdminLocale);			
			
			s_defaultContext = new Context(
 				DEFAULT_LOGGER_NAME, DEFAULT_RESOURCE_BASE, ictx, ictx, null, null);			
		}
		return s_defaultContext;
	}

	/**
	 * Gets the builtin context, which uses US locales for the user,
	 * programmer and admin.
	 */
	public static Context getBuiltin() {
		// No lock is needed, because the field is set once in the static initializer.
		return s_builtinContext;
	}
}
