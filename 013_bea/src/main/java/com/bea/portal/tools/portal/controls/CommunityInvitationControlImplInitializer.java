/*
 * Extends Beehive's ImplInitializer with a single no-argument constructor that defers to the base
 * class and adds no behaviour of its own.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class CommunityInvitationControlImplInitializer extends ImplInitializer {

    public CommunityInvitationControlImplInitializer() {
        super();
    }


}
