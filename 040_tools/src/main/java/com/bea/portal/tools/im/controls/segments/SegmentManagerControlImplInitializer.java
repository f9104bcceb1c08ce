/*
 * Beehive initializer for the segment manager control, adding nothing.
 */
package com.bea.portal.tools.im.controls.segments;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class SegmentManagerControlImplInitializer extends ImplInitializer {}
