/*
 * Represents one repository in the repository tree, built from its ID or its facade. After the
 * base constructor runs, init reads the facade's repository name and stores it as metadata along
 * with a repository node type. getLabel and getNodeId both return that name, so label and node ID
 * match. A nested factory creates instances.
 */
package com.bea.portal.tools.ui.content.repository;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.repository.RepositoryID;

@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public final class RepositoryTreeElement extends ToolsTreeElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeElementFactory<RepositoryTreeElement>
    {
        public Factory() {
            super(RepositoryTreeElement.class);
        }
    }
    
    public RepositoryTreeElement(RepositoryID repositoryID) {
        super(repositoryID);
        init();
    }

    public RepositoryTreeElement(RepositoryFacade repositoryFacade) {
        super(repositoryFacade);
        init();
    }

    /**
     * Called at the end of both constructors, after super has set the resource that getResource
     * reads. For a repository named Shared, the metadata become nodeType TYPE_REPO and contentRepo
     * Shared.
     */
    private void init() {
        // Tag this element as a repository node, with its repository name, for later lookup.
    	RepositoryFacade repository = getResource(RepositoryFacade.class);
        String name = repository.getRepositoryName();

        addMetaData("nodeType",  "TYPE_REPO");
        addMetaData("contentRepo",  name);
    }

    public String getLabel() {
        RepositoryFacade repository = getResource(RepositoryFacade.class);
        String label = repository.getRepositoryName();
        return label;
    }
    
    public String getNodeId() {
    	RepositoryFacade repository = getResource(RepositoryFacade.class);
        String nodeId = repository.getRepositoryName();
        return nodeId;    	
    }
}
