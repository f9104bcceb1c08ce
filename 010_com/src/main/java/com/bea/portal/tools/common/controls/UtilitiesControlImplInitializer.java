/*
 * Inherits all behaviour from ImplInitializer and adds nothing of its own.
 */
package com.bea.portal.tools.common.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class UtilitiesControlImplInitializer extends ImplInitializer { 
}
