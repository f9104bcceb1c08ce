/*
 * Empty ImplInitializer subclass; all of its behaviour comes from the inherited base class.
 */
package com.bea.portal.tools.im.controls.events;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class EventManagerControlImplInitializer extends ImplInitializer {}
