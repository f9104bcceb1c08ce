/*
 * Streams a stored workflow document to the browser as a file download. begin reads the workflowId
 * request parameter and fetches the workflow's name and raw bytes through ContentWorkflowControl
 * under a delegated admin context. It then writes the bytes as text/xml with a content-disposition
 * header that names the file after the workflow. It returns null on every path, so no page is
 * rendered after the response body.
 */
package content.repo.workflow.download;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.io.OutputStreamUtilities;

import content.BaseContent;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
public class DownloadWorkflowController extends BaseContent {
    private static final long serialVersionUID = 1L;

    @Jpf.Action
    protected Forward begin() {
        HttpServletRequest request = getRequest();
        HttpServletResponse response = getResponse();

        // content context with the delegated admin role
        ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                               new ContentContext());
        
        ServletOutputStream out = null;
        
        try {
            String workflowIdParam = request.getParameter("workflowId");
            ID workflowID = ID.fromString(workflowIdParam);
            
            ContentWorkflowControl control = (ContentWorkflowControl) getControl(
                    ContentWorkflowControl.class);
            
            Workflow workflow = control.getWorkflow(ctx, workflowID);
            byte[] workflowDoc = control.getStream(ctx, workflowID);
            
            response.setContentType("text/xml");
            
            // For example, a workflow named "Default" downloads as "Default.xml".
            String filename = workflow.getName() + ".xml";
            
            String contentDispositionHeaderValue =
                getContentDispositionHeaderValue(filename);
            
            response.setHeader("content-disposition", contentDispositionHeaderValue);
            
            out = response.getOutputStream();
            
            out.write(workflowDoc); }
        
        catch(Exception e) {
            // log the download failure
            PortalAdminToolsLogger.binaryDownloadError(e);           
            // Any exception from the lookup or the write is only logged; no error body is
            // produced, and null is returned just as on success.
            return null; }
        
        finally {
            // The stream is closed whether or not writing succeeded; out is still null if the
            // failure came before getOutputStream.
            OutputStreamUtilities.close(out); }

        return null;
    }
    
}
