package com.bea.portal.render.servlets.jsp.taglib;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Sorts the list according to user language preferences.
 * 
 */
public class StringListI18nSortTag extends TagSupport
{

    private List list;
    private String language = null;
    private String id = null;
    
    /**
     * Release all allocated resources.
     */
    public void release() {
        super.release();
        list = null;
        language = null;
        id = null;
    }
    
    /**
     * Sets the <code>list</code> tag attribute
     * @param newList A List of Strings
     */
    public void setList(List newList) {
        list = newList;
    }
    
    /**
     * Gets the <code>list</code> tag attribute
     * @return List of Strings
     */
    public List getList() {
        return list;
    }
    
    /**
     * Sets the <code>language</code> tag attribute
     * @param newLanguage A String
     */
    public void setLanguage(String newLanguage) {
        language = newLanguage;
    }
    
    /**
     * Gets the <code>language</code> tag attribute
     * @return language A String
     */
    public String getLanguage() {
        return language;
    }
    
    /**
     * Sets the <code>id</code> tag attribute, the page attribute name
     * under which the sorted list is stored.
     * @param newId A String
     */
    public void setId(String newId) {
        id = newId;
    }

    /**
     * Gets the <code>id</code> tag attribute. 
     * @return id A String
     */
    public String getId() {
        return id;
    }
    
    /**
     * Sorts a copy of the list with a collator for the given language and
     * stores it in the page context under <code>id</code>.
     * @exception JspException
     */
    public int doStartTag( ) throws JspException
    {
        // Sorting a copy leaves the caller's list in its original order. The list attribute must
        // be set.
        List stringsModifiable = new ArrayList(list);
        // The locale has the language code and an empty country, so the collator follows that
        // language's ordering rules. The language must not be null.
        Collator collate = Collator.getInstance (new Locale(language, ""));
        // The collator compares Strings, so every element must be a String.
        Collections.sort(stringsModifiable, collate);
        // The sorted copy is stored in page scope under id, so id must be set.
        pageContext.setAttribute (id, stringsModifiable);
        return SKIP_BODY;
    }

}
