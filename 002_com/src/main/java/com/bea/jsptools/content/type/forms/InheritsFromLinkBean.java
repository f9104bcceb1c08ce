/*
 * Serializable holder for a link's text and its onClick value. TypeSummaryBean.populate takes both
 * from the instance that TypeHelper.getInheritsFromLink returns and copies them into its own
 * fields.
 */
package com.bea.jsptools.content.type.forms;

import java.io.Serializable;

public class InheritsFromLinkBean
    implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String linkOnClick;
    private String linkText;

    public String getLinkOnClick()
    {
        return linkOnClick;
    }

    public void setLinkOnClick( String linkOnClick )
    {
        this.linkOnClick = linkOnClick;
    }

    public String getLinkText()
    {
        return linkText;
    }

    public void setLinkText( String linkText )
    {
        this.linkText = linkText;
    }
}
