package com.evtavel.collab.test.framework;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.evtavel.collab.lib.xml.util.XmlUtility;
import com.evtavel.collab.util.ObjectUtility;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 *
 * <p>Represents relationship between one named site and its associated
 * configurations.</p>
 *
 */
public class TestSite {

  /**
   * Worker that takes services from a list shared with the other workers of the same provider
   * until the list is empty.
   */
  protected static class DeployThread
      extends Thread {

    ///////////////////////////
    // INSTANCE VARIABLES
    ///////////////////////////

    private int i_iMode;
    private PrintStream i_out;
    private ArrayList i_servicesList;
    private final TestSite testSite;

    ///////////////////////////
    // CONSTRUCTOR(S)
    ///////////////////////////

    public DeployThread(TestSite testSite,
                        int iMode,
                        ArrayList servicesList,
                        PrintStream out) {
      this.testSite = testSite;
      i_iMode = iMode;
      i_servicesList = servicesList;
      i_out = out;
    }

    ///////////////////////////
    // PUBLIC INSTANCE METHODS
    ///////////////////////////

    public void run() {
      Object serviceObj;
      // A failed deploy is printed and the worker moves on to the next service.
      while (null != (serviceObj = getNextService())) {
        try {
          DeployableSiteEntity deployableEntity = (DeployableSiteEntity)
              serviceObj;
          deployableEntity.deploy(i_iMode, i_out);
        }
        catch (Exception e) {
          e.printStackTrace(i_out);
        }
      }
    }

    /**
     * Checking the size and removing the head under the list's lock means each service goes to
     * exactly one worker.
     */
    private Object getNextService() {
      Object serviceObj;
      synchronized (i_servicesList) {
        if (i_servicesList.size() > 0) {
          serviceObj = i_servicesList.remove(0);
        }
        else {
          serviceObj = null;
        }
      }
      return serviceObj;
    }
  }

  ///////////////////////////
  // CONSTANTS
  ///////////////////////////

  private static final String BUILD_PREFIX = "build-";

  ///////////////////////////
  // INSTANCE VARIABLES
  ///////////////////////////

  private TestContext m_context;
  private String m_sName;
  private boolean m_bDefault;
  private UtConfigurationProvider[] m_configProviders;
  private UtConfiguration[] m_configs;

  ///////////////////////////
  // CONSTRUCTOR(S)
  ///////////////////////////

  private TestSite(TestContext context,
                   String sName,
                   boolean bDefault,
                   UtConfigurationProvider[] configProviders,
                   UtConfiguration[] configs) {
    m_context = context;
    m_sName = sName;
    m_bDefault = bDefault;
    m_configProviders = configProviders;
    m_configs = configs;
  }

  ///////////////////////////
  // PUBLIC STATIC METHODS
  ///////////////////////////

  public static TestSite create(TestContext ctx, Node siteNode) throws
      TestException {
    String sDefault = XmlUtility.getAttributeValue(siteNode, "default");
    String sName = XmlUtility.getAttributeValue(siteNode, "name");
    // "default" is reserved and cannot be used as a site name.
    if (sName.equals("default")) {
      throw new TestException(ctx.getBundle().getString(
        "TestSite.bad_site_name_default"));
    }
    UtConfigurationProvider[] providers = TestSite.getConfigurationProviders(
      ctx, siteNode);
    UtConfiguration[] configs = TestSite.getConfigs(providers);
    // Default only when the attribute is present and reads "true", ignoring case.
    return new TestSite(ctx, sName, (sDefault != null && Boolean.valueOf(
                        sDefault).booleanValue()), providers, configs);
  }

  /**
   * Return entity object of Class entityClass where sKey = sValue
   * If entityClass is null, return entity of any class that matches key/value
   */
  public SiteEntity getEntity(Class entityClass, String sKey, String sValue) {
    SiteEntity entity = null;
    UtConfiguration[] configs = getConfigurations();
    for (int i = 0; i < configs.length; i++) {
      SiteEntity[] entities = configs[i].getSiteEntities();
      for (int j = 0; j < entities.length; j++) {
        if (null != entities[j]
            && (null == entityClass || entityClass.equals(entities[j].getClass()))
            && ObjectUtility.objectsAreEqual(entities[j].getProperty(sKey),
                                             sValue)) {
          entity = entities[j];
          break;
        }
      }
    }
    return entity;
  }

  /**
   * As above, a match in a later configuration of the same provider replaces an earlier one.
   */
  public SiteEntity getEntity(String sProvider, String sKey, String sValue) {
    SiteEntity entity = null;
    UtConfiguration[] configs = getConfigurations();
    for (int i = 0; i < configs.length; i++) {
      if (configs[i].getProviderName().equals(sProvider)) {
        SiteEntity[] entities = configs[i].getSiteEntities();
        for (int j = 0; j < entities.length; j++) {
          if (null != entities[j] && ObjectUtility.objectsAreEqual(entities[j].
              getProperty(sKey), sValue)) {
            entity = entities[j];
            break;
          }
        }
      }
    }
    return entity;
  }

  public UtConfiguration[] getConfigurations() {
    return m_configs;
  }

  public String getName() {
    return m_sName;
  }

  public boolean isDefault() {
    return m_bDefault;
  }

  ///////////////////////////
  // PUBLIC INSTANCE METHODS
  ///////////////////////////

  public void deployService(String sProvider, int iMode, String sHostname,
                            PrintStream out) throws TestException {
    // Precondition: the matching entity must be a DeployableSiteEntity, or the cast fails.
    DeployableSiteEntity entity = (DeployableSiteEntity) this.getEntity(
      sProvider, "hostname", sHostname);
    if (null == entity) {
      throw new TestException(MessageFormat.format(
        m_context.getBundle().getString("TestDeployer.no_such_service"),

        new Object[]{sHostname, sProvider}));
    }
    else {
      entity.deploy(iMode, out);
    }
  }

  /**
   * Without bWait, every provider's threads start at once, whatever isParallelDeploy returns.
   */
  public Thread[] deployServices(int iMode,
                                 boolean bAll,
                                 PrintStream out,
                                 boolean bWait) throws TestException {
    // Loop through configs that are enabled, or all if bAll==true
    int iThreadCount = m_context.getParameters().getDeployThreads();
    boolean bParallelDeploy = m_context.getParameters().isParallelDeploy();
    HashMap servicesMap = new HashMap();
    UtConfiguration[] configs = this.getConfigurations();
    for (int i = 0; i < configs.length; i++) {
      if (bAll || UtConfiguration.ENABLED == configs[i].isEnabled()) {
        // Collect the deployable site entities, grouped by provider name
        SiteEntity[] entities = configs[i].getSiteEntities();
        for (int j = 0; j < entities.length; j++) {
          // The HashSet deploys an entity that appears more than once only once per provider.
          // Provider order follows HashMap iteration and is unspecified.
          if (entities[j] instanceof DeployableSiteEntity) {
            HashSet siteEntities = (HashSet) servicesMap.get(configs[i].
                getProviderName());
            if (null == siteEntities) {
              siteEntities = new HashSet();
              servicesMap.put(configs[i].getProviderName(), siteEntities);
            }
            siteEntities.add(entities[j]);
          }
        }
      }
    }
    try {
      // Loop through each provider, deploying services associated with that
      // provider.
      ArrayList allThreads = new ArrayList();
      Iterator keysIt = servicesMap.keySet().iterator();
      while (keysIt.hasNext()) {
        String sProvider = (String) keysIt.next();
        HashSet siteEntities = (HashSet) servicesMap.get(sProvider);
        DeployableSiteEntity[] servicesArray = new DeployableSiteEntity[
            siteEntities.size()];
        siteEntities.toArray(servicesArray);
        // Each provider gets its own pool; for example, 3 providers with 4 deploy threads start 12
        // threads.
        Thread[] providerThreads = deployServices(iMode, servicesArray, out,
            iThreadCount, bWait && !bParallelDeploy);
        for (int i = 0; i < providerThreads.length; i++) {
          allThreads.add(providerThreads[i]);
        }

        // If we deploy serially by provider and we're waiting, wait
        // for the deploy of the previous provider to complete
        if (bWait && !bParallelDeploy) {
          for (int i = 0; i < providerThreads.length; i++) {
            providerThreads[i].join();
          }
        }
      }

      // If we deploy in parallel and we're waiting, wait for everything
      // to complete before returning
      if (bWait && bParallelDeploy) {
        Iterator allThreadsIt = allThreads.iterator();
        while (allThreadsIt.hasNext()) {
          Thread t = (Thread) allThreadsIt.next();
          t.join();
        }
      }

      // Translate the arraylist of all associated threads to a normal array
      Thread[] allThreadsArray = new Thread[allThreads.size()];
      allThreads.toArray(allThreadsArray);
      return allThreadsArray;
    }
    catch (InterruptedException ie) {
      // Threads that have already started keep running after the interrupt.
      throw new TestException(ie);
    }
  }

  private Thread[] deployServices(int iMode,
                                  DeployableSiteEntity[] services,
                                  PrintStream out,
                                  int iThreadCount,
                                  boolean bWait) throws TestException {
    // Create array list of services and a new set of threads sharing it,
    // and start all threads.
    ArrayList servicesList = new ArrayList(services.length);
    for (int i = 0; i < services.length; i++) {
      servicesList.add(services[i]);
    }
    // With 0 threads nothing is deployed, and a negative count throws NegativeArraySizeException.
    // Workers beyond the number of services find the list empty and exit.
    DeployThread[] thrs = new DeployThread[iThreadCount];
    for (int i = 0; i < iThreadCount; i++) {
      thrs[i] = new DeployThread(this, iMode, servicesList, out);
      thrs[i].start();
    }
    try {
      // When not asynchronous, wait for all threads to finish
      if (bWait) {
        for (int i = 0; i < thrs.length; i++) {
          thrs[i].join();
        }
      }
    }
    catch (InterruptedException ie) {
      // If the main thread is interrupted, re-throw as a test exception
      throw new TestException(ie);
    }
    return thrs;
  }

  public static InputStreamFactory createInstallerInputStreamFactory(
      String sKey, String sValue) throws IOException {
    // If it's a build - prefixed value, adjust the path to the depot
    // to point to the build's installer
    String sInstaller;
    // For example, "build-123" gives the build number "123", which is placed in the path twice. A
    // prefixed value with any other key throws IllegalArgumentException.
    if (sValue.startsWith(BUILD_PREFIX)) {
      String sBuildNumber = sValue.substring(BUILD_PREFIX.length());
      if (sKey.equals(TestProperties.KEY_DOMINOWININSTALL)) {
        sInstaller = "\\\\depot.example\\builds\\collab\\" + sBuildNumber
            + "\\personal_messaging_api-"
            + "noinstall-" + sBuildNumber + ".zip"
            + "+wlpmapi43/domino_service/"
            + "wl_domino_service_setup-43.exe";
      }
      else if (sKey.equals(TestProperties.KEY_DOMINOLINUXINSTALL)) {
        sInstaller = "\\\\depot.example\\builds\\collab\\" + sBuildNumber
            + "\\personal_messaging_api-"
            + "noinstall-" + sBuildNumber + ".zip"
            + "+wlpmapi43/domino_service/"
            + "wl_domino_service_setup-43.bin";
      }
      else if (sKey.equals(TestProperties.KEY_MAPIINSTALL)) {
        sInstaller = "\\\\depot.example\\builds\\collab\\" + sBuildNumber
            + "\\personal_messaging_api-"
            + "noinstall-" + sBuildNumber + ".zip"
            + "+wlpmapi43/exchange_service/"
            + "wl_exchange_service_setup-43.jar";
      }
      else {
        throw new IllegalArgumentException("installer key = " + sKey
                                           + "value = " + sValue);
      }
    }
    else {
      // A value without the prefix is used unchanged as the installer location.
      sInstaller = sValue;
    }
    return InputStreamFactory.create(sInstaller);
  }

  /**
   * Return an array of UtConfigurationProviders based upon the XML node the
   * provider refers to and create those providers' configurations
   */
  private static UtConfigurationProvider[] getConfigurationProviders(
      TestContext ctx,
      Node siteNode) throws TestException {
    // Loop through known types of providers looking for matching node in
    // the xml and constructing the configuration provider, giving each
    // provider a unique sequential index
    ArrayList configProviders = new ArrayList();
    // Provider declarations come from the site's parent node, so all sites under it share one
    // list. Each site picks providers through its own child element named by xml-node.
    Node siteXmlNode = siteNode.getParentNode();
    NodeList providerNodes = XmlUtility.getElementsByTagName(
      (Element) siteXmlNode, "provider", false);
    int iConfigNumber = 0;
    for (int i = 0; i < providerNodes.getLength(); i++) {
      Node providerNode = providerNodes.item(i);
      XmlUtility.getAttributeValue(providerNode, "name");
      String sXmlNode = XmlUtility.getAttributeValue(providerNode, "xml-node");
      String sConfigProviderClass = XmlUtility.getAttributeValue(providerNode,
          "config-provider-class");
      try {
        Element xmlNode = XmlUtility.getElement((Element) siteNode, sXmlNode);
        // A provider whose xml-node element is absent from this site is skipped without error.
        if (null != xmlNode) {
          // The xml-node was found, so now create a configuration provider
          // through the static create method of the configured class
          Class configProviderClass = Class.forName(sConfigProviderClass);
          // The configured class needs a public static create(int, TestContext, Element).
          Method createMethod = configProviderClass.getMethod("create",
              new Class[]{
                          Integer.TYPE,
                          TestContext.class,
                          Element.class
          });
          UtConfigurationProvider configProvider = (UtConfigurationProvider)
              createMethod.invoke(null,
                                  new Object[]{new Integer(iConfigNumber), ctx,
                                  xmlNode});
          // The next provider's numbering starts after this provider's configurations; for
          // example, 3 configurations starting at 0 make the next provider start at 3.
          iConfigNumber = addConfigProviders(configProviders, configProvider,
                                             iConfigNumber);
        }
      }
      catch (NoSuchMethodException nsm) {
        throw new TestException(MessageFormat.format(ctx.getBundle().
            getString("TestSite.config_provider_nsm"),
            new Object[]{sConfigProviderClass}));
      }
      catch (ClassNotFoundException cnf) {
        // A missing class and a missing create method are reported with the same message.
        throw new TestException(MessageFormat.format(ctx.getBundle().
            getString("TestSite.config_provider_nsm"),
            new Object[]{sConfigProviderClass}));
      }
      catch (InvocationTargetException ite) {
        throw new TestException(ite);
      }
      catch (IllegalAccessException iae) {
        throw new TestException(iae);
      }
    }

    // Turn array list into regular array
    UtConfigurationProvider[] providersArray = new
        UtConfigurationProvider[
        configProviders.size()];
    configProviders.toArray(providersArray);
    return providersArray;
  }

  private static int addConfigProviders(List providersList,
                                        UtConfigurationProvider provider,
                                        int iConfigNumber) {
    providersList.add(provider);
    return iConfigNumber + provider.getConfigurations().length;
  }

  /**
   * Flattens the configurations in provider order, keeping each provider's own order.
   */
  private static UtConfiguration[] getConfigs(UtConfigurationProvider[]
                                              providers) {
    ArrayList configsList = new ArrayList();
    for (int i = 0; i < providers.length; i++) {
      UtConfiguration[] configs = providers[i].getConfigurations();
      for (int j = 0; j < configs.length; j++) {
        configsList.add(configs[j]);
      }
    }

    // Turn array list into regular array
    UtConfiguration[] configsArray = new UtConfiguration[configsList.size()];
    configsList.toArray(configsArray);
    return configsArray;
  }

  public String getStringRepresentation() {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    StringBuffer buf = new StringBuffer();
    UtConfiguration[] configs = this.getConfigurations();
    for (int i = 0; i < configs.length; i++) {
      buf.append(MessageFormat.format(m_context.getBundle().
                                      getString(
        "TestSite.tostring_confignumber"),
                                      new Object[]{
                                      new Integer(configs[i].getNumber()),
                                      this.getName()}));
      buf.append(System.getProperty("line.separator"));
      buf.append(configs[i].getStringRepresentation());
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
      buf.append(System.getProperty("line.separator"));
    }
    pw.println(MessageFormat.format(m_context.getBundle().getString(
      "TestSite.tostring"),
                                    new Object[]{this.getName(),
                                    buf.toString()}));

    pw.flush();
    pw.close();
    return sw.toString();
  }

  /**
   * A configuration number must match one that is enabled. If no configuration is enabled,
   * any number passes; bAnyEnabled is set only by configurations that are enabled.
   */
  public void validate() throws TestException {
    // Check the requested configuration numbers, stopping at the special
    // values MAX_VALUE and MAX_VALUE - 1
    int[] configNums = m_context.getParameters().getConfigs();
    for (int i = 0; i < configNums.length; i++) {
      // Either marker value ends the check for this and every later entry.
      if (Integer.MAX_VALUE == configNums[i]
          || Integer.MAX_VALUE - 1 == configNums[i]) {
        break;
      }

      // Otherwise, look for the designated configuration number among
      // the configurations that are enabled
      boolean bFound = false;
      boolean bAnyEnabled = false;
      for (int j = 0; j < m_configs.length; j++) {
        if (UtConfiguration.ENABLED == m_configs[j].isEnabled()) {
          bAnyEnabled = true;
          if (m_configs[j].getNumber() == configNums[i]) {
            bFound = true;
            break;
          }
        }
      }

      // If the configuration wasn't found but there were candidate
      // configurations, throw an exception
      if (bAnyEnabled && !bFound) {
        throw new TestException(MessageFormat.format(m_context.getBundle().
          getString("TestSite.invalid_configuration"),
                                new Object[]{new Integer(configNums[i]),
                                m_context.getParameters().getSiteXml()}));
      }
    }

    // Validate the configuration providers
    for (int i = 0; i < m_configProviders.length; i++) {
      m_configProviders[i].validate();
    }

    // Remove the temporary instance variable so gc can take care of all
    // the xml data we only used here
    m_configProviders = null;
  }

  /**
   * @overrides java.lang.Object.toString
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("{name=").append(m_sName).append(";default=").append(m_bDefault).
        append(";config count=")
        .append(m_configs.length).append(
        "}");
    return buf.toString();
  }

}
