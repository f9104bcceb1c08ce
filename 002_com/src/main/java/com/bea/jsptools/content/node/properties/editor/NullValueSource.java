/*
 * Supplies values when nothing is stored: each multi-valued nested property counts as one group,
 * each single property gets its definition's default through Utilities.getDefaultValue, and value
 * lists are null.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

/**
 * Minimal value source that just returns default values
 * 
 */
public class NullValueSource implements ValueSource 
{

    private static final long serialVersionUID = 1L;

    @Override
    public int getMultiValueNestedCount(String indexedName, PropertyContext context) 
    throws ParseException, RepositoryException, IOException
    {
        // A count of 1 makes NestedPropertyEditor show and collect exactly one group.
        return 1;
    }
    
    @Override
    public Value getPropertyValue(String indexedName, 
                                  String definitionName, 
                                  PropertyContext context) 
    throws ParseException, RepositoryException, IOException
    {
        Value value = null;
        value = Utilities.getDefaultValue(definitionName, context);
        return value;
    }
    
    @Override
    public List<Value> getPropertyValues(String indexedName, PropertyContext context) 
    throws ParseException, 
           RepositoryException, IOException
    {
        // Returns null rather than an empty list; RestrictedPropertyEditor.render passes this
        // result straight to displayPropertyChoicesAndValues.
        return null;
    }

}
