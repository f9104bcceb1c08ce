/*
 * Holds the vendor and description edited for a remote producer. Both setters send their input
 * through the inherited trim helper before storing it, and the getters return the stored value
 * unchanged.
 */
package com.bea.jsptools.portal.forms;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * The form that changes the vendor and description of a remote producer.
 */
public class DescriptionVendorForm extends Form
{
    private static final long serialVersionUID = 1L;

    private String vendor;
    private String description;

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor(String vendor)
    {
        this.vendor = trim(vendor);
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = trim(description);
    }
}
