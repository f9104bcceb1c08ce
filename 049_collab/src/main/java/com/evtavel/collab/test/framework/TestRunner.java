package com.evtavel.collab.test.framework;

import com.evtavel.collab.test.CollabTestCase;

import java.util.Iterator;

import junit.framework.TestSuite;

/**
 *
 * <p>Executes unit tests using the text UI or Swing TestRunner, depending upon
 * the runner type it was created with.</p>
 *
 */
public class TestRunner implements Runnable {

  ///////////////////////////
  // INSTANCE VARIABLES
  ///////////////////////////

  private TestContext m_context;
  private int m_iType;

  ///////////////////////////
  // CONSTANTS
  ///////////////////////////

  public static final int TYPE_TEXT = 1;
  public static final int TYPE_SWING = 2;

  ///////////////////////////
  // CONSTRUCTOR(S)
  ///////////////////////////

  public TestRunner(TestContext context, int iType) {
    m_context = context;
    m_iType = iType;
  }

  ///////////////////////////
  // PUBLIC INSTANCE METHODS
  ///////////////////////////

  public void run() {
    TestParameters params = m_context.getParameters();
    String[] providers = params.getProviders();
    // Runs one thread per provider only when parallel is set, there is more than one provider and
    // the runner is not Swing.
    if (params.isParallel() && providers.length > 1 && m_iType != TYPE_SWING) {
      // If we're running tests in parallel, execute the text runner for
      // each provider as a separate thread. The Swing entry point is
      // always run from a single thread.
      Thread[] runners = new Thread[providers.length];
      for (int i = 0; i < runners.length; i++) {
        runners[i] = new Thread(new ProviderTestRunner(providers[i]));
        runners[i].start();
      }

      // Wait for each of these providers to finish
      for (int i = 0; i < runners.length; i++) {
        // An interrupt skips waiting for that one thread; the loop still joins the rest.
        try {
          runners[i].join();
        }
        catch (InterruptedException ie) {}
      }
    }
    else {
      // If we're running in serial, run the tests from a single
      // thread.
      try {
        // The first TestException stops the remaining providers from running.
        for (int i = 0; i < providers.length; i++) {
          runTests(providers[i]);
        }
      }
      catch (TestException te) {
        te.printStackTrace(m_context.getOutput());
      }
    }
  }

  /**
   * "all" matches every test case; every JUnit test must be a CollabTestCase or the cast fails.
   */
  private void runTests(String sProvider) throws TestException {
    // Create a new test suite to run, i.e. include only tests that are marked
    // to run with the specified provider (or all if "all" was specified).
    TestSuite suite = new TestSuite();
    UtInstance[] tests = m_context.getSuite().getTests();
    for (int i = 0; i < tests.length; i++) {
      Iterator testsIt = tests[i].getJunitTests().iterator();
      while (testsIt.hasNext()) {
        CollabTestCase testCase = (CollabTestCase) testsIt.next();
        if (testCase.getTest().getUtConfiguration().getProviderName().equals(
          sProvider) || sProvider.equals("all")) {
          suite.addTest(testCase);
        }
      }
    }
    if (m_iType == TYPE_TEXT) {
      junit.textui.TestRunner runner = new junit.textui.TestRunner(m_context
        .getOutput());
      runner.doRun(suite);
    }
    else {
      // The Swing runner loads its suite by class name, so the provider filter above does not
      // apply here.
      junit.swingui.TestRunner.main(new String[]{
                                    "com.evtavel.collab.test.CollabTestSuite"});
    }
  }

  ///////////////////////////
  // PRIVATE CLASSES
  ///////////////////////////

  private class ProviderTestRunner implements Runnable {

    private String i_sProvider;

    public ProviderTestRunner(String sProvider) {
      i_sProvider = sProvider;
    }

    /**
     * Each provider thread reports its own TestException to the shared output, so one failure does
     * not stop the other threads.
     */
    public void run() {
      try {
        runTests(i_sProvider);
      }
      catch (TestException te) {
        te.printStackTrace(m_context.getOutput());
      }
    }
  }
}
