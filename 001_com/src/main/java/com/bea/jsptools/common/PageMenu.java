/*
 * Describes one tools-menu entry; the title and definition label are fixed at construction, while
 * the URL and editor name are filled in afterwards and stay null until their setters run.
 */
package com.bea.jsptools.common;

import java.io.Serializable;

/**
 * An entry of the console's tools menu: a page (of an editor) by its title and definition label.
 */
public class PageMenu implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String defLabel;
    /**
     * Only these two fields have setters, so an entry for another page means building a new
     * instance with the new title and label.
     */
    private String url;
    private String editorName;

    /**
     * @param title the title shown
     * @param defLabel the definition label of the page
     */
    public PageMenu(String title, String defLabel)
    {
        this.title = title;
        this.defLabel = defLabel;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDefLabel()
    {
        return defLabel;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getEditorName()
    {
        return editorName;
    }

    public void setEditorName(String editorName)
    {
        this.editorName = editorName;
    }
}
