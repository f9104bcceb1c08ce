/*
 * Renders a restricted property as its allowed choices with the current values, borrowing its name
 * and localized type name from the wrapped type editor.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Restricted property editor.
 * 
 */
public class RestrictedPropertyEditor extends AbstractPropertyEditor
{
    private static final long serialVersionUID = 1L;

    public RestrictedPropertyEditor(PropertyEditor  compositeEditor,
                                    PropertyEditor parentEditor)
    {
        // The display name comes from the wrapped editor, so both report the same name.
        super(compositeEditor.getName(), parentEditor);
        
        this.compositeEditor = compositeEditor;
    }
    
    @Override
    public void load(ValueSource valueSource, PropertyContext context) 
    {
        // Only keeps the value source for render; the wrapped editor is not loaded here.
        this.valueSource = valueSource;
    }
    
    @Override
    public void render(StringBuffer output, PropertyContext context) throws ParseException, 
                                                                            RepositoryException, 
                                                                            IOException
    {
        // Values are fetched at render time under this editor's indexed name, so they follow
        // whatever path that name reflects at the moment of rendering.
        List<Value> values = valueSource.getPropertyValues(getIndexedName(), context);
        displayPropertyChoicesAndValues(output, values, context);
    }
    
    @Override
    public String getLocalizedTypeName(HttpServletRequest request)
    {
        return compositeEditor.getLocalizedTypeName(request);
    }
    
    private PropertyEditor compositeEditor;
    
}
