/*
 * Manages one bridge per configured content-server repository. getBridge with properties parses
 * the settings, pings the server, loads its environment, components, profiles, indexed fields and
 * trash status, and then registers the bridge in a static map. getBridge by name reads that map
 * under a shared read/write lock. Requests go through executeRequest or getInputStream, which send
 * a DataBinder over a per-thread IdcClient kept by IdcClientThreadLocal and turn service and
 * client failures into repository exceptions. Version checks compare dotted levels with
 * isValidLevel against built-in lists of required and optional features and components, and
 * per-user access levels come from a security cache whose kind is chosen from the server's
 * accounts and collaboration settings.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.msgcat.UCMSPIMessageLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.convenience.usersecurity.CacheId;
import oracle.stellent.ridc.convenience.usersecurity.IUserSecurityCache;
import oracle.stellent.ridc.convenience.usersecurity.impl.UserSGAccountsCache;
import oracle.stellent.ridc.convenience.usersecurity.impl.UserSGAcctAclCache;
import oracle.stellent.ridc.convenience.usersecurity.impl.UserSecurityGroupsCache;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceException;
import oracle.stellent.ridc.protocol.ServiceResponse;

public class UCMBridge
{
  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();
  private static final Debug debug = Debug.getInstance(UCMBridge.class);
  /**
   * Three debug channels: general output, per-request logging of each service call with its
   * timing, and a stack trace per call. The last two are named by putting "request." and
   * "requesttrace." in front of the class name.
   */
  private static final Debug debugRequest = Debug.getInstance(new StringBuilder().append("request.").append(UCMBridge.class.getName()).toString());
  private static final Debug debugRequestTrace = Debug.getInstance(new StringBuilder().append("requesttrace.").append(UCMBridge.class.getName()).toString());
  private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/impl/UCMBridge";
  /**
   * Looked up from the service registry. It is not final because the static initializer puts in
   * IdcClientFactoryImpl when the lookup returns null.
   */
  private static IIdcClientFactory clientFactory = Services.getService(IIdcClientFactory.class);
  /**
   * Supplies the admin and type-shape-user IdcContexts that every request in this class is sent
   * under.
   */
  private static final IIdcContextFactory contextFactory = Services.getService(IIdcContextFactory.class);

  /**
   * Connection types. The chosen name is passed as ContentServerServiceType when the client is
   * built.
   */
  protected static enum Client {INTRADOC, 
    INTRADOC_SSL;
  }

  /**
   * Switched to INTRADOC_SSL only when ContentServerServiceType equals that name exactly; any
   * other value keeps this default.
   */
  Client clientType = Client.INTRADOC;
  private static final String PRODUCT_VERSION = "ProductVersion";
  private static final String RECURSIVE_SEARCH_PROPERTY = "CollectionSearchRecursiveContent";
  private static final String MAX_SEARCH_RESULTS_PROPERTY = "MaxResults";
  private static final String PROFILE_TRIGGER_FIELD = "dpTriggerField";
  /**
   * forceDeleteFolders comes from the ForceDeleteFolders property and trashIsDisabled from the
   * Trash collection's state; forceDelete combines the two.
   */
  private boolean forceDeleteFolders;
  private boolean trashIsDisabled;
  private boolean recursiveSearch;
  private String engineName;
  /**
   * Default cap on search results, replaced by the server's MaxResults value when GET_ENVIRONMENT
   * returns one.
   */
  private int maxSearchResults = 200;

  private static final String USE_ACCOUNTS = "UseAccounts";

  private static final String USE_ACL = "UseCollaboration";
  /**
   * Chosen by setUserSecurity while connecting and null until then, so getAccessLevel needs a
   * connected bridge.
   */
  private IUserSecurityCache userSecurityCache;
  /**
   * Guards the lookup and storing of server user ids in getRIDCUserSecurityCacheId.
   */
  private final Lock ucmSecurityCacheLock = new ReentrantLock();

  private Properties properties;
  private String repositoryName;
  private String ucmServerVersion;
  /**
   * Defaults for connection wait, socket timeout, pool size and the security cache settings.
   * parameterizeContentServer can override each one from a property, and the values are passed on
   * when the client or the cache is built.
   */
  private long connectionWaitTime = 30000L;
  private long socketTimeout = 180000L;
  private int connectionSize = 20;
  private int securityCacheSize = 500;
  private int securityUserCacheTtl = 600000;
  private int securityServerCacheTtl = 600000;
  /**
   * When false, the product, feature and component versions are still recorded but are not
   * checked.
   */
  private boolean validateVersions = true;
  private String hostname;
  private String port;
  private String typeShapeUser;
  private String sslKeyStoreFile;
  private String sslKeyStorePassword;
  private String sslKeyStoreAlias;
  private String sslKeyStoreAliasPassword;
  private String adminUser = null;

  /**
   * One bridge per repository name. getBridge with properties adds entries and removeBridge drops
   * them.
   */
  private static Map<String, UCMBridge> instanceMap = new ConcurrentHashMap<>();
  /**
   * Created in the static initializer from a single read/write lock. Creating a bridge holds the
   * write side and lookups hold the read side.
   */
  private static Lock connectReadLock;
  private static Lock connectWriteLock;
  /**
   * Per-bridge lock pairs: the index locks guard the indexed-field cache refresh, and the idc
   * locks guard creation of the calling thread's client.
   */
  private Lock indexReadLock;
  private Lock indexWriteLock;
  private Lock idcReadLock;
  private Lock idcWriteLock;

  /**
   * Cache of separators for multivalued fields. It is rebuilt empty on each GET_ENVIRONMENT load
   * and filled lazily by getDelimiterForMultivaluedProperty.
   */
  private HashMap<String, String> propertyDelimiters;

  /**
   * Filled from the server's Features and EnabledComponents result sets while connecting. The
   * static lists below hold the levels the bridge requires or accepts.
   */
  private HashMap<String, UCMFeature> installedFeatureList;
  private HashMap<String, UCMComponent> installedComponentList;
  private static HashMap<String, UCMFeature> optionalFeatureList;
  private static HashMap<String, UCMFeature> requiredFeatureList;
  private static HashMap<String, UCMComponent> optionalComponentList;
  public static final String LINKMANAGER_COMPONENT_NAME = "LinkManager8";
  public static final String SITESTUDIO_FEATURE_NAME = "SiteStudio";
  private static final String PRODUCT_VERSION_INFO = "7.2.4.29";

  /**
   * Minimum levels. A server level passes when isValidLevel finds it equal or higher.
   */
  private static final UCMFeature FOLDERS_FEATURE = new UCMFeature("folders", "1000.0.0.49");

  private static final UCMFeature OPENWCM_FEATURE = new UCMFeature("OpenWCM", "1.0.0.1");

  private static final UCMFeature SSEA_RUNTIME_FEATURE = new UCMFeature("SSEARunTime", "2.0");

  private static final UCMFeature VCR_FEATURE = new UCMFeature("VirtualContentRepository", "1.0.0");

  private static final UCMFeature SS_FEATURE = new UCMFeature("SiteStudio", "1.0");

  private static final UCMComponent LINKMANAGER_COMPONENT = new UCMComponent("LinkManager8", "7.2.1.181");

  /**
   * A required feature makes the connection fail when it is missing or too old, as long as version
   * validation is on. Optional features are only checked and reported.
   */
  private static void constructFeatureList() {
    requiredFeatureList = new HashMap<>();
    optionalFeatureList = new HashMap<>();

    requiredFeatureList.put(FOLDERS_FEATURE.name, FOLDERS_FEATURE);

    requiredFeatureList.put(VCR_FEATURE.name, VCR_FEATURE);

    optionalFeatureList.put(OPENWCM_FEATURE.name, OPENWCM_FEATURE);

    optionalFeatureList.put(SSEA_RUNTIME_FEATURE.name, SSEA_RUNTIME_FEATURE);

    optionalFeatureList.put(SS_FEATURE.name, SS_FEATURE);
  }

  /**
   * The single optional component; it has no required counterpart.
   */
  private static void constructComponentList() {
    optionalComponentList = new HashMap<>();

    optionalComponentList.put(LINKMANAGER_COMPONENT.name, LINKMANAGER_COMPONENT);
  }

  /**
   * The given properties become the defaults of a new Properties object, so getProperty finds
   * every key the caller set and later changes to the caller's object stay visible. The settings
   * are parsed afterwards by parameterizeContentServer.
   */
  private UCMBridge(Properties properties, String repositoryName)
  {
    this.properties = new Properties(properties);
    this.repositoryName = repositoryName;
    ReentrantReadWriteLock indexedFieldsLock = new ReentrantReadWriteLock();
    this.indexReadLock = indexedFieldsLock.readLock();
    this.indexWriteLock = indexedFieldsLock.writeLock();
    ReentrantReadWriteLock idcLock = new ReentrantReadWriteLock();
    this.idcReadLock = idcLock.readLock();
    this.idcWriteLock = idcLock.writeLock();
  }

  /**
   * Drops the bridge and clears the client of the calling thread only. The shared ThreadLocal
   * leaves the map, so later lookups on any thread start a new client.
   */
  static void removeBridge(String repositoryName) {
    instanceMap.remove(repositoryName);
    IdcClientThreadLocal.remove(repositoryName);
  }

  /**
   * Throws for a null name or for a name no bridge was registered under. The read lock makes a
   * lookup wait while another thread holds the write lock to build a bridge.
   */
  public static UCMBridge getBridge(String repositoryName)
  {
    connectReadLock.lock();
    try {
      if (repositoryName == null) {
        throw new RuntimeException(textFormatter.missingRepositoryName());
      }
      if (!instanceMap.containsKey(repositoryName)) {
        throw new BridgeNotConfiguredException(textFormatter.bridgeNotConfiguredForRepository(repositoryName), null, false);
      }

      return instanceMap.get(repositoryName);
    }
    finally
    {
      connectReadLock.unlock();
    }
  }

  /**
   * Builds and registers a bridge only when the name is absent at the check, so a second call for
   * an existing name keeps the old bridge and ignores the new properties. The steps run in order:
   * parse settings, connect and load server state, check the type-shape user, then register. A
   * failure in any step leaves the map unchanged.
   */
  static void getBridge(String repositoryName, Properties props)
  {
    connectReadLock.lock();
    try {
      if (!instanceMap.containsKey(repositoryName))
      {
        UCMBridge bridge;
        try {
          // swap the read lock for the write lock while the bridge is created and registered
          connectReadLock.unlock();
          // A ReentrantReadWriteLock read lock cannot be upgraded, so it is released first; asking
          // for the write lock while still holding the read lock would block forever.
          connectWriteLock.lock();
          if (props != null)
          {
            if (debug.ON) {
              // Copies the properties for logging, masking the value of any key whose name
              // contains "password".
              Properties loggedProps = new Properties();
              for (String name : props.stringPropertyNames()) {
                loggedProps.setProperty(name, name.toLowerCase().contains("password") ? "********" : props.getProperty(name));
              }
              debug.out(new StringBuilder().append("Create UCMBridge for ").append(repositoryName).append(" wconteith properties: ").append(loggedProps).toString());
            }
            bridge = new UCMBridge(props, repositoryName);
            bridge.parameterizeContentServer();
            bridge.connectToServer();
            bridge.verifyTypeShapeUser();
            // Registered only after every connection step has succeeded.
            instanceMap.put(repositoryName, bridge);
          }
          else
          {
            throw new RuntimeException(textFormatter.missingRepositoryProperties(repositoryName));
          }
        }
        catch (RuntimeException e)
        {
          // Runtime exceptions, including configuration errors thrown while parsing settings, pass
          // through unchanged; checked ones are wrapped in RepositoryRuntimeException.
          throw e;
        }
        catch (Exception e) {
          throw new RepositoryRuntimeException(e.toString(), e);
        } finally {
          // Taking the read lock before releasing the write lock downgrades the lock, so the outer
          // finally always has a read lock to release.
          connectReadLock.lock();
          connectWriteLock.unlock();
        }
      }
    }
    finally
    {
      connectReadLock.unlock();
    }
  }

  /**
   * Reads the concurrent map directly, without taking the connect lock.
   */
  static boolean hasBridge(String repositoryName)
  {
    return instanceMap.containsKey(repositoryName);
  }

  int maxSearchResults() {
    return this.maxSearchResults;
  }

  boolean isRecursiveSearch() {
    return this.recursiveSearch;
  }

  String getSearchEngineName() {
    return this.engineName;
  }

  String getHostname() {
    return this.hostname;
  }

  /**
   * True when the server's Trash collection is disabled or when ForceDeleteFolders was set to
   * true.
   */
  boolean forceDelete() {
    return (this.trashIsDisabled) || (this.forceDeleteFolders);
  }

  /**
   * Returns a copy, so callers can iterate over it while bridges are added or removed.
   */
  static Set<String> getConfiguredUCMRepositories()
  {
    return new HashSet<>(instanceMap.keySet());
  }

  /**
   * The binder comes from the calling thread's client, which is created on that thread's first
   * request. IdcService names the service to run.
   */
  DataBinder createDataBinder(String serviceName)
  {
    DataBinder binder = getClient().createBinder();
    binder.putLocal("IdcService", serviceName);
    return binder;
  }

  /**
   * props must be a HashMap, or the cast fails with ClassCastException. The map is cloned and
   * every entry becomes a local value. No IdcService is added unless the map already holds one.
   */
  DataBinder createDataBinder(Map<String, String> props)
  {
    HashMap<String, String> copiedParams = (HashMap<String, String>)((HashMap<String, String>)props).clone();
    Set<Map.Entry<String, String>> entries = copiedParams.entrySet();
    DataBinder binder = getClient().createBinder();
    for (Map.Entry<String, String> entry : entries) {
      binder.putLocal(entry.getKey(), entry.getValue());
    }
    return binder;
  }

  /**
   * Runs VCR_GET_CONTENT_TYPE as the type-shape user. A status code of -32 for a type whose name
   * starts with "WCM:RD:" becomes NoSuchObjectClassException. Other service failures and client
   * errors become RepositoryException, naming the user and the request time.
   */
  DataBinder executeGetTypeRequest(String repoName, String ctypeName) throws RepositoryException
  {
    String serviceName = "VCR_GET_CONTENT_TYPE";
    DataBinder binder = createDataBinder(serviceName);
    binder.putLocal("vcrContentType", ctypeName);
    IdcContext idcContext = contextFactory.getTypeShapeUserIdcContext(this.repositoryName, this.typeShapeUser);

    Date timestamp = new Date();
    try {
      return executeRequest(idcContext, binder);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      if ((statusCode == -32) && (ctypeName.startsWith("WCM:RD:"))) {
        throw new NoSuchObjectClassException(new StringBuilder().append("Unable to retrieve content type information in repository ").append(repoName).append(" for type ").append(ctypeName).append(".  When calling service ").append(serviceName).append(", as user ").append(idcContext.getUser()).append(", and timestamp ").append(timestamp).append(", received status code ").append(statusCode).append(".").toString());
      }
      throw new RepositoryException(textFormatter.getContentTypeFailedForUserWithServiceAndStatusCode(repoName, ctypeName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryException(textFormatter.getContentTypeFailedForUserWithService(repoName, ctypeName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Works like executeGetTypeRequest but for all types, and throws its failures as
   * RepositoryRuntimeException even though the method declares RepositoryException.
   */
  DataBinder executeGetTypesRequest(String repoName) throws RepositoryException {
    String serviceName = "VCR_GET_CONTENT_TYPES";
    DataBinder binder = createDataBinder(serviceName);

    IdcContext idcContext = contextFactory.getTypeShapeUserIdcContext(this.repositoryName, this.typeShapeUser);

    Date timestamp = new Date();
    try {
      return executeRequest(idcContext, binder);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RepositoryRuntimeException(textFormatter.getContentTypesFailedForUserWithServiceAndStatusCode(repoName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryRuntimeException(textFormatter.getContentTypesFailedForUserWithService(repoName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Runs the named history service as the admin user. A non-null date is sent as
   * actionDateGreaterThan to limit the results; a null date sends no filter. Every failure,
   * including failure to get the admin context, is rethrown unchecked.
   */
  DataBinder executeHistoryRequest(String serviceName, String date)
  {
    DataBinder historyRequest = createDataBinder(serviceName);
    if (date != null)
      historyRequest.putLocal("actionDateGreaterThan", date);
    Date timestamp = new Date();
    IdcContext idcContext = null;
    try {
      idcContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);
      return executeRequest(idcContext, historyRequest);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RepositoryRuntimeException(textFormatter.historyRequestFailedForUserWithServiceAndStatusCode(this.repositoryName, date, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryRuntimeException(textFormatter.historyRequestFailedForUserWithService(this.repositoryName, date, serviceName, idcContext.getUser(), timestamp), e);
    }
    catch (RepositoryException e)
    {
      throw new RepositoryRuntimeException(e.toString(), e);
    }
  }

  /**
   * Fetches the search field options, as the admin user, for getIndexedFields to filter.
   */
  DataBinder executeAdvancedSearchOptionsRequest() throws RepositoryException {
    String serviceName = "GET_ADVANCED_SEARCH_OPTIONS";

    IdcContext idcContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    Date timestamp = new Date();
    try {
      DataBinder binder = createDataBinder(serviceName);
      DataBinder result = executeRequest(idcContext, binder);
      return result;
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();

      throw new RepositoryException(textFormatter.errorCallingAdvancedSearchOptionsForUserReceivedStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryException(textFormatter.errorCallingAdvancedSearchOptionsForUser(this.repositoryName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Returns the cached separator when there is one. Otherwise it asks GET_SCHEMA_FIELD_INFO for
   * MultiselectStorageSeparator and caches the answer, using "," when the server gives none; for
   * example, a field with no separator setting caches and returns ",". The map is created in
   * getServerEnvironment, so the bridge must have connected first.
   */
  String getDelimiterForMultivaluedProperty(String propName)
    throws RepositoryException
  {
    if (this.propertyDelimiters.containsKey(propName)) {
      return this.propertyDelimiters.get(propName);
    }
    String serviceName = "GET_SCHEMA_FIELD_INFO";
    DataBinder binder = createDataBinder(serviceName);
    binder.putLocal("schFieldName", propName);

    IdcContext idcContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    Date timestamp = new Date();
    try {
      String delimiter = executeRequest(idcContext, binder).getLocal("MultiselectStorageSeparator");

      delimiter = delimiter != null ? delimiter : ",";
      this.propertyDelimiters.put(propName, delimiter);
      return delimiter;
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      // With debugging on, the request binder is dumped both as input and as output before the
      // failure is rethrown.
      if (debug.ON) {
        debug.out("IdcContext user: ", idcContext.getUser());
        BinderDebug.dumpInBinder(binder);
        BinderDebug.dumpOutBinder(binder);
      }
      throw new RepositoryException(textFormatter.errorFetchingSchemaInfoAsUserReceivedStatusCode(this.repositoryName, propName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      if (debug.ON) {
        debug.out("IdcContext user: ", idcContext.getUser());
        BinderDebug.dumpInBinder(binder);
        BinderDebug.dumpOutBinder(binder);
      }
      throw new RepositoryException(textFormatter.errorFetchingSchemaInfoAsUser(this.repositoryName, propName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Turns the current call stack into text by printing a new Throwable, for the request-trace
   * channel.
   */
  private static String getStackTrace()
  {
    Throwable t = new Throwable();
    Writer result = new StringWriter();
    PrintWriter printWriter = new PrintWriter(result);
    t.printStackTrace(printWriter);
    return result.toString();
  }

  /**
   * Reads the stream line by line with the platform charset, ends each line with "\n" and closes
   * the stream. A null stream gives "". On a read error the error is printed and whatever was read
   * so far is returned.
   */
  private String convertInputStreamToString(InputStream is) {
    if (is == null) {
      return "";
    }

    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

    StringBuilder sb = new StringBuilder();
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        sb.append(new StringBuilder().append(line).append("\n").toString());
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }

  /**
   * Sends the binder under the given context and returns the response binder. A context with a
   * null user is rejected before anything is sent. The binder carries the calling thread's id as
   * ThreadID, and the response must echo it unchanged; a missing or different value throws
   * IdcClientException. ServiceException, which carries the server status code, is rethrown for
   * callers to map.
   */
  DataBinder executeRequest(IdcContext idcContext, DataBinder binder)
    throws IdcClientException
  {
    String serviceName = binder.getLocal("IdcService");

    // The timer is stopped only on success, while cleanup in the finally block runs on every path.
    BridgeTimer mExecuteRequestTimer = BridgeTimer.createTimer(Level.FINER, "/oracle/content/ucmspi/impl/UCMBridge", new StringBuilder().append("UCMBridge_executeRequest for ").append(serviceName).toString(), new StringBuilder().append("UCM service call for ").append(serviceName).toString());

    mExecuteRequestTimer.start();

    Date timestamp = new Date();
    try
    {
      String user = idcContext.getUser();
      if (user == null) {
        throw new IllegalStateException(textFormatter.idcContextNotConfigured());
      }

      long tid = Thread.currentThread().getId();
      String threadId = String.valueOf(tid);
      binder.putLocal("ThreadID", threadId);

      // Used only to format times in the request debug output.
      SimpleDateFormat sdf = new SimpleDateFormat("M/d hh:mm:ss:SSS");

      // tPre is read only when request debugging is on; otherwise 0 is stored and never read.
      long tPre = debugRequest.ON ? System.currentTimeMillis() : 0L;
      if (debugRequest.ON) debugRequest.out(new StringBuilder().append("\n>>>>>>>>>> at ").append(sdf.format(new Date(tPre))).append(", calling UCM as user=").append(user).append(", serviceName=").append(serviceName).append(", params=").append(BinderDebug.getBinderParams(binder)).toString());

      if (debugRequestTrace.ON) debugRequestTrace.out(new StringBuilder().append("\ncalling UCM, current stack=\n").append(getStackTrace()).toString());

      ServiceResponse response = getClient().sendRequest(idcContext, binder);

      if (debugRequest.ON) {
        long tPost = System.currentTimeMillis();
        long tDelta = tPost - tPre;
        debugRequest.out(new StringBuilder().append("<<<<<<<<<< at ").append(sdf.format(new Date(tPost))).append(", back from UCM, delta=").append(tDelta).append("\n").toString());
      }

      ServiceResponse.ResponseType responseType = response.getResponseType();
      // Any response that is not a binder counts as invalid. Its body is read as text so the error
      // can include what the server sent.
      if (responseType != ServiceResponse.ResponseType.BINDER)
      {
        Date localTime = new Date();
        String message = null;
        try {
          InputStream is = response.getResponseStream();
          message = convertInputStreamToString(is);
        }
        catch (Throwable t)
        {
          t.printStackTrace();
        }

        // An empty body gives the shorter message. Otherwise the text is logged and also put into
        // the exception.
        if ((message == null) || (message.length() == 0)) {
          throw new IdcClientException(textFormatter.invalidResponseType(this.repositoryName, serviceName, responseType.toString(), localTime));
        }

        UCMSPIMessageLogger.invalidResponseMessage(serviceName, message);
        throw new IdcClientException(textFormatter.invalidResponseTypeWithMessage(this.repositoryName, serviceName, responseType.toString(), localTime, message));
      }

      DataBinder results = response.getResponseAsBinder();

      // the server echoes the ThreadID back; it must match the one sent with this request
      String threadIdOut = results.getLocal("ThreadID");

      if ((threadIdOut == null) || (!threadId.equals(threadIdOut))) {
        BinderDebug.dumpOutBinder(results);
        if (threadIdOut == null) {
          throw new IdcClientException("Missing ThreadID local variable in DataBinder results");
        }

        throw new IdcClientException(new StringBuilder().append("Mismatched thread ids on incoming and outgoing DataBinders.  Sent in: ").append(threadId).append(", got back: ").append(threadIdOut).toString());
      }
      mExecuteRequestTimer.stop();

      return results;
    } catch (ServiceException se) {
      // The status code is logged only with debugging on, but the exception always propagates.
      int statusCode = se.getStatusCode();
      if (debug.ON) {
        UCMSPIMessageLogger.serviceExceptionWithStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode, se);
      }

      throw se;
    } finally {
      mExecuteRequestTimer.cleanup();
    }
  }

  /**
   * Resolves the caller's security cache id, then lets the cache compute the access level from the
   * document's security data.
   */
  public int getAccessLevel(IdcContext idcContext, DataObject securityInfo) throws RepositoryException
  {
    CacheId cacheId = getRIDCUserSecurityCacheId(idcContext);
    return this.userSecurityCache.getAccessLevelForDocument(cacheId, securityInfo);
  }

  /**
   * Looks up the server user id remembered for the context user. When none is known, it asks the
   * security cache for the user's cache id, remembers that id's user name for next time and
   * returns the cache id; a null cache id throws RepositoryException. A known id is turned into a
   * new CacheId without calling the cache.
   */
  protected CacheId getRIDCUserSecurityCacheId(IdcContext idcContext)
    throws RepositoryException
  {
    try
    {
      String idcContextUsername = idcContext.getUser();

      String serverUserId = UCMCacheHelper.getServerUserId(this.repositoryName, idcContextUsername);
      this.ucmSecurityCacheLock.lock();
      if (serverUserId == null) {
        CacheId cacheId = null;
        Date timestamp = new Date();

        cacheId = this.userSecurityCache.getCacheIdForUser(idcContext);
        if (cacheId == null) {
          throw new RepositoryException(textFormatter.getServerUserIdFailedForUser(this.repositoryName, idcContextUsername, timestamp));
        }

        serverUserId = cacheId.getUserName();
        UCMCacheHelper.cacheSecurityUserInfo(this.repositoryName, idcContextUsername, serverUserId);

        return cacheId;
      }

      CacheId cacheId = new CacheId(serverUserId, idcContext);
      return cacheId;
    } finally {
      this.ucmSecurityCacheLock.unlock();
    }
  }

  /**
   * Returns the version recorded by the last GET_ENVIRONMENT load. When none is recorded, it
   * reruns that load as admin, which also resets the delimiter cache, the feature list and the
   * security cache.
   */
  public String getUCMServerVersion()
    throws RepositoryException
  {
    if (this.ucmServerVersion != null) {
      return this.ucmServerVersion;
    }
    IdcContext context = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    getServerEnvironment(context);
    return this.ucmServerVersion;
  }

  boolean featureIsInstalledAndOfProperVersion(String featureName) throws RepositoryException
  {
    return featureIsInstalledAndOfProperVersion(featureName, false);
  }

  /**
   * A feature that is not installed gives false, or RepositoryException when a required feature is
   * being validated. An installed required or optional feature passes when its level is at least
   * the listed one, and validating a required feature that is too old throws. A feature on neither
   * list passes just by being installed. Example: folders at "1000.0.0.50" against "1000.0.0.49"
   * gives true because 50 > 49.
   */
  boolean featureIsInstalledAndOfProperVersion(String featureName, boolean validateRequiredFeatures) throws RepositoryException
  {
    boolean isInstalled = this.installedFeatureList.containsKey(featureName);

    if (!isInstalled) {
      if ((validateRequiredFeatures) && (requiredFeatureList.containsKey(featureName)))
      {
        if (debug.ON) debug.out(featureName, " is REQUIRED, and is not installed");

        UCMFeature reqdFeature = requiredFeatureList.get(featureName);
        if (debug.ON) debug.out(new StringBuilder().append("required feature info: ").append(reqdFeature).toString());

        throw new RepositoryException(textFormatter.featureMissing(featureName));
      }

      return false;
    }
    UCMFeature serverFeature = this.installedFeatureList.get(featureName);

    if (requiredFeatureList.containsKey(featureName)) {
      UCMFeature reqdFeature = requiredFeatureList.get(featureName);
      boolean featureInstalledProperly = serverFeature.isValidVersion(reqdFeature.level);

      if (debug.ON) debug.out(featureName, " is REQUIRED, and is installed");

      if ((validateRequiredFeatures) && (!featureInstalledProperly))
      {
        if (debug.ON) debug.out(featureName, " is REQUIRED, and is installed, but is not the correct version");

        if (debug.ON) debug.out(new StringBuilder().append("installed feature info: ").append(serverFeature).append(", required feature info: ").append(reqdFeature).toString());

        throw new RepositoryException(textFormatter.featureVersionOutOfDate(featureName, serverFeature.level, reqdFeature.level));
      }

      return featureInstalledProperly;
    }

    if (optionalFeatureList.containsKey(featureName)) {
      UCMFeature optFeature = optionalFeatureList.get(featureName);
      if (debug.ON) debug.out(featureName, " is OPTIONAL, and is installed");

      boolean featureInstalledProperly = serverFeature.isValidVersion(optFeature.level);

      if (featureInstalledProperly) {
        if (debug.ON) debug.out(featureName, " is OPTIONAL, and is installed, and is of the proper level");

      }
      else
      {
        if (debug.ON) debug.out(featureName, " is OPTIONAL, and is installed, but is not of the proper level");

        if (debug.ON) debug.out(new StringBuilder().append("installed feature info: ").append(serverFeature).append(", optional feature info: ").append(optFeature).toString());
      }

      return featureInstalledProperly;
    }

    return true;
  }

  public boolean ucmServerIsAtLeastVersion(String desiredVersion) throws RepositoryException
  {
    String serverVersion = getUCMServerVersion();

    String truncatedServerVersion = truncateStringAtFirstNonNumericCharacter(serverVersion);

    return isValidLevel(desiredVersion, truncatedServerVersion);
  }

  /**
   * Keeps the leading run of digits and dots, then drops one trailing dot. Example: "11.1.1.beta"
   * keeps "11.1.1." and returns "11.1.1". A string that starts with a letter returns "".
   */
  private String truncateStringAtFirstNonNumericCharacter(String str) {
    int i = 0;

    while (i < str.length()) {
      Character curChar = str.charAt(i);

      if ((Character.isDigit(curChar.charValue())) || (curChar.charValue() == '.')) {
        i++;
      }
      else
      {
        break;
      }

    }

    String truncatedStr = str.substring(0, i);

    if (truncatedStr.endsWith(".")) {
      int strLen = truncatedStr.length();
      truncatedStr = truncatedStr.substring(0, strLen - 1);
    }

    return truncatedStr;
  }

  /**
   * Works like the feature check, but a missing component gives false rather than an exception. An
   * optional component passes at or above its listed version, and an unlisted installed component
   * passes.
   */
  boolean componentIsInstalledAndOfProperVersion(String componentName)
    throws RepositoryException
  {
    boolean isInstalled = this.installedComponentList.containsKey(componentName);
    if (!isInstalled) {
      return false;
    }
    UCMComponent serverComponent = this.installedComponentList.get(componentName);

    if (optionalComponentList.containsKey(componentName)) {
      UCMComponent optComponent = optionalComponentList.get(componentName);
      if (debug.ON) debug.out(componentName, " is OPTIONAL, and is installed");

      boolean componentInstalledProperly = serverComponent.isValidVersion(optComponent.serverVersion);

      if (componentInstalledProperly) {
        if (debug.ON) {
          debug.out(componentName, " is OPTIONAL, and is installed, and is of the proper level");
        }

      }
      else
      {
        if (debug.ON) {
          debug.out(componentName, " is OPTIONAL, and is installed, but is not of the proper level");
        }

        if (debug.ON) debug.out(new StringBuilder().append("installed component info: ").append(serverComponent).append(", optional component info: ").append(optComponent).toString());
      }

      return componentInstalledProperly;
    }

    return true;
  }

  private static boolean isValidLevel(String requiredLevel, String curLevel) {
    if (requiredLevel.equals(curLevel)) {
      return true;
    }
    String[] req = requiredLevel.split("\\.");
    String[] inst = curLevel.split("\\.");
    int length = req.length < inst.length ? req.length : inst.length;

    for (int i = 0; i < length; i++)
      if (!inst[i].equals(req[i])) {
        boolean installedIsInt = false;
        boolean requiredIsInt = false;
        int installedRev = -1;
        int requiredRev = -1;
        try {
          installedRev = Integer.parseInt(inst[i]);
          installedIsInt = true;
        }
        catch (NumberFormatException nfe) {
          installedIsInt = false;
        }
        try {
          requiredRev = Integer.parseInt(req[i]);
          requiredIsInt = true;
        }
        catch (NumberFormatException nfe) {
          requiredIsInt = false;
        }

        if ((!installedIsInt) || (!requiredIsInt))
          return false;
        if (installedRev > requiredRev)
          return true;
        if (installedRev < requiredRev) {
          return false;
        }

      }

    return inst.length >= req.length;
  }

  private void validateProductVersionInfo(DataBinder binder) throws RepositoryException {
    String serverPVI = binder.getLocal("ProductVersionInfo");
    String requiredPVI = "7.2.4.29";

    boolean isValid = isValidLevel(requiredPVI, serverPVI);
    if (!isValid)
      throw new RepositoryException(textFormatter.productVersionOutOfDate(serverPVI, requiredPVI));
  }

  /**
   * Required features are checked with validation, so the first one that is missing or outdated
   * throws. Optional features are only evaluated, and their results show in debug output.
   */
  private void validateInstalledFeatures()
    throws RepositoryException
  {
    for (String reqdFeatureName : requiredFeatureList.keySet()) {
      featureIsInstalledAndOfProperVersion(reqdFeatureName, true);
    }

    for (String optFeatureName : optionalFeatureList.keySet()) {
      featureIsInstalledAndOfProperVersion(optFeatureName, false);
    }
  }

  /**
   * Components are all optional, so no outcome of these checks fails the connection; each is only
   * evaluated for debug output.
   */
  private void validateInstalledComponents()
    throws RepositoryException
  {
    for (String optComponentName : optionalComponentList.keySet())
      componentIsInstalledAndOfProperVersion(optComponentName);
  }

  /**
   * Sends the binder and returns the response body stream, which the caller must close. A response
   * that is not a stream is an error. A ServiceConstants.STATUS_RESOURCE_NOT_FOUND status becomes
   * NoSuchNodeException and other service failures become RepositoryException, each logged with
   * the user and the time.
   */
  InputStream getInputStream(IdcContext idcContext, String dDocName, String rendition, DataBinder binder)
    throws RepositoryException
  {
    String serviceName = binder.getLocal("IdcService");

    BridgeTimer mGetInputStreamTimer = BridgeTimer.createTimer(Level.FINER, "/oracle/content/ucmspi/impl/UCMBridge", new StringBuilder().append("UCMBridge_getInputStream for ").append(serviceName).toString(), new StringBuilder().append("getInputStream UCM service call for ").append(serviceName).toString());

    String user = idcContext.getUser();
    mGetInputStreamTimer.start();
    long tPre = debugRequest.ON ? System.currentTimeMillis() : 0L;
    if (debugRequest.ON) debugRequest.out(new StringBuilder().append(">>>>>>>>>> calling UCM as user=").append(user).append(", serviceName=").append(serviceName).append(", params=").append(BinderDebug.getBinderParams(binder)).toString());

    if (debugRequestTrace.ON) debugRequestTrace.out(new StringBuilder().append("calling UCM, current stack=\n").append(getStackTrace()).toString());

    Date timestamp = new Date();
    try {
      ServiceResponse response = getClient().sendRequest(idcContext, binder);
      if (debugRequest.ON) {
        long tDelta = System.currentTimeMillis() - tPre;
        debugRequest.out("<<<<<<<<<< back from UCM, delta=", tDelta);
      }
      ServiceResponse.ResponseType responseType = response.getResponseType();
      if (responseType != ServiceResponse.ResponseType.STREAM)
      {
        // The binder is read before throwing, so a ServiceException it raises goes to the
        // status-code handling below instead.
        response.getResponseAsBinder();
        throw new RepositoryException(new StringBuilder().append("Received invalid response type ").append(responseType).append(" when calling serviceName=").append(serviceName).append(".  Please verify the connection information in the repository configuration and check for errors in the UCM Server log").toString());
      }

      InputStream is = response.getResponseStream();
      mGetInputStreamTimer.stop();
      return is;
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      UCMSPIMessageLogger.serviceExceptionWithStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode, se);

      if (statusCode == ServiceConstants.STATUS_RESOURCE_NOT_FOUND) {
        throw new NoSuchNodeException(textFormatter.getFileFailedForUserWithServiceAndStatusCode(this.repositoryName, dDocName, rendition, serviceName, idcContext.getUser(), timestamp, statusCode), se);
      }

      throw new RepositoryException(textFormatter.getFileFailedForUserWithServiceAndStatusCode(this.repositoryName, dDocName, rendition, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryException(textFormatter.getFileFailedForUserWithService(this.repositoryName, dDocName, rendition, serviceName, idcContext.getUser(), timestamp), e);
    } finally {
      mGetInputStreamTimer.cleanup();
    }
  }

  /**
   * Creates a binder that holds only the service name and runs it.
   */
  private DataBinder executeService(IdcContext context, String serviceName)
    throws IdcClientException
  {
    showServiceCall(serviceName, context);
    DataBinder binder = createDataBinder(serviceName);
    return executeRequest(context, binder);
  }

  /**
   * Reads the connection settings from the properties. Hostname, port and ContentServerAdminUser
   * are mandatory, checked in that order, and each missing one throws. Optional values override
   * the field defaults, and a numeric value that does not parse throws NumberFormatException.
   * TypeRetrievalShapeUser defaults to "defaultTypeShapeUser".
   */
  private void parameterizeContentServer()
  {
    if (this.properties != null) {
      this.hostname = this.properties.getProperty("ContentServerHostname");
      if (this.hostname != null)
        this.port = this.properties.getProperty("ContentServerPort");
      else {
        throw new IllegalStateException(textFormatter.missingExpectedProperty("ContentServerHostname"));
      }

      if (this.port != null) {
        String sValidateVersions = this.properties.getProperty("ValidateVersions");
        if (sValidateVersions != null) {
          // Boolean.parseBoolean treats anything but "true", in any case, as false, so a value
          // such as "yes" turns validation off.
          this.validateVersions = Boolean.parseBoolean(sValidateVersions);
        }

        String sforceDeleteFolders = this.properties.getProperty("ForceDeleteFolders");
        if (sforceDeleteFolders != null) {
          this.forceDeleteFolders = Boolean.parseBoolean(sforceDeleteFolders);
        }

        String serviceType = this.properties.getProperty("ContentServerServiceType");
        if ((serviceType != null) && 
          (serviceType.equals(Client.INTRADOC_SSL.name()))) {
          this.clientType = Client.INTRADOC_SSL;
        }

        this.adminUser = this.properties.getProperty("ContentServerAdminUser");
        if (this.adminUser == null) {
          throw new RepositoryRuntimeException(textFormatter.missingExpectedProperty("ContentServerAdminUser"));
        }

        String timeout = this.properties.getProperty("ContentServerConnectionTimeout");
        if (timeout != null) {
          this.connectionWaitTime = Long.valueOf(timeout);
        }

        String socketTimeout = this.properties.getProperty("ContentServerSocketTimeout");
        if (socketTimeout != null) {
          this.socketTimeout = Long.valueOf(socketTimeout);
        }

        String poolSize = this.properties.getProperty("ContentServerConnectionPoolSize");
        if (poolSize != null) {
          this.connectionSize = Integer.valueOf(poolSize);
        }

        String keyStoreFile = this.properties.getProperty("ContentServerSSLKeystoreFile");
        if (keyStoreFile != null) {
          this.sslKeyStoreFile = keyStoreFile;
        }

        String keyStorePassword = this.properties.getProperty("ContentServerSSLKeystorePassword");
        if (keyStorePassword != null) {
          this.sslKeyStorePassword = keyStorePassword;
        }

        String keyStoreAlias = this.properties.getProperty("ContentServerSSLKeystoreAlias");
        if (keyStoreAlias != null) {
          this.sslKeyStoreAlias = keyStoreAlias;
        }

        String keyStoreAliasPassword = this.properties.getProperty("ContentServerSSLKeystoreAliasPassword");
        if (keyStoreAliasPassword != null) {
          this.sslKeyStoreAliasPassword = keyStoreAliasPassword;
        }

        String securityCacheSizeVal = this.properties.getProperty("SecurityCacheSize");
        if (securityCacheSizeVal != null) {
          this.securityCacheSize = Integer.valueOf(securityCacheSizeVal);
        }

        String securityUserCacheTtlVal = this.properties.getProperty("SecurityUserCacheTtl");
        if (securityUserCacheTtlVal != null) {
          this.securityUserCacheTtl = Integer.valueOf(securityUserCacheTtlVal);
        }

        String securityServerCacheTtlVal = this.properties.getProperty("SecurityServerCacheTtl");
        if (securityServerCacheTtlVal != null) {
          this.securityServerCacheTtl = Integer.valueOf(securityServerCacheTtlVal);
        }

        // Reads TypeRetrievalShapeUser and stores it, or "defaultTypeShapeUser" when the property
        // is absent.
        this.typeShapeUser = (this.properties.getProperty("TypeRetrievalShapeUser") != null ? this.properties.getProperty("TypeRetrievalShapeUser") : "defaultTypeShapeUser");
      }
      else
      {
        throw new IllegalStateException(textFormatter.missingExpectedProperty("ContentServerPort"));
      }
    }
    else
    {
      throw new IllegalStateException(textFormatter.missingRepositoryProperties(this.repositoryName));
    }
  }

  private void showServiceCall(String serviceName, IdcContext context)
  {
    // Builds the log line only when debugging is on.
    if (debug.ON) {
      StringBuilder sb = new StringBuilder("UCM service call: ");
      sb.append(serviceName).append(" on ").append(this.hostname).append(", port: ").append(this.port).append(", as user: ").append(context.getUser());

      debug.out(sb);
    }
  }

  /**
   * Pings as the type-shape user, whereas connection setup pings as the admin.
   */
  void pingRepository() throws RepositoryException {
    IdcContext context = contextFactory.getTypeShapeUserIdcContext(this.repositoryName, this.typeShapeUser);

    doPingRepository(context);
  }

  /**
   * For a ProtocolException, the exception two levels down the cause chain decides the message.
   * ConnectException and UnknownHostException each get their own text, and a shorter chain or any
   * other cause gets the generic protocol text.
   */
  void doPingRepository(IdcContext context) throws RepositoryException {
    String serviceName = "PING_SERVER";
    Date timestamp = new Date();
    try
    {
      DataBinder binder = executeService(context, serviceName);

      String status = binder.getLocal("StatusMessage");
      if (debug.ON)
        debug.out("UCM status: ", status);
    }
    catch (ProtocolException e) {
      if ((e.getCause() == null) || (e.getCause().getCause() == null)) {
        throw new RepositoryException(textFormatter.ridcProtocolException(this.repositoryName, this.hostname, this.port, e.toString()));
      }

      Throwable t = e.getCause().getCause();
      if ((t instanceof ConnectException)) {
        throw new RepositoryException(textFormatter.ridcConnectException(this.repositoryName, this.hostname, this.port, serviceName, e.toString()));
      }

      if ((t instanceof UnknownHostException))
        throw new RepositoryException(textFormatter.ridcUnknownHostException(this.repositoryName, this.hostname, this.port, t.toString()));
      throw new RepositoryException(textFormatter.ridcProtocolException(this.repositoryName, this.hostname, this.port, e.toString()));
    }
    catch (ServiceException se)
    {
      int statusCode = se.getStatusCode();
      throw new RepositoryException(textFormatter.pingServerFailedForUserWithServiceAndStatusCode(this.repositoryName, this.hostname, this.port, serviceName, context.getUser(), timestamp, statusCode), se);
    }
    catch (Exception e)
    {
      throw new RepositoryException(textFormatter.pingServerFailedForUserWithService(this.repositoryName, this.hostname, this.port, serviceName, context.getUser(), timestamp), e);
    }
  }

  /**
   * Loads server state in a fixed order. The ping comes first, so an unreachable host fails with a
   * connection message. GET_ENVIRONMENT runs next because it records the version, creates the
   * delimiter map and the feature list, and sets up the security cache. Any exception stops the
   * connection, and the bridge is then not registered.
   */
  private void connectToServer()
    throws RepositoryException
  {
    IdcContext context = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    doPingRepository(context);

    getServerEnvironment(context);
    getConfigInfo();
    getDocProfiles(context);
    getIndexedFields();
    setTrashStatus();
  }

  /**
   * Assumes the trash is disabled and changes that only when the Trash row of MARKED_COLLECTIONS
   * has a dCollectionEnabled value other than "0". Example: with no Trash row it stays disabled,
   * and "1" enables it.
   */
  private void setTrashStatus() throws RepositoryException
  {
    this.trashIsDisabled = true;
    String serviceName = "COLLECTION_GET_ADMIN_MARKED_CONFIG";
    DataBinder binder = createDataBinder(serviceName);

    IdcContext idcContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    Date timestamp = new Date();
    DataBinder results;
    try {
      results = executeRequest(idcContext, binder);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RepositoryException(textFormatter.trashStatusRequestFailedForUserWithServiceAndStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e)
    {
      throw new RepositoryException(textFormatter.trashStatusRequestFailedForUserWithService(this.repositoryName, serviceName, idcContext.getUser(), timestamp), e);
    }

    DataResultSet rs = BinderHelper.getResultSetFromDataBinder(results, "MARKED_COLLECTIONS");

    List<DataObject> rows = rs.getRows();
    for (DataObject row : rows) {
      String name = row.get("dCollectionName");
      // The row is matched by the exact name "Trash", and the first such row decides.
      if (name.equals("Trash")) {
        String collectionEnabled = row.get("dCollectionEnabled");
        this.trashIsDisabled = (collectionEnabled.equals("0"));
        break;
      }
    }
  }

  /**
   * Returns the cached indexed-field map when it is non-empty; otherwise it builds the map from
   * the search field options and caches it. The read lock is swapped for the write lock before the
   * check, and taken again before the write lock is released, so the outer finally has one to
   * release.
   */
  public Map<String, Boolean> getIndexedFields() throws RepositoryException {
    this.indexReadLock.lock();
    try {
      Map<String, Boolean> indexedFields = UCMCacheHelper.getIndexedFields(this.repositoryName);
      this.indexReadLock.unlock();
      this.indexWriteLock.lock();
      try {
        // A null and an empty cached map both trigger a reload, so a server with no indexed fields
        // is queried on every call.
        if ((indexedFields == null) || (indexedFields.isEmpty())) {
          indexedFields = new ConcurrentHashMap<>();
          DataBinder binder = executeAdvancedSearchOptionsRequest();

          DataResultSet fields = BinderHelper.getResultSetFromDataBinder(binder, "SearchFieldOptions");

          List<DataObject> rows = fields.getRows();
          for (DataObject row : rows) {
            String field = row.get("fieldName");
            String currentState = row.get("currentState");
            // A field is kept only when its currentState contains "isIndexed"; it maps to
            // IsSortable, which defaults to true.
            if ((currentState != null) && (currentState.contains("isIndexed"))) {
              Boolean isSortable = row.getBoolean("IsSortable", true);
              indexedFields.put(field, isSortable);
              if (debug.ON) debug.out(new StringBuilder().append(field).append(" isSortable: ").append(isSortable).toString());
            }
          }
          UCMCacheHelper.cacheIndexedFields(this.repositoryName, indexedFields);
        }
      }
      finally {
        this.indexReadLock.lock();
        this.indexWriteLock.unlock();
      }
      return indexedFields;
    }
    finally {
      this.indexReadLock.unlock();
    }
  }

  /**
   * Fetches the document profiles and fails the connection when the server's dpTriggerField is
   * missing or empty.
   */
  private DataBinder getDocProfiles(IdcContext idcContext)
  {
    debug.out("Getting server profiles.");
    String serviceName = "GET_DOCPROFILES";

    Date timestamp = new Date();
    DataBinder binder;
    try {
      showServiceCall(serviceName, idcContext);
      binder = executeService(idcContext, serviceName);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RuntimeException(textFormatter.getProfilesFailedForUserWithServiceAndStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e) {
      throw new RuntimeException(textFormatter.getProfilesFailedForUserWithService(this.repositoryName, serviceName, idcContext.getUser(), timestamp), e);
    }

    String profileTrigger = binder.getLocal("dpTriggerField");
    if ((profileTrigger == null) || (profileTrigger.equals("")))
    {
      throw new IllegalStateException(textFormatter.missingProfileTrigger());
    }

    return binder;
  }

  /**
   * Runs GET_ENVIRONMENT and records the server version, the recursive-search flag, the search
   * engine, the result limit and the installed features. With validation on, the product version
   * and the required features are checked. It then chooses the security cache. Service failures
   * are thrown unchecked.
   */
  private DataBinder getServerEnvironment(IdcContext idcContext)
    throws RepositoryException
  {
    debug.out("Getting server environment...");
    String serviceName = "GET_ENVIRONMENT";

    Date timestamp = new Date();
    DataBinder binder;
    try {
      showServiceCall(serviceName, idcContext);
      binder = executeService(idcContext, serviceName);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RuntimeException(textFormatter.getEnvironmentFailedForUserWithServiceAndStatusCode(this.repositoryName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e) {
      throw new RuntimeException(textFormatter.getEnvironmentFailedForUserWithService(this.repositoryName, serviceName, idcContext.getUser(), timestamp), e);
    }

    this.ucmServerVersion = binder.getLocal("ProductVersion");
    if (this.validateVersions) validateProductVersionInfo(binder);

    String doRecurse = binder.getLocal("CollectionSearchRecursiveContent");
    if (doRecurse != null) this.recursiveSearch = Boolean.parseBoolean(doRecurse);

    this.engineName = binder.getLocal("SearchIndexerEngineName");
    // A missing engine name is logged and replaced by "DATABASE.METADATA".
    if (this.engineName == null) {
      UCMSPIMessageLogger.unknownSearchEngine(this.repositoryName, this.hostname);
      this.engineName = "DATABASE.METADATA";
    }

    String max = binder.getLocal("MaxResults");
    // Integer.parseInt throws when the server value is not a number, which fails the connection.
    if (max != null) this.maxSearchResults = Integer.parseInt(max);

    this.propertyDelimiters = new HashMap<>();

    debug.out("Checking installed feature versions against required...");
    DataResultSet features = BinderHelper.getResultSetFromDataBinder(binder, "Features");

    List<DataObject> rows = features.getRows();
    this.installedFeatureList = new HashMap<>();
    for (DataObject feature : rows) {
      UCMFeature ucmFeature = new UCMFeature(feature);
      this.installedFeatureList.put(ucmFeature.name, ucmFeature);
    }

    if (this.validateVersions) validateInstalledFeatures();

    setUserSecurity(binder);

    return binder;
  }

  /**
   * Runs CONFIG_INFO as admin and records the EnabledComponents rows by name, replacing any
   * earlier list.
   */
  private void getConfigInfo()
    throws RepositoryException
  {
    debug.out("Getting component config info...");
    String serviceName = "CONFIG_INFO";

    IdcContext idcContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    Date timestamp = new Date();
    DataBinder results;
    try {
      results = executeService(idcContext, serviceName);
    } catch (ServiceException se) {
      int statusCode = se.getStatusCode();
      throw new RuntimeException(textFormatter.configInfoFailedForUserWithServiceAndStatusCode(this.repositoryName, this.hostname, this.port, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    }
    catch (IdcClientException e) {
      throw new RuntimeException(textFormatter.configInfoFailedForUserWithService(this.repositoryName, this.hostname, this.port, serviceName, idcContext.getUser(), timestamp), e);
    }

    DataResultSet rs = BinderHelper.getResultSetFromDataBinder(results, "EnabledComponents");

    List<DataObject> rows = rs.getRows();
    this.installedComponentList = new HashMap<>();
    for (DataObject component : rows) {
      UCMComponent ucmComponent = new UCMComponent(component);
      this.installedComponentList.put(ucmComponent.name, ucmComponent);
    }

    if (this.validateVersions)
      validateInstalledComponents();
  }

  /**
   * Collaboration comes first: UseCollaboration "1" selects the ACL cache, built with the admin
   * context. Otherwise UseAccounts "1" selects the accounts cache, and otherwise the
   * security-group cache is used. Only the exact value "1" enables a setting. Example: UseAccounts
   * "1" with UseCollaboration "0" gives UserSGAccountsCache.
   */
  private void setUserSecurity(DataBinder binder)
    throws RepositoryException
  {
    String useAccounts = binder.getLocal("UseAccounts");
    String useAcl = binder.getLocal("UseCollaboration");

    if (debug.ON) {
      debug.out(new StringBuilder().append("Use accounts: ").append(useAccounts).append(", use Collaboration: ").append(useAcl).toString());
    }
    boolean accountsEnabled = (useAccounts != null) && (useAccounts.equals("1"));
    boolean aclEnabled = (useAcl != null) && (useAcl.equals("1"));

    IdcClient client = getClient();

    if (aclEnabled) {
      IdcContext superuser = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

      this.userSecurityCache = new UserSGAcctAclCache(client, this.securityCacheSize, this.securityUserCacheTtl, this.securityServerCacheTtl, superuser);

      if (debug.ON) debug.out("Created UserSGAcctAclCache");
    }
    else if (accountsEnabled) {
      this.userSecurityCache = new UserSGAccountsCache(client, this.securityCacheSize, this.securityUserCacheTtl, this.securityServerCacheTtl);

      if (debug.ON) debug.out("Created UserSGAccountsCache");
    }
    else {
      this.userSecurityCache = new UserSecurityGroupsCache(client, this.securityCacheSize, this.securityUserCacheTtl);

      if (debug.ON) debug.out("Created UserSecurityGroupsCache");
    }
  }

  /**
   * Rebuilds the client settings from the parsed fields, adding the SSL keystore entries only when
   * they are set. The factory is initialized with these settings before the repository's client is
   * requested, so the client reflects the current settings.
   */
  private IdcClient initContentServerConnection()
    throws RepositoryException
  {
    Properties props = new Properties();
    props.setProperty("ContentServerHostname", this.hostname);

    props.setProperty("ContentServerPort", this.port);
    props.setProperty("ContentServerConnectionPoolSize", Integer.toString(this.connectionSize));

    props.setProperty("ContentServerConnectionTimeout", Long.toString(this.connectionWaitTime));

    props.setProperty("ContentServerSocketTimeout", Long.toString(this.socketTimeout));

    props.setProperty("ContentServerServiceType", this.clientType.toString());

    if (this.sslKeyStoreFile != null) {
      props.setProperty("ContentServerSSLKeystoreFile", this.sslKeyStoreFile);
    }
    if (this.sslKeyStorePassword != null) {
      props.setProperty("ContentServerSSLKeystorePassword", this.sslKeyStorePassword);
    }
    if (this.sslKeyStoreAlias != null) {
      props.setProperty("ContentServerSSLKeystoreAlias", this.sslKeyStoreAlias);
    }
    if (this.sslKeyStoreAliasPassword != null) {
      props.setProperty("ContentServerSSLKeystoreAliasPassword", this.sslKeyStoreAliasPassword);
    }

    clientFactory.initializeFactory(props);
    return clientFactory.getIdcClient(this.repositoryName);
  }

  @Override
  public String toString()
  {
    return new StringBuilder().append(this.adminUser).append("@").append(this.repositoryName).append(" on ").append(this.hostname).toString();
  }

  @Override
  public int hashCode()
  {
    // Hostname and port are set by parameterizeContentServer before a bridge is registered.
    return this.repositoryName.hashCode() + this.hostname.hashCode() + this.port.hashCode();
  }

  /**
   * Hands the check to BridgeHelper with both the admin context and the type-shape user context.
   */
  private void verifyTypeShapeUser()
    throws RepositoryException
  {
    IdcContext adminContext = contextFactory.getAdminIdcContext(this.repositoryName, this.adminUser);

    IdcContext typeShapeContext = contextFactory.getTypeShapeUserIdcContext(this.repositoryName, this.typeShapeUser);

    BridgeHelper.verifyTypeShapeUser(this.repositoryName, this, adminContext, typeShapeContext, this.typeShapeUser);
  }

  // each thread keeps its own IdcClient per repository, created on first use
  private IdcClient getClient()
  {
    // The read lock is swapped for the write lock while a client is created. The read lock is then
    // taken again before the write lock is released, so the final unlock always has a read lock to
    // release. A creation failure is rethrown as RepositoryRuntimeException carrying only the
    // message text.
    this.idcReadLock.lock();
    try {
      if (IdcClientThreadLocal.get(this.repositoryName) == null) {
        this.idcReadLock.unlock();
        this.idcWriteLock.lock();
        try {
          IdcClient client = initContentServerConnection();
          IdcClientThreadLocal.set(this.repositoryName, client);
        } catch (RepositoryException e) {
          throw new RepositoryRuntimeException(e.toString());
        } finally {
          this.idcReadLock.lock();
          this.idcWriteLock.unlock();
        }
      }
      return IdcClientThreadLocal.get(this.repositoryName);
    } finally {
      this.idcReadLock.unlock();
    }
  }

  /**
   * Runs once when the class loads. It builds the version lists and the connect locks before any
   * bridge can be created, and falls back to IdcClientFactoryImpl when no factory service is
   * registered.
   */
  static
  {
    constructFeatureList();
    constructComponentList();

    ReentrantReadWriteLock connectLock = new ReentrantReadWriteLock();
    connectReadLock = connectLock.readLock();
    connectWriteLock = connectLock.writeLock();

    if (clientFactory == null)
      clientFactory = new IdcClientFactoryImpl();
  }

  /**
   * Holds a component name and version, taken from an EnabledComponents row (name, serverVersion)
   * or from a built-in entry. The version passes when isValidLevel finds it at or above the
   * required one.
   */
  private static final class UCMComponent
    implements UCMBridge.IUCMVersionable
  {
    String name;
    String serverVersion;

    UCMComponent(DataObject feature)
    {
      this.name = (feature.get("name"));
      this.serverVersion = (feature.get("serverVersion"));
    }

    UCMComponent(String name, String serverVersion)
    {
      this.name = name;
      this.serverVersion = serverVersion;
    }

    @Override
    public boolean isValidVersion(String requiredVersion)
    {
      return UCMBridge.isValidLevel(requiredVersion, this.serverVersion);
    }

    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      sb.append("name: ").append(this.name).append(", serverVersion: ").append(this.serverVersion);
      return sb.toString();
    }
  }

  /**
   * Holds a feature name and level, taken from a Features row (idcFeatureName, idcFeatureLevel) or
   * from a built-in entry.
   */
  private static final class UCMFeature
    implements UCMBridge.IUCMVersionable
  {
    String name;
    String level;

    UCMFeature(DataObject feature)
    {
      this.name = (feature.get("idcFeatureName"));
      this.level = (feature.get("idcFeatureLevel"));
    }

    UCMFeature(String idcFeatureName, String idcFeatureLevel)
    {
      this.name = idcFeatureName;
      this.level = idcFeatureLevel;
    }

    @Override
    public boolean isValidVersion(String requiredVersion)
    {
      return UCMBridge.isValidLevel(requiredVersion, this.level);
    }

    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      sb.append("idcFeatureName: ").append(this.name).append(", idcFeatureLevel: ").append(this.level);

      return sb.toString();
    }
  }

  private interface IUCMVersionable
  {
    boolean isValidVersion(String requiredVersion);
  }

  /**
   * Keeps one ThreadLocal per repository name, so each thread holds its own client for each
   * repository. The lock keeps set and remove from interleaving with lookups.
   */
  static class IdcClientThreadLocal
  {
    private static final Debug debug = Debug.getInstance(IdcClientThreadLocal.class);

    private static Map<String, ThreadLocal<IdcClient>> idcClientMap = new ConcurrentHashMap<>();
    private static ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    private static Lock readLock = lock.readLock();
    private static Lock writeLock = lock.writeLock();

    /**
     * Reuses the repository's ThreadLocal when one exists, so clients set by other threads stay in
     * place; the value is set for the calling thread only. With debugging on, the client
     * configuration is logged with password values masked.
     */
    static void set(String repoName, IdcClient client) {
      writeLock.lock();
      try {
        if (debug.ON) {
          debug.out(new StringBuilder().append("\n\n ---------> ").append(Thread.currentThread().getId()).append(" set client ").append(client.hashCode()).append(" on ").append(repoName).toString());

          IdcClientConfig config = client.getConfig();
          Collection<String> pnames = config.getPropertyNames();
          for (String name : pnames) {
            String value = name.toLowerCase().contains("password") ? "********" : config.getProperty(name);
            debug.out(new StringBuilder().append(name).append(" = ").append(value).toString());
          }
          debug.out("\n\n");
        }
        ThreadLocal<IdcClient> threadLocal = idcClientMap.get(repoName);
        if (threadLocal == null) {
          threadLocal = new ThreadLocal<>();
        }
        threadLocal.set(client);
        idcClientMap.put(repoName, threadLocal);
      } finally {
        writeLock.unlock();
      }
    }

    /**
     * Returns the calling thread's client. It returns null when the repository has no ThreadLocal
     * yet or this thread never set a client. With debugging on, the client's RepositoryName
     * setting must be present and equal to the requested name, or RepositoryRuntimeException is
     * thrown.
     */
    static IdcClient get(String repoName)
    {
      readLock.lock();
      try {
        ThreadLocal<IdcClient> threadLocal = idcClientMap.get(repoName);
        if (threadLocal == null) {
          threadLocal = new ThreadLocal<>();
        }

        if (debug.ON) {
          IdcClient client = threadLocal.get();
          if (client != null) {
            String idcClientRepo = client.getConfig().getProperty("RepositoryName");

            if (idcClientRepo == null) {
              throw new RepositoryRuntimeException(new StringBuilder().append("Repository name should have been set on ").append(client.toString()).toString());
            }

            if (!idcClientRepo.equals(repoName)) {
              throw new RepositoryRuntimeException(new StringBuilder().append("Requested ").append(repoName).append(" does not match ").append(idcClientRepo).toString());
            }

            debug.out(new StringBuilder().append(Thread.currentThread().getId()).append(" Get client ").append(client.hashCode()).append(" for ").append(repoName).toString());
          }
          return client;
        }
        return threadLocal.get();
      } finally {
        readLock.unlock();
      }
    }

    /**
     * Removes the repository's ThreadLocal from the map and clears the calling thread's value.
     * Afterwards get returns null on any thread until that thread sets a client again.
     */
    static void remove(String repoName)
    {
      writeLock.lock();
      try {
        ThreadLocal<IdcClient> threadLocal = idcClientMap.remove(repoName);
        if (threadLocal != null) {
          threadLocal.remove();
          if (debug.ON)
            debug.out(new StringBuilder().append("\n\n ---------> ").append(Thread.currentThread().getId()).append(" remove from ").append(repoName).toString());
        }
      }
      finally {
        writeLock.unlock();
      }
    }
  }
}
