package com.bea.jsptools.portal.helpers.wsrp;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Initializer class for {@link ProducerRegistryControlImpl}.
 * It adds nothing to the default initialization.
 */
public class ProducerRegistryControlImplInitializer extends ImplInitializer {


}
