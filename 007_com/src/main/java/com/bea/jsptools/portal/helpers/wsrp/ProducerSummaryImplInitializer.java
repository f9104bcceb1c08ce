/*
 * Beehive ImplInitializer subclass that adds only a no-argument constructor.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ProducerSummaryImplInitializer extends ImplInitializer
{
    public ProducerSummaryImplInitializer(){}

}
