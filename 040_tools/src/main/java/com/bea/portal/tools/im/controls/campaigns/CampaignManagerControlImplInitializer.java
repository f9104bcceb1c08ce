package com.bea.portal.tools.im.controls.campaigns;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * This initializer is used by the control implementation.
 */
public class CampaignManagerControlImplInitializer extends ImplInitializer
{
}
