/*
 * Renders one table row for a link property: a 35-column text field showing the linked node's
 * path, plus an edit button when the property is editable. load only stores the value source.
 * render looks up the property definition and, for a single value, reads the stored node ID and
 * resolves it to a path through the node manager. displayLinkEditor then writes the HTML. The path
 * in the field is what comes back on post, where FormValueSource turns it into a node ID again
 * with getNode. If the linked node no longer exists, the field shows a localized message and the
 * raw uid instead of a path.
 */
package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.portal.tools.js.JsUtilities;

import java.io.IOException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

/**
 * A Link <code>PropertyEditor</code> renders HTML to display a
 * link type.
 */
@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.properties.editor.LinkEditor")
public class LinkEditor extends AbstractPropertyEditor {
	private static final long serialVersionUID = 1L;

	public LinkEditor(String id, PropertyEditor parent) {
        super(id, parent);
    }

    //  See PropertyEditor for details.
    public void load(ValueSource valueSource, PropertyContext propertyCtxt)
        throws ClassNotFoundException,
        IOException,
        ParseException,
        RepositoryException {
        // No values are read here; render pulls the current value from this stored source, so load
        // has to run before render.
        this.valueSource = valueSource;
    }

    //  See PropertyEditor for details.
    public void render(StringBuffer sb, PropertyContext propertyCtxt)
        throws ParseException,
        RepositoryException,
        IOException {
        Value val;
        PropertyDefinition definition =
            Utilities.getPropertyDefinition(getDefinitionName(), propertyCtxt);
        boolean readOnly = definition.isReadOnly();
        String indexedName = getIndexedName();
        String definitionName = getDefinitionName();
        // A multi-valued property gets one blank field for adding a new link. Its id and name are
        // both the input name with "_newValue" appended, and no existing value is shown.
        if (definition.isMultiValued()) {
            String inputName =
                getInputName(indexedName, definition, propertyCtxt) + "_newValue";
            boolean linkToNonexistentNode = false;
            displayLinkEditor(sb, inputName, inputName,
                              null /* path */, null /* uid */,
                              linkToNonexistentNode, readOnly, definition,
                              propertyCtxt);
        } else {
            // A null value leads to an empty field. Otherwise the value holds a link ID, not a
            // path.
            val =
                    valueSource.getPropertyValue(indexedName, definitionName, propertyCtxt);
            String inputName =
                getInputName(indexedName, definition, propertyCtxt);
            String inputId = makeInputId(inputName, 0);
            if (val == null) {
                boolean linkToNonexistentNode = false;
                displayLinkEditor(sb, inputId, inputName,
                                  null /* path */, null /* uid */,
                                  linkToNonexistentNode, readOnly, definition,
                                  propertyCtxt);
            } else {
                // The lookup runs under a fresh content context carrying the delegated admin role,
                // not under the requesting user's identity.
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
                INodeManager nodeManager =
                    ContentManagerFactory.getNodeManager();
                ID nodeId = val.getLinkValue();
                Node node = null;
                boolean linkToNonexistentNode = false;
                // Only NoSuchNodeException is caught, and it marks the link as dangling. Any other
                // repository failure propagates out of render.
                try {
                    node = nodeManager.getNodeByUUID(contentContext, nodeId);
                } catch (NoSuchNodeException nsne) {
                    linkToNonexistentNode = true;
                }
                // nodePath stays null when the node was not found, so in that case only the uid
                // branch in displayLinkEditor writes anything into the field.
                String nodePath = null;
                if (null != node) {
                    nodePath = node.getPath();
                }
                displayLinkEditor(sb, inputId, inputName, nodePath, nodeId,
                                  linkToNonexistentNode, readOnly, definition,
                                  propertyCtxt);
            }
        }
    }

    /**
     * Writes the input and button cells. inputId and inputName differ only in the single-valued
     * case, where the id comes from makeInputId(inputName, 0). When path is null and the node
     * exists, the value attribute is left empty.
     */
    private void displayLinkEditor(StringBuffer sb, String inputId,
                                   String inputName, String path, ID nodeId,
                                   boolean linkToNonexistentNode,
                                   boolean disabled,
                                   PropertyDefinition definition,
                                   PropertyContext propertyCtxt) throws RepositoryException {
        HttpServletRequest request = propertyCtxt.getRequest();
        String editLinkButtonLabel =
            ToolsFrameworkUtilities.getMessage("editLinkButton", request, LinkEditor.class);
        String linkTypeMsg = getLocalizedTypeName(request);
        String inputTitle =
            getInputTitle(linkTypeMsg, definition, null, propertyCtxt, null);
        String encodedInputTitle =
            ToolsFrameworkUtilities.convertSpecialChars(inputTitle);
        String encodedInputId =
            ToolsFrameworkUtilities.convertSpecialChars(inputId);
        // This JavaScript-quoted form of the id is used only as the argument to
        // openUpdateLinkDialog in the button's onclick.
        String quotedEscapedInputId = JsUtilities.toQuotedString(inputId);
        String encodedInputName =
            ToolsFrameworkUtilities.convertSpecialChars(inputName);
        sb.append("<tr>");
        sb.append("<td>");
        sb.append("<input type=\"text\" size=\"35\"");
        sb.append(" title=\"");
        sb.append(encodedInputTitle);
        sb.append("\"");
        sb.append(" id=\"");
        sb.append(encodedInputId);
        sb.append("\"");
        // A disabled HTML input is not submitted with the form, so a read-only link sends no value
        // back.
        if (disabled) {
            sb.append(" disabled");
        }
        sb.append(" name=\"");
        sb.append(encodedInputName);
        sb.append("\"");
        sb.append(" value=\"");

        if (!linkToNonexistentNode) {
            if (null != path) {
                // set the path in the text field
                String encodedNodePath =
                    ToolsFrameworkUtilities.convertSpecialChars(path);
                sb.append(encodedNodePath);
            }
        } else {
            // if the node is no longer existent then set the uid in the text field
            String deletedNodeMsg =
                    ToolsFrameworkUtilities.getMessage("deletedNodeUid", request, LinkEditor.class);
            // Written as the localized deleted-node message, a non-breaking space entity, then the
            // uid of the missing node.
            sb.append(deletedNodeMsg).append("&nbsp;").append(nodeId.getUid());
        }
        sb.append("\">");
        sb.append("</td><td>");
        // The button is omitted for read-only properties. Its name joins the localized "edit.link"
        // message and the indexed property name, so for a message "X" and property "owner" the
        // name is "X owner".
        if (!disabled) {
            String indexedPropName = getIndexedName();
            String editLinkMsg =
                ToolsFrameworkUtilities.getMessage("edit.link", request, LinkEditor.class);
            String editLinkButtonName = getButtonName(editLinkMsg, indexedPropName);
            String encodedEditLinkButtonName =
                ToolsFrameworkUtilities.convertSpecialChars(editLinkButtonName);
            sb.append("<button class=\"button\"");
            sb.append(" type=\"button\"");
            sb.append(" name=\"");
            sb.append(encodedEditLinkButtonName);
            // The dialog is opened with the name 'updateLinkDialog' and the text field's id, which
            // lets it locate the field.
            sb.append("\" onclick=\"openUpdateLinkDialog('updateLinkDialog', ");
            sb.append(quotedEscapedInputId);
            sb.append(");\">");
            sb.append("<span>");
            sb.append(editLinkButtonLabel);
            sb.append("</span>");
            sb.append("</button>");
        }
        sb.append("</td>");
        sb.append("</tr>");
    }

    /**
     * @see PropertyEditor#getLocalizedTypeName
     */
    public String getLocalizedTypeName(HttpServletRequest request) {
        return ToolsFrameworkUtilities.getMessage("link.type.name", request, LinkEditor.class);
    }

    /**
     * The result is action, one space, then the name: ("Edit", "a[1]") gives "Edit a[1]".
     */
    private String getButtonName(String action, String indexedPropName) {
        return new StringBuilder(action).append(" ").append(indexedPropName).toString();
    }
}
