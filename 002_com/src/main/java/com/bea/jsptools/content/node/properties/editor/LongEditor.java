/*
 * Renders one table row holding a text input for a long property, tagged datatype="long". A
 * multi-valued property gets a blank "_newValue" input with no key handler. A single-valued
 * property is read from the value source and filtered by nullSVUValueIfValueIsAChoice, then shown
 * with an onKeyUp handler from getInputOnChange. Read-only properties make the input both readonly
 * and disabled.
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
 * A Long <code>PropertyEditor</code> renders HTML to display a
 * long type.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.LongEditor")
public class LongEditor extends AbstractPropertyEditor {
	private static final long serialVersionUID = 1L;

	public LongEditor(String id, PropertyEditor parent) {
        super(id, parent);
    }

    //  See PropertyEditor for details.
    public void load(ValueSource valueSource, PropertyContext propertyCtxt)
        throws ClassNotFoundException,
        IOException,
        ParseException,
        RepositoryException {
        // Only stores the source; render reads the value from it later, so load must come first.
        this.valueSource = valueSource;
    }


    //  See PropertyEditor for details.
    public void render(StringBuffer sb, PropertyContext propertyCtxt)
        throws ParseException,
        RepositoryException,
        IOException{
        Value val;
        PropertyDefinition definition =
            Utilities.getPropertyDefinition(getDefinitionName(), propertyCtxt);
        boolean readOnly = definition.isReadOnly();
        String indexedName = getIndexedName();

        // The multi-valued input shows no existing value, and its id and name are the same string.
        if (definition.isMultiValued()) {
            String inputName =
                getInputName(indexedName, definition, propertyCtxt) + "_newValue";
            displayLongEditor(sb, inputName, inputName, null /* val */, readOnly,
                              null /* onkeyup and onchange actions */,
                              definition, propertyCtxt);
        } else {
            val =
                    valueSource.getPropertyValue(getIndexedName(), getDefinitionName(),
                                                 propertyCtxt);

            String inputName =
                getInputName(indexedName, definition, propertyCtxt);
            String inputId = makeSVInputId(inputName, definition);

            String onKeyUp = getInputOnChange(inputName, definition);
            // The value may be replaced with null here depending on the definition, and the field
            // is then rendered empty as if no value were stored.
            val = nullSVUValueIfValueIsAChoice(val, definition);
            if (val == null) {
                displayLongEditor(sb, inputId, inputName, null /* val */,
                                  readOnly,
                                  onKeyUp, definition,
                                  propertyCtxt);
            } else {
                displayLongEditor(sb, inputId, inputName, val.getLongValue(),
                                  readOnly,
                                  onKeyUp, definition,
                                  propertyCtxt);
            }
        }
    }

    private void displayLongEditor(StringBuffer sb, String inputId,
                                   String inputName, Long value,
                                   boolean disabled, String onKeyUp,
                                   PropertyDefinition definition,
                                   PropertyContext propertyCtxt) throws RepositoryException {
        // Despite its name, this holds the localized long type name from getLocalizedTypeName,
        // used to build the title.
        String doubleTypeMsg =
            getLocalizedTypeName(propertyCtxt.getRequest());
        String inputTitle =
            getInputTitle(doubleTypeMsg, definition, null, propertyCtxt, null);
        String encodedInputTitle =
            ToolsFrameworkUtilities.convertSpecialChars(inputTitle);
        String encodedInputId =
            ToolsFrameworkUtilities.convertSpecialChars(inputId);
        String encodedInputName =
            ToolsFrameworkUtilities.convertSpecialChars(inputName);
        sb.append("<tr>");
        sb.append("<td>");
        sb.append("<input type=\"text\"");
        sb.append(" title=\"");
        sb.append(encodedInputTitle);
        sb.append("\"");
        sb.append(" datatype=\"long\"");
        sb.append(" id=\"");
        sb.append(encodedInputId);
        sb.append("\"");
        sb.append(" name=\"");
        sb.append(encodedInputName);
        sb.append("\"");
        // The handler is attached only when one was supplied, which the multi-valued branch never
        // does.
        if (onKeyUp != null) {
            sb.append("onKeyUp=\"");
            sb.append(onKeyUp);
            sb.append("\" ");
        }
        // Both attributes are written. Disabled also keeps the field out of the form post.
        if (disabled) {
            sb.append(" readonly");
            sb.append(" disabled");
        }
        sb.append(" size=\"35\""); 
        sb.append(" value=\"");
        // A null value leaves the value attribute empty. Otherwise the decimal form from toString
        // is escaped, so 42 becomes "42".
        if (value != null) {
            String encodedValueString =
                ToolsFrameworkUtilities.convertSpecialChars(value.toString());
            sb.append(encodedValueString);
        }
        sb.append("\">");
        sb.append("</td>");
        sb.append("</tr>");
    }

    /**
     * @see PropertyEditor#getLocalizedTypeName
     */
    public String getLocalizedTypeName(HttpServletRequest request) {
        return ToolsFrameworkUtilities.getMessage("long.type.name", request, LongEditor.class);
    }
}
