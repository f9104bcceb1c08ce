/*
 * Holds test parameters in a shared map whose entries are either one ParameterValue or a list of
 * candidate ParameterValues for the same key, and resolves each lookup to a single value. Derived
 * classes fill the map, while the public getters read it under the instance lock. getProperty and
 * getProperties both resolve values through the static helper. getStringRepresentation combines
 * those resolved values with the defaults file path into a sorted, filtered listing.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.BooleanUtility;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 *
 * <p>Derived classes provide specialized parsing for particular types of test
 * parameters: static and runtime.</p>
 *
 */
public abstract class TestProperties {

  ///////////////////////////
  // INSTANCE VARIABLES
  ///////////////////////////

  protected HashMap m_props;

  ///////////////////////////
  // CONSTANTS
  ///////////////////////////

  public static final String KEY_PROVIDERS = "providers";
  public static final String KEY_GROUPS = "groups";
  public static final String KEY_CONFIGS = "siteconfigs";
  public static final String KEY_SCOPE = "scope";
  public static final String KEY_ACCOUNTSET = "accountset";
  public static final String KEY_CONFIGXML = "configxml";
  public static final String KEY_SITEXML = "sitexml";
  public static final String KEY_SITE = "site";
  public static final String KEY_PARALLEL = "parallel";
  public static final String KEY_VERIFYHOSTS = "verifyhosts";
  public static final String KEY_VERIFY = "verify";
  public static final String KEY_UTDEBUG = "utdebug";
  public static final String KEY_FWDEBUG = "fwdebug";
  public static final String KEY_SITEFILTER = "sitefilter";
  public static final String KEY_SESSIONTRACE = "sessiontrace";
  public static final String KEY_MAPIINSTALL = "mapiinstall";
  public static final String KEY_DOMINOWININSTALL = "dominowininstall";
  public static final String KEY_DOMINOLINUXINSTALL = "dominolinuxinstall";
  public static final String KEY_REDEPLOY = "redeploy";
  public static final String KEY_DEPLOYTHREADS = "deploythreads";
  public static final String KEY_PARALLELDEPLOY = "paralleldeploy";

  /**
   * Whitelist consulted by isDefinedKey, and through it by getStringRepresentation to decide which
   * keys are printed when not printing everything.
   */
  private static final String[] ALL_KEYS = {
    KEY_PROVIDERS,
    KEY_GROUPS,
    KEY_CONFIGS,
    KEY_SCOPE,
    KEY_ACCOUNTSET,
    KEY_CONFIGXML,
    KEY_SITEXML,
    KEY_SITE,
    KEY_PARALLEL,
    KEY_VERIFYHOSTS,
    KEY_VERIFY,
    KEY_UTDEBUG,
    KEY_FWDEBUG,
    KEY_SITEFILTER,
    KEY_SESSIONTRACE,
    KEY_MAPIINSTALL,
    KEY_DOMINOWININSTALL,
    KEY_DOMINOLINUXINSTALL,
    KEY_REDEPLOY,
    KEY_DEPLOYTHREADS,
    KEY_PARALLELDEPLOY
  };

  ///////////////////////////
  // CONSTRUCTOR(S)
  ///////////////////////////

  protected TestProperties() {
    // Starts with an empty map for a derived class to fill.
    this(new HashMap());
  }

  protected TestProperties(HashMap props) {
    m_props = props;
  }

  protected TestProperties(TestProperties props) {
    // Shares the other instance's map object rather than copying it, so later changes made through
    // either instance are seen by both.
    m_props = props.m_props;
  }

  ///////////////////////////
  // PUBLIC INSTANCE METHODS
  ///////////////////////////

  public static boolean isDefinedKey(String sKey) {
    // Linear scan over the keys; a null or unknown key returns false because String.equals(null)
    // is false.
    boolean bFound = false;
    for (int i = 0; i < ALL_KEYS.length; i++) {
      if (ALL_KEYS[i].equals(sKey)) {
        bFound = true;
        break;
      }
    }
    return bFound;
  }

  public synchronized ParameterValue getProperty(String sKey) {
    return TestProperties.getProperty(m_props, sKey);
  }

  public synchronized boolean hasProperty(String sKey) {
    return m_props.containsKey(sKey);
  }

  public synchronized Map getProperties() {
    // Returns a new map on each call, so adding or removing entries in it leaves m_props
    // untouched, though the ParameterValue objects themselves are shared.
    return TestProperties.createValuesMap(m_props);
  }

  public synchronized String getPropertyValue(String sKey) {
    ParameterValue val = this.getProperty(sKey);
    // Yields null both when the key is absent and when its stored entry is neither a list nor a
    // ParameterValue.
    return (null != val ? val.getValueString() : null);
  }

  protected synchronized ParameterValue getValueByType(String sKey, int iType) {
    // Expects the key's entry to be a list of ParameterValue, as the cast requires.
    return getValueByType((ArrayList) m_props.get(sKey), iType);
  }

  protected synchronized ParameterValue getValueByType(ArrayList values,
                                                       int iType) {
    Iterator valuesIt = values.iterator();
    // Returns the first value whose type matches, or null if none does, so list order decides ties
    // between values of the same type.
    ParameterValue retVal = null;
    while (valuesIt.hasNext()) {
      ParameterValue val = (ParameterValue) valuesIt.next();
      if (val.getType() == iType) {
        retVal = val;
        break;
      }
    }
    return retVal;
  }

  public String getStringRepresentation(TestContext ctx, boolean bAll) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    pw.println(ctx.getBundle().getString("TestParameters.tostring_header"));

    // Output the defaults file first
    File defaultsFile = UtDefaults.getDefaultsFile();
    pw.println(MessageFormat.format(ctx.getBundle().getString(
      "TestParameters.defaults_file"),
                                    new Object[]{defaultsFile.getAbsolutePath(),
                                    BooleanUtility.valueOf(defaultsFile.
      exists())}));
    pw.println();

    // Join/format together the rest of the properties
    Map props = this.getProperties();
    // TreeSet orders the keys by natural String order, so output lines are alphabetical regardless
    // of HashMap iteration order.
    TreeSet sortedKeys = new TreeSet(props.keySet());
    Iterator it = sortedKeys.iterator();
    while (it.hasNext()) {
      String sKey = (String) it.next();
      ParameterValue val = (ParameterValue) props.get(sKey);
      // For example, an unlisted key whose value has type 1 is printed only when bAll is true,
      // while a listed key such as "site" is always printed.
      if (bAll || isDefinedKey(sKey) || val.getType() >= 3) {
        pw.println(sKey + " = " + val.getStringRepresentation(ctx));
      }
    }
    pw.println(ctx.getBundle().getString("TestParameters.tostring_footer"));
    pw.flush();
    pw.close();
    return sw.toString();
  }

  ///////////////////////////
  // PROTECTED STATIC METHODS
  ///////////////////////////

  protected static Map createValuesMap(Map props) {
    Iterator keysIt = props.keySet().iterator();
    // Sized to the source map, since exactly one entry is put per source key.
    HashMap finalProps = new HashMap(props.size());
    while (keysIt.hasNext()) {
      String sKey = (String) keysIt.next();
      ParameterValue val = TestProperties.getProperty(props, sKey);
      finalProps.put(sKey, val);
    }
    return finalProps;
  }

  private static ParameterValue getProperty(Map props, String sKey) {
    ParameterValue val = null;
    Object storedValue = props.get(sKey);
    if (null != storedValue) {
      if (storedValue instanceof ArrayList) {
        ArrayList values = (ArrayList) storedValue;
        if (null != values) {
          // Picks the greatest candidate by ParameterValue's natural ordering; an empty list would
          // make Collections.max throw NoSuchElementException.
          val = (ParameterValue) Collections.max(values);
        }
      }
      else if (storedValue instanceof ParameterValue) {
        val = (ParameterValue) storedValue;
      }
    }
    // Null for a missing key or for an entry of any other type.
    return val;
  }
}
