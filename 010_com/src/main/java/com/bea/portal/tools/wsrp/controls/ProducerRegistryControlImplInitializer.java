package com.bea.portal.tools.wsrp.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
* ImplInitializer for the ProducerRegistry control.
*/
public class ProducerRegistryControlImplInitializer extends ImplInitializer {
}
