/*
 * Streams the binary value of one content node property to the HTTP response as a file download.
 * begin reads the node ID, the property name and an optional version name from request parameters,
 * then asks the repository control whether the node's repository is managed. For a managed
 * repository it reads the property from the requested or current version of the virtual node, and
 * falls back to the plain node when the version lookup throws NoSuchNodeException. It sets the
 * content type and content-disposition headers, then copies bytes from the version control or node
 * control stream. On failure it logs and, if no file bytes have gone out, replaces the response
 * with an HTML error message; every path returns a null forward.
 */
package content.node.nodeSelected.download;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.Value;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import content.BaseContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This controller will stream out binary stream data from a selected binary leaf.
 */
@Jpf.Controller()
public class DownloadContentController extends BaseContent
{
    /**
     * The serial version UID for this object.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The ID of the node to download.
     */
    public static final String NODE_ID_ATTR = "nodeId";
    
    /**
     * The name of the property being downloaded.
     */
    public static final String PROPERTY_NAME_ATTR = "propertyName";
    
    /**
     * This will be the name of the version to download, or null if the current version
     * is to be downloaded.
     */
    public static final String VERSION_NAME_ATTR = "versionName";

    /**
     * The begin action is called whenever a normal request is received for this controller.
     *
     * @return The forward to follow.
     */
    @Jpf.Action()
    protected Forward begin()
    {
        HttpServletRequest request = getRequest();
        HttpServletResponse response = getResponse();
        
        // Every repository, version and node call below uses this one context, which carries the
        // delegated admin role.
        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        
        InputStream in = null;
        ServletOutputStream out = null;
        // Set to true as soon as the first chunk of file data is written, so the outer catch never
        // resets a response that already holds part of the file.
        boolean wroteToOutputStream = false;
        
        try
        {
            String nodeIdParam = request.getParameter(NODE_ID_ATTR);
            String propertyNameParam = request.getParameter(PROPERTY_NAME_ATTR);
            String versionName = request.getParameter(VERSION_NAME_ATTR);
            
            // Without both parameters the action ends with no headers and no body written.
            if(null == nodeIdParam || null == propertyNameParam)
            {
                // TODO: Shouldn't get here: redirect error.
                return null;
            }
            
            ID nodeId = ID.fromString(nodeIdParam);
            Property property = null;
            // Stays true unless the managed lookup throws NoSuchNodeException; together with
            // isManagedRepo it decides which control supplies the byte stream.
            boolean inVCR = true;
            
            ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
            ContentRepositoryControl repoControl =
                    (ContentRepositoryControl) getControl(ContentRepositoryControl.class);
            ContentVersionControl versionControl =
                    (ContentVersionControl) getControl(ContentVersionControl.class);

            String repositoryName = nodeId.getRepositoryName();
            
            boolean isManagedRepo = repoControl.isRepositoryManaged(contentContext, repositoryName);
            if(isManagedRepo)
            {
                try
                {
                    VirtualNode vnode = versionControl.getVirtualNode(contentContext, nodeId);
                    Version currentVersion = vnode.getCurrentVersion();
                    // A version name equal to the current version's name is handled like no
                    // version name, so no second lookup is made. For example, "2" while the
                    // current version is "2" takes the else branch.
                    if(null != versionName && !versionName.equals(currentVersion.getVersionName()))
                    {
                        Version selectedVersion = versionControl.getVersion(contentContext, nodeId,
                                versionName);
                        property = selectedVersion.getProperty(propertyNameParam);
                    }
                    else
                    {
                        property = currentVersion.getProperty(propertyNameParam);
                    }
                }
                catch(NoSuchNodeException nsne)
                {
                    // Possible that the node doesn't exist in the VCR yet, we may use this to
                    // stream it out.
                    Node node = nodeControl.getNodeByUUID(contentContext, nodeId);
                    property = node.getProperty(propertyNameParam);
                    inVCR = false;
                }
            }
            else
            {
                Node node = nodeControl.getNodeByUUID(contentContext, nodeId);
                property = node.getProperty(propertyNameParam);
            }
            if(null == property)
            {
                // TODO: Shouldn't get here: redirect error.
                return null;
            }
            Value value = property.getValue();
            // A null value or a null binary value leaves the response untouched and falls through
            // to the null return.
            if(null != value)
            {
                BinaryValue binary = value.getBinaryValue();
                if(null != binary)
                {
                    // Streaming only starts when both headers were set; if setting them throws,
                    // this stays false and only the error page is sent.
                    boolean setAttachmentResponseHeader = false;
                    try
                    {
                        String contentType = binary.getContentType();
                        response.setContentType(contentType);

                        String filename = binary.getName();
                        // The header value is built by the inherited helper from the binary's
                        // name.
                        String contentDispositionHeaderValue = getContentDispositionHeaderValue(filename);
                        response.setHeader("content-disposition", contentDispositionHeaderValue);
                        
                        setAttachmentResponseHeader = true;
                    }
                    catch(Exception e)
                    {
                        PortalAdminToolsLogger.binaryDownloadError(e);
                        // This reset writes the error page and closes the output stream; because
                        // the flag stays false, the streaming block is skipped.
                        wroteToOutputStream = writeErrorToResponse(response, e);
                    }
                    
                    if(setAttachmentResponseHeader)
                    {
                        out = response.getOutputStream();
                        
                        // A node found in the version store is streamed by property ID through the
                        // version control. A node in an unmanaged repository, or one missing from
                        // the version store, is streamed by property name through the node
                        // control.
                        if(isManagedRepo && inVCR)
                        {
                            in = versionControl.getStream(contentContext, nodeId, property.getId());
                        }
                        else
                        {
                            in = nodeControl.getStream(contentContext, nodeId, propertyNameParam);
                        }

                        int length;
                        byte[] buffer = new byte[4096];
                            
                        // read returns -1 at end of stream, which ends the loop. For example, a
                        // 10000-byte file is copied as chunks of 4096, 4096 and 1808 bytes.
                        while((length = in.read(buffer)) > 0)
                        {
                            out.write(buffer, 0, length);
                            wroteToOutputStream = true;
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            PortalAdminToolsLogger.binaryDownloadError(e);
            // Once file bytes have been sent, the response cannot be replaced, so the failure is
            // only logged.
            if(!wroteToOutputStream)
            {
                try
                {
                    writeErrorToResponse(response, e);                
                }
                catch(IOException ioe)
                {
                    // If the error page itself cannot be written, nothing more can be done with
                    // the response, so the exception is dropped.
                    ThrowableUtilities.ignored(ioe);
                }
            }
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            try
            {
                if(null != in)
                {
                    in.close();
                }
            }
            catch(Throwable t)
            {
                ThrowableUtilities.ignored(t);
            }
            
            try
            {
                if(null != out)
                {
                    out.close();
                }
            }
            catch(Throwable t)
            {
                ThrowableUtilities.ignored(t);
            }
        }
        
        // A null forward means the page flow renders no page; the streamed bytes or the error text
        // are the whole response.
        return null;
    }
    
    /**
     * Writes an error message to the response stream.
     */
    private boolean writeErrorToResponse(HttpServletResponse response, Exception e) throws IOException
    {
        boolean wroteToResponse = false;
        ServletOutputStream out = null;
        PrintStream pStream = null;
        
        // reset discards the content type, the content-disposition header and any buffered body
        // set earlier. Under the servlet API it throws IllegalStateException if the response is
        // already committed.
        response.reset();
        response.setContentType("text/html");
        
        try
        {
            out = response.getOutputStream();

            // The message is written straight to the servlet stream as an HTML fragment, to match
            // the text/html content type.
            out.print("An error occurred while attempting to download the file.  Use the browser back" +
                " button to continue working. <br/><br/><br/> ");
            
            pStream = new PrintStream(out);                       
            pStream.flush();
        }
        finally
        {
            // Closing the PrintStream also closes the stream it wraps; the separate close of out
            // below is then harmless, and any error it raises is ignored.
            try
            {
                if(null != pStream)
                {
                    pStream.close();
                }
            }
            catch(Throwable t)
            {
                ThrowableUtilities.ignored(t);
            }

            try
            {
                if(null != out)
                {
                    out.close();
                }
            }
            catch(Throwable t)
            {
                ThrowableUtilities.ignored(t);
            }
        }

        return wroteToResponse;    
    }
}
