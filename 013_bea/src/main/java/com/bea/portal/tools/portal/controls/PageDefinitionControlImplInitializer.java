package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Bean initializer for {@linkplain PageDefinitionControlImpl}
 */
public class PageDefinitionControlImplInitializer extends ImplInitializer {
}
