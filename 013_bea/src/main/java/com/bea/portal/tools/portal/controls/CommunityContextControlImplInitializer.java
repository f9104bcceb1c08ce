/*
 * Empty ImplInitializer subclass; all initialization comes from the Beehive base class.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class CommunityContextControlImplInitializer extends ImplInitializer {
}
