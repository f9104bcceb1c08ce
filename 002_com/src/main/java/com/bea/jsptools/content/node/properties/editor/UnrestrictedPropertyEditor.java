package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * This class renders a property by delegating to a composite editor
 * and, for writable multivalued properties, adding an add button.
 */

public class UnrestrictedPropertyEditor extends AbstractPropertyEditor 
{
	private static final long serialVersionUID = 1L;
	private PropertyEditor compositeEditor;


	/**
	 * The editor takes its name from the composite editor, so compositeEditor must not be null.
	 */
	public UnrestrictedPropertyEditor(PropertyEditor compositeEditor, PropertyEditor parentEditor)
	{
		super(compositeEditor.getName(), parentEditor);
		this.compositeEditor = compositeEditor;
	}

	/**
	 * The value source is kept here as well, because render reads it for the choices UI.
	 */
	public void load(ValueSource valueSource, PropertyContext context) throws ClassNotFoundException, IOException, ParseException, RepositoryException
	{
		this.valueSource = valueSource;
		// Reuse the load logic of the composite editor
		compositeEditor.load(valueSource, context);
	}


	public void render(StringBuffer output, PropertyContext context) throws ParseException, RepositoryException, IOException 
	{
		PropertyDefinition definition = Utilities.getPropertyDefinition(getDefinitionName(), context);
		String indexedName = getIndexedName();
		
		List<Value> values = null;
		
		// valueSource stays null until load is called. In that case a null list is passed on.
		if (valueSource != null)
		{
			values = valueSource.getPropertyValues(getIndexedName(), context);
		}

		// Display any custom UI for allowing the user to select property choices
		displayPropertyChoicesAndValues(output, values, context);

		// The choices UI goes before the table. The composite editor writes its cells into this
		// single row.
		output.append("<table border=\"0\" summary=\"\">");
		output.append("<tr>");

		// Display the composite editor
		compositeEditor.render(output, context);
		
		ObjectClass type = context.getType();
		// The add button is shown only for multivalued properties that are not read-only.
		if (definition.isMultiValued() && !definition.isReadOnly())
		{
			displayAddButton(output, getIndexedName(), type.getId(), getInputName(indexedName, definition, context), false, context.getRequest());
		}
		
		output.append("</tr>");
		output.append("</table>");
	}

	
	public String getLocalizedTypeName(HttpServletRequest request)
	{
		return compositeEditor.getLocalizedTypeName(request);
	}		
}
