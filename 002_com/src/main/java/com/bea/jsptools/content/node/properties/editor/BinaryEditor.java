/*
 * Renders and supplies values for a binary content property in a node editor, where content is
 * replaced by file upload or created and edited through a WYSIWYG editor portlet. load stores the
 * ValueSource that both getValues and render consult first, so it must be called before either.
 * getValues takes the value from the ValueSource when present; otherwise it reads the stored
 * property from the node or, in a managed repository, its current version, and attaches a content
 * stream. render builds download, create and edit URLs and hands them to displayBinaryEditor,
 * which writes the HTML for file details, action buttons and a hidden replace-file form.
 * getBinaryName derives the file name used for created or edited HTML content from the node name
 * or the session's add-node form.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.ValueOutOfBoundsException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentUtilities;
import com.bea.jsptools.content.forms.AddNodeForm;
import com.bea.jsptools.content.node.PropertiesTagHelper;
import com.bea.jsptools.content.type.property.helpers.PropertyHelper;
import com.bea.portal.tools.js.JsUtilities;
import com.bea.portlet.GenericURL;
import com.bea.portlet.StandalonePortletURL;

import content.BaseContent;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.core.urls.URLRewriterService;

/**
 *
 * This class represents an editor for editing Binary content. The binary content will be modified
 * via a file uploader.
 *
 *
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.BinaryEditor")
public class BinaryEditor extends AbstractPropertyEditor
{
   private static final long serialVersionUID = 1L;

   public static final String DOWNLOAD_CONTROLLER =
         "/content/node/nodeSelected/download/DownloadContentController.jpf";

   public static final String EDITOR_URI = "/content/node/nodeSelected/wysiwyg/wysiwyg.portlet";

   public static final String NODE_ID_PARAM = "nodeId";

   public static final String PROPERTY_NAME_PARAM = "propertyName";

   /**
    * Request parameter carrying the name from getBinaryName on the create and edit URLs built in
    * render.
    */
   public static final String FILE_NAME_PARAM = "fileName";

   public static final String BINARY_ID_PARAM = "binaryId";

   public static final String MODE_PARAM = "mode";

   /**
    * Name and parent are only passed to the base editor; the valueSource used by the other methods
    * is set later by load.
    */
   public BinaryEditor(String name, PropertyEditor parent)
   {
      super(name, parent);
   }

   /* (non-Javadoc)
    * @see com.bea.jsptools.content.node.properties.editor.AbstractPropertyEditor#getValues(com.bea.jsptools.content.node.properties.editor.PropertyContext)
    */
   @Override
   public Value[] getValues(PropertyContext context) throws ParseException, RepositoryException,
         IOException
   {
      // The indexed name is the key for both the ValueSource lookup and the stored node or version
      // property.
      String indexedName = getIndexedName();
      Value value = valueSource.getPropertyValue(indexedName, getDefinitionName(), context);

      // A non-null value from the ValueSource is returned without reading the repository, apart
      // from a possible rename of its binary.
      if (value != null)
      {
         BinaryValue bValue = value.getBinaryValue();
         if ( bValue != null )
         {
            String currentName = bValue.getName();
            // A binary whose name begins with the indexed name is renamed to getBinaryName's
            // result. For an indexed name of doc_0 and a node named Report in a non-UCM
            // repository, doc_0.html becomes Report_doc_0.html; other names are kept.
            if (currentName.startsWith(getIndexedName()))
               bValue.setName(getBinaryName(context.getType().getId().getRepositoryName(), context.getNode(), context.getRequest()));
         }

         // One-element array, the same shape the repository path below returns.
         return new Value[]
         {
            value
         };
      }
      // Fallback when the ValueSource has nothing: read what is stored. The virtual node is only
      // used when the repository is managed.
      Node node = context.getNode();
      VirtualNode vnode = context.getVirtualNode();
      boolean managedRepo = context.isManagedRepo();
      Property property = null;
      // With no node there is nothing stored to read, so null is returned instead of an array.
      if (node == null)
         return null;
      try
      {
         // Managed repositories keep properties on versions, so the current version's property is
         // read; other repositories read it straight from the node.
         if (managedRepo)
         {
            Version currentVersion = vnode.getCurrentVersion();
            property = currentVersion.getProperty(indexedName);
         }
         else
            property = node.getProperty(indexedName);
      }
      catch (RepositoryRuntimeException e)
      {
         // the binary does not exist in the properties file
         Throwable t = e.getCause();
         // A RepositoryRuntimeException caused by ValueOutOfBoundsException means the binary is
         // absent and leaves property null; any other cause is rethrown unchanged.
         if (!(t instanceof ValueOutOfBoundsException))
            throw e;
      }
      // The stream reads below run with a context carrying the delegated admin role set by
      // ContentSecurityHelper.
      ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

      // Only a found property replaces the null value left from the ValueSource lookup.
      if (property != null)
         value = property.getValue();

      // Retrieve the binary data if it exists
      if (!Utilities.emptyBinary(value))
      {
         // The binary content is fetched as a stream and set on the BinaryValue from the property.
         // Managed repositories look it up by virtual node id and property id through the version
         // manager; others by node id and indexed name through the node manager.
         InputStream is = null;
         if (managedRepo)
         {
            IVersionManager versionManager = ContentManagerFactory.getVersionManager();
            is = versionManager.getStream(contentContext, vnode.getId(), property.getId());
         }
         else
         {
            INodeManager nodeManager = ContentManagerFactory.getNodeManager();
            is = nodeManager.getStream(contentContext, node.getId(), indexedName);
         }
         BinaryValue binary = value.getBinaryValue();
         binary.setValue(is);
      }
      return new Value[]
      {
         value
      };
   }

   /* (non-Javadoc)
    * @see com.bea.jsptools.content.node.properties.editor.AbstractPropertyEditor#load(com.bea.jsptools.content.node.properties.editor.ValueSource, com.bea.jsptools.content.node.properties.editor.PropertyContext)
    */
   @Override
   public void load(ValueSource valueSource, PropertyContext context)
         throws ClassNotFoundException, IOException, ParseException, RepositoryException
   {
      // Only stores the source; getValues and render both read this field, so load must run before
      // them.
      this.valueSource = valueSource;
   }

   /* (non-Javadoc)
    * @see com.bea.jsptools.content.node.properties.editor.AbstractPropertyEditor#render(java.lang.StringBuffer, com.bea.jsptools.content.node.properties.editor.PropertyContext)
    */
   @Override
   public void render(StringBuffer output, PropertyContext context) throws ParseException,
         RepositoryException, IOException
   {
      HttpServletRequest request = context.getRequest();
      HttpServletResponse response = context.getResponse();

      // node is null while content is still being created; the download and edit URLs are then not
      // built and displayBinaryEditor writes them as JavaScript null.
      Node node = context.getNode();
      String indexedName = getIndexedName();
      String definitionName = getDefinitionName();
      PropertyDefinition definition = Utilities.getPropertyDefinition(definitionName, context);

      ServletContext servletContext = request.getSession().getServletContext();

      // Prefix the NetUI URL rewriter gives to names under propertyNames; joined with the page id
      // it names the hidden HTML value field and the replace form's encoding, mime type and cancel
      // elements.
      String scopingPrefix = URLRewriterService.getNamePrefix(servletContext, request,
            "propertyNames");

      /*
       * Create URL's needed by this content type
       */
      GenericURL downloadUrl = null;
      // A fresh page id is shared by all three URLs and is passed on as binaryParameterName, so
      // every element id in the markup derives from it.
      String pageId = ContentUtilities.createPageId();
      if (node != null)
      {
         downloadUrl = ContentUtilities.createDownloadURL(request, response, pageId, node.getId(),
               indexedName);
      }
      // The create URL is built whether or not the node exists, so unsaved content can still start
      // with a created document.
      StandalonePortletURL createUrl = ContentUtilities.createCreateURL(request, response, pageId,
            indexedName);
      // getBinaryName gets the possibly null node; for unsaved content it takes the name from the
      // addNodeForm session attribute.
      createUrl.addParameter(FILE_NAME_PARAM, getBinaryName(context.getType().getId()
            .getRepositoryName(), node, context.getRequest()));

      StandalonePortletURL editUrl = null;
      if (node != null)
      {
         // The edit URL exists only for a saved node and targets its id and the indexed property.
         editUrl = ContentUtilities.createEditURL(request, response, pageId, node.getId(),
               indexedName);
         // Pass the binary file name of the existing node to the editor
         editUrl.addParameter(FILE_NAME_PARAM, getBinaryName(context.getType().getId()
               .getRepositoryName(), node, context.getRequest()));
      }

      // This lookup goes only through the ValueSource; unlike getValues, render fetches no content
      // stream.
      Value value = valueSource.getPropertyValue(indexedName, definitionName, context);

      /*
       * Generate HTML for editing the field.
       */
      String inputName = getInputName(indexedName, definition, context);
      // The hidden marker input gets the id for index 0, since a binary property renders one such
      // input.
      String inputId = makeInputId(inputName, 0);

      // With a binary present its content type is split for display and its name passed on;
      // passing a null name is what makes displayBinaryEditor treat the property as empty.
      if (!Utilities.emptyBinary(value))
      {
         BinaryValue binary = value.getBinaryValue();
         String[] mimeDisplayParts = PropertiesTagHelper.getDisplayableMimeTypeAndEncoding(binary
               .getContentType(), request);

         displayBinaryEditor(output, inputId, inputName, scopingPrefix, pageId, binary.getName(),
               mimeDisplayParts, downloadUrl, createUrl, editUrl, definition, context);
      }
      else
      {
         // Display parts for a null content type fill the encoding and mime type spans when no
         // binary exists.
         String[] mimeDisplayParts = PropertiesTagHelper.getDisplayableMimeTypeAndEncoding(null,
               request);
         displayBinaryEditor(output, inputId, inputName, scopingPrefix, pageId, null,
               mimeDisplayParts, downloadUrl, createUrl, editUrl, definition, context);
      }
   }

   /**
    * Creates the HTML for editing a binary property.
    *
    * @param output an HTML output buffer
    * @param inputId the ID for the input field
    * @param inputName the relative name of the input field
    * @param scopingPrefix the scoping prefix for the input field element
    * @param binaryParameterName the parameter name used for the binary upload fields
    * @param name the name of the binary property
    * @param mimeDisplayParts the uneditable (ie. non-input field) type/encoding information
    * @param downloadUrl a URL for downloading the content for this property
    * @param createUrl a URL for creating content for this property
    * @param editUrl a URL for editing content for this property
    * @param definition the property definition
    * @param propertyContext the property context
    */
   private void displayBinaryEditor(StringBuffer output, String inputId, String inputName,
         String scopingPrefix, String binaryParameterName, String name, String[] mimeDisplayParts,
         GenericURL downloadUrl, GenericURL createUrl, GenericURL editUrl,
         PropertyDefinition definition, PropertyContext propertyContext)
         throws RepositoryException
   {
      // A read-only definition hides only the Replace File button; the other buttons ignore it.
      boolean readonly = definition.isReadOnly();
      HttpServletRequest request = propertyContext.getRequest();

      // Every label is looked up in this class's resource bundle through the request.
      String binaryValueFileFieldMsg = ToolsFrameworkUtilities.getMessage("binaryValueFileField",
            request, BinaryEditor.class);
      String binaryValueUploadEncodingFieldMsg = ToolsFrameworkUtilities.getMessage(
            "binaryValueUploadEncodingField", request, BinaryEditor.class);
      String binaryValueUploadEncodingClarificationMsg = ToolsFrameworkUtilities.getMessage(
            "binaryValueUploadEncodingClarification", request, BinaryEditor.class);
      String binaryValueMimeTypeFieldMsg = ToolsFrameworkUtilities.getMessage(
            "binaryValueMimeTypeField", request, BinaryEditor.class);

      String cancelUploadFileButtonMsg = ToolsFrameworkUtilities.getMessage(
            "cancelUploadFileButton", request, BinaryEditor.class);
      String editContentButtonMsg = ToolsFrameworkUtilities.getMessage("editDocumentButton",
            request, BinaryEditor.class);
      String createContentButtonMsg = ToolsFrameworkUtilities.getMessage("createDocumentButton",
            request, BinaryEditor.class);
      String downloadFileButtonMsg = ToolsFrameworkUtilities.getMessage("downloadFileButton",
            request, BinaryEditor.class);
      String replaceFileButtonMsg = ToolsFrameworkUtilities.getMessage("replaceFileButton", request,
            BinaryEditor.class);
      String detectFromFileMsg =
            ToolsFrameworkUtilities.getMessage("detectFromFile", request, BinaryEditor.class);
      String detectFromRequestMsg = ToolsFrameworkUtilities.getMessage("detectFromRequest", request,
            BinaryEditor.class);
      String customMimeTypeMsg =
            ToolsFrameworkUtilities.getMessage("customMimeType", request, BinaryEditor.class);
      // Skin path of the icon shown on the download button.
      String downloadImageSkinPath = getImageSkinPath("wlp-save-16.gif", request);

      String nonIndexedPropName = definition.getName();
      String binaryTypeMsg = getLocalizedTypeName(request);
      // This title names the binary type and the property and is reused, with a prefix, as the
      // screen-reader title of the file, encoding and mime type inputs.
      String fileInputTitle = getInputTitle(binaryTypeMsg, definition, null, propertyContext, null);
      /*
       * HTML special chars are encoded before the values are written into the markup to prevent
       * XSS.
       */
      String encodedFileInputTitle = ToolsFrameworkUtilities.convertSpecialChars(fileInputTitle);

      String encodedInputId = ToolsFrameworkUtilities.convertSpecialChars(inputId);
      String encodedInputName = ToolsFrameworkUtilities.convertSpecialChars(inputName);
      String encodedBinaryParameterName =
            ToolsFrameworkUtilities.convertSpecialChars(binaryParameterName);
      String encodedName = ToolsFrameworkUtilities.convertSpecialChars(name);

      // JavaScript string literals for the cancel handler: the bare page id for the file input and
      // the scoped prefix for the encoding and mime type fields.
      String quotedEscapedFileInputId = JsUtilities.toQuotedString(binaryParameterName);
      // JsUtilities only quotes, it does not encode.
      String quotedEscapedInputIdPrefix =
            JsUtilities.toQuotedString(scopingPrefix + binaryParameterName);
      // HTML-encoded scoped prefix, used for the hidden HTML value field's name and for the
      // replace form's encoding, mime type, custom type and cancel names.
      String encodedInputIdPrefix =
            ToolsFrameworkUtilities.convertSpecialChars(scopingPrefix + binaryParameterName);

      // Without a create URL the create button passes the literal null to WysiwygEditor.open.
      String quotedEscapedCreateUrl = "null";
      if (createUrl != null)
         quotedEscapedCreateUrl = JsUtilities.toQuotedString(createUrl.toString());

      // Properties
      boolean binaryExists = name != null;

      // If a binary value already exists then show its name and mime type
      output.append("<table border=\"0\" summary=\"\">");
      output.append("<tr>");
      output.append("<td nowrap>");

      // For determining if the property has a value (used by JS).
      output.append("<input id=\"");
      // Its value is the page id, tying this property input to the upload fields whose ids and
      // names start with that id; binaryExists is written as true or false.
      output.append(encodedInputId);
      output.append("\" name=\"");
      output.append(encodedInputName);
      output.append("\" type=\"hidden\" ");
      output.append("value=\"");
      output.append(encodedBinaryParameterName);
      output.append("\" datatype=\"binary\" binaryExists=\"");
      output.append(binaryExists);
      output.append("\" />");

      // Hidden, initially disabled field holding the HTML value
      output.append("<input id=\"");
      // Id is the page id plus _htmlValue and name the scoped prefix plus _htmlValue; a disabled
      // input is not submitted with the form until script enables it.
      output.append(encodedBinaryParameterName).append("_htmlValue");
      output.append("\" name=\"");
      output.append(encodedInputIdPrefix).append("_htmlValue");
      output.append("\" type=\"hidden\" disabled />");

      // File name and mime type info
      output.append("<div style=\"display:block;\" id=\"");
      // The _viewFile block shows the current file name, encoding and mime type and wraps the four
      // button divs; its spans use ids such as pageId_binaryName.
      output.append(encodedBinaryParameterName).append("_viewFile");
      output.append("\">");
      output.append(binaryValueFileFieldMsg);
      output.append("&nbsp;<span id=\"");
      output.append(encodedBinaryParameterName).append("_binaryName");
      output.append("\">");
      if (binaryExists)
      {
         // The name span stays empty when no binary exists.
         output.append(" ").append(encodedName);
      }
      output.append("</span>");
      output.append("<br/>");
      output.append(binaryValueUploadEncodingFieldMsg);
      output.append("&nbsp;<span id=\"");
      output.append(encodedBinaryParameterName).append("_binaryEncoding");
      output.append("\">");
      // Index 1 of the display parts is the encoding and index 0 the mime type, the order used
      // throughout this method.
      output.append(" ").append(mimeDisplayParts[1]);
      output.append("</span>");
      output.append("<br/>");
      output.append(binaryValueMimeTypeFieldMsg);
      output.append("&nbsp;<span id=\"");
      output.append(encodedBinaryParameterName).append("_binaryMimeType");
      output.append("\">");
      output.append(" ").append(mimeDisplayParts[0]);
      output.append("</span>");
      output.append("<br/>");

      // Show the buttons
      String editStyle = "display:none";
      // Visibility traced: an existing text/html binary shows Edit, Download and Replace and hides
      // Create; an existing binary of another type shows Download and Replace; no binary shows
      // Create and Replace. A read-only definition then hides Replace in each case.
      String downloadStyle = "display:none";
      String createStyle = "display:inline";
      String replaceStyle = "display:inline";
      if (binaryExists)
      {
         // Only a displayed mime type equal to text/html enables editing in the WYSIWYG editor.
         if (mimeDisplayParts[0].equals("text/html"))
            editStyle = "display:inline";
         downloadStyle = "display:inline";
         createStyle = "display:none";
      }
      if (readonly)
      {
         replaceStyle = "display:none";
      }

      String editBinaryMsg = ToolsFrameworkUtilities.getMessage("edit.binary", request,
            BinaryEditor.class);
      // Button names join the localized action and the definition's non-indexed name with a space,
      // e.g. Edit and body give Edit body.
      String editBinaryButtonName = getButtonName(editBinaryMsg, nonIndexedPropName);
      String encodedEditBinaryButtonName =
            ToolsFrameworkUtilities.convertSpecialChars(editBinaryButtonName);

      // Configure the edit button
      output.append("<div id=\"");
      output.append(encodedBinaryParameterName).append("_editButton");
      output.append("\" style=\"");
      output.append(editStyle);
      output.append("\">");
      output.append("<button class=\"button\" type=\"button\"");
      output.append(" name=\"");
      output.append(encodedEditBinaryButtonName);
      output
            .append("\" onClick=\"__BEA.com.bea.portal.tools.js.content.WysiwygEditor.open(this, event, ");
      // Edit opens the WYSIWYG editor with the edit URL, or null for unsaved content; return false
      // cancels the click's default action.
      if (editUrl != null)
      {
         String quotedEscapedEditUrl = JsUtilities.toQuotedString(editUrl.toString());
         output.append(quotedEscapedEditUrl);
      }
      else
      {
         output.append("null");
      }
      output.append("); return false;\">");
      output.append("<span>");
      output.append(editContentButtonMsg);
      output.append("</span>");
      output.append("</button>");
      output.append("</div>");

      String downloadBinaryMsg = ToolsFrameworkUtilities.getMessage("download.binary", request,
            BinaryEditor.class);
      String downloadBinaryButtonName = getButtonName(downloadBinaryMsg, nonIndexedPropName);
      String encodedDownloadBinaryButtonName =
            ToolsFrameworkUtilities.convertSpecialChars(downloadBinaryButtonName);

      // Configure the download button
      output.append("<div id=\"");
      output.append(encodedBinaryParameterName).append("_downloadButton");
      output.append("\" style=\"");
      output.append(downloadStyle);
      output.append("\">");
      output.append("<button class=\"button\" type=\"button\"");
      output.append(" name=\"");
      output.append(encodedDownloadBinaryButtonName);
      // Download calls the page script downloadContent with the download URL, or null when the
      // node is not saved.
      output.append("\" onClick=\"downloadContent(");
      if (downloadUrl != null)
      {
         String quotedEscapedDownloadUrl = JsUtilities.toQuotedString(downloadUrl.toString());
         output.append(quotedEscapedDownloadUrl);
      }
      else
      {
         output.append("null");
      }
      output.append(")\">");
      output.append("<img src=\"");
      output.append(downloadImageSkinPath);
      output.append("\" alt=\"\" /><span>");
      output.append(downloadFileButtonMsg);
      output.append("</span>");
      output.append("</button>");
      output.append("</div>");

      String createBinaryMsg = ToolsFrameworkUtilities.getMessage("create.binary", request,
            BinaryEditor.class);
      String createBinaryButtonName = getButtonName(createBinaryMsg, nonIndexedPropName);
      String encodedCreateBinaryButtonName =
            ToolsFrameworkUtilities.convertSpecialChars(createBinaryButtonName);

      // Configure the create button
      output.append("<div id=\"");
      output.append(encodedBinaryParameterName).append("_createButton");
      output.append("\" style=\"");
      output.append(createStyle);
      output.append("\">");
      output.append("<button class=\"button\" type=\"button\"");
      output.append(" name=\"");
      output.append(encodedCreateBinaryButtonName);
      output
            .append("\" onClick=\"__BEA.com.bea.portal.tools.js.content.WysiwygEditor.open(this, event, ");
      // Create opens the same WYSIWYG editor as Edit, but with the create URL that carries the
      // generated file name.
      output.append(quotedEscapedCreateUrl);
      output.append("); return false;\">");
      output.append("<span>");
      output.append(createContentButtonMsg);
      output.append("</span>");
      output.append("</button>");
      output.append("</div>");

      String replaceBinaryMsg = ToolsFrameworkUtilities.getMessage("replace.binary", request,
            BinaryEditor.class);
      String replaceBinaryButtonName = getButtonName(replaceBinaryMsg, nonIndexedPropName);
      String encodedReplaceBinaryButtonName =
            ToolsFrameworkUtilities.convertSpecialChars(replaceBinaryButtonName);

      // Configure the replace button
      output.append("<div id=\"");
      output.append(encodedBinaryParameterName).append("_replaceButton");
      output.append("\" style=\"");
      output.append(replaceStyle);
      output.append("\">");
      output.append("<button class=\"button\" type=\"button\"");
      output.append(" name=\"");
      output.append(encodedReplaceBinaryButtonName);
      // Replace passes the encoded page id to toggleReplaceDiv, matching the id prefix of the
      // hidden pageId_replaceFile section below.
      output.append("\" onClick=\"toggleReplaceDiv('");
      output.append(encodedBinaryParameterName);
      output.append("')\">");
      output.append("<span>");
      output.append(replaceFileButtonMsg);
      output.append("</span>");
      output.append("</button>");
      output.append("</div>");

      output.append("</div>");

      // Replace file section with the file input, encoding and mime type fields
      output.append("<div style=\"display:none;\" id=\"");
      // The replace section starts hidden and its file input disabled; a disabled input is not
      // submitted, so a file is sent only after page script enables it.
      output.append(encodedBinaryParameterName).append("_replaceFile");
      output.append("\">");
      output
            .append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\" summary=\"\">");

      output.append("<tr>");
      output.append("<td nowrap align=\"right\">");
      output.append(binaryValueFileFieldMsg);
      output.append("</td>");
      output.append("<td>");
      // The file input's name and id are the bare page id, so the upload is posted under that
      // parameter.
      output.append("<input type=\"file\" name=\"");
      output.append(encodedBinaryParameterName);
      output.append("\" id=\"");
      output.append(encodedBinaryParameterName);
      // title attribute for screen readers
      output.append("\" title=\"");
      output.append(encodedFileInputTitle);
      output.append("\" disabled />");
      output.append("</td>");
      output.append("</tr>");

      // The encoding select's title is the localized encoding.for phrase, a space, and the encoded
      // file input title.
      String encodingMsg = ToolsFrameworkUtilities.getMessage("encoding.for", request,
            BinaryEditor.class);
      String encodedEncodingInputTitle =
            new StringBuilder(encodingMsg).append(" ").append(encodedFileInputTitle).toString();
      output.append("<tr>");
      output.append("<td nowrap align=\"right\">");
      output.append(binaryValueUploadEncodingFieldMsg);
      output.append("<br/>");
      output.append(binaryValueUploadEncodingClarificationMsg);
      output.append("</td>");
      output.append("<td>");
      output.append("<select style=\"width:100%;\"");
      output.append(" name=\"");
      output.append(encodedInputIdPrefix).append("_encoding");
      output.append("\" id=\"").append(encodedInputIdPrefix).append("_encoding");
      // title attribute for screen readers
      output.append("\" title=\"");
      output.append(encodedEncodingInputTitle);
      output.append("\" >");

      List<String> encodings = PropertyHelper.getAvailableEncodings();
      // Default option
      output.append("<option id=\"").append(encodedInputIdPrefix)
            .append("_encoding_default_option");
      // The first, selected option has the string value null, meaning detect from the request;
      // each following option has no value attribute, so HTML submits its text, the encoding
      // itself.
      output.append("\" selected value=\"null\">");
      output.append(detectFromRequestMsg);
      output.append("</option>");
      for (String encoding : encodings)
      {
         output.append("<option>");
         output.append(encoding);
         output.append("</option>");
      }

      output.append("</select>");
      output.append("</td>");
      output.append("</tr>");

      String mimeTypeMsg = ToolsFrameworkUtilities.getMessage("mime.type.for", request,
            BinaryEditor.class);
      String encodedMimeTypeInputTitle =
            new StringBuilder(mimeTypeMsg).append(" ").append(encodedFileInputTitle).toString();
      output.append("<tr>");
      output.append("<td nowrap align=\"right\" style=\"vertical-align:top;\">");
      output.append(binaryValueMimeTypeFieldMsg);
      output.append("</td>");
      output.append("<td>");

      // A five-row mime type list, defaulting to the same null option, here meaning detect from
      // the file, with a free-text custom type field beneath it.
      output.append("<select size=\"5\" style=\"width:100%;\"");
      output.append(" name=\"");
      output.append(encodedInputIdPrefix).append("_mimeType");
      output.append("\" id=\"").append(encodedInputIdPrefix).append("_mimeType");
      // title attribute for screen readers
      output.append("\" title=\"");
      output.append(encodedMimeTypeInputTitle);
      output.append("\" >");

      List<String> mimeTypes = PropertyHelper.getAvailableMimeTypes();
      // Default option
      output.append("<option id=\"").append(encodedInputIdPrefix).append("_mimeType_default_option");
      output.append("\" selected value=\"null\">");
      output.append(detectFromFileMsg);
      output.append("</option>");
      for (String mimeType : mimeTypes)
      {
         output.append("<option>");
         output.append(mimeType);
         output.append("</option>");
      }

      output.append("</select>");
      output.append("<br/>");
      output.append("<span class=\"nowrap\">");
      output.append(customMimeTypeMsg);
      output.append("&nbsp;<input name=\"");
      output.append(encodedInputIdPrefix).append("_customMimeType");
      output.append("\" id=\"").append(encodedInputIdPrefix).append("_customMimeType");
      output.append("\" title=\"");
      output.append(encodedMimeTypeInputTitle);
      output.append("\" type=\"text\" width=\"15\" />");
      output.append("</span>");
      output.append("<br/>");
      output.append("</td>");
      output.append("</tr>");
      
      output.append("<tr>");
      output.append("<td colspan=\"2\" align=\"center\" >");
      // Cancel button for the file upload
      output.append("<button class=\"button\" type=\"button\"");
      output.append(" name=\"");
      // Cancel hands cancelFileUpload the file input id and the scoped prefix, so script can reach
      // the file input and the prefixed encoding and mime type fields together.
      output.append(encodedInputIdPrefix).append("_cancelUploadButton");
      output.append("\" onClick=\"cancelFileUpload( ")
            .append(quotedEscapedFileInputId).append(", ")
            .append(quotedEscapedInputIdPrefix)
            .append(");\">");
      output.append("<span>");
      output.append(cancelUploadFileButtonMsg);
      output.append("</span>");
      output.append("</button>");
      output.append("</td>");
      output.append("</table>");
      output.append("</div>");

      output.append("</td>");
      output.append("</tr>");
      output.append("</table>");
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.bea.jsptools.content.node.properties.editor.AbstractPropertyEditor#getLocalizedTypeName(javax.servlet.http.HttpServletRequest)
    */
   @Override
   public String getLocalizedTypeName(HttpServletRequest request)
   {
      // Localized type name from this class's bundle; render's file input title is built from it.
      return ToolsFrameworkUtilities.getMessage("binary.type.name", request, BinaryEditor.class);
   }

   /**
    * Joins action and property name with one space, e.g. Replace and doc give Replace doc.
    */
   private String getButtonName(String action, String propertyName)
   {
      return new StringBuilder(action).append(" ").append(propertyName).toString();
   }

   /**
    * Gets the name to be used with this binary field when performing some task on it like Replace
    * File, Edit or Create Document. Assumes this field is Indexed.
    * 
    * @param node the node with the binary field, null if the node doesn't exist yet
    */
   private String getBinaryName(String repoName, Node node, HttpServletRequest request)
   {
      // Default is the indexed name plus .html, e.g. doc_0.html; it stays when there is no node
      // and no addNodeForm, or when a saved node has a null name.
      String binaryName = getIndexedName() + ".html";

      if (node == null)
      {
         // The node doesn't exist so check the session for a node name
         AddNodeForm addNodeForm =
               (AddNodeForm) request.getSession().getAttribute("addNodeForm");

         if (addNodeForm != null)
         {
            String contentName = addNodeForm.getContentName();
            // Non-UCM repository with a content name gives name_indexed.html, e.g.
            // Report_doc_0.html; a UCM repository uses the form's content name alone; a null name
            // outside UCM keeps the default.
            if ((contentName != null) && !BaseContent.isUCMRepository(repoName))
            {
               binaryName = contentName + "_" + getIndexedName() + ".html";
            }
            else if (BaseContent.isUCMRepository(repoName))
               binaryName = contentName;
         }
      }
      else
      {
         // For a saved node its name decides: a name already ending in the indexed name plus .html
         // is reused, a UCM repository uses the node name unchanged, and otherwise it is prefixed,
         // e.g. node Report gives Report_doc_0.html.
         String contentName = node.getName();
         if (contentName != null)
         {
            if (contentName.endsWith(getIndexedName() + ".html"))
            {
               // Use the content name in the repository
               binaryName = contentName;
            }
            else if (BaseContent.isUCMRepository(repoName))
               binaryName = contentName;
            else
            {
               // Prefix the indexed name with the content node name
               binaryName = contentName + "_" + getIndexedName() + ".html";
            }
         }
      }
      return binaryName;
   }
}
