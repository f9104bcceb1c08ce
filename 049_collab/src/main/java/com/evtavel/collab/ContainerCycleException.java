package com.evtavel.collab;

import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

/**
 * This is thrown if you try to put a container into itself, either directly, or indirectly.
 *
 */
public class ContainerCycleException extends CollaborationException {

  /**
   * Constructs a new Collaboration exception with a resource key.
   * @param ctx Context instance.
   * @param key resource bundle key.
   */
  public ContainerCycleException(Context ctx, ExceptionResourceKey  key) {
    // Unlike ContainerAlreadyExistsException, here the caller chooses the resource key. Every
    // constructor forwards its arguments unchanged, so the message comes entirely from that key.
    super(ctx, key );
  }

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public ContainerCycleException(Context ctx, ExceptionResourceKey  key, Object param) {
    super(ctx, key, param);
  }

  /**
   * Constructs a new Collaboration exception with a resource key.
   */
  public ContainerCycleException(Throwable t, Context ctx, ExceptionResourceKey  key) {
    super(t, ctx, key);
  }

  /**
   * Constructs a new Collaboration exception with a resource key, plus a
   * parameter value.
   */
  public ContainerCycleException(Throwable t, Context ctx, ExceptionResourceKey  key, Object param) {
    super(t, ctx, key, param);
  }
}
