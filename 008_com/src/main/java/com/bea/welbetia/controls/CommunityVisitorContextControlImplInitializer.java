/*
 * Subclasses ImplInitializer with no members, so every behaviour comes from that base class.
 */
package com.bea.welbetia.controls;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class CommunityVisitorContextControlImplInitializer extends ImplInitializer
{ }
