/*
 * Empty initializer for the CommunityVisitorHelperControl implementation, adding nothing to
 * ImplInitializer.
 */
package com.bea.welbetia.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Implementation initializer for control 'CommunityVisitorHelperControl'
 */
public class CommunityVisitorHelperControlImplInitializer extends ImplInitializer
{

  public CommunityVisitorHelperControlImplInitializer() {
  }

}
