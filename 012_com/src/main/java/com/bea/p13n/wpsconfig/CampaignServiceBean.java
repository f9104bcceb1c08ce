/*
 * Bundles the campaign settings that WpsConfigHelper.getCampaignService resolves, together with
 * the mail action and event listener beans built in the same call. Every value is fixed at
 * construction, and a new instance is made on each call.
 */
package com.bea.p13n.wpsconfig;

/**
 * Configuration of the campaign service.
 */
public class CampaignServiceBean
{
    /**
     * 254 when the setting is absent or blank; a value that is not an integer makes
     * WpsConfigHelper throw instead of using 254.
     */
    private int maxUriLength;
    /**
     * 300000 when unset, which is five minutes at the stated milliseconds.
     */
    private long goalCheckTime;
    private String emailBrowseBaseDir;
    /**
     * Already split on commas, with blank entries dropped; the array is stored and returned as is,
     * so every caller shares it.
     */
    private String[] emailUriExtensions;
    private MailActionBean mailAction;
    private CampaignEventListenerBean campaignEventListener;

    public CampaignServiceBean(int maxUriLength, long goalCheckTime, String emailBrowseBaseDir,
                               String[] emailUriExtensions, MailActionBean mailAction,
                               CampaignEventListenerBean campaignEventListener)
    {
        this.maxUriLength = maxUriLength;
        this.goalCheckTime = goalCheckTime;
        this.emailBrowseBaseDir = emailBrowseBaseDir;
        this.emailUriExtensions = emailUriExtensions;
        this.mailAction = mailAction;
        this.campaignEventListener = campaignEventListener;
    }

    /** @return the longest campaign URI accepted (0 or less: no limit). */
    public int getMaxUriLength()
    {
        return maxUriLength;
    }

    /** @return how often campaign goals are checked, in milliseconds. */
    public long getGoalCheckTime()
    {
        return goalCheckTime;
    }

    /** @return the folder of the e-mail pages in each web application, or null. */
    public String getEmailBrowseBaseDir()
    {
        return emailBrowseBaseDir;
    }

    /** @return the file extensions of e-mail pages, or null. */
    public String[] getEmailUriExtensions()
    {
        return emailUriExtensions;
    }

    public MailActionBean getMailAction()
    {
        return mailAction;
    }

    public CampaignEventListenerBean getCampaignEventListener()
    {
        return campaignEventListener;
    }
}
