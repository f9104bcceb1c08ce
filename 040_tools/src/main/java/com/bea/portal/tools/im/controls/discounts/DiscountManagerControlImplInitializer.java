/*
 * Adds nothing to ImplInitializer; all behavior is inherited from it.
 */
package com.bea.portal.tools.im.controls.discounts;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class DiscountManagerControlImplInitializer extends ImplInitializer 
{

}
