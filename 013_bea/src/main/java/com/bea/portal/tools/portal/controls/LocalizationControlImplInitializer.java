package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Implementation initializer for {@link
 * com.bea.portal.tools.portal.controls.LocalizationControl}.
 */
public class LocalizationControlImplInitializer extends ImplInitializer {
}
