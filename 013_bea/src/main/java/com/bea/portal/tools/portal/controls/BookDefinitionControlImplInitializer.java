/*
 * An empty ImplInitializer subclass: all initialization behavior comes from the Beehive base
 * class.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class BookDefinitionControlImplInitializer extends ImplInitializer
{

}
