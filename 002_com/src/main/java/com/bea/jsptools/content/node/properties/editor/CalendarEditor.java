/*
 * Renders a calendar property as a table row holding a read-only text field and, unless the
 * definition is read-only, a picker icon that opens a popup calendar. For a multi-valued
 * definition, render writes an empty field whose id and name both end in "_newValue". For a
 * single-valued definition, it writes the current value, formatted with the context's DateFormat,
 * together with a change handler. load only stores the ValueSource that render reads later.
 * getDateFormatPattern supplies the pattern handed to the popup, so the picker and the displayed
 * text use the same format whenever the context's format is a SimpleDateFormat.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.js.JsUtilities;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 * Extension to the <code>PropertyEditor</code> interface to handle method for a
 * calendar property type.
 * 
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.CalendarEditor")
public class CalendarEditor extends AbstractPropertyEditor {

    private static final long serialVersionUID = 1L;
    /**
     * The image file name is resolved through getImageSkinPath, so the icon comes from the current
     * skin.
     */
    private static final String CALENDAR_ICON = "wlp-calendar-picker.gif";

    /**
     * Constructor.
     * 
     * @param name
     *            Name of the property.
     * @param parent
     *            <code>PropertyEditor</code> or
     *            <code>PropertySetEditor</code>
     */
    public CalendarEditor(String name, PropertyEditor parent) {
        super(name, parent);
    }

    @Override
    public void load(ValueSource valueSource, PropertyContext propertyContext)
            throws ClassNotFoundException, IOException, ParseException,
            RepositoryException {
        // No value is read here; render queries this stored source each time it runs, so load must
        // come first.
        this.valueSource = valueSource;
    }

    @Override
    public void render(StringBuffer output, PropertyContext propertyContext)
            throws ParseException, RepositoryException, IOException {

        DateFormat dateFormat = propertyContext.getDateFormat();
        PropertyDefinition definition = Utilities.getPropertyDefinition(getDefinitionName(), propertyContext);
        boolean readOnly = definition.isReadOnly();
        String indexedName = getIndexedName();
        String definitionName = getDefinitionName();

        // In the multi-valued case the stored values are never read; the field starts empty, uses
        // the same string for its id and name, and has no extra onclick handler.
        if (definition.isMultiValued()) {
            String inputName = getInputName(indexedName, definition, propertyContext) + "_newValue";
            displayCalendarEditor(output, inputName, inputName, null, readOnly, dateFormat, null, definition, propertyContext);
        } else {
            Value value = valueSource.getPropertyValue(indexedName, definitionName, propertyContext);
            String inputName = getInputName(indexedName, definition, propertyContext);
            String inputId = makeSVInputId(inputName, definition);
            String onClick = getInputOnChange(inputName, definition);
            // Whatever nullSVUValueIfValueIsAChoice returns decides the branch below, and a null
            // result renders an empty field.
            value = nullSVUValueIfValueIsAChoice(value, definition);

            if (value == null) {
                displayCalendarEditor(output, inputId, inputName, null, readOnly, dateFormat, onClick, definition, propertyContext);
            } else {
                displayCalendarEditor(output, inputId, inputName, value.getCalendarValue(), readOnly, dateFormat, onClick, definition, propertyContext);
            }
        }
    }

    private void displayCalendarEditor(StringBuffer output, String inputId,
            String inputName, Calendar value, boolean disabled,
            DateFormat dateFormat, String onClick,
            PropertyDefinition definition, PropertyContext propertyContext)
            throws RepositoryException {
        HttpServletRequest request = propertyContext.getRequest();
        String dateIcon = getImageSkinPath(CALENDAR_ICON, request);

        String propertyTypeMsg = getLocalizedTypeName(request);
        String inputTitle = getInputTitle(propertyTypeMsg, definition, null,
                propertyContext, null);
        inputTitle = ToolsFrameworkUtilities.convertSpecialChars(inputTitle);

        String encodedInputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
        // The id is quoted for JavaScript here and then HTML-escaped where it is written into the
        // onclick attribute, because it sits inside a script string inside an HTML attribute.
        String quotedEscapedInputId = JsUtilities.toQuotedString(inputId);
        inputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);

        output.append("<tr>");
        output.append("<td>");
        // The field is always readonly, so a date can only be entered through the picker; a
        // read-only definition also adds disabled and suppresses the picker.
        output.append("<input type=\"text\" readonly");
        output.append(" title=\"");
        output.append(inputTitle);
        output.append("\"");
        if (disabled)
            output.append(" disabled");
        output.append(" id=\"");
        output.append(encodedInputId);
        output.append("\"");
        output.append(" name=\"");
        output.append(inputName);
        output.append("\"");
        output.append(" size=\"30\" value=\"");
        // A null calendar leaves the value attribute empty; otherwise the time is formatted with
        // the context's DateFormat and then escaped.
        if (value != null) {
            String valueString = dateFormat.format(value.getTime());
            valueString = ToolsFrameworkUtilities
                    .convertSpecialChars(valueString);
            output.append(valueString);
        }
        output.append("\">");
        output.append("</td><td>");
        if (!disabled) {
            String dateFormatPattern = getDateFormatPattern(dateFormat,
                    request);
            
			// The span id is built from the raw input id, so an input id of p1 gives
			// stepColumn_p1. The empty span is written next to the icon, and its id is passed to
			// popupContentCalendar.
			String spanId = new StringBuilder("stepColumn_").append(inputId).toString();
			String encodedSpanId = ToolsFrameworkUtilities.convertSpecialChars(spanId);
			String quotedEscapedSpanId = JsUtilities.toQuotedString(spanId);
            
            output.append("<span id=\"");
            output.append(encodedSpanId);
            output.append("\"></span>");
            // calendar anchor
            output.append("<a id=\"");
            output.append(encodedInputId);
            
            // The anchor id is the escaped input id plus _calAnchor, and its onclick returns false
            // so that href="#" does not navigate.
            output.append("_calAnchor\" ");
            // skin path with file for popup calendar icon
            output.append("onclick=\"return false\" href=\"#\"><img ");
            output.append("src=\"");
            output.append(dateIcon);
            output.append("\"");
            output.append(" onclick=\"");

            // When present, the single-valued change handler is written ahead of the picker call
            // inside the same onclick attribute, so it runs before the popup opens.
            if (onClick != null) {
                output.append(onClick);
            }
            output.append("popupContentCalendar(");
            output.append(ToolsFrameworkUtilities.convertSpecialChars(quotedEscapedInputId));
            output.append(", ");
            output.append(ToolsFrameworkUtilities.convertSpecialChars(quotedEscapedSpanId));
            output.append(", ");
            // The date pattern goes through the same quoting and escaping as the ids, since it is
            // also a JavaScript string argument inside an attribute.
            output.append(ToolsFrameworkUtilities.convertSpecialChars(JsUtilities.toQuotedString(dateFormatPattern)));
            output.append(")\"");
            output.append(" border=\"0\" alt=\"\"/></a>");
        }
        output.append("</td>");
        output.append("</tr>");
    }

    /*
     * Returns the date format pattern, preferring the pattern of a SimpleDateFormat
     */
    private String getDateFormatPattern(DateFormat dateFormat,
            HttpServletRequest request) {
        // The pattern from ToolsFrameworkUtilities is only a fallback. When the context's format
        // is a SimpleDateFormat, its own pattern wins, so the popup writes dates in the same form
        // that render displays.
        String dateFormatPattern = ToolsFrameworkUtilities
                .getCalendarDateTimeFormat(request, this.getClass()
                        .getClassLoader());
        if (dateFormat instanceof SimpleDateFormat) {
            dateFormatPattern = ((SimpleDateFormat) dateFormat).toPattern();
        }
        return dateFormatPattern;
    }

    @Override
    public String getLocalizedTypeName(HttpServletRequest request) {
        // The type name comes from this class's bundle under the key calendar.type.name.
        return ToolsFrameworkUtilities.getMessage("calendar.type.name", request, CalendarEditor.class);
    }

}
