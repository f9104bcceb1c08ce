/*
 * Empty ImplInitializer subclass for the search control implementation, adding nothing.
 */
package com.bea.portal.tools.content.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ContentSearchControlImplInitializer extends ImplInitializer {
}
