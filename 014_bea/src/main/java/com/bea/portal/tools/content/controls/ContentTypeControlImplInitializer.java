/*
 * Empty Beehive ImplInitializer subclass for ContentTypeControlImpl.
 */
package com.bea.portal.tools.content.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ContentTypeControlImplInitializer extends ImplInitializer
{

}
