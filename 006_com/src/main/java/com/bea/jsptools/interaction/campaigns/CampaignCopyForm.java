/*
 * Form data for copying a campaign: the copy's name and description, each stored as the result of
 * the inherited trim applied when it is set.
 */
package com.bea.jsptools.interaction.campaigns;

import com.bea.portal.tools.pageflow.form.Form;

/**
 * The form of the campaign copy popup: the name and description of the copy.
 */
public class CampaignCopyForm extends Form
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String description;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // The field keeps what trim returns, so getName can differ from the string passed in.
        this.name = trim(name);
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
