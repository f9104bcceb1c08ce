/*
 * Loads one stored version of a content node and its display details into request attributes for
 * viewVersion.jsp. The node uid, repository name and version name are each read from the inner
 * request first, then from the outer request when absent. Any that is still missing sets the
 * result to "error" and posts a status message on the outer request. Only when all three exist
 * does view() fetch the node, its object class and the named version under a delegated-admin
 * content context, then format the version's modified date and status text. Each failure switches
 * the forward to "error" without stopping later steps, so one request can report several messages.
 */
package content.node.nodeSelected.versions.viewVersion;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.node.versions.helpers.VersionHelper;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath=ViewVersionController.I18N_FILE)
@Jpf.Controller
public class ViewVersionController extends BaseContent
{

    private static final long serialVersionUID = 1L;
    /**
     * Bundle path handed to the ResourceBundlePath annotation on this class for its localized
     * text.
     */
    public static final String I18N_FILE = "wlp.tools.content.node.nodeSelected.versions.viewVersion.viewVersion";
    
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success", path = "viewVersion.jsp") })
    protected Forward view()
    {
        String returnValue = "success";
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        
        // The three lookups are independent, so a missing nodeUid does not stop the checks for
        // repoName and versionName, and each missing parameter gets its own status message.
        String nodeUid = request.getParameter("nodeUid");
        if (nodeUid == null)
        {
            nodeUid = outerRequest.getParameter("nodeUid");
        }
        if (nodeUid == null)
        {
            returnValue = "error";
            this.setStatusMsgForNullAttribute("nodeUid", outerRequest);
        }
        String repoName = request.getParameter("repoName");
        if (repoName == null)
        {
            repoName = outerRequest.getParameter("repoName");
        }
        if (repoName == null)
        {
            returnValue = "error";
            this.setStatusMsgForNullAttribute("repoName", outerRequest);
        }
        String versionName = request.getParameter("versionName");
        if (versionName == null)
        {
            versionName = outerRequest.getParameter("versionName");
            // The versionName attribute is set only when the name comes from the outer request,
            // and then even when that value is null.
            request.setAttribute("versionName", versionName);
        }
        if (versionName == null)
        {
            returnValue = "error";
            this.setStatusMsgForNullAttribute("versionName", outerRequest);
        }
        
        // If any of the three parameters was missing, the repository work is skipped entirely.
        if ("success".equals(returnValue))
        {
            ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
            // The node ID combines the repository name and the node uid, and the same ID serves
            // both the node lookup and the version lookup.
            ID nodeId = new ID(repoName, nodeUid);

            Node contentNode = null;
            ObjectClass objectClass = null;
            Version version = null;

            try
            {
                ContentNodeControl contentNodeControl = (ContentNodeControl)getControl(ContentNodeControl.class);
                // Get the specific version of the node.
                ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);

                contentNode = contentNodeControl.getNodeByUUID(context, nodeId);
                request.setAttribute("nodeObj", contentNode);

                // The object class is resolved from the node loaded just above, so this call
                // depends on that lookup having run first.
                objectClass = contentNodeControl.getObjectClassFromNode(contentNode, true, request);
                request.setAttribute("ObjCls", objectClass);

                version = contentVersion.getVersion(context, nodeId, versionName);
                request.setAttribute("versionObj", version);

            }
            catch (RepositoryException e)
            {
                returnValue = "error";
                this.setStatusMsgForRepositoryException(e);
            }
            
            // If getNodeByUUID threw, contentNode is still null here, so the request gets both the
            // repository exception status and a node-not-found error, and version is also still
            // null, which adds a version-not-found error below.
            if (contentNode == null)
            {
                returnValue = "error";
                String errorMsgKey = 
                    PortalAdminToolsLogger.contentNodeNotFound(nodeUid);

                ToolsFrameworkUtilities.reportError
                   (outerRequest, errorMsgKey, 
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                    new Object[]{nodeUid});
            }
            
            if (version == null)
            {
                returnValue = "error";
                String errorMsgKey = 
                    PortalAdminToolsLogger.versionNotFound(versionName);

                ToolsFrameworkUtilities.reportError
                   (outerRequest, errorMsgKey, 
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", 
                    new Object[]{versionName});
            }
            else
            {
                // get and display the modifiedOn date
                Date modifiedOnDate = version.getModifiedDate().getTime();
                // Uses a long date style and a medium time style in the request's locale, so the
                // shown text follows the browser's locale.
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, request.getLocale());
                String modifiedOn = dateFormat.format(modifiedOnDate);
                request.setAttribute("modifiedOn", modifiedOn);
        
                try
                {
                    // The status labels are built from the node and then used to turn this
                    // version's status into display text.
                    Map<Integer, String> statusTextMap = VersionHelper.getStatusTextMap(contentNode);
                    // get and display the status
                    String statusText = VersionHelper.getStatusText(version, statusTextMap, request);
                    request.setAttribute("status", statusText);
                }
                catch (RepositoryException e)
                {
                    returnValue = "error";
                    this.setStatusMsgForRepositoryException(e);
                }

            }
        }
        // Send returned value on to the jsp.
        AbstractBaseController.InternalForward forward = createActionForward(returnValue);
        forward.setRefreshAction("view");

        return forward;
    }
}
