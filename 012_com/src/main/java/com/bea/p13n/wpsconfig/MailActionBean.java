/*
 * Names where a campaign e-mail action finds its data in a user profile: the set and property
 * holding the address, the set and property holding the opt-in flag, and a fallback sender.
 * WpsConfigHelper reads each value separately.
 */
package com.bea.p13n.wpsconfig;

/**
 * Configuration of the campaign e-mail action.
 */
public class MailActionBean
{
    /**
     * Null when the setting is unset or only whitespace, since get turns blank values into null.
     */
    private String defaultFromAddress;
    /**
     * Used together with emailPropertyName to locate one profile property; each half may be null
     * on its own because the two are read as separate settings.
     */
    private String emailPropertySet;
    private String emailPropertyName;
    /**
     * Paired with optInPropertyName in the same way as the e-mail pair, and just as independently
     * nullable.
     */
    private String optInPropertySet;
    private String optInPropertyName;

    public MailActionBean(String defaultFromAddress, String emailPropertySet,
                          String emailPropertyName, String optInPropertySet,
                          String optInPropertyName)
    {
        this.defaultFromAddress = defaultFromAddress;
        this.emailPropertySet = emailPropertySet;
        this.emailPropertyName = emailPropertyName;
        this.optInPropertySet = optInPropertySet;
        this.optInPropertyName = optInPropertyName;
    }

    /** @return the sender used when an action names none, or null. */
    public String getDefaultFromAddress()
    {
        return defaultFromAddress;
    }

    /** @return the user property set holding the e-mail address. */
    public String getEmailPropertySet()
    {
        return emailPropertySet;
    }

    /** @return the user property holding the e-mail address. */
    public String getEmailPropertyName()
    {
        return emailPropertyName;
    }

    /** @return the user property set holding the opt-in flag. */
    public String getOptInPropertySet()
    {
        return optInPropertySet;
    }

    /** @return the user property holding the opt-in flag. */
    public String getOptInPropertyName()
    {
        return optInPropertyName;
    }
}
