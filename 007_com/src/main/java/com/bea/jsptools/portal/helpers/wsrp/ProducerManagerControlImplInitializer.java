/*
 * Empty Beehive initializer subclass; adds nothing to the inherited initialization behavior.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ProducerManagerControlImplInitializer extends ImplInitializer {
}
