/*
 * Renders a string property as one HTML table cell holding a textarea, followed by a link that
 * calls the client-side toggleRows script to switch between "more" and "less" states. load only
 * stores the value source, and render reads from it on the single-valued path, so load must run
 * before render there. render looks up the property definition through the context and builds a
 * localized title. For a multivalued property it writes an empty textarea for entering a new
 * value; otherwise it writes the current value. displayStringEditor produces all of the markup.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.js.JsUtilities;

import java.io.IOException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * This class renders a string property
 */

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.StringEditor")
public class StringEditor extends AbstractPropertyEditor
{
	private static final long serialVersionUID = 1L;
	/**
	 * Image file names resolved through getImageSkinPath; the "more" icon is shown first, and both
	 * paths are passed to toggleRows so the script can swap between them.
	 */
	protected static final String MORE_ICON = "wlp-down-16.gif";
	protected static final String LESS_ICON = "wlp-up-16.gif";


	public StringEditor(String name, PropertyEditor parentEditor)
	{		
		super(name, parentEditor);
	}


	/**
	 * Only the value source is kept and the context is ignored; render later reads the single
	 * value from this source.
	 */
	public void load(ValueSource valueSource, PropertyContext context)
	{
		this.valueSource = valueSource;
	}

	public void render(StringBuffer output, PropertyContext propertyContext) throws ParseException, RepositoryException, IOException
	{
		HttpServletRequest request = propertyContext.getRequest();
		String propDefName = getDefinitionName();
		PropertyDefinition definition = Utilities.getPropertyDefinition(propDefName, propertyContext);
		boolean readOnly = definition.isReadOnly();
        // The indexed name keeps its bracketed indexes and is used to fetch the value and build
        // the input name, while propDefName is used to look up the definition.
        String indexedPropertyName = getIndexedName();

		/*
		 * Create the title of the textarea
		 */
        String stringTypeMsg = getLocalizedTypeName(request);
        String inputTitle = getInputTitle(stringTypeMsg, definition, null, propertyContext, null);

		// If this is a multivalued property, display an empty text field so the user can create
		// another value.
		if (definition.isMultiValued())
		{
			// Here both the id and the name are the input name plus "_newValue" (for example
			// "title" becomes "title_newValue"), with no value and no key handler, so the textarea
			// starts empty.
			String textareaName = getInputName(indexedPropertyName, definition, propertyContext) + "_" + "newValue";
			
			displayStringEditor(output, textareaName, textareaName, inputTitle, null, readOnly, null, request);
		}
		else // If this is not a multivalued property, just render a text box for the value.
		{
			Value value = valueSource.getPropertyValue(indexedPropertyName, propDefName, propertyContext);
	        String textboxName = getInputName(indexedPropertyName, definition, propertyContext);
	        // The id comes from makeSVInputId instead of reusing the name, unlike the multivalued
	        // path, where the id and the name are the same.
	        String textboxId = makeSVInputId(textboxName, definition);
	        String textboxOnChange = getInputOnChange(textboxName, definition);
	        
	        /*
	         * If and only if this value is one of the choice values, we don't
	         * want to show it in the text field, but instead in the other UI
	         * control
	         */
	        value = nullSVUValueIfValueIsAChoice(value, definition);
	        
			// A null here means the source had no value or the value was cleared as a choice;
			// either way the textarea is written empty.
			if (value == null)
			{
				displayStringEditor(output, textboxId, textboxName, inputTitle, null, readOnly, textboxOnChange, request);
			}
			else
			{
				displayStringEditor(output, textboxId, textboxName, inputTitle, value.getStringValue(), readOnly, textboxOnChange, request);
			}
		}
    }


	/**
	 * Name, id, title and value go through convertSpecialChars before being written into the HTML,
	 * and the textarea is fixed at 2 rows by 35 columns.
	 */
	private void displayStringEditor(StringBuffer output, String inputId, String inputName, String inputTitle, String value, boolean disabled, String inputOnChange, HttpServletRequest request)
	{
		output.append("<td class=\"nowrap\">");
		String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);
		String encodedInputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
		String encodedInputTitle = ToolsFrameworkUtilities.convertSpecialChars(inputTitle);
		output.append("<textarea name=\"");
		output.append(encodedInputName);
		output.append("\" id=\"");
		output.append(encodedInputId);
		output.append("\" rows=\"2\" cols=\"35\" ");
		// The handler is attached only when one is given; the multivalued path passes null, so its
		// textarea gets no onKeyUp.
		if (inputOnChange != null)
		{
			output.append("onKeyUp=\"");
			output.append(inputOnChange);
			output.append("\" ");			
		}
		// A read-only definition gets both the disabled and the readonly attributes.
		if (disabled)
		{
			output.append("disabled ");
			output.append("readonly ");
		}
		output.append("title=\"" + encodedInputTitle + "\">");
		if (value != null)
		{
			String encodedValueString = ToolsFrameworkUtilities.convertSpecialChars(value);
			output.append(encodedValueString);
		}
		output.append("</textarea>");
		
		// Each image path and message is passed through JsUtilities.toQuotedString so it can be
		// used as a JavaScript string argument in the onclick handler below.
		String moreGif = getImageSkinPath(MORE_ICON, request);
		String quotedEscapedMoreGif = JsUtilities.toQuotedString(moreGif);
		String msgMore = ToolsFrameworkUtilities.getMessage("more", request, StringEditor.class);
		String quotedEscapedMsgMore = JsUtilities.toQuotedString(msgMore);
		String msgMoreAlt = ToolsFrameworkUtilities.getMessage("more.alt", request, StringEditor.class);
		String quotedEscapedMsgMoreAlt = JsUtilities.toQuotedString(msgMoreAlt);
		String lessGif = getImageSkinPath(LESS_ICON, request);
		String quotedEscapedLessGif = JsUtilities.toQuotedString(lessGif);
		String msgLess = ToolsFrameworkUtilities.getMessage("less", request, StringEditor.class);
		String quotedEscapedMsgLess = JsUtilities.toQuotedString(msgLess);
		String msgLessAlt = ToolsFrameworkUtilities.getMessage("less.alt", request, StringEditor.class);
		String quotedEscapedMsgLessAlt = JsUtilities.toQuotedString(msgLessAlt);
		// The raw id is quoted for the script call, while the HTML attributes below use the
		// convertSpecialChars form.
		String quotedEscapedInputId = JsUtilities.toQuotedString(inputId);
		// toggleRows receives seven arguments in this order: input id, more text, more alt, more
		// image, less text, less alt, less image.
		output.append("<a href='#' onclick=\"toggleRows( ");
		output.append(quotedEscapedInputId);
		output.append(", ");
		output.append(quotedEscapedMsgMore);
		output.append(", ");
		output.append(quotedEscapedMsgMoreAlt);
		output.append(", ");
		output.append(quotedEscapedMoreGif);
		output.append(", ");
		output.append(quotedEscapedMsgLess);
		output.append(", ");
		output.append(quotedEscapedMsgLessAlt);
		output.append(", ");
		output.append(quotedEscapedLessGif);
		// The image and span ids are the encoded input id plus "_Img" and "_Span"; for example
		// "title_newValue" gives "title_newValue_Img". They start with the "more" image, alt text
		// and label.
		output.append(" ); return false\" class=\"wlp-link\"><img border=\"0\" id=\"");
		output.append(encodedInputId);
		output.append("_Img");
		output.append("\" src=\"");
		output.append(moreGif);
		output.append("\" alt=\"");
		output.append(msgMoreAlt);
		output.append("\" ><span id=\"");
		output.append(encodedInputId);
		output.append("_Span\">");
		output.append(msgMore);
		output.append("</span></a>");
		output.append("</td>");
	}


	/**
	 * The key "string.type.name" is looked up against StringEditor's own bundle; render uses the
	 * result to build the textarea title.
	 */
	public String getLocalizedTypeName(HttpServletRequest request)
	{
		return ToolsFrameworkUtilities.getMessage("string.type.name", request, StringEditor.class);
	}
}
