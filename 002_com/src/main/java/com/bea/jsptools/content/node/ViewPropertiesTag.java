package com.bea.jsptools.content.node;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.ContentUtilities;
import com.bea.jsptools.content.node.properties.editor.Utilities;
import com.bea.jsptools.laf.SkinImageService;
import com.bea.netuix.servlets.controls.portlet.PortletPresentationContext;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.GenericURL;
import com.bea.portlet.PageURL;
import com.bea.portlet.StandalonePortletURL;

import global.internal.PageFlowHelper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A custom JSP tag that displays properties for a particular node.
 */
@ResourceBundlePaths(
  resourceBundlePaths= {
    @ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content"),
    @ResourceBundlePath(
      name = "confirmationBundle",
      bundlePath = "wlp.tools.WEB-INF.tags.util.confirmAndSubmitCheckboxes")
    }
)
public class ViewPropertiesTag extends TagSupport  {
  
  private static final long serialVersionUID = 1L;
  
  // Created lazily in doStartTag and kept for the life of this tag instance.
  private ContentNodeControl _nodeControl = null;
  private ContentTypeControl _typeControl = null;
  
  /*
   * Maximum number of values rendered for a multi-valued property that is
   * not a link property.
   */
  public final static int MAX_MULTIVALUED_PROPS_TO_RENDER = 3;
  
  /*
   * Maximum number of values rendered for a multi-valued link property.
   */
  public final static int MAX_MULTIVALUED_LINK_PROPS_TO_RENDER = 250;

  public final static String LIST_DELIMITER = ",<br/>";
  public final static String END_OF_TRUNCATED_LIST = ",&nbsp;...";
  public final static String CLEAR_VALUE_IMAGE = "wlp-delete-16.gif";
  public final static String EDIT_IMAGE = "wlp-edit-16.gif";
  public final static String SAVE_IMAGE = "wlp-save-16.gif";
  public final static String WARNING_IMAGE = "wlp-warning.gif"; 
  public final static String EDIT_PRIMARY_PROPERTY_ONLY_PARAM = "editPrimaryPropOnly"; 

  public final static String DOWNLOAD_PAGEFLOW_PATH = 
    "/content/node/nodeSelected/download/DownloadContentController.jpf";
  
  // defined dynamically when tag begins executing
  protected ResourceBundle _resourceBundle = null;
  protected ResourceBundle _confirmationResourceBundle = null;
  
  // defined with setters below; not resolved until runtime
  protected Version _version = null;
  protected String _versionKey = null;
  protected Node _node = null;
  protected String _nodeKey = null;
  protected ObjectClass _objectClass = null;
  protected String _objectClassKey = null;
  protected boolean _repoIsManaged;
  protected boolean _isCheckedOut;
  protected boolean _primaryPropertyOnly = false;
  protected boolean _hidePrimaryProperty = false;
  protected boolean _previewLinkOnly = false;
  protected boolean _showDescription = false;
  protected boolean _summaryOnly = false;
  protected boolean _showSummaryEditColumn = false;
  protected boolean _showEditColumn = false;
  protected boolean _showClearColumn = false;
  protected boolean _showEditButtons = false;
  protected boolean _showDownloadButton = false;
  protected boolean _standalonePortlet = false;
  protected String _propertiesPageLabel = null;
  protected String _editCandidateFormTagId = null;
  // Default names of the request parameters that carry the checked property names. The edit and
  // clear checkboxes are named with the same keys.
  protected String _editCandidateParamKey = "candidateEditProp";
  protected String _clearValueCandidateFormTagId = null;
  protected String _clearCandidateParamKey = "candidateClearProp";
  // Null means no limit: every top-level definition gets a row.
  protected Integer _maxResults = null;
  
  // initialized within the doStartTag() method
  protected boolean _showViewAllRow = false;
  
  /**
   * Nesting depth of the row currently being rendered; used to indent
   * the generated markup.
   */
  private int _indentIndex = 0;
  
  /**
   * @param key a double-quoted literal string or a runtime expression
   * that is type String; used as the key of the page attribute holding
   * the version to display.
   */
  public void setVersion(String key) {
    // Resolved at once with findAttribute, which searches page, request, session and application
    // scope in that order. A null or empty key leaves the field unchanged.
    _versionKey = key;
    if(!StringUtilities.isNullOrEmpty(_versionKey)) {
      _version = (Version)pageContext.findAttribute(key);
    }
  }
  
  /**
   * @param key a double-quoted literal string or a runtime expression
   * that is type String; used as the key of the page attribute holding
   * the node to display.
   */
  public void setNode(String key) {
    // Same lookup as setVersion. doStartTag fails if no node is found under the key.
    _nodeKey = key;
    if(!StringUtilities.isNullOrEmpty(_nodeKey)) {
      _node = (Node)pageContext.findAttribute(key);
    }
  }
  
  /**
   * @param key a double-quoted literal string or a runtime expression
   * that is type String; used as the key of the page attribute holding
   * the ObjectClass of the node.
   */
  public void setObjectClass(String key) {
    // Same lookup as setVersion. A missing type is not an error: doStartTag prints a message
    // instead of the table.
    _objectClassKey = key;
    if(!StringUtilities.isNullOrEmpty(_objectClassKey)) {
      _objectClass = (ObjectClass)pageContext.findAttribute(key);
    }
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type Boolean; Whether or not the repository is managed
   */
  public void setRepoIsManaged(boolean value) {
    _repoIsManaged = value;
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type Boolean; Whether or not the selected version is "CHECKED_OUT"
   */
  public void setIsCheckedOut(boolean value) {
    _isCheckedOut = value;
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render
   * only the primary property, if one exists.
   */
  public void setPrimaryPropertyOnly(String value) {
    // parseBoolean gives true only for "true", ignoring case. Null or any other text gives false;
    // the other string flags below behave the same way.
    _primaryPropertyOnly = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether not to render
   * the primary property.
   */
  public void setHidePrimaryProperty(String value) {
    _hidePrimaryProperty = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render only
   * the preview link for the primary property.
   */
  public void setPreviewLinkOnly(String value) {
    _previewLinkOnly = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render
   * the property's description.
   */
  public void setShowDescription(String value) {
    _showDescription = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render only
   * the existing property values.
   */
  public void setSummaryOnly(String value) {
    _summaryOnly = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render the
   * edit-properties column.
   */
  public void setShowSummaryEditColumn(String value) {
    _showSummaryEditColumn = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render the
   * edit-checkboxes column.
   */
  public void setShowEditColumn(String value) {
    _showEditColumn = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render the
   * Clear-values column.
   */
  public void setShowClearColumn(String value) {
    _showClearColumn = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render the
   * buttons that correspond to the edit columns.
   */
  public void setShowEditButtons(String value) {
    _showEditButtons = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String that contains a boolean denoting whether to render
   * the Download image button of binary properties 
   */
  public void setShowDownloadButton(String value) {
    _showDownloadButton = Boolean.parseBoolean(value);
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String; used as the label for the properties page.
   */
  public void setPropertiesPageLabel(String value) {
    _propertiesPageLabel = value;
  }
  
   /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String, representing the id of the form that contains
   * the hidden input fields used to action file property editing within
   * the current view of the properties table.
   */
  public void setEditCandidateFormTagId(String value) {
    _editCandidateFormTagId = value;
  }
  
   /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String, representing the key used to store and retrieve
   * in the current request scope the name of a property being edited from
   * within the current view of the properties table.
   */
  public void setEditCandidateParamKey(String value) {
    _editCandidateParamKey = value;
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String, representing the id of the form that contains
   * the hidden input fields used to action file property clearing within
   * the current view of the properties table.
   */
  public void setClearValueCandidateFormTagId(String value) {
    _clearValueCandidateFormTagId = value;
  }
  
   /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type String, representing the key used to store and retrieve
   * in the current request scope the name of a property being cleared from
   * within the current view of the properties table.
   */
  public void setClearCandidateParamKey(String value) {
    _clearCandidateParamKey = value;
  }
  
  /**
   * In a standalone portlet, linked nodes are rendered as plain paths
   * instead of search links.
   *
   * @param value
   *          a double-quoted literal string or a runtime expression that is type
   *          boolean; Whether the viewing context is a standalone portlet.
   */
  public void setStandalonePortlet(boolean value) {
    _standalonePortlet = value;
  }
  
  /**
   * @param value a double-quoted literal string or a runtime expression
   * that is type Integer that denotes the maximum number of properties
   * to display for a node at any one time.
   */
  public void setMaxResults(Integer value) {
    _maxResults = value;
  }
  
  @Override
  public int doStartTag() throws JspException {
    
    // Checked only when assertions are enabled. Without them, a null key leaves _node null and
    // ends in the not-found message below.
    assert _nodeKey != null;
    
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    HttpServletResponse response =
      (HttpServletResponse) pageContext.getResponse();
  
    final ContentContext daContext
      = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
          new ContentContext());
    
    _resourceBundle = ToolsFrameworkUtilities.getResourceBundle(request,
        ViewPropertiesTag.class);
    
    _confirmationResourceBundle = ToolsFrameworkUtilities.getResourceBundle(
        "confirmationBundle", request, ViewPropertiesTag.class);
  
    // A key that resolves to no attribute fails the tag before anything is written.
    if (_node == null) {
      
      String msgTemplate =
        _resourceBundle.getString("node.not.found.at.key.template");
      String msg = MessageFormat.format(msgTemplate, _nodeKey);
      throw new JspException(msg);
      
    }
    
    try {
      
      // Controls are created once per tag instance and reused by its later invocations.
      if (null == _typeControl) {
        
        _typeControl = (ContentTypeControl)PageFlowHelper.createControl(
          ApplicationHelper.getContextClassLoader(),
          ContentTypeControl.class);
        
      }
      
      if (null == _nodeControl) {
        
        _nodeControl = (ContentNodeControl)PageFlowHelper.createControl(
          ApplicationHelper.getContextClassLoader(),
          ContentNodeControl.class);
        
      }
      
    }
    catch (ControlFactoryException e) {
      
      throw new JspException(e);
      
    }
   
    Collection<PropertyDefinition> parentPropDefsCollection = null;
    PropertyDefinition primaryPropertyDef = null;
    
    try {
      
      // Without a type, only the message is written and EVAL_PAGE is returned at once; no table is
      // rendered.
      if (_objectClass == null) {
        
        String msgTemplate = _resourceBundle.getString("no.type.for.node.template");
        String msg = MessageFormat.format(msgTemplate, _node.getName());
      
        try {
          
          pageContext.getOut().print(msg);
          return EVAL_PAGE; // return immediately since no type was found for the node
          
        }
        catch (IOException e) {
          
          throw new JspException(e);
          
        }
        
      }
      
      PropertyDefinition[] allPropertyDefs = null;
      // Primary-only and preview-only modes take just the primary definition. If the type has
      // none, the collection stays empty. The table then shows the no-definition row, or
      // preview-only mode shows "no.preview".
      if (!_primaryPropertyOnly && !_previewLinkOnly) {
        
        allPropertyDefs = _objectClass.getPropertyDefinitions();
        
      }
      else {
        
        primaryPropertyDef = _objectClass.getPrimaryPropertyDefinition();
        if (primaryPropertyDef != null) {
          
          allPropertyDefs = new PropertyDefinition[] { primaryPropertyDef };
          
        }
        
      }
      
      if (allPropertyDefs != null) {
        
        // pass in propDefs array from type returned so that we get
        // all the property definitions for a node (including inherited ones);
        // since we want only the top-level propDefs, we remove all nested propDefs.
        parentPropDefsCollection =
          NestedHelper.removeNestedPropertyDefinitions(allPropertyDefs);
        // Applied after nested definitions are removed. Combined with primary-only mode, it leaves
        // nothing to show.
        if (_hidePrimaryProperty) {
          
          parentPropDefsCollection = removePrimaryProperty(parentPropDefsCollection);
          
        }
        
      }
      else {
        
        parentPropDefsCollection = new ArrayList<PropertyDefinition>();
        
      }
      
    } catch (RepositoryException e) {
      throw new JspException(e);
    }
    
    boolean showPrimaryPropPreview = false;
    Property primaryProperty = null;
    // A preview column appears only for a single-valued primary property of the binary type that
    // has a value. Otherwise primary-only mode renders an ordinary row.
    if ((_primaryPropertyOnly || _previewLinkOnly)
        && primaryPropertyDef != null) {
      
      // The version's value wins over the node's, as in getProperty.
      if (_version != null) {
        primaryProperty = _version.getProperty(primaryPropertyDef.getName());
      }
      else {
        try {
          primaryProperty = _node.getProperty(primaryPropertyDef.getName());
        } catch (AuthorizationException e) {
          throw new JspException(e);
        }
      }
      
      showPrimaryPropPreview = getShowPrimaryPropPreview(primaryProperty, primaryPropertyDef);
      
    }
    
    StringBuilder htmlText = new StringBuilder();
    
    if (!_previewLinkOnly) {
      
      Locale locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
      // SimpleDateFormat is not thread-safe, so a new one is built for each request in the user's
      // preferred locale.
      DateFormat dateFormat = new SimpleDateFormat(
        ToolsFrameworkUtilities.getCalendarDateTimeFormat(
            request, getClass().getClassLoader()), locale);
      
      // start master property table
      htmlText.append("<div class=\"background-color-gray0\" style=\"padding: 3px 0px;\">");

      htmlText.append("\n<table cellspacing=\"0\" cellpadding=\"3\" class=\"border-color-color4 wlp-table-grid background-color-gray0\" summary=\"\">");

      // Every header cell below increments this count. The empty, buttons and view-all rows span
      // it. createRow and createPrimaryPropertyRow must emit cells in the same order: preview,
      // property, values, description, summary edit, edit, clear.
      int numberOfColumnsInMasterTable = 0;
      
      // render table header
      htmlText.append("\n<tr class=\"background-color-color2\">");
      if (showPrimaryPropPreview) {
        
        String previewHeader = null;
        // "view.and.edit" appears only when the document is editable, the tag was told it is
        // checked out, and the shown version is the node's current one.
        if (ContentUtilities.isEditableDocument(daContext,
              _node, _repoIsManaged, _version, _objectClass)
              && _isCheckedOut 
              && isCheckedOutVersion(daContext, _node, _version)) {
          
          previewHeader = _resourceBundle.getString("view.and.edit");
          
        }
        else {
          
          previewHeader = _resourceBundle.getString("preview");
          
        }
        
        htmlText.append("<th width=\"1%\">").append(previewHeader).append("&nbsp;</th>");
        numberOfColumnsInMasterTable++;
        
      }
      
      String propertyHeader = _resourceBundle.getString("property");
      htmlText.append("<th width=\"1%\">").append(propertyHeader).append("</th>");
      numberOfColumnsInMasterTable++;
      
      String valueHeader = _resourceBundle.getString("current.values");
      htmlText.append("<th>").append(valueHeader).append("</th>");
      numberOfColumnsInMasterTable++;
      
      if (_showDescription) {
        
        String descriptionHeader = _resourceBundle.getString("description");
        htmlText.append("<th>").append(descriptionHeader).append("</th>");
        numberOfColumnsInMasterTable++;
      
      }
      
      if (_showSummaryEditColumn) {
        
        String editHeader = _resourceBundle.getString("edit");
        htmlText.append("<th width=\"1%\" ><div align=\"center\">").append(editHeader).append("</div></th>");
        numberOfColumnsInMasterTable++;
        
      }
      
      if (_showEditColumn) {
        
        String editHeader = _resourceBundle.getString("edit");
        // A single primary row needs only a plain header. With several rows, a master checkbox is
        // added to the header.
        if (_primaryPropertyOnly) {
            
          htmlText.append("<th width=\"1%\" ><div align=\"center\">")
            .append(editHeader)
            .append("</div></th>");
            
        }
        else {
          
          // multiple properties are rendering; render a clickable 'header'
          // checkbox for the checkbox column.
          renderEditCheckboxHeader(htmlText, editHeader);
            
        }
        
        numberOfColumnsInMasterTable++;
        
      }
      
      if (_showClearColumn) {
        
        String clearHeader = _resourceBundle.getString("clear");
        String valuesHeader = _resourceBundle.getString("values");
        if (_primaryPropertyOnly) {
            
            htmlText.append("<th width=\"1%\" ><div align=\"center\">")
              .append(clearHeader)
              .append("<br/>").append(valuesHeader)
              .append("</div></th>");
            
        }
        else {
          
          // multiple properties are rendering; render a clickable 'header'
          // checkbox for the checkbox column.
          renderClearValueCheckboxHeader(htmlText, clearHeader, valuesHeader);
        
        }
        
        numberOfColumnsInMasterTable++;
        
      }
      
      _showViewAllRow = false;
      // render 'view all' link row only if a maximum number of properties
      // to display is set and there are more properties than that
      if (   (_maxResults != null)
          && (_maxResults.intValue() < parentPropDefsCollection.size())) {
        
        // With _maxResults 5 and 12 definitions, 5 rows are written followed by a view-all row.
        // With 5 or fewer definitions no view-all row is added. A null limit shows every row.
        _showViewAllRow = true;
        
      }
      
      // Rows are numbered from 1 for striping: odd rows are plain, even rows gray.
      int rowNumber = 1;
      // render table body
      for (PropertyDefinition propertyDef : parentPropDefsCollection) {
        
        htmlText.append("\n<!-- begin row in master property table -->");
  
        try {
          
          // create a row in the table if it's a valid prop def
          _indentIndex = 0;
          // In preview mode the collection holds at most the primary definition, so this writes a
          // single preview row.
          if (!showPrimaryPropPreview) {
            
            createRow(htmlText,
                      _objectClass,
                      propertyDef,
                      dateFormat,
                      daContext,
                      true,
                      rowNumber,
                      false,
                      propertyDef.getName(),
                      request,
                      response);
            
          }
          else {
            
            createPrimaryPropertyRow(_node.getId(),
                                     _objectClass,
                                     htmlText,
                                     primaryProperty,
                                     primaryPropertyDef,
                                     dateFormat,
                                     daContext,
                                     request,
                                     response,
                                     _isCheckedOut);
            
          }
          
        }
        catch (RepositoryException e) {
          
          throw new JspException(e);
          
        }
        
        // exit when we've reached our maximum rows to create
        if (   (_maxResults != null)
            && (_maxResults.intValue() == rowNumber)) {
          
          // Stops once rowNumber reaches the limit, so exactly _maxResults rows are written. The
          // increment below is skipped for that last row.
          break;
          
        }
        
        rowNumber++;
        
      }
      
      // we should be inside the properties table here
      // render row to display "no property definition exists" message if
      // there were NO properties to render
      if (parentPropDefsCollection.size() == 0) {
 
        // The colspan covers every header column, so the message spans the full table.
        createEmptyRow(htmlText, numberOfColumnsInMasterTable);
      
      }
      // else render a row with buttons here if buttons are needed
      // and we DO have property definitions
      else {
        
        // only render buttons (display-only) for property editing
        if (_showEditButtons) {
          
          // The buttons row is written only when an edit or clear column is shown. It comes after
          // the body rows and before the view-all row.
          renderEditButtonsRow(htmlText, numberOfColumnsInMasterTable, request);
          
        }
        
        // render row with links to view all properties if there is a need for it
        if (_showViewAllRow) {
          
          renderViewAllRow(htmlText,
                           numberOfColumnsInMasterTable,
                           parentPropDefsCollection.size());
          
        }
        
      }
      
      // we are finished with creating the contents of the master table here
      // close the master table
      htmlText.append("\n<!-- end master property table -->");
      htmlText.append("\n</table>");
      
      // close the big div tag
      htmlText.append("\n</div>");
      
    }
    else if (showPrimaryPropPreview) {
        
      // Preview-only mode writes just the link. It passes editable false, so the link always
      // downloads or previews.
      String previewLink = getPreviewLink(daContext,
                                          _node,
                                          _objectClass,
                                          _node.getId(),
                                          primaryProperty.getName(),
                                          primaryProperty,
                                          request,
                                          response,
                                          _isCheckedOut,
                                          false);
      htmlText.append(previewLink);
        
    }
    else {
      
      String noPrimaryPropPreviewMsg = _resourceBundle.getString("no.preview");
      htmlText.append(noPrimaryPropPreviewMsg);
      
    }
    
    try {
      
      // All markup is built before this single print. A JspException thrown while rendering rows
      // therefore leaves no partial table in the output.
      pageContext.getOut().print(htmlText.toString());
      
    }
    catch (IOException e) {
      
      throw new JspException(e);
      
    }
    
    return EVAL_PAGE;
    
  }
  
  // A preview needs a value to show: a single-valued primary property whose type is 5, the binary
  // type handled in renderPropertyValues.
  private boolean getShowPrimaryPropPreview(
      Property primaryProperty,
      PropertyDefinition primaryPropertyDef) {
    
    boolean showPrimaryPropPreview = false;
    if (primaryPropertyDef != null
        && primaryProperty != null
        && !primaryPropertyDef.isMultiValued()
        && primaryProperty.getType() == PropertyDefinition.BINARY) { // binary property
    
      showPrimaryPropPreview = true;
    
    }
    
    return showPrimaryPropPreview;
    
  }
  
  // Writes one table row for a definition. For a nested type it recurses into a nested table
  // inside the value cell. hierarchicalPropName is the full path to the value, e.g.
  // "parts[0].size", while the visible label is the definition's own name.
  private void createRow(StringBuilder htmlText,
                         ObjectClass nodeType,
                         PropertyDefinition propertyDef,
                         DateFormat dateFormat,
                         ContentContext context,
                         boolean topLevelProperty,
                         int topLevelRowNum,
                         boolean lastNestedProp,
                         String hierarchicalPropName,
                         HttpServletRequest request,
                         HttpServletResponse response)
    throws AuthorizationException, 
           AuthenticationException,
           NoSuchObjectClassException,
           RepositoryException,
           JspException {
    
    StringBuilder indentSpaces = new StringBuilder();
    // _indentIndex tracks recursion depth: raised on entry, lowered at exit. A top-level row is
    // indented four spaces, its nested rows eight, and so on. doStartTag sets it back to 0 before
    // each top-level row. It affects only whitespace in the markup.
    _indentIndex++;
    
    // indent spaces according to how deeply nested the node property is
    for (int i = 0; i < _indentIndex; i++) {
      
      indentSpaces.append("    ");
      
    }

    if (topLevelProperty) {
      
      // render gray color if it's a top-level property and it's an even row
      if (topLevelRowNum % 2 != 0) {
        
        htmlText.append("\n").append(indentSpaces).append("<tr>");
        
      }
      else {
        
        htmlText.append("\n").append(indentSpaces).append("<tr class=\"background-color-gray2\">");
        
      }
      
    }
    else {
      
      // nested props should NOT render with a gray background color
      htmlText.append("\n").append(indentSpaces).append("<tr>");
      
    }
    
    String nameString = propertyDef.getName();
    String encodedNameString = ToolsFrameworkUtilities.convertSpecialChars(nameString);
    if (topLevelProperty) {
      
      htmlText.append("\n").append(indentSpaces).append("<td class=\"nowrap\"><span class=\"bold\">")
        .append(encodedNameString).append("</span>");
      
      //For clarity, we do not display the * if we are rendering only summary properties
      if (!_summaryOnly && propertyDef.isMandatory()) {
        
        renderRequiredPropertyAsterisk(htmlText);
        
      }
      
      htmlText.append("</td><td>");
      
    }
    else if (!lastNestedProp) {
      
      htmlText.append("\n").append(indentSpaces)
        .append("<td class=\"nested-prop-bottom nowrap\">")
        .append(encodedNameString);
      
      //For clarity, we do not display the * if we are rendering only summary properties
      if (!_summaryOnly && propertyDef.isMandatory()) {
        
        renderRequiredPropertyAsterisk(htmlText);
        
      }
      
      htmlText.append(": </td><td class=\"nested-prop-bottom\">");
      
    }
    else { // last nested prop
     
      htmlText.append("\n").append(indentSpaces)
        .append("<td class=\"nowrap\">")
        .append(encodedNameString);
      
      //For clarity, we do not display the * if we are rendering only summary properties
      if (!_summaryOnly && propertyDef.isMandatory()) {
        
        renderRequiredPropertyAsterisk(htmlText);
        
      }
      
      htmlText.append(": </td><td>");
      
    }

    // A definition without a nested class id is a leaf and gets its values rendered. A nested one
    // recurses through the top-level definitions of its nested class instead.
    if (propertyDef.getNestedObjectClassId() == null) { // not a nested property
      
      Property property = getProperty(hierarchicalPropName);
      renderPropertyValues(_node.getId(),
                           nodeType,
                           htmlText,
                           hierarchicalPropName,
                           property,
                           propertyDef,
                           dateFormat,
                           context,
                           request,
                           response);
      
    }
    else {
      
      ObjectClass nestedPropertyType = propertyDef.getNestedObjectClass();
      PropertyDefinition[] allNestedPropertyDefs =
        nestedPropertyType.getPropertyDefinitions();
      
      // remove props that are nested within the nested property
      Collection<PropertyDefinition> topLevelNestedPropDefsCollection =
        NestedHelper.removeNestedPropertyDefinitions(allNestedPropertyDefs);
      
      // A non multi-valued nested property 
      // or property without values (can't value the property) 
      int valueCount = 1;
      
      // A multi-valued nested property 
      // has to be represented as a unique nested table 
      // for every encapsuled value
      if ((propertyDef.isMultiValued() && propertyDef.getNestedObjectClassId() != null)) {

        // Only a multi-valued nested property repeats, once for each value set it holds. If there
        // is no property or it has no values, valueCount stays 1. The child rows then render once,
        // showing defaults or blanks.
        Property property = getProperty(hierarchicalPropName);
        if (property != null) {
          
          Value[] values = property.getValues();
          if( values != null) 
          {
            // This is actually a number of encapsuled set of values
            valueCount = values.length;
          } 
          
        } 
      } 
      
      // render all properties for a nested property 
      for (int currentValue = 0; currentValue < valueCount; currentValue++) { // for every multi-valued nested property
        
        int nestedPropCounter = 0;
        boolean lastProp = false;
        
        // we only want to render a nested table if it has any 'child' properties
        if (topLevelNestedPropDefsCollection.size() > 0) {
          
          htmlText.append("\n").append(indentSpaces)
          .append("<table cellpadding=\"0\" cellspacing=\"0\" border=\"5\" class=\"wlp-list-inner-table background-color-gray2 border-color-gray2\" summary=\"\">");   
          
        }
        
        // Render the index value of the repeat of the nested property if need be
        if (propertyDef.isMultiValued() && propertyDef.getNestedObjectClassId() != null) {
          
          // This label numbers value sets from 1, while the paths built below index them from 0.
          // So the label "parts 2:" heads the rows read from "parts[1].".
          htmlText.append("<tr>");
          htmlText.append("<td>");
          htmlText.append("<b>");
          htmlText.append(encodedNameString).append(" ");
          htmlText.append(currentValue + 1); // It should start to 1
          htmlText.append(":");
          htmlText.append("</b>");
          htmlText.append("</td>");
          htmlText.append("</tr>");
          
        }
        
        for (PropertyDefinition nestedPropertyDef : topLevelNestedPropDefsCollection) {
          
          nestedPropCounter++;
          
          // lastProp is true only for the last nested definition of the last value set. Every
          // other nested row gets the "nested-prop-bottom" class. With 2 value sets of 3
          // definitions each, only the sixth row is the last one.
          if (   (nestedPropCounter == topLevelNestedPropDefsCollection.size()) 
              && (currentValue == valueCount - 1)) {
            
            
            lastProp = true;
            
          }
          StringBuilder hiearchicalPropNameBuilder = null;
          // Builds the path that getProperty resolves. For a multi-valued nested definition it
          // inserts the zero-based value index, e.g. "parts[1].size" for the second value set. A
          // single-valued one gives "parts.size". Deeper levels keep extending the same path, e.g.
          // "parts[1].dim.width".
          if (propertyDef.isMultiValued() && propertyDef.getNestedObjectClassId() != null) {
            
            // Modifies the hierarchicalPropName in such a way to create the navigation path
            hiearchicalPropNameBuilder = new StringBuilder(hierarchicalPropName)
              .append("[").append(currentValue).append("]").append(".").append(nestedPropertyDef.getName());
            
          } else {
            
            hiearchicalPropNameBuilder = new StringBuilder(hierarchicalPropName)
              .append(".").append(nestedPropertyDef.getName());
            
          }
          createRow(htmlText,
                    nodeType,
                    nestedPropertyDef,
                    dateFormat,
                    context,
                    false,
                    topLevelRowNum,
                    lastProp,
                    hiearchicalPropNameBuilder.toString(),
                    request,
                    response);
          
        }
        
        if (topLevelNestedPropDefsCollection.size() > 0) {
          
          htmlText.append("\n").append(indentSpaces).append("</table>");
          
        }
        
      }
      
    }
    
    htmlText.append("</td>");
    
    // Nested rows stop after the value cell. Only top-level rows fill the description, edit and
    // clear cells, matching the header cells counted in doStartTag.
    if (topLevelProperty) { // we only display the remaining columns if it's a top-level prop def
      
      if (_showDescription) {
        
        String descriptionString = propertyDef.getDescription();
        String encodedDescriptionString = ToolsFrameworkUtilities.convertSpecialChars(descriptionString);
        htmlText.append("\n").append(indentSpaces).append("<td>").append(encodedDescriptionString).append("</td>");
        
      }
      
      if (_showSummaryEditColumn) {
        
        htmlText.append("\n").append(indentSpaces).append("<td nowrap=\"true\" ><div align=\"center\">");
        renderSummaryEditImgLink(htmlText, propertyDef, context.getRequest());
        htmlText.append("</div></td>");
        
      }
      
      if (_showEditColumn) {
        
        htmlText.append("\n").append(indentSpaces).append("<td nowrap=\"true\" ><div align=\"center\">");
        if (!_primaryPropertyOnly) {
          
          renderEditCheckbox(htmlText, propertyDef);
          
        }
        else {
          
          renderPrimaryPropEditImgLink(htmlText, propertyDef, context.getRequest());
          
        }
        
        htmlText.append("</div></td>");
        
      }
      
      if (_showClearColumn) {
        
        htmlText.append("\n").append(indentSpaces).append("<td nowrap=\"true\" ><div align=\"center\">");
        if (!_primaryPropertyOnly) {
          
          renderClearValueCheckbox(htmlText, propertyDef);
          
        }
        else {
          
          renderClearValueImgLink(htmlText, propertyDef, context.getRequest());
          
        }
        
        htmlText.append("</div></td>");
        
      }
      
    }
    
    htmlText.append("\n").append(indentSpaces).append("</tr>");
    
    // Pairs with the increment at entry, so sibling rows at one depth share the same indent.
    if (_indentIndex > 0) {
      
      _indentIndex--;
      
    }
    
  }
  
  // A selected version takes precedence over the node, so every value shown comes from the version
  // when one is set. The name may be a hierarchical path such as "parts[0].size".
  private Property getProperty(String name) throws RepositoryException {
    
    if(_version != null) {
      return _version.getProperty(name); 
    }
    
    return _node.getProperty(name);
    
  }
  
  // Writes the preview row. Its cells follow the header order built in doStartTag, with the
  // preview cell first. The link is built with editable true, so a checked-out current version
  // opens the editor.
  private void createPrimaryPropertyRow(
      ID nodeId,
      ObjectClass nodeType,
      StringBuilder htmlText,
      Property primaryProperty,
      PropertyDefinition primaryPropertyDef,
      DateFormat dateFormat,
      ContentContext contentContext,
      HttpServletRequest request,
      HttpServletResponse response,
      boolean isCheckedOut)
    throws JspException {
    
    String previewLink = getPreviewLink(contentContext,
                                        _node,
                                        nodeType,
                                        nodeId,
                                        primaryProperty.getName(),
                                        primaryProperty,
                                        request,
                                        response,
                                        isCheckedOut,
                                        true);
    
    String nameString = primaryProperty.getName();
    String encodedNameString = ToolsFrameworkUtilities.convertSpecialChars(nameString);
    htmlText.append("\n<tr>").append("\n<td style=\"text-align:center;\">")
      .append(previewLink).append(" </td>")
      .append("\n<td><span class=\"bold\" style=\"white-space:nowrap;\">")
      .append(encodedNameString);
    
    //For clarity, we do not display the * if we are rendering only summary properties
    if (!_summaryOnly && primaryPropertyDef.isMandatory()) {
      
      renderRequiredPropertyAsterisk(htmlText);
      
    }
    
    htmlText.append("</td>").append("\n<td>");
    
    // renders the values of the primary property
    renderPropertyValues(nodeId,
                         nodeType,
                         htmlText,
                         nameString,
                         primaryProperty,
                         primaryPropertyDef,
                         dateFormat,
                         contentContext,
                         request,
                         response);
    
    htmlText.append("</td>");
    
    if (_showDescription) {
      
      String descriptionString = primaryPropertyDef.getDescription();
      String escapedDescriptionString = ToolsFrameworkUtilities.convertSpecialChars(descriptionString);
      htmlText.append("\n<td>").append(escapedDescriptionString).append("</td>");
      
    }
    
    if (_showSummaryEditColumn) {
      
      htmlText.append("\n<td nowrap=\"true\"><div align=\"center\">");
      renderSummaryEditImgLink(htmlText, primaryPropertyDef, contentContext.getRequest());
      htmlText.append("</div></td>");
      
    }
    
    if (_showEditColumn) {
      
      htmlText.append("\n<td nowrap=\"true\"><div align=\"center\">");
      renderPrimaryPropEditImgLink(htmlText, primaryPropertyDef, contentContext.getRequest());
      htmlText.append("</div></td>");
      
    }
    
    if (_showClearColumn) {
      
      htmlText.append("\n<td nowrap=\"true\"><div align=\"center\">");
      renderClearValueImgLink(htmlText, primaryPropertyDef, contentContext.getRequest());
      htmlText.append("</div></td>");
      
    }
    
    htmlText.append("\n</tr>");
    
  }
  
  // Writes the content of a value cell: values with separators, truncated at the type's limit, or
  // &nbsp; when there is nothing to show.
  private void renderPropertyValues(
      ID nodeId,
      ObjectClass nodeType,
      StringBuilder htmlText,
      String hierarchicalPropName,
      Property property,
      PropertyDefinition propertyDef,
      DateFormat dateFormat,
      ContentContext context,
      HttpServletRequest request,
      HttpServletResponse response // Note: response is ONLY needed if property is
                                   // of binary type 
   )
    throws JspException {
    
    // If the property has no values, use the default values if any
    Value[] values = null;
    if (property != null) {
      
      values = property.getValues();
      
    }
    // A missing property, null values and an empty array are all treated the same way. Every
    // choice flagged as default is shown, in choice order. If none is flagged, or the property has
    // no choices, the cell falls through to a single &nbsp;.
    if (values == null || values.length == 0) {
      
      PropertyChoice[] propertyChoices = propertyDef.getPropertyChoices();
      int type = propertyDef.getType();
      List<Value> defaultValuesList = new ArrayList<Value>();
      boolean useDefaultValues = false;
      if (propertyChoices != null) { // If this is a constrained property
        
        for (PropertyChoice propertyChoice : propertyChoices) {
          
          if (propertyChoice.isDefault()) {
            
            Object defaultValueObj = propertyChoice.getValue();
            // Default choices hold raw objects. They are turned into Values of the definition's
            // type, so the switch below renders them like stored values.
            Value defaultValue = Utilities.makeValueFromObject(type, defaultValueObj);
            defaultValuesList.add(defaultValue);
            useDefaultValues = true;
            
          }
          
        }
        
      }
      
      if (useDefaultValues) { // There is at least one default value in the list
        
        values = defaultValuesList.toArray(new Value[0]);
        
      }
      
    }
    
    if (values != null && values.length != 0) {
      
      int propertyType = propertyDef.getType();
      // endIndex caps how many values are drawn. The cap is 3 for every type but link (7) and 250
      // for links. Ten string values show three; ten link values show all ten.
      int endIndex = values.length;
      
      // 7: link property
      if(values.length > MAX_MULTIVALUED_PROPS_TO_RENDER &&
         propertyType != PropertyDefinition.LINK) {
        
        endIndex = MAX_MULTIVALUED_PROPS_TO_RENDER;
      
      }
      else if(values.length > MAX_MULTIVALUED_LINK_PROPS_TO_RENDER && 
              propertyType == PropertyDefinition.LINK) {
        
        endIndex = MAX_MULTIVALUED_LINK_PROPS_TO_RENDER;
             
      }

      for (int i = 0; i < endIndex; i++) {
        
        switch(propertyType) {
          
          // values rendered as plain text
          case PropertyDefinition.BOOLEAN :
          case PropertyDefinition.LONG :
          case PropertyDefinition.DOUBLE :
          case PropertyDefinition.STRING : {
            
            Object value = values[i].getValue();
            // A null value writes neither text nor a separator.
            if (value != null) {
            
              String valueString = values[i].getValue().toString();
              String escapedValueString = ToolsFrameworkUtilities.convertSpecialChars(valueString);
              htmlText.append(escapedValueString);
              
              // add a separator after every value but the last
              appendDelimiter(htmlText, i, values.length, MAX_MULTIVALUED_PROPS_TO_RENDER);
              
            }
            break;
              
          }
          
          // date property
          case PropertyDefinition.DATE : {
            
            Calendar value = values[i].getCalendarValue();
            if (value != null) {
              
              // Uses the date format built once per request in doStartTag, in the user's preferred
              // locale.
              Date date = value.getTime();
              htmlText.append(dateFormat.format(date));
              
              // add a separator after every value but the last
              appendDelimiter(htmlText, i, values.length, MAX_MULTIVALUED_PROPS_TO_RENDER);
              
            }
            break;
            
          }
          
        // binary property
        case PropertyDefinition.BINARY : {
          
          BinaryValue binValue = values[i].getBinaryValue();
          if (binValue != null) {
            
            // Element 0 is the displayable MIME type and element 1 the encoding, as used below.
            String[] mimeDisplayParts =
              PropertiesTagHelper.getDisplayableMimeTypeAndEncoding(
                binValue.getContentType(), context.getRequest());
            
            String file = _resourceBundle.getString("file.with.colon");
            String encoding = _resourceBundle.getString("encoding.with.colon");
            String mimeType = _resourceBundle.getString("mime.type.with.colon");
            
            String encodedFileName =
              ToolsFrameworkUtilities.convertSpecialChars(binValue.getName());
            String encodedEncoding =
              ToolsFrameworkUtilities.convertSpecialChars(mimeDisplayParts[1]);
            String encodedMimeType =
              ToolsFrameworkUtilities.convertSpecialChars(mimeDisplayParts[0]);
            
            htmlText.append(file).append("&nbsp;").append(encodedFileName).append("<br/>");
            htmlText.append(encoding).append("&nbsp;").append(encodedEncoding).append("<br/>");
            htmlText.append(mimeType).append("&nbsp;").append(encodedMimeType).append("<br/>");
            
            // The download button appears only for non-empty content. The file name, encoding and
            // MIME lines are written either way.
            if (_showDownloadButton && binValue.getSize() > 0) {
              
              String downloadContentCall = getDownloadContentCall(context, _node, nodeType, nodeId,
                                                                  property, hierarchicalPropName,
                                                                  false, false, _repoIsManaged,
                                                                  _version, request, response);
              
              String downloadFileMsg = _resourceBundle.getString("download.file");
              String saveImageSkinPath = getImageSkinPath(SAVE_IMAGE, context.getRequest());
              
              htmlText.append("<button class=\"button\" onClick=\"").append(downloadContentCall).append("\">")
                .append("<img src=\"").append(saveImageSkinPath).append("\" alt=\"\">")
                .append("<span>").append(downloadFileMsg)
                .append("</span></button>");
              
            }
            break;
            
          }
          else {
            
            // no binary content to display
            htmlText.append("&nbsp;");
            break;
            
          }
          
        } // end case binary
        
        // nested property
        case PropertyDefinition.NESTED : {
          
          // nested properties are rendered by a recursive call to createRow;
          // reaching this point is an error
          String msgTemplate = _resourceBundle.getString("cannot.render.nested.property.template");
          String msg = MessageFormat.format(msgTemplate, property.getName());
          throw new JspException(msg);
          
        } // end case nested
        
        // link property
        case PropertyDefinition.LINK : {
          
          ID linkedNodeID = values[i].getLinkValue();
          // An ID whose repository name and uid are both empty counts as no link. It renders
          // nothing, not even a separator.
          if (linkedNodeID != null && !emptyId(linkedNodeID)) {
            
            Node linkedNode = null;
            // On a missing node or an authorization failure, linkedNode stays null. The cell then
            // shows the message instead of a path, and the separator is still appended.
            try {
              
              // look up the linked node; it may have been deleted or the
              // user may not be authorized to view it
              linkedNode = _nodeControl.getNodeByUUID(context, linkedNodeID);
              
            } catch (NoSuchNodeException e) {
              
              // display the uid of the deleted node as plain text
              String deletedNodeMsg = _resourceBundle.getString("deleted.node.uid");
              htmlText.append(deletedNodeMsg).append("&nbsp;").append(linkedNodeID.getUid());
              
            } catch(AuthorizationException e) {
              
              String noAccess = _resourceBundle.getString("view.authorization.exception");
              String encodedNoAccess = ToolsFrameworkUtilities.convertSpecialChars(noAccess);
              
              String noAccessLabel = _resourceBundle.getString("view.authorization.exception.label");
              String imagePath = getImageSkinPath(WARNING_IMAGE, context.getRequest());
              String authString =
                "<img src=\"" + imagePath + "\" alt=\"" + encodedNoAccess +
                "\" title=\"" + encodedNoAccess + 
                "\"><span style=\"font-style:italic\">" + noAccessLabel + 
                "</span> ";
              
              htmlText.append(authString);
              
            } catch (RepositoryException e) {
              
              throw new JspException(e);
              
            }
            
            if (linkedNode != null) {
             
              String valueString = linkedNode.getPath();
              String escapedValueString =
                ToolsFrameworkUtilities.convertSpecialChars(valueString);
              
              // in a standalone portlet, render the path without a search link
              if (_standalonePortlet) {
                
                htmlText.append(escapedValueString);
                
              } else {
                
                try {
                  
                  // link the path to a deep search for the linked node
                  String submitDeepSearchCall =
                    ContentTreeBuilder.getSubmitDeepSearchUrlForNode(
                        linkedNode, request);
                  // The appended "return false;" keeps the "#" href from navigating after the
                  // search call runs.
                  submitDeepSearchCall =
                    new StringBuilder(submitDeepSearchCall).append(" return false;").toString();

                  htmlText.append("<a class=\"wlp-link\" href=\"#\" onClick=\"").append(submitDeepSearchCall)
                    .append("\" >").append(escapedValueString).append("</a>");
                  
                } catch (ControlFactoryException cause) {
                  
                  JspException exception = new JspException(cause);
                  throw exception ;
                  
                } catch (RepositoryException e) {
                  
                  throw new JspException(e);
                
                }
        
              }
              
            }
            
            // add a separator after every value but the last; only render
            // a maximum of MAX_MULTIVALUED_LINK_PROPS_TO_RENDER of them
            // and render the string representing the 'end of list'
            appendDelimiter(htmlText, i, values.length, MAX_MULTIVALUED_LINK_PROPS_TO_RENDER);
            
          }
          
          break;
        } // end case link
        
        // Any type outside 0 to 7 fails the whole tag rather than leaving a blank cell.
        default : {
          
          String msgTemplate =
            _resourceBundle.getString("unrecognized.property.type.template");
          String msg =
            MessageFormat.format(msgTemplate, propertyType);
          throw new JspException(msg);
          
        }

        } } // end for-switch
        
    } // end if values != null
      
    else {
      
      htmlText.append("&nbsp;");
      
    }

  }
  
  // Writes the separator that follows value currentIndex. The last value of a list gets no
  // separator. When the list runs past the render limit, the last value drawn gets the ellipsis
  // instead of a separator. With five text values and a limit of 3: index 0 and index 1 get
  // ",<br/>", index 2 gets ",&nbsp;...", and the caller stops at 3. With exactly three values,
  // index 2 is the last one and gets nothing.
  private void appendDelimiter(StringBuilder htmlText, int currentIndex,
      int listLength, int renderLimit) {
    
    // add a separator after every value but the last; at the render limit
    // render the string representing the 'end of list'
    if (listLength > 1 && currentIndex < listLength - 1) {
      
      if (currentIndex == renderLimit - 1) {
        
        htmlText.append(END_OF_TRUNCATED_LIST);
        
      }
      else {
        
        htmlText.append(LIST_DELIMITER);
        
      }
      
    }
    
  }
  
  private void createEmptyRow(StringBuilder htmlText,
                              int numberOfColumnsInTable) {
    
    String msg = _resourceBundle.getString("no.property.definition.exists");
    
    htmlText.append("\n<tr><td colspan=\"")
      .append(numberOfColumnsInTable)
      .append("\">").append(msg).append("</td></tr>");
    
  }
  
  // Returns markup, not a URL: a scripted thumbnail for images, an icon link for other content, or
  // the no-content message.
  private String getPreviewLink(
      ContentContext contentContext,
      Node node,
      ObjectClass nodeType, 
      ID nodeId,
      String hierarchicalPropName,
      Property property,
      HttpServletRequest request,
      HttpServletResponse response,
      boolean isCheckedOut,
      boolean editable) {

    Value value = property.getValue();
    BinaryValue binVal = null;
    if (value != null) {
      
      binVal = value.getBinaryValue();
      
    }
    
    // thumbnail for the binary content
    String thumbnailSrc = getThumbnailImgSrc(binVal, request, nodeId,
                                             hierarchicalPropName, _version);
    String quotedEscapedThumbnailSrc = JsUtilities.toQuotedString(thumbnailSrc);
    
    // no href link to the download controller because javascript
    // handles the events
    String downloadContentHref = "#"; 
    // Without a non-empty binary value there is nothing to open. The caller then gets the
    // "alert.no.content" text in place of markup.
    if (value != null && binVal != null && binVal.getSize() > 0) {
      
      String downloadContentOnClick =
        getDownloadContentCall(contentContext, node, nodeType, nodeId,
                               property, hierarchicalPropName,
                               isCheckedOut, editable, _repoIsManaged,
                               _version, request, response);
      
      // The portlet label prefixes the span id so that portlets on one page don't each write a
      // "thumbnail" id. A label that is not an identifier, e.g. "my-portlet", is dropped and gives
      // plain "thumbnail". A label of "p1" gives "p1_thumbnail".
      String scopeKey = "";
      PortletPresentationContext presentationContext =
        PortletPresentationContext.getPortletPresentationContext(request);
      
      // place the id of the object into the dom in our own scope according
      // to the presentation context
      if(presentationContext != null) {
        
        scopeKey = presentationContext.getLabel();
        if (!isJavaIdentifier(scopeKey)) {
          
          scopeKey = "";
          
        }
        else {
        
          scopeKey = scopeKey + "_";
          
        }
        
      }

      String spanId = new StringBuilder(scopeKey).append("thumbnail").toString();
      String encodedSpanId = ToolsFrameworkUtilities.convertSpecialChars(spanId);
      String quotedEscapedSpanId = JsUtilities.toQuotedString(spanId);
      
      StringBuilder linkBuilder = new StringBuilder();
      
      // Images get an empty span that client script fills with a scaled thumbnail, with the
      // default icon as its fallback. Other types get a link around the icon chosen by
      // getThumbnailImgSrc.
      if (isImage(binVal)) {
        
        String defaultSrc = getImageSkinPath("wlp-preview-unknown-32.gif", request);
        String quotedEscapedDefaultSrc = JsUtilities.toQuotedString(defaultSrc);
        
        // scale the image asynchronously via javascript
        linkBuilder
          .append("<span id=\"").append(encodedSpanId).append("\" ")
          .append("style=\"height: 100; width: 100; vertical-align: center; " +
                  "text-align: center;\"></span>")
          .append("<script type=\"text/javascript\"><!--\n")
          .append("__BEA.com.bea.portal.tools.content.html.Image.scaleImageAsync(")
          
          .append(quotedEscapedSpanId)       // the id of the object to place into our dom
          .append(", \"").append(downloadContentOnClick)
                                             // the callback when the image is clicked
          .append("\", ").append(quotedEscapedThumbnailSrc)
                                             // the thumbnail src
          .append(", ").append(quotedEscapedDefaultSrc)
                                             // the url of the default image
          .append(")\n")
          
          .append("// --></script>");
        
      }
      else {
        
        linkBuilder
          .append("<a href=\"").append(downloadContentHref).append("\"");
          
        if (downloadContentOnClick != null) {
          
          // "return false;" stops the browser from following the "#" href after the handler runs.
          linkBuilder.append(" onClick=\"").append(downloadContentOnClick).append("return false;\"");
          
        }
        
        linkBuilder
          .append(">")
          .append("<img id=\"").append(encodedSpanId).append("\" src=\"")
          .append(thumbnailSrc).append("\" border=\"0\" alt=\"\"/></a>");
        
      }
      
      return linkBuilder.toString();
      
    }

    String alertNoContentMsg = _resourceBundle.getString("alert.no.content");
    return alertNoContentMsg;
    
  }
  
  // The portlet title is the node path. When a version is selected, it is followed by the
  // "version" message and the version name.
  private String getPreviewContentUrl(Node node, Version version, String hierarchicalPropName,
      HttpServletRequest request, HttpServletResponse response) {
    
    StandalonePortletURL previewUrl = StandalonePortletURL.createStandalonePortletURL(request, response);
    previewUrl.setPortletUri("/content/node/nodeSelected/preview/preview.portlet");
    previewUrl.addParameter("prev_nodeId", node.getId().toString());
    previewUrl.addParameter("prev_propName", hierarchicalPropName);
    
    StringBuilder titleBldr = new StringBuilder(node.getPath());
    if (version != null) {
      String versionMsg = _resourceBundle.getString("version");
      titleBldr.append(", ").append(versionMsg)
        .append(" ").append(version.getVersionName());
      
    }
    
    previewUrl.addParameter("_portlet.title", titleBldr.toString());
    
    if (version != null) {
      
      previewUrl.addParameter("prev_ver", version.getVersionName());
      
    }
    
    return previewUrl.toString();
    
  }
  
  /**
   * Returns true iff all of the following occur:
   * 
   * <ul>
   * <li>The passed in binary value is non-null and the byte size is > 0.</li>
   * <li>The binary value's mime type contains image/ string.</li> 
   * </ul>
   * 
   * @param binaryValue the binary value to operate upon
   * 
   * @return whether the passed in binary content is of image type
   */
  private final boolean isImage(BinaryValue binaryValue) {
    
    boolean isImage = false;
    if (binaryValue != null && binaryValue.getSize() > 0) {
      
      String mimeType = binaryValue.getContentType();
      if (mimeType != null && mimeType.contains("image/")) {
        
        isImage = true;
        
      }
      
    }
    
    return isImage;
    
  }
  
  /**
   * Indicates whether or not the passed in string is a valid Java
   * identifier, so that it can be safely used as a JavaScript identifier. 
   * @param name a string that may be null.
   * @return true iff the passed in string is a valid Java identifier.
   */
  private boolean isJavaIdentifier(String name) {
    
    // A null or empty name fails here, so a missing portlet label yields no id prefix.
    if(name == null || name.length() == 0 || 
        !Character.isJavaIdentifierStart(name.charAt(0))) {
      
      return false;
      
    }
    
    for(int i = 1; i < name.length(); i++) {
      
      if(!Character.isJavaIdentifierPart(name.charAt(i))) {
       
        return false;
        
      }
      
    }
    
    return true;
    
  }
  
  /**
   * Returns the a string representation of the thumbnail image src.
   * 
   * @param binVal binary value property wrapper
   * @param request the current request
   * @param nodeId the current node id
   * @param hierarchicalPropName the current property name traced out by a
   * 'dot notation' scheme.
   * @param _version the current version
   * @return the a string representation of the thumbnail image src.
   */
  private String getThumbnailImgSrc(BinaryValue binVal,
      HttpServletRequest request, ID nodeId, String hierarchicalPropName, Version _version) {
    
    String thumbnailImgSrc = null;
    String imageName = "wlp-preview-unknown-32.gif";
    
    // Empty or missing content, a null MIME type, or a type not listed below all fall back to the
    // unknown-type icon.
    if (binVal != null && binVal.getSize() > 0) {
      
      String mimeType = binVal.getContentType();
      if (mimeType != null) {
        
        // Matching uses contains, so trailing parameters such as "; charset=" don't block a match.
        // Order matters: "text/html" and "text/xml" must be tested before the general "text/"
        // branch, or they would get the plain text icon.
        if (mimeType.contains("image/")) {
          
          // For images the thumbnail is the content itself. It is fetched through the download
          // page flow with the same parameters a download uses.
          GenericURL downloadUrl = GenericURL.createGenericURL(
            (HttpServletRequest) pageContext.getRequest(),
            (HttpServletResponse) pageContext.getResponse());
          downloadUrl.setContextualPath(DOWNLOAD_PAGEFLOW_PATH);
          downloadUrl.addParameter("nodeId", nodeId.toString());
          downloadUrl.addParameter("propertyName", hierarchicalPropName);
          
          if (_version != null) {
            
            downloadUrl.addParameter("versionName", _version.getVersionName());
            
          }
          
          thumbnailImgSrc = downloadUrl.toString();
          
        } 
        else if (mimeType.contains("application/excel")
          || mimeType.contains("application/msexcel")
          || mimeType.contains("application/x-excel")
          || mimeType.contains("application/x-msexcel")) {
          
          imageName = "wlp-preview-excel-32.gif";
          
        } 
        else if (mimeType.contains("application/powerpoint")
          || mimeType.contains("application/mspowerpoint")) {
          
          imageName = "wlp-preview-powerpoint-32.gif";
          
        }
        else if(mimeType.contains("application/msword")) {
          
          imageName = "wlp-preview-word-32.gif";
          
        }
        else if (mimeType.contains("application/pdf")) {
          
          imageName = "pdficon.gif";
          
        } 
        else if (mimeType.contains("application/x-compress")
            || mimeType.contains("application/x-compressed")
            || mimeType.contains("application/x-zip-compressed")
            || mimeType.contains("application/zip")
            || mimeType.contains("application/x-zip")
            || mimeType.contains("application/x-sit")
            || mimeType.contains("application/x-stuffit")) {
          
          imageName = "wlp-preview-archive-32.gif";
          
        }
        else if (mimeType.contains("audio/")) {
          
          imageName = "wlp-preview-audio-32.gif";
          
        }
        else if (mimeType.contains("text/html")) {
          
          imageName = "wlp-preview-html-32.gif";
          
        } 
        else if (mimeType.contains("text/xml")) {
          
          imageName = "wlp-preview-xml-32.gif";
          
        }
        else if (mimeType.contains("text/")) {
          
          imageName = "wlp-preview-text-32.gif";
          
        }
        else if (mimeType.contains("video/")) {
          
          imageName = "wlp-preview-video-32.gif";
          
        } 
        
      }
      
    }
    
    if (thumbnailImgSrc == null) {
      
      thumbnailImgSrc = getImageSkinPath(imageName, request);
      
    }
    
    return thumbnailImgSrc;
    
  }
  
  private String getImageSkinPath(String imageName, HttpServletRequest request) {
    
    return SkinImageService.resolve(imageName, request);
    
  }
  
  // Returns a new list; the input collection is not modified.
  private Collection<PropertyDefinition> removePrimaryProperty(
      Collection<PropertyDefinition> propDefsCollection) {
    
    List<PropertyDefinition> filteredDefs = new ArrayList<PropertyDefinition>();
    for (PropertyDefinition def : propDefsCollection) {
      
      if (!def.isPrimary()) {
        
        filteredDefs.add(def);
        
      }
      
    }
    
    return filteredDefs;
    
  }
  
  private void renderEditCheckbox(StringBuilder htmlText, PropertyDefinition propertyDef) {
    
    // Read-only definitions get a disabled checkbox. Its placeholder name keeps it out of the edit
    // parameter, and as a disabled input it is not submitted.
    if (!propertyDef.isReadOnly()) {
      
      String encodedEditCandidateParamKey =
        ToolsFrameworkUtilities.convertSpecialChars(_editCandidateParamKey);
      String encodedPropertyName =
        ToolsFrameworkUtilities.convertSpecialChars(propertyDef.getName());
      String titleMsg = getEditPropertyLinkTitle(propertyDef);
      
      // All edit checkboxes share the name in _editCandidateParamKey and carry the property name
      // as their value. A submit therefore sends one parameter holding each checked name. The
      // header checkbox passes that same name to toggleChecks.
      htmlText.append("<input title=\"").append(titleMsg).append("\" type=\"checkbox\" name=\"")
        .append(encodedEditCandidateParamKey)
        .append("\" value=\"").append(encodedPropertyName).append("\" onClick=\"recordCheck(this);\" />");
      
    }
    else {
      
      renderReadOnlyCheckbox(htmlText, propertyDef, "edit-readOnly-notUsed");
      
    }
    
  }
  
  private void renderEditCheckboxHeader(
      StringBuilder htmlText,
      String editHeader) {
    
    // The master checkbox passes the shared checkbox name, so one click can reach every row
    // checkbox in the column.
    String quotedEscapedEditCandidateParamKey =
      JsUtilities.toQuotedString(_editCandidateParamKey);
    
    String titleMsg = _resourceBundle.getString("edit.all.properties");
    htmlText
      .append("<th width=\"1%\" ><div align=\"center\">").append(editHeader)
      .append("<br/>").append("<input type=\"checkbox\" id=\"editCandidateMaster\" title=\"")
      .append(titleMsg)
      .append("\" onClick=\"toggleChecks(this.id, ")
      .append(quotedEscapedEditCandidateParamKey)
      .append(");\" />")
      .append("</div></th>");
    
  }
  
  private void renderPrimaryPropEditImgLink(StringBuilder htmlText,
      PropertyDefinition propertyDef, HttpServletRequest request) {
    
    boolean isReadOnly = propertyDef.isReadOnly();
    if (!isReadOnly) {
      
      String propertyName = propertyDef.getName();
      String editImageSkinPath = getImageSkinPath(EDIT_IMAGE, request);
      String quotedEscapedPropertyName = JsUtilities.toQuotedString(propertyName);
      String quotedEscapedEditCandidateFormTagId =
        JsUtilities.toQuotedString(_editCandidateFormTagId);
      String quotedEditCandidateParamKey =
        JsUtilities.toQuotedString(_editCandidateParamKey);
      // The form is submitted only after both hidden inputs are set: first
      // editPrimaryPropOnly=true, then the property name.
      String quotedPrimaryPropOnlyParamKey =
        JsUtilities.toQuotedString(EDIT_PRIMARY_PROPERTY_ONLY_PARAM);
      
      String titleMsg = getEditPropertyLinkTitle(propertyDef);
      
      // set the hidden inputs of the edit form and submit it
      htmlText.append("<a title=\"").append(titleMsg).append("\" href=\"#\" onClick=\"")
        .append("setHiddenInput( ")
        .append(quotedEscapedEditCandidateFormTagId)
        .append(", ").append(quotedPrimaryPropOnlyParamKey)
        .append(", 'true'")
        .append(", this);")
        .append("setHiddenInput( ")
        .append(quotedEscapedEditCandidateFormTagId).append(", ")
        .append(quotedEditCandidateParamKey).append(", ")
        .append(quotedEscapedPropertyName).append(", this);")
        .append("submitNetuiFormHelper( ").append(quotedEscapedEditCandidateFormTagId)
        .append(", this);"
            + "return false;\" id=\"editPrimaryPropertyLink\">")
        .append("<img border=\"0\" src=\"").append(editImageSkinPath)
        .append("\" alt=\"").append(titleMsg).append("\" /></a>");  
      
    }
    else {
      
      renderReadOnlyMessage(htmlText);
      
    }
    
  }
  
  private void renderSummaryEditImgLink(StringBuilder htmlText,
      PropertyDefinition propertyDef, HttpServletRequest request) {
    
    if (!propertyDef.isReadOnly()) {
      
      String editImageSkinPath = getImageSkinPath(EDIT_IMAGE, request);
      
      PageURL editPropertyURL = PageURL.createPageURL(
          (HttpServletRequest) pageContext.getRequest(),
          (HttpServletResponse) pageContext.getResponse());
      
      editPropertyURL.setPageLabel(_propertiesPageLabel);
      String propertyName = propertyDef.getName();
      editPropertyURL.addParameter(_editCandidateParamKey, propertyName);
      // Primary definitions also carry editPrimaryPropOnly=true, the same flag the inline primary
      // edit link sets.
      if (propertyDef.isPrimary()) {
        
        editPropertyURL.addParameter(EDIT_PRIMARY_PROPERTY_ONLY_PARAM, "true");
        
      }
      
      editPropertyURL.addParameter("editMode", "true");
      
      String encodedPropertyName =
        ToolsFrameworkUtilities.convertSpecialChars(propertyName);
      // The id uses the escaped property name, e.g. "editLink_title".
      String linkId = new StringBuilder("editLink_").append(encodedPropertyName).toString();
      String titleMsg = getEditPropertyLinkTitle(propertyDef);
      
      htmlText.append("<a id=\"").append(linkId).append("\"").append(" title=\"").append(titleMsg)
        .append("\" href=\"").append(editPropertyURL.toString())
        .append("\" name=\"summaryEditLink\" >")
        .append("<img border=\"0\" src=\"").append(editImageSkinPath)
        .append("\" alt=\"").append(titleMsg).append("\" /></a>");
      
    }
    else {
      
      renderReadOnlyMessage(htmlText);
      
    }
    
  }
  
  // The property name is escaped before it goes into the template, since the title ends up in an
  // HTML attribute.
  private String getEditPropertyLinkTitle(PropertyDefinition propertyDef) {
    
    String encodedPropertyName =
      ToolsFrameworkUtilities.convertSpecialChars(propertyDef.getName());
    String titleMsgTemplate = _resourceBundle.getString("edit.property.with.colon.template");
    return MessageFormat.format(titleMsgTemplate, encodedPropertyName);
    
  }
  
  private String getClearPropertyLinkTitle(PropertyDefinition propertyDef) {
    
    String encodedPropertyName =
      ToolsFrameworkUtilities.convertSpecialChars(propertyDef.getName());
    String titleMsgTemplate = _resourceBundle.getString("clear.property.with.colon.template");
    return MessageFormat.format(titleMsgTemplate, encodedPropertyName);
    
  }
  
  private void renderClearValueCheckbox(StringBuilder htmlText, PropertyDefinition propertyDef) {
    
    // Mandatory properties can't be cleared. Like read-only ones, they get a disabled checkbox.
    // Disabled inputs are not submitted with a form, so the placeholder name never reaches the
    // server.
    if (!propertyDef.isReadOnly() && !propertyDef.isMandatory()) {
      
      String encodedClearCandidateParamKey =
        ToolsFrameworkUtilities.convertSpecialChars(_clearCandidateParamKey);
      String encodedPropertyName =
        ToolsFrameworkUtilities.convertSpecialChars(propertyDef.getName());
      
      String titleMsg = getClearPropertyLinkTitle(propertyDef);
      htmlText.append("<input title=\"").append(titleMsg)
        .append("\" type=\"checkbox\"")
        .append(" name=\"").append(encodedClearCandidateParamKey).append("\"")
        .append(" value=\"").append(encodedPropertyName).append("\"")
        .append(" onClick=\"recordCheck(this);\"")
        .append(" />");
      
    }
    else {
      
      renderReadOnlyCheckbox(htmlText, propertyDef, "clear-readOnly-notUsed");
      
    }
    
  }
  
  private void renderClearValueCheckboxHeader(
      StringBuilder htmlText,
      String clearHeader,
      String valuesHeader) {
    
    String quotedEscapedClearCandidateParamKey =
      JsUtilities.toQuotedString(_clearCandidateParamKey);
    
    String titleMsg = _resourceBundle.getString("clear.all.values");
    htmlText
      .append("<th  nowrap=\"true\" width=\"1%\" >").append("<div align=\"center\">")
      .append(clearHeader).append("<br/>").append(valuesHeader).append("<br/>")
      .append("<input type=\"checkbox\" id=\"clearValueCandidateMaster\" title=\"")
      .append(titleMsg)
      .append("\" onClick=\"toggleChecks(this.id, ")
      .append(quotedEscapedClearCandidateParamKey)
      .append(");\" />")
      .append("</div></th>");
    
  }
  
  private void renderClearValueImgLink(StringBuilder htmlText,
      PropertyDefinition propertyDef, HttpServletRequest request) {
    
    boolean isReadOnly = propertyDef.isReadOnly();
    boolean isMandatory = propertyDef.isMandatory();
    // Read-only is tested before mandatory in the branches below, so a property that is both shows
    // the read-only message.
    if (!isReadOnly && !propertyDef.isMandatory()) {
      
      String clearValueImageSkinPath = getImageSkinPath(CLEAR_VALUE_IMAGE, request);
      String confirmText = _resourceBundle.getString("confirm.clear.value");
      String quotedEscapedConfirmText =
        JsUtilities.toQuotedString(confirmText);
      String quotedEscapedClearValueCandidateFormTagId =
        JsUtilities.toQuotedString(_clearValueCandidateFormTagId);
      String quotedClearCandidateParamKey =
        JsUtilities.toQuotedString(_clearCandidateParamKey);
      String quotedEscapedPropertyName =
        JsUtilities.toQuotedString(propertyDef.getName());
      
      String titleMsg = getClearPropertyLinkTitle(propertyDef);
      
      htmlText
        .append("<a href=\"#\" title=\"").append(titleMsg).append("\" onClick=\"if(confirm(")
        .append(quotedEscapedConfirmText).append(")) {")
        .append("setHiddenInput( ")
        .append(quotedEscapedClearValueCandidateFormTagId).append(", ")
        .append(quotedClearCandidateParamKey).append(", ")
        .append(quotedEscapedPropertyName).append(", this);")
        .append("submitNetuiFormHelper(")
        .append(quotedEscapedClearValueCandidateFormTagId).append(", this);}")
        .append("return false;\" id=\"clearPrimaryPropertyLink\">")
        .append("<img border=\"0\" src=\"").append(clearValueImageSkinPath)
        .append("\" alt=\"").append(titleMsg).append("\" /></a>");
      
    }
    else if (isReadOnly) {
      
      renderReadOnlyMessage(htmlText);
      
    }
    else if (isMandatory) {
      
      renderRequiredMessage(htmlText);
      
    }
    
  }
  
  private void renderEditButtonsRow(StringBuilder htmlText,
                           int numberOfColumnsInMasterTable,
                           HttpServletRequest request) {
    
    int numberOfButtons = 0;
    
    if (_showEditColumn) {
      
      numberOfButtons++;
      
    }
    
    if (_showClearColumn) {
      
      numberOfButtons++;
      
    }
    
    if (numberOfButtons > 0) {
      
      // display the row of buttons only if there is a column available
      // to display the button against
      int firstColSpan = numberOfColumnsInMasterTable - numberOfButtons;
      htmlText.append("<tr><td colspan=\"").append(firstColSpan).append("\">&nbsp;</td>");
      
      if (_showEditColumn) {
        
        String editImageSkinPath =
          getImageSkinPath(EDIT_IMAGE, request);
        String quotedEscapedEditCandidateFormTagId =
          JsUtilities.toQuotedString(_editCandidateFormTagId);
        String editText = _resourceBundle.getString("edit");
        
        // define the Edit-checked button and its on-click event handling
        htmlText
          .append("<td><div align=\"center\">")
          .append("<button id=\"editPropertiesButton\" class=\"button\" id=\"editPropertiesButton\" ")
          .append("onClick=\"confirmAndSubmitCheckboxes(")
          .append(quotedEscapedEditCandidateFormTagId)
          .append(", '").append(_editCandidateParamKey)
          .append("', this, false, null, null, null, null);\">")
          .append("<img src=\"").append(editImageSkinPath)
          .append("\" alt=\"").append(editText).append("\"")
          .append("/><span>").append(editText).append("</span>")
          .append("</button></div></td>");
        
      }
      
      if (_showClearColumn) {
        
        String clearText = _resourceBundle.getString("clear");
        String valuesText = _resourceBundle.getString("values");
        
        // Trimmed because the text is placed into the confirmation value template and also passed
        // to the script as the operation name.
        String operationType = _resourceBundle.getString("clear.lower.case").trim();
        String quotedEscapedOperationType =
          JsUtilities.toQuotedString(operationType);
  
        // These strings come from the bundle registered as "confirmationBundle" in the class
        // annotation.
        String checkboxTitleMsg =
          _confirmationResourceBundle.getString("msgConfirm.single.title");
        String quotedEscapedCheckboxTitleMsg =
          JsUtilities.toQuotedString(checkboxTitleMsg);
        
        String checkboxValueMsgTemplate =
          _confirmationResourceBundle.getString("msgConfirm.single.value");
        String checkboxValueMsg =
          MessageFormat.format(checkboxValueMsgTemplate, operationType);
        String quotedEscapedCheckboxValueMsg =
          JsUtilities.toQuotedString(checkboxValueMsg);
        
        String confirmQuestionMultipleResources = _resourceBundle.getString("confirm.clear.multiple.question");
        String quotedEscapedConfirmQuestionMultipleResources =
          JsUtilities.toQuotedString(confirmQuestionMultipleResources);
        
        String quotedEscapedClearValueCandidateFormTagId =
          JsUtilities.toQuotedString(_clearValueCandidateFormTagId);
        String quotedEscapedClearCandidateParamKey =
          JsUtilities.toQuotedString(_clearCandidateParamKey);
        
        // define the Clear-checked button and its on-click event handling
        // prompt the user for the clearing of multiple values
        htmlText
          .append("<td><div align=\"center\">")
          .append("<button id=\"clearPropertiesButton\" class=\"button\" onClick=\"confirmAndSubmitCheckboxes(")
          .append(quotedEscapedClearValueCandidateFormTagId).append(", ")
          .append(quotedEscapedClearCandidateParamKey).append(", ")
          .append("this, true, ")
          .append(quotedEscapedCheckboxTitleMsg).append(", ")
          .append(quotedEscapedCheckboxValueMsg).append(", ")
          .append(quotedEscapedOperationType).append(", ")
          .append(quotedEscapedConfirmQuestionMultipleResources)
          .append(");\">")
          .append("<span>").append(clearText).append("&nbsp;").append(valuesText).append("</span>")
          .append("</button></div></td>");
        
      }
      
      htmlText.append("</tr>");
      
    }
    
  }
  
  private void renderViewAllRow(StringBuilder htmlText,
      int numberOfColumnsInMasterTable,
      int numberOfParentPropertyDefs) {
    
    // Render the 'view all' only if there is at least one property definition
    // to view
    if (numberOfParentPropertyDefs > 0) {
      
      String showingSomeMsgTemplate =
        _resourceBundle.getString("showing.some.template");
      
      // With _maxResults 5 and 12 definitions, the template is filled with 5 and 12.
      String showingSomeMsg =
        MessageFormat.format(showingSomeMsgTemplate, _maxResults, numberOfParentPropertyDefs);
      
      // define the URL of the properties page
      PageURL propertiesPageURL =
        PageURL.createPageURL(
            (HttpServletRequest) pageContext.getRequest(),
            (HttpServletResponse) pageContext.getResponse());
      propertiesPageURL.setPageLabel(_propertiesPageLabel);
      
      String propertiesPageHref = propertiesPageURL.toString();
      String viewAllMsg = _resourceBundle.getString("view.all");
      htmlText.append("<tr><td colspan=\"").append(numberOfColumnsInMasterTable).append("\">")
        .append("<div align=\"left\">").append(showingSomeMsg).append("&nbsp;")
        .append("<a class=\"wlp-link\" href=\"").append(propertiesPageHref)
        .append("\">").append(viewAllMsg).append("</a></div></td>")
        .append("</tr>");
      
    }
    
  }
  
  private void renderRequiredMessage(StringBuilder htmlText) {
    
    String msg = _resourceBundle.getString("required");
    htmlText.append("<span>").append(msg).append("</span>");
    
  }
  
  private void renderReadOnlyMessage(StringBuilder htmlText) {
    
    String msg = _resourceBundle.getString("read.only");
    htmlText.append("<span>").append(msg).append("</span>");
    
  }
  
  /**
   * @param htmlText the StringBuilder that object data should be added to
   * @param propertyDef the property definition associated with message
   * @param checkboxName the value to use for name attribute of the checkbox
   * rendered 
   */
  private void renderReadOnlyCheckbox(StringBuilder htmlText, PropertyDefinition propertyDef, String checkboxName) {
    
    String encodedCheckboxName =
      ToolsFrameworkUtilities.convertSpecialChars(checkboxName);
    String encodedPropertyName =
      ToolsFrameworkUtilities.convertSpecialChars(propertyDef.getName());
    
    htmlText.append("<input type=\"checkbox\" name=\"").append(encodedCheckboxName).append("\"")
      .append(" value=\"").append(encodedPropertyName).append("\"")
      .append(" disabled />");
    
  }
  
  /**
   * @param id an id that warrants consideration as to whether it is null or
   * empty 
   * @return true iff the id's UID and repository name are null or empty
   */
  private boolean emptyId(ID id) {
    
    String repository = id.getRepositoryName();
    String uid = id.getUid();
    
    // Both parts must be empty. An ID with only a uid, or only a repository name, is treated as a
    // real link.
    return (repository == null || repository.length() == 0) && (uid == null || uid.length() == 0);
    
  }
  
  private void renderRequiredPropertyAsterisk(StringBuilder htmlText) {
    
    String asterisk = _resourceBundle.getString("asterisk");
    htmlText.append("<span class=\"bold wlp-reqd-info\">").append(asterisk).append("</span>");
    
  }
  
  /**
   * @param contentContext a contentContext to operate upon
   * @param node a node that warrants consideration as to whether it
   * is checked out
   * @param version the version compared with the node's current version
   * @return true iff the passed in version is non-null and is the node's
   * current version.
   */
  private boolean isCheckedOutVersion(ContentContext contentContext, Node node, Version version) {
    
    // Without a selected version this is false. So the "view.and.edit" header and the editor never
    // apply when the node itself is shown.
    if (version == null) {
      
      return false;
      
    }
    
    Version currentVersion = null;
    try {
      
      currentVersion = ContentUtilities.getCurrentVersion(contentContext, node);
      
    } catch(RepositoryException cause) {
      
      // treated as if there were no current version
      ThrowableUtilities.ignored(cause);
      
    }
    
    if (currentVersion == null) {
      
      return false;
      
    }
    
    String currentVersionName = currentVersion.getVersionName();
    String versionName = version.getVersionName();
    boolean equals = ObjectUtilities.equals(currentVersionName, versionName);
    
    return equals;
    
  }
  
  /**
   * Get a script expression that downloads or previews the passed in content
   * file, <b>or</b> causes the passed in content file to be shown by the
   * rich text content editor.
   * 
   * @param contentContext the current content context (security)
   * @param node the node to operate upon
   * @param nodeType the type information for the node
   * @param nodeId the id of the node to operate upon
   * @param property the value of the property
   * @param hierarchicalPropName the name of the property
   * @param isCheckedOut whether or not the content document has been checked 
   * out.
   * @param editable whether the content may be opened in the editor
   * @param repositoryIsManaged whether the content is managed.
   * @param version version of the node to operate upon (may be null)
   * @param request the current http request
   * @param response the current http response 
   * 
   * @return a javascript expression
   */
  private String getDownloadContentCall(
          ContentContext contentContext,
          Node node,
          ObjectClass nodeType,
          ID nodeId,
          Property property,
          String hierarchicalPropName, 
          boolean isCheckedOut,
          boolean editable,
          boolean repositoryIsManaged,
          Version version,
          HttpServletRequest request,
          HttpServletResponse response) {

    // Open the editor if the document may be edited
    if (editable && isCheckedOut &&
      ContentUtilities.isEditableDocument(contentContext, node, repositoryIsManaged, version, nodeType) &&
      isCheckedOutVersion(contentContext, node, _version)) {
      
      // The editor is chosen only when the caller passes editable and the document is editable,
      // checked out, and the shown version is the node's current one. createPrimaryPropertyRow
      // passes true. The value cell and the preview-only link pass false, so those always download
      // or preview.
      StandalonePortletURL url = ContentUtilities.createEditURL(contentContext.getRequest(),
              (HttpServletResponse) pageContext.getResponse(), ContentUtilities.createPageId(), node.getId(), hierarchicalPropName);
      String quotedEscapedUrl = JsUtilities.toQuotedString(url.toString(), "'");
      String clientFunction = "__BEA.com.bea.portal.tools.js.content.WysiwygEditor." +
        "open(this, event, " + quotedEscapedUrl + ", __BEA.com.bea.portal.tools.js.content.WysiwygEditor.SaveCallback);";
      return clientFunction;
    }
    
    Value value = property.getValue();
    BinaryValue binVal = null;
    String mimeType = null;
    if (value != null) {
      binVal = value.getBinaryValue();
      if (binVal != null) {
        mimeType = binVal.getContentType();
      }
    }
    
    // html content is shown in a preview portlet instead of being downloaded
    if (mimeType != null && mimeType.startsWith("text/html")) {
      // HTML content opens the preview portlet in a new window rather than downloading. startsWith
      // also matches values such as "text/html; charset=...". Every other type goes to the
      // download page flow.
      String downloadContentUrl =  getPreviewContentUrl(
              node, version, hierarchicalPropName, request, response);
      String quotedEscapedUrl = JsUtilities.toQuotedString(downloadContentUrl);
      return new StringBuilder("window.open( ").append(quotedEscapedUrl).append(" );").toString();
    }
    
    // Let the browser download binary content from the content controller
    GenericURL downloadUrl = GenericURL.createGenericURL(
      (HttpServletRequest) pageContext.getRequest(),
      (HttpServletResponse) pageContext.getResponse());
    // Carries the node id and hierarchical property path. versionName is added only when a version
    // is selected.
    downloadUrl.setContextualPath(DOWNLOAD_PAGEFLOW_PATH);
    downloadUrl.addParameter("nodeId", nodeId.toString());
    downloadUrl.addParameter("propertyName", hierarchicalPropName);
    if(version != null) {
      downloadUrl.addParameter("versionName", version.getVersionName());
    }
    
    String quotedEscapedDownloadUrl = JsUtilities.toQuotedString(downloadUrl.toString(), "'");
    return new StringBuilder("downloadContent(").append(quotedEscapedDownloadUrl).append(");").toString();
  }
}
