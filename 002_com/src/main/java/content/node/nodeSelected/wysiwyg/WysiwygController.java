/*
 * Drives an HTML editor page for a binary property of a content node. view() chooses the create or
 * update action from the outer request's mode parameter. create() gives the editor blank HTML,
 * while update() reads the property's existing bytes as text. Both copy the property name, file
 * name and binary id from the outer request into request attributes, along with htmlValue, before
 * forwarding to editor.jsp. In update(), whether the repository is managed decides whether the
 * property and its stream come from the node's current version or directly from the node.
 */
package content.node.nodeSelected.wysiwyg;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.io.IOUtilities;
import com.bea.portal.tools.io.InputStreamUtilities;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
public class WysiwygController extends BaseContent
{
    
   // ================================================================================
   // Data Members
   // ================================================================================

    private static final long serialVersionUID = 1L;
    
    /**
     * Parameter names read from the outer request, several of them reused as request attribute
     * names for the editor page.
     */
    public static final String NODE_ID_ATTR       = "nodeId";
    public static final String PROPERTY_NAME_ATTR = "propertyName";
    public static final String FILE_NAME_ATTR     = "fileName";
    public static final String BINARY_ID_ATTR     = "binaryId";
    public static final String MODE_ATTR          = "mode";
    // ================================================================================
    // Methods
    // ================================================================================
    
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "create", path = "create.do"),
        @Jpf.Forward(name = "update", path = "update.do"),
    })
    protected Forward view()
    {
        HttpServletRequest outerRequest = getOuterRequest();
        String modeParam = outerRequest.getParameter(MODE_ATTR);
        // Create is the default, so a missing mode or any value other than exactly "update", such
        // as "Update", leads to the create action.
        Forward forward = createActionForward("create");
        // if the mode is update, populate the fields from the existing values.
        if ("update".equals(modeParam))
        {
            forward = createActionForward("update");
        }
        return forward;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "editor.jsp") })
    protected Forward create()
    {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        String propertyNameParam = outerRequest.getParameter(PROPERTY_NAME_ATTR);
        String fileNameParam = outerRequest.getParameter(FILE_NAME_ATTR);
        // These values are passed through without checks, so any of them may reach the editor as
        // null.
        String binaryIdParam = outerRequest.getParameter(BINARY_ID_ATTR);

        // Set the request scope variables.
        request.setAttribute(PROPERTY_NAME_ATTR, propertyNameParam);
        request.setAttribute(FILE_NAME_ATTR, fileNameParam);
        // An empty string gives the editor a blank document.
        request.setAttribute("htmlValue", "");
        request.setAttribute(BINARY_ID_ATTR, binaryIdParam);
        
        AbstractBaseController.InternalForward forward = createActionForward("success");
        forward.setRefreshAction("view");

        return forward;
    }

    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "editor.jsp") })
    protected Forward update()
    {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        // The success forward is made first and is replaced only in the catch blocks, so a normal
        // run returns it.
        AbstractBaseController.InternalForward forward = createActionForward("success");
        forward.setRefreshAction("view");

        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        InputStream in = null;
        try
        {
            // Read the HTML value from the node's binary property
            StringBuffer htmlValue = new StringBuffer();

            String nodeIdParam = outerRequest.getParameter(NODE_ID_ATTR);
            String propertyNameParam = outerRequest.getParameter(PROPERTY_NAME_ATTR);
            String fileNameParam = outerRequest.getParameter(FILE_NAME_ATTR);
            String binaryIdParam = outerRequest.getParameter(BINARY_ID_ATTR);
                
            // Without a node ID or a property name there is nothing to load, so null is returned
            // instead of a forward; fileName and binaryId are optional.
            if (nodeIdParam == null || propertyNameParam == null) 
            {
                return null;
            }
            
            ID nodeId = ID.fromString(nodeIdParam);
            // The repository name comes from the parsed ID and decides below which control reads
            // the property.
            String repoName = nodeId.getRepositoryName();
            
            // Determine whether this is a versioning repo.
            ContentRepositoryControl repoControl = (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            boolean isRepoManaged = repoControl.isRepositoryManaged(contentContext, repoName);
            
            ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
            ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);            
            Property property = null;
            // For a managed repository the property is read from the virtual node's current
            // version rather than from the node itself.
            if (isRepoManaged){
                VirtualNode vnode = versionControl.getVirtualNode(contentContext, nodeId);
                Version currentVersion = vnode.getCurrentVersion();
                property = currentVersion.getProperty(propertyNameParam);
            } else {
                Node node = nodeControl.getNodeByUUID(contentContext, nodeId);    
                property = node.getProperty(propertyNameParam);
            }
            
            // Each of these early returns happens before any stream is opened, and each returns
            // null rather than an error forward.
            if(property == null){
                return null;
            }
            Value value = property.getValue();
            if (value == null) {
                return null;
            }

            // The binary value is used only for its content type; the bytes themselves are read
            // from the stream below.
            BinaryValue binary = value.getBinaryValue();
            if (binary == null) {
                return null;
            }
            
            // The versioned stream is located by the property's ID, the plain one by the property
            // name.
            if (isRepoManaged){
                in = versionControl.getStream(contentContext, nodeId, property.getId());
            } else {
                in = nodeControl.getStream(contentContext, nodeId, propertyNameParam);
            }            
            
            // Try to get the encoding from the Content Type. If not,
            // give it a default value of utf-8.
            String encoding = null;
            String contentType = binary.getContentType();
            if (contentType != null)
            {
                MimeTypeHelper.ContentType type = MimeTypeHelper.parseContentType(binary.getContentType());
                if (type != null) {
                    // Only the charset parameter of the parsed type is kept; for example, a type
                    // that carries charset ISO-8859-1 is decoded with that charset.
                    encoding = type.properties.getProperty("charset");
                }
            }
            // A missing charset, or one made only of whitespace, falls back to utf-8.
            if (encoding == null || encoding.trim().length() <= 0) {
                encoding = "utf-8";
            }

            IOUtilities.copy(in, htmlValue, encoding);

            // Set the request scope variables.
            request.setAttribute(PROPERTY_NAME_ATTR, propertyNameParam);
            request.setAttribute(FILE_NAME_ATTR, fileNameParam);
            // Unlike in create(), htmlValue here is the StringBuffer filled from the stream, not a
            // String.
            request.setAttribute("htmlValue", htmlValue);
            request.setAttribute(BINARY_ID_ATTR, binaryIdParam);
        }
        catch (RepositoryException e)
        {
            // Covers failures from any of the repository, node or version control calls above.
            forward = createActionForward("error");
            this.setStatusMsgForRepositoryException(e);
        }
        catch (IOException e)
        {
            forward = createActionForward("error");
            // Read failures are logged, and the exception is exposed to the page as the
            // "exception" attribute of the outer request.
            PortalAdminToolsLogger.binaryDownloadError(e);
            outerRequest.setAttribute("exception", e);
        }
        finally
        {
            // Runs on every exit, including the early null returns where no stream was opened.
            InputStreamUtilities.close(in);
        }
        return forward;
    }


}
