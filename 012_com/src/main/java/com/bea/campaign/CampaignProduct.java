/*
 * Exposes the campaign services' licensed component as one constant; the private constructor
 * prevents instances.
 */
package com.bea.campaign;

import com.bea.p13n.license.LicensedComponent;

/**
 * The licensed component of the campaign services.
 */
public class CampaignProduct
{
    public static final LicensedComponent CORE = new LicensedComponent("Campaign", "1.0");

    private CampaignProduct()
    {
    }
}
