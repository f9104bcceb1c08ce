/*
 * Gives every create-wizard summary step its shared state: a title, a description and a URL, each
 * stored through the inherited trim helper. The position flags the wizard framework reads are
 * fixed here and are not stored state, so subclasses only add whatever else their wizard shows.
 */
package com.bea.jsptools.portal.forms.wizard;

import com.bea.jsptools.patterns.wizard.WizardBean;

/**
 * Base of the summary step of the create wizards: the title, description and URL of what the
 * wizard made. The summary is the last step; the wizard can be finished from it.
 */
public abstract class SummaryForm extends WizardBean
{
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    private String url;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = trim(title);
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = trim(description);
    }

    /**
     * @return the URL of what the wizard made (such as the new desktop's)
     */
    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = trim(url);
    }

    /**
     * These three flags are constants: a summary is never the first step, is always the last and
     * can always be finished, whatever subclass extends it.
     */
    public Boolean getIsFirst()
    {
        return Boolean.FALSE;
    }

    public Boolean getIsLast()
    {
        return Boolean.TRUE;
    }

    public Boolean getIsFinishable()
    {
        return Boolean.TRUE;
    }
}
