/*
 * Extends ImplInitializer without adding or overriding anything, so it behaves exactly like its
 * base class.
 */
package com.bea.p13n.controls.profile;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class PropertyControlImplInitializer extends ImplInitializer
{
}
