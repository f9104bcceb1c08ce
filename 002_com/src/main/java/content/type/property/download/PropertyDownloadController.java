/*
 * Sends the binary value held by a content type property's first choice as a file download. begin
 * looks up the selected property's type and definition under a delegated admin context, sets the
 * MIME type and attachment header from the binary value, then copies the stream from
 * ContentTypeControl to the response. Failures before any body bytes go out are answered by
 * writeErrorToResponse, which resets the response and writes a localized HTML message. begin
 * returns null on every path, so the response body is all the user receives.
 */
package content.type.property.download;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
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

@ResourceBundlePath(bundlePath = "wlp.tools.content.type.property.download.PropertyDownloadController")
@Jpf.Controller
public class PropertyDownloadController extends BaseContent {

    private static final long serialVersionUID = 1L;

    @Jpf.Action
    protected Forward begin() {        
        // A resource that is not a property definition gives null and the invalidResourceType
        // forward before any output is written.
        PropertyDefinitionFacade pdf =
            getSelectedResource(PropertyDefinitionFacade.class);

        if (pdf == null) {
            return createActionForward("invalidResourceType"); }

        String repositoryName = pdf.getRepositoryName();
        String typeName = pdf.getTypeName();
        String propertyName = pdf.getPropertyName();
        
        // Records whether body bytes have reached the client; once they have, an error page can no
        // longer replace them, so the error handler below checks it first.
        boolean wroteToOutputStream = false;

        HttpServletRequest request = getRequest();
        HttpServletResponse response = getResponse();

        // content context with the delegated admin role
        ContentContext ctx = ContentSecurityHelper.setDelegatedAdminRoleOnContext(
                               new ContentContext());

        // look up the type and its property definition
        ObjectClass oc = null;
        PropertyDefinition pd = null;

        ContentTypeControl ctc = (ContentTypeControl) getControl(ContentTypeControl.class);
        try {
            // If the lookup throws, oc or pd stays null, an error page is written, and the
            // download block below is skipped.
            oc = ctc.getType(ctx, repositoryName, typeName);
            pd = oc.getPropertyDefinition(propertyName); }
            
        catch (RepositoryException re) {
            try {
                wroteToOutputStream = writeErrorToResponse(response, re); }
            
            catch (IOException ioe) {
                Utilities.reportErrorAndLogStackTrace(ioe.getLocalizedMessage(), ioe, request); } }
            
        InputStream in = null;
        ServletOutputStream out = null;
        if (oc != null && pd != null) {
            try {
                // Only the first property choice is read; if it holds no binary value the method
                // returns without writing anything.
                BinaryValue binary = pd.getPropertyChoices()[0].getBinaryValue();

                if (binary == null) {
                    return null; }

                // The output stream is opened only after the MIME type and attachment header were
                // set; if setting them failed, an error page was written instead and the copy is
                // skipped.
                boolean setAttachmentResponseHeader = false;
                try {
                    String mimeType = binary.getContentType();
                    response.setContentType(mimeType);
                    
                    String filename = binary.getName();
                    
                    String contentDispositionHeaderValue =
                        getContentDispositionHeaderValue(filename);
                    
                    response.setHeader("content-disposition", contentDispositionHeaderValue);
                    setAttachmentResponseHeader = true; }
                
                catch(Exception e) {
                    wroteToOutputStream = writeErrorToResponse(response, e); }

                if (setAttachmentResponseHeader) {
                    out = response.getOutputStream();

                    in = ctc.getStream(ctx, oc.getId(), pd.getPropertyChoices()[0].getId());

                    // Copies in 4096-byte chunks until read returns 0 or less, e.g. a 10000-byte
                    // value goes out as 4096, 4096 and 1808 bytes.
                    byte[] buffer = new byte[4096];

                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);

                        if (!wroteToOutputStream) {                        
                            wroteToOutputStream = true; } } } }
    
            catch (Exception e) {
                PortalAdminToolsLogger.binaryDownloadError(e);
                
                // An error page is written only when no bytes were copied, because it begins by
                // resetting the response, which cannot take back content already sent.
                if (!wroteToOutputStream) {
                    try {
                        wroteToOutputStream = writeErrorToResponse(response, e); }
                    
                    catch (IOException ioe) {
                        Utilities.reportErrorAndLogStackTrace(ioe.getLocalizedMessage(), ioe, request); } } }
            
            finally {
                // Each stream is closed in its own guarded block, so a failure closing the input
                // still lets the output close.
                try {
                    if (in != null) {
                       in.close(); } }
                
                catch (Throwable t) {
                	ThrowableUtilities.ignored(t); }

                try {
                    if (out != null) {
                        out.close(); } }
                
                catch (Throwable t) {
                	ThrowableUtilities.ignored(t); } } }
        
        return null; }

    /**
     * Replaces the response with the localized "error.message" text from this controller's
     * resource bundle as text/html, then closes the stream; an IOException from getting or writing
     * the stream reaches the caller, while errors during closing are ignored.
     */
    private boolean writeErrorToResponse(HttpServletResponse response, Exception e) throws IOException {
        boolean wroteToResponse = false;
        
        ServletOutputStream out = null;
        PrintStream pStream = null;
        
        // Resetting clears headers set earlier, such as content-disposition, so the browser shows
        // the message instead of saving it as the attachment.
        response.reset();
        response.setContentType("text/html");
        
        try {
            out = response.getOutputStream();
            
            String errorMsg = ToolsFrameworkUtilities.getMessage("error.message",
                                                          getRequest(),
                                                          PropertyDownloadController.class);
            out.print(errorMsg);
            
            pStream = new PrintStream(out);
            
            pStream.flush();
        }
        
        finally {
            try {
                if (pStream != null) {
                    pStream.close(); } }
            
            catch (Throwable t) {
                ThrowableUtilities.ignored(t); }
            
            try {
                if (out != null) {
                    out.close(); } }
            
            catch (Throwable t) {
                ThrowableUtilities.ignored(t); } }     
        
        return wroteToResponse;
    }
    
}
