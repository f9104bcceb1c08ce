/*
 * Pairs a provider class name with its Properties; WpsConfigHelper.getAdService builds one per
 * configured mime type, and AdServiceBean hands them out.
 */
package com.bea.p13n.wpsconfig;

import java.util.Properties;

/**
 * Configuration of an ad content provider.
 */
public class AdContentProviderBean
{
    private String provider;
    private Properties properties;

    public AdContentProviderBean(String provider, Properties properties)
    {
        this.provider = provider;
        // The given Properties instance is kept and returned as is, so changes made through
        // getProperties show in every later read.
        this.properties = properties;
    }

    /** @return the class name of the provider. */
    public String getProvider()
    {
        return provider;
    }

    /** @return the provider's properties. */
    public Properties getProperties()
    {
        return properties;
    }
}
