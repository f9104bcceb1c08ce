package com.evtavel.collab.test.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * A registry for properties from various sources.  Properties come from a built-in set of
 * defaults, from the unittest_defaults.properties file, from {@code System.getProperties}
 * (the -D parameters) and from properties set on this instance.  Properties set locally with
 * {@code setProperty} take precedence over the other sources.
 * </p>
 */
public class TestEnvironment extends TestProperties {

  public final static String DEFAULTS_FILE = "unittest_defaults.properties";

  /**
   * Created lazily by i(); there is only one non-snapshot instance per class loader.
   */
  private static TestEnvironment s_instance;


  /**
   * True if this is a snapshot of the environment.  Once it is a snapshot, no new properties can be
   * looked up directly and any variables will not be dynamic anymore, but calls to set properties will
   * merely override existing properties i.e. they will be locally scoped.
   */
  private boolean m_bSnapshot;

  /**
   * Creates the environment and populates it with the built-in default properties.
   */
  private TestEnvironment() {
    m_bSnapshot = false;
    // Built-in defaults are stored as type 0, the lowest precedence, so every other source
    // overrides them.
    addBuiltinDefaults();
  }

  /**
   * Private constructor for making a snapshot of the properties registry.
   */
  private TestEnvironment(HashMap props) {
    // The map already merges the stored, system and defaults-file values; lookups never go back to
    // the live sources.
    super(props);
    m_bSnapshot = true;
  }

  /**
   * Returns the singleton instance of this class, creating it and populating it
   * with default parameters if necessary.
   */
  public synchronized static TestEnvironment i() {

    if (null == s_instance) {
      s_instance = new TestEnvironment();
    }
    return s_instance;
  }

  /**
   * Creates a snapshot of this instance's environment variables.
   */
  public synchronized TestEnvironment createSnapshot() {

    // A snapshot holds no live sources to copy from, so snapshotting a snapshot is rejected.
    if (m_bSnapshot) {
      throw new TestRuntimeException("already a snapshot");
    }
    return new TestEnvironment(snapshotProperties());
  }

  /**
   * Register the property so it can be looked up later.  Any previous value of the environment variable
   * will be overwritten.
   */
  public void setProperty(String sKey, String sValue) {

    // Types by precedence: 4 set on a snapshot, 3 set on the live instance, 2 system property, 1
    // defaults file, 0 built-in. A snapshot uses 4 so its local values outrank type 3 values
    // copied in from the live instance.
    if (m_bSnapshot) {

      // Note that this value will override anything else.
      putProperty(sKey, sValue, 4);
    }
    else {
      putProperty(sKey, sValue, 3);
    }
  }

  /**
   * Removes only the value set at this instance's level. A lower-precedence value for the key, if
   * any, becomes visible again.
   */
  public void unsetProperty(String sKey) {

    if (m_bSnapshot) {
      removePropertyType(sKey, 4);
    }
    else {
      removePropertyType(sKey, 3);
    }
  }

  /**
   * Retrieve the property.  If this is not a snapshot, the current value is resolved from the
   * registered values, the system properties and the defaults file, in order of precedence.
   * Otherwise, it is looked up in the snapshot.
   */
  public synchronized ParameterValue getProperty(String sKey) {

    ParameterValue val;

    if (m_bSnapshot) {
      val = super.getProperty(sKey);
    }
    else {
      val = getCurrentValue(sKey);
    }
    return val;
  }

  /**
   * Returns a table of the properties maintained by this instance.  This maps keys -> values.
   */
  public synchronized Map getProperties() {

    Map props;

    if (m_bSnapshot) {
      props = super.getProperties();
    }
    else {
      // Retrieve the system and default properties again and add them to the properties.
      props = createValuesMap(snapshotProperties());
    }
    return props;
  }

  /**
   * Adds the built-in default properties for the TestParameters to configure the tests.
   */
  private void addBuiltinDefaults() {

    putDefaultProperty("providers", "all");
    putDefaultProperty("groups", "all");
    putDefaultProperty("siteconfigs", "default");
    putDefaultProperty("scope", "smoke");
    // The account set defaults to the OS user running the JVM.
    putDefaultProperty("accountset", System.getProperty("user.name"));
    putDefaultProperty("configxml", "com/evtavel/collab/test/framework/unittest_config.xml");
    putDefaultProperty("site", "default");

    // If you create your own unittest_site.xml, you can override it.
    putDefaultProperty("sitexml", "unittest_site.xml");

    putDefaultProperty("parallel", "false");
    putDefaultProperty("verifyhosts", "false");
    putDefaultProperty("verify", "true");
    putDefaultProperty("fwdebug", "false");
    putDefaultProperty("utdebug", "false");
    putDefaultProperty("sitefilter", "none");
    putDefaultProperty("sessiontrace", "false");
    putDefaultProperty("mapiinstall", "C:\\wl_exchange_service_setup-43.jar");
    putDefaultProperty("dominowininstall", "C:\\wl_domino_service_setup-43.exe");
    putDefaultProperty("dominolinuxinstall", "C:\\wl_domino_service_setup-43.bin");
    putDefaultProperty("redeploy", "false");
    putDefaultProperty("deploythreads", "1");
    putDefaultProperty("paralleldeploy", "true");
  }

  /**
   * Stores a built-in default value for the key specified.
   */
  private void putDefaultProperty(String sKey, String sValue) {
    putProperty(sKey, sValue, 0);
  }

  private synchronized void putProperty(String sKey, String sValue, int iType) {
    putProperty(m_props, sKey, sValue, iType);
  }

  static private synchronized void putProperty(final Map props, final String sKey, String sValue, int iType) {
    putProperty(props, new ParameterValue(sKey, sValue, iType));
  }

  static private synchronized void putProperty(final Map props, final ParameterValue val) {

    // Each key maps to a list of ParameterValues from different sources. Removing an equal value
    // first keeps at most one such value, and the new one goes last.
    ArrayList values = (ArrayList) props.get(val.getKey());
    if (null == values) {
      // Create a new list.
      values = new ArrayList();
      props.put(val.getKey(), values);
    }

    // Add the new value.
    values.remove(val);     // Remove it if it's an equal value (can only have one!).
    values.add(val);
  }

  /**
   * Removes all values of a given type for a given key.
   *
   * @param sKey  The key.
   * @param iType The type of value.
   */
  private synchronized void removePropertyType(String sKey, int iType) {

    ArrayList values = (ArrayList) m_props.get(sKey);
    if (null != values) {

      // Remove all associated values of the type specified.
      for (Iterator valuesIt = values.iterator(); valuesIt.hasNext(); ) {
        ParameterValue val = (ParameterValue) valuesIt.next();
        if (val.getType() == iType) {
          valuesIt.remove();
        }
      }

      // If there are no values left after removal, remove the key.
      if (values.size() <= 0) {
        m_props.remove(sKey);
      }
    }
  }

  private ParameterValue getCurrentValue(String sKey) {

    ParameterValue val = null;

    ArrayList values = (ArrayList) m_props.get(sKey);
    if (null == values) {
      values = new ArrayList();
    }

    if (null != values) {

      // Search from the highest precedence type (4) down to the lowest (0).
      for (int i = 4; i >= 0 && null == val; i--) {

        switch (i) {

          case ParameterValue.TYPE_BUILTIN:
          case ParameterValue.TYPE_STATIC_PROGRAMMATIC:
          case ParameterValue.TYPE_INSTANCE_PROGRAMMATIC:
            val = getValueByType(values, i);
            break;

          case ParameterValue.TYPE_CONFIGDEFAULT: {
            String sValue = UtDefaults.i().getProperty(sKey);
            if (null != sValue) {
              val = new ParameterValue(sKey, sValue, i);
            }
          }
          break;

          case ParameterValue.TYPE_SYSPROP: {
            String sValue = System.getProperty(sKey);
            if (null != sValue) {
              val = new ParameterValue(sKey, sValue, i);
            }
          }
          break;
        }
      }
    }

    return val;
  }

  /**
   * Make a snapshot of the property registry including the system properties and
   * property file default values, as well as previously stored properties.
   */
  private HashMap snapshotProperties() {

    // The lists are copied, so later changes to a snapshot's lists do not alter this instance's
    // lists. The ParameterValue objects themselves are shared.
    HashMap props = deepCopyProperties(m_props);
    putAll(props, System.getProperties(), 2);
    putAll(props, UtDefaults.i().getProperties(), 1);

    return props;
  }

  private static HashMap deepCopyProperties(final HashMap map) {

    HashMap newMap = new HashMap(map.size());
    for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
      String sKey = (String) it.next();
      Object val = map.get(sKey);
      Object newVal;
      if (val instanceof ArrayList) {
        newVal = new ArrayList((ArrayList) val);
      }
      else {
        newVal = val;
      }
      newMap.put(sKey, newVal);
    }
    return newMap;
  }

  private static void putAll(Map targetMap, Map props, int iType) {

    // Add each entry of the given map with the given type.
    for (Iterator keysIt = props.keySet().iterator(); keysIt.hasNext(); ) {
      String sKey = (String) keysIt.next();
      String sValue = (String) props.get(sKey);
      putProperty(targetMap, sKey, sValue, iType);
    }
  }
}
