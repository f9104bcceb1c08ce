package content.node.nodeSelected.preview;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;

import content.BaseContent;

import global.internal.AbstractBaseController;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Reads the node ID, property name and version from the outer request, and stores the node and
 * preview settings as request attributes for preview.jsp.
 */
@Jpf.Controller()
public class PreviewController extends BaseContent
{
    /**
     * The serial version UID for this object.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name of the property that will be used to hold the set node while in preview mode.
     */
    public static final String PREVIEW_NODE_ATTR = "prev_node";
    /**
     * The name of the property that will be used to hold the flag indicating whether the current
     * version can be shown in preview mode.
     */
    public static final String PREVIEW_USE_CURRENT_VERSION_ATTR = "prev_useCurrVer";

    /**
     * The action which allows the preview control to continue.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name = "success", path = "preview.jsp")
    })
    protected Forward view()
    {
        String returnValue = "success";
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        
        // These are read from the outer request, not from the request that receives the attributes
        // below.
        String nodeIdParam = outerRequest.getParameter("prev_nodeId");
        String propertyNameParam = outerRequest.getParameter("prev_propName");
        String versionParam = outerRequest.getParameter("prev_ver");

        ID nodeId = ID.fromString(nodeIdParam);
        Node node = null;
        boolean useCurrentVersion = false;
        
        try
        {    
            ContentContext contentCtxt = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
            node = nodeControl.getNodeByUUID(contentCtxt, nodeId);

            // When no version is given and the repository is managed, the current-version flag is
            // set instead of a version name.
            if (null == versionParam)
            {
                // determine if the repo is managed and we're viewing current version
                String repoName = nodeId.getRepositoryName();
                ContentRepositoryControl repoControl = (ContentRepositoryControl)
                    getControl(ContentRepositoryControl.class);
                boolean repoIsManaged = repoControl.isRepositoryManaged(contentCtxt, repoName);
                
                if (repoIsManaged)
                    useCurrentVersion = true;
            }
        }
        catch(RepositoryException e)
        {
            // The node stays null here, yet the attributes below are still set and the forward is
            // still created.
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }

        request.setAttribute(PREVIEW_NODE_ATTR, node);
        request.setAttribute("prev_propName", propertyNameParam);
        // Exactly one of these is set: the current-version flag, or prev_ver, which may be null
        // when no version was given.
        if (useCurrentVersion)
            request.setAttribute(PREVIEW_USE_CURRENT_VERSION_ATTR, Boolean.TRUE);
        else
            request.setAttribute("prev_ver", versionParam);

        AbstractBaseController.InternalForward forward = createActionForward(returnValue);
        forward.setRefreshAction("view");
        return forward;
    }
}
