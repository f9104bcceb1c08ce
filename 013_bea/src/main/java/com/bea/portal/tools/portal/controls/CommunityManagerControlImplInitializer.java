package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Instance initializer for a {@link CommunityManagerControlImpl}.
 */
public class CommunityManagerControlImplInitializer extends ImplInitializer {
}
