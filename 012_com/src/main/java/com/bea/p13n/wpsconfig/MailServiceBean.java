/*
 * Holds the two mail service settings that WpsConfigHelper.getMailService reads on each call.
 */
package com.bea.p13n.wpsconfig;

/**
 * Configuration of the mail service.
 */
public class MailServiceBean
{
    private String smtpHost;
    /**
     * False unless the setting reads "true" in any case, because Boolean.valueOf gives false for
     * null or any other text.
     */
    private boolean enableOrderByWorkaroundForClobs;

    public MailServiceBean(String smtpHost, boolean enableOrderByWorkaroundForClobs)
    {
        this.smtpHost = smtpHost;
        this.enableOrderByWorkaroundForClobs = enableOrderByWorkaroundForClobs;
    }

    /** @return the SMTP host mail is sent through, or null. */
    public String getSmtpHost()
    {
        return smtpHost;
    }

    /** @return true if message texts are read in a separate query. */
    public boolean getEnableOrderByWorkaroundForClobs()
    {
        return enableOrderByWorkaroundForClobs;
    }
}
