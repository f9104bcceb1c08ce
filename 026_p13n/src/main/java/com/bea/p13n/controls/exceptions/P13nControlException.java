/*
 * Checked exception for control failures; each of its three constructors calls debugIt after
 * super, so the message and cause are already set when it logs.
 */
package com.bea.p13n.controls.exceptions;

import com.bea.p13n.util.debug.Debug;

public class P13nControlException extends Exception {
  private static final Debug debug =
      Debug.getInstance(P13nControlException.class);

  public P13nControlException(String message) {
    super(message);
    debugIt();
  }
  public P13nControlException(Throwable cause) {
    super(cause);
    debugIt();
  }
  public P13nControlException(String message, Throwable cause) {
    super(message, cause);
    debugIt();
  }

  private void debugIt() {
    // Logs the text and stack trace only when the class's Debug switch is ON.
    if (debug.ON) {
      debug.out("P13N control exception: " + this.toString());
      printStackTrace();
    }
  }
}
