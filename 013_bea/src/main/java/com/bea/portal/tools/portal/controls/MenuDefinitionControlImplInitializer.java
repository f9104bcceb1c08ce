package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * This class implements functionality to initialize ControlImplementations used by the runtime.
 */
public class MenuDefinitionControlImplInitializer extends ImplInitializer
{
   // no fields
}
