/*
 * Extends BaseCampaignBacking without adding behavior, declaring only a serialization version id.
 */
package im.campaigns.scenarios.browse;

import im.backing.base.BaseCampaignBacking;

public class ScenarioBrowseBacking extends BaseCampaignBacking
{
	private static final long serialVersionUID = 1L;
}
