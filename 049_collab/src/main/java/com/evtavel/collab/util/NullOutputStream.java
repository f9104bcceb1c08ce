package com.evtavel.collab.util;

import java.io.OutputStream;

/**
 ** A <B><CODE>OutputStream</CODE></B> that does nothing.
 **
 */
public class NullOutputStream extends OutputStream
{
  /**
   * OutputStream's array write methods call this method, so they discard their data too.
   */
  public void write(int i)
  {
    // Do nothing.
  }
}
