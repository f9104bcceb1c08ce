package com.bea.portal.tools.im.controls.contentselectors;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * ContentSelectorManagerControlImplInitializer may be used as a base for cooperating classes to perform initialization
 * of a control implementation.
 *
 *
 * @see ContentSelectorManagerControlImpl
 */
public class ContentSelectorManagerControlImplInitializer extends ImplInitializer
{

}
