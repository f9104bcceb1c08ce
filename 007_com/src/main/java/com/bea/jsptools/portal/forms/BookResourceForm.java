/*
 * Form bean for a book resource: its book, menu, layout and theme definition ids, an edit-contents
 * flag, a hidden flag, and the criteria and type of an add search. String setters pass their input
 * through trim, the search type is normalised through BookSearchType, and the Boolean setters are
 * stored as primitives through booleanValue.
 */
package com.bea.jsptools.portal.forms;

import com.bea.jsptools.portal.common.BookSearchType;

public class BookResourceForm
    extends PortalResourceForm
{

    private static final long serialVersionUID = 1L;

    // ------------------------------------------------------------- Attributes

    // Container properties
    private Integer bookDefId;
    private Integer menuDefId;
    private Integer layoutDefId;
    private Integer themeDefId;

    /**
     * Stored inverted, so the default false means contents are edited and getEditContents returns
     * TRUE until it is set otherwise.
     */
    private boolean notEditContents;
    private String addSearchCriteria;
    private String addSearchType;

    private boolean hidden;

    // --------------------------------------------------------- Public Methods

    public Integer getBookDefId()
    {
        return bookDefId;
    }

    public void setBookDefId(Integer bookDefId)
    {
        this.bookDefId = bookDefId;
    }

    public Integer getLayoutDefId()
    {
        return layoutDefId;
    }

    public void setLayoutDefId(Integer layoutDefId)
    {
        this.layoutDefId = layoutDefId;
    }

    public Integer getMenuDefId()
    {
        return menuDefId;
    }

    public void setMenuDefId(Integer menuDefId)
    {
        this.menuDefId = menuDefId;
    }

    public Integer getThemeDefId()
    {
        return themeDefId;
    }

    public void setThemeDefId(Integer themeDefId)
    {
        this.themeDefId = themeDefId;
    }

    public Boolean getEditContents()
    {
        return !notEditContents;
    }

    public void setEditContents(Boolean editContents)
    {
        this.notEditContents = !booleanValue(editContents);
    }

    public String getAddSearchCriteria()
    {
        return addSearchCriteria;
    }

    public void setAddSearchCriteria(String addSearchCriteria)
    {
        this.addSearchCriteria = trim(addSearchCriteria);
    }

    public String getAddSearchType()
    {
        // An unset type reads as BOOKS, so this getter never returns null.
        if ( addSearchType == null )
        {
            return BookSearchType.BOOKS.toString();
        }
        return addSearchType;
    }

    public void setAddSearchType(String addSearchType)
    {
        if ( addSearchType == null )
        {
            this.addSearchType = null;
        }
        else
        {
            // valueOf needs an exact constant name such as "PAGES". Any other string, for example
            // "pages", throws IllegalArgumentException before the assignment, so the old value is
            // kept.
            this.addSearchType =
                BookSearchType.valueOf(addSearchType).toString();
        }
    }

    /**
     * @return the hidden
     */
    public Boolean getHidden()
    {
        // Autoboxed from the primitive, so it is never null; false until set.
        return hidden;
    }

    /**
     * @param hidden the hidden to set
     */
    public void setHidden(Boolean hidden)
    {
        this.hidden = booleanValue(hidden);
    }

}
