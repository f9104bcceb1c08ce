/*
 * Event given to TreeResolverListener callbacks, with the resolver that raised it as its source.
 */
package com.bea.propagation.framework.tool.resolver;

import java.util.EventObject;

public class TreeResolverEvent extends EventObject {

  public TreeResolverEvent(TreeResolver src) {
    super(src);
  }
}
