package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * <code>ControlImplementation</code> policy for <code>ShellDefinitionControl</code>.
 * Transient implementation
 *
 */
public class ShellDefinitionControlImplInitializer extends ImplInitializer {

 }
