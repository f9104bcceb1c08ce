package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.StringUtility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * A test group is a logical collection of tests to be run.
 * </p>
 */
public class TestGroup {

  private TestContext m_context;
  private String m_sName;
  private String m_sPackage;
  private Map m_props;
  private String[] m_supportedProviders;
  private ArrayList m_tests;   // Contains a list of UnitTests.

  /**
   * Constant for returned enabled code indicating the test group is enabled.
   */
  public static final int ENABLED = 0;

  /**
   * Constant for returned enabled code indicating the test group is not enabled.
   */
  public static final int DISABLED_GROUP_NOT_ENABLED = -1;

  /**
   * Constant for returned enabled code indicating the test group is not supported by any of the enabled
   * providers.
   */
  public static final int DISABLED_NO_PROVIDERS_SUPPORT_GROUP = -2;

  /**
   * props maps keys to ParameterValue. supportedProviders may be null, which is treated as no
   * providers.
   */
  public TestGroup(TestContext ctx, String sName, String sPackage, Map props, String[] supportedProviders) {
    m_context = ctx;
    m_sName = sName;
    m_sPackage = sPackage;
    m_props = props;
    m_supportedProviders = supportedProviders;
    m_tests = new ArrayList();
  }

  /**
   * Adds the test to the list of tests of this group and sets this group as the test's group.
   */
  public void addTest(UnitTest test) {
    // The group is set on the test before the test is added, so a listed test always refers back
    // to this group.
    test.setGroup(this);
    m_tests.add(test);
  }

  public String getName() {
    return m_sName;
  }

  public String getPackage() {
    return m_sPackage;
  }

  public String[] getSupportedProviders() {
    // Never returns null, so callers can loop without a null check.
    return null == m_supportedProviders ? new String[0] : m_supportedProviders;
  }

  /**
   * Only arrays are returned so the user can't munge the list of tests.
   */
  public UnitTest[] getTests() {
    // A fresh copy on every call; changing it does not affect the group.
    UnitTest[] tests = new UnitTest[m_tests.size()];
    m_tests.toArray(tests);
    return tests;
  }

  /**
   * The group check runs first, so a group that is both disabled and unsupported reports
   * DISABLED_GROUP_NOT_ENABLED. A group with no supported providers reports
   * DISABLED_NO_PROVIDERS_SUPPORT_GROUP even when providers is "all".
   */
  public int isEnabled() {

    int iEnabled;

    if (!m_context.getParameters().isGroupEnabled(getName())) {
      iEnabled = DISABLED_GROUP_NOT_ENABLED;
    }
    else if (!m_context.getParameters().isAnyProviderEnabled(getSupportedProviders())) {
      iEnabled = DISABLED_NO_PROVIDERS_SUPPORT_GROUP;
    }
    else {
      iEnabled = ENABLED;
    }
    return iEnabled;
  }

  /**
   * Returns true if this group supports this provider.
   */
  public boolean isProviderSupported(String sProvider) {

    boolean bSupported = false;
    String[] supportedProviders = getSupportedProviders();

    for (int i = 0; i < supportedProviders.length; i++) {
      // Exact, case-sensitive match; a null argument returns false.
      if (supportedProviders[i].equals(sProvider)) {
        bSupported = true;
        break;
      }
    }
    return bSupported;
  }

  /**
   * Returns true if any of the providers supplied are supported by this group.
   */
  public boolean isAnyProviderSupported(String[] providers) {

    // False when either array is empty.
    boolean bSupported = false;
    String[] supportedProviders = getSupportedProviders();

    for (int i = 0; i < supportedProviders.length; i++) {
      outer:
      for (int j = 0; j < providers.length; j++) {
        if (supportedProviders[i].equals(providers[j])) {
          bSupported = true;
          break outer;
        }
      }
    }
    return bSupported;
  }

  public Map getProperties() {
    return m_props;
  }

  public boolean hasProperty(String sKey) {
    return m_props.containsKey(sKey);
  }

  public ParameterValue getProperty(String sKey) {
    return (ParameterValue) m_props.get(sKey);
  }

  public String getPropertyValue(String sKey) {
    // Returns null for an absent key instead of throwing.
    return hasProperty(sKey) ? getProperty(sKey).getValueString() : null;
  }

  public String getStringRepresentation() {

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);

    UnitTest[] tests = getTests();
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < tests.length; i++) {
      buf.append(tests[i].getStringRepresentation());
      buf.append(System.getProperty("line.separator"));
    }

    String sEnabled;
    // Any code other than the three constants maps to the enabled_unknown text.
    switch (isEnabled()) {

      case DISABLED_NO_PROVIDERS_SUPPORT_GROUP:
        sEnabled = m_context.getBundle().getString("TestGroup.disabled_no_providers_support_group");
        break;

      case DISABLED_GROUP_NOT_ENABLED:
        sEnabled = m_context.getBundle().getString("TestGroup.disabled_group_not_enabled");
        break;

      case ENABLED:
        sEnabled = m_context.getBundle().getString("TestGroup.enabled");
        break;

      default:
        sEnabled = m_context.getBundle().getString("TestGroup.enabled_unknown");
        break;
    }

    // Pattern arguments: {0} name, {1} package, {2} property map, {3} provider list, {4} enabled
    // text, {5} test listing indented by 3.
    pw.println(MessageFormat.format(m_context.getBundle().getString("TestGroup.tostring"),
        getName(), getPackage(), getProperties(), StringUtility.getCommaSeparatedList(getSupportedProviders(), true),
        sEnabled, StringUtility.indent(buf.toString(), 3)));

    pw.flush();
    pw.close();
    return sw.toString();
  }

  /**
   * Short form: it omits the tests, the properties and the enabled state.
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();
    buf.append("{TestGroup name=");
    buf.append(m_sName);
    buf.append(";package=");
    buf.append(m_sPackage);
    buf.append(";supported-providers=");
    buf.append(StringUtility.getCommaSeparatedList(getSupportedProviders(), true));
    buf.append("}");
    return buf.toString();
  }
}
