/*
 * Node updaters implementing this are started before the resolver changes a node through them and
 * told once all elections are processed.
 */
package com.bea.propagation.framework.tool.resolver;

import java.util.EventListener;

public interface TreeResolverListener extends EventListener {
  public void treeProcessCompleted(TreeResolverEvent event);
  public void treeProcessStarted(TreeResolverEvent event);
  
}
