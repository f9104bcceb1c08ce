package com.bea.jsptools.patterns.images;

import com.bea.jsptools.common.Item;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 *
 * <p>This tag can be used in JSPs to the display the HTML needed for an image.
 * It takes one attribute:
 * <ul>
 *      <li><b>imageId</b>: The id of the image.</li>
 *</ul>
 * <p>It is expected that this tag will be used to render the icon and the
 * singular form of the items that are managed by an editor.</p>
 */
public class EditorImageTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /**
     * A context-relative path resolved by the request dispatcher. The included page reads the
     * image from the image_item request attribute.
     */
    private static final String EDITOR_IMAGE_JSP = "/util/editorImage.jsp";
    private String imageId;
    
    ////////////////////////////////////////////////////////////////////////////
    // Custom Tag Attribute Setters
    ////////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Sets the id attribute.
     * @param imageId The id of the image.
     */
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // JspTag Overridden Methods
    ////////////////////////////////////////////////////////////////////////////
    
    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doStartTag()
     */
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        
        ImageService svc = ImageService.Factory.getInstance();
        if (svc != null) {
            // This is null when no editor is selected or the editor has no image builder; the tag
            // then writes nothing.
            Item image = svc.getImage(this.imageId, request, response);
            if (image != null) {
                try {
                    // The attribute stays on the request after the include, so later tags on the
                    // page see the last image set.
                    request.setAttribute("image_item", image);
                    RequestDispatcher rd = request.getRequestDispatcher(EDITOR_IMAGE_JSP);
                    if (null != rd) {
                        rd.include(request, response);
                    }
                    else {
                        PortalAdminToolsLogger.resourceNotFound(EDITOR_IMAGE_JSP,null);
                    }
                } catch (ServletException e) {
                    // Include failures are only logged with the image URL, so a broken image never
                    // stops the rest of the page.
                    PortalAdminToolsLogger.imageTagException(image.getUrl(),e);
                } catch (IOException e) {
                    PortalAdminToolsLogger.imageTagException(image.getUrl(),e);
                }
                
            }
        }
        
        // Returned on every path, including when nothing was rendered.
        return EVAL_PAGE;
    }    
}
