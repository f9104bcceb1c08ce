/*
 * Holds the display titles of a created community for the wizard's summary step. Each setter
 * passes its value through the inherited trim before storing it. validate accepts every request.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.portal.forms.wizard.SummaryForm;

import javax.servlet.http.HttpServletRequest;

/**
 * Summary of a community created by the community template wizard.
 */
public class CommunityTemplateSummaryBean extends SummaryForm
{
    /**
     * Fixed serial version for this serializable form.
     */
    private static final long serialVersionUID = 1L;

    private String portalTitle;
    private String bookTitle;
    private String shellTitle;
    private String lookAndFeelTitle;

    public String getPortalTitle()
    {
        return this.portalTitle;
    }

    public void setPortalTitle(String title)
    {
        this.portalTitle = trim(title);
    }

    public String getBookTitle()
    {
        return this.bookTitle;
    }

    public void setBookTitle(String bookTitle)
    {
        this.bookTitle = trim(bookTitle);
    }

    public String getShellTitle()
    {
        return this.shellTitle;
    }

    public void setShellTitle(String shellTitle)
    {
        this.shellTitle = trim(shellTitle);
    }

    public String getLookAndFeelTitle()
    {
        return this.lookAndFeelTitle;
    }

    public void setLookAndFeelTitle(String lookAndFeelTitle)
    {
        this.lookAndFeelTitle = trim(lookAndFeelTitle);
    }

    /**
     * Always returns true, whatever the request holds, so a summary never fails validation.
     */
    @Override
    public boolean validate(HttpServletRequest request)
    {
        return true;
    }
}
