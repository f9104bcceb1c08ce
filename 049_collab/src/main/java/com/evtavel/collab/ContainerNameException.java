package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * This is thrown if you try to create a container with a bogus name - null, illegal characters.
 *
 */
public class ContainerNameException extends CollaborationException {

  /**
   * Constructs a new Collaboration exception with a resource key.
   * @param ctx Context instance.
   * @param key resource bundle key.
   */
  public ContainerNameException(Context ctx, ExceptionResourceKey  key) {
    // Here the caller chooses the resource key. Every constructor forwards its arguments unchanged
    // to CollaborationException, so the message comes entirely from that key.
    super(ctx, key );
  }

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public ContainerNameException(Context ctx, ExceptionResourceKey  key, Object param) {
    super(ctx, key, param);
  }

  /**
   * Constructs a new Collaboration exception with a resource key.
   */
  public ContainerNameException(Throwable t, Context ctx, ExceptionResourceKey  key) {
    super(t, ctx, key);
  }

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public ContainerNameException(Throwable t, Context ctx, ExceptionResourceKey  key, Object param) {
    super(t, ctx, key, param);
  }
}
