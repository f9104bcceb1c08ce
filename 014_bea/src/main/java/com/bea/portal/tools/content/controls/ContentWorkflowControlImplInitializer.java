/*
 * Empty initializer subclass for the workflow control; it adds no behaviour.
 */
package com.bea.portal.tools.content.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class ContentWorkflowControlImplInitializer extends ImplInitializer
{
}
