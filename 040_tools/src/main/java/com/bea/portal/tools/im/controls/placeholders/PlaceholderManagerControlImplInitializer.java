/*
 * Extends ImplInitializer without adding any fields or methods of its own.
 */
package com.bea.portal.tools.im.controls.placeholders;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PlaceholderManagerControlImplInitializer extends ImplInitializer {

}
