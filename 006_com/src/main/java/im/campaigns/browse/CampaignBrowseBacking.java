/*
 * Campaign browse backing bean that adds nothing to BaseCampaignBacking beyond a serial version.
 */
package im.campaigns.browse;

import im.backing.base.BaseCampaignBacking;

public class CampaignBrowseBacking extends BaseCampaignBacking {
    private static final long serialVersionUID = 1L;
}
