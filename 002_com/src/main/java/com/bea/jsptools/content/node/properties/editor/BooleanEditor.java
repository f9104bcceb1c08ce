/*
 * Renders a boolean property as a pair of HTML radio buttons, one for true and one for false,
 * inside a single-cell table, and checks the button that matches the stored value. load only
 * stores the ValueSource, and both render and getValues later read the value through it, so load
 * must run first. render fetches the property definition and the current value, then
 * displayBooleanEditor lays out the table and its localized labels. It hands each button to
 * displayBooleanInput, which builds the escaped name, id and title and adds the disabled and
 * checked flags.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;

import java.io.IOException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * Extension to the <code>PropertyEditor</code> interface to handle method for a radio
 * Boolean property type. 
 *
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.BooleanEditor")
public class BooleanEditor extends AbstractPropertyEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * @param name Name of the property.
	 * @param parent <code>PropertyEditor</code> or <code>PropertySetEditor</code>
	 */
	public BooleanEditor(String name, PropertyEditor parent) {
		super(name, parent);
	}
	
	@Override
	public Value[] getValues(PropertyContext context) throws ParseException,
			RepositoryException, IOException {
		// The array always has exactly one slot, and it holds null when the source has no value
		// for this property.
		Value value = valueSource.getPropertyValue(getIndexedName(), getDefinitionName(), context);
		Value[] values = new Value[] { value };
		return values;
	}

	@Override
	public void load(ValueSource valueSource, PropertyContext context) throws ClassNotFoundException,
			IOException, ParseException, RepositoryException {
		// No value is read here; the stored source is queried each time render or getValues runs,
		// so those calls see the source's current state.
		this.valueSource = valueSource;
	}
	
	@Override
	public void render(StringBuffer output, PropertyContext context) throws ParseException, RepositoryException, IOException {
		String indexedName = getIndexedName();
		String definitionName = getDefinitionName();
		PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName, context);
		HttpServletRequest request = context.getRequest();
		Value value = valueSource.getPropertyValue(indexedName, definitionName, context);
		
		// With no value, displayBooleanEditor receives null and leaves both radio buttons
		// unchecked.
		if (value == null) {
			displayBooleanEditor(output, null, request, definition, context);
		} else {
			displayBooleanEditor(output, value.getBooleanValue(), request, definition, context);
		}
	}
	
	private void displayBooleanEditor(StringBuffer output, Boolean value, HttpServletRequest request,
			PropertyDefinition definition, PropertyContext propertyContext) throws RepositoryException {
		
		// Both labels are looked up from this class's resource bundle for the request, so the text
		// shown beside each button follows the request's locale.
		String booleanValueTrue = ToolsFrameworkUtilities.getMessage("booleanValueTrue", request, BooleanEditor.class);
		String booleanValueFalse = ToolsFrameworkUtilities.getMessage("booleanValueFalse", request, BooleanEditor.class);

		output.append("<table border=\"0\" summary=\"\">");
		output.append("<tr>");
		output.append("<td>");
		
		//  True input
		boolean checked = false;
		// A checked button is chosen only for a non-null value: Boolean.TRUE checks the true
		// button, Boolean.FALSE checks the false button, and null leaves both unchecked, so
		// neither choice is preselected.
		if ((value != null) && (value.booleanValue() == true)) {
			checked = true;
			displayBooleanInput(output, "true", checked, definition, propertyContext);
		} else {
			checked = false;
			displayBooleanInput(output, "true", checked, definition, propertyContext);
		}
		output.append(booleanValueTrue);
		output.append("<br/>");
		
		// False input
		if ((value != null) && (value.booleanValue() == false)) {
			checked = true;
			displayBooleanInput(output, "false", checked, definition, propertyContext);
		} else {
			checked = false;
			displayBooleanInput(output, "false", checked, definition, propertyContext);
		}
		output.append(booleanValueFalse);
		
		output.append("</td>");
		output.append("</tr>");
		output.append("</table>");
	}
	
	/**
	 * Render radio input with correct value and appropriate checked status.
	 * @param buffer Buffer rendered HTML is appended to.
	 * @param value Boolean string value ("true" or "false")
	 * @param checked Flag: does this input have the correct checked value.
     * @param definition Property Definition
     * @param propertyContext the content related data
	 * @throws RepositoryException
	 */
	private void displayBooleanInput(StringBuffer buffer, String value, boolean checked,
			PropertyDefinition definition, PropertyContext propertyContext) throws RepositoryException {

		String indexedName = getIndexedName();
		// Both buttons are given the same input name so the browser treats them as one group and
		// submits only the selected value.
		String inputName = getInputName(indexedName, definition, propertyContext);
		String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);
		boolean trueInput = Boolean.parseBoolean(value);
		String inputId = null;
		
		// The string "true" maps to index 0 and every other string to index 1, which gives the two
		// buttons distinct ids even though they share a name.
		if (trueInput) {
			inputId = makeInputId(inputName, 0);
		} else {
			inputId = makeInputId(inputName, 1);
		}
		inputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
		
		String propertyTypeMsg = getLocalizedTypeName(propertyContext.getRequest());
		// The title is built from the raw value string, then escaped, and the value itself is
		// escaped only afterwards so that getInputTitle never receives HTML entities.
		String valueInputTitle = getInputTitle(propertyTypeMsg, definition, null, propertyContext, value);
		valueInputTitle = ToolsFrameworkUtilities.convertSpecialChars(valueInputTitle);
		value = ToolsFrameworkUtilities.convertSpecialChars(value);
		
		boolean readOnly = definition.isReadOnly();

		buffer.append("<input type=\"radio\" name=\"");
		buffer.append(encodedInputName);
		buffer.append("\" title=\"");
		buffer.append(valueInputTitle);
		buffer.append("\" value=\"");
		buffer.append(value);
		buffer.append("\" id=\"" + inputId + "\"");
		// A read-only definition makes both buttons readonly and disabled, and disabled controls
		// are not submitted with the form.
		if (readOnly) {
			buffer.append(" readonly disabled");
		}
		if (checked) {
			buffer.append(" checked");
		}
		buffer.append(">");
	}
	
	@Override
	public String getLocalizedTypeName(HttpServletRequest request) {
		// The type name comes from this class's bundle under the key boolean.type.name.
		return ToolsFrameworkUtilities.getMessage("boolean.type.name", request, BooleanEditor.class);
	}

}
