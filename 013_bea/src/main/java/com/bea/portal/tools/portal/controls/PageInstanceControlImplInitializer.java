package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Bean initializer for {@linkplain PageInstanceControl}
 *
 */
public class PageInstanceControlImplInitializer extends ImplInitializer
{
}
