/*
 * Contract shared by the editors of the property form. Each editor has a definition name, a
 * display name, and an indexed name that places it under its parent. It loads from a ValueSource,
 * appends its HTML to a StringBuffer, and turns the submitted input back into repository Values.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Common interface for property editors
 * 
 */
public interface PropertyEditor extends Serializable
{
    public String getDefinitionName();
    
    public String getName();
    
    /**
     * Path used as a key into the value source, for example "address.phone[0]" as
     * NestedPropertyEditor builds it.
     */
    public String getIndexedName();

    public void load(ValueSource valueSource, PropertyContext context) 
        throws ClassNotFoundException, IOException, ParseException, RepositoryException;
    
    public void render(StringBuffer buffer, PropertyContext context) throws ParseException, 
                                                                            RepositoryException, 
                                                                            IOException;
    
    public Value[] getValues(PropertyContext context) throws ParseException, 
                                                           RepositoryException, 
                                                           IOException;

    /**
     * NestedPropertyEditor reads excludethis as whitespace-separated zero-based positions and
     * originalcount as the group count to walk.
     */
    public Value[] getValues(PropertyContext context, String excludethis, int originalcount) throws ParseException, 
                                                           RepositoryException, 
                                                           IOException;
    
    public String getLocalizedTypeName(HttpServletRequest request);
}
