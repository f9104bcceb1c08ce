/*
 * An abstract sink with a protected name field. The base class never assigns it, so getName gives
 * null unless a subclass sets it.
 */
package com.bea.propagation.framework.tool.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the data of one named stream of a multipart body.
 */
public abstract class DataHandler
{
  protected String name;

  public String getName()
  {
    return name;
  }

  /**
   * Consume the stream's data.
   */
  public abstract void write(InputStream in) throws IOException;
}
