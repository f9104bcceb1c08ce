/*
 * Renders a double property as a single table row containing a text input marked with
 * datatype="double". For a multi-valued definition, render writes an empty field whose id and name
 * both end in "_newValue". For a single-valued definition, it writes the stored value and a key-up
 * handler derived from the input name. load only stores the ValueSource that render reads later,
 * and displayDoubleEditor escapes the title, id, name and value before writing them.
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
 * 
 * Extension to the <code>PropertyEditor</code> interface to handle method for a
 * double property type.
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.DoubleEditor")
public class DoubleEditor extends AbstractPropertyEditor {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * 
     * @param name
     *            Name of the property.
     * @param parent
     *            <code>PropertyEditor</code> or
     *            <code>PropertySetEditor</code>
     */
    public DoubleEditor(String name, PropertyEditor parent) {
        super(name, parent);
    }

    @Override
    public void load(ValueSource valueSource, PropertyContext context)
            throws ClassNotFoundException, IOException, ParseException,
            RepositoryException {
        // No value is read here; render queries the stored source every time it runs.
        this.valueSource = valueSource;
    }

    @Override
    public void render(StringBuffer output, PropertyContext propertyContext)
            throws ParseException, RepositoryException, IOException {

        PropertyDefinition definition = Utilities.getPropertyDefinition(getDefinitionName(), propertyContext);
        boolean readOnly = definition.isReadOnly();
        String indexedName = getIndexedName();

        // The multi-valued branch never reads stored values, passes no key-up handler, and uses
        // the same string for the id and the name.
        if (definition.isMultiValued()) {
            String inputName = getInputName(indexedName, definition, propertyContext) + "_newValue";
            displayDoubleEditor(output, inputName, inputName, null, readOnly, null, definition, propertyContext);
        } else {
            Value value = valueSource.getPropertyValue(getIndexedName(), getDefinitionName(), propertyContext);
            String inputName = getInputName(indexedName, definition, propertyContext);
            String inputId = makeSVInputId(inputName, definition);
            String onKeyUp = getInputOnChange(inputName, definition);
            // Whatever nullSVUValueIfValueIsAChoice returns decides the branch below, and a null
            // result renders an empty field.
            value = nullSVUValueIfValueIsAChoice(value, definition);
            if (value == null) {
                displayDoubleEditor(output, inputId, inputName, null, readOnly, onKeyUp, definition, propertyContext);
            } else {
                // getDoubleValue supplies the Double that displayDoubleEditor later turns into
                // text with toString.
                displayDoubleEditor(output, inputId, inputName, value.getDoubleValue(), readOnly, onKeyUp, definition, propertyContext);
            }
        }
    }

    private void displayDoubleEditor(StringBuffer output, String inputId,
            String inputName, Double value, boolean disabled, String onKeyUp,
            PropertyDefinition definition, PropertyContext propertyContext)
            throws RepositoryException {
        String doubleTypeMsg = getLocalizedTypeName(propertyContext
                .getRequest());
        String inputTitle = getInputTitle(doubleTypeMsg, definition, null,
                propertyContext, null);

        inputTitle = ToolsFrameworkUtilities.convertSpecialChars(inputTitle);
        // The id and name are escaped here, after the title has been computed, so that
        // getInputTitle receives the unescaped values.
        inputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
        inputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);

        output.append("<tr>");
        output.append("<td>");
        output.append("<input type=\"text\"");
        output.append(" title=\"");
        output.append(inputTitle);
        output.append("\"");
        output.append(" datatype=\"double\"");
        output.append(" id=\"");
        output.append(inputId);
        output.append("\"");
        output.append(" name=\"");
        output.append(inputName);
        output.append("\"");
        // A handler is written only when getInputOnChange returns non-null, so the multi-valued
        // field never gets one.
        if (onKeyUp != null) {
            output.append("onKeyUp=\"");
            output.append(onKeyUp);
            output.append("\" ");
        }

        // A read-only definition adds both readonly and disabled, and disabled inputs are left out
        // of the form submission.
        if (disabled) {
            output.append(" readonly");
            output.append(" disabled");
        }
        output.append(" size=\"35\" value=\"");
        // The text comes from Double.toString, so 1.5 shows as 1.5 and 1.0E10 keeps its exponent
        // form; a null value leaves the attribute empty.
        if (value != null) {
            String valueString = ToolsFrameworkUtilities
                    .convertSpecialChars(value.toString());
            output.append(valueString);
        }
        output.append("\">");
        output.append("</td>");
        output.append("</tr>");
    }

    @Override
    public String getLocalizedTypeName(HttpServletRequest request) {
        // The type name comes from this class's bundle under the key double.type.name.
        return ToolsFrameworkUtilities.getMessage("double.type.name", request, DoubleEditor.class);
    }

}
