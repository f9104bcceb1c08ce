package com.bea.p13n.controls.exceptions;

import com.bea.p13n.util.debug.Debug;

/**
 * Every constructor calls debugIt, so when debugging is on each new instance is logged along with
 * its stack trace.
 */
public class P13nControlException extends Exception {
  private static final Debug debug =
      Debug.getInstance(P13nControlException.class);

  public P13nControlException(String s) {
    super(s);
    debugIt();
  }
  public P13nControlException(Throwable throwable) {
    super(throwable);
    debugIt();
  }
  public P13nControlException(String s, Throwable throwable) {
    super(s, throwable);
    debugIt();
  }

  private void debugIt() {
    if (debug.ON) {
      debug.out("P13N control exception: " + this.toString());
      printStackTrace();
    }
  }
}
