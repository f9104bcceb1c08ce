/*
 * Adds nothing to the inherited ImplInitializer; only a no-argument constructor is defined.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class AddProducerControlImplInitializer extends ImplInitializer {

    public AddProducerControlImplInitializer() {
        super();
    }

}
