/*
 * Converts the raw string properties of a context's environment into typed run parameters and
 * answers queries about them. Construction through create reads each environment property once and
 * converts it by key: comma lists become String arrays, site config lists become Integer arrays,
 * flags become Boolean, the thread count becomes Integer, installer paths become stream factories,
 * and the site filter goes through SiteFilter. Each converted value is stored with its original
 * source type. A conversion error aborts construction with a TestException. The getters cast the
 * stored values back, and the is...Enabled methods match names against these lists, where "all"
 * matches everything.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Wraps a parameter name -> parameter object mapping.  Run parameters are initialized from
 * the properties of the context's {@link TestEnvironment} and converted to typed values.
 */
public class TestParameters extends TestProperties {

  /**
   * Supplies the environment and the message bundle; it must be set before initProperties runs,
   * because that method reads both through it.
   */
  private TestContext m_context;

  private TestParameters(TestContext context) throws TestException {
    m_context = context;
    initProperties();
  }

  /**
   * TestContext calls this first when building a context, so the parameters are in place before
   * its debug output and validate, which both query them.
   */
  static TestParameters create(TestContext context) throws TestException {
    return new TestParameters(context);
  }

  /**
   * Returns the converted object stored by putParameter; each caller casts it to the type that its
   * key's branch produces.
   */
  public Object getParameterValue(String sKey) {
    return getProperty(sKey).getValue();
  }

  /**
   * Returns a list of provider codes that have been enabled for this run.
   */
  public String[] getProviders() {
    return (String[]) getParameterValue("providers");
  }

  public boolean isRedeployEnabled() {
    // Relies on auto-unboxing of the stored Boolean; the cast holds because putParameter only
    // stores a Boolean for this key.
    return (Boolean) getParameterValue("redeploy");
  }

  public boolean isParallelDeploy() {
    return (Boolean) getParameterValue("paralleldeploy");
  }

  public int getDeployThreads() {
    // The Integer comes from Integer.valueOf in putParameter, so any parsed value, including zero
    // or a negative, is passed through unchanged.
    return (Integer) getParameterValue("deploythreads");
  }

  public InputStreamFactory getMapiInstall() {
    return (InputStreamFactory) getParameterValue("mapiinstall");
  }

  public InputStreamFactory getDominoWinInstall() {
    return (InputStreamFactory) getParameterValue("dominowininstall");
  }

  public InputStreamFactory getDominoLinuxInstall() {
    return (InputStreamFactory) getParameterValue("dominolinuxinstall");
  }

  /**
   * True if the provider is listed or any listed entry is "all"; for example providers "a,all"
   * enables every name, while "a" enables only a.
   */
  public boolean isProviderEnabled(String sProvider) {

    String[] providers = getProviders();
    boolean bEnabled = false;

    for (int i = 0; i < providers.length; i++) {
      if (providers[i].equals(sProvider) || providers[i].equals("all")) {
        bEnabled = true;
        break;
      }
    }
    return bEnabled;
  }

  /**
   * True as soon as one configured entry equals any requested provider or is "all". With an empty
   * requested array the inner loop never runs, so the result is false even when "all" is
   * configured.
   */
  public boolean isAnyProviderEnabled(String[] providers) {

    String[] configuredProviders = getProviders();
    boolean bEnabled = false;

    for (int i = 0; i < configuredProviders.length; i++) {
      outer:
      for (int j = 0; j < providers.length; j++) {
        if (configuredProviders[i].equals(providers[j]) || configuredProviders[i].equals("all")) {
          bEnabled = true;
          break outer;
        }
      }
    }
    return bEnabled;
  }

  /**
   * Returns a list of group codes that have been enabled for this run.
   */
  public String[] getGroups() {
    return (String[]) getParameterValue("groups");
  }

  /**
   * Returns true if the user has requested the output of log/framework debug messages.
   */
  public boolean isFwDebugEnabled() {
    return ((Boolean) getParameterValue("fwdebug")).booleanValue();
  }

  /**
   * Returns true if the user has requested the output of unit test framework debug messages.
   */
  public boolean isUtDebugEnabled() {
    return ((Boolean) getParameterValue("utdebug")).booleanValue();
  }

  /**
   * Same matching rule as isProviderEnabled, applied to the groups list.
   */
  public boolean isGroupEnabled(String sGroup) {

    String[] groups = getGroups();
    boolean bEnabled = false;

    for (int i = 0; i < groups.length; i++) {
      if (groups[i].equals(sGroup) || groups[i].equals("all")) {
        bEnabled = true;
        break;
      }
    }
    return bEnabled;
  }

  /**
   * Returns a list of primitive ints containing the list of site config indexes that have been enabled for this run.
   * Note that the two special values MAX_VALUE and MAX_VALUE-1 represent "all" and "default" respectively.
   */
  public int[] getConfigs() {

    // The Integer array built by putParameter is unboxed here; "all" and "default" arrive as the
    // MAX_VALUE sentinels.
    Integer[] configs = (Integer[]) getParameterValue("siteconfigs");
    int[] configPrimitives = new int[configs.length];
    for (int i = 0; i < configs.length; i++) {
      configPrimitives[i] = configs[i].intValue();
    }
    return configPrimitives;
  }

  /**
   * Matches the exact index, the "all" sentinel, or the "default" sentinel only when bDefault is
   * true. With siteconfigs "default,3", (3,false) and (0,true) are enabled but (0,false) is not.
   */
  public boolean isConfigEnabled(int iConfig, boolean bDefault) {

    boolean bEnabled = false;
    int[] configs = getConfigs();
    for (int i = 0; i < configs.length; i++) {
      if (configs[i] == iConfig || configs[i] == Integer.MAX_VALUE ||
          (bDefault && configs[i] == (Integer.MAX_VALUE - 1))) {
        bEnabled = true;
        break;
      }
    }
    return bEnabled;
  }

  public String getScope() {
    return (String) getParameterValue("scope");
  }

  public int getScopeInt() {
    return TestConstants.getScopeInt(getScope());
  }

  public String getAccountSet() {
    return (String) getParameterValue("accountset");
  }

  public String getConfigXml() {
    return (String) getParameterValue("configxml");
  }

  public String getSiteXml() {
    return (String) getParameterValue("sitexml");
  }

  public String getSite() {
    return (String) getParameterValue("site");
  }

  public SiteFilter getSiteFilter() {
    return (SiteFilter) getParameterValue("sitefilter");
  }

  public boolean isParallel() {
    return ((Boolean) getParameterValue("parallel")).booleanValue();
  }

  public boolean isSessionTrace() {
    return ((Boolean) getParameterValue("sessiontrace")).booleanValue();
  }

  public boolean isVerifyHosts() {
    return ((Boolean) getParameterValue("verifyhosts")).booleanValue();
  }

  public boolean isVerify() {
    return ((Boolean) getParameterValue("verify")).booleanValue();
  }

  private void initProperties() throws TestException {

    // Only keys present in the environment are converted; TestEnvironment's built-in defaults
    // supply the standard keys.
    TestEnvironment env = m_context.getEnvironment();
    Map props = env.getProperties();

    // Convert each of the environment properties into a typed parameter.
    for (Iterator keysIt = props.keySet().iterator(); keysIt.hasNext(); ) {
      String sKey = (String) keysIt.next();
      ParameterValue val = (ParameterValue) props.get(sKey);
      putParameterValue(sKey, val);
    }
  }

  private void putParameterValue(String sKey, ParameterValue val) throws TestException {

    // Environment values are still raw strings at this point, which the cast assumes; the source
    // type is kept so the stored value still reports where it came from.
    String sValue = (String) val.getValue();
    int iType = val.getType();

    String sErrorMessage = putParameter(sKey, sValue, iType);
    String sSource = ParameterValue.getTypeString(iType);

    // The message names the source, key, raw value and reason, and the exception stops
    // construction at the first bad property.
    if (null != sErrorMessage) {
      throw new TestException(MessageFormat.format(m_context.getBundle().getString("TestParameters.property_error"),
          sSource, sKey, sValue, sErrorMessage));
    }
  }

  private String putParameter(String sKey, String sValue, int iType) {

    String sErrorMessage = null;
    Object val;

    if (sKey.equals("providers") ||
        sKey.equals("groups")) {
      // Split on commas into a String array, e.g. "a,b" becomes two entries.
      val = StringUtility.getArrayFromSeparatedList(sValue, ",", true);
    }
    else if (sKey.equals("siteconfigs")) {

      String[] vals = StringUtility.getArrayFromSeparatedList(sValue, ",", true);
      ArrayList configs = new ArrayList();
      outer:
      for (int i = 0; i < vals.length; i++) {

        // "all" discards everything gathered so far and ends the loop, so "1,all,3" yields just
        // MAX_VALUE.
        if (vals[i].equals("all")) {
          configs.clear();
          configs.add(new Integer(Integer.MAX_VALUE));
          break outer;
        }

        // "default" becomes MAX_VALUE-1, so "2,default,5" yields 2, MAX_VALUE-1, 5.
        if (vals[i].equals("default")) {
          configs.add(new Integer(Integer.MAX_VALUE - 1));
        }
        else {

          try {
            int iVal = Integer.parseInt(vals[i]);
            configs.add(new Integer(iVal));
          }
          catch (NumberFormatException nfe) {
            // A non-numeric entry records an error but the loop goes on; the array is still built,
            // yet the error keeps it from being stored below.
            sErrorMessage = m_context.getBundle().getString("TestParameters.configs_not_a_number");
          }
        }
      }
      Integer[] configArray = new Integer[configs.size()];
      configs.toArray(configArray);
      val = configArray;
    }
    else if (sKey.equals("parallel") ||
        sKey.equals("verifyhosts") ||
        sKey.equals("verify") ||
        sKey.equals("utdebug") ||
        sKey.equals("fwdebug") ||
        sKey.equals("sessiontrace") ||
        sKey.equals("redeploy") ||
        sKey.equals("paralleldeploy")) {

      // Only the exact lowercase strings are accepted; "TRUE" or "yes" produce an error.
      if (sValue.equals("true")) {
        val = Boolean.TRUE;
      }
      else if (sValue.equals("false")) {
        val = Boolean.FALSE;
      }
      else {
        sErrorMessage = MessageFormat.format(m_context.getBundle().getString("TestParameters.true_or_false"), sKey);
        val = null;
      }
    }
    else if (sKey.equals("deploythreads")) {

      try {
        val = Integer.valueOf(sValue);
      }
      catch (NumberFormatException nfe) {
        val = null;
        sErrorMessage = MessageFormat.format(m_context.getBundle().getString("TestParameters.must_be_integer"), sKey);
      }
    }
    else if (sKey.equals("sitefilter")) {

      // This branch sets no error, so whatever SiteFilter.create returns is stored unless it is
      // null.
      val = SiteFilter.create(sValue);
    }
    else if (sKey.equals("mapiinstall") ||
        sKey.equals("dominowininstall") ||
        sKey.equals("dominolinuxinstall")) {

      InputStreamFactory isFactory = null;

      try {
        // An IOException while creating the factory becomes the error message, and val stays null.
        isFactory = TestSite.createInstallerInputStreamFactory(sKey, sValue);
      }
      catch (IOException ioe) {
        sErrorMessage = MessageFormat.format(m_context.getBundle().getString("TestParameters.inputstreamfactory_error"),
            sKey, ioe.getMessage());
      }
      val = isFactory;
    }
    else {
      // Any other key, including scope, site, accountset, configxml and sitexml, is kept as its
      // raw string.
      val = sValue;
    }

    // A value is stored only when conversion succeeded and produced a non-null object; otherwise
    // nothing is stored for the key here.
    if (null == sErrorMessage && null != val) {
      m_props.put(sKey, new ParameterValue(sKey, val, iType));
    }
    return sErrorMessage;
  }
}
