/*
 * Empty Beehive ImplInitializer subclass that adds nothing to the inherited behaviour.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class TemplateDefinitionControlImplInitializer extends ImplInitializer
{
}
