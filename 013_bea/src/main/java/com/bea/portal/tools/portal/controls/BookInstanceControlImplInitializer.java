/*
 * An empty Beehive ImplInitializer subclass paired with BookInstanceControlImpl.
 */
package com.bea.portal.tools.portal.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class BookInstanceControlImplInitializer extends ImplInitializer {}
