/*
 * Acts as the root element of a repository tree, built from either a Repositories ID or its
 * facade. Its label is a localized message looked up on each call for the current HTTP request, so
 * the text is not fixed when the element is built. A nested factory lets the tree framework create
 * this root type.
 */
package com.bea.portal.tools.ui.content.repository;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.content.repository.RepositoriesID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

/**
 * The content view tree "root" element.
 */

@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public final class RepositoriesTreeRootElement extends ToolsTreeRootElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeRootElementFactory<RepositoriesTreeRootElement>
    {
        public Factory() {
            super(RepositoriesTreeRootElement.class);
        }
    }

    public RepositoriesTreeRootElement(RepositoriesID repositoriesID) {
        super(repositoriesID);
        init();
        
    }

    public RepositoriesTreeRootElement(RepositoriesFacade repositoriesFacade) {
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
                RepositoriesTreeRootElement.class);
        return label;
    }
    
    /**
     * Returns the same constant for every instance, whatever ID or facade built it.
     */
    public String getNodeId() {
		return "Virtual Content Repository";    	
    }
}
