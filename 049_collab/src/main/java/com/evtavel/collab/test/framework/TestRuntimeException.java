package com.evtavel.collab.test.framework;

import com.evtavel.collab.util.NestedRuntimeException;

/**
 *
 * <p>Unchecked exception noting a runtime error in the test framework,
 * optionally wrapping a cause.</p>
 *
 */
public class TestRuntimeException extends NestedRuntimeException {

  public TestRuntimeException() {
  }

  public TestRuntimeException(String sMessage) {
    super(sMessage);
  }

  public TestRuntimeException(Throwable t) {
    super(t);
  }

  /**
   * Takes the cause before the message.
   */
  public TestRuntimeException(Throwable t, String sMessage) {
    super(t, sMessage);
  }
}
