package com.bea.jsptools.content.node;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.node.properties.editor.PropertyContext;
import com.bea.jsptools.content.node.properties.editor.PropertyEditor;
import com.bea.jsptools.content.node.properties.editor.PropertyEditorFactory;
import com.bea.jsptools.content.node.properties.editor.ValueSource;
import com.bea.portal.tools.js.JsUtilities;

import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Tag that renders a table of property editors for a virtual node. Messages come from its own
 * bundle; date formats come from the bundle registered under DATE_BUNDLE_KEY.
 */
@ResourceBundlePaths(resourceBundlePaths = {
  @ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.AbstractEditPropertiesTag"),
        @ResourceBundlePath(name = AbstractEditPropertiesTag.DATE_BUNDLE_KEY,
    bundlePath = "com.bea.jsptools.common.DateFormats")
})
public class AbstractEditPropertiesTag extends TagSupport {
  /**
   * serial uid
   */
  private static final long serialVersionUID = 1L;

  /**
   * Resource Bundle Key for the resource bundle defaulted for the result of date
   * properties.
   */
  public static final String DATE_BUNDLE_KEY = "date_bundle";

  /** HTML <code>&lt;input&gt;</code> name to property name mappings. */
  protected Map<String,String> inputToPropertyMap;

  /** Places to store required properties */
  protected Set<String> requiredPropsInputNamesSet;

  // When true, only the type's primary property definition is rendered and propertiesToEdit is
  // ignored.
  protected boolean displayPrimaryProperty = false;

  protected String formName = "editPropertiesForm";

  /** Format for date input display. */
  protected DateFormat dateFormat;

  /** the virtual node that's being edited */
  protected VirtualNode virtualNode;

  /** the object type of the virtual node being edited */
  protected ObjectClass type;

  /** where to get the values from */
  protected ValueSource valueSource;

  /** node associated with the vnode */
  protected Node node;

  /** whether this vnode corresponds to a managed or unmanaged repository */
  protected boolean managedRepo;

  // Names of properties to render when not in primary mode. It is empty by default, so that mode
  // renders no rows until a set is supplied.
  protected Set propertiesToEdit = new HashSet();

  public VirtualNode getVirtualNode() {
    return virtualNode;
  }

  public void setVirtualNode(VirtualNode vnode) {
    this.virtualNode = vnode;
  }

  public ObjectClass getType() {
    return type;
  }

  public void setType(ObjectClass type) {
    this.type = type;
  }

  public ValueSource getValueSource() {
    return valueSource;
  }

  public void setValueSource(ValueSource valueSource) {
    this.valueSource = valueSource;
  }

  public Node getNode() {
    return node;
  }

  public void setNode(Node node) {
    this.node = node;
  }

  public boolean getManagedRepo() {
    return managedRepo;
  }

  public void setManagedRepo(boolean managedRepo) {
    this.managedRepo = managedRepo;
  }

  //
  // TagSupport methods
  //

  public int doStartTag() throws JspException {

    // All markup is built in a buffer and written once at the end. Any failure before the write
    // leaves nothing on the page and is rethrown as a JspException.
    ServletResponse response = pageContext.getResponse();
    StringBuilder htmlBuffer = new StringBuilder();

    Collection<PropertyDefinition> propDefs;

    try {
      // create the <input> name to property name map
      this.inputToPropertyMap = new HashMap<String,String>();

      // create the required Properties names array
      requiredPropsInputNamesSet = new HashSet<String>();

      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

      String datePattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request,
              getClass().getClassLoader());


      // get the preferred locale for the request
      Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);

      // The date format is built per request from the request's calendar pattern and preferred
      // locale, and handed to the editors through the property context.
      this.dateFormat = new SimpleDateFormat(datePattern, locale);

      renderStartTable(htmlBuffer);

      renderColumnHeaders(htmlBuffer);

      // get the properties to be edited
      if (displayPrimaryProperty){
        //if set to display the primary property add it to the list
        propDefs = new ArrayList<PropertyDefinition>();
        // With no primary definition the list stays empty, and the table gets headers but no rows.
        if (type.getPrimaryPropertyDefinition() != null){
          propDefs.add(type.getPrimaryPropertyDefinition());
        }

      } else {
        //otherwise, get all the properties without the nested ones
        propDefs = NestedHelper.removeNestedPropertyDefinitions(type.getPropertyDefinitions());
      }


      // create the property context
      PropertyContext propertyContext = PropertyEditorFactory.propertyContext( dateFormat,
                                                                             formName,
                                                                             inputToPropertyMap,
                                                                             managedRepo,
                                                                             node,
                                                                             (HttpServletRequest) pageContext.getRequest(),
                                                                             (HttpServletResponse) pageContext.getResponse(),
                                                                             requiredPropsInputNamesSet,
                                                                             type,
                                                                             virtualNode);

      // output each property
      Iterator<PropertyDefinition> propDefsIter = propDefs.iterator();
      int index = 0;
      while (propDefsIter.hasNext()) {
        PropertyDefinition propDef = propDefsIter.next();
        //if we were told to display the primary property do so...
        //otherwise skip the primary property.
        if(displayPrimaryProperty || !propDef.isPrimary()){
          // In primary mode every definition in the list is rendered. Otherwise a definition must
          // be non-primary and named in propertiesToEdit.
          if(displayPrimaryProperty || propertiesToEdit.contains(propDef.getName())){
            renderProperty(htmlBuffer, propDef, propertyContext, index, request);
          }
        }
        // index counts every definition, including skipped ones, so row shading follows position
        // in the full list.
        index++;
      }

      renderEndTable(htmlBuffer);

      // Runs after all rows so the context's input-to-property map is read once every editor has
      // loaded and rendered. The script assigns into idMap, which must already exist on the page.
      renderIdMap( htmlBuffer, propertyContext);

      // put the requiredProperties into a javascript
      // array so that we can check them later for empty values
      // before submitting the values
      renderRequiredProperties( htmlBuffer, propertyContext);

      // output rendering
      Writer writer = pageContext.getOut();
      String text = htmlBuffer.toString();
      writer.write(text);
    }
    catch (Exception e) {
      throw new JspException(e);
    }
    return TagSupport.EVAL_PAGE;
  }

  /**
   * Outputs the table start to rendered content.
   */
  protected void renderStartTable(StringBuilder htmlBuffer) {
    writeToBuffer(htmlBuffer, "<table cellspacing=\"0\" cellpadding=\"3\" class=\"border-color-color4 wlp-table-grid background-color-gray0\" summary=\"\">", 1);
  }

  /**
   * Outputs the table column headers to rendered content.
   */
  protected void renderColumnHeaders(StringBuilder htmlBuffer) {
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

    String propertyColumnMsg = ToolsFrameworkUtilities.getMessage("propertyColumn",
             request, AbstractEditPropertiesTag.class);
    String valuesColumnMsg = ToolsFrameworkUtilities.getMessage("valuesColumn",
             request, AbstractEditPropertiesTag.class);
    String descriptionColumnMsg = ToolsFrameworkUtilities.getMessage("descriptionColumn",
             request, AbstractEditPropertiesTag.class);

    writeToBuffer(htmlBuffer, "<tr class=\"background-color-color2\">", 2);
    writeToBuffer(htmlBuffer, "<th>" + propertyColumnMsg + "</th>", 3);
    writeToBuffer(htmlBuffer, "<th>" + valuesColumnMsg + "</th>", 3);
    writeToBuffer(htmlBuffer, "<th>" + descriptionColumnMsg + "</th>", 3);
    writeToBuffer(htmlBuffer, "</tr>", 2);
  }

  /**
   * Renders property definition.
   */
  protected PropertyContext renderProperty(StringBuilder htmlBuffer, PropertyDefinition propertyDefinition,
      PropertyContext propertyContext, int index, HttpServletRequest request) throws JspException {

    // create a string buffer to use for getting the render of the property
    // this allow us to render the properties and thier text content
    // in different colummns rather than together.
    StringBuffer output = new StringBuffer();

    // The raw name is used to choose the editor. It is escaped separately before it goes into
    // markup.
    String propDefName = propertyDefinition.getName();

    // get appropriate editor for this property definition
    PropertyEditor editor = PropertyEditorFactory.propertyEditor(propDefName,
                                                                 propertyDefinition,
                                                                 null);

    try {

      // load must precede render so the editor shows values taken from valueSource. Any failure in
      // either becomes a JspException.
      editor.load(valueSource, propertyContext);
      editor.render(output, propertyContext);
    }
    catch (Exception e) {
      throw new JspException(e);
    }

    // Get the property name
    String encodedName = ToolsFrameworkUtilities.convertSpecialChars(propDefName);

    // if the property definition is marked isMandatory
    // add a span to tack on the '*'
    if(propertyDefinition.isMandatory()){

      String asterisk = ToolsFrameworkUtilities.getMessage("asterisk",
                 request, AbstractEditPropertiesTag.class);
      // The asterisk span is appended after escaping so its markup is not escaped.
      encodedName = encodedName + " <span class=\"wlp-reqd-info\">" + asterisk + "</span>";
    }

    // Convert special chars in the description
    String encodedDescription = ToolsFrameworkUtilities.convertSpecialChars(propertyDefinition.getDescription());

    // Even indexes get a plain row and odd ones a gray row. For example, indexes 0, 1, 2 give
    // plain, gray, plain.
    if ( (index % 2) == 0) {
      writeToBuffer(htmlBuffer, "<tr>", 2);
    }
    else {
      writeToBuffer(htmlBuffer, "<tr class=\"background-color-gray2\">", 2);
    }

    // render the property including the bold the name
    writeToBuffer(htmlBuffer, "<td><span class=\"bold\" style=\"white-space:nowrap;\">" + encodedName
            + "</span></td>", 3);
    // The editor output is inserted as markup without escaping, unlike the name and description.
    writeToBuffer(htmlBuffer, "<td>" + output.toString() + "</td>", 3);
    writeToBuffer(htmlBuffer, "<td style=\"width:99%\">" + encodedDescription + "</td>", 3);
    writeToBuffer(htmlBuffer, "</tr>", 2);
    return propertyContext;
  }

  protected void renderEndTable(StringBuilder htmlBuffer)
  {
    // spew out the table end bracket
    writeToBuffer(htmlBuffer, "</table>", 1);
  }

  protected void renderIdMap(StringBuilder htmlBuffer, PropertyContext propertyContext)
  {
    // spew out the rendered property id map readable to the browser in javascript.
    writeToBuffer(htmlBuffer, "<script type=\"text/javascript\" >", 0);
    Map<String,String> inputToPropertyMap = propertyContext.getInputToProperty();
    Set<Map.Entry<String, String>> inputToPropertyEntrySet = inputToPropertyMap.entrySet();
    for (Map.Entry<String, String> entry : inputToPropertyEntrySet) {

      String inputName = entry.getKey();
      // Input names are quoted with single quotes. Property names use the default quoting of
      // toQuotedString.
      String quotedEscapedInputName = JsUtilities.toQuotedString(inputName, "'");
      String indexedPropertyName = entry.getValue();
      String quotedEscapedIndexedPropertyName = JsUtilities.toQuotedString(indexedPropertyName);
      writeToBuffer(htmlBuffer,"idMap[" + quotedEscapedInputName + "] = " + quotedEscapedIndexedPropertyName + ";", 1);
    }
    writeToBuffer(htmlBuffer, "</script>", 0);
  }

  protected void renderRequiredProperties(StringBuilder htmlBuffer, PropertyContext propertyContext)
  {
    writeToBuffer(htmlBuffer, "<script type=\"text/javascript\" >", 0);
    Set<String> requiredPropsInputNamesSet = propertyContext.getRequiredProperties();
    for (String inputName : requiredPropsInputNamesSet) {

      String quotedEscapedInputName = JsUtilities.toQuotedString(inputName);
      writeToBuffer(htmlBuffer,"requiredProperties.push(" + quotedEscapedInputName + ");", 1);
    }
    writeToBuffer(htmlBuffer, "</script>", 0);
  }

  /**
   * Writes text to buffer, adding indent before and new line after.
   */
  protected void writeToBuffer(StringBuilder htmlBuffer, String text, int indent) {
    // Each indent level adds four spaces, so 2 gives eight spaces. Zero or negative values add
    // none.
    while (indent-- > 0) {
      htmlBuffer.append("    ");
    }
    htmlBuffer.append(text);
    htmlBuffer.append("\n");
  }

}
