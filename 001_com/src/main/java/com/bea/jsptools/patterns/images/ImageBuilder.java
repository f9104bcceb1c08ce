package com.bea.jsptools.patterns.images;

import com.bea.jsptools.common.Item;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This defines the interface for an image builder. This image builder builds 
 * the information for the provided image id. The resulting image can be a 
 * singular image or a group of images.
 * <p>
 * After implementing this interface, use the following in the extensions file
 * to plug in a builder to the editor.
 * <pre>
 * <code>
 * &lt;container> 
 *   &lt;beaelement:navigation/> 
 * &lt;container> 
 *   &lt;element file="editorsInvisible.xml" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">     
 *      &lt;editor> 
 *          &lt;name>{editor name}&lt;/name>  
 *          &lt;mode>view&lt;/mode> 
 *          &lt;image-builder> 
 *              &lt;builder-class>{image builder class name}&lt;/builder-class>
 *              &lt;default>true&lt;/default> 
 *          &lt;/image-builder> 
 *      &lt;/editor>
 *   &lt;/element> 
 * &lt;/container 
 * </code>
 * </pre>
 * <p>
 * Once configured in editors.xml, the image can be displayed in a JSP using the 
 * following tag: 
 * <code>
 *  &lt;tags:editorImage imageId=<em>imageId</em> /&gt;
 * </code>
 * 
 * 
 */
public interface ImageBuilder {
    
    /**
     * Creates an image <code>Item</code> for the given imageId.
     * 
     * @param imageId an imageId 
     * @return an image <code>Item</code>.
     */
    public Item buildImage(String imageId, HttpServletRequest request,
            HttpServletResponse response);
}
