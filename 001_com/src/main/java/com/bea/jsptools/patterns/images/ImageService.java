package com.bea.jsptools.patterns.images;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.common.Service;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.util.Utilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This provides the service to get images for an editor.
 *
 * To use this in a JSP use the editorImage tag.
 */
public interface ImageService {
    /**
     * ImageService Factory.
     *
     * To be used as follows:
     * <code>
     * ImageService svc = ImageService.Factory.getInstance();
     * </code>
     */
    static class Factory {
        /**
         * Created once when the class loads; getInstance always returns this same object, never
         * null.
         */
        private static DefaultImageServiceImpl instance = new DefaultImageServiceImpl();

        private Factory() {
            // do nothing
        }

        public static ImageService getInstance() {
            return instance;
        }
    }
    
    /**
     * Creates an <code>Item</code> for the image with the given 
     * image id.
     *
     * @param imageId The id of the image
     * @param request The servlet request
     * @param response The servlet response
     *
     * @return The <code>Item</code>object for the image id. Returns
     *         <code>null</code> if the image builder cannot be obtained.
     */
    public Item getImage(String imageId, HttpServletRequest request, HttpServletResponse response);
    
    /**
     * <code>ImageService</code> default implementation.
     *
     */
    class DefaultImageServiceImpl extends Service<ImageBuilder> implements  ImageService {
        
        /**
         * Protected constructor.
         */
        protected DefaultImageServiceImpl() {
            // do nothing
        }
        
        /*
         * (non-Javadoc)
         * @see com.bea.jsptools.patterns.images.ImageService#getImage(java.lang.String, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
         */
        public Item getImage(String imageId, HttpServletRequest request, HttpServletResponse response) {            
            // The editor comes from the request. Without one, nothing is built, and null is
            // returned after logging.
            String editorName = Utilities.getSelectedEditorName(request);
            if(editorName != null){
                ImageBuilder builder = getImageBuilder(editorName, request);
                if (builder != null) {
                    // The builder's result is passed through unchanged and may itself be null.
                    return builder.buildImage(imageId, request, response);
                }
            }
            else {
                PortalAdminToolsLogger.selectedEditorNotFound();
            }
            return null;
        }
        
        private ImageBuilder getImageBuilder(String editorName, HttpServletRequest request){
            ImageBuilder builder = null;
            
            // Checked only when assertions are enabled; getImage already guarantees it.
            assert (editorName != null);
            Editor ed = null;
            try {
                ed = EditorService.Factory.getInstance(request.getSession().getServletContext()).getEditor(editorName);
            } catch (EditorServiceException e) {
                // If this returns instead of throwing, ed stays null and no builder is returned.
                ThrowableUtilities.unexpected(e);
            }
            // An editor with no image-builder entry yields null, which callers treat as no image.
            if(ed != null && ed.getImageBuilder() != null){
                builder = getBuilder(ed.getImageBuilder());
            }
            return builder;
            
        }        
    }
}
