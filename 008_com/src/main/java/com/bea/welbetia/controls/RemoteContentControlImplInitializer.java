/*
 * Inherits all behaviour from ImplInitializer and adds nothing.
 */
package com.bea.welbetia.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class RemoteContentControlImplInitializer extends ImplInitializer {
}
