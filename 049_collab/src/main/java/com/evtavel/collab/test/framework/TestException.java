/*
 * Checked exception raised by the test framework, built from a message, a cause, or both, and
 * passed on to NestedException.
 */
package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.NestedException;

public class TestException extends NestedException {

  public TestException() {}

  public TestException(String sMessage) {
    super(sMessage);
  }

  public TestException(Throwable t) {
    super(t);
  }

  public TestException(Throwable t, String sMessage) {
    super(t, sMessage);
  }

}
