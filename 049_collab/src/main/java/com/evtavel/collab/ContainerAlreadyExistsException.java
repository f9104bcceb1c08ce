/*
 * Builds a CollaborationException from a fixed resource key: constructors without a name use the
 * generic key, while those taking a name use the named key and pass the name as the message
 * parameter.
 */
package com.evtavel.collab;

import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.spi.Context;

public class ContainerAlreadyExistsException
  extends CollaborationException {
 
  public ContainerAlreadyExistsException(Throwable t, Context ctx) {
    super(t, ctx, CollabResourceBundle.CONTAINERALREADYEXISTSEXCEPTION_GENERIC);
  }


  public ContainerAlreadyExistsException(Context ctx) {
    super(ctx, CollabResourceBundle.CONTAINERALREADYEXISTSEXCEPTION_GENERIC);
  }

  public ContainerAlreadyExistsException(Context ctx, String sName) {
    super(ctx, CollabResourceBundle.CONTAINERALREADYEXISTSEXCEPTION, sName);
  }


  /**
   * Same named message, but the given throwable is kept as the nested cause.
   */
  public ContainerAlreadyExistsException(Throwable t, Context ctx, String sName) {
    super(t, ctx, CollabResourceBundle.CONTAINERALREADYEXISTSEXCEPTION, sName);
  }
}
