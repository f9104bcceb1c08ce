package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ISession;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.InvalidStateException;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.SessionProperty;
import com.evtavel.collab.log.ILogContext;
import com.evtavel.collab.log.ILogListener;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ILocaleConfig;
import com.evtavel.collab.spi.ProviderImpl;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.spi.SupportedSchema;
import com.evtavel.collab.util.ArrayMap;
import com.evtavel.collab.util.CollectionUtility;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An implementation for the ISession interface.
 */
public class SessionImpl implements Serializable, ISession {

   /**
    * This name is shared by startTimer() and endTimer(). The named variants reach the same timer
    * if they use this string.
    */
   private static final String DEFAULT_TIMER_NAME = "_default_timer";

   private static final String COLLAB_LOGGER_NAME = "collab";
   private static final String COLLAB_RESOURCE_BASE = "com.evtavel.collab.impl.collab_resources";
   protected transient Context m_apiContext;
   protected transient Context m_providerContext;
   protected transient InternalSessionContext m_internalContext;

   private transient ProviderImpl m_provider;
   private transient SupportedSchema m_supportedSchema;
   private transient Stub m_stub;
   private transient HashMap m_attributes;
   private transient boolean m_bInMinimumState;
   private transient boolean m_bInMaximumState;

   private transient int m_iTransientState;

   // the underlying "provider" specified in the session

   private String m_sProviderInternalName;

   // the underlying supported schema used in the session
   // (could be null if the default)

   private String m_sSupportedSchemaInternalName;


   private int m_iState;

   private HashMap m_serializableAttributes;
   private Map m_props;
   private ArrayMap m_timers;


   /**
    * Creates a new session
    * @param provider the provider used in this session
    * @param supportedSchema an implementation of a schema passed
    * into this ISession (may be null, in which case the
    * provider's default schema is used
    * @param props the associated properties
    * @exception CollaborationException if anything goes wrong
    */
   public SessionImpl(final ProviderImpl provider, final SupportedSchema supportedSchema,
                      final Map props) throws
      CollaborationException {

      m_provider = provider;
      // The internal name is kept because it survives serialization; initProvider uses it to find
      // the provider again. A null provider fails here.
      m_sProviderInternalName = provider.getInternalName();
      m_supportedSchema = supportedSchema;

      if (null != supportedSchema) {
         // The name stays null when no schema is passed, and initSupportedSchema then asks the
         // provider for its default.
         m_sSupportedSchemaInternalName = supportedSchema.getInternalName();
      }

      // The caller's map is kept by reference, so the locale defaults below and later setLocale,
      // replaceProps and log level changes write into it. A null map fails with
      // NullPointerException at the next line.
      m_props = props;
      
      // add the default locale if one not specified
      if( null == m_props.get( "collaboration.locale" ) ){
        m_props.put( "collaboration.locale", CollaborationManager.getDefaultUserLocale() );
      }

      // add the default programmer locale if one not specified
      if( null == m_props.get( "collaboration.programmer.locale" ) ){
          m_props.put( "collaboration.programmer.locale", CollaborationManager.getDefaultProgrammerLocale() );
      }
      
      // add the default admin locale if one is not specified
      if( null == m_props.get( "collaboration.admin.locale") ){
          m_props.put( "collaboration.admin.locale", CollaborationManager.getDefaultAdminLocale() );
      }
      

      // we start in the initialized state
      insureMinimumState(STATE_INITIALIZED);

      // By this point insureMinimumState has already created m_providerContext, which the
      // validation below needs. m_provider is set already, so initProvider skipped the lookup and
      // only built the context.
      m_attributes = new HashMap();

      // validate all the session property values here
      m_provider.validateSessionProperties(m_providerContext, m_props);
   }


   /**
    * Gets the capability support of this session.
    * For example, is security supported by this session?
    */
   public boolean isCapabilitySupported(final String sCapability)
      throws CollaborationException {
      // m_supportedSchema is transient, so the state is synced first to rebuild it after
      // deserialization.
      insureMinimumState(STATE_INITIALIZED);
      return m_supportedSchema.isCapabilitySupported(sCapability);
   }


   /**
    * Gets the locale for this session
    */
   public Locale getLocale() {
      // The locale getters and setters use m_props directly and need no particular state. The cast
      // fails if a non-Locale value was stored under the key.
      return (Locale)m_props.get("collaboration.locale");
   }


   /**
    * Sets the locale.  NOTE: Not all implementations may support this functionality.
    * @param locale the new locale
    */
   public void setLocale(Locale locale) {
      m_props.put("collaboration.locale", locale);
   }


   /**
    * Gets the programmer locale for this session
    */
   public Locale getProgrammerLocale() {
      return (Locale) m_props.get("collaboration.programmer.locale");
   }


    /**
     * Sets the programmer locale.  NOTE: Not all implementations may support this functionality.
     * @param locale the new locale
     */
    public void setProgrammerLocale(Locale locale) {
       m_props.put("collaboration.programmer.locale", locale);
    }

    /**
    * Gets the admin locale for this session
    */
   public Locale getAdminLocale() {
      return (Locale) m_props.get("collaboration.admin.locale");
   }


    /**
     * Sets the admin locale.  NOTE: Not all implementations may support this functionality.
     * @param locale the new locale
     */
    public void setAdminLocale(Locale locale) {
       m_props.put("collaboration.admin.locale", locale);
    }

   /**
    * Opens a connection to the underlying repository using the
    * parameters in the session's properties.
    */
   public synchronized void open() throws CollaborationException {
      open(null);
   }


   /**
    * Opens a connection to the underlying repository using the
    * parameters in the session's properties.
    * @param replacementProps replaces one or more properties specified
    * in the initial properties.  A removal is indicated
    * by setting the property value to be the constant PROPVALUE_REMOVE, which
    * means that the property will be removed from the properties for
    * this session.  If the replacement properties are null, no evaluation
    * is done.
    */
   public synchronized void open(final Map replacementProps)
      throws CollaborationException {

      // the only reason why we "insureMinimumState" is to make sure
      // that we start from at least the initialized state.  If
      // the replacement props are valid, we then insure the
      // open state
      insureMinimumState(STATE_INITIALIZED);

      // Initializing first gives replaceProps a live m_apiContext for its exception. If
      // replaceProps throws, the session does not open and m_props is left unchanged.
      if (null != replacementProps) {
         replaceProps(replacementProps);
      }

      insureMinimumState(STATE_OPEN);
   }


   /**
    * Closes the current connection
    */
   public synchronized void close()
      throws CollaborationException {

      // we "insureMaximumState" to initialized, so that the stub will get closed, but
      // we can still keep other transient info around (in case this instance is
      // used again).
      insureMaximumState(STATE_INITIALIZED);
   }


   /**
    * Authenticates with the underlying repository using the
    * parameters in the session's properties.
    */
   public void login()
      throws CollaborationException {
      login(null);
   }


   /**
    * Authenticates with the underlying repository using the
    * parameters in the session's properties.
    * @param replacementProps replaces one or more properties specified
    * in the initial properties.  These are used for this login (and
    * after this call will remain installed as the active properties
    * for this session)
    */
   public synchronized void login(final Map replacementProps)
      throws CollaborationException {

      // the only reason why we "insureMinimumState" is to make sure
      // that we start from at least the initialized state.  If
      // the replacement props are valid, we then insure the
      // authenticated state
      insureMinimumState(STATE_INITIALIZED);

      // The replacement properties are installed before the state climbs to AUTHENTICATED, and
      // they stay installed afterwards.
      if (null != replacementProps) {
         replaceProps(replacementProps);
      }

      insureMinimumState(STATE_AUTHENTICATED);
   }


   /**
    * Logs out from the current connection
    */
   public synchronized void logout()
      throws CollaborationException {
      // we "insureMaximumState" to open, so that the stub will get logged out, but
      // we can still keep the connection open.
      insureMaximumState(STATE_OPEN);
   }


   /**
    * Gets the default root container for the current repository.  If this
    * repository only has a single root container, this method should
    * return it
    */
   public synchronized IRootContainer getDefaultRootContainer()
      throws CollaborationException {

      // This climbs through open and login as needed, so calling it on a fresh session connects
      // and authenticates on demand.
      insureMinimumState(STATE_AUTHENTICATED);
      return m_stub.getDefaultRootContainer(FetchProfile.MINIMUM);
   }


   /**
    * Gets the default root container for the current repository.  If this
    * repository only has a single root container, this method should
    * return it
    */
   public synchronized IRootContainer getDefaultRootContainer(final
         FetchProfile fetchProfile)
      throws CollaborationException {

      insureMinimumState(STATE_AUTHENTICATED);
      return m_stub.getDefaultRootContainer(fetchProfile);
   }



   /**
    * Sets an arbitrary attribute onto the ISession/IStub
    */
   public Object setAttribute(String sName, Object value) {
      // The lock is on the map rather than the session, so attribute access does not wait on a
      // synchronized state change.
      synchronized (m_attributes) {
         return m_attributes.put(sName, value);
      }
   }



   /**
    * Removes an arbitrary attribute onto the ISession
    */
   public Object removeAttribute(String sName) {
      synchronized (m_attributes) {
         return m_attributes.remove(sName);
      }
   }


   /**
    * Gets an arbitrary attribute associated with this ISession/IStub
    */
   public Object getAttribute(String sName) {
      synchronized (m_attributes) {
         return m_attributes.get(sName);
      }
   }


   // this is the internal property "getter".  The bool "bInternal"
   // defines whether or not this is being called from the "public"
   // API or not.
   // if this is being called from the public API, we don't return property
   // values of properties which are deemed "sensitive" (i.e. passwords
   // or other special information which we don't want to give up
   // to the API side.

   private Object getProperty(final String sProperty, boolean bInternal)
   throws CollaborationException {

      // as a bare minimum, we must be initialized (so we at least know
      // all of the provider's properties
      insureMinimumState(STATE_INITIALIZED);
      // The framework keys below bypass the provider's property list. They are returned even when
      // the provider does not declare them, and they never count as sensitive. Any other key must
      // be declared by the provider, and a declared sensitive key is refused unless bInternal is
      // true.
      SessionProperty prop = m_provider.getSessionProperty(sProperty);

      // check to see if the property is sensitive (and we aren't
      // allowing internal access)
      if (sProperty.equals("collaboration.auto_fetch") ||
          sProperty.equals("collaboration.service_provider") ||
          sProperty.equals("collaboration.locale") ||
          sProperty.equals("collaboration.programmer.locale") ||
          sProperty.equals("collaboration.admin.locale") ||
          sProperty.equals("collaboration.cache.enabled") ||
          sProperty.equals("collaboration.cache.update.millis") ||
          sProperty.equals("collaboration.cache.dependency_check.millis") ||
          sProperty.equals("collaboration.cache.query_max") ||
          sProperty.equals("collaboration.cache.soft_references") ||
          sProperty.equals("collaboration.schema") ||
          sProperty.equals("collaboration.log.level")) {
         // these properties are special, will never be "sensitive" ones
         return m_props.get(sProperty);
      } else if (null == prop) {
         throw new CollaborationException(
            m_providerContext,
            CollabResourceBundle.
            SESSIONIMPL_GETPROPERTY_BAD_PROPERTY_EXCEPTION,
            sProperty);
      } else if (prop.isSensitive() && !bInternal) {
         // sensitive property (i.e. password, security lib, security style)
         // which still has some value set
         throw new CollaborationException(
            m_providerContext,
            CollabResourceBundle.
            SESSIONIMPL_GETPROPERTY_SENSITIVE_PROPERTY_EXCEPTION,
            sProperty);
      }

      return m_props.get(sProperty);
   }


   /**
    * Gets the specified property of this session.
    * @param sProperty the property name.
    * @throws CollaborationException if the property value has a "sensitive"
    * bit set to true (i.e. passwords), or if the property name is invalid
    * for the underling provider
    */
   public Object getProperty(final String sProperty) throws
      CollaborationException {
      return getProperty(sProperty, false);
   }


   /**
    * Gets the specified property of this session "internally".  This method is
    * to be used by providers as they access their underlying repository.  Values
    * of properties that are "sensitive" (for example, passwords) are returned
    * by this method, which also gives access to "hidden" properties.
    * @param sProperty the property name.
    * @return the property value (may return null)
    * @throws CollaborationException if the property name is invalid
    * for the underling provider
    */
   public Object getPropertyInternal(final String sProperty) throws
      CollaborationException {
      return getProperty(sProperty, true);
   }


   /**
    * Gets the properties of this session.  Sensitive data will be omitted.
    * This method is reversible (i.e. the map that is returned could be
    * passed into a future call of the factory's createSession method,
    * except for the case of sensitive sensitive data (i.e. passwords, other
    * credentials)
    * @param bAll if true, this method will return all of the properties
    * (with exception of sensitive information) that was passed into the
    * previous invocation of createSession.  If not, only properties that
    * this provider understands will be returned (minus any info that
    * has been set to null.
    */
   public Map getProperties(boolean bAll) throws CollaborationException {

      // make sure we are at least initialized (so that we
      // have an understanding of the properties that are installed
      // for this session
      insureMinimumState(STATE_INITIALIZED);

      HashMap map = new HashMap();
      SessionProperty prop;
      String sKey;
      Object value;
      boolean bSensitive;

      for (Iterator keysIt = m_props.keySet().iterator(); keysIt.hasNext(); ) {
         sKey = (String)keysIt.next();
         value = m_props.get(sKey);
         prop = m_provider.getSessionProperty(sKey);
         bSensitive = false; // initialize

         // Sensitive values are omitted even when bAll is true. With bAll false, keys the provider
         // does not know are dropped, except collaboration.service_provider, which is always kept.
         if ((null != prop) && prop.isSensitive()) {
            bSensitive = true;
         }

         // throw out "sensitive" information, send back all information
         // if "bAll" is specified, if not, only values which are understood
         // by this provider (plus the "collaboration.service_provider") property
         // are returned.
         if (!bSensitive &&
             (bAll ||
              sKey.equals("collaboration.service_provider") ||
              (null != prop))) {

            map.put(sKey, value);
         }
      }

      return map;
   }

   /**
    * Sets a single option for this session.
    * @param sKey the option key
    * @param value the option value
    * @throws CollaborationException if this session does not support
    * ad hoc options
    */
   public void setOption(String sKey, Object value) throws
                                              CollaborationException {
      setOptions(new String[] {sKey}, new Object[] {value});
   }

   /**
    * Sets options for this session.
    * @param sKeys array of keys
    * @param values array of values
    * @throws CollaborationException if this session does not support
    * ad hoc options
    */
   public synchronized void setOptions(String sKeys[], Object values[]) throws
                                               CollaborationException {
      insureMinimumState(STATE_INITIALIZED);
      m_stub.setOptions(sKeys, values);
   }


   /**
    * Gets a single option for this session.
    * @param sKey the option key
    * @return option value
    * @throws CollaborationException if this session does not support
    * ad hoc options
    */
   public Object getOption(String sKey) throws
                                        CollaborationException {
      Object[] values = getOptions(new String[]{sKey});
      // Returns null when the stub returns null or an array whose length is anything other than
      // one.
      if( values!=null && values.length==1 )
        return values[0];
      return null;
   }

   /**
    * Gets options for this session.
    * @param sKeys array of keys
    * @return array of values
    * @throws CollaborationException if this session does not support
    * ad hoc options
    */
   public synchronized Object[] getOptions(String sKeys[]) throws
                                               CollaborationException {
      insureMinimumState(STATE_INITIALIZED);
      return m_stub.getOptions(sKeys);
   }


   /**
    * Start a specific timer.  A session can have any number of timers
    * associated with it.  Each timer is independent.
    * Timers are serializable.  They will continue to hold their time
    * value (with millisecond granularity)
    * @param sTimerName the name of the timer (this is used to access the
    * timer later)
    * @throws CollaborationException if unable to start the timer
    */
   public synchronized void startTimer(final String sTimerName)
      throws CollaborationException {
      insureMinimumState(STATE_INITIALIZED);

      if (null == m_timers) {
         m_timers = new ArrayMap();
      }

      // A running timer with the same name is an error; the name becomes free again only after
      // endTimer. The stored value is the start time in milliseconds.
      if (m_timers.containsKey(sTimerName)) {
         throw new CollaborationException(
            m_apiContext,
            CollabResourceBundle.
            SESSIONIMPL_STARTTIMER_ALREADY_EXISTS_EXCEPTION,
            sTimerName);
      }

      m_timers.put(sTimerName, new Long(System.currentTimeMillis()));
   }


   /**
    * Start the default timer.
    * Timers are serializable.  They will continue to hold their time
    * value (with millisecond granularity)
    * @throws CollaborationException if unable to start the timer
    */
   public void startTimer()
      throws CollaborationException {
      startTimer(DEFAULT_TIMER_NAME);
   }


   /**
    * Stops the default timer, and returns the number of milliseconds
    * elapsed based on the time the "startTimer" method was called
    */
   public long endTimer()
      throws CollaborationException {
      return endTimer(DEFAULT_TIMER_NAME);
   }



   /**
    * Logs the session at a given level.
    * @param logLevel the new log level
    * @throws CollaborationException if anything goes wrong
    */
   public synchronized void setLogLevel(LogLevel logLevel) throws CollaborationException {
     insureMinimumState(STATE_INITIALIZED);
     LogLevel level = getLogLevel();
     // Levels are compared by identity. Setting the same level again skips the proxy changes but
     // still pushes the level to both loggers. Leaving TRACE unwraps the logging proxy; entering
     // TRACE wraps the stub only if one exists yet.
     if( level!=logLevel ){
       m_props.put( "collaboration.log.level", logLevel );
       // Wrap or unwrap stub if needed
       if( LogLevel.TRACE.equals(level) ){
         //Remove the trace if it is already there because we are lowering the log level
         removeStubProxy( LogProxyStub.class );
       }
       else if( LogLevel.TRACE.equals(logLevel) && m_stub!=null ){
         //Add the log proxy if raising to a trace level and not already added
         addStubProxy( new LogProxyStub( m_providerContext, m_apiContext, m_stub ) );
       }
     }
     m_apiContext.getLogger().setLogLevel( logLevel );
     m_providerContext.getLogger().setLogLevel( logLevel );
    }

   /**
    * Gets the current log level
    * @return LogLevel the current log level
    */
   public LogLevel getLogLevel() {
      return (LogLevel)m_props.get( "collaboration.log.level");
   }

   /**
    * Adds a log listener to the session.
    * Once the listener is added, log messages will flow to the listener.
    * @param listener the logging listener
    * @throws CollaborationException if anything goes wrong
    */
   public synchronized void addLogListener(ILogListener listener) throws CollaborationException {
     insureMinimumState(STATE_INITIALIZED);
     m_apiContext.getLogger().addListener(listener);
     m_providerContext.getLogger().addListener(listener);
   }

   /** Logs a message by passing it through the session logging system.
     * This "duplication" exists because we don't expose the log context
     * primitives to the outside world.
     * @throws CollaborationException if anything goes wrong
     */
    public synchronized void log(String sMessage) throws CollaborationException {
        insureMinimumState( STATE_INITIALIZED );
        m_providerContext.getLogger().log(SpiLogPrototype.GENERIC_MESSAGE, sMessage);
    }

   /**
    * Stops a specific timer.  The number of elapsed milliseconds
    * based on when the "startTimer" method was called for the
    * specified timer name will be returned.
    */
   public synchronized long endTimer(final String sTimerName)
      throws CollaborationException {
      insureMinimumState(STATE_INITIALIZED);

      if (null == m_timers) {
         m_timers = new ArrayMap();
      }

      // The map is created here only so that an unknown name gets the normal
      // CollaborationException instead of failing on null.
      if (!m_timers.containsKey(sTimerName)) {
         throw new CollaborationException(
            m_apiContext,
            CollabResourceBundle.
            SESSIONIMPL_ENDTIMER_DOES_NOT_EXIST_EXCEPTION,
            sTimerName);
      }

      Long startVal = (Long)m_timers.get(sTimerName);

      // Removing the entry lets the same name be started again. Example: a timer started at 2000
      // and ended at 2750 returns 750.
      m_timers.remove(sTimerName);
      return System.currentTimeMillis() - startVal.longValue();
   }


   /**
    * Gets the current provider for this ISession.  In most cases,
    * this will be the provider specified by the underlying
    * repository (i.e. the "implementation" of ProviderImpl),
    * however a session could be configured with a proxy provider
    * as well (which might delegate all methods, and only
    * override 1 or 2 methods).  This method returns the provider
    * which is used for this particular session.
    * @return the current provider, in this session context.
    */
   public synchronized IProvider getProvider() throws CollaborationException {
      insureMinimumState(STATE_INITIALIZED);
      return m_provider;
   }

   // this method is used internally to get the implementation of the
   // provider, and not through a "proxy"

   ProviderImpl getProviderImplementation() throws CollaborationException {
      insureMinimumState(STATE_INITIALIZED);
      return m_provider;
   }


   /**
    * Gets the supported schema (which must be existing in the connected
    * provider)
    */
   public SupportedSchema getSupportedSchema() throws CollaborationException {
      insureMinimumState(STATE_INITIALIZED);
      return m_supportedSchema;
   }


   // handles replacing of properties

   private void replaceProps(final Map replacementProps)
      throws InvalidArgumentException {

      // This check runs before any key is applied, so a rejected map leaves m_props untouched. The
      // provider cannot change after construction.
      if (replacementProps.containsKey("collaboration.service_provider")) {
         throw new InvalidArgumentException(
            m_apiContext,
            CollabResourceBundle.
            SESSIONIMPL_REPLACEPROPS_CANT_CHANGE_PROVIDER_EXCEPTION);
      }

      Set replacementKeys = replacementProps.keySet();

      for (Iterator keysIt = replacementKeys.iterator(); keysIt.hasNext(); ) {
         Object key = keysIt.next();
         Object value = replacementProps.get(key);

         // if we are placing a special "removal" value, we have to
         // remove this property from the underlying props - otherwise
         // add it

         if (value == PROPVALUE_REMOVE) {
            // PROPVALUE_REMOVE is matched by reference, so only that exact object removes a key;
            // any other object is stored as the value.
            m_props.remove(key);
         } else {
            m_props.put(key, value);
         }
      }
   }


   // for the serialization process - we must transform all of our member
   // variables, and take out all of the non-serializable pieces.
   // Timers get changed so that
   // they will keep the number of milliseconds they have run
   // accurately.
   private synchronized void writeObject(ObjectOutputStream os)
      throws IOException {

      // prepare for serialization
      transformTimers();
      // m_attributes is transient, so this copy is the only form of the attributes that gets
      // written.
      m_serializableAttributes = new HashMap();
      CollectionUtility.copySerializableObjects(m_attributes,
         m_serializableAttributes);

      // Default serialization writes m_iState, the properties, the timers and the attribute copy.
      // Provider, stub and contexts are transient and are rebuilt by syncState on the next
      // state-aware call.
      os.defaultWriteObject();

      // return back to current configuration
      transformTimers();
   }


   // this should have all of the default initialized data back in it -
   // so it should be ready for "de-froze-adized".  So we have to
   // re-hook-up with a "real" stub when we are first used

   private synchronized void readObject(ObjectInputStream ois)
      throws IOException, ClassNotFoundException {
      ois.defaultReadObject();

      // restore attributes, reset serializable copy
      m_attributes = new HashMap();
      // Transient fields come back as null, false or 0, so m_iTransientState is 0. The next
      // state-aware call then replays every transition up to the saved m_iState.
      // m_serializableAttributes is cleared because m_attributes is the live map from here on.
      m_attributes.putAll(m_serializableAttributes);
      m_serializableAttributes = null;
   }


   // resets the timer millisecond fields so that
   // transmission times will be accurate as this session is passed around

   private void transformTimers() {
      // Each call replaces every value with now minus that value, so the values alternate between
      // start times and elapsed times. Example: a timer started at 1000 holds 1000. A call at 1500
      // stores 500 elapsed. A second call at 1600 stores 1100, so endTimer at 1600 reports 500 and
      // the 100 ms spent writing is not counted.
      if (null != m_timers) {
         Iterator it = m_timers.keySet().iterator();
         String sTimerName;
         Long elapsed;

         while (it.hasNext()) {
            sTimerName = (String)it.next();
            elapsed = (Long)m_timers.get(sTimerName);
            m_timers.put(sTimerName,

                         new Long(System.currentTimeMillis() -
                                  elapsed.longValue()));
         }
      }
   }


   // *** STATE RELATED METHODS ***


   /**
    * Synchronizes this object so that it meets a minimum state.  This
    * method ensures that everything (among Stub, connected state,
    * authenticated state, etc.) is synchronized (up to the minimum).
    * This will only check the minimum required state, but isn't restricting
    * us from going after that state.
    */
   protected void insureMinimumState(int iState)
      throws CollaborationException {

      // to get into a "minimum" state, we just make sure we aren't
      // in a minimum state lock
      if (!m_bInMinimumState) {
         // This flag makes nested calls return at once. initLogging runs inside the UNINITIALIZED
         // step and calls setLogLevel, which calls insureMinimumState again before m_iState has
         // been incremented. Without the flag that nested call would run the same UNINITIALIZED
         // step again and recurse.
         m_bInMinimumState = true;

         // The session is synced before stepping upward, so the climb starts from live connections
         // rather than from a state that only exists on paper.
         try {
            syncState();

            while (m_iState < iState) {
               incrementState();
            }
         } finally {
            m_bInMinimumState = false;
         }
      }
   }


   /**
    * Unlike insureMinimumState, this only compares states; it never syncs or changes state.
    */
   protected void checkMinimumState(int iRequiredMinimumState)
   throws InvalidStateException {
        if (m_iState < iRequiredMinimumState) {
         throw new InvalidStateException(
            m_apiContext, CollabResourceBundle.SESSIONIMPL_CHECKMINIMUMSTATE_BAD_STATE_EXCEPTION,
            getStateString(iRequiredMinimumState));
        }
   }

   /**
    * Synchronizes this object so that it meets a maximum state.  This
    * method ensures that everything (among Stub, connected state,
    * authenticated state, etc.) is synchronized (down to the maximum).
    * This will only check the maximum required state, but isn't restricting
    * us from going after that state.
    */
   private void insureMaximumState(int iState)
      throws CollaborationException {

      // make sure we aren't in the same process of reducing the state.
      // we want to reduce down to this state
      if (!m_bInMaximumState) {
         m_bInMaximumState = true;

         // The session is synced first, so a deserialized session is reconnected before it is
         // logged out or closed. The reduction runs in the reverse order of the climb: an
         // authenticated session logs out, then closes. The flag stops nested reductions.
         try {
            syncState();

            while (m_iState > iState) {
               decrementState();
            }
         } finally {
            m_bInMaximumState = false;
         }
      }
   }


   // increment ourselves from state n to n+1.  This will be done
   // when the state of the object spiraling up until a "get" method
   // is called.

   private void incrementState()
      throws CollaborationException {
      switch (m_iState) {
         case STATE_UNINITIALIZED:

            // go from uninitialized to the "initialized" state
            initContexts();
            // The order matters: the provider context is created as a child of m_apiContext, and
            // both the schema and the stub come from m_provider.
            initProvider();
            initSupportedSchema();
            initStub();
            initLogging();
            break;
         case STATE_INITIALIZED:

            // from the initialized to open
            m_stub.open();
            break;
         case STATE_OPEN:

            // from open to authenticated
            m_stub.login();
            break;
         case STATE_AUTHENTICATED:
            // from authenticated to now ... we are there already! do nothing
            break;

         default:
            ;
            // hmm ... there shouldn't be a state we are trying to
            // increment unless that state is in valid range.
      }

      // now, get ready to do the next level up
      m_iTransientState++;
      // On a live transition both counters move together, so syncState finds nothing to replay.
      // The ++ relies on the state constants being consecutive ascending integers, so that one
      // step from STATE_UNINITIALIZED lands on STATE_INITIALIZED.
      m_iState++;
   }


   // mirrors the "increment" method, it de-progresses application from
   // state n+1 to state n.

   private void decrementState()
      throws CollaborationException {
      switch (m_iState) {
         case STATE_UNINITIALIZED:
            // hmm, we don't expect to be trying to do
            // this at this level -- we know that you can't
            // get to the minimum state, which is
            // STATE_UNINITIALIZED
            break;
         // This case is reached only when reducing below STATE_INITIALIZED; close() and logout()
         // stop above it. It drops the contexts, provider and stub but keeps m_supportedSchema. A
         // later climb therefore reuses the schema and looks the provider up again by name.
         case STATE_INITIALIZED:

            // get rid of everything and return to
            // initial state - so basically we don't have any
            // such thing as uninitialized for this implementation

            m_internalContext = null;
            m_apiContext = null;
            m_provider = null;
            m_providerContext = null;
            m_stub = null;
            break;
         case STATE_OPEN:
            // go from open to not-open (not authenticated)
            m_stub.close();
            break;
         case STATE_AUTHENTICATED:
            // this means that we are in the authenticated state,
            // and we are in transition to the open state (i.e. we
            // are now open!)
            m_stub.logout();
            break;
      }

      // now, get ready to do the next level down (in referece to
      // the state from _before_ this state event)
      m_iTransientState--;
      // Both counters are lowered together for the same reason as in incrementState.
      m_iState--;
   }


   // synchronizes (or initializes) the session by transiting
   // it from the "transient" to the "final" state.  For example, if the
   // session is deserialized, it will be in state "STATE_AUTHENTICATED"
   // but will be "missing" the underlying provider and Stub.  This
   // method must re-create the underlying Stub and synchronize
   // with the provider in such cases

   private void syncState()
      throws CollaborationException {
      // Replays the transitions recorded in m_iState that have not yet happened in this JVM. After
      // deserialization m_iTransientState is 0 while m_iState keeps its saved value. A session
      // saved as AUTHENTICATED therefore rebuilds its contexts, provider, schema and stub, then
      // reopens and logs in again. There is no AUTHENTICATED case because nothing lies above it to
      // replay.
      while (m_iTransientState < m_iState) {
         switch (m_iTransientState) {
            case STATE_UNINITIALIZED:
               // set up the contexts, provider, stub
               initContexts();
               initProvider();
               initSupportedSchema();
               initStub();
               initLogging();
               break;
            case STATE_INITIALIZED:
               // this is the harder case here - we must now
               // reopen the stub

               try {
                  // reopen lets the stub restore a connection made before serialization. A stub
                  // that throws OperationUnsupportedException gets a plain open instead. Any other
                  // failure is rethrown with its stack trace reset to this point.
                  m_stub.reopen();
               } catch (OperationUnsupportedException ou) {
                  // if the case that this "reopen" isn't supported,
                  // do the "open".
                  m_stub.open();
               } catch (CollaborationException ce) {
                  throw (CollaborationException)ce.fillInStackTrace();
               }
               break;

            case STATE_OPEN:
               // try to "re-login"
               try {
                  // This follows the same pattern as reopen: relogin first, and a plain login when
                  // relogin is unsupported.
                  m_stub.relogin();
               } catch (OperationUnsupportedException ou) {
                  // if the case that this "relogin" isn't supported,
                  // do the "login".
                  m_stub.login();
               } catch (CollaborationException ce) {
                  throw (CollaborationException)ce.fillInStackTrace();
               }
               break;
         }

         m_iTransientState++;
      }
   }

/**
   * ISessionFactory accessor to access the underlying stub object
   */
   public Stub getStubInternal() throws CollaborationException {
       insureMinimumState( STATE_INITIALIZED );
       return m_stub;
   }


   // custom toString so that the
   // Trace/Errorlog has some information about the session
   // (just some minimal stuff)

   public String toString() {
      // Fields are read directly, so this never triggers initialization. InternalSessionContext
      // returns this text as the application context.
      StringBuffer buf = new StringBuffer();
      buf.append("{state=");
      buf.append(getStateString(m_iState));

      if (null != m_provider) {
         buf.append(";provider=");
         buf.append(m_provider.getInternalName());
      }

      if (null != m_stub) {
         buf.append(";stub=");

         buf.append(m_stub.toString());
      }

      buf.append("}");

      return buf.toString();
   }


   /**
    * Gets the display name of the given session level state
    * @param iState the state
    */
   private String getStateString(int iState) {
      switch (iState) {
         case STATE_UNINITIALIZED:
            return "UNINITIALIZED";
         case STATE_INITIALIZED:
            return "INITIALIZED";
         case STATE_OPEN:
            return "OPEN";
         case STATE_AUTHENTICATED:
            return "AUTHENTICATED";
         default:
            return "INVALID";
      }
   }



   /**
    * Gets the session level state
    */
   public int getState() {
      // This is the recorded state. After deserialization it can be higher than what is live until
      // a state-aware call syncs.
      return m_iState;
   }


   private void initContexts() {
      m_internalContext = new InternalSessionContext();
      m_apiContext = new Context(COLLAB_LOGGER_NAME, COLLAB_RESOURCE_BASE, this,
                                 null);
   }



   private void initLogging() throws CollaborationException {
      // A String value is parsed as an int and passed to LogLevel.get. An unparseable or unknown
      // number leaves the level untouched and raises no error. A LogLevel value is applied as is,
      // and any other type fails.
      Object loglevelObj = m_props.get("collaboration.log.level");
      if( null!=loglevelObj ){
        if( loglevelObj instanceof String ){
          try{
            int loglevel = Integer.parseInt((String)loglevelObj);
            LogLevel logLevel = LogLevel.get(loglevel);
            if( null==logLevel ) return; // Ignore invalid log values
            m_props.put( "collaboration.log.level", logLevel );
            setLogLevel(logLevel);
          }
          catch(Exception e){
            // Ignore errors in this case, just leave loglevel the same if there is an error
          }
        }
        else if( loglevelObj instanceof LogLevel ){
          setLogLevel( (LogLevel)loglevelObj );
        }
        else{
          throw new CollaborationException( m_apiContext,
              CollabResourceBundle.SESSIONIMPL_ILLEGAL_ARGUMENT_LOG_LEVEL_EXCEPTION);
        }
      }
   }


   private void initStub() throws CollaborationException {
      if (null == m_stub) {
         // get the stub as it will be used based on the Provider

         m_stub = m_provider.createStub(m_providerContext);
      }
   }


   private void initProvider() throws CollaborationException {

      // The lookup runs only when m_provider is null, that is after deserialization or after
      // dropping below STATE_INITIALIZED. The provider context is rebuilt on every call as a child
      // of m_apiContext, so initContexts must run first.
      if (null == m_provider) {
         m_provider = (ProviderImpl)CollaborationManager.i().getProvider(
            m_sProviderInternalName);

         if (null == m_provider) {
            throw new CollaborationException(
               m_apiContext,
               CollabResourceBundle.
               SESSIONIMPL_ILLEGAL_ARGUMENT_BAD_PROVIDER_EXCEPTION,
               new Object[] {
                m_sProviderInternalName,
                CollaborationManager.i().getAllProvidersString()});
         }
      }

      // create the provider context, making it a child of the API
      // context

      m_providerContext = new Context(m_provider.getLoggerName(),
                                      m_provider.getResourceBase(), this,
                                      m_apiContext);
   }



   private void initSupportedSchema() throws CollaborationException {
      if (null == m_supportedSchema) {

         // A null name asks the provider for its default schema. The two errors below tell an
         // unsupported explicit name apart from a provider that offers no schema at all.
         m_supportedSchema =
            m_provider.getSupportedSchema(m_sSupportedSchemaInternalName);

         if (null == m_supportedSchema) {

            // make sure that we have a schema.  If none was passed in, and
            // none exists on the default, we are hosed (probably that means that
            // no schemas exist in this provider)

            if (null != m_sSupportedSchemaInternalName) {

               // schema explicitly set on call to createSession, which isn't
               // supported
               throw new CollaborationException(
                  m_apiContext,
                  CollabResourceBundle.
                  SESSIONFACTORY_SCHEMA_NOT_SUPPORTED_EXCEPTION,
                  new Object[] {
                   m_sSupportedSchemaInternalName, m_provider.getInternalName()});
            } else {

               // no true schemas are given in this provider
               throw new CollaborationException(
                  m_apiContext,
                  CollabResourceBundle.
                  SESSIONFACTORY_NO_SCHEMAS_AVAILABLE_EXCEPTION,
                  new Object[] {m_provider.getInternalName()});
            }
         }
      } // null == m_supportedSchema

   }


   /**
    * Gets the local context to a session.  This is the user's context.
    */
   public InternalSessionContext getInternalContext()
   throws CollaborationException {
      insureMinimumState( STATE_INITIALIZED );
      return m_internalContext;
   }

   /**
    * Gets the public context to this session context.  This can be used
    * for exception handlers, and logging.  Never null!
    */
   public Context getApiContext() throws CollaborationException {
      insureMinimumState( STATE_INITIALIZED );
      return m_apiContext;
   }


   /**
    * Start a profile on the current stack of proxy stubs. The default
    * behavior is to only profile on the current thread; that is, the profile proxy will only be in effect for the current thread. Call
    * endProfile prior to calling startProfile on a different thread.
    */
   public synchronized void startProfile() throws CollaborationException {
      startProfile( true );
   }

   /**
    * Start a profile on the current stack of proxy stubs. The default
    * behavior is to only profile on the current thread; that is, the profile proxy will only be in effect for the current thread. Call
    * endProfile prior to calling startProfile on a different thread.
    * @param bCurrentThread when true the invocations are only monitored on the current thread. This is the default behavior.
    */
   public synchronized void startProfile(boolean bCurrentThread) throws CollaborationException {
      insureMinimumState( STATE_INITIALIZED );
      // Each call adds another profiling layer around the current stub.
      addStubProxy( new ProfileProxyStub( m_providerContext, m_apiContext, m_stub, bCurrentThread ) );
   }

   /**
    * End a profile on the current stack of proxy stubs and return the output as a formatted string. - Calling this method prior to calling startProfile will return a null string.
    * @return the profile results
    */
    public synchronized String endProfile() throws CollaborationException {
        // There is no state check here. Every ProfileProxyStub layer is removed, and the results
        // come from the innermost one; the method returns null when none was present.
        ProfileProxyStub proxy = (ProfileProxyStub) removeStubProxy(
            ProfileProxyStub.class);
        return null == proxy ? null : proxy.getProfileResults();
    }

   /**
    * This walks the chain of proxy stubs from the outermost m_stub inward. It unlinks each proxy
    * whose class equals implClass exactly; subclasses do not match. Removing the outermost proxy
    * moves m_stub, while a deeper one is bypassed by pointing its predecessor at its underlying
    * stub. The method returns the innermost match, or null when none is found.
    */
   private IProxyStub removeStubProxy(final Class implClass) {
      IProxyStub lastProxyStub = null;
      Stub currentStub = m_stub;
      IProxyStub lastRemovedStub = null;
      while (currentStub instanceof IProxyStub) {
         IProxyStub currentProxyStub = (IProxyStub) currentStub;
         if (currentProxyStub.getClass().equals(implClass)) {
            lastRemovedStub = currentProxyStub;
            if (null != lastProxyStub) {
               lastProxyStub.setUnderlyingStub(currentProxyStub.
                                               getUnderlyingStub());
            } else {
               // the removed proxy was the outermost one
               m_stub = currentProxyStub.getUnderlyingStub();
            }
         } else {
            lastProxyStub = currentProxyStub;
         }
         currentStub = currentProxyStub.getUnderlyingStub();
      }
      return lastRemovedStub;
   }

   private void addStubProxy(IProxyStub proxy) {
      // The proxy was built around the current m_stub, so assigning it makes it the new outermost
      // layer, and later stub calls pass through it first.
      m_stub = (Stub) proxy;
   }

   /**
    * Forces the cached Stub to return fresh objects from the collaboration repository.
    * @throws CollaborationException
    */
   public void invalidateCache() throws CollaborationException {
     insureMinimumState( STATE_INITIALIZED );
     m_stub.invalidateCache();
   }

   /**
    * This class provides information to components that are down the stack
    * so that they can display information to the user.  This is the
    * user's context.
    */
   class InternalSessionContext implements ILogContext, ILocaleConfig {

      /**
       * This is a proxy for the same method that gets called on the
       * session itself
       */
      public Locale getLocale() {
         // Calls are forwarded to the outer session, so locale changes made through the session
         // are seen here at once.
         return SessionImpl.this.getLocale();
      }

      public Locale getUserLocale() {
         return SessionImpl.this.getLocale();
      }

         public Locale getProgrammerLocale() {
            return SessionImpl.this.getProgrammerLocale();
         }

      public Locale getAdminLocale() {
         return SessionImpl.this.getAdminLocale();
      }

      /**
       * This is a generic way for the remote application to identify itself
       * to the remote system.  Used for logging, could, in theory, be used by
       * administration functions on the remote host.
       */
      public String getApplicationContext() {
         return SessionImpl.this.toString();
      }
   }

}
