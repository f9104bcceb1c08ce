/*
 * Adds nothing to ImplInitializer; all initialization behaviour is inherited unchanged.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PortalDefinitionControlImplInitializer
  extends ImplInitializer
{}
