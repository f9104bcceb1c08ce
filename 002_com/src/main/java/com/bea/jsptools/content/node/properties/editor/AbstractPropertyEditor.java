package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.laf.SkinImageService;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.js.JsUtilities;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Defines the superclass of all property editors.
 *
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.AbstractPropertyEditor")
public abstract class
    AbstractPropertyEditor
    implements
        PropertyEditor {

    // Class Constants.

    /**
     * Specifies the "new value" command.
     */
    public static final String NEW_VALUE = "_newValue";

    protected static final String DELETE_ICON = "wlp-delete-16.gif";
    private static final Debug DEBUG =
        Debug.getInstance(AbstractPropertyEditor.class);
    /**
     * Shared by every editor instance and never reset here, so each input name minted by
     * getInputName gets a number that keeps growing for as long as the class is loaded.
     */
    private static int inputCounter = 0;

    // instance variables

    /**
     * The parent property editor, or <code>null</code> if this is a top-level
     * property editor (as contrasted with a nested property editor).
     */
    private PropertyEditor parent;


    /**
     * Propery name Fully Qualified path.
     */
    private String name;

    /**
     * The source for property values
     */
    protected ValueSource valueSource;

    // Instance Constructors

    /**
     * Initializes the property editor property name and references to parent
     * property editor if it is a nested object property editor.
     * @param name The property name.
     * @param parent The parent property editor.
     */
    public AbstractPropertyEditor(String name, PropertyEditor parent) {
        this.name = name;
        this.parent = parent;
    }

    // Instance Methods.

    /**
     * Returns the dot delimited group and property name that specifies the
     * property definition. For example, if RepostoryProperties is the group,
     * and copyRightOwner is the property, return "RepositoryProperties.copyRightOwner".
     * @return The dot delimited group and property name that specifies the
     * property definition.
     */
    @Override
    public String getDefinitionName() {
        if (parent != null) {
            return parent.getDefinitionName() + "." + name;
        } else {
            return name;
        }
    }

    /**
     * Returns the indexed name/path of the property. The path includes the
     * property names of all the ancestor property editors, and indexes of all
     * the ancestor property editors.
     * @return The indexed name/path of the property.
     */
    @Override
    public String getIndexedName() {
        // In this class the indexed name is built the same way as the definition name. Any "[n]"
        // segments come from the names the editors hold.
        if (parent != null) {
            return parent.getIndexedName() + "." + name;
        } else {
            return name;
        }
    }

    /**
     * Returns the indexed display name of the property. This display name is
     * a more human readable modification of getIndexedName(). It removes the
     * '[' and appends a ' ' before the index number. It also adds 1 to the index
     * number as most human readers start numbering their lists at 1 not 0. It
     * ends up looking like Parent xyz Child xyz etc.
     * @return The indexed name/path of the property.
     */
    public String getIndexedDisplayName() {
        String indexedName = getIndexedName();
        String indexedDisplayName = null;

        // StringTokenizer skips empty segments, so "A..B" yields "A.B". For example,
        // "Parent[0].Child[2]" becomes "Parent 1.Child 3".
        StringTokenizer tok =  new StringTokenizer(indexedName,".");
        while (tok.hasMoreTokens()) {
            final String translatedIndexedName = translateLastIndex(tok.nextToken());
            if (indexedDisplayName != null) {
                indexedDisplayName = indexedDisplayName+"."+translatedIndexedName;
            } else {
                indexedDisplayName = translatedIndexedName;
            }
        }

        // When the indexed name has no tokens, as with an empty string or only dots, the raw
        // indexed name is returned unchanged.
        if (indexedDisplayName == null) {
            indexedDisplayName = indexedName;
        }
        return indexedDisplayName;
    }

    /**
     * Turns only the trailing "[n]" into " n+1". For example, "items[2]" becomes "items 3", and
     * "a[1][2]" becomes "a[1] 3". A token without a trailing "]" is returned unchanged.
     */
    private String translateLastIndex(String rawName) {
        String translatedName = rawName;
        if (rawName.endsWith("]")) {
            // A token ending in "]" must contain a "[". Without one, lastIndexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException.
            translatedName = rawName.substring(0,rawName.lastIndexOf("["));

            final String indexStr =  rawName.substring(rawName.lastIndexOf("[")+1,rawName.lastIndexOf("]"));
            // The text between the brackets must be a decimal integer, or NumberFormatException
            // propagates to the caller.
            int indexInt = Integer.parseInt(indexStr);

            indexInt++;
            translatedName = new StringBuilder(translatedName).append(" ").append(indexInt).toString();
        }
        return translatedName;
    }


    /**
     * Returns the name of the property being edited.
     * @return The name of the property being edited.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns, a an <code>Value</code> array, the values specified in this
     * editor.
     * This method is designed to be called by the property editor load method.
     * After the load method prepares a UI, it calls this method to determine
     * the values (if any) that should be populated in the UI.
     * @param context Used to look up the property values of this editor.
     * @return An array containing the values to populate in the UI, or
     * <code>null</code> if there is no value source or no values.
     * @throws ParseException Signals that parsing the current locale date
     * failed.
     * @throws RepositoryException Signals that a problem occurred when
     * attempting to get the property values.
     * @throws IOException Signals that a problem occurred when attempting to
     * get the property values.
     */
    @Override
    public Value[] getValues(PropertyContext context)
        throws
            ParseException,
            RepositoryException,
            IOException {

        if ( valueSource == null ) {
            return null;
        } else {
            final List<Value> values = valueSource.getPropertyValues(getIndexedName(), context);
            // A null list gives null, but an empty list gives an empty array, so callers must
            // handle both.
            return values != null ? values.toArray(new Value[0]) : null;
        }
    }

    /** This is an alternative method of getValues(PropertyContext context).
     * The additional parameters are not used; the result is the same as
     * that of getValues(PropertyContext context).
     *
     * @param context Used to look up the property values of this editor.
     * @param excludeIndexedPath Not used.
     * @param originalcount Not used.
     * @return An array containing the values to populate in the UI.
     * @throws ParseException Signals that parsing the current locale date
     * failed.
     * @throws RepositoryException Signals that a problem occurred when
     * attempting to get the property values.
     * @throws IOException Signals that a problem occurred when attempting to
     * get the property values.
     */
    @Override
    public Value[] getValues(
            final PropertyContext context,
            String excludeIndexedPath,
            int originalcount
        )   throws
            ParseException,
            RepositoryException,
            IOException {

        if ( valueSource == null ) {
            return null;
        } else {
            // excludeIndexedPath and originalcount play no part in the result.
            final List<Value> values = valueSource.getPropertyValues(getIndexedName(), context);
            return values != null ? values.toArray(new Value[0]) : null;
        }
    }

    /**
     * Determines whether the "choice" specified by the <code>choice</code>
     * parameter is one of the values in the array specified by
     * <code>values</code>. In some situations, the choice should only be
     * considered selected if the property value is set; in other situations,
     * it should be considered selected if it is the default value. The
     * <code>propertyValueIsSet</code> parameter indicates which situation to
     * consider.
     *
     * @param choice The choice whose selection is being considered.
     *
     * @param values The property values (the choice will be considered
     * selected if it is in this array of property values).
     *
     * @param propertyValueIsSet Indicates whether the property value is set.
     * If <code>true</code> and <code>values</code> contains the choice whose
     * selection is being considered, then the choice is considered selected.
     * Otherwise, the choice is considered selected if the property definition
     * indicates that it is the default value of the property.
     *
     * @return <code>true</code> if the choice is selected; <code>false</code>
     * otherwise.
     */
    private boolean
        choiceSelected(
            PropertyChoice choice,
            List<Value> values,
            boolean propertyValueIsSet) {
        boolean selected = false;

        if (!propertyValueIsSet) {
            selected = choice.isDefault();

        } else if (values != null) {
            // A match removes the value from the caller's list. This means each value can select
            // at most one choice. It also means that after the choices loop in
            // displayPropertyChoicesAndValues, the list holds only values that matched no choice,
            // and only those are rendered as deletable value rows.
            for ( int index = 0; index < values.size(); ++index ) {
                Value value = values.get(index);
                if (choice.getValue().equals(value.getValue())) {
                    selected = true;
                    values.remove(index);  // remove from consideration
                    break;
                }
            }
        }

        return selected;
    }

    /**
     * Determines whether the value specified by the <code>value</code>
     * parameter is one of the values in the <code>choices</code> parameter.
     *
     * @param choices The property choices that should be used to determine whether
     * the <code>value</code> parameter is included.
     *
     * @param value The value to check.
     *
     * @return <code>true</code> if the value is one of the choices;
     * <code>false</code> otherwise.
     */
    protected boolean valueIsAChoice(PropertyChoice[] choices, Value value) {
        boolean atLeastOneChoiceSelected = false;

        // A fresh single-element list is used, so the removal done by choiceSelected does not
        // touch any caller data.
        List<Value> values = new ArrayList<Value>();
        values.add(value);
        // This is always true because the list was just given one element. Each choice is
        // therefore compared by value and never by its default flag.
        boolean propertyValueIsSet = !values.isEmpty();
        for (int i = 0; i < choices.length; i++) {
            boolean selected =
                    choiceSelected(choices[i], values, propertyValueIsSet);
            if (selected) {
                atLeastOneChoiceSelected = true;
                break;
            }
        }
        return atLeastOneChoiceSelected;
    }

    /**
     * Appends the "Add" button to the specified buffer that is used for
     * multi-valued properties.
     *
     * @param output The buffer where the "Add" button is appended.
     *
     * @param propertyName The name of the property.
     *
     * @param typeId The type ID.
     *
     * @param inputName The name of the input.
     *
     * @param multiValueNested Append a multi-valued (and nested) 'add' button.
     * @param request The <code>HttpServletRequest</code>, but must not be <code>null</code>
     */
    protected void
        displayAddButton(
            StringBuffer output,
            String propertyName,
            ID typeId,
            String inputName,
            boolean multiValueNested,
            HttpServletRequest request) {

        String addAnotherValueButton = null;
        if (multiValueNested == false) {
            addAnotherValueButton = ToolsFrameworkUtilities.getMessage("addAnotherValueButton", request,
                            AbstractPropertyEditor.class);
        } else {
            addAnotherValueButton =
                ToolsFrameworkUtilities.getMessage("addAnotherNestedValueButton", request,
                                AbstractPropertyEditor.class);

            StringBuilder result=new StringBuilder(addAnotherValueButton);
            String name=propertyName;
            // For a nested add button only the last path segment labels it. For example,
            // "Group.address" gives "<label> address".
            if (propertyName.indexOf('.')!=-1)
            {
                name=propertyName.substring(propertyName.lastIndexOf('.')+1);
            }
            addAnotherValueButton=result.append(" ").append(name).toString();
        }

        String quotedEscapedInputName = JsUtilities.toQuotedString(inputName);
        String quotedEscapedPropertyName = JsUtilities.toQuotedString(propertyName);
        String quotedEscapedTypeIdString = JsUtilities.toQuotedString(typeId.toString());
        String encodedPropertyName = ToolsFrameworkUtilities.convertSpecialChars(propertyName);
        // The button ID depends only on the property name, so two add buttons for the same
        // property would share an ID.
        String buttonId = new StringBuffer(encodedPropertyName)
                .append("_addValueButton")
                .toString();

        output.append("<td align=\"left\" valign=\"center\">");
        output.append("<br/>");
        output.append("<button class=\"button\"");
        output.append(" type=\"button\" id=\"");
        output.append(buttonId);
        output.append("\" onClick=\"addContentPropertyValue(");
        output.append(quotedEscapedInputName);
        output.append(", ");
        output.append(quotedEscapedPropertyName);
        output.append(", ");
        output.append(quotedEscapedTypeIdString);
        output.append(", ");
        output.append(multiValueNested);
        output.append(")\">");
        output.append("<span>");
        output.append(addAnotherValueButton);
        output.append("</span>");
        output.append("</button>");
        output.append("</td>");
    }


    /**
     * Appends to the specified output buffer a radio button or check box
     * (whichever is appropriate) for each of the property choices defined for
     * the property represented by this property editor. In addition, the
     * current values set for the property are appended as check boxes.
     *
     * @param output The buffer to which the choices and values are appended.
     *
     * @param values The current property values.
     *
     * @param context The property context for this property editor.
     *
     * @throws RepositoryException Thrown if a problem occurs when accessing
     * the repository while attempting to get property repository information.
     */
    protected void
        displayPropertyChoicesAndValues(
            StringBuffer output, List<Value> values, PropertyContext context)
            throws RepositoryException {

        PropertyDefinition definition =
            Utilities.getPropertyDefinition
                (getDefinitionName(), context);
        PropertyChoice[] choices = definition.getPropertyChoices();
        // The "other" radio and its clearing handlers are only produced for single-valued,
        // unrestricted properties that have at least one choice.
        boolean renderOtherRadioButton = isSVUWithChoices(definition);

        // Get input name and store it in the form val that is passed back to
        // the server.

        String indexedPropName = getIndexedName();
        String inputName =
            getInputName(indexedPropName, definition, context);
        String quotedEscapedInputName = JsUtilities.toQuotedString(inputName);
        String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);

        // Get the data type of the property for the title of the choices and
        // values.

        String propertyTypeMsg = getLocalizedTypeName(context.getRequest());


        // Display the choice radio button or checkbox and label for each
        // choice.

        String inputType = "radio";
        boolean showSelectAll = false;

        // Multi-valued properties use checkboxes. "Select all" is offered only when at least one
        // choice exists.
        if (definition.isMultiValued()) {
            inputType = "checkbox";
            if(choices != null && choices.length > 0) {
                showSelectAll = true;
            }
        }

        // One counter serves both the choice inputs and the value inputs, so the IDs never
        // collide. With 3 choices and 2 leftover values, the IDs run from inputName_value0 to
        // inputName_value4.
        int idCount = 0;
        output.append("<table width='100%' summary=''");
        String tableId = "table_" + encodedInputName;
        output.append(" id=\"");
        output.append(tableId);
        output.append("\"");
        output.append(" border=\"0\">");
        if(choices != null) {
            if (showSelectAll) {
                String selectAllStr = ToolsFrameworkUtilities.getMessage("selectAll", context.getRequest(),
                                AbstractPropertyEditor.class);
                String selectAllTitle = ToolsFrameworkUtilities.getMessage("selectAllTitle", context.getRequest(),
                                AbstractPropertyEditor.class);
                String selectAllContent = new StringBuilder().append("<tr><td><div class=\"wlp-content-select-all bold border-color-gray4\" >")
                        .append("   <input type=\"checkbox\" id=\"selectAllCb\" name=\"selectAll\" title=\"%2$s\" ")
                        .append("      onclick=\"selectAllCheckboxes ('").append(tableId).append("', this)\">")
                        .append("   <label for=\"selectAllCb\">%1$s</label>")
                        .append("</div>")
                        .append("</td>")
                        .append("</tr>")
                        .toString();
                // The markup is built first and filled by String.format, with %1$s as the label
                // text and %2$s as the checkbox title.
                selectAllContent = String.format(selectAllContent, selectAllStr, selectAllTitle);
                output.append(selectAllContent);
            }

            // With no current values, choices are checked by their default flag instead. In that
            // case values may be null, and choiceSelected never reads it.
            boolean propertyValueIsSet = (values != null && !values.isEmpty());
            boolean atLeastOneChoiceIsChecked = false;
            for (; idCount < choices.length; idCount++) {
                PropertyChoice choice = choices[idCount];
                String inputId = makeInputId(inputName, idCount);
                Object valueObj = choice.getValue();
                String valueStr = displayValue(valueObj, context);
                String inputTitle = getInputTitle(propertyTypeMsg, definition,
                    null, context, valueObj);
                boolean checked =
                    choiceSelected(choice, values, propertyValueIsSet);
                if(checked) {
                    atLeastOneChoiceIsChecked = true;
                }
                boolean disabled = definition.isReadOnly() ? true : false;
                boolean deleteable = false;
                String onClick = null;
                // Picking a predefined choice must uncheck "other" and empty the free-text input.
                // Otherwise both a choice and a custom value would appear selected.
                if (renderOtherRadioButton) {
                    String otherRadioInputName =
                        getOtherRadioInputId(inputName);
                    String quotedEscapedOtherRadioInputName =
                        JsUtilities.toQuotedString(otherRadioInputName);
                    String otherTextInputId =
                        makeSVInputId(inputName, definition);
                    String quotedEscapedOtherTextInputId =
                        JsUtilities.toQuotedString(otherTextInputId);

                    onClick = new StringBuilder("uncheckInputs( ")
                            .append(quotedEscapedOtherRadioInputName).append(" );")
                            .append("clearTextInput( ").append(quotedEscapedOtherTextInputId)
                            .append(" );")
                            .toString();
                }

                displayChoiceOrValueInput(output, inputId, inputName, inputTitle,
                        inputType, valueStr, checked, disabled, deleteable,
                        null, onClick, null, context);
            }
            // The extra "other" radio pairs the choice radios with a free-text value. It is
            // checked when no choice matched, which covers a custom value and also the case of no
            // value with no default choice.
            if (renderOtherRadioButton == true) {
                String otherInputId = getOtherRadioInputId(inputName);
                // The name equals the ID, so "other" is in a radio group separate from the
                // choices. That is why its onClick unchecks the choice inputs by name, and why
                // each choice's onClick unchecks "other" and clears the text input.
                String otherInputName = otherInputId;
                String valueStr = "not_used";
                String otherInputTitle = "";
                boolean checked = false;
                //If add sv with choices and one is custom choice checked by
                //default
                if(atLeastOneChoiceIsChecked == false) {
                    checked = true;
                }

                boolean disabled = definition.isReadOnly() ? true : false;
                boolean deleteable = false;
                String onClick = new StringBuilder("uncheckInputs( ").append(quotedEscapedInputName).append(" );").toString();
                String replaceLabelStr = ToolsFrameworkUtilities.getMessage("other", context.getRequest(),
                                AbstractPropertyEditor.class);
                displayChoiceOrValueInput(output, otherInputId, otherInputName,
                    otherInputTitle, inputType, valueStr, checked, disabled,
                    deleteable, null, onClick, replaceLabelStr, context);
            }
        }


        // Display the value checkboxes.
        if (!definition.isMultiValued()) {
            output.append("</table>");
        } else {
            // Every branch closes the table that was opened earlier, including the empty and
            // single-valued cases.
            if ( values == null || values.size() == 0 ) {
                output.append("</table>");
            } else {

                // The index here is the position in the list after matched choices were removed,
                // so titles number leftover values 1, 2, and so on, not their original positions.
                for ( int index = 0; index < values.size(); ++index ) {
                    String inputId = makeInputId(inputName, idCount++);
                    Object valueObj = values.get(index).getValue();
                    String valueStr = displayValue(valueObj, context);
                    String inputTitle = getInputTitle(propertyTypeMsg, definition,
                        index, context, valueObj);
                    String deleteImageTitle = getDeleteImageTitle(propertyTypeMsg, definition,
                        index, context, valueObj);
                    // Existing values are shown checked and disabled. They can be removed only
                    // through the delete icon.
                    boolean checked = true;
                    boolean disabled = true;
                    boolean deleteable = true;
                    displayChoiceOrValueInput(output, inputId, inputName,
                        inputTitle, inputType, valueStr, checked, disabled,
                        deleteable, deleteImageTitle, null, null, context);
                }

                output.append("</table>");
            }
        }
    }

    /**
     * Appends either a radio button (or check box) that corresponds to either
     * a property choice or a property value.
     *
     * @param buffer The buffer to which the input HTML tag, label, etc., is appended.
     *
     * @param inputId The input ID of the input.
     *
     * @param inputName The name of the input.
     *
     * @param inputTitle The input title of the input.
     *
     * @param inputType The HTML input type.
     *
     * @param value The value associated with either the property choice or
     * property value.
     *
     * @param checked Indicates whether the radio button or check box should be
     * checked.
     *
     * @param disabled Indicates whether the radio button or check box should be
     * disabled.
     *
     * @param deleteable Indicates whether a 'delete' image should be added
     * (useful when the choice/value depict a property value that can be
     * deleted in the UI.
     *
     * @param deleteIconTitle Must not be <code>null</code> if <code>deleteable</code>
     * parameter is <code>true</code>.
     *
     * @param onClick An optional JavaScript action (or actions) to execute
     * if this input is clicked by the user.
     *
     * @param replaceLabelStr The specified string is displayed in the label
     * after the input id. If <code>null</code> is specified, the field value
     * is used instead.
     *
     * @param context The property context for this property editor.
     */
    private void
    displayChoiceOrValueInput(
        StringBuffer buffer,
        String inputId,
        String inputName,
        String inputTitle,
        String inputType,
        String value,
        boolean checked,
        boolean disabled,
        boolean deleteable,
        String deleteIconTitle,
        String onClick,
        String replaceLabelStr,
        PropertyContext context) {

        DEBUG.out("buffer = " + buffer);
        DEBUG.out("inputId = " + inputId);
        DEBUG.out("inputName = " + inputName);
        DEBUG.out("inputTitle = " + inputTitle);
        DEBUG.out("inputType = " + inputType);
        DEBUG.out("value = " + value);
        DEBUG.out("checked = " + checked);
        DEBUG.out("disabled = " + disabled);
        DEBUG.out("deleteable = " + deleteable);
        DEBUG.out("deleteIconTitle = " + deleteIconTitle);
        DEBUG.out("onClick = " + onClick);
        DEBUG.out("replaceLabelStr = " + replaceLabelStr);
        DEBUG.out("context = " + context);

        String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);
        String encodedInputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
        String encodedInputTitle = ToolsFrameworkUtilities.convertSpecialChars(inputTitle);

        buffer.append("<tr><td>");
        // The label wraps the input and also points to it by ID, so clicking the text toggles the
        // radio button or checkbox.
        buffer.append("<label for=\"").append(encodedInputId).append("\">");
        buffer.append("<input type=\"");
        buffer.append(inputType);
        buffer.append("\" name=\"");
        buffer.append(encodedInputName);
        buffer.append("\" id=\"");
        buffer.append(encodedInputId);
        buffer.append("\" title=\"");
        buffer.append(encodedInputTitle);
        buffer.append("\"");

        if (onClick != null) {
            buffer.append(" onClick=\"");
            // onClick is written into the attribute as is, so callers must pass script already
            // quoted with JsUtilities, as the callers in this class do.
            buffer.append(onClick);
            buffer.append("\"");
        }

        if (disabled) {
            // Disabled inputs also get readonly. This pairs with line 542, which renders every
            // existing multi-value entry this way.
            buffer.append(" disabled readonly");
        }

        if (checked) {
            buffer.append(" checked value=\"");
        } else {
            buffer.append(" value=\"");
        }

        String encodedValue = ToolsFrameworkUtilities.convertSpecialChars(value);
        buffer.append(encodedValue);
        buffer.append("\">");
        // A replacement label is appended without convertSpecialChars. The field value, by
        // contrast, is always encoded before it is used as value and label.
        if (replaceLabelStr != null) {
            buffer.append(replaceLabelStr);
        } else {
            buffer.append(encodedValue);
        }
        buffer.append("</label>");

        if (deleteable) {
            displaySimpleDeleteIcon(deleteIconTitle, buffer, context);
        }

        buffer.append("</td></tr>");
    }

    private void
        displaySimpleDeleteIcon(
            String deleteIconTitle,
            StringBuffer buffer,
            PropertyContext context) {
        String onClick = "deleteSimplePropertyValue(this)";
        displayDeleteIcon(deleteIconTitle, onClick, buffer, context);
    }

    protected void
        displayDeleteIcon(
            String deleteIconTitle,
            String onClick,
            StringBuffer buffer,
            PropertyContext context) {
        HttpServletRequest request = context.getRequest();
        String deleteIcon = getImageSkinPath(DELETE_ICON, request);
        // deleteIconTitle must not be null when an icon is drawn. The encoded title is used for
        // both the title and alt text.
        String encodedDeleteIconTitle = ToolsFrameworkUtilities.convertSpecialChars(deleteIconTitle);
        buffer.append("&nbsp;");
        buffer.append("<a href=\"#\" ><img ");
        buffer.append("src=\"");
        buffer.append(deleteIcon);
        buffer.append("\" title=\"");
        buffer.append(encodedDeleteIconTitle);
        buffer.append("\" alt=\"");
        buffer.append(encodedDeleteIconTitle);
        buffer.append("\" onclick=\"");
        // onClick is inserted raw, as in displayChoiceOrValueInput.
        buffer.append(onClick);
        buffer.append("\" border=\"0\" /></a>");
    }

    private String
        displayValue(
            Object value,
            PropertyContext context)
            throws RepositoryException {


        PropertyDefinition definition =
            Utilities.getPropertyDefinition
                (getDefinitionName(), context);
        DateFormat dateFormat = context.getDateFormat();
        String valueString = null;

        String deletedNodeMsg = null;
        switch (definition.getType()) {
        case PropertyDefinition.DATE: // date
            // Values of this type must be Calendar instances. They are formatted with the
            // context's DateFormat, so the output follows that format's locale and pattern.
            Calendar calendar = (Calendar) value;
            valueString = dateFormat.format(calendar.getTime());
            break;

        case PropertyDefinition.LINK: { // node reference
            // The node is read under a delegated-admin context, so the path is shown even for
            // nodes that are looked up under that role rather than the request's own.
            ContentContext contentContext =
                ContentSecurityHelper
                    .setDelegatedAdminRoleOnContext(new ContentContext());
            INodeManager nodeManager = ContentManagerFactory.getNodeManager();
            ID nodeId = (ID) value;
            try {
                Node node =
                    nodeManager.getNodeByUUID(contentContext, nodeId);
                valueString = node.getPath();
            } catch (NoSuchNodeException e) {
                deletedNodeMsg = ToolsFrameworkUtilities.getMessage("deletedNodeUid", context.getRequest(),
                                AbstractPropertyEditor.class);
                valueString = new StringBuilder(deletedNodeMsg).append(" ").append(nodeId.getUid()).toString();
            }
            break;
        }

        default:
            // Every other type is shown with toString, so value must not be null here.
            valueString = value.toString();
        }

        return valueString;
    }

    protected PropertyEditor getParent() {
        return parent;
    }

    // generates the form input name for this property. If the property is nested
    // or read-only, the name is not put into the mappings.
    protected String getInputName(
            String indexedName,
            PropertyDefinition definition,
            PropertyContext context) {
        String formName = context.getFormName();
        Map<String, String> inputToProperty = context.getInputToProperty();
        Map<String, String> propertyToInput = context.getPropertyToInput();
        String inputName = propertyToInput.get(indexedName);
        // The name is looked up first, so repeated calls for the same indexed path return the same
        // input name, such as "myForm_id_7", while the path stays in the mappings.
        if ( inputName == null ) {
            inputName = formName + "_id_" + inputCounter++;
            boolean isNested =
                    definition.getNestedObjectClassId() != null;
            // Read-only and nested properties are never stored, so every call for them mints a new
            // name. The form value posted under that name is not mapped back to a property.
            if ( !definition.isReadOnly() && !isNested) {
                inputToProperty.put(inputName, indexedName);
                propertyToInput.put(indexedName, inputName);
            }
            // The name is marked required whenever the definition is mandatory, even when it was
            // not added to the input/property mappings.
            if (definition.isMandatory()) {
                Set<String> requiredProperties = context.getRequiredProperties();
                requiredProperties.add(inputName);
            }
        }
        return inputName;
    }

    protected String getInputTitle(
            String propertyTypeMsg,
            PropertyDefinition definition,
            Integer multiValueIndex,
            PropertyContext propertyContext,
            Object value) throws RepositoryException {
        HttpServletRequest request = propertyContext.getRequest();
        String requiredOrOptionalPropertyMsg = null;
        if (definition.isMandatory()) {
            requiredOrOptionalPropertyMsg = ToolsFrameworkUtilities.getMessage("required.property", request,
                            AbstractPropertyEditor.class);
        } else {
            requiredOrOptionalPropertyMsg =  ToolsFrameworkUtilities.getMessage("optional.property", request,
                            AbstractPropertyEditor.class);
        }
        String indexedPropDisplayName  = getIndexedDisplayName();
        String colon = ToolsFrameworkUtilities.getMessage("colon", request, AbstractPropertyEditor.class);
        String comma = ToolsFrameworkUtilities.getMessage("comma", request, AbstractPropertyEditor.class);
        String dataTypeMsg = ToolsFrameworkUtilities.getMessage("data.type", request, AbstractPropertyEditor.class);
        String valueMsg = ToolsFrameworkUtilities.getMessage("value", request, AbstractPropertyEditor.class);

        // Title = "Required property: versionPropertySV. Data type: Integer. Index value: 4."
        StringBuilder titleBuilder = new StringBuilder(requiredOrOptionalPropertyMsg)
                .append(colon).append(" ")
                .append(indexedPropDisplayName)
                .append(comma).append(" ")
                .append(dataTypeMsg)
                .append(colon).append(" ")
                .append(propertyTypeMsg);

        boolean multiValued = definition.isMultiValued();
        if (multiValued) {
            String multiValuedMsg = ToolsFrameworkUtilities.getMessage("multi.valued", request,
                                            AbstractPropertyEditor.class);
            titleBuilder.append(comma).append(" ").append(multiValuedMsg);

            if (multiValueIndex != null) {
                // The index is zero-based, so 1 is added. Index 3 is displayed as "4". When the
                // index is null, as for choice rows, the value-number part is omitted.
                String indexStr = String.valueOf(multiValueIndex.intValue() + 1);
                titleBuilder.append(colon).append(" ")
                            .append(valueMsg)
                            .append(" ")
                            .append(indexStr);
            }
        }

        // A non-null value adds its displayed form. For node references this performs a repository
        // lookup for every title built.
        if (value != null) {
            String valueStr = displayValue(value, propertyContext);
            titleBuilder.append(comma).append(" ")
                        .append(valueMsg)
                        .append(colon).append(" ")
                        .append(valueStr);
        }

        return titleBuilder.toString();
    }

    protected String getDeleteImageTitle(
            String propertyTypeMsg,
            PropertyDefinition definition,
            Integer multiValueIndex,
            PropertyContext propertyContext,
            Object value) throws RepositoryException {
        HttpServletRequest request = propertyContext.getRequest();
        String deleteMsg = ToolsFrameworkUtilities.getMessage("delete", request, AbstractPropertyEditor.class);
        StringBuilder titleBuilder = new StringBuilder(deleteMsg);

        // Delete Required property: versionPropertySV. Data type: Integer. Index value: 4.
        String inputTitle = getInputTitle( propertyTypeMsg, definition, multiValueIndex, propertyContext, value);
        titleBuilder.append(" ").append(inputTitle);
        return titleBuilder.toString();
    }

    protected String makeInputId(String inputName, int index) {
        // For example, "myForm_id_7" with index 0 gives "myForm_id_7_value0".
        return inputName + "_value" + index;
    }

    protected String
        makeSVInputId(String inputName, PropertyDefinition definition) {
        String inputId;
        // Without choices, the single-value input uses index 0, the first ID in the sequence.
        if (isSVUWithChoices(definition)) {
            inputId = makeSVUWithChoicesInputId(inputName, definition);
        } else {
            inputId = makeInputId(inputName, 0);
        }
        return inputId;
    }

    public Value nullSVUValueIfValueIsAChoice(
            Value value,
            PropertyDefinition definition) {

        // When the value equals one of the choices, it is returned as null. The free-text input
        // then stays empty and the matching radio shows the value instead.
        if (isSVUWithChoices(definition)) {
            PropertyChoice[] choices = definition.getPropertyChoices();
            if (value != null && valueIsAChoice(choices, value)) {
                value = null;
            }
        }
        return value;
    }

    /**
     * Determines whether the property being edited is an single-valued,
     * unrestricted property that includes property choices.
     *
     * @param definition The property definition of the property being edited.
     *
     * @return <code>true</code> if the property is an single-valued,
     * unrestricted property including property choices; <code>false</code>
     * otherwise.
     */
    protected boolean isSVUWithChoices(PropertyDefinition definition) {
        boolean isSVUWithChoices = false;

        // Restricted or multi-valued properties never qualify, regardless of how many choices they
        // define.
        if (!definition.isMultiValued() && !definition.isRestricted()) {
            PropertyChoice[] choices = definition.getPropertyChoices();
            if(choices != null && choices.length > 0) {
                isSVUWithChoices = true;
            }
        }
        return isSVUWithChoices;
    }

    /**
     * Returns the input ID for a single-valued, unrestricted property (where
     * property choices are included in the property definition).
     *
     * @param inputName The name of the input.
     *
     * @param definition The property definition of the property being edited.
     *
     * @return The input ID (a string used as the ID in the HTML input element
     * for a single-valued, unrestricted property).
     */
    protected String
        makeSVUWithChoicesInputId
            (String inputName, PropertyDefinition definition) {

        StringBuilder inputIdBuilder = new StringBuilder(inputName);

        // When the property does not qualify, the input name is returned with no suffix.
        if (isSVUWithChoices(definition)) {
            PropertyChoice[] choices = definition.getPropertyChoices();
            // The suffix index equals the number of choices. The free-text input therefore takes
            // the first ID after the last choice radio: with 3 choices the radios are _value0 to
            // _value2 and the text input is _value3.
            inputIdBuilder.append("_value").append(choices.length);
        }

        return inputIdBuilder.toString();
    }

    /**
     * Returns onChange handler for the input element for a unrestricted property.
     *
     * @param inputName The name of the input.
     *
     * @param definition The property definition of the property being edited.
     *
     * @return The onChange handler for the input element for an unrestricted
     * property.
     */
    protected String
        getInputOnChange(String inputName, PropertyDefinition definition) {
        String onChange = null;
        // Null when there is no "other" radio. Typing in the text input then has nothing to
        // uncheck.
        if (isSVUWithChoices(definition)) {
            String otherRadioInputId = getOtherRadioInputId(inputName);
            String quotedEscapedOtherRadioInputId =
                JsUtilities.toQuotedString(otherRadioInputId);
            String quotedEscapedInputName = JsUtilities.toQuotedString(inputName);

            onChange =new StringBuilder("uncheckChoiceInputsForOtherInputOnChange( ")
                    .append(quotedEscapedOtherRadioInputId).append(", ")
                    .append(quotedEscapedInputName).append(" );")
                    .toString();
        }
        return onChange;
    }

    /**
     * Returns the other input ID (a string used as the ID in the HTML
     * input element for the radio button choice for "other".
     *
     * @param inputGroupName The input group name name of the input element.
     *
     * @return The other input ID.
     */
    protected String getOtherRadioInputId(String inputGroupName) {
        // For example, "myForm_id_7" gives "myForm_id_7_other".
        return new StringBuilder(inputGroupName).append("_other").toString();
    }

    /**
     * Returns the other input name (a string used as the name in the HTML
     * input element for the radio button choice for other.
     *
     * @param inputGroupName The input group name name of the input element.
     *
     * @return The other input name.
     */
    protected String getOtherRadioInputName(String inputGroupName) {
        // Must stay equal to the ID, because the "other" radio is rendered with name and ID set to
        // the same string.
        return getOtherRadioInputId(inputGroupName);
    }

    /**
     * Returns the skin specific image path for the given imageName.
     *
     * @param imageName The String imageName of the image, including
     * the suffix.
     * @param request The HttpServletRequest, must not be null.
     *
     * @return A String representing the path.
     */
    protected String getImageSkinPath(String imageName, HttpServletRequest request) {
        String imageSkinPath = SkinImageService.resolve(imageName, request);
        return imageSkinPath;
    }
}
