/*
 * Acts as the root element of a repository tree in type mode, built from either a
 * RepositoriesInTypeMode ID or its facade. Its label is a localized message looked up on each call
 * for the current HTTP request, so the text is not fixed when the element is built. A nested
 * factory lets the tree framework create this root type.
 */
package com.bea.portal.tools.ui.content.repository;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

/**
 * The content view tree "root" element.
 */

@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public final class RepositoriesInTypeModeTreeRootElement extends ToolsTreeRootElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeRootElementFactory<RepositoriesInTypeModeTreeRootElement>
    {
        public Factory() {
            super(RepositoriesInTypeModeTreeRootElement.class);
        }
    }

    public RepositoriesInTypeModeTreeRootElement(RepositoriesInTypeModeID repositoriesID) {
        super(repositoriesID);
        init();
        
    }

    public RepositoriesInTypeModeTreeRootElement(RepositoriesInTypeModeFacade repositoriesFacade) {
        super(repositoriesFacade);
        init();
    }

    private void init() {
    	
    }
  
    /**
     * Fetches the request from HttpContext at call time and passes it, with the key
     * top.level.taxonomy, together with this class, which carries the bundle path annotation.
     */
    public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
        String label = ToolsFrameworkUtilities.getMessage("top.level.taxonomy", 
                request, 
                RepositoriesInTypeModeTreeRootElement.class);
        return label;
    }
    
    
    	
    /**
     * Returns the same constant for every instance, whatever ID or facade built it, unlike the
     * localized label.
     */
    public String getNodeId() {
		return "Virtual Content Repository";    	
    }
}
