/*
 * Carries the single campaign event listener setting, the campaign service home JNDI name, which
 * WpsConfigHelper sets to null when it is unset or blank.
 */
package com.bea.p13n.wpsconfig;

/**
 * Configuration of the campaign event listener.
 */
public class CampaignEventListenerBean
{
    private String campaignServiceJndiName;

    public CampaignEventListenerBean(String campaignServiceJndiName)
    {
        this.campaignServiceJndiName = campaignServiceJndiName;
    }

    /** @return the JNDI name of the campaign service home (${appname} is replaced). */
    public String getCampaignServiceJndiName()
    {
        return campaignServiceJndiName;
    }
}
