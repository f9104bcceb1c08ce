/*
 * Empty ImplInitializer subclass; all initialization behavior comes from the inherited Beehive
 * class.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class LookAndFeelDefinitionControlImplInitializer extends ImplInitializer
{
}
