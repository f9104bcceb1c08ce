package com.bea.propagation.framework.adapter;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryAdapter;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * The purpose of this manager is to provide the process responsible for
 * Propagation Imports/Exports with visibility into the InventoryAdapter
 * implementations resident in the system.
 * 
 * To turn on or off the loading of specific InventoryAdapter implementations,
 * change the setting in the adapter.properties found on the classpath.
 */
public class InventoryAdapterManager {
  /**
   * All state is static and loaded lazily on first use, so every public entry point calls
   * initialize() first.
   */
  private static final Debug debug = Debug
      .getInstance(InventoryAdapterManager.class);

  /** Have we loaded all the adapters this class manages access to yet. */
  private static boolean initialized = false;

  /** This class's notion of the adapter.properties file. */
  private static Properties globalProperties = null;

  /**
   * The internal list of loaded InventoryAdapters which this class manages
   * access to.
   */
  private static InventoryAdapter[] adapterArray = null;

  /**
   * Instance whose classloader is used to load resources (config files). It is
   * not used for class loading (Class.forName(..)).
   */
  private static InventoryAdapterManager classloaderHelper = new InventoryAdapterManager();

  /**
   * Returns the list of discovered and successfully loaded Inventory Adapter
   * instances.
   */
  public static InventoryAdapter[] getAdapters() {
    // Returns the internal array itself. It is never null after initialize, but may be empty.
    initialize();

    return adapterArray;
  }

  /**
   * Allows from programmatic extension of what InventoryAdapter implementations
   * are loaded by this manager.
   */
  public static void addAdapter(InventoryAdapter newAdapter) {
    // Must run before the copy: otherwise adapterArray could still be null, and a later initialize
    // would replace the array and drop the added adapter.
    initialize();

    // assumption: they gave us a valid implementation :)
    int oldSize = adapterArray.length;
    // A new array is built on each add, so arrays returned earlier by getAdapters stay unchanged.
    InventoryAdapter[] newAdapterArray = new InventoryAdapter[oldSize + 1];
    for (int i = 0; i < oldSize; i++) {
      newAdapterArray[i] = adapterArray[i];
    }

    newAdapterArray[oldSize] = newAdapter;
    adapterArray = newAdapterArray;
  }

  /**
   * Loads the global config file and the adapters listed there. Once we know
   * we have initialized ourselves at least once, we set a boolean and will not
   * re-do it.
   */
  private static void initialize() {
    if (initialized) {
      return;
    }

    // A missing or unreadable file gives empty or partial properties. Loading then yields zero or
    // fewer adapters and is not retried.
    globalProperties = loadAdapterConfig("adapter.properties");

    // now that we have the global config file loaded, we can load the adapters
    // we find there.
    loadAdapters();

    // Set only after loading finishes, so an Error escaping loadAdapters leaves this false and the
    // next call tries again.
    initialized = true;
  }

  /**
   * Called after loadAdapterConfig loads the global adapter config file, this
   * will go through and call for the loading of each of the adapters it finds
   * there.
   */
  protected static void loadAdapters() {
    List<InventoryAdapter> tempAdapterList = new ArrayList<InventoryAdapter>();

    Enumeration keys = globalProperties.keys();
    while (keys.hasMoreElements()) {
      String curKey = keys.nextElement().toString().trim();
      // Undotted keys are adapter names. An enabled adapter needs both "<name>.classname" and
      // "<name>.config" or it is skipped with a warning.
      if ((curKey.indexOf(".") == -1)) {
        String value = globalProperties.getProperty(curKey, "DISABLED");

        // If this is a loadable adapter and its enabled, load it.
        if (value.trim().equals("ENABLED")) {
          String implClass = globalProperties
              .getProperty(curKey + ".classname");
          String configFile = globalProperties
              .getProperty(curKey + ".config");

          if ((implClass != null) && (configFile != null)) {
            InventoryAdapter adapter = loadAdapter(curKey, implClass,
                configFile);

            // A null adapter has already been logged by loadAdapter and is left out.
            if (adapter != null) {
              InventoryLogger.debug("adapterLoaded",
                  InventoryLogger.BUNDLE_NAME, implClass, configFile);
              tempAdapterList.add(adapter);
            }
          } else {
            InventoryLogger.warning("missingConfigForAdapter",
                InventoryLogger.BUNDLE_NAME, curKey);
          }
        } else {
          InventoryLogger.info("adapterDisabled",
              InventoryLogger.BUNDLE_NAME, curKey);
        }
      }
    }

    // Order follows Hashtable enumeration, not file order.
    adapterArray = new InventoryAdapter[tempAdapterList.size()];
    adapterArray = tempAdapterList
        .toArray(adapterArray);
  }

  /**
   * Called from loadAdapters(), this will attempt to load the adapter with the
   * classname specified and the config file specified. If it cannot either find
   * the class, find the config file, or finds that none of those settings are
   * good for instantiating the specified class, it will return null.
   */
  protected static InventoryAdapter loadAdapter(String adapterName,
      String implClass, String configFile) {
    InventoryAdapter adapter = null;
    InputStream is = null;

    try {
      // Class.forName resolves through this class's loader. The helper below is also an
      // InventoryAdapterManager, so the config file comes from the same loader.
      Class clazz = Class.forName(implClass);
      // Requires an accessible no-arg constructor. A class that is not an InventoryAdapter fails
      // the cast and is caught below.
      adapter = (InventoryAdapter) clazz.newInstance();

      // Resources are loaded through the classloader of the static helper
      // instance rather than a static class reference.
      clazz = classloaderHelper.getClass();
      ClassLoader clazzloader = clazz.getClassLoader();
      is = clazzloader.getResourceAsStream(configFile);

      if (is == null) {
        InventoryLogger.error(
            "adapterLoadFileFailure",
            InventoryLogger.BUNDLE_NAME, adapterName, configFile);
        // The instance already created is discarded when its config file is missing.
        adapter = null;
      } else {
        // At this point we're pretty confident we have an adapter that should
        // be initialized with the loaded config file.
        adapter.initialize(is);
      }
    } catch (Exception e) {
      // Catches ClassNotFoundException, instantiation errors, ClassCastException and IOException
      // from initialize. Errors such as NoClassDefFoundError are not caught.
      InventoryLogger.error("adapterLoadFailure",
          InventoryLogger.BUNDLE_NAME, e, new Object[] { adapterName });
      adapter = null;
    } finally {
      try {
        // Closed here because initialize() leaves the stream open. Close failures are ignored.
        if (is != null) is.close();
      } catch (Exception ex) {
      }
    }

    return adapter;
  }

  /**
   * Used to access the particular properties that determine which adapter
   * implementations, if any, are dynamically loaded into the Propagation
   * Framework. Looks in the classpath for a .properties file with the given
   * name.
   * 
   * Any errors are logged, and an empty (or partially loaded) Properties is
   * returned should loading fail.
   */
  private static Properties loadAdapterConfig(String filename) {
    // Same classloader approach as in loadAdapter.
    Class clazz = classloaderHelper.getClass();
    ClassLoader clazzloader = clazz.getClassLoader();
    InputStream is = clazzloader.getResourceAsStream(filename);
    Properties props = new Properties();

    if (is == null) {
      InventoryLogger.error(
          "adapterLoadFileFailureMissingStream",
          InventoryLogger.BUNDLE_NAME, filename);
    } else {
      try {
        // On IOException, props keeps whatever entries were read before the failure.
        props.load(is);
        debug.out("InventoryAdapterManager loaded " + filename);
      } catch (IOException ioe) {
        InventoryLogger.error("adapterConfigFailure",
            InventoryLogger.BUNDLE_NAME, ioe, new Object[] { filename });
      } finally {
        try {
          is.close();
        } catch (Exception ex) {
        }
      }
    }

    return props;
  }
}
