package com.evtavel.collab.test.framework;

import java.io.InputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * <p>
 * {@code TestContext} represents the context that the unit tests operate within.  As such,
 * this class has access to the global test configuration information.  In particular, it
 * contains access to the test parameters and the test environment.
 * </p>
 */
public class TestContext {

  private PrintStream m_output;
  private InputStream m_input;
  /**
   * Loaded once per context when it is constructed; ResourceBundle.getBundle throws
   * MissingResourceException if the bundle cannot be found.
   */
  private ResourceBundle m_bundle = ResourceBundle.getBundle("com.evtavel.collab.test.framework.unittest_resources");
  private TestParameters m_params;
  private TestConfig m_config;
  private SiteConfig m_siteConfig;
  private SuiteConfig m_suite;
  private TestEnvironment m_env;

  /**
   * Pattern gives year.month.day hour:minute:second.millis plus the RFC 822 zone offset.
   * SimpleDateFormat is not thread-safe and this instance is shared by all contexts, so every use
   * below holds its lock.
   */
  private static final DateFormat s_logDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSSZ");

  /**
   * Private so that a context is only built through createDefault, which fills in and validates
   * every component.
   */
  private TestContext(TestEnvironment env, PrintStream out, InputStream in) {
    m_env = env;
    m_output = out;
    m_input = in;
  }

  /**
   * Creates a context with System.out and System.in for output and input, using a snapshot
   * of the current {@link TestEnvironment}.
   *
   * @throws TestException If the configuration is invalid.
   * @return The default Context.
   */
  public static TestContext createDefault() throws TestException {
    // Works on a snapshot, so later setProperty calls on the singleton do not change this
    // context's parameters.
    return createDefault(TestEnvironment.i().createSnapshot());
  }

  public static TestContext createDefault(TestEnvironment env) throws TestException {
    return createDefault(env, System.out, System.in);
  }

  /**
   * Creates a context from a snapshot of the current {@link TestEnvironment}, just like
   * {@link #createDefault()} above, but with the given output and input streams.
   *
   * @throws TestException If the configuration is invalid.
   * @return The default Context, with alternate output and input streams.
   */
  public static TestContext createDefault(PrintStream out, InputStream in) throws TestException {
    return createDefault(TestEnvironment.i().createSnapshot(), out, in);
  }

  /**
   * Order matters: each creator receives the context with only the components set before it.
   * Parameters come first because fwDebug, validate and isVerify read them through
   * getParameters().
   */
  public static TestContext createDefault(TestEnvironment env, PrintStream out, InputStream in) throws TestException {

    TestContext ctx = new TestContext(env, out, in);
    // Throws TestException here if any environment property cannot be converted to its typed
    // value.
    ctx.setParameters(TestParameters.create(ctx));
    ctx.setConfig(TestConfig.createDefault(ctx));
    ctx.setSiteConfig(SiteConfig.createDefault(ctx));
    ctx.setSuite(SuiteConfig.create(ctx));

    // Validate everything.
    ctx.validate();

    // Runs only after validate() returns without throwing. If the verify parameter is false,
    // validation is skipped entirely.
    ctx.postCreate();
    ctx.fwDebug("TestContext.createDefault()");
    return ctx;
  }

  /**
   * Package-private; TestParameters reads the environment through it while the context is still
   * being built.
   */
  TestEnvironment getEnvironment() {
    return m_env;
  }

  /**
   * Output a log/test framework debug message.  The message may be a string or an object; if an object is supplied,
   * the response of the object's toString() method is printed.  The message is only printed if the parameter
   * {@code fwdebug} is set to true; otherwise, the message is completely ignored.
   */
  public void fwDebug(Object o) {

    // Calling this before the parameters are set throws NullPointerException. A null argument also
    // throws, because null fails instanceof and then o.toString() is called.
    synchronized (s_logDateFormat) {

      if (getParameters().isFwDebugEnabled()) {

        // Bundle pattern gets {0} as the timestamp and {1} as the message text.
        getOutput().println(MessageFormat.format(getBundle().getString("TestContext.fwdebug"),
                                                 s_logDateFormat.format(new Date()),
                                                 o instanceof String ? (String)o : o.toString()));
      }
    }
  }

  /**
   * Calls to output a log/test framework warning message.  The message may be a string or an object; if an object
   * is supplied, the response of the object's toString() method is printed.  Warning messages are always output,
   * regardless of the setting of any debug parameters.
   */
  public void fwWarn(Object o) {

    synchronized (s_logDateFormat) {
      // Printed unconditionally; no parameter is consulted.
      getOutput().println(MessageFormat.format(getBundle().getString("TestContext.fwwarning"),
                                               s_logDateFormat.format(new Date()),
                                               o instanceof String ? (String)o : o.toString()));
    }
  }

  /**
   * Output a unit test framework debug message.  The message may be a string or an object; if an object is supplied,
   * the response of the object's toString() method is printed.  The message is only printed if the parameter
   * {@code utdebug} is set to true; otherwise, the message is completely ignored.
   */
  public void utDebug(Object o) {

    synchronized (s_logDateFormat) {

      if (getParameters().isUtDebugEnabled()) {

        getOutput().println(MessageFormat.format(getBundle().getString("TestContext.utdebug"),
                                                 s_logDateFormat.format(new Date()),
                                                 o instanceof String ? (String)o : o.toString()));
      }
    }
  }

  /**
   * Calls to output a unit test framework warning message.  The message may be a string or an object; if an object
   * is supplied, the response of the object's toString() method is printed.  Warning messages are always output,
   * regardless of the setting of any debug parameters.
   */
  public void utWarn(Object o) {

    synchronized (s_logDateFormat) {

      getOutput().println(MessageFormat.format(getBundle().getString("TestContext.utwarning"),
                                               s_logDateFormat.format(new Date()),
                                               o instanceof String ? (String)o : o.toString()));
    }
  }

  /**
   * Sets the output stream that should be used.
   *
   * @param output This should be non-null!
   */
  public void setOutput(PrintStream output) {
    // A null stream here makes every later fw/ut log call throw NullPointerException.
    m_output = output;
  }

  /**
   * Returns the output stream.  This is the stream given when the context was created,
   * unless it was replaced with {@link #setOutput(PrintStream)}.
   */
  public PrintStream getOutput() {
    return m_output;
  }

  /**
   * Sets the input stream that should be used.  Normally, this should be set to
   * System.in.
   *
   * @param input This should be non-null!
   */
  public void setInput(InputStream input) {
    m_input = input;
  }

  /**
   * Returns the input stream to be used.  Normally, this should be System.in.
   *
   * @return Should be non-null.
   */
  public InputStream getInput() {
    return m_input;
  }

  /**
   * Returns the resource bundle of string constants that can be used.
   */
  public ResourceBundle getBundle() {
    return m_bundle;
  }

  /**
   * Sets the TestConfig to be used throughout the run.
   */
  void setConfig(TestConfig config) {
    m_config = config;
  }

  /**
   * Returns the configuration for the unit test suite.
   */
  public TestConfig getConfig() {
    return m_config;
  }

  /**
   * Set the suite to be used.
   */
  void setSuite(SuiteConfig suite) {
    m_suite = suite;
  }

  /**
   * Return the current configuration suite that's running.  May be null if it's not resolved yet.
   */
  public SuiteConfig getSuite() {
    return m_suite;
  }

  /**
   * Convenience method for the Site configuration.  This is a shortcut for {@code getSiteConfig().getSite()}.
   */
  public TestSite getSite() {
    // Throws NullPointerException if no SiteConfig has been set yet.
    return m_siteConfig.getSite();
  }

  /**
   * Sets the SiteConfig for the test.
   */
  void setSiteConfig(SiteConfig site) {
    m_siteConfig = site;
  }

  /**
   * Returns the SiteConfig for the test.
   */
  public SiteConfig getSiteConfig() {
    return m_siteConfig;
  }

  void setParameters(TestParameters params) {
    m_params = params;
  }

  public TestParameters getParameters() {
    return m_params;
  }

  void validate() throws TestException {

    // When verify is false, none of config, site config or suite is checked.
    if (getParameters().isVerify()) {

      // Validate all of the objects that can be validated.
      m_config.validate();
      m_siteConfig.validate();
      m_suite.validate();
    }
  }

  private void postCreate() throws TestException {
    // Runs after validation, so the site config can assume it passed when verify is enabled.
    m_siteConfig.postCreate();
  }
}
