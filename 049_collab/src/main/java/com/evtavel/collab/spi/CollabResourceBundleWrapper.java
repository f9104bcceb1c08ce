/*
 * Resource bundle wrapper that registers, as required programmatic keys, the entries a provider
 * and each of its properties must supply under the provider.<internal name> prefix.
 */
package com.evtavel.collab.spi;

import com.evtavel.collab.resource.ResourceBundleWrapper;

public class CollabResourceBundleWrapper
    extends ResourceBundleWrapper
{

    /**
     * Creates the wrapper for the given base name.
     * @param sBaseName
     */
    public CollabResourceBundleWrapper(String sBaseName)
    {
        super(sBaseName);
    }

    /**
     * For internal name x this adds provider.x.name, provider.x.legal_trademarks,
     * provider.x.vendor_name and provider.x.backend_name.
     */
    public void addProviderKeys(String sInternalName)
    {
        addRequiredProgrammaticKey("provider." + sInternalName + ".name");
        addRequiredProgrammaticKey("provider." + sInternalName + ".legal_trademarks");
        addRequiredProgrammaticKey("provider." + sInternalName + ".vendor_name");
        addRequiredProgrammaticKey("provider." + sInternalName + ".backend_name");
    }

    public void addProviderPropertyKeys(String sInternalName, String sPropName)
    {
        // For provider x and property p the base is provider.x.prop.p, so the user name entry is
        // provider.x.prop.p.user_name.
        String sPropBase = "provider." + sInternalName + ".prop." + sPropName;
        addRequiredProgrammaticKey(sPropBase + ".user_name");
        addRequiredProgrammaticKey(sPropBase + ".admin_description");
        addRequiredProgrammaticKey(sPropBase + ".short_user_description");
        addRequiredProgrammaticKey(sPropBase + ".user_description");
        addRequiredProgrammaticKey(sPropBase + ".sample_value");

    }
}
