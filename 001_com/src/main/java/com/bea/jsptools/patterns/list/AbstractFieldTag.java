/*
 * Holds the attributes shared by the tags that describe one column of a ListFieldsTag table: the
 * heading text, whether the column sorts and by which property, a hide flag, no-wrap and the
 * cell's CSS class. Each attribute is set through its setter as a tag attribute. Subclasses call
 * reset to return every field to its default before the instance is used again.
 */
package com.bea.jsptools.patterns.list;

import com.bea.jsptools.patterns.AbstractTag;

/**
 * Base of the tags of one column of a {@link ListFieldsTag}: its heading, sorting and cell
 * attributes.
 */
public abstract class AbstractFieldTag extends AbstractTag
{
    private static final long serialVersionUID = 1L;

    private String displayName;
    private boolean sortable;
    private String sortableFieldName;
    private boolean hide;
    private boolean nowrap;
    private String tdClass;

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    public void setSortable(boolean sortable)
    {
        this.sortable = sortable;
    }

    public String getSortableFieldName()
    {
        return sortableFieldName;
    }

    public void setSortableFieldName(String sortableFieldName)
    {
        this.sortableFieldName = sortableFieldName;
    }

    public boolean getHide()
    {
        return hide;
    }

    public void setHide(boolean hide)
    {
        this.hide = hide;
    }

    public boolean isNowrap()
    {
        return nowrap;
    }

    public void setNowrap(boolean nowrap)
    {
        this.nowrap = nowrap;
    }

    public String getTdClass()
    {
        return tdClass;
    }

    public void setTdClass(String tdClass)
    {
        this.tdClass = tdClass;
    }

    /**
     * Forgets the attributes, for the tag's next use.
     */
    protected void reset()
    {
        displayName = null;
        sortable = false;
        sortableFieldName = null;
        hide = false;
        nowrap = false;
        tdClass = null;
        // Also clears the id inherited from AbstractTag, so a reused instance keeps no id from its
        // last use.
        setId(null);
    }
}
